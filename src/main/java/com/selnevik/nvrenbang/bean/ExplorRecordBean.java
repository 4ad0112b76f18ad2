/*
 * Parses a paged browsing history. Each record has a time string, an id and a goods spec of type
 * GoodDetailBottomBean.MallGoodsSpec. isFirst, topIsChecked and isChecked are not in the sample
 * reply and default to false, so the screen sets them after parsing.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 浏览记录
 */
public class ExplorRecordBean {

    /**
     * data : [{"createTime":"2017-04-04 15:23:33","id":"111","mallGoodsSpec":{"examplePic":"目前是商品规格图片","goodsId":"目前是商品id","name":"目前是商品名称","value":"目前是商品规格类型名称","id":"目前是商品规格编号","platformPrice":"目前是商品价格","inventory":"酒店1(已加到酒店)","collectionId":""}},{"createTime":"2017-04-04 15:23:33","id":"222","mallGoodsSpec":{"examplePic":"目前是商品规格图片","goodsId":"目前是商品id","name":"目前是商品名称","value":"目前是商品规格类型名称","id":"目前是商品规格编号","platformPrice":"目前是商品价格","inventory":"酒店1(已加到酒店)","collectionId":""}},{"createTime":"2017-04-04 15:23:33","id":"333","mallGoodsSpec":{"examplePic":"目前是商品规格图片","goodsId":"目前是商品id","name":"目前是商品名称","value":"目前是商品规格类型名称","id":"目前是商品规格编号","platformPrice":"目前是商品价格","inventory":"酒店1(已加到酒店)","collectionId":""}},{"createTime":"2017-04-04 15:23:33","id":"444","mallGoodsSpec":{"examplePic":"目前是商品规格图片","goodsId":"目前是商品id","name":"目前是商品名称","value":"目前是商品规格类型名称","id":"目前是商品规格编号","platformPrice":"目前是商品价格","inventory":"酒店1(已加到酒店)","collectionId":""}}]
     * page : {"plainPageNum":1,"orderDirection":"","orderField":"","nextPage":2,"pageNum":1,"numPerPage":10,"prePage":1,"totalPage":2,"totalCount":17}
     * status : 200
     */

    public PageBean page;
    public int status;
    public List<Data> data;


    /**
     * createTime is preformatted text, so records can be compared by it only as strings, not with
     * time arithmetic.
     */
    public class Data {
        /**
         * createTime : 2017-04-04 15:23:33
         * id : 111
         * mallGoodsSpec : {"examplePic":"目前是商品规格图片","goodsId":"目前是商品id","name":"目前是商品名称","value":"目前是商品规格类型名称","id":"目前是商品规格编号","platformPrice":"目前是商品价格","inventory":"酒店1(已加到酒店)","collectionId":""}
         */

        public String createTime;
        public String id;
        public GoodDetailBottomBean.MallGoodsSpec mallGoodsSpec;

        public boolean isFirst;// 是否是第一个
        public boolean topIsChecked;//头部是否点击了
        /**
         * Explicitly false, which matches the default of the other two flags.
         */
        public boolean isChecked = false;
    }
}
