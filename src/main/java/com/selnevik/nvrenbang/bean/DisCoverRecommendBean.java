/*
 * Parses the discover recommendation reply. Each data entry has a store, one store activity and a
 * list of promotions. Each promotion has a type, a display name, a colour string such as #897DC6
 * and a list of goods specs. The nested classes are non-static, and both DisCoverListBean and
 * DiscoverActiveBean use MallGoodsSpecsEntity from here, so its fields are shared by three beans.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

//发现：推荐列表
public class DisCoverRecommendBean {


    /**
     * status : 200
     * msg : 服务端返回成功
     * data : [{"mallStorePromotions":[{"type":"目前是分类标题0（品牌推荐）、1(最新动态)、2（积分打折）、3（最新订货）","createTime":"目前是活动创建时间","mallGoodsSpecs":[{"goodsId":"目前是商品编号","examplePic":"目前是商品规格图片","id":"目前是商品规格表编号"}],"typeName":"品牌推荐","color":"#897DC6"}],"mallStore":{"name":"目前是商铺名字","id":"目前是商铺编号","logoImg":"目前是商铺封面图片","info":"目前是商铺简介"},"mallStoreActivity":{"url":"活动的访问路径","activityImg":"目前是活动的图片","id":"目前是活动编号"}}]
     */

    public int status;
    public String msg;
    /**
     * mallStorePromotions : [{"type":"目前是分类标题0（品牌推荐）、1(最新动态)、2（积分打折）、3（最新订货）","createTime":"目前是活动创建时间","mallGoodsSpecs":[{"goodsId":"目前是商品编号","examplePic":"目前是商品规格图片","id":"目前是商品规格表编号"}],"typeName":"品牌推荐","color":"#897DC6"}]
     * mallStore : {"name":"目前是商铺名字","id":"目前是商铺编号","logoImg":"目前是商铺封面图片","info":"目前是商铺简介"}
     * mallStoreActivity : {"url":"活动的访问路径","activityImg":"目前是活动的图片","id":"目前是活动编号"}
     */

    public List<DataEntity> data;

    /**
     * type is text holding the codes the sample lists. color is kept as a hex string such as
     * #897DC6 and must be parsed into a colour value before use.
     */
    public class MallStorePromotionsEntity {
        /**
         * type : 目前是分类标题0（品牌推荐）、1(最新动态)、2（积分打折）、3（最新订货）
         * createTime : 目前是活动创建时间
         * mallGoodsSpecs : [{"goodsId":"目前是商品编号","examplePic":"目前是商品规格图片","id":"目前是商品规格表编号"}]
         * typeName : 品牌推荐
         * color : #897DC6
         */

        public String type;
        public String createTime;
        public String typeName;
        public String color;
        public List<MallGoodsSpecsEntity> mallGoodsSpecs;

    }

    /**
     * Each entry names a goods item and one of its specs by separate ids, plus a picture.
     */
    public class MallGoodsSpecsEntity {
        /**
         * goodsId : 目前是商品编号
         * examplePic : 目前是商品规格图片
         * id : 目前是商品规格表编号
         */
        public String goodsId;
        public String examplePic;
        public String id;

    }

    public class MallStoreEntity {
        /**
         * name : 目前是商铺名字
         * id : 目前是商铺编号
         * logoImg : 目前是商铺封面图片
         * info : 目前是商铺简介
         */
        public String name;
        public String id;
        public String logoImg;
        public String info;

    }

    /**
     * startTime is not part of the sample shape and stays null unless the reply sets it.
     */
    public class MallStoreActivityEntity {
        /**
         * url : 活动的访问路径
         * activityImg : 目前是活动的图片
         * id : 目前是活动编号
         */
        public String url;
        public String activityImg;
        public String id;
        public String startTime;

    }

    /**
     * This is the only class the data list holds; any of its three parts may be null if the reply
     * omits it.
     */
    public class DataEntity {
        public MallStoreEntity mallStore;
        public List<MallStorePromotionsEntity> mallStorePromotions;
        public MallStoreActivityEntity mallStoreActivity;

    }
}
