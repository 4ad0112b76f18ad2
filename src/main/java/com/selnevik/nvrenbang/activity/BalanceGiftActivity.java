/*
 * Shows a gift-package order confirmation screen. It loads the package details, default delivery
 * address and gift items from the server, lets the user pick another address and toggle agreement
 * consent, then posts a receipt request. Replies arrive in onSuccess, which routes on result.tag,
 * the same URL string handed to request.post. The inherited requestBean carries state between
 * calls: initNet seeds id from the intent, the detail reply replaces id and sets addressId, the
 * address picker can overwrite addressId, and confirm posts the bean as it then stands. A true
 * "FLAGE" extra opens the screen read-only, with the button already labelled as submitted.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.AddressBean;
import com.selnevik.nvrenbang.bean.AllUrlBean;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.PointOrderInfoBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.io.Serializable;
import java.util.List;

public class BalanceGiftActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name, tv_phone, tv_address;
    private Button confrim;
    /**
     * Kept as a field so the receipt reply can disable the address row along with the button.
     */
    private View addView;
    private String mGoodId;
    private int mGoodsPrice;
    private ImageView mIvCheck;
    /**
     * Holds one inflated item_gift row per gift in the detail reply.
     */
    private ViewGroup mGiftContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_gift);

        initTitle();
        addView = findViewById(R.id.ll_add);
        tv_name = (TextView) addView.findViewById(R.id.tv_name);
        tv_phone = (TextView) addView.findViewById(R.id.tv_phone);
        tv_address = (TextView) addView.findViewById(R.id.tv_address);
        confrim = (Button) findViewById(R.id.confirm);
        // 设置监听
        if (!getIntent().getBooleanExtra("FLAGE", false)) {
            // Without the flag, the address row opens the picker and confirm is live; with it,
            // neither gets a listener.
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BalanceGiftActivity.this, AddressListActivity.class);
                    intent.putExtra("isFromShop", true);
                    // Request code 100 is the one onActivityResult checks before reading the
                    // picked address.
                    startActivityForResult(intent, 100);
                }
            });
            confrim.setOnClickListener(this);
        } else {
            // Read-only branch: the button is only recoloured and relabelled, and since no
            // listener is attached, taps on it do nothing.
            confrim.setBackgroundColor(getResources().getColor(R.color.hint_color_line));
            confrim.setText("已提交");
        }
        mGiftContainer = (ViewGroup) findViewById(R.id.gift_container);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        mIvCheck = (ImageView) findViewById(R.id.iv_checked);
        mIvCheck.setOnClickListener(this);
        // The tag holds the consent state as a Boolean, starting true so the box counts as ticked;
        // onClick casts it back to flip it and to gate confirm.
        mIvCheck.setTag(true);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Retrying after an error reruns the full detail request.
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // Reset from the intent on every load, so a reload briefly restores the intent id until
        // the reply rewrites it.
        requestBean.id = getIntent().getStringExtra("id");
        // The URL is passed twice, as address and as tag; onSuccess matches result.tag against
        // this same string.
        request.post("https://api.shop.example/zbds/portal/system/studentSpree/details/findDetailById",
                "https://api.shop.example/zbds/portal/system/studentSpree/details/findDetailById", requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                // The picker returns an AddressBean under "address"; only an OK result for code
                // 100 reaches here.
                Serializable serializableExtra = data.getSerializableExtra("address");
                if (serializableExtra != null) {
                    AddressBean bean = (AddressBean) serializableExtra;
                    tv_name.setText(bean.name);
                    tv_phone.setText(bean.phone);
                    tv_address.setText("收货地址:  " + bean.address);
                    // Confirm posts this id; a later reload replaces it with the server default if
                    // that reply has one.
                    requestBean.addressId = bean.id;
                } else {
                    // An OK result with no address refetches the details, which reapplies the
                    // server's default address if present.
                    initNet();
                }
            }
        }
    }

    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("确认订单");
    }

    @Override
    public void onSuccess(Result result) {
        // The success state is set for every tag, before the reply is parsed.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/system/studentSpree/details/findDetailById":
                PointOrderInfoBean pointOrderInfoBean = Json_U.fromJson(result.result, PointOrderInfoBean.class);
                // Any status other than 1 leaves the screen as it was.
                if (pointOrderInfoBean.status == 1) {
                    PointOrderInfoBean.DataBean data = pointOrderInfoBean.data;
                    if (data != null) {
                        // The server's id replaces the intent id, so the receipt post sends the
                        // value from this reply.
                        requestBean.id = data.id;
                        PointOrderInfoBean.DataBean.MallAddressBean mallAddress = data.mallAddress;
                        if (mallAddress != null) {
                            requestBean.addressId = mallAddress.id;
                            tv_name.setText(mallAddress.name);
                            tv_phone.setText(mallAddress.phone);
                            tv_address.setText("收货地址:  " + mallAddress.fullAddress);
                        }
                        List<PointOrderInfoBean.DataBean.GiftBean> list = data.list;
                        if (list != null && list.size() > 0) {
                            // Clearing first keeps a reload from stacking duplicate rows; a null
                            // or empty list skips this and leaves earlier rows shown.
                            mGiftContainer.removeAllViews();
                            for (int i = 0; i < list.size(); i++) {
                                PointOrderInfoBean.DataBean.GiftBean giftBean = list.get(i);
                                PointOrderInfoBean.DataBean.MallGoodsSpecBean mallGoodsSpec = giftBean.mallGoodsSpec;
                                // Inflated with no parent; the container supplies layout params
                                // when the row is added.
                                View view = View.inflate(this, R.layout.item_gift, null);
                                TextView tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
                                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                                // The picture is skipped when the spec is missing, but the gift
                                // name is still shown.
                                if (mallGoodsSpec != null) {
                                    GlideUtil.getInstance().display(iv_pic, mallGoodsSpec.examplePic);
                                }
                                tv_good_name.setText(giftBean.name);
                                mGiftContainer.addView(view);
                            }
                        }
                    }
                }
                break;
            case "https://api.shop.example/zbds/portal/system/studentSpree/details/receivedById":    //Confirmation receipt
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                // The server message is toasted whatever the status.
                ToastUtils.showToast(baseBean.msg);
                if (baseBean.status == 1) {
                    confrim.setBackgroundColor(getResources().getColor(R.color.hint_color_line));
                    confrim.setText("已提交");
                    // Disabling both the button and the address row stops a second receipt post
                    // and any further address change.
                    confrim.setEnabled(false);
                    addView.setEnabled(false);
                    // Result code 999 tells the caller that the receipt went through.
                    setResult(999);
                }
                break;
        }

    }

    @Override
    public void onError() {
        // Unlike the points screen, a failure here also toasts a network-error message.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        ToastUtils.showToast("网络连接错误，请稍后再试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_checked:
                // Flips the stored consent flag and swaps the icon to match.
                boolean isChecked = (boolean) mIvCheck.getTag();
                if (isChecked) {
                    mIvCheck.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mIvCheck.setImageResource(R.drawable.ic_checked);
                }
                mIvCheck.setTag(!isChecked);
                break;
            case R.id.tv_agreement:
                // The global URL bean, when loaded, supplies the agreement link directly;
                // otherwise a type code of 4 is passed for H5ShowActivity to resolve.
                AllUrlBean urlBean = ConstantValues.sAllUrlBean;
                if (urlBean != null) {
                    startActivity(new Intent(this, H5ShowActivity.class).putExtra("url", urlBean.data.agreementUrl));
                } else {
                    startActivity(new Intent(this, H5ShowActivity.class).putExtra("URL_TYPE", 4));
                }
                break;
            case R.id.confirm: // 提交
                // Nothing is posted until an address id exists, either from the server default or
                // from the picker, and the agreement is ticked.
                if (requestBean.addressId == null) {
                    ToastUtils.showToast("请添加收货地址");
                    return;
                }
                if (!(boolean) mIvCheck.getTag()) {
                    ToastUtils.showToast("请勾选并同意服务协议");
                    return;
                }
                // With no id yet, the tap is ignored silently, with no toast and no loading state.
                if (requestBean.id != null) {
                    request.post("https://api.shop.example/zbds/portal/system/studentSpree/details/receivedById",
                            "https://api.shop.example/zbds/portal/system/studentSpree/details/receivedById", requestBean);
                    // Loading is shown only once the post has been issued.
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                }
                break;
            case R.id.iv_left:
                // The title bar's back arrow closes the screen without setting a result.
                finish();
                break;
        }
    }
}
