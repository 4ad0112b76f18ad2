/*
 * Parses a paged list of discover activities. Each entry has a creation time and a type as text, a
 * store, an activity and a single promotion whose goods specs reuse the spec class from
 * DisCoverRecommendBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/*
* 发现中的活动
* */
public class DiscoverActiveBean {

    public PageBean page;
    public int status;
    public List<DataEntity> data;

    public class MallStorePromotionEntity {
        /**
         * color : #00FF00
         * type : 3
         * typeName : 积分打折
         * mallGoodsSpecs : []
         */
        public String color;
        public String type;
        public String typeName;
        public List<DisCoverRecommendBean.MallGoodsSpecsEntity> mallGoodsSpecs;

    }

    /**
     * url can be the text "false", as in the sample, so it must be checked before it is treated as
     * an address.
     */
    public class MallStoreActivityEntity {
        /**
         * url : false
         * id : 15ddb2e1478c19153fd45cf22bc66c80
         */
        public String url;
        public String activityImg;
        public String id;

    }

    public class MallStoreEntity {
        /**
         * id : 479760371633830e4fd4049b79a4190d2966
         */
        public String name;
        public String id;
        public String logoImg;
        public String info;


    }

    /**
     * createTime is a string holding a number in the sample, so it needs parsing before it is used
     * as a time. type is a code separate from the promotion's own type.
     */
    public class DataEntity {
        /**
         * createTime : 1497952099000
         * mallStorePromotion : {"color":"#00FF00","type":"3","typeName":"积分打折","mallGoodsSpecs":[]}
         * type : 17
         */

        public String createTime;
        public MallStoreEntity mallStore;
        public MallStoreActivityEntity mallStoreActivity;
        public MallStorePromotionEntity mallStorePromotion;
        public String type;

    }
}
