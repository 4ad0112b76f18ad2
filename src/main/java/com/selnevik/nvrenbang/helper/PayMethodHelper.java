package com.selnevik.nvrenbang.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * 支付方式：布局的第 i 个子项就是支付方式 i（0 余额，1 微信，2 支付宝），点击选中。
 */
public class PayMethodHelper implements View.OnClickListener {
    private final ViewGroup layout;
    private int curPayType;

    private PayMethodHelper(ViewGroup layout) {
        this.layout = layout;
    }

    public static PayMethodHelper init(ViewGroup layout, int defaultType) {
        PayMethodHelper helper = new PayMethodHelper(layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(helper);
        }
        helper.select(defaultType);
        return helper;
    }

    /**
     * 隐藏一种支付方式；隐藏的是当前选中的，就选第一个还显示的。
     */
    public void setHide(int type) {
        layout.getChildAt(type).setVisibility(View.GONE);
        if (type == curPayType) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    select(i);
                    break;
                }
            }
        }
    }

    public int getCurPayType() {
        return curPayType;
    }

    @Override
    public void onClick(View v) {
        select((Integer) v.getTag());
    }

    private void select(int type) {
        curPayType = type;
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(i == type);
        }
    }
}
