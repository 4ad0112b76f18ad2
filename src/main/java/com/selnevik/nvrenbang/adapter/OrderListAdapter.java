/*
 * Renders a flat list that mixes six bean types into order cards. A physical order is a header,
 * its goods rows and a footer. A virtual order is a header that also shows the goods, then its
 * coupon rows, then a footer. The caller builds the list in that order. getItemViewType maps each
 * item to its index in TYPES, and that index also picks the layout from LAYOUTS and the branch in
 * getView. Footer buttons are chosen by bindActions from the order status and post Messages to the
 * handler passed in, which carries out the action.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.OrderListBottomBean;
import com.selnevik.nvrenbang.bean.OrderListGoodsBean;
import com.selnevik.nvrenbang.bean.OrderListTopBean;
import com.selnevik.nvrenbang.bean.OrderVirtualBottomBean;
import com.selnevik.nvrenbang.bean.OrderVirtualCouponBean;
import com.selnevik.nvrenbang.bean.OrderVirtualTopBean;
import com.selnevik.nvrenbang.utils.BitmapHelper;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 订单列表：每个订单是 店铺行、商品行、（虚拟订单的券码行）、底部行。底部按钮把操作发给 handler：
 * what 为操作，obj 为订单id，data 里的 "totalPrice" 为订单金额。
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * Message what codes for the footer buttons; hidden buttons are bound with 0 instead.
     */
    public static final int PAY = 1;
    public static final int CANCEL = 2;
    public static final int CONFIRM = 3;
    public static final int DELETE = 4;
    public static final int LOGISTICS = 5;
    /**
     * Indexed by the numeric order status. Index 0 is empty so that status 1 maps to the first
     * label; bindTop shows nothing for values outside 1 to 5.
     */
    private static final String[] STATUS = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};
    /**
     * The position in this array is the view type. LAYOUTS must keep the same length and order,
     * since LAYOUTS[type] is inflated for an item of that type. The virtual header reuses the
     * goods layout, and both footers share one layout.
     */
    private static final Class[] TYPES = {OrderListTopBean.class, OrderListGoodsBean.class, OrderListBottomBean.class,
            OrderVirtualTopBean.class, OrderVirtualCouponBean.class, OrderVirtualBottomBean.class};
    private static final int[] LAYOUTS = {R.layout.item_order_top, R.layout.item_order_goods, R.layout.item_order_bottom,
            R.layout.item_order_goods, R.layout.item_order_coupon, R.layout.item_order_bottom};
    private Handler handler;
    private Context context;
    private List<Object> list;
    /**
     * Coupon end dates are shown as year.month.day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    public OrderListAdapter(Handler handler, Context context, List<Object> list) {
        this.handler = handler;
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
    public int getViewTypeCount() {
        // One view type per bean class, so the list only hands back a recycled view that was
        // inflated from the same layout.
        return TYPES.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the classes in array order and returns the first match; an item of any other
        // class gets type 0, the header.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].isInstance(list.get(position))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A recycled view already has LAYOUTS[type] because its view type matches, so inflation
        // happens only when none is passed.
        if (convertView == null) {
            convertView = View.inflate(context, LAYOUTS[type], null);
        }
        Object item = list.get(position);
        switch (type) {
            case 0:
                OrderListTopBean top = (OrderListTopBean) item;
                bindTop(convertView, top.name, top.orderStatus);
                break;
            case 1:
                OrderListGoodsBean goods = (OrderListGoodsBean) item;
                // The goods layout also holds the store header block ll_top. Plain goods rows hide
                // it, while the virtual header in case 3 fills it through bindTop. Types 1 and 3
                // never share recycled views, so the hidden block does not carry over into a
                // virtual header.
                convertView.findViewById(R.id.ll_top).setVisibility(View.GONE);
                bindGoods(convertView, goods.picUrl, goods.name, goods.specName, goods.platformPrice, goods.quantity);
                break;
            case 2:
                OrderListBottomBean bottom = (OrderListBottomBean) item;
                setText(convertView, R.id.tv_total, "共" + bottom.totalCount + "件商品  合计：￥" + bottom.totalPrice
                        + "（含运费￥" + bottom.logisticsFee + "）");
                // An isFicti of "1" turns off the logistics button. Any other value, including
                // null, keeps it, because the literal is the one calling equals.
                bindActions(convertView, bottom.orderId, bottom.totalPrice, bottom.orderStatus, !"1".equals(bottom.isFicti));
                break;
            case 3:
                OrderVirtualTopBean virtualTop = (OrderVirtualTopBean) item;
                bindTop(convertView, virtualTop.storeName, virtualTop.orderStatus);
                bindGoods(convertView, virtualTop.picUrl, virtualTop.goodsName, "", virtualTop.platformPrice, virtualTop.quantity);
                break;
            case 4:
                OrderVirtualCouponBean coupon = (OrderVirtualCouponBean) item;
                setText(convertView, R.id.tv_code, "券码：" + coupon.couponCode);
                // couponEndTime is a string of epoch milliseconds; parseLong throws
                // NumberFormatException on anything that is not a whole number.
                setText(convertView, R.id.tv_end_time, "有效期至：" + format.format(Long.parseLong(coupon.couponEndTime)));
                // Only "0" reads as unused; any other status, including null, shows as used.
                setText(convertView, R.id.tv_status, "0".equals(coupon.couponStatus) ? "未使用" : "已使用");
                break;
            case 5:
                OrderVirtualBottomBean virtualBottom = (OrderVirtualBottomBean) item;
                setText(convertView, R.id.tv_total, "共" + virtualBottom.quantity + "件商品  合计：￥" + virtualBottom.totalPrice);
                // Virtual orders pass false, so in the awaiting-receipt state they show only the
                // confirm button.
                bindActions(convertView, virtualBottom.orderId, virtualBottom.totalPrice, virtualBottom.orderStatus, false);
                break;
        }
        return convertView;
    }

    private void bindTop(View view, String storeName, String orderStatus) {
        setText(view, R.id.tv_store_name, storeName);
        // orderStatus must be a numeric string, since parseInt throws on null or non-digit text.
        // For example, "3" shows STATUS[3], while "0" or "9" show an empty label.
        int status = Integer.parseInt(orderStatus);
        setText(view, R.id.tv_status, status > 0 && status < STATUS.length ? STATUS[status] : "");
    }

    private void bindGoods(View view, String picUrl, String name, String spec, String price, String quantity) {
        BitmapHelper.getBitmapUtils().display((ImageView) view.findViewById(R.id.iv_pic), picUrl);
        setText(view, R.id.tv_name, name);
        setText(view, R.id.tv_spec, spec);
        setText(view, R.id.tv_price, "￥" + price);
        setText(view, R.id.tv_quantity, "×" + quantity);
    }

    /**
     * 待付款：取消订单、去付款；待收货：查看物流、确认收货；已完成/已取消：删除订单。
     */
    private void bindActions(View view, String orderId, String totalPrice, String orderStatus, boolean hasLogistics) {
        TextView left = (TextView) view.findViewById(R.id.tv_left);
        TextView right = (TextView) view.findViewById(R.id.tv_right);
        // A switch on a null String throws NullPointerException. Status "2" and any unlisted value
        // hide both buttons.
        switch (orderStatus) {
            case "1":
                bindAction(left, "取消订单", CANCEL, orderId, totalPrice);
                bindAction(right, "去付款", PAY, orderId, totalPrice);
                break;
            case "3":
                bindAction(left, hasLogistics ? "查看物流" : null, LOGISTICS, orderId, totalPrice);
                bindAction(right, "确认收货", CONFIRM, orderId, totalPrice);
                break;
            case "4":
            case "5":
                bindAction(left, null, 0, orderId, totalPrice);
                bindAction(right, "删除订单", DELETE, orderId, totalPrice);
                break;
            default:
                bindAction(left, null, 0, orderId, totalPrice);
                bindAction(right, null, 0, orderId, totalPrice);
                break;
        }
    }

    /**
     * A null text hides the button. The listener is still replaced on every call, so a recycled
     * row never fires the action of the order it showed before. Each tap builds a Message with
     * what set to the action, obj set to orderId, and totalPrice in the message's data Bundle.
     */
    private void bindAction(TextView button, String text, final int action, final String orderId, final String totalPrice) {
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage sets this handler as the target, so sendMessage delivers the
                // message back to the same handler.
                Message msg = handler.obtainMessage(action, orderId);
                msg.getData().putString("totalPrice", totalPrice);
                handler.sendMessage(msg);
            }
        });
    }

    private void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
