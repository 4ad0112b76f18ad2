/*
 * Loads the user's invite code and number of invited managers from MY_INVITE. From this screen the
 * user can copy the code, view the invited people, or open the share screen. onSuccess reads the
 * reply with org.json and fills the code view and mNum. Both follow-up screens receive mNum as the
 * "NUM" extra, so before a successful load they get "0".
 */
package com.selnevik.nvrenbang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请: the user's invite code (MY_INVITE) to copy, the invited managers, and the invitation to
 * share.
 */
public class MyInviteActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCode;
    /**
     * Invite count kept as the server's string; it starts at "0" and is passed on to later
     * screens.
     */
    private String mNum = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ((TextView) findViewById(R.id.tv_title_center)).setText("我的邀请");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.ll_invited).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);
        mTvCode = (TextView) findViewById(R.id.tv_invite_code);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        // Each attempt, including a reload, shows the loading view first.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The request carries no body; MY_INVITE serves as both tag and URL.
        request.post(UrlUtils.MY_INVITE, UrlUtils.MY_INVITE, null);
    }

    @Override
    public void onSuccess(Result result) {
        // Loading is cleared before parsing, so a rejected status or bad JSON shows a toast over
        // the content instead of the error view.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        try {
            JSONObject json = new JSONObject(result.result);
            if (json.getInt("status") != 1) {
                ToastUtils.showCusToast(json.getString("msg"));
                return;
            }
            // A missing data, inviteCode or inviteNum key throws JSONException and ends in the
            // "数据获取失败" toast.
            JSONObject data = json.getJSONObject("data");
            mTvCode.setText(data.getString("inviteCode"));
            mNum = data.getString("inviteNum");
            ((TextView) findViewById(R.id.tv_invite_num)).setText("已邀店长(" + mNum + ")");
        } catch (JSONException e) {
            ToastUtils.showCusToast("数据获取失败");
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
            case R.id.tv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the code view shows at that moment, which before a successful
                // load is the layout's initial text.
                clipboard.setPrimaryClip(ClipData.newPlainText("inviteCode", mTvCode.getText()));
                ToastUtils.showCusToast("已复制到剪贴板");
                break;
            case R.id.ll_invited:
                // The invited-people screen receives the count as a string in the "NUM" extra.
                startActivity(new Intent(this, InvitePepleDetailActivity.class).putExtra("NUM", mNum));
                break;
            case R.id.bt_share:
                startActivity(new Intent(this, ShareShopActivity.class).putExtra("NUM", mNum));
                break;
        }
    }
}
