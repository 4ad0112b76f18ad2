/*
 * Confirms a purchase with a single-choice list of payment methods. Each row in pay_way_container
 * holds a check image at child index 2, and the container's tag holds the selected row index,
 * starting at 0. A row click swaps the checked and unchecked images and stores the new index. The
 * buy button only opens the result screen and does not pass the selection or any extras.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;

public class OpenShopPayActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup mPayWayContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openshop_pay);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("确认购买");
        mPayWayContainer = (ViewGroup) findViewById(R.id.pay_way_container);
        findViewById(R.id.bt_buynow).setOnClickListener(this);
        initPayWayContainer();
    }

    private void initPayWayContainer() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup child = (ViewGroup) v;
                View button = child.getChildAt(2);
                // Read from the container tag set at the end of initPayWayContainer, so setup must
                // finish before any click.
                int lastIndex = (int) mPayWayContainer.getTag();
                int index = (int) button.getTag();
                // Tapping the selected row changes nothing. Tapping row 2 while row 0 is selected
                // checks row 2, unchecks row 0 and stores 2.
                if (lastIndex != index) {
                    ((ImageView) ((ViewGroup) mPayWayContainer.getChildAt(index)).getChildAt(2)).setImageResource(R.drawable.ic_checked);
                    ((ImageView) ((ViewGroup) mPayWayContainer.getChildAt(lastIndex)).getChildAt(2)).setImageResource(R.drawable.ic_unchecked);
                    mPayWayContainer.setTag(index);
                }
            }
        };
        // Each row must be a ViewGroup whose child at index 2 is an ImageView; that image's tag
        // becomes the row index.
        for (int i = 0; i < mPayWayContainer.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) mPayWayContainer.getChildAt(i);
            ImageView button = (ImageView) child.getChildAt(2);
            button.setTag(i);
            child.setOnClickListener(onClickListener);
        }
        mPayWayContainer.setTag(0);
        ((ImageView) ((ViewGroup) mPayWayContainer.getChildAt(0)).getChildAt(2)).setImageResource(R.drawable.ic_checked);
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_buynow:
                // No extras are attached, so the result screen reads null for GIFT_ID and id.
                startActivity(new Intent(this, OpenShopPayResultActivity.class));
                break;
        }
    }
}
