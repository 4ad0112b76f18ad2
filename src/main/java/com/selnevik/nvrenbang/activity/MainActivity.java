/*
 * Hosts the mall home screen. onCreate places a MallFragment in fl_container, starts
 * DownLoadService and a version check, and prepares a dialog for the current activity banner. For
 * a user who is not logged in, it posts a request; onSuccess loads the reply's banner image into
 * the dialog, links it to IssueDetailActivity and shows it. Back needs two presses within 2000 ms
 * to end the process. Each resume calls listenChat and copies the member id into the inherited
 * requestBean.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CurEventBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.MallFragment;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.service.DownLoadService;
import com.selnevik.nvrenbang.utils.CheckVersionUtils;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.DialogCenter;

public class MainActivity extends BaseActivity{
    private MallFragment mallFragment;
    private long currentBackPressedTime = 0;
    private DialogCenter mEventDialog;
    private ImageView mEventImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The transaction is committed exactly once, by whichever branch runs.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (mallFragment == null) {
            mallFragment = new MallFragment();
            if (mallFragment.isAdded()) {
                fragmentTransaction.show(mallFragment).commit();
            } else {
                fragmentTransaction.add(R.id.fl_container,mallFragment).commit();
            }
        } else {
            if (mallFragment.isAdded()) {
                fragmentTransaction.show(mallFragment).commit();
            } else {
                fragmentTransaction.add(R.id.fl_container,mallFragment).commit();
            }
        }
        checkVersion();
        // The dialog is built once per onCreate; onSuccess only sets its image and click handler
        // before showing it.
        mEventDialog = new DialogCenter(this);
        mEventDialog.setContentView(R.layout.dialog_event);
        mEventDialog.getContentView().findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });
        // Kept in a field so onSuccess can load the banner into it.
        mEventImg = (ImageView)mEventDialog.getContentView().findViewById(R.id.iv_main);
        boolean isLogin = SPUtil.getBoolean(this, "IS_LOGIN", false);
        // 未登录时请求当前活动，用于弹窗展示
        if (!isLogin) {
            // The URL doubles as the tag, and no body is sent.
            request.post("https://api.shop.example/zbds/portal/api/mall/activity/findone",
                    "https://api.shop.example/zbds/portal/api/mall/activity/findone", null);
        }
    }

    private void checkVersion() {
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
        CheckVersionUtils checkVersionUtils = new CheckVersionUtils(this);
        checkVersionUtils.checkVersion(null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    /**
     * Nothing is written into outState, not even the superclass's state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        // The first press always shows the toast because the stored time starts at 0; for example,
        // a press at 10000 ms stores it, and a second press at 11500 ms differs by 1500, which is
        // not above 2000, so the process exits.
        if (System.currentTimeMillis() - currentBackPressedTime > 2000){
            currentBackPressedTime = System.currentTimeMillis();
            ToastUtils.showToast("再按一次返回键退出程序");
        } else {
            // Umeng analytics is told the process is ending before System.exit(0) stops it.
            MobclickAgent.onKillProcess(MyApplication.getContext());
            System.exit(0);
        }
    }

    @Override
    public void onSuccess(Result result) {
        // result.tag is not checked; every reply is parsed as a CurEventBean.
        CurEventBean curEventBean = Json_U.fromJson(result.result, CurEventBean.class);
        // The dialog appears only for status 1 with non-null data; otherwise nothing happens.
        if (curEventBean.status == 1 && curEventBean.data != null){
            // Declared final so the click listener can capture it; a tap opens IssueDetailActivity
            // with articleId as the "id" extra and closes the dialog.
            final CurEventBean.DataBean data = curEventBean.data;
            GlideUtil.getInstance().display(mEventImg,data.imgUrl);
            mEventImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this,IssueDetailActivity.class).putExtra("id",data.articleId));
                    mEventDialog.dismiss();
                }
            });
            mEventDialog.show();
        }

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, before super.onResume().
        MyApplication.getInstance().listenChat();
        initJpush();
        super.onResume();
    }

    private void initJpush() {
        // Only copies the member id into the inherited requestBean; nothing is sent here.
        requestBean.memId = MyApplication.getInstance().getMemId();
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's in-memory cache when this activity is destroyed.
        Glide.get(MyApplication.getContext()).clearMemory();
        super.onDestroy();
    }
}
