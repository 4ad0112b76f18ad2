/*
 * Loads the user's shop invitation from INVITE_MY_SHOP and shows its title, content and link. From
 * here the user can share it or view the managers already invited. onSuccess reads imgUrl, title,
 * content and url from data into mShare, and the share button needs mShare, so the button does
 * nothing until a load succeeds. The invited count comes from the NUM extra; it is shown in the
 * label and passed unchanged to the invited list page.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ShareBean;
import com.selnevik.nvrenbang.utils.ShareDialogUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请开店: the user's invitation link (INVITE_MY_SHOP), shared through the share dialog, and the
 * managers already invited ("NUM").
 */
public class ShareShopActivity extends BaseActivity implements View.OnClickListener {

    private ShareBean mShare;
    private String mNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_shop);
        ((TextView) findViewById(R.id.tv_title_center)).setText("邀请开店");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);
        findViewById(R.id.ll_invited).setOnClickListener(this);
        // When the extra is absent mNum is null, and the label reads 已邀店长(null).
        mNum = getIntent().getStringExtra("NUM");
        ((TextView) findViewById(R.id.tv_invite_num)).setText("已邀店长(" + mNum + ")");
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        request.post(UrlUtils.INVITE_MY_SHOP, UrlUtils.INVITE_MY_SHOP, null);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        try {
            JSONObject json = new JSONObject(result.result);
            // A refused reply leaves mShare unset, so sharing stays off, and the page stays in the
            // success state without offering a reload.
            if (json.getInt("status") != 1) {
                ToastUtils.showCusToast(json.getString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // getString throws for a missing key, so a reply lacking any of the four fields falls
            // to the catch and leaves mShare as it was.
            mShare = new ShareBean(this, data.getString("imgUrl"), data.getString("title"), data.getString("content"), data.getString("url"));
            ((TextView) findViewById(R.id.tv_share_title)).setText(mShare.title);
            ((TextView) findViewById(R.id.tv_share_content)).setText(mShare.content);
            ((TextView) findViewById(R.id.tv_url)).setText(mShare.url);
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
            case R.id.bt_share:
                // Ignores taps made before the invitation has loaded.
                if (mShare != null) {
                    ShareDialogUtils.init(this, mShare.imgUrl, mShare.title, mShare.content, mShare.url);
                    ShareDialogUtils.show();
                }
                break;
            case R.id.ll_invited:
                startActivity(new Intent(this, InvitePepleDetailActivity.class).putExtra("NUM", mNum));
                break;
        }
    }
}
