/*
 * Binds each goods entry of an order being confirmed to a recycled row. The row shows picture,
 * name, spec text, unit price, quantity, delivery time, freight and the amount to pay, with a
 * store header on an entry flagged first and a footer on one flagged last. User actions are not
 * handled here: quantity taps, the shop coupon tap and missing stock reach the handler as messages
 * whose codes are the constants below. The note typed in a row is written back into that entry's
 * orderPost through a per-row TextWatcher kept in the ViewHolder.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BalanceGoodsBean;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.OrderManageUtils;

import java.text.DecimalFormat;
import java.util.List;

public class BalanceAdapter extends BaseAdapter {

    /**
     * Codes for handler messages: NONE_INVENTORY is sent with no payload, ADD and REDUCE carry the
     * row position in obj, and COUPON_SHOP carries the entry's storePosition.
     */
    public static final int NONE_INVENTORY = 1;
    public static final int COUPON_SHOP = 2;
    public static final int COUPON_UNIITOWN = 3;
    public static final int SWEEP_MONEY_CHECKED = 4;
    public static final int ADD = 5;
    public static final int REDUCE = 6;

    /**
     * Formats every money amount with two decimals, e.g. 12.5 becomes 12.50.
     */
    private final DecimalFormat decimalFormat;
    private Context context;
    private List<BalanceGoodsBean.MallGoodsEntity> list;
    private final OrderManageUtils orderManageUtils;
    private Handler handler;
    private boolean fromCart;//是否从购物车跳转

    public BalanceAdapter(Handler handler, Context context, List<BalanceGoodsBean.MallGoodsEntity> list, boolean fromCart) {
        this.handler = handler;
        this.context = context;
        this.list = list;

        this.fromCart = fromCart;
        decimalFormat = new DecimalFormat("0.00");
        orderManageUtils = new OrderManageUtils();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Both overrides defer to BaseAdapter, which reports a single view type, so every row uses the
     * same layout and any convertView can be reused.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and getHolder attaches a holder to a view the first time it is used,
        // so later binds only reset the child views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_balance, null);
        }
        final ViewHolder holder = ViewHolder.getHolder(convertView);
        final BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = list.get(position);

        // The tag names each note field by its position, e.g. "et_des3" for position 3.
        holder.et_des.setTag("et_des" + position);
        // The watcher of the row's earlier entry goes before the note is set from this entry.
        holder.et_des.removeTextChangedListener(holder.desWatcher);
        holder.et_des.setText(mallGoodsEntity.orderPost);
        String coupon_shop_money = mallGoodsEntity.coupon_shop_money;
        String coupon_uniitown_money = mallGoodsEntity.coupon_uniitown_money;

        // The shop coupon line shows coupon_money_total, while the amount to pay below subtracts
        // coupon_shop_money; a null uniitown amount is shown as zero.
        holder.tv_coupon_shop.setText("-￥" + mallGoodsEntity.coupon_money_total);
        if (coupon_uniitown_money == null) {
            holder.tv_coupon_uniitown.setText("-￥0.00");
        } else {
            holder.tv_coupon_uniitown.setText("-￥" + coupon_uniitown_money);
        }

        boolean sweetIsChecked = mallGoodsEntity.sweetIsChecked;//用户是否勾选了甜筹抵扣

        String quantity = mallGoodsEntity.mallGoodsSpec.mallCart.quantity;

        // Coming from the cart hides the quantity stepper. Otherwise both buttons are rebound on
        // every bind, so the position they report is the one this recycled view shows now.
        if (fromCart) {
            holder.ll_quantity.setVisibility(View.GONE);
        } else {
            holder.ll_quantity.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = ADD;
                    // The position goes in boxed as an Integer.
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = REDUCE;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            // A missing quantity is shown as 1, both here and in the ×quantity label below.
            if (quantity != null) {
                holder.tv_count.setText(quantity);
            } else {
                holder.tv_count.setText("1");
            }
        }

        // isFirst and isLast are flags on the entry: the first entry of a store shows the store
        // name header and the last shows the store footer.
        if (mallGoodsEntity.isFirst) {
            holder.view_title.setVisibility(View.VISIBLE);
            ((TextView) holder.view_title).setText(mallGoodsEntity.storeName);
        } else {
            holder.view_title.setVisibility(View.GONE);
        }

        if (mallGoodsEntity.isLast) {
            holder.view_items.setVisibility(View.VISIBLE);
        } else {
            holder.view_items.setVisibility(View.GONE);
        }
        String picUrl = mallGoodsEntity.mallGoodsSpec.examplePic;
        String goodsName = mallGoodsEntity.name;
        String price = mallGoodsEntity.mallGoodsSpec.platformPrice;
        String totalPrice = mallGoodsEntity.totalPrice;
        String inventory = mallGoodsEntity.mallGoodsSpec.inventory;
        String loggisticsFee = mallGoodsEntity.logisticsAmount;

        String sendTime = mallGoodsEntity.delTime;
        holder.tv_send_time.setText(sendTime);

        if (quantity != null) {
            holder.tv_quantity.setText("×" + quantity);
        } else {
            holder.tv_quantity.setText("×1");
        }

        // The out-of-stock label shows and NONE_INVENTORY is sent when either value is missing,
        // the quantity exceeds stock, or stock is zero. For example, quantity 3 with inventory 2
        // triggers it, while 2 with 2 does not. The message is sent on every bind of such a row,
        // so it can repeat while scrolling, and non-numeric strings make parseLong throw.
        if (quantity == null || inventory == null) {
            holder.tv_none.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(NONE_INVENTORY);
        } else {
            long quantity_goods = Long.parseLong(quantity);
            long inventory_goods = Long.parseLong(inventory);
            if (quantity_goods > inventory_goods || inventory_goods == 0) {
                holder.tv_none.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(NONE_INVENTORY);
            } else {
                holder.tv_none.setVisibility(View.GONE);
            }
        }

        if (picUrl != null) {
            // Comparing with the URL kept in the tag skips reloading a picture the recycled view
            // already shows.
            if (!picUrl.equals(holder.iv_pic.getTag())) {
                BitmapHelper.getBitmapUtils().display(holder.iv_pic, picUrl);
                holder.iv_pic.setTag(picUrl);
            }
        }
        holder.tv_name.setText(goodsName);

        if (price != null) {
            // parseDouble throws on text that is not a number; a null price is shown as 0.00.
            String format = decimalFormat.format(Double.parseDouble(price));
            holder.tv_price.setText("￥" + format);
        } else {
            holder.tv_price.setText("￥0.00");
        }

        // A missing total or freight counts as 0 in the sums below.
        double orderPrice = 0;
        if (totalPrice != null) {
            orderPrice = Double.parseDouble(totalPrice);
        }

        double logistics = 0;
        if (loggisticsFee != null) {
            logistics = Double.parseDouble(loggisticsFee);
        }
        double sweep_money = 0;
        double coupon_shop_money_d = 0;
        double coupon_uniitown_money_d = 0;
        if (coupon_shop_money != null) {
            coupon_shop_money_d = Double.parseDouble(coupon_shop_money);
        }
        if (coupon_uniitown_money != null) {
            coupon_uniitown_money_d = Double.parseDouble(coupon_uniitown_money);
        }

        // The amount to pay is goods total plus freight minus both coupons, with sweep_money
        // staying 0 here. For example, total 100, freight 10, shop coupon 5 and uniitown coupon 2
        // give 103.00, while the total line shows 110.00.
        double should_pay = orderPrice + logistics - sweep_money - coupon_shop_money_d - coupon_uniitown_money_d;
        holder.tv_pay_price.setText("￥" + decimalFormat.format(should_pay));
        holder.tv_total_price.setText("￥" + decimalFormat.format(orderPrice + logistics));

        // The test compares strings, so only null or the exact text "0" shows free shipping; any
        // other value, e.g. "8", shows the fee as 8.00.
        if (loggisticsFee != null && !"0".equals(loggisticsFee)) {
            holder.tv_logistics_fee.setText("运费 " + decimalFormat.format(logistics) + "元");
        } else {
            holder.tv_logistics_fee.setText("免运费");
        }

        // Spec names are joined as name:value pairs separated by semicolons, with none after the
        // last, e.g. color:red;size:L; a null list clears the text.
        List<BalanceGoodsBean.MallGoodsSpecNamesEntity> mallGoodsSpecNames = mallGoodsEntity.mallGoodsSpec.mallGoodsSpecNames;
        if (mallGoodsSpecNames != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mallGoodsSpecNames.size(); i++) {
                BalanceGoodsBean.MallGoodsSpecNamesEntity mallGoodsSpecNamesEntity = mallGoodsSpecNames.get(i);
                String name = mallGoodsSpecNamesEntity.name;
                String value = mallGoodsSpecNamesEntity.value;
                if (i != mallGoodsSpecNames.size() - 1) {
                    stringBuffer.append(name)
                            .append(":")
                            .append(value)
                            .append(";");
                } else {
                    stringBuffer.append(name)
                            .append(":")
                            .append(value);
                }
            }
            holder.tv_spec.setText(stringBuffer.toString());
        } else {
            holder.tv_spec.setText("");
        }

        // The shop coupon entry shows only on the last row of the whole list.
        if (position < list.size() - 1) {
            holder.coupon_shopView.setVisibility(View.GONE);
        } else {
            holder.coupon_shopView.setVisibility(View.VISIBLE);
        }

        holder.coupon_shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = COUPON_SHOP;
                msg.obj = mallGoodsEntity.storePosition;
                handler.sendMessage(msg);
            }
        });

        // The flag switches the uniitown coupon line between the main color with the red arrow and
        // the normal text color with the plain arrow.
        if (mallGoodsEntity.coupon_uniitown_money_isClick) {
            holder.tv_coupon_uniitown.setTextColor(context.getResources().getColor(R.color.shop_main_color));
            holder.iv_coupon_uniitown.setImageResource(R.drawable.iv_goto_red);
        } else {
            holder.tv_coupon_uniitown.setTextColor(context.getResources().getColor(R.color.textcolor4));
            holder.iv_coupon_uniitown.setImageResource(R.drawable.iv_goto);
        }

        holder.ll_goods_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry again at click time and opens the goods detail with its spec
                // id and goods id; nothing happens when the entry has no spec.
                BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = list.get(position);
                //点击跳转到详情
                if (mallGoodsEntity.mallGoodsSpec != null) {
                    String specId = mallGoodsEntity.mallGoodsSpec.id;
                    String goodsId = mallGoodsEntity.id;
                    orderManageUtils.lookGoodsDetail(context, specId, goodsId);
                }
            }
        });

        // A new watcher is bound to this position and kept in the holder, so the next bind of this
        // view can remove it before setting another entry's note. It is added only after setText,
        // so loading the note does not trigger it. Typed text is trimmed before being stored, e.g.
        // " fast " becomes "fast".
        holder.desWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                list.get(position).orderPost = s.toString().trim();
            }
        };
        holder.et_des.addTextChangedListener(holder.desWatcher);
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated view, and also holds that
     * row's current note watcher.
     */
    static class ViewHolder {

        public TextView tv_name;
        public TextView tv_spec;
        public TextView tv_price;
        public TextView tv_quantity;
        public TextView tv_total_price;
        public TextView tv_none;
        public ImageView iv_pic;
        public TextView tv_coupon_shop;
        public TextView tv_coupon_uniitown;
        public TextView tv_send_time;
        public TextView tv_logistics_fee;
        public TextView tv_pay_price;
        public View view_title;
        public View view_items;
        public View coupon_shopView;
        public View ll_quantity;
        public TextView tv_count;
        public ImageView iv_coupon_shop;
        public ImageView iv_coupon_uniitown;
        public View add;
        public View reduce;
        public View ll_goods_item;
        public EditText et_des;
        public TextWatcher desWatcher;

        private ViewHolder(View convertView) {
            view_title = convertView.findViewById(R.id.ll_title);
            view_items = convertView.findViewById(R.id.ll_items);

            iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
            tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            tv_none = (TextView) convertView.findViewById(R.id.tv_none);
            tv_coupon_shop = (TextView) convertView.findViewById(R.id.tv_coupon_shop);
            tv_coupon_uniitown = (TextView) convertView.findViewById(R.id.tv_coupon_uniitown);
            tv_logistics_fee = (TextView) convertView.findViewById(R.id.tv_logistics_fee);
            tv_send_time = (TextView) convertView.findViewById(R.id.tv_send_time);
            tv_pay_price = (TextView) convertView.findViewById(R.id.tv_pay_price);
            coupon_shopView = convertView.findViewById(R.id.coupon_shop);
            ll_quantity = convertView.findViewById(R.id.ll_quantity);
            add = convertView.findViewById(R.id.add);
            reduce = convertView.findViewById(R.id.reduce);
            tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            iv_coupon_shop = (ImageView) convertView.findViewById(R.id.iv_coupon_shop);
            iv_coupon_uniitown = (ImageView) convertView.findViewById(R.id.iv_coupon_uniitown);
            ll_goods_item = convertView.findViewById(R.id.ll_goods_item);
            et_des = (EditText) convertView.findViewById(R.id.et_des);
        }

        /**
         * Returns the holder stored in the view's tag, creating and storing one the first time a
         * view is seen.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
