/*
 * Flat holder of one order's totals, status and delivery contact fields.
 */
package com.selnevik.nvrenbang.bean;

public class OrderListBottomBean {

    /**
     * The only field with an explicit default; every String field starts as null.
     */
    public boolean ifShowComment = false;
    public String totalCount;
    public String logisticsFee;
    public String orderStatus;
    public String totalPrice;
    public String orderId;
    public String isFicti;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
}
