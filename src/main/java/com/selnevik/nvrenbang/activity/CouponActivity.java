/*
 * Hosts three CouponFragment instances, for statuses 0, 1 and 2, behind the tabs in coupon_tab.
 * Each tab view is tagged with its index, which is the key into both mTitlse and mFragCache. A
 * click adds or shows that fragment in fr_container and hides the one shown before. Tab titles
 * carry a count that starts at 0 and is replaced through updateTitle.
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
import com.selnevik.nvrenbang.fragment.CouponFragment;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
	private String[] mTitlse = { "未使用", "使用记录", "已过期" };
	/**
	 * -1 means no tab has been selected yet, so the first click hides nothing.
	 */
	private int mLastPosition = -1;
	private ViewGroup mCouponTab;
	/**
	 * Tab index mapped to its fragment; the index is also the status value in the fragment's
	 * arguments.
	 */
	private SparseArray<BaseFragment> mFragCache = new SparseArray<BaseFragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tabs add their fragments anew, so none is restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_coupon);
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_center)).setText("我的优惠券");
		mCouponTab = (ViewGroup) findViewById(R.id.coupon_tab);
		CouponFragment frag = new CouponFragment();//未使用
		Bundle args = new Bundle();
		args.putInt("status", 0);
		frag.setArguments(args);
		mFragCache.put(0, frag);
		frag = new CouponFragment();//使用记录
		args = new Bundle();
		args.putInt("status", 1);
		frag.setArguments(args);
		mFragCache.put(1, frag);
		frag = new CouponFragment();//过期
		args = new Bundle();
		args.putInt("status", 2);
		frag.setArguments(args);
		mFragCache.put(2, frag);
		initTab();
	}

	private void initTab() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the tab index set in the loop below.
				int position = (Integer) v.getTag();
				// A tap on the tab already shown is ignored.
				if (position == mLastPosition) {
					return;
				}
				for (int i = 0; i < mCouponTab.getChildCount(); i++) {
					ViewGroup view = (ViewGroup) mCouponTab.getChildAt(i);
					TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
					View iv_bottom = view.findViewById(R.id.iv_bottom);
					if (position == i) {
						tv_title.setTextColor(getResources().getColor(R.color.shop_main_color));
						iv_bottom.setVisibility(View.VISIBLE);
					} else {
						tv_title.setTextColor(getResources().getColor(R.color.textcolor2));
						iv_bottom.setVisibility(View.INVISIBLE);
					}
				}
				BaseFragment frag = mFragCache.get(position);
				// The first selection of a tab adds its fragment; later selections only show it
				// again.
				if (frag.isAdded()) {
					getSupportFragmentManager().beginTransaction().show(frag).commit();
				} else {
					getSupportFragmentManager().beginTransaction().add(R.id.fr_container, frag).commit();
				}
				// Hides the previous tab's fragment, skipped on the very first selection.
				if (mLastPosition != -1) {
					frag = mFragCache.get(mLastPosition);
					getSupportFragmentManager().beginTransaction().hide(frag).commit();
				}
				mLastPosition = position;
			}
		};
		for (int i = 0; i < mCouponTab.getChildCount(); i++) {
			ViewGroup view = (ViewGroup) mCouponTab.getChildAt(i);
			view.setTag(i);
			view.setOnClickListener(listener);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			// Counts start at 0 until updateTitle replaces them.
			tv_title.setText(mTitlse[i] + "(" + 0 + ")");
		}
		// Selects the first tab through the same listener, so its fragment is added and styled
		// like a user tap.
		mCouponTab.getChildAt(0).performClick();
	}

	/**
	 * nums needs at least one entry per tab, in tab order; for example {"3","1","0"} gives
	 * "未使用(3)", "使用记录(1)" and "已过期(0)".
	 */
	public void updateTitle(String[] nums) {
		for (int i = 0; i < mCouponTab.getChildCount(); i++) {
			ViewGroup view = (ViewGroup) mCouponTab.getChildAt(i);
			view.setTag(i);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_title.setText(mTitlse[i] + "(" + nums[i] + ")");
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
