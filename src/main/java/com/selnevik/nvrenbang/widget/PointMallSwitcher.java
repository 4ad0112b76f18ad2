package com.selnevik.nvrenbang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.PointMallIndex;

/**
 * Ticker of the points mall: each winner slides in on the next of its two factory views.
 */
public class PointMallSwitcher extends ViewSwitcher {

    public PointMallSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showData(PointMallIndex.DataBean.WinInfosBean info) {
        TextView tv = (TextView) getNextView().findViewById(R.id.tv_content);
        tv.setText("恭喜 " + info.nickname + " 获得 " + info.goodsName);
        showNext();
    }
}
