/*
 * Lists withdrawal records, showing the amount with a leading minus sign, the creation day and a
 * status label coloured by status code. Rows are reused through a ViewHolder stored as the view's
 * tag.
 */
package com.selnevik.nvrenbang.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.WithDrawRecordActivity;
import com.selnevik.nvrenbang.bean.WithdrawRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class WithDrawRecordAdapter extends BaseAdapter {

    private WithDrawRecordActivity mContext;
    private List<WithdrawRecordBean.DataBean> mData;
    private final SimpleDateFormat mFormater;

    public WithDrawRecordAdapter(WithDrawRecordActivity context, List<WithdrawRecordBean.DataBean> total) {
        mContext = context;
        mData = total;
        mFormater = new SimpleDateFormat("yyyy-MM-dd");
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vdh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_withdraw_record, null);
            vdh = new ViewHolder(convertView);
            convertView.setTag(vdh);
        } else {
            vdh = (ViewHolder) convertView.getTag();
        }
        WithdrawRecordBean.DataBean data = mData.get(position);
        // The amount is prefixed as text, so a money value of 100 shows as -100.
        vdh.tv_money.setText("-" + data.money);
        // Only a positive timestamp is formatted, as yyyy-MM-dd. Otherwise tv_time keeps the text
        // from an earlier bind of a recycled view.
        if (data.createTime > 0) {
            vdh.tv_time.setText(mFormater.format(data.createTime));
        }
        // Codes 2 and 4 share the green resource colour, and code 3 uses the platform red. Any
        // other code leaves the label and colour from the view's previous bind.
        switch (data.status) {
            case 1:
                vdh.tv_status.setText("审核中");
                vdh.tv_status.setTextColor(mContext.getResources().getColor(R.color.shop_main_color_light));
                break;
            case 2:
                vdh.tv_status.setText("审核通过");
                vdh.tv_status.setTextColor(mContext.getResources().getColor(R.color.textcolor_green));
                break;
            case 3:
                vdh.tv_status.setText("未通过");
                vdh.tv_status.setTextColor(Color.RED);
                break;
            case 4:
                vdh.tv_status.setText("已打款");
                vdh.tv_status.setTextColor(mContext.getResources().getColor(R.color.textcolor_green));
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_money;
        public TextView tv_yue;
        public TextView tv_status;
        public TextView tv_time;

        /**
         * tv_yue is looked up here but is not bound in getView.
         */
        public ViewHolder(View convertView) {
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_yue = (TextView) convertView.findViewById(R.id.tv_yue);
            tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }
}
