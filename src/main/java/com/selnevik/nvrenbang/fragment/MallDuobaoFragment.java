/*
 * Shows a plain TextView reading "Fragment3" as its whole view, built in code with no layout. The
 * view, data and result hooks do nothing.
 */
package com.selnevik.nvrenbang.fragment;

import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.bean.Result;

/**
 * A simple fragment subclass.
 */
public class MallDuobaoFragment extends BaseFragment {

	@Override
	protected View getFragmentView() {
		TextView tv = new TextView(context);
		tv.setText("Fragment3");
		return tv;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initNetAndData() {
		
	}

	@Override
	protected void onSuccess(Result result) {
		
	}

	@Override
	protected void onFailed() {
		
	}

	@Override
	protected void onError() {
		
	}

}
