package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 申请退货退款
 */
public class AskReturnRequestBean {

    /**
     * mallAftersales : {"specId":"","type":"","reasonId":"","explainInfo":"","orderGoodsId":"","backMoney":""}
     * images : []// picUrls
     */
    public MallAftersalesEntity mallAftersales;
    /**
     * Image URLs for the request; the sample shows an empty array when no pictures are attached.
     */
    public List<String> images;

    public class MallAftersalesEntity {
        /**
         * specId :
         * type :
         * reasonId :
         * explainInfo :
         * orderGoodsId :
         * backMoney :
         */
        public String specId;//订单商品规格编号
        /**
         * Codes 1 and 2 as noted, sent as a String, not a number.
         */
        public String type;//类型(1：仅退款 2：退货退款)
        public String reasonId;//原因编号
        public String explainInfo;//问题说明
        public String orderGoodsId;//订单商品编号
        /**
         * Amount is a decimal string; parse it before comparing with the order total.
         */
        public String backMoney;//申请退款金额

    }
}
