/*
 * Overrides only parseList: paging, refresh, actions and the adapter come from OrderListFragment.
 * Each virtual order becomes one top row per goods item, one coupon row per code, and a bottom
 * row. Unlike the parent, a failed parse shows no toast; the -1 result still leaves pageNum
 * unchanged.
 */
package com.selnevik.nvrenbang.fragment;

import com.selnevik.nvrenbang.bean.OrderVirtualBottomBean;
import com.selnevik.nvrenbang.bean.OrderVirtualCouponBean;
import com.selnevik.nvrenbang.bean.OrderVirtualListBean;
import com.selnevik.nvrenbang.bean.OrderVirtualTopBean;
import com.selnevik.nvrenbang.utils.Json_U;

/**
 * 虚拟订单列表，参数 "url"：每个订单是商品行、券码行、底部行。
 */
public class OrderVirtualFragment extends OrderListFragment {

    @Override
    protected int parseList(String json) {
        OrderVirtualListBean bean = Json_U.fromJson(json, OrderVirtualListBean.class);
        if (bean.status != 1 || bean.data == null) {
            return -1;
        }
        for (OrderVirtualListBean.DataEntity order : bean.data) {
            // After the loop this holds the last goods item's commentStatus, or null when the
            // order has no goods; the bottom row uses it.
            String commentStatus = null;
            for (OrderVirtualListBean.OrderGoodsListEntity goods : order.orderGoodsList) {
                OrderVirtualTopBean top = new OrderVirtualTopBean();
                top.picUrl = goods.mallGoodsSpec.examplePic;
                top.goodsName = goods.mallGoods.name;
                top.specId = goods.mallGoodsSpec.id;
                top.marketPrice = goods.mallGoodsSpec.marketPrice;
                top.platformPrice = goods.price;
                top.quantity = goods.goodsNum;
                top.orderId = order.id;
                top.storeName = order.mallStore.name;
                top.storeId = order.mallStore.id;
                top.storeType = order.mallStore.type;
                top.orderStatus = order.orderStatus;
                // Every goods row of the order gets the same flag, which is true when the order
                // has at least one code.
                top.isShowVirtualCoupon = !order.mallGoodsFictitiousCodes.isEmpty();
                commentStatus = goods.commentStatus;
                list.add(top);
            }
            for (OrderVirtualListBean.MallGoodsFictitiousCodesEntity code : order.mallGoodsFictitiousCodes) {
                OrderVirtualCouponBean coupon = new OrderVirtualCouponBean();
                coupon.couponStatus = code.status;
                coupon.couponCode = code.code;
                coupon.couponEndTime = code.overdueTime;
                // Uses the barcode URL when present and falls back to codeUrl only when it is
                // null.
                coupon.couponUrl = code.barcodeUrl != null ? code.barcodeUrl : code.codeUrl;
                list.add(coupon);
            }
            OrderVirtualBottomBean bottom = new OrderVirtualBottomBean();
            bottom.orderStatus = order.orderStatus;
            bottom.commentStatus = commentStatus;
            bottom.quantity = order.numTotal;
            bottom.orderId = order.id;
            bottom.totalPrice = order.orderAmount;
            list.add(bottom);
        }
        // Order count, which the parent compares with PAGE_COUNT.
        return bean.data.size();
    }
}
