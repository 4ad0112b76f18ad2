/*
 * Inflates frag_mall_discover with no title, and leaves its data, result and click hooks empty.
 * onActivityCreated only prints a trace line. MyFragmentAdapter serves pages straight from
 * fragmentList, so that list must be filled before the adapter is attached to a pager.
 */
package com.selnevik.nvrenbang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;

import java.util.List;

/**
 * 商城-逛圈
 */
public class MallDiscoverFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private View underlineDynamic;
    private View underlineRecommend;
    private List<BaseFragment> fragmentList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("MallDiscover  onActivityCreated");
    }

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.frag_mall_discover, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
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

    @Override
    public void onClick(View v) {
    }

    /**
     * FragmentStatePagerAdapter may destroy and later re-create pages as they scroll away. getItem
     * hands back the instance held in fragmentList, and the page count is that list's size. A null
     * fragmentList throws NullPointerException.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
