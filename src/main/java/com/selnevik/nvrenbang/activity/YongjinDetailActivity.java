/*
 * Two-tab screen that switches between YongjinFragment and TeamFragment using a radio group in the
 * title bar. Both fragments are cached by tab position and placed in one container, each tagged
 * with its position as text. Switching shows or adds the chosen fragment and hides the one shown
 * before, so a fragment is not replaced when the user switches away from it. Tab 0 opens first.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.BaseFragment;
import com.selnevik.nvrenbang.fragment.TeamFragment;
import com.selnevik.nvrenbang.fragment.YongjinFragment;

public class YongjinDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key 0 is the Yongjin tab and key 1 is the Team tab. Each key equals the fragment's tag, as
     * text, in the manager.
     */
    private SparseArray<BaseFragment> mFragCache = new SparseArray<>();
    private RadioGroup mTopButton;
    /**
     * -1 means nothing has been shown yet, so the first switch hides nothing.
     */
    private int mLastTab = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongjin);
        mTopButton = (RadioGroup) findViewById(R.id.rg_top);
        mTopButton.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_title_center).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_left).setOnClickListener(this);
        initFragment();
        initRadioGroup();
        // Runs after initFragment because changPage reads the cache.
        changPage(0);
    }
    
    private void initFragment() {
        // After a recreation the fragment manager has restored the tabs' fragments; they are reused.
        BaseFragment yongjin = (BaseFragment) getSupportFragmentManager().findFragmentByTag("0");
        BaseFragment team = (BaseFragment) getSupportFragmentManager().findFragmentByTag("1");
        // The tags "0" and "1" must match String.valueOf(position) in changPage, or restored
        // fragments would not be found and new ones would be created.
        mFragCache.put(0, yongjin != null ? yongjin : new YongjinFragment());
        mFragCache.put(1, team != null ? team : new TeamFragment());
    }
    
    private void initRadioGroup() {
        mTopButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        changPage(0);
                        break;
                    case R.id.rb_2:
                        changPage(1);
                        break;

                }
            }
        });
    }
    
    private void changPage(int position) {
        BaseFragment fragment = mFragCache.get(position);
        // A fragment already in the manager is only shown. Otherwise it is added under its
        // position tag.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fr_container, fragment, String.valueOf(position)).commit();
        }
        // Each step commits its own transaction: show or add first, then hide the previous tab.
        if (mLastTab > -1) {
            BaseFragment lastFragment = mFragCache.get(mLastTab);
            getSupportFragmentManager().beginTransaction().hide(lastFragment).commit();
        }
        // Remembered so the next switch knows which fragment to hide.
        mLastTab = position;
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
        }
    }
}
