/*
 * Holds a placed points order: prices, counts and receiver details as Strings, createTime as long,
 * and int type and status codes.
 */
package com.selnevik.nvrenbang.bean;

public class PointOrderResultBean  extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String totalPrice;
        public long createTime;
        public String goodsPrice;
        public String receiverPhone;
        public String specificAddress;
        public String id;
        public String goodsNum;
        public int type;
        public String goodsId;
        public String receiverName;
        public String goodsName;
        public String imgUrl;
        public int status;
    }
}
