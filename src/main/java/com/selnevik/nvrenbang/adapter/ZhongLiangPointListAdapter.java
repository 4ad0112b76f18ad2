package com.selnevik.nvrenbang.adapter;

import android.app.Activity;

import com.selnevik.nvrenbang.bean.RedCoinListBean;

import java.util.List;

/**
 * Detail rows of union points; they have the shape and look of the coin rows.
 */
public class ZhongLiangPointListAdapter extends RedCoinListAdapter {

    public ZhongLiangPointListAdapter(Activity context, List<RedCoinListBean.DataBean.DetailListBean> total) {
        super(context, total);
    }
}
