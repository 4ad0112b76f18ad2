/*
 * Service choice screen: each of three options puts a "type" of "0", "1" or "2" into the incoming
 * extras and opens ChooseHelpResonActivity with all of them. The launching intent's extras are
 * kept as one Bundle and changed in place, so a later tap overwrites the type set by an earlier
 * one. A static instance field points to the live screen from onCreate until that screen's own
 * onDestroy.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;

/**
 * 请求帮助界面
 *
 */
public class ChooseHelpActivity extends BaseActivity implements View.OnClickListener {
    private Bundle extras;
    public static ChooseHelpActivity instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_help);
        instance = this;
        // Null when the launching intent carried no extras; the three options then do nothing.
        extras = getIntent().getExtras();
        initTitle();
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        // Hides the default title and the more icon, and shows the centred title instead.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("服务选择");
        findViewById(R.id.iv_more).setVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
    }

    @Override
    public void onSuccess(Result result) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                if (extras != null) {
                    // The other values from the caller pass through to the next screen unchanged.
                    extras.putString("type", "0");
                    Intent intent = new Intent(this, ChooseHelpResonActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.ll2:
                if (extras != null) {
                    extras.putString("type", "1");
                    Intent intent = new Intent(this, ChooseHelpResonActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.ll3:
                if (extras != null) {
                    extras.putString("type", "2");
                    Intent intent = new Intent(this, ChooseHelpResonActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.iv_left:
                // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points here, so a newer instance created
        // before this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
