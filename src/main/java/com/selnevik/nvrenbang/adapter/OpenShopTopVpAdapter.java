/*
 * Builds the banner pages of the open-shop home in code, one FrameLayout per nav entry. Each page
 * has a cropped image filling it, with the entry's name centered on top in white 20 sp text. Pages
 * are created in instantiateItem and removed in destroyItem. The page view itself is the key
 * object, which is why isViewFromObject compares by identity. A null list gives zero pages.
 */
package com.selnevik.nvrenbang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.OpenShopIndexBean;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.util.List;

/**
 * Banners of the open-shop home: one page per nav entry, page index equal to list index.
 */
public class OpenShopTopVpAdapter extends PagerAdapter {

    private List<OpenShopIndexBean.DataBean.NavListBean> mData;

    public OpenShopTopVpAdapter(List<OpenShopIndexBean.DataBean.NavListBean> navList) {
        mData = navList;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OpenShopIndexBean.DataBean.NavListBean bean = mData.get(position);
        FrameLayout page = new FrameLayout(container.getContext());
        // The light background shows while the image loads, and it stays for an entry that has no
        // image URL.
        page.setBackgroundResource(R.color.shop_main_color_light);
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(container.getContext());
        name.setText(bean.name);
        name.setTextSize(20);
        name.setTextColor(container.getResources().getColor(R.color.white));
        page.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A null or empty imgUrl skips loading, leaving only the name over the background color.
        if (bean.imgUrl != null && bean.imgUrl.length() > 0) {
            GlideUtil.getInstance().display(iv, bean.imgUrl);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned, so the container holds only the
        // pages the pager still keeps.
        container.removeView((View) object);
    }
}
