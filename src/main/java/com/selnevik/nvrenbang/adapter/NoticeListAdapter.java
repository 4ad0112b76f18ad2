/*
 * Shows notices in a list, one row per notice, with its message and send date. A notice whose open
 * flag is 1 is drawn in the read style through tv_read. Any other value draws it in the unread
 * style through tv_unread and tv_messeage. The send time is turned into a year-month-day string by
 * getDateToString.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.NoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知适配器
 */
public class NoticeListAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeBean.DataBean> list;

	public NoticeListAdapter(Context context,
			List<NoticeBean.DataBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_noticeitem, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
			viewHolder.tv_messeage = (TextView) convertView.findViewById(R.id.tv_messeage);
			viewHolder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			viewHolder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
			// This cast requires the context to be an Activity. The color_change extra is read
			// only when a row is first inflated, and the recolor stays on that view for every
			// later reuse.
			boolean change = ((Activity)context).getIntent().getBooleanExtra("color_change",false);
			if(change){
				viewHolder.tv_unread.setTextColor(context.getResources().getColor(R.color.shop_main_color));
				viewHolder.tv_sendtime.setTextColor(context.getResources().getColor(R.color.shop_main_color));
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 获取数据
		String time = getDateToString(list.get(position).getSendTime());
		// Each branch sets all three visibilities, so a recycled row that switches between read
		// and unread shows no leftover view.
		if(list.get(position).getIsOpen() == 1){
			viewHolder.tv_unread.setVisibility(View.GONE);
			viewHolder.tv_messeage.setVisibility(View.GONE);
			viewHolder.tv_read.setVisibility(View.VISIBLE);
			viewHolder.tv_read.setText(list.get(position).getMessage());
			viewHolder.tv_sendtime.setText(time);
		} else {
			viewHolder.tv_unread.setVisibility(View.VISIBLE);
			viewHolder.tv_messeage.setVisibility(View.VISIBLE);
			viewHolder.tv_read.setVisibility(View.GONE);
			// Unread text gets ten leading spaces; read text in tv_read gets none.
			viewHolder.tv_messeage.setText("          " + list.get(position).getMessage());
			viewHolder.tv_sendtime.setText(time);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_sendtime;      // 时间
		public TextView tv_unread;  // 未读消息
		public TextView tv_messeage;
		public TextView tv_read;
	}

	//转化日期
	public String getDateToString(Long time) {
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(d);
	}

}
