/*
 * Holds data for a points order: the goods with image, int price, name and id, a delivery address
 * record, an order id and a list of GiftBean entries, each linking a nested spec record. All
 * nested types are static, so each can be created without an outer instance.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class PointOrderInfoBean  extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public IntegralGoodsDoBean integralGoodsDo;
        public MallAddressBean mallAddress;
        public String id;
        public List<GiftBean> list;

        public static class IntegralGoodsDoBean {

            public String imgUrl;
            public int price;
            public String name;
            public String id;
        }

        public static class MallAddressBean {

            public String areaName;
            public String provinceName;
            public String cityName;
            public String fullAddress;
            public String name;
            public String id;
            public String address;
            public String phone;
        }

        public static class GiftBean {

            public long id;
            public String name;
            public MallGoodsSpecBean mallGoodsSpec;
        }

        public static class MallGoodsSpecBean {

            public int anticipatedRevenue;
            public long id;
            public String examplePic;
            /**
             * Declared as List<?>, so elements come back untyped and reading them needs a cast or
             * instanceof check.
             */
            public List<?> goodsImages;
        }
    }
}
