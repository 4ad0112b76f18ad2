/*
 * Lists the user's bank cards, showing each card's bank icon and name plus an edit button. Every
 * row's edit button shares one listener set through setEditClickListener. That listener learns
 * which row was tapped from the position stored in the button's tag.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BankCardListBean;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.BitmapHelper;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private Activity mContext;
    private List<BankCardListBean.DataBean> mData;
    private View.OnClickListener mEditClickListener;

    public BankCardAdapter(Activity context, List<BankCardListBean.DataBean> total) {
        mContext = context;
        mData = total;
    }
    /**
     * getView attaches whatever listener is set at bind time, so a change here reaches only rows
     * bound afterwards, and a null listener leaves edit taps unhandled.
     */
    public void setEditClickListener(View.OnClickListener listener){
        mEditClickListener = listener;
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
        if (convertView == null) {
            // Inflated with the application context rather than the activity held in mContext.
            convertView = View.inflate(MyApplication.getContext(), R.layout.item_bank_card, null);
        }

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView main = (ImageView) convertView.findViewById(R.id.iv_main);
        View tv_edit = convertView.findViewById(R.id.tv_edit);
        // The shared listener reads this tag to find out which card was tapped.
        tv_edit.setTag(position);
        tv_edit.setOnClickListener(mEditClickListener);

        BankCardListBean.DataBean dataBean = mData.get(position);
        BankCardListBean.DataBean.FinanceBanksBean financeBanks = dataBean.financeBanks;
        BankCardListBean.DataBean.FinanceBanksBean financeBanksDo = dataBean.financeBanksDo;

        if (financeBanks != null) {
            BitmapHelper.getBitmapUtils().display(main, financeBanks.icon);
            tv_name.setText(financeBanks.name);
        }

        // financeBanksDo is applied after financeBanks, so when both exist its icon and name win.
        // When neither exists, the icon load gets null and the name is cleared, so a recycled row
        // keeps nothing from its previous card.
        if (financeBanksDo != null) {
            BitmapHelper.getBitmapUtils().display(main, financeBanksDo.icon);
            tv_name.setText(financeBanksDo.name);
        }
        if (financeBanks == null && financeBanksDo == null) {
            BitmapHelper.getBitmapUtils().display(main, null);
            tv_name.setText("");
        }

        return convertView;
    }
}
