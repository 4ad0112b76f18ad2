/*
 * Flat holder of one goods line with its store and order status; every value is a String except
 * the isShowVirtualCoupon flag.
 */
package com.selnevik.nvrenbang.bean;

public class OrderVirtualTopBean {

    public String picUrl;
    public String goodsName;
    public String specId;
    public String marketPrice;
    public String platformPrice;

    public String quantity;
    public String orderId;
    public String storeName;
    public String storeId;
    public String storeType;

    public String orderStatus;
    /**
     * Primitive boolean, so it starts false until set.
     */
    public boolean isShowVirtualCoupon;

}
