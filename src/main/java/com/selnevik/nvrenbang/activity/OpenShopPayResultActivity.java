/*
 * Shows the purchase-success screen. If a GIFT_ID extra is present, it opens a gift dialog whose
 * buttons either just close the screen or open the gift list and then close. It also asks a live
 * ShopMineFragment to reload. The button handler opens shop settings or the shop tabs, then
 * finishes, except when no shop id is present.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.ShopMineFragment;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.view.DialogCenter;

public class OpenShopPayResultActivity extends BaseActivity implements View.OnClickListener {

    private DialogCenter mGiftDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_onpenshop_payresult);
        ((TextView) findViewById(R.id.tv_title_center)).setText("购买成功");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_shop_setting).setOnClickListener(this);
        findViewById(R.id.bt_continue).setOnClickListener(this);

        // Only whether the extra exists matters; its value is not used.
        String gift_id = getIntent().getStringExtra("GIFT_ID");
        if (gift_id != null) {
            mGiftDialog = new DialogCenter(this);
            mGiftDialog.setContentView(R.layout.dialog_gift);
            mGiftDialog.getContentView().findViewById(R.id.ic_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGiftDialog.dismiss();
                    finish();
                }
            });
            mGiftDialog.getContentView().findViewById(R.id.btn_gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OpenShopPayResultActivity.this, OpenShopGiftActivity.class));
                    mGiftDialog.dismiss();
                    finish();
                }
            });
            mGiftDialog.show();
        }
        // sInstance is a static reference, so the reload runs only while such a fragment exists.
        if(ShopMineFragment.sInstance != null){
            ShopMineFragment.sInstance.initNetAndData();
        }
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    /**
     * iv_left has no case and falls through to finish; bt_continue opens OpenShopActivity and then
     * finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_shop_setting:
                String shopId = getIntent().getStringExtra("id");
                // Without an id the method returns early, leaving this screen open and starting
                // nothing.
                if (shopId != null) {
                    startActivity(new Intent(this, MyOpenShopSettingActivity.class)
                            .putExtra("id", shopId));
                    break;
                } else {
                    return;
                }
            case R.id.bt_continue:
                startActivity(new Intent(this, OpenShopActivity.class));
        }
        finish();
    }
}
