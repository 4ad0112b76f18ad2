/*
 * Hosts a LocalImgFragment for picking an image, and passes it the caller's "iscrop" flag and
 * aspect ratio as fragment arguments. Missing extras default to no crop at 2 by 1. Any click on a
 * registered view closes the screen.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.LocalImgFragment;

/**
 * 选择图片
 */
public class PicturePreviewActivity extends BaseActivity implements View.OnClickListener {
  public static final int IMG_GET = 20;
  private LocalImgFragment mLocalFrag;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.acticity_picture_preview);

    iniTitle();
    initView();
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

  private void initView() {
    boolean iscrop = getIntent().getBooleanExtra("iscrop", false);
    // Without these extras, the fragment receives an aspect ratio of 2 by 1.
    int aspectX = getIntent().getIntExtra("aspectX", 2);
    int aspectY = getIntent().getIntExtra("aspectY", 1);
    mLocalFrag = new LocalImgFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("iscrop", iscrop);
    bundle.putInt("aspectX", aspectX);
    bundle.putInt("aspectY", aspectY);
    mLocalFrag.setArguments(bundle);
    // The fragment is added into fram_container and reads its settings from this bundle.
    getSupportFragmentManager().beginTransaction().add(R.id.fram_container, mLocalFrag).commit();
  }

  private void iniTitle() {
    findViewById(R.id.tv_title_center).setVisibility(View.GONE);
    findViewById(R.id.iv_left).setOnClickListener(this);
    ((TextView) findViewById(R.id.tv_title_left)).setText("选择图片");
    findViewById(R.id.tv_title_left).setVisibility(View.VISIBLE);
  }

  /**
   * 点击取消
   */
  @Override
  public void onClick(View v) {
    // Only iv_left is registered with this listener, so every click here acts as a cancel.
    finish();
  }
}
