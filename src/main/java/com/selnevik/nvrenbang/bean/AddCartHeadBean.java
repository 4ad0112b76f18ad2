/*
 * Holds the reply to the buy-now request, which is a numeric status, a message and one data object
 * describing the chosen spec of a goods item by price, id, picture, unit and goods id.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 立即购买接口
 *
 */
public class AddCartHeadBean {


    /**
     * status : 200
     * msg : 服务端返回成功
     */
    public int status;
    public String msg;
    public DataEntity data;


    /**
     * Non-static inner class, so creating one outside reflection needs an enclosing
     * AddCartHeadBean instance.
     */
    public class DataEntity {
        /**
         * platformPrice : 79.00
         * id : 796723748890882e6a033831efc5960c3077
         * inventory : 个
         * goodsId : 479760371633830e4fd4049b79a4190d2966
         */
        public String platformPrice;
        public String id;
        public String examplePic;
        public String inventory;
        public String goodsId;
    }
}
