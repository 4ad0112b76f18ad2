package com.selnevik.nvrenbang.bean;

/**
 * 商品详情（下半部分）: the chosen spec with its price, stock and favourite id, and the description.
 */
public class GoodDetailBottomBean {
    public int status;
    public String msg;
    public Data data;

    public class Data {
        public String description;
        public MallGoodsSpec mallGoodsSpec;
    }

    public class MallGoodsSpec {
        public String examplePic;
        public String goodsId;
        public String name;
        public String value;
        public String id;
        public String platformPrice;
        public String inventory;
        /** The favourite's id, empty when the goods is not a favourite. */
        public String collectionId;
    }
}
