/*
 * Holds a list of goods entries, each with long createTime, price as text, name, id, two image
 * fields imgUrl and picUrl, an int type and goodsDetail.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class PointMallIndexGoodBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public long createTime;
        public String price;
        public String name;
        public String id;
        public String imgUrl;
        public String picUrl;
        public int type;
        public String goodsDetail;
    }
}
