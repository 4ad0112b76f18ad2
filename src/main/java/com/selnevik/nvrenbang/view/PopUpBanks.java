/*
 * Builds a full-width popup whose ListView shows each bank's name in the list's order. Callers
 * attach item clicks through getListView and use getData to turn a clicked position back into its
 * bank, since the adapter's rows follow the data's order.
 */
package com.selnevik.nvrenbang.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selnevik.nvrenbang.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户银行选择弹窗：锚点下方列出银行名称
 */
public class PopUpBanks extends PopupWindow {
    private ListView mListView;
    private List<BankListBean.DataBean> mData;

    public PopUpBanks(Activity activity, List<BankListBean.DataBean> data) {
        super(activity);
        mData = data;
        List<String> names = new ArrayList<>();
        // data must not be null; an empty list gives an empty popup.
        for (BankListBean.DataBean bank : data) {
            names.add(bank.name);
        }
        mListView = new ListView(activity);
        mListView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that, together with setOutsideTouchable, a touch outside closes
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public ListView getListView() {
        return mListView;
    }

    public List<BankListBean.DataBean> getData() {
        return mData;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
