/*
 * Flat holder of order status, comment status, quantity, order id and total price, all as Strings.
 */
package com.selnevik.nvrenbang.bean;

public class OrderVirtualBottomBean {

    public String orderStatus;

    public String commentStatus;

    public String quantity;

    public String orderId;

    public String totalPrice;
}
