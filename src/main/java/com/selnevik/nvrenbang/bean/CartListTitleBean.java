/*
 * Header row for one store in the cart list, holding its checked state, title, type, id, item
 * count and edit text.
 */
package com.selnevik.nvrenbang.bean;

public class CartListTitleBean {
    public boolean isChecked = false;//是否选中（用这个来定义）
    public String title;
    public String shopType;// 店铺编号
    public String id;// 购物车的头部店铺id

    public int size;
    public String editContent;

}
