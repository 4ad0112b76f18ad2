/*
 * Shows the user's offline transfer charge records in a pull-to-refresh list that asks for ten
 * records per request, and opens a detail dialog when a row is tapped. Pull-to-refresh, the list's
 * load-more callback and the error view's reload button all call initNetAndData, which posts the
 * current pageNum. onSuccess parses the reply into ChargeRecordBean and hands it, together with
 * mTotalList and isRefresh, to CheckLoadMoreUtil. That helper's updateAdapter creates or refreshes
 * the adapter, and its return value becomes the next pageNum. initView calls initDialog last, so
 * the dialog and view reused by showDialog exist before any row can be tapped.
 */
package com.selnevik.nvrenbang.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.OffLineTransferRecordAdapter;
import com.selnevik.nvrenbang.bean.ChargeRecordBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录fragment
 */

public class OfflineChargeFragment extends BaseFragment implements LoadMoreListView.LoadMoreListener {
    private LoadMoreListView mListView;
    private OffLineTransferRecordAdapter mAdapter;
    /**
     * Passed to CheckLoadMoreUtil.check to mark a reply as coming from a refresh (true) or a
     * load-more (false). It starts true, so the first load counts as a refresh.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with the next request. Pull-to-refresh resets it to 1; after each
     * successful reply it is replaced by the value that check returns.
     */
    private int pageNum = 1;
    /**
     * Page size, sent as the string numPerPage, so each request asks for 10 records.
     */
    private final int PAGE_COUNT = 10;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * Backing list shared by the adapter and CheckLoadMoreUtil. The adapter is built on this same
     * instance, so the list must be changed in place and not reassigned.
     */
    private List<ChargeRecordBean.DataBean> mTotalList = new ArrayList<>();
    private PtrClassicFrameLayout mPtr;
    /**
     * One dialog and one content view are created in initDialog and reused for every tapped
     * record.
     */
    private AlertDialog alertDialog;
    private View mDialogView;

    @Override
    protected View getFragmentView() {
        return View.inflate(getContext(), R.layout.activity_goodlist, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        // The 1 dp divider is converted to pixels for the current screen density.
        mListView.setDividerHeight(Dip2PxUtils.dip2px(context, 1));
        mListView.setOnLoadMoreListener(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pull-to-refresh may start only when mListView.checkRefresh returns true.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh starts over from page 1 and marks the reply as a refresh before
                // sending the request.
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The adapter is created on the first update and bound to mTotalList. Later
                // updates only notify it, because the list instance never changes.
                if (mAdapter == null) {
                    mAdapter = new OffLineTransferRecordAdapter(context, mTotalList);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past the size of mTotalList are ignored, so get is never called
                // out of range.
                if (i < mTotalList.size()){
                    ChargeRecordBean.DataBean dataBean = mTotalList.get(i);
                    showDialog(dataBean);
                }
            }
        });

        // The loading state stays until the first reply arrives. Reload resends with pageNum and
        // isRefresh left as they are.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
        initDialog();
    }

    /**
     * Fills the shared dialog view from one record and shows it at full width.
     */
    private void showDialog(ChargeRecordBean.DataBean dataBean) {
        // The tag is set in initDialog. If it were absent, the fields would keep what was last
        // shown and the dialog would still open.
        ViewHolder viewHolder = (ViewHolder) mDialogView.getTag();
        if (viewHolder != null){
            viewHolder.tv_trans_name.setText("转账人姓名："+ dataBean.memName);
            viewHolder.tv_trans_num.setText("转账卡号："+dataBean.bankNumber);
            // This line uses the record's own name as its label. For example, name "A" and bankNum
            // "123" show as "A：123".
            viewHolder.tv_name.setText(dataBean.name +"："+ dataBean.bankNum);
            viewHolder.tv_open_bank.setText("开户行："+dataBean.bankAddress);
            viewHolder.tv_receive_name.setText("收款人："+dataBean.userName);
            viewHolder.tv_remark.setText(dataBean.remark);
            // createTime is treated as epoch milliseconds and formatted in the device's default
            // time zone. For example, 0 shows as 1970-01-01 00:00:00 in UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            viewHolder.tv_time.setText("创建时间："+sdf.format(Long.valueOf(dataBean.createTime)));
            viewHolder.tv_money.setText("￥"+dataBean.money);
            // A new listener replaces the previous one each time; it closes the shared dialog.
            viewHolder.tv_confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            // Only status codes 0, 1 and 2 set a label and colour. Any other value leaves the text
            // and colour from the previously shown record.
            switch (dataBean.status) {
                case 0:
                    viewHolder.tv_status.setText("未处理");
                    viewHolder.tv_status.setTextColor(MyApplication.getContext().getResources().getColor(R.color.textcolor2));
                    break;
                case 1:
                    viewHolder.tv_status.setText("已处理");
                    viewHolder.tv_status.setTextColor(MyApplication.getContext().getResources().getColor(R.color.textcolor_green));
                    break;
                case 2:
                    viewHolder.tv_status.setText("无效订单");
                    viewHolder.tv_status.setTextColor(Color.RED);
                    break;
            }
        }
        // setContentView and the window changes come after show(), once the dialog's window is set
        // up. Clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the input method, and the
        // transparent background lets the custom layout draw its own edges.
        alertDialog.show();
        alertDialog.setContentView(mDialogView);
        Window window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets the window to full width, content height and centred. onWindowAttributesChanged
        // then applies the edited parameters.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        alertDialog.onWindowAttributesChanged(lp);
    }

    /**
     * Creates an empty dialog and caches the inflated detail view, with its ViewHolder stored as
     * the view's tag. showDialog attaches this view as the content each time the dialog opens.
     */
    private void initDialog() {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        mDialogView = View.inflate(context, R.layout.dialog_transfer_detail, null);
        ViewHolder viewHolder = new ViewHolder(mDialogView);
        mDialogView.setTag(viewHolder);


    }
    /**
     * Holds the detail dialog's views, looked up once from the inflated layout so showDialog can
     * fill them directly.
     */
    public static class ViewHolder {
        public TextView tv_trans_name, tv_trans_num, tv_name, tv_open_bank, tv_receive_name, tv_remark, tv_time, tv_money, tv_confrim,tv_status;
        public View layout_my_info;
        public ViewHolder(View itemView) {
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_receive_name = (TextView) itemView.findViewById(R.id.tv_receive_name);
            tv_open_bank = (TextView) itemView.findViewById(R.id.tv_open_bank);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_trans_name = (TextView) itemView.findViewById(R.id.tv_trans_name);
            tv_trans_num = (TextView) itemView.findViewById(R.id.tv_trans_num);
            tv_confrim = (TextView) itemView.findViewById(R.id.tv_confrim);
            layout_my_info = itemView.findViewById(R.id.layout_my_info);

        }
    }

    /**
     * Posts a request for page pageNum with 10 records per page, passing the same address as both
     * of the first two arguments.
     */
    @Override
    public void initNetAndData() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = String.valueOf(PAGE_COUNT);
        request.post("https://api.nvren-bang.com/zbds/portal/api/zbds/offlineorder/find_my", "https://api.nvren-bang.com/zbds/portal/api/zbds/offlineorder/find_my", requestBean);
    }

    /**
     * Keeps the pageNum that the last check returned and marks the reply as a load-more.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        initNetAndData();
    }

    /**
     * Leaves the loading state and stops the refresh spinner before parsing. check receives the
     * parsed bean, its data list, mTotalList and isRefresh, and its return value becomes pageNum.
     */
    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        ChargeRecordBean chargeRecordBean = Json_U.fromJson(result.result, ChargeRecordBean.class);
        List<ChargeRecordBean.DataBean> data = chargeRecordBean.data;
        pageNum = mCheckLoadMoreUtil.check(chargeRecordBean, data, mTotalList, isRefresh);
    }

    /**
     * Shows the error view and stops the spinner. pageNum is unchanged, so reload asks for the
     * same page again.
     */
    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        mPtr.refreshComplete();
    }
}
