/*
 * Flat holder for one goods line: picture, name, spec name, both prices and quantity as Strings,
 * plus orderId and showSeven.
 */
package com.selnevik.nvrenbang.bean;

public class OrderListGoodsBean {

    public String picUrl;

    public String name;

    public String specName;

    public String platformPrice;

    public String quantity;

    public String orderId;

    public String marketPrice;

    public String showSeven;
}
