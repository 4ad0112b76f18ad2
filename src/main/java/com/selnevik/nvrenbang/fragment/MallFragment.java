/*
 * Hosts the mall's three content tabs (home index, cart and shop-mine fragments) in the R.id.vp
 * container, plus two action tabs that open other screens. initView fills mFragCahce under keys 0
 * to 2, wires the tab bar, then selects tab 0. setTabSelected adds the chosen fragment the first
 * time, shows it, hides the others and swaps icons and text colors. The fragment registers with
 * the default EventBus in onCreate and unregisters in onDestroy; its BusTabChange handler does
 * nothing.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.LoginActivity;
import com.selnevik.nvrenbang.activity.OpenShopActivity;
import com.selnevik.nvrenbang.activity.PointMallActivity;
import com.selnevik.nvrenbang.bean.BusTabChange;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.SPUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城
 *
 */
public class MallFragment extends BaseFragment {
	private List<View> mTabs;
	private TabClickListener mTabClickListener;
	/**
	 * Keys 0, 1 and 2 match mTabs positions. Each fragment is created once and reused, so
	 * switching tabs keeps its state.
	 */
	private Map<Integer, BaseFragment> mFragCahce = new HashMap<>();
	/**
	 * Indexed by tab position, so each array needs one icon per entry in mTabs (three).
	 */
	private int[] selectedIds = new int[] {R.drawable.ic_home, R.drawable.ic_cart, R.drawable.ic_mine };
	private int[] unSelectIds = new int[] {R.drawable.ic_home_unselect, R.drawable.ic_cart_unselect, R.drawable.ic_mine_unselect };

	private boolean tabChangeFlag;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here, paired with registering in onCreate, means the bus holds no
		// reference to this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(BusTabChange busTabChange) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected View getFragmentView() {
		return View.inflate(context, R.layout.fragment_mall, null);
	}
	
	@Override
	public boolean getTitleEnable() {
		return false;
	}

	@Override
	protected void initView() {
		mFragCahce.put(0, new MallHomeIndexFragment2());
		MallCartFragment mallCartFragment = new MallCartFragment();
		// The cart's extra click switches back to the home tab, position 0.
		mallCartFragment.setExtra(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setTabSelected(0);
			}
		});
		mFragCahce.put(1, mallCartFragment);
		mFragCahce.put(2, new ShopMineFragment());

		// initTabs fills mTabs, which setTabSelected loops over, so it must run first.
		initTabs();
		
		setTabSelected(0);
	}

	private void setTabSelected(int position) {
		for (int i = 0; i < mTabs.size(); i++) {
			LinearLayout child = (LinearLayout) mTabs.get(i);
			ImageView iv = (ImageView) child.getChildAt(0);
			TextView tv = (TextView) child.getChildAt(1);
			BaseFragment frag = mFragCahce.get(i);
			if (position == i) {
				if (frag.isAdded()) {
					// A fragment already added is only shown again. Each tab's show or hide is
					// committed as its own transaction.
					getFragmentManager().beginTransaction().show(frag).commit();
				} else {
					if (i == 1) {
						// Only the cart, position 1, is added with the tag "discover_fragment", so
						// it can be found by that tag.
						getFragmentManager().beginTransaction().add(R.id.vp, frag, "discover_fragment").show(frag).commit();
					} else {
						getFragmentManager().beginTransaction().add(R.id.vp, frag).show(frag).commit();
					}
				}
				iv.setImageResource(selectedIds[i]);
				tv.setTextColor(getResources().getColor(R.color.mall_tab_color));
			} else {
				// Tabs never opened are not added yet, so there is nothing to hide.
				if (frag.isAdded()) {
					getFragmentManager().beginTransaction().hide(frag).commit();
				}
				iv.setImageResource(unSelectIds[i]);
				tv.setTextColor(getResources().getColor(R.color.textcolor4));
			}
		}
	}

	private void initTabs() {
		mTabClickListener = new TabClickListener();
		LinearLayout tabs = (LinearLayout) fragmentView.findViewById(R.id.tabs);
		mTabs = new ArrayList<View>();
		// Children 0, 3 and 4 are content tabs and map to positions 0 to 2. Children 1 and 2 get
		// the click listener but are not in mTabs, so setTabSelected never restyles them.
		mTabs.add(tabs.getChildAt(0));
		tabs.getChildAt(1).setOnClickListener(mTabClickListener);
		tabs.getChildAt(2).setOnClickListener(mTabClickListener);
		mTabs.add(tabs.getChildAt(3));
		mTabs.add(tabs.getChildAt(4));
		for (int i = 0; i < mTabs.size(); i++) {
			LinearLayout child = (LinearLayout) mTabs.get(i);
			TextView tv = (TextView) child.getChildAt(1);
			child.setOnClickListener(mTabClickListener);
			// Only the text colors are set here; the icons are first set by the setTabSelected(0)
			// call in initView.
			if (i == 0) {
				tv.setTextColor(getResources().getColor(R.color.mall_tab_color));
			} else {
				tv.setTextColor(getResources().getColor(R.color.textcolor4));
			}

		}
	}

	class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Defaults to 0, so an unmatched id falls back to the home tab.
			int position = 0;
			if (v.getId() == R.id.tab2) {
				// tab2 and tab5 open a screen instead of switching tabs. The "IS_LOGIN" flag
				// defaults to false, so when it is missing the user is sent to the login screen.
				if (SPUtil.getBoolean(context, "IS_LOGIN", false)) {
					startActivity(new Intent(context, OpenShopActivity.class));
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
			} else if (v.getId() == R.id.tab5) {
				if (SPUtil.getBoolean(context, "IS_LOGIN", false)) {
					startActivity(new Intent(context, PointMallActivity.class));
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
			} else {
				// Maps tab1, tab3 and tab4 to positions 0, 1 and 2, the keys of mFragCahce.
				switch (v.getId()) {
					case R.id.tab1:
						position = 0;
						break;
					case R.id.tab3:
						position = 1;
						break;
					case R.id.tab4:
						position = 2;
						break;
					default:
						break;
				}

				setTabSelected(position);
			}
		}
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
