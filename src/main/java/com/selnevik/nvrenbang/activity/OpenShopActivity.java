/*
 * Hosts a five-tab bottom bar over one fragment container. Tab 0 starts MainActivity, and tabs 1
 * to 4 swap among cached fragments. The click listener and handleFrag share mLastTab: the listener
 * restyles the new and old tab, then handleFrag hides the old fragment and shows or adds the new
 * one. onCreate must build the tabs, then the cache, before showing tab 1. onNewIntent sends later
 * requests through the same listener.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.BaseFragment;
import com.selnevik.nvrenbang.fragment.HelpCenterFragment;
import com.selnevik.nvrenbang.fragment.MyFortuneFragment;
import com.selnevik.nvrenbang.fragment.MyShopFragment;
import com.selnevik.nvrenbang.fragment.OpenShopIndexFragment;

public class OpenShopActivity extends BaseActivity {

    /**
     * Fragments keyed by tab index 1 to 4; index 0 has no entry, so the listener must return
     * before handleFrag for tab 0.
     */
    private SparseArray<BaseFragment> mFragCahe;
    private ViewGroup mTabs;
    /**
     * -1 means nothing is shown yet, which tells the listener and handleFrag to skip restyling and
     * hiding a previous tab.
     */
    private int mLastTab = -1;
    /**
     * Indexed by tab position in the same order as the children of mTabs, so each array needs an
     * entry for every child.
     */
    private int[] mUnselectIcons = new int[]{R.drawable.ic_home_unselect, R.drawable.ic_open_shop2, R.drawable.open_shop_icon, R.drawable.ic_fortune, R.drawable.ic_help};
    private int[] mSelectIcons = new int[]{R.drawable.ic_home, R.drawable.ic_open_shop2_selecte, R.drawable.open_shop_checked_icon, R.drawable.ic_fortune_selected, R.drawable.ic_help_selected};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop);
        initTab();
        initFrag();
        // Called directly rather than through a click, so tab 1's icon and text colour are not
        // switched to their selected look here.
        handleFrag(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to tab 1 when POSITION is absent. performClick runs the normal listener, so
        // icon, colour and fragment change together, and a request for the current tab changes
        // nothing.
        int position = intent.getIntExtra("POSITION", 1);
        mTabs.getChildAt(position).performClick();
    }

    private void initTab() {
        mTabs = (ViewGroup) findViewById(R.id.tabs);
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the child index set in the loop below.
                int position = (int) v.getTag();
                // Tab 0 leaves this screen; the shown tab and its highlight stay.
                if (position == 0) {
                    startActivity(new Intent(OpenShopActivity.this, MainActivity.class));
                    return;
                }
                // Tapping the tab already shown is ignored.
                if (position != mLastTab) {
                    ViewGroup tab = (ViewGroup) mTabs.getChildAt(position);
                    ((ImageView) tab.getChildAt(0)).setImageResource(mSelectIcons[position]);
                    ((TextView) tab.getChildAt(1)).setTextColor(getResources().getColor(R.color.shop_main_color));
                    if (mLastTab > -1) {
                        ViewGroup lastTab = (ViewGroup) mTabs.getChildAt(mLastTab);
                        ((ImageView) lastTab.getChildAt(0)).setImageResource(mUnselectIcons[mLastTab]);
                        ((TextView) lastTab.getChildAt(1)).setTextColor(getResources().getColor(R.color.textcolor4));
                    }
                    handleFrag(position);
                }
            }
        };
        // Each tab child must be a ViewGroup with an ImageView at index 0 and a TextView at index
        // 1, as the listener casts them.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) mTabs.getChildAt(i);
            child.setOnClickListener(tabClickListener);
            child.setTag(i);
        }
    }

    /**
     * Without the call to super the fragment manager saves nothing, so a recreated activity holds
     * only the new fragments initFrag creates.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Hides the previous fragment, then either shows the target or adds it to fr_container on
     * first use; each step is a separate committed transaction. Added fragments are kept and later
     * only hidden or shown.
     */
    private void handleFrag(int position) {
        if (mLastTab > -1) {
            BaseFragment lastFragment = mFragCahe.get(mLastTab);
            getSupportFragmentManager().beginTransaction().hide(lastFragment).commit();
        }
        BaseFragment fragment = mFragCahe.get(position);
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fr_container, fragment)
                    .show(fragment).commit();
        }
        mLastTab = position;
    }

    private void initFrag() {
        mFragCahe = new SparseArray<>();
        MyShopFragment myShopFragment = new MyShopFragment();
        // Gives the shop fragment a listener that clicks tab 1, switching back to the index tab
        // through the normal tab path.
        myShopFragment.setExtra(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabs.getChildAt(1).performClick();
            }
        });
        mFragCahe.put(1, new OpenShopIndexFragment());
        mFragCahe.put(2, myShopFragment);
        mFragCahe.put(3, new MyFortuneFragment());
        mFragCahe.put(4, new HelpCenterFragment());
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onError() {
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }
}
