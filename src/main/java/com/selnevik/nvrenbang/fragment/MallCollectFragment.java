/*
 * Shows the user's favourite goods as a paged list, ten per page. Nothing loads on creation; each
 * onResume resets to page 1 and reloads, and the list's load-more callback requests the next page.
 * onEdit switches edit mode, in which a tap flips a row's check mark instead of opening the goods
 * detail, and the delete button posts the checked ids. A delete reply reloads from page 1.
 */
package com.selnevik.nvrenbang.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ExplorRecordBean;
import com.selnevik.nvrenbang.bean.GoodDetailBottomBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.OrderManageUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的商品. In edit mode a tap checks a goods and the delete button removes the checked ones.
 */
public class MallCollectFragment extends BaseFragment {

    /**
     * Request tags; onSuccess treats every reply that is not DELETE as a list page.
     */
    private static final String LIST = "list";
    private static final String DELETE = "delete";

    private LoadMoreListView mListView;
    private View ll_delete;
    private View tv_empty;
    private List<ExplorRecordBean.Data> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();
    private boolean isEdit;
    /**
     * The next page to request: set from the server's plainPageNum after each page, and reset to 1
     * on resume and after a delete.
     */
    private int pageNum = 1;

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_mall_collect, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        ll_delete = fragmentView.findViewById(R.id.ll_delete);
        tv_empty = fragmentView.findViewById(R.id.tv_empty);
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                load();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExplorRecordBean.Data data = mData.get(position);
                if (isEdit) {
                    data.isChecked = !data.isChecked;
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode the tap opens the goods detail by spec id and goods id.
                    new OrderManageUtils().lookGoodsDetail(context, data.mallGoodsSpec.id, data.mallGoodsSpec.goodsId);
                }
            }
        });
        fragmentView.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestBean bean = new RequestBean();
                bean.ids = new ArrayList<>();
                for (ExplorRecordBean.Data data : mData) {
                    if (data.isChecked) {
                        bean.ids.add(data.id);
                    }
                }
                // With nothing checked, only a toast is shown and no request is sent.
                if (bean.ids.isEmpty()) {
                    ToastUtils.showToast("请选择要删除的商品");
                    return;
                }
                request.post(DELETE, "https://api.shop.example/zbds//portal/api/mall/collectgoods/deletecollectgoods", bean);
            }
        });
    }

    @Override
    protected void initNetAndData() {
    }

    /** Reloads on every return, as a favourite may have been removed on the detail page. */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        load();
    }

    private void load() {
        // Writes the page number and page size into the shared requestbean before each post.
        requestbean.pageNum = pageNum;
        requestbean.numPerPage = "10";
        request.post(LIST, "https://api.shop.example/zbds//portal/api/mall/collectgoods/findcollectgoods", requestbean);
    }

    /** Enters (true) or leaves edit mode; false when there is nothing to edit. */
    public boolean onEdit(boolean edit) {
        // Entering edit mode on an empty list changes nothing and returns false; leaving edit mode
        // always proceeds.
        if (edit && mData.isEmpty()) {
            return false;
        }
        isEdit = edit;
        for (ExplorRecordBean.Data data : mData) {
            // Check marks are cleared on both entering and leaving edit mode, so no earlier
            // selection carries over.
            data.isChecked = false;
        }
        ll_delete.setVisibility(edit ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected void onSuccess(Result result) {
        if (DELETE.equals(result.tag)) {
            pageNum = 1;
            load();
            return;
        }
        ExplorRecordBean bean = Json_U.fromJson(result.result, ExplorRecordBean.class);
        if (bean.status != 1) {
            ToastUtils.showToast("加载失败");
            return;
        }
        // Page 1 replaces the list, and later pages are appended.
        if (pageNum == 1) {
            mData.clear();
        }
        mData.addAll(bean.data);
        mAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        // Example: plainPageNum 2 with totalPage "3" gives hasMore true and sets the next pageNum
        // to 3; on page 3, hasMore is false.
        boolean hasMore = bean.page.plainPageNum < Integer.parseInt(bean.page.totalPage);
        mListView.setLoading(hasMore);
        pageNum = bean.page.plainPageNum + 1;
    }

    @Override
    protected void onError() {
        ToastUtils.showToast("网络错误，请重试");
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_collect, null);
            }
            ExplorRecordBean.Data data = mData.get(position);
            GoodDetailBottomBean.MallGoodsSpec spec = data.mallGoodsSpec;
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_check);
            // The check box shows only in edit mode, and its state is set on every call because
            // rows are recycled.
            cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            cb.setChecked(data.isChecked);
            // The image, name, spec value and price all come from the favourite's spec; the price
            // text is parsed and shown with two decimals, so "9.9" becomes ￥9.90.
            GlideUtil.getInstance().display((ImageView) convertView.findViewById(R.id.iv_pic), spec.examplePic);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(spec.name);
            ((TextView) convertView.findViewById(R.id.tv_spec)).setText(spec.value);
            ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + new DecimalFormat("0.00").format(Double.parseDouble(spec.platformPrice)));
            return convertView;
        }
    }
}
