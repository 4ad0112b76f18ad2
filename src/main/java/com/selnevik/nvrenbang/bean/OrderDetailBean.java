/*
 * Holds one order's detail with its own status and msg: addresses, amounts and timestamps as
 * Strings, the ordered goods with spec and goods records, store and coupon records, and a list of
 * codes typed by OrderVirtualListBean. The nested types are non-static inner classes, so building
 * them directly in Java needs an OrderDetailBean instance.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OrderDetailBean {

    public int status;
    public String msg;
    public DataEntity data;

    public class DataEntity {
        public String id;
        public String orderStatus;
        public String isFicti;
        public String phone;
        /**
         * Amounts and times here are Strings, so any arithmetic, such as adding goodsAmount and
         * logisticsAmount, needs parsing first.
         */
        public String orderAmount;
        public String createTime;
        /**
         * Reuses OrderVirtualListBean's code entity type, so changes to that class change this
         * field's shape too.
         */
        public List<OrderVirtualListBean.MallGoodsFictitiousCodesEntity> mallGoodsFictitiousCodes;
        public String city;
        public String projectUrl;
        public String goodsAmount;
        public String useSweetMoney;
        public String finishedTime;
        public String address;
        public String logisticsAmount;
        public String projectName;
        public String purchaser;
        public String payTime;
        public String feightTime;
        public List<OrderGoodsEntity> orderGoodsList;
        /**
         * StoreCounponEntity and SysCouponEntity each hold only a faceValue String.
         */
        public StoreCounponEntity storeCounpon;
        public SysCouponEntity sysCoupon;
        public MallStoreEntity mallStore;
        public String province;
        public String district;
    }

    public class SysCouponEntity {

        public String faceValue;
    }

    public class StoreCounponEntity {

        public String faceValue;
    }

    public class OrderGoodsEntity {
        public String price;
        public MallGoodsSpecEntity mallGoodsSpec;
        public MallGoodsEntity mallGoods;
        public String goodsNum;
        public String refundStatus;
        public String commentStatus;
        public String id;
    }

    public class MallStoreEntity {
        /**
         * Nested record whose only field is hxUsername.
         */
        public CompanyMemberEntity companyMember;
        public String logoImg;
        public String id;
        public String type;
        public String name;
        public String nickname;
        public String phone;
        public String projectName;
    }

    public class CompanyMemberEntity {
        public String hxUsername;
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
        /**
         * Each entry pairs a spec name with its value.
         */
        public List<MallGoodsSpecNamesEntity> mallGoodsSpecNames;
    }

    public class MallGoodsSpecNamesEntity {

        public String value;
        public String name;
    }
}
