/*
 * Upper half of a goods detail response: status, message, the goods' name, subtitle, spec flag,
 * type and logistics amount, and its store's id and name.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 商品详情（上半部分）: the goods and its store.
 */
public class GoodDetailTopBean {
    public int status;
    public String msg;
    public Data data;

    public class Data {
        public String id;
        public String name;
        public String subtitle;
        public String isSpec;
        public String goodsType;
        public String logisticsAmount;
        public MallStore mallStore;
    }

    public class MallStore {
        public String id;
        public String name;
    }

    public class CompanyMember {
    }
}
