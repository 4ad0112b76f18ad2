/*
 * Lets the user pick a coupon from two tabs, each backed by a SelectCouponFragment given the same
 * "coupons" intent string and status 0 or 1. Both fragments are created up front and cached by tab
 * index. The tab click listener adds a fragment on its first showing, shows it on later ones, and
 * hides the one shown before, tracked by mLastPosition. onCreate clicks the first tab to show the
 * first list, so initTab and the cache must be ready before that click.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.BaseFragment;
import com.selnevik.nvrenbang.fragment.SelectCouponFragment;

public class SelectCouponActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Keys 0 and 1 match the tags set on the tab views.
	 */
	private SparseArray<BaseFragment> mFragCache = new SparseArray<BaseFragment>();
	private ViewGroup mCouponTab;
	private String[] mTitlse=new String[2];
	/**
	 * -1 means no tab has been shown yet, so the first click hides nothing.
	 */
	private int mLastPosition=-1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tabs add their fragments anew, so none is restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_coupon);
		
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title_center)).setText("选择优惠券");
		
		mCouponTab=(ViewGroup) findViewById(R.id.coupon_tab);
		initTab();
		
		SelectCouponFragment unusedFragment=new SelectCouponFragment();
		Bundle unusedBundle=new Bundle();
		unusedBundle.putInt("status", 0);
		unusedBundle.putString("coupons", getIntent().getStringExtra("coupons"));
		unusedFragment.setArguments(unusedBundle);
		mFragCache.put(0, unusedFragment);
		
		SelectCouponFragment usedFragment=new SelectCouponFragment();
		Bundle usedBundle=new Bundle();
		usedBundle.putInt("status", 1);
		usedBundle.putString("coupons", getIntent().getStringExtra("coupons"));
		usedFragment.setArguments(usedBundle);
		mFragCache.put(1, usedFragment);
		
		// Runs the tab listener for tab 0, which adds its fragment; this needs the tags and
		// listener from initTab and the cached fragments.
		mCouponTab.getChildAt(0).performClick();
	}

	private void initTab() {
		mCouponTab.getChildAt(2).setVisibility(View.GONE);
		mCouponTab.getChildAt(1).setVisibility(View.GONE);
		mCouponTab.getChildAt(0).setVisibility(View.GONE);
		
		// Defaults to 0 when the extra is missing.
		int availableNum=getIntent().getIntExtra("availableNum", 0);
		mTitlse[0]="可用优惠券("+availableNum+")";
		mTitlse[1]="不可用优惠券("+availableNum+")";
		
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				// Clicking the current tab again does nothing.
				if (tag != mLastPosition) {
					for (int i = 0; i < mCouponTab.getChildCount(); i++) {
						ViewGroup tabItem=(ViewGroup) mCouponTab.getChildAt(i);
						TextView tv_title = (TextView) tabItem.findViewById(R.id.tv_title);
						View selected = tabItem.findViewById(R.id.iv_bottom);
						// Only the child whose index equals the clicked tag gets the main color
						// and a visible underline.
						if (tag == i) {
							tv_title.setTextColor(getResources().getColor(R.color.shop_main_color));
							selected.setVisibility(View.VISIBLE);
						} else {
							tv_title.setTextColor(getResources().getColor(R.color.textcolor2));
							selected.setVisibility(View.INVISIBLE);
						}
					}

					BaseFragment fragment = mFragCache.get(tag);
					// Adding once and then showing and hiding keeps each fragment's state between
					// tab switches.
					if (fragment.isAdded()) {
						getSupportFragmentManager().beginTransaction().show(fragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().add(R.id.fr_container, fragment).commit();
					}

					if (mLastPosition != -1) {
						BaseFragment lastFragment = mFragCache.get(mLastPosition);
						getSupportFragmentManager().beginTransaction().hide(lastFragment).commit();
					}

					mLastPosition = tag;
				}
			}
		};
		
		// Only the first two children get tags, titles and the listener.
		for (int i = 0; i < 2; i++) {
			ViewGroup tabItem=(ViewGroup) mCouponTab.getChildAt(i);
			tabItem.setTag(i);
			tabItem.setOnClickListener(listener);
			TextView tv_title = (TextView) tabItem.findViewById(R.id.tv_title);
			tv_title.setText(mTitlse[i]);
		}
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

		default:
			break;
		}
		
	}
}
