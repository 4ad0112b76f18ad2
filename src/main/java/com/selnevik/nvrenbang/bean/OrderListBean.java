/*
 * Holds one page of orders: msg, status and a PageBean, then a data list where each order has
 * address, amounts, a store record and its goods lines. Its nested types mirror OrderDetailBean's
 * but are separate classes with fewer fields, so an instance of one cannot be assigned to the
 * other.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OrderListBean {
    public String msg;
    public int status;
    public PageBean page;
    public List<DataEntity> data;

    public class DataEntity {
        public String orderSn;
        public String id;
        public String orderStatus;
        public String address;
        public String purchaser;
        public String projectUrl;
        public String phone;
        public String orderAmount;
        public String projectName;
        public String logisticsAmount;
        /**
         * Count kept as text; parse it before using it as a number.
         */
        public String numTotal;
        public String city;
        public List<OrderGoodsEntity> orderGoodsList;
        public MallStoreEntity mallStore;
        public String province;
        public String isFicti;
        public String district;
    }

    public class MallStoreEntity {
        public String projectName;
        public String id;
        public String type;
    }

    public class OrderGoodsEntity {
        public String price;
        /**
         * Unlike OrderDetailBean.OrderGoodsEntity, this has no id or refundStatus.
         */
        public String commentStatus;
        public MallGoodsSpecEntity mallGoodsSpec;
        public MallGoodsEntity mallGoods;
        public String goodsNum;
    }

    public class MallGoodsEntity {
        public String showSeven;
        public String id;
        public String name;
    }

    public class MallGoodsSpecEntity {
        public String marketPrice;
        public String examplePic;
        public String id;
        public List<MallGoodsSpecNamesEntity> mallGoodsSpecNames;
    }

    public class MallGoodsSpecNamesEntity {

        public String value;
        public String name;
    }
}
