/*
 * Models the settlement reply for buying from the cart. data holds the order total, the delivery
 * address, coupon ids and a list of stores. Each store holds its goods, and each goods item holds
 * its spec with the cart quantity and name/value pairs. Besides the server fields, the store and
 * goods classes carry client-side flags and amounts (isSweet, switch and selection state,
 * first/last markers, row positions) that the screen reads and writes while the user adjusts the
 * order. All nested classes are non-static, so each instance is bound to an enclosing
 * BalanceGoodsBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 立即购买接口
 * //结算接口(从购物车进行购买), 并且返回购物车列表
 */
public class BalanceGoodsBean {

    /**
     * status : 200
     * msg : 服务端返回成功
     */
    public int status;
    public String msg;
    public DataEntity data;


    public class DataEntity {
        /**
         * endTime : 1500964551581
         * totalPrice : 168.00
         * myCouponIds : []// 我的有效机会码和优惠券列表
         * list : [{"mc":{"sysCoupon":{"mallMarketingCoupon":{"name":"优惠券"},"endTime":"1500998834068"}},"isSelected":false,"status":1,"id":"108513afd0"}]
         */

        public int availableNum;// 码
        /**
         * Kept as text, so it must be parsed before any numeric comparison.
         */
        public String endTime;
        /**
         * Prices here are strings such as 168.00, so totals must be parsed before arithmetic;
         * BigDecimal keeps the two decimals exact, where a double could turn 0.10 + 0.20 into
         * 0.30000000000000004.
         */
        public String totalPrice;//整个订单总价格
        public MallAddressEntity mallAddress;
        public List<String> myCouponIds;
        /**
         * One entry per store in the order; each store's own totals sit beside its goods in
         * MallStroresEntity.
         */
        public List<MallStroresEntity> mallStores;
        //优惠券列表
        public List<CouponBean.CouponItemBean> list;
    }

    /**
     * Per-store block. Its logistics amount, totals and sweet-money fields are strings as sent,
     * and mallGoodsList holds the goods shown under that store.
     */
    public class MallStroresEntity {
        public String couponId;
        public String delTime;
        public String id;
        public String logisticsAmount;
        public String name;
        public String orderPost;
        public String sysCouponId;
        public String totalPrice;
        public String totalSweetMoney;
        public String type;//2就是普通商家，2就是蛙趣
        /**
         * Initialized to "0", the not-used value of the 0/1 scheme noted beside it. It is sent
         * back as text, not as a boolean.
         */
        public String isSweet = "0";// app接口  0不使用   1使用
        public String useSweetMoney;
        //包含商品列表
        public List<MallGoodsEntity> mallGoodsList;
    }


    /**
     * One goods line inside a store. The fields above the sample block are client-side state with
     * defaults, and the ones below mirror the server reply.
     */
    public class MallGoodsEntity {
        /**
         * isFirst and isLast mark whether the item is at an edge of its store's list; both stay
         * false until set.
         */
        public boolean isFirst = false;
        public boolean isLast = false;
        public boolean coupon_uniitown_money_isClick = true;//唯趣开关是否打开，这个用来记录开关状态用
        public boolean sweetIsChecked = false;        // 这个值用来记录 商品的选中状态

        // 保存价格
        public String coupon_shop_money;//记录该店铺使用优惠屏掉的金额，默认为“0.00”
        public String coupon_uniitown_money;//记录该商品使用优惠屏掉的金额，默认为“0.00”
        public String coupon_money_total;//记录该商品总共使用优惠券屏掉的金额，默认为“0.00”

        /**
         * listPosition : 0
         * storePosition : 0
         * isFirst : true
         * isLast : false
         * coupon_uniitown_money_isClick : true
         * sweetIsChecked : false
         * id : 796723748890882e6a033831efc5960c
         * totalSweetMoney : 0.00
         * useSweetMoney : 0.00
         * totalPrice : 79.00
         * name : 体蓝依兰玫瑰
         */

        public int listPosition;
        /**
         * storePosition and listPosition (declared just above) are plain ints defaulting to 0, so
         * an item whose positions were never set points at the first store and the first row.
         */
        public int storePosition;
        public String id;
        public String totalSweetMoney;
        public String useSweetMoney;
        public String totalPrice;
        public String name;
        public String orderPost;
        public String storeId;
        public String storeName;
        public String storeType;
        public String logisticsAmount;
        public String delTime;   // 商品延时到货日期

        /**
         * Carries the chosen spec, its price and the cart record with the quantity.
         */
        public MallGoodsSpecEntity mallGoodsSpec;


    }

    /**
     * Spec of a goods item. platformPrice is a decimal string, inventory holds a unit word as the
     * sample shows, and mallCart links the spec to its cart row.
     */
    public class MallGoodsSpecEntity {
        /**
         * platformPrice : 79.00
         * id : 796723748890882e6a033831efc5960c3077
         * inventory : 个
         * mallCart : {"quantity":"1","id":"1d8f0d50e8fc49f7b1af94c22a5f212f"}
         * mallGoodsSpecNames : [{"value":"茉莉花口味","name":"口味"},{"value":"6ml","name":"容量"},{"value":"圆瓶","name":"包装"}]
         */

        public String platformPrice;
        public String id;
        public String examplePic;
        public String inventory;
        public MallCartEntity mallCart;
        // 规格名称与规格值列表
        public List<MallGoodsSpecNamesEntity> mallGoodsSpecNames;


    }

    /**
     * Cart row for the spec. quantity is text such as "1", so it must be parsed before any count
     * change; id identifies the cart entry.
     */
    public class MallCartEntity {
        /**
         * quantity : 1
         * id : 1d8f0d50e8fc49f7b1af94c22a5f212f
         */

        public String quantity;
        public String id;


    }

    /**
     * One name/value pair of the spec, such as a capacity name with the value 6ml in the sample; a
     * spec may list several such pairs.
     */
    public class MallGoodsSpecNamesEntity {
        /**
         * value : 茉莉花口味
         * name : 口味
         */

        public String value;
        public String name;


    }

    /**
     * Delivery address. fullAddress is a ready-made string, while province, city and area each
     * wrap only a name.
     */
    public class MallAddressEntity {
        public String id;
        public String address;
        public AreaEntity area;
        public ProvinceEntity province;
        public String name;
        public String phone;
        public CityEntity city;
        public String fullAddress;


    }

    public class AreaEntity {
        public String name;


    }

    public class ProvinceEntity {
        public String name;


    }

    public class CityEntity {
        public String name;


    }

}
