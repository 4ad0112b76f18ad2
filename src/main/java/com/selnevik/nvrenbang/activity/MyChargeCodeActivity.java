/*
 * Lists the user's recharge codes page by page with a balance, and lets the user buy codes or
 * redeem one. Each action posts a request whose URL is also its tag, and onSuccess dispatches on
 * that tag. The list reply goes through CheckLoadMoreUtil, which gives the next page number, while
 * a successful buy or redeem resets to page 1 and reloads. isRefresh separates a first-page load,
 * which shows the loading state and updates the balance, from a page that is added on. Tapping an
 * entry copies its code to the clipboard, and the redeem form is a SimpleDialog opened from the
 * title bar.
 */
package com.selnevik.nvrenbang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.ChargeCodeAdapter;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.ChargeCodeBean;
import com.selnevik.nvrenbang.bean.ChargeCodeResultBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.view.SimpleDialog;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的充值码
 */
public class MyChargeCodeActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEtInput;
    private EditText mEtUserId;
    private EditText mEtChargeCode;
    private SimpleDialog mChargeDialog;
    private LoadMoreListView mListView;
    private ChargeCodeAdapter mAdapter;
    /**
     * This starts at 1, as reload and the success paths reset it, and after each page it takes
     * the value returned by check().
     */
    private int pageNum = 1;
    /**
     * True for a first-page load (start, reload, after a buy or redeem) and false while loading
     * more; initNet and the balance update both read it.
     */
    private boolean isRefresh = true;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * The same list object is given to both the adapter and check(), so notifyDataSetChanged is
     * enough to show its current contents.
     */
    private List<ChargeCodeBean.CodeBean> mTotalList = new ArrayList<ChargeCodeBean.CodeBean>();
    private TextView mTvYue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycharge_code);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("我的充值码");
        findViewById(R.id.tv_buy).setOnClickListener(this);
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setText("充值");
        right.setTextColor(getResources().getColor(R.color.maincolor));
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvYue = (TextView) findViewById(R.id.tv_yue);
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        // updateAdapter is overridden so it builds the adapter on the first call and only notifies
        // it after that, which keeps one adapter over mTotalList.
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(null, mListView) {
            @Override
            public void updateAdapter() {

                if (mAdapter == null) {
                    // 点击条目时将充值码复制到剪贴板
                    mAdapter = new ChargeCodeAdapter(mTotalList, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is read from the tapped view's tag, which must be a String
                            // for this cast.
                            String code = (String) v.getTag();
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // A plain-text clip with no label replaces the current clipboard
                            // content.
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, code));
                            ToastUtils.showCusToast("已复制到剪贴板");
                        }
                    });
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more keeps pageNum as check() left it and skips the loading screen, so the
                // list stays visible.
                isRefresh = false;
                initNet();
            }
        });
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                isRefresh = true;
                // Reload starts over at page 1 as a first-page load.
                pageNum = 1;
                initNet();
            }
        });
        mChargeDialog = new SimpleDialog(this, R.layout.dialog_code_charge);
        mEtUserId = (EditText) mChargeDialog.getView().findViewById(R.id.et_user_num);
        mEtChargeCode = (EditText) mChargeDialog.getView().findViewById(R.id.et_charge_code);
        mChargeDialog.getView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChargeDialog.dismiss();
            }
        });
        mChargeDialog.getView().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when both the member number and the recharge code are
                // non-empty.
                String memberNum = mEtUserId.getText().toString();
                if (TextUtils.isEmpty(memberNum)) {
                    ToastUtils.showToast("请输入注册码所属会员编号");
                    return;
                }
                String code = mEtChargeCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入充值码");
                    return;
                }
                // The dialog closes before posting; this request uses a new local RequestBean, not
                // the inherited field.
                mChargeDialog.dismiss();
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                RequestBean requestBean = new RequestBean();
                requestBean.rechargeCode = code;
                requestBean.identifier = memberNum;
                request.post("https://api.shop.example/zbds/portal/system/api/student/rechargeCode/useCode",
                        "https://api.shop.example/zbds/portal/system/api/student/rechargeCode/useCode", requestBean);
            }
        });
        initNet();
    }

    /**
     * Requests page pageNum with numPerPage sent as the string "15"; only a first-page load
     * switches to the loading state.
     */
    private void initNet() {
        if (isRefresh) {
            stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        }

        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = "15";
        request.post("https://api.shop.example/zbds/portal/system/api/student/rechargeCode/findMyCodes",
                "https://api.shop.example/zbds/portal/system/api/student/rechargeCode/findMyCodes", requestBean);


    }

    @Override
    public void onSuccess(Result result) {
        // The success state is set for every tag before the reply is parsed.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);

        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/system/api/student/rechargeCode/findMyCodes":
                ChargeCodeBean chargeCodeBean = Json_U.fromJson(result.result, ChargeCodeBean.class);
                ChargeCodeBean.Data data = chargeCodeBean.data;
                // check() receives the parsed reply, this page's codes, the shared list and the
                // refresh flag.
                pageNum = mCheckLoadMoreUtil.check(chargeCodeBean, data.rechargeCodeList, mTotalList, isRefresh);
                if (isRefresh) {
                    // The balance is updated only on a first-page load; pages added by load more
                    // leave it as it is.
                    mTvYue.setText(data.account);
                }
                break;
            case "https://api.shop.example/zbds/portal/system/api/student/rechargeCode/buyCode":
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                // On success the input is cleared and codes and balance are fetched again from
                // page 1; the server msg is toasted either way and the keyboard is hidden.
                if (baseBean.status == 1) {
                    pageNum = 1;
                    isRefresh = true;
                    mEtInput.setText("");
                    initNet();
                }
                ToastUtils.showToast(baseBean.msg);
                InputUtils.hideSoftKeyboard(this);
                break;
            case "https://api.shop.example/zbds/portal/system/api/student/rechargeCode/useCode":
                ChargeCodeResultBean codeResultBean = Json_U.fromJson(result.result, ChargeCodeResultBean.class);
                ToastUtils.showToast(codeResultBean.msg);
                if (codeResultBean.status == 1) {
                    // Result code 2 goes back to the activity that started this one once it
                    // finishes.
                    setResult(2);
                    mEtChargeCode.setText("");
                    mEtUserId.setText("");
                    pageNum = 1;
                    isRefresh = true;
                    initNet();
                    // The redeemed amount is codeResultBean.data, shown followed by "元".
                    ToastUtils.showToast("成功充值：" + codeResultBean.data + "元");
                } else {
                    ToastUtils.showToast(codeResultBean.msg);
                }
                break;
        }

    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_buy:
                String money = mEtInput.getText().toString();
                // Only emptiness is checked; the text is sent as typed in the money field.
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast("请输入需要购买的数量");
                    return;
                }
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                RequestBean requestBean = new RequestBean();
                requestBean.money = money;
                request.post("https://api.shop.example/zbds/portal/system/api/student/rechargeCode/buyCode",
                        "https://api.shop.example/zbds/portal/system/api/student/rechargeCode/buyCode", requestBean);
                break;
            case R.id.tv_right:
                // The title-bar button labelled "充值" opens the redeem dialog.
                mChargeDialog.show();
                break;
        }
    }
}
