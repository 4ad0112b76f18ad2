/*
 * Screen for the user's saved items. It sets up a custom title bar and finds a MallCollectFragment
 * declared in the layout, which holds the content. The edit icon and the finish button switch the
 * fragment's edit mode through onEdit. The title bar changes (right icons hidden, finish button
 * and "编辑" shown, or the reverse) only when onEdit returns true. The network callbacks have empty
 * bodies.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.MallCollectFragment;
import com.selnevik.nvrenbang.utils.ScreenUtils;

/**
 * 我的收藏
 */
public class MallCollectActivity extends BaseActivity implements View.OnClickListener {
	private MallCollectFragment mFragment;
	private View mRightLayout;
	private View mFinish;
	private TextView mTitle;
	public static int GOOD = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_collect_and_message);
		init();
	}

	private void init(){
		View view = findViewById(R.id.layout_title);
		// Top padding equal to the status bar height keeps the title content below the status bar.
		view.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);

		mFinish = findViewById(R.id.bt_finish);
		mFinish.setOnClickListener(this);

		// iv_zoom is hidden, while the right icon layout stays visible for iv_edit.
		findViewById(R.id.iv_zoom).setVisibility(View.GONE);
		findViewById(R.id.iv_left).setOnClickListener(this);

		mRightLayout = findViewById(R.id.right_icon_layout);
		mRightLayout.setVisibility(View.VISIBLE);

		findViewById(R.id.iv_edit).setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.tv_title_center);
		mTitle.setText("我的收藏");
		mTitle.setVisibility(View.VISIBLE);

		// The fragment comes from the layout, so it exists once setContentView has run; onClick
		// relies on this field.
		mFragment = (MallCollectFragment) getSupportFragmentManager().findFragmentById(R.id.frag);
	}

	@Override
	public boolean getTitleEnable() {
		return false;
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
		switch (v.getId()){
			case R.id.bt_finish:
				// onEdit(false) asks the fragment to leave edit mode; the title bar is restored
				// only if it returns true.
				if (mFragment.onEdit(false)){
					mFinish.setVisibility(View.GONE);
					mRightLayout.setVisibility(View.VISIBLE);
					mTitle.setText("我的收藏");
				}
				break;
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_edit:
				if (mFragment.onEdit(true)){
					mRightLayout.setVisibility(View.GONE);
					mFinish.setVisibility(View.VISIBLE);
					mTitle.setText("编辑");
				}
				break;
			default:
				break;
		}
	}
}
