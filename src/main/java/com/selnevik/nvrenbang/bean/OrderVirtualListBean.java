/*
 * Holds a page of orders with status and PageBean; each order has amounts, a store record, goods
 * lines and a list of code entries with barcode and code URLs, overdue time and status. All nested
 * types are non-static inner classes, so direct construction needs an OrderVirtualListBean
 * instance, and OrderDetailBean relies on this file's MallGoodsFictitiousCodesEntity.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OrderVirtualListBean {

    public int status;
    public PageBean page;
    public List<DataEntity> data;

    public class DataEntity {

        public String id;
        public String orderAmount;
        public String orderStatus;
        public List<OrderGoodsListEntity> orderGoodsList;
        public MallStoreEntity mallStore;
        public String numTotal;
        public List<MallGoodsFictitiousCodesEntity> mallGoodsFictitiousCodes;
    }

    public class MallStoreEntity {

        public String id;
        public String type;
        public String name;
    }

    public class OrderGoodsListEntity {

        public String goodsNum;
        public String price;
        public MallGoodsSpecEntity mallGoodsSpec;
        public MallGoodsEntity mallGoods;
        public String commentStatus;
    }

    public class MallGoodsSpecEntity {

        public String examplePic;
        public String id;
        public String marketPrice;
    }

    public class MallGoodsEntity {

        public String name;
    }

    /**
     * Shared with OrderDetailBean.DataEntity; renaming or retyping a field here changes both.
     */
    public class MallGoodsFictitiousCodesEntity {

        public String code;
        public String barcodeUrl;
        public String codeUrl;
        public String overdueTime;
        public String status;
    }
}
