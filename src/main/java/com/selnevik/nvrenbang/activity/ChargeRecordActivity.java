/*
 * Recharge history screen: a ViewPager with two tabs, online recharge records at position 0 and
 * offline transfer records at position 1. Each tab is served by a fragment created once in
 * onCreate. The "POSITION" extra picks the opening tab and defaults to 0. The network callbacks
 * are left empty.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.OfflineChargeFragment;
import com.selnevik.nvrenbang.fragment.OnlineChargeFragment;
import com.selnevik.nvrenbang.widget.PagerSlidingTabStrip;

/**
 * 充值记录
 * 
 */
public class ChargeRecordActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;
	private OnlineChargeFragment mOnlineChargeFragment;
	private OfflineChargeFragment mOfflineChargeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_record);
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_center)).setText("充值明细");
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		mTabStrip.setTextColor(getResources().getColor(R.color.textcolor1));
		mTabStrip.setTextSize(14);

		mOnlineChargeFragment = new OnlineChargeFragment();
		mOfflineChargeFragment = new OfflineChargeFragment();
		// getItem returns the same two fragment instances on every call: position 0 maps to the
		// online fragment and any other position to the offline one.
		mViewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? mOnlineChargeFragment
						: mOfflineChargeFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? "在线充值记录" : "离线转账记录";
			}

		});
		// The strip is attached only after the adapter and its page titles exist.
		mTabStrip.setViewPager(mViewPager);
		// For example, a "POSITION" of 1 opens the offline transfer records.
		mViewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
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
