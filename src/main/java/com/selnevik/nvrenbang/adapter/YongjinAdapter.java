/*
 * Lists commission entries. A type code selects a fixed label, the reason text is split into a
 * type part and a name part, one timestamp is shown as a separate date and time, and the quantity
 * is passed to tv_money. Views are reused through a ViewHolder stored as the row's tag.
 */
package com.selnevik.nvrenbang.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.YongjinListBean;
import com.selnevik.nvrenbang.global.MyApplication;

import java.text.SimpleDateFormat;
import java.util.List;

public class YongjinAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<YongjinListBean.DataBean> mData;
    /**
     * mFormater1 gives the date part and mFormater2 the time of day, both from the same timestamp.
     */
    private final SimpleDateFormat mFormater1;
    private final SimpleDateFormat mFormater2;

    public YongjinAdapter(FragmentActivity context, List<YongjinListBean.DataBean> total) {
        mData = total;
        this.context = context;
        mFormater1 = new SimpleDateFormat("yyyy-MM-dd");
        mFormater2 = new SimpleDateFormat("HH:mm:ss");
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vdh;
        if (convertView == null) {
            // Rows are inflated with the application-wide context from MyApplication.getContext().
            convertView = View.inflate(MyApplication.getContext(), R.layout.item_yongjin, null);
            vdh = new ViewHolder(convertView);
            convertView.setTag(vdh);
        } else {
            vdh = (ViewHolder) convertView.getTag();
        }
        YongjinListBean.DataBean dataBean = mData.get(position);
        // A switch on a String throws NullPointerException when type is null. A code outside "1"
        // to "8" leaves the label from the view's previous bind.
        switch (dataBean.type) {
            case "1":
                vdh.tv_yongjin_type.setText("订单补贴");
                break;
            case "2":
                vdh.tv_yongjin_type.setText("补贴奖励");
                break;
            case "3":
                vdh.tv_yongjin_type.setText("团队补贴");
                break;
            case "4":
                vdh.tv_yongjin_type.setText("分享补贴");
                break;
            case "5":
                vdh.tv_yongjin_type.setText("系统调整增加");
                break;
            case "6":
                vdh.tv_yongjin_type.setText("系统调整减少");
                break;
            case "7":
                vdh.tv_yongjin_type.setText("提现申请审核驳回");
                break;
            case "8":
                vdh.tv_yongjin_type.setText("伞下收益");
                break;
        }
        String[] split;
        if (!TextUtils.isEmpty(dataBean.reason)) {
            // Splits on the full-width comma "，", not the ASCII one. "A，B，C" shows A and B, and
            // any parts after the second are dropped. With no comma, tv_shop_name is emptied. An
            // empty reason empties both views.
            split = dataBean.reason.split("，");
            vdh.tv_shop_type.setText(split[0]);
            if (split.length > 1) {
                vdh.tv_shop_name.setText(split[1]);
            } else {
                vdh.tv_shop_name.setText("");
            }
        } else {
            vdh.tv_shop_type.setText("");
            vdh.tv_shop_name.setText("");
        }

        // Only positive timestamps are shown. The same value fills both views in the default time
        // zone, split into yyyy-MM-dd in tv_time1 and HH:mm:ss in tv_time2. Otherwise both keep
        // the text from an earlier bind.
        if (dataBean.createTime > 0) {
            vdh.tv_time1.setText(mFormater1.format(dataBean.createTime));
            vdh.tv_time2.setText(mFormater2.format(dataBean.createTime));
        }

        vdh.tv_money.setText(dataBean.quantity);

        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_yongjin_type;
        public TextView tv_shop_type;
        public TextView tv_shop_name;
        public TextView tv_time1;
        public TextView tv_time2;
        public TextView tv_money;

        public ViewHolder(View convertView) {
            tv_yongjin_type = (TextView) convertView.findViewById(R.id.tv_yongjin_type);
            tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type);
            tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        }
    }

}
