/*
 * Lists the user's bank cards for receiving money. Each row shows the bank name with the card
 * number, the payee and branch on two lines, and a radio button. The radio state is read from each
 * bean's isSelect, and the adapter never changes that flag, so the caller chooses a card by
 * setting it on the beans and refreshing the list.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BankCardListBean;

import java.util.List;

/**
 * 收款银行卡：银行、卡号、收款人、开户行，选中的一行打勾
 */
public class ReceiveBankCardAdapter extends BaseAdapter {
    private Activity mContext;
    private List<BankCardListBean.DataBean> mData;

    public ReceiveBankCardAdapter(Activity context, List<BankCardListBean.DataBean> total) {
        mContext = context;
        mData = total;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_receive_bank_card, null);
        }
        // financeBanksDo must be set on every card, since its name is read without a check.
        BankCardListBean.DataBean dataBean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dataBean.financeBanksDo.name + "：" + dataBean.bankNum);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText("收款人：" + dataBean.userName + "\n开户行："
                + dataBean.bankAddress);
        ((RadioButton) convertView.findViewById(R.id.rb_select)).setChecked(dataBean.isSelect);
        return convertView;
    }
}
