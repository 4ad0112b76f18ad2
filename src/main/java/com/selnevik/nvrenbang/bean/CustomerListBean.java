/*
 * Parses a paged list of after-sales cases. Each case carries its amounts, type and status as
 * strings, the store, and the ordered goods. The picture and goods name sit one level deeper, in
 * mallGoodsSpec and mallGoods. Reaching the picture therefore takes
 * data.mallOrderGoods.mallGoodsSpec.examplePic, and any link in that chain may be null if the
 * reply omits it.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

// 售后列表
public class CustomerListBean {


    /**
     * data : [{"backMoney":"","type":"目前是售后类型0（退款）、1（退货）","id":"目前是售后编号","mallStore":{"name":"目前是售后商铺名称","id":"目前是售后商铺编号","logoImg":"目前是商铺图片","type":"目前是商铺类型0(普通)、1(蛙趣)"},"mallOrderGoods":{"mallGoodsSpec":{"examplePic":"目前是售后商品规格图片"},"mallGoods":{"name":"目前是售后商品名称"},"goodsSpec":"目前是售后规格名称","id":"目前是售后商品id"},"status":"目前是售后状态"}]
     * page : {"plainPageNum":1,"orderDirection":"","orderField":"","nextPage":2,"pageNum":1,"numPerPage":10,"prePage":1,"totalPage":3,"totalCount":24}
     * status : 200
     * msg : 服务端返回成功
     */

    public PageBean page;
    public int status;
    public List<DataEntity> data;

    /**
     * Store block; type is text holding the codes the sample lists.
     */
    public class MallStoreEntity {
        /**
         * name : 目前是售后商铺名称
         * id : 目前是售后商铺编号
         * logoImg : 目前是商铺图片
         * type : 目前是商铺类型0(普通)、1(蛙趣)
         */

        public String name;
        public String id;
        public String logoImg;
        public String type;

    }

    /**
     * Holds only the picture of the spec; the spec name is in goodsSpec on the enclosing goods
     * entry.
     */
    public class MallGoodsSpecEntity {
        /**
         * examplePic : 目前是售后商品规格图片
         */

        public String examplePic;

    }

    public class MallGoodsEntity {
        /**
         * name : 目前是售后商品名称
         */

        public String name;

    }

    /**
     * Ordered goods in a case: goodsSpec is the spec name as plain text, while mallGoodsSpec holds
     * only the picture.
     */
    public class MallOrderGoodsEntity {
        /**
         * mallGoodsSpec : {"examplePic":"目前是售后商品规格图片"}
         * mallGoods : {"name":"目前是售后商品名称"}
         * goodsSpec : 目前是售后规格名称
         * id : 目前是售后商品id
         */

        public MallGoodsSpecEntity mallGoodsSpec;
        public MallGoodsEntity mallGoods;
        public String goodsSpec;
        public String id;

    }

    public class DataEntity {
        /**
         * backMoney :
         * type : 目前是售后类型0（退款）、1（退货）
         * id : 目前是售后编号
         * mallStore : {"name":"目前是售后商铺名称","id":"目前是售后商铺编号","logoImg":"目前是商铺图片","type":"目前是商铺类型0(普通)、1(蛙趣)"}
         * mallOrderGoods : {"mallGoodsSpec":{"examplePic":"目前是售后商品规格图片"},"mallGoods":{"name":"目前是售后商品名称"},"goodsSpec":"目前是售后规格名称"}
         * status : 目前是售后状态
         */

        public String backMoney;
        /**
         * dealMoney sits beside backMoney as a second amount string; both need parsing before any
         * arithmetic, and an empty backMoney, as in the sample, will not parse as a number.
         */
        public String dealMoney;
        public String type;
        public String id;
        public MallStoreEntity mallStore;
        public MallOrderGoodsEntity mallOrderGoods;
        public String status;


        /**
         * logoImg, nickname, projectName and projectUrl sit directly on the case, separate from
         * the store block, and stay null when absent.
         */
        public String logoImg;
        public String nickname;
        public String projectName;
        public String projectUrl;
    }
}
