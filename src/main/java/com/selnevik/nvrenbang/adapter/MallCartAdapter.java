/*
 * Renders a shopping cart as one flat list that mixes shop header rows (CartListTitleBean) and
 * goods rows (CartListBean.MallGoodsEntity), with a separate layout for each kind. The adapter
 * itself changes only a few fields on the list's objects: check flags and the header's edit label.
 * It reports each user action to the Handler given at construction as a Message whose what is one
 * of the public codes and whose obj is the row position. The list is held by reference, so its
 * owner and this adapter share it, and every position in a message indexes into it. Tapping a
 * goods picture or the goods body opens goods details through OrderManageUtils.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CartListBean;
import com.selnevik.nvrenbang.bean.CartListTitleBean;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.OrderManageUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MallCartAdapter extends BaseAdapter {

    /**
     * Created once per adapter and shared by the two listeners that open goods details.
     */
    private final OrderManageUtils orderManageUtils;
    /**
     * Shared with the caller; an element that is not a CartListTitleBean is treated as a goods row
     * and cast to MallGoodsEntity.
     */
    private List<Object> list;
    private Context context;
    /**
     * Receives every user action; sendMessage queues the message on the handler's looper, so
     * handling runs after the click callback has returned.
     */
    private Handler handler;
    /**
     * Message.what codes sent to the handler; for each of them obj carries the row position as an
     * Integer, and GOODS_CHANG_QUANTITY also carries the new count in arg1.
     */
    public static final int SHOP_CHECKED = 1;
    public static final int GOODS_CHECKED = 2;
    public static final int GOODS_EDIT = 3;
    public static final int GOODS_COMPLETE = 4;
    public static final int GOODS_DELETE = 5;
    public static final int GOODS_REDUCE = 6;
    public static final int GOODS_ADD = 7;
    public static final int GOODS_CHANG_QUANTITY = 8;

    /**
     * Sent when the spec-change area of a goods row is tapped.
     */
    public static final int UPDATE_GOODS_SPEC = 9;

    public MallCartAdapter(Handler handler , Context context, List<Object> list) {
        this.list = list;
        this.handler = handler;
        this.context = context;
        orderManageUtils = new OrderManageUtils();
    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so rows added or removed by its owner appear once
        // notifyDataSetChanged is called.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id shifts when rows before it are removed.
        return position;
    }

    /**
     * 返回的条目类型的总数
     */
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns (0 and 1), so that ListView keeps
        // separate recycle pools for header and goods layouts.
        return 2;
    }

    /**
     * 获取当前条目的类型
     */
    @Override
    public int getItemViewType(int position) {
        Object o = list.get(position);
        // Header beans are type 0; everything else is type 1 and is later cast to MallGoodsEntity
        // in getView.
        return o instanceof CartListTitleBean ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CartListBean.MallGoodsEntity mallGoodsEntity;

        // The "0.00" pattern always shows two decimals, e.g. 12.5 becomes 12.50 and 3 becomes
        // 3.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        int itemViewType = getItemViewType(position);
        // Because there are two view types, a recycled convertView always has the layout of this
        // row's type and can be reused without checking it.
        if (itemViewType == 0) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_item_cartlist_title, null);
            }
            // getHolder caches the looked-up child views in the view's tag, so findViewById runs
            // only once per inflated view.
            ViewHolder holder = ViewHolder.getHolder(convertView);
            CartListTitleBean cartListTitleBean = (CartListTitleBean) list.get(position);
            holder.tv_shopName.setText(cartListTitleBean.title);
            holder.tv_edit.setText(cartListTitleBean.editContent);
            holder.cb_check_shop.setChecked(cartListTitleBean.isChecked);
            // Listeners are reattached on every bind so that they capture this row's position
            // instead of the position the recycled view showed last.
            holder.cb_check_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read from the list at click time rather than reusing the bean captured
                    // when the row was bound.
                    CartListTitleBean cartListTitleBean = (CartListTitleBean) list.get(position);
                    CheckBox cb = (CheckBox) v;
                    boolean checked = cb.isChecked();
                    // The CheckBox has already toggled itself when onClick runs, so its new state
                    // is copied into the bean; this listener changes none of the shop's goods
                    // rows.
                    cartListTitleBean.isChecked = checked;
                    //发消息,更新列表
                    Message msg = Message.obtain();
                    msg.what = SHOP_CHECKED;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartListTitleBean cartListTitleBean = (CartListTitleBean) list.get(position);
                    Message msg = Message.obtain();
                    TextView textView = (TextView) v;
                    String trim = textView.getText().toString().trim();
                    // The current label decides the direction: the edit label switches to the
                    // complete label and sends GOODS_EDIT, while any other text switches back and
                    // sends GOODS_COMPLETE. editContent is updated as well, so a later rebind
                    // shows the same label.
                    if ("编辑".equals(trim)) {
                        //这时候是"编辑"
                        msg.what = GOODS_EDIT;
                        cartListTitleBean.editContent = "完成";
                        textView.setText("完成");
                    } else {
                        //这时候是"完成"
                        msg.what = GOODS_COMPLETE;
                        cartListTitleBean.editContent = "编辑";
                        textView.setText("编辑");
                    }
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_item_cartlist_content, null);
            }

            ViewHolder holder = ViewHolder.getHolder(convertView);
            holder.et_quantity.setTag("quantity"+position);

            mallGoodsEntity = (CartListBean.MallGoodsEntity) list.get(position);
            if (mallGoodsEntity != null) {
                // editStatus picks the row mode: 0 shows the normal display block, 1 shows the
                // edit block with the delete button, and 2 shows the edit block without it. Any
                // other value leaves the visibilities set by whatever row last used this view.
                int editStatus = mallGoodsEntity.editStatus;
                switch (editStatus) {
                    case 0:
                        holder.view_edit.setVisibility(View.GONE);
                        holder.view_show.setVisibility(View.VISIBLE);
                        holder.tv_delete.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.view_edit.setVisibility(View.VISIBLE);
                        holder.view_show.setVisibility(View.GONE);
                        holder.tv_delete.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.view_edit.setVisibility(View.VISIBLE);
                        holder.view_show.setVisibility(View.GONE);
                        holder.tv_delete.setVisibility(View.GONE);
                        break;
                }

                // Only the string "1" shows the spec-change area; otherwise it becomes INVISIBLE
                // rather than GONE, so it still takes up its space.
                String isSpec = mallGoodsEntity.isSpec;
				if("1".equals(isSpec)){
					holder.view_changeSpec.setVisibility(View.VISIBLE);
                } else{
					holder.view_changeSpec.setVisibility(View.INVISIBLE);
                }
                String goodsName = mallGoodsEntity.name;
                holder.tv_goodsName.setText(goodsName);
                CartListBean.MallCartEntity mallCart = mallGoodsEntity.mallCart;
                if (mallCart != null) {
                    // quantity is a String, so the label reads, for example, "×3". The edit field
                    // gets the same text, and when quantity is non-null the cursor is placed after
                    // its last character.
                    holder.tv_num.setText("×" + mallCart.quantity);
                    holder.et_quantity.setText(mallCart.quantity);
                    if(mallCart.quantity != null)
                        holder.et_quantity.setSelection(mallCart.quantity.length());
                }

                CartListBean.MallGoodsSpecEntity mallGoodsSpec = mallGoodsEntity.mallGoodsSpec;
                if (mallGoodsSpec != null) {
                    String picUrl = mallGoodsSpec.examplePic;
                    // The URL is kept in the ImageView's tag, so rebinding a row whose picture is
                    // already shown skips reloading it.
                    if (picUrl!=null && !picUrl.equals(holder.iv_pic.getTag())) {
                        BitmapHelper.getBitmapUtils().display(holder.iv_pic,picUrl);
                        holder.iv_pic.setTag(picUrl);
                    }
                    // Builds name:value pairs joined by ";", e.g. color:red and size:L give
                    // "color:red;size:L".
                    StringBuffer goodsSpec = new StringBuffer();
                    CartListBean.MallGoodsSpecANameEntity mallGoodsSpecAName = mallGoodsSpec.mallGoodsSpecAName;
                    CartListBean.MallGoodsSpecBNameEntity mallGoodsSpecBName = mallGoodsSpec.mallGoodsSpecBName;
                    CartListBean.MallGoodsSpecCNameEntity mallGoodsSpecCName = mallGoodsSpec.mallGoodsSpecCName;
                    if (mallGoodsSpecAName != null) {
                        String name = mallGoodsSpecAName.name;
                        String value = mallGoodsSpecAName.value;
                        goodsSpec.append(name)
                                .append(":")
                                .append(value);
                    }
                    if (mallGoodsSpecBName != null) {
                        String name = mallGoodsSpecBName.name;
                        String value = mallGoodsSpecBName.value;
                        goodsSpec.append(";")
                                .append(name)
                                .append(":")
                                .append(value);
                    }

                    if (mallGoodsSpecCName != null) {
                        String name = mallGoodsSpecCName.name;
                        String value = mallGoodsSpecCName.value;
                        goodsSpec.append(";")
                                .append(name)
                                .append(":")
                                .append(value);
                    }
                    // The same spec text is shown in the display block and in the spec-change
                    // area.
                    holder.tv_goodsSpec.setText(goodsSpec.toString());
                    holder.tv_changespec.setText(goodsSpec.toString());

                    String platformPrice = mallGoodsSpec.platformPrice;

                    String marketPrice = mallGoodsSpec.marketPrice;
                    // A null price shows ￥0.00. Otherwise the string is parsed and reformatted,
                    // e.g. "12.5" becomes ￥12.50; Double.parseDouble throws NumberFormatException
                    // on text that is not a number.
                    if (platformPrice == null) {
                        holder.tv_plat_price.setText("￥0.00");
                    } else {
                        double parseDouble = Double.parseDouble(platformPrice);
                        platformPrice = decimalFormat.format(parseDouble);
                        holder.tv_plat_price.setText("￥"+platformPrice);
                    }
                    // The market price is drawn struck through and in textcolor4 over its whole
                    // length, and a null value gets the same styling as ￥0.00. The currency sign
                    // is placed inside marketPrice itself so the spans cover it too.
                    if (marketPrice == null) {
                        marketPrice = "￥0.00";
                        SpannableString sp = new SpannableString(marketPrice);
                        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                        sp.setSpan(new ForegroundColorSpan (context.getResources().getColor(R.color.textcolor4)),0,marketPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置改变后颜色
                        sp.setSpan(strikethroughSpan, 0, marketPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置中划线
                        holder.tv_market_price.setText(sp);
                    } else {
                        double parseDouble = Double.parseDouble(marketPrice);
                        marketPrice = "￥"+decimalFormat.format(parseDouble);
                        SpannableString sp = new SpannableString(marketPrice);
                        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textcolor4)), 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置改变后颜色
                        sp.setSpan(strikethroughSpan, 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置中划线
                        holder.tv_market_price.setText(sp);
                    }
                }
                holder.cb_check_goods.setChecked(mallGoodsEntity.isChecked);
            }
            /**
             * 选中某个子条目的事件
             */
            holder.cb_check_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    boolean checked = cb.isChecked();
                    mallGoodsEntity.isChecked = checked;
                    //发消息,更新列表
                    Message msg = Message.obtain();
                    msg.what = GOODS_CHECKED;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            /**
             *删除
             */
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = GOODS_DELETE;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            /**
             *- 按钮
             */
            holder.view_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = GOODS_REDUCE;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            /**
             * +按钮
             */
            holder.view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = GOODS_ADD;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            /**
             * 商品数量数据变动
             */
            holder.et_quantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Soft-keyboard actions may pass a null event, so either IME_ACTION_DONE or a
                    // hardware Enter key counts. It returns true only when a message was posted;
                    // empty, unreadable (beyond the int range) or sub-1 input shows a toast and
                    // returns false.
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        String quantity = v.getText().toString().trim();
                        if(TextUtils.isEmpty(quantity)){
                            ToastUtils.showToast("数量不能为空");
                        }else{
                            int num;
                            try {
                                num = Integer.parseInt(quantity);
                            } catch (NumberFormatException e) {
                                ToastUtils.showToast("请输入正确的数量");
                                return false;
                            }
                            // Example: typing "5" and then done sends GOODS_CHANG_QUANTITY with
                            // arg1 5, while "0" or "-2" shows the lower-bound toast and sends
                            // nothing.
                            if(num<1){
                                ToastUtils.showToast("商品数量不能小于1");
                            }else{
                                Message msg = Message.obtain();
                                msg.what = GOODS_CHANG_QUANTITY;
                                msg.obj = position;
                                msg.arg1 = num;
                                handler.sendMessage(msg);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            /**
             * 点击规格编辑
             */
            holder.view_changeSpec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
					msg.what = UPDATE_GOODS_SPEC;
					msg.obj = position;
					handler.sendMessage(msg);
                }
            });

            /**
             * 图片点击事件
             */
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A spec id is needed to open details, so a row without mallGoodsSpec ignores
                    // the tap.
                    CartListBean.MallGoodsEntity mallGoodsEntity = (CartListBean.MallGoodsEntity) list.get(position);
                    if(mallGoodsEntity.mallGoodsSpec != null){
                        String goodsSpecId = mallGoodsEntity.mallGoodsSpec.id;
                        String goodsId = mallGoodsEntity.id;
                        orderManageUtils.lookGoodsDetail(context, goodsSpecId, goodsId);
                    }
                }
            });

            /**
             * 商品点击事件
             */
            holder.view_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartListBean.MallGoodsEntity mallGoodsEntity = (CartListBean.MallGoodsEntity) list.get(position);
                    if(mallGoodsEntity.mallGoodsSpec != null){
                        String goodsSpecId = mallGoodsEntity.mallGoodsSpec.id;
                        String goodsId = mallGoodsEntity.id;
                        orderManageUtils.lookGoodsDetail(context, goodsSpecId, goodsId);
                    }
                }
            });
        }
        // Returns either the recycled view or the one inflated above, now bound to this position.
        return convertView;
    }


    /**
     * One holder class serves both layouts. findViewById returns null for ids a layout lacks, so
     * each branch of getView touches only the fields its own layout has.
     */
    static class ViewHolder {
        public View ll_shop;
        public ImageView iv_shop_type;
        public TextView tv_shopName;
        public CheckBox cb_check_shop;
        public TextView tv_edit;

       /* 商品的*/
        public CheckBox cb_check_goods;
        public ImageView iv_pic;
        public TextView tv_goodsName;
        public TextView tv_goodsSpec;
        public TextView tv_plat_price;
        public TextView tv_market_price;
        public EditText et_quantity;
        public TextView tv_num;
        public TextView tv_delete;
        public View view_show;
        public View view_edit;
        public View view_add;
        public View view_reduce;
        public TextView tv_changespec;
        public View view_changeSpec;

        private ViewHolder(View convertView) {
            iv_shop_type = (ImageView) convertView.findViewById(R.id.iv_shop_type);
            tv_shopName = (TextView) convertView.findViewById(R.id.tv_shopname);
            cb_check_shop = (CheckBox) convertView.findViewById(R.id.cb_check_sweep);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_right);
            cb_check_goods = (CheckBox) convertView.findViewById(R.id.cb_check_goods);
            iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            tv_goodsSpec = (TextView) convertView.findViewById(R.id.tv_goods_spec);
            tv_plat_price = (TextView) convertView.findViewById(R.id.tv_plat_price);
            tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            view_show = convertView.findViewById(R.id.view_show);
            view_edit = convertView.findViewById(R.id.view_edit);
            view_add = convertView.findViewById(R.id.add);
            view_reduce = convertView.findViewById(R.id.reduce);
            et_quantity = (EditText) convertView.findViewById(R.id.et_quantity);
            tv_changespec = (TextView) convertView.findViewById(R.id.tv_changespec);
            view_changeSpec = convertView.findViewById(R.id.ll_changespec);
            ll_shop = convertView.findViewById(R.id.ll_shop);
        }

        public static ViewHolder getHolder(View convertView) {
            // The holder lives in the view's tag; the first call on a freshly inflated view
            // creates and stores it, and later calls reuse it.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
