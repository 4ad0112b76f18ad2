/*
 * Holds a page of goods results: status, a PageBean and entries with prices, inventory and
 * picture, each linking a HomeMallBean store record and a MallGoodsEntity.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class SearchResultContentBean {

    public int status;
    public PageBean page;
    public List<DataEntity> data;

    public class DataEntity {

        public String examplePic;
        public HomeMallBean.MallStoreEntity mallStore;
        public String marketPrice;
        public String id;
        public MallGoodsEntity mallGoods;
        public String platformPrice;
        public String inventory;
    }

    public class MallGoodsEntity {

        public String goodsType;
        /**
         * These values are Strings, unlike the int isShow in ShangxinBean.MallGoods.
         */
        public String isShow;
        public String isSpec;
        public String name;
        public String id;
        public String subtitle;
        public String logisticsAmount;
        public String sweetMoneyScale;
    }
}
