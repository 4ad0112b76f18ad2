/*
 * Holds a page of goods: each data entry pairs a createTime with a list of specs carrying prices,
 * inventory and picture, and each spec links a MallGoods record.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ShangxinBean {

    public String msg;
    public int status;
    public PageBean page;
    public List<DataEntity> data;

    public class DataEntity {

        public String createTime;
        public List<MallGoodssEntity> mallGoodsSpecs;
    }

    public class MallGoodssEntity {

        /**
         * Primitive boolean, so it starts false until set.
         */
        public boolean isFirst;
        public String name;
        public String inventory;
        public String examplePic;
        public String createTime;
        public MallGoods mallGoods;
        public String id;
        public String platformPrice;
        public String marketPrice;
    }

    public class MallGoods {

        public String description;
        public String id;
        public String goodsType;
        /**
         * An int here, while SearchResultContentBean.MallGoodsEntity.isShow is a String.
         */
        public int isShow;
        public String name;
        public String storeId;
        public String isSpec;
    }
}
