/*
 * Reply after changing a cart item's spec, carrying the updated cart goods entry.
 */
package com.selnevik.nvrenbang.bean;

public class UpdateCartSpecBean {

    public int status;
    public String msg;
    public CartListBean.MallGoodsEntity data;
}
