/*
 * Shows the receiving bank accounts fetched from the server and lets the user pick one, unless the
 * "JUST_SHOW" extra is set. The charge amount gets a random one-digit decimal tail. The save
 * button opens a transfer-detail dialog, and its confirm button posts an offline order with the
 * selected account id, the tailed amount, the server's remark code and the user's own card id.
 * onSuccess routes each reply by its URL tag: a list load rebuilds the adapter and selects item 0,
 * and a successful save opens the charge records and finishes this screen and the related charge
 * and bank-card screens.
 */
package com.selnevik.nvrenbang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.ReceiveBankCardAdapter;
import com.selnevik.nvrenbang.bean.BankCardListBean;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.ReceiveBankCardListBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.OfflineChargeFragment;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * desc : 选择收款银行卡
 */
public class ReceiveBankCardActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private PtrClassicFrameLayout mPtr;
    private boolean isRefresh = true;
    private int pageNum = 1;
    /**
     * Accounts from the last list response. The whole list is replaced on each load, and item 0 is
     * marked selected when it is non-empty.
     */
    private List<BankCardListBean.DataBean> mTotal = new ArrayList<>();
    private ReceiveBankCardAdapter mAdapter;
    /**
     * Index into mTotal of the selected account. The click handler, showDialog and the confirm
     * listener all read it, so it must stay within mTotal's bounds. It is reset to 0 on each list
     * load.
     */
    private int selectPosition;
    private AlertDialog mConfirmDialog;
    /**
     * The user's own card, taken from the "INFO" extra. Its id is sent as memBankId, so the extra
     * must be present before a save is confirmed.
     */
    private BankCardListBean.DataBean myCardData;
    private TextView mRemark;
    /**
     * Remark code from the list response. It is shown on screen and in the dialog and sent as the
     * order remark, and stays null until a list load succeeds.
     */
    private String mRondomNo;
    /**
     * Amount as text with a one-digit decimal tail, such as "500.7". The price label, the dialog
     * and the request all use this string.
     */
    private String mChargeMoney;
    private AlertDialog alertDialog;
    private View mDialogView;
    /**
     * Set in onCreate and cleared in onDestroy so other screens can finish this one. It is null
     * when no instance is alive.
     */
    private static ReceiveBankCardActivity instance;

    public static ReceiveBankCardActivity getInstance() {
        return instance;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_receive_bankcard_list);
        mRemark = (TextView) findViewById(R.id.tv_remark_code);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override public void onReloadClick() {
                initNet();
            }
        });
        // 原始绑的银行卡
        Intent intent = getIntent();
        // Cast from the serializable extra; a missing extra leaves this null.
        myCardData = (BankCardListBean.DataBean) intent.getSerializableExtra("INFO");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.tv_title_center);
        titleTv.setText("请选择收款银行卡");
        // A missing "MONEY" extra gives "0". setTail then overwrites this field with the tailed
        // amount, so the label below shows something like "￥0.4".
        mChargeMoney = "" + intent.getIntExtra("MONEY", 0);
        // 加上点尾巴
        setTail(mChargeMoney);
        ((TextView) findViewById(R.id.tv_charge_money)).setText("￥" + mChargeMoney);
        mListView = (ListView) findViewById(R.id.lv_list);
        // When "JUST_SHOW" is true no item listener is attached, so the first account stays
        // selected.
        if (!intent.getBooleanExtra("JUST_SHOW", false)) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores positions past the data and taps on the current selection. Otherwise
                    // it moves the isSelect flag from the old item to the new one, records the
                    // index and redraws.
                    if (position < mTotal.size() && position != selectPosition) {
                        BankCardListBean.DataBean dataBean = mTotal.get(position);
                        // 之前选中的设为不选中
                        mTotal.get(selectPosition).isSelect = false;
                        // 现在选中的设为选中
                        dataBean.isSelect = true;
                        // 记录位置
                        selectPosition = position;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the list is scrolled fully to the top (first
                // row visible with its top not above the list) or when the list has no rows at
                // all.
                return (mListView.getChildCount() > 0
                    && mListView.getFirstVisiblePosition() == 0
                    && mListView.getChildAt(0).getTop() >= 0)
                    || mListView.getChildCount() == 0;
            }

            // Resets paging and refetches the whole account list; onSuccess or onError ends the
            // refresh.
            @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                pageNum = 1;
                initNet();
            }
        });

        // Loading overlay until the first reply; onSuccess and onError both switch it back.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNet();
        // The transfer dialog is built once here; showDialog only refills its views.
        initTransferDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定完成转账？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if (mTotal != null && mTotal.size() > 0) {
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    BankCardListBean.DataBean dataBean = mTotal.get(selectPosition);
                    RequestBean requestBean = new RequestBean();
                    requestBean.bankInfoId = dataBean.id;
                    requestBean.money = mChargeMoney;
                    requestBean.remark = mRondomNo;
                    requestBean.memBankId = myCardData.id;
                    request.post("https://api.shop.example/zbds/portal/api/zbds/offlineorder/save",
                        "https://api.shop.example/zbds/portal/api/zbds/offlineorder/save", requestBean);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mConfirmDialog = builder.create();
    }

    private void initTransferDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        mDialogView = View.inflate(this, R.layout.dialog_transfer_detail, null);
        // The holder is stored as the view's tag so showDialog can reach the dialog's text views
        // without finding them again.
        OfflineChargeFragment.ViewHolder holder = new OfflineChargeFragment.ViewHolder(mDialogView);
        mDialogView.setTag(holder);
    }

    private void showDialog() {
        OfflineChargeFragment.ViewHolder tag =
            (OfflineChargeFragment.ViewHolder) mDialogView.getTag();
        if (tag != null) {
            if (mTotal != null && mTotal.size() > 0) {
                // Captured when the dialog is shown, so confirm posts the account selected at that
                // moment.
                final BankCardListBean.DataBean dataBean = mTotal.get(selectPosition);
                tag.layout_my_info.setVisibility(View.GONE);
                tag.tv_name.setText(dataBean.financeBanksDo.name + "：" + dataBean.bankNum);
                tag.tv_open_bank.setText("开户行：" + dataBean.bankAddress);
                tag.tv_receive_name.setText("收款人：" + dataBean.userName);
                tag.tv_remark.setText(mRondomNo);
                tag.tv_time.setText("温馨提示：请务必按转账金额进行转账，并在留言中填写备注码。");
                tag.tv_money.setText("￥" + mChargeMoney);
                tag.tv_status.setVisibility(View.INVISIBLE);

                // The listener is replaced on every show. Confirm hides the dialog, shows the
                // loading overlay and posts the order, and onSuccess handles the reply under the
                // save tag.
                tag.tv_confrim.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        alertDialog.dismiss();
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        RequestBean requestBean = new RequestBean();
                        requestBean.bankInfoId = dataBean.id;
                        requestBean.money = mChargeMoney;
                        requestBean.remark = mRondomNo;
                        requestBean.memBankId = myCardData.id;
                        request.post("https://api.shop.example/zbds/portal/api/zbds/offlineorder/save",
                            "https://api.shop.example/zbds/portal/api/zbds/offlineorder/save", requestBean);
                    }
                });
            }
            // setContentView runs after show because an AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier.
            alertDialog.show();
            alertDialog.setContentView(mDialogView);

            Window window = alertDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // With a transparent window background only the custom layout's own background shows.
            // The attributes below make the dialog full width, content height and centered.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            // Applies the edited layout params to the already-shown window.
            alertDialog.onWindowAttributesChanged(lp);
        }
    }

    private void setTail(String chargeMoney) {
        Random random = new Random();
        // nextInt(9) gives 0 to 8, % 9 leaves that unchanged, and + 1 maps it to 1 to 9, so the
        // tail is never zero. For example, "500" with a draw of 6 becomes "500.7".
        int tail = random.nextInt(9) % 9 + 1;
        mChargeMoney = chargeMoney + "." + tail;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 7 from a launched screen starts an animated refresh and reload, posted to
        // run 100 ms later.
        if (resultCode == 7) {
            mPtr.postDelayed(new Runnable() {
                @Override public void run() {
                    mPtr.autoRefresh();
                }
            }, 100);
        }
    }

    /**
     * Fetches all receiving accounts with no body. The URL is also the tag that onSuccess switches
     * on, so both strings must stay identical.
     */
    private void initNet() {
        request.post("https://api.shop.example/zbds/portal/api/zbds/financeBankInfo/all",
            "https://api.shop.example/zbds/portal/api/zbds/financeBankInfo/all", null);
    }

    @Override public void onSuccess(Result result) {
        // Every reply clears the loading overlay and any pull-to-refresh before its tag is
        // checked.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/api/zbds/financeBankInfo/all":
                ReceiveBankCardListBean bankCardListBean =
                    Json_U.fromJson(result.result, ReceiveBankCardListBean.class);
                ReceiveBankCardListBean.Data data = bankCardListBean.data;
                // A null data block keeps the previous list and remark code. An empty list
                // detaches the adapter; otherwise the first account is preselected and a new
                // adapter is bound.
                if (data != null) {
                    mTotal = data.list;
                    if (mTotal != null && mTotal.size() > 0) {
                        mTotal.get(0).isSelect = true;
                        selectPosition = 0;
                        mAdapter = new ReceiveBankCardAdapter(this, mTotal);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mListView.setAdapter(null);
                    }
                    mRondomNo = data.rondomNo;
                    mRemark.setText(mRondomNo);
                }

                break;
            case "https://api.shop.example/zbds/portal/api/zbds/offlineorder/save":
                // 线下充值提交结果
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                // Status 1 means success: this opens the charge records with POSITION 1, finishes
                // the charge and bank-card screens if they are alive, then finishes this one. Any
                // other status shows the server message.
                if (baseBean.status == 1) {
                    ToastUtils.showToast("提交成功");
                    startActivity(new Intent(this, ChargeRecordActivity.class).putExtra("POSITION",
                        1));
                    if (ChargeActivity.instance != null) {
                        ChargeActivity.instance.finish();
                    }
                    if (BankCardActivity.getInstance() != null) {
                        BankCardActivity.getInstance().finish();
                    }
                    finish();
                } else {
                    ToastUtils.showToast(baseBean.msg);
                }
                break;
        }
    }

    @Override public void onError() {
        // Sets the success state, not an error page, so the current list stays visible and only a
        // toast reports the failure.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        ToastUtils.showToast("网络异常，请稍后重试");
    }

    @Override protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not lose a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Save does not post anything itself; the order is sent only from the dialog's confirm
            // button.
            case R.id.bt_save:
                // 显示弹窗
                showDialog();

                break;
        }
    }
}
