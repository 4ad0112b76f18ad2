/*
 * Flat holder of a store's id, name and type with the order status and projectUrl.
 */
package com.selnevik.nvrenbang.bean;

public class OrderListTopBean {

    public String storeId;
    public String name;
    public String storeType;
    public String orderStatus;
    public String projectUrl;
}
