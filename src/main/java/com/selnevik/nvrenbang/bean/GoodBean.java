package com.selnevik.nvrenbang.bean;

/**
 * 商品列表中的一个商品: id is the spec id, mallGoods.id the goods id.
 */
public class GoodBean {
    public String id;
    public String examplePic;
    public double marketPrice;
    public double platformPrice;
    public MallGoodsBean mallGoods;

    public class MallGoodsBean {
        public String id;
        public String name;
        public String subtitle;
        public String isSpec;
        public String goodsType;
    }
}
