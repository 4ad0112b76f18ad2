/*
 * Parsed reply for a shop's paged product list. Each entry pairs a listing id, prices and stock
 * with a nested goods record, and page carries the paging data.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ShopIndexBean {

    public int status;
    public String msg;
    public List<GoodBean> data;
    public PageBean page;

    public class GoodBean {
        /**
         * id : 75
         * goodsId : 8
         * platformPrice : 0.5
         * marketPrice : 2.5
         * mallGoods : {"id":"8","name":"正品1个优惠价变试试","goodsType":9,"isSpec":1}
         * inventory : 100
         */


        public String id;
        public String goodsId;
        /**
         * Prices and stock arrive as strings, as in the sample "0.5", so they must be parsed
         * before any arithmetic.
         */
        public String platformPrice;
        public String marketPrice;
        public MallGoodsBean mallGoods;
        public String examplePic;
        public String inventory;

    }

    /**
     * Nested goods record; goodsType and isSpec are strings even though the sample sends numbers.
     */
    public static class MallGoodsBean {
        /**
         * id : 8
         * name : 正品1个优惠价变试试
         * goodsType : 9
         * isSpec : 1
         */

        public String id;
        public String name;
        public String goodsType;
        public String isSpec;
    }

}
