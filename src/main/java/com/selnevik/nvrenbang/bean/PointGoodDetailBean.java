/*
 * Holds one points-goods detail with ids and times as long, price, stock and type as int, text and
 * URL fields, and a list of images.
 */
package com.selnevik.nvrenbang.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointGoodDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public long id;
        public long storeId;
        public int price;
        public int stock;
        /**
         * Gson reads the JSON key status into statusX through this annotation; changing the key
         * breaks the mapping, while renaming the field does not.
         */
        @SerializedName("status")
        public int statusX;
        public long createTime;
        public String name;
        public String goodsDetail;
        public String imgUrl;
        public String h5Url;
        public int type;
        public List<ImagesBean> images;

        public static class ImagesBean {

            public long id;
            public String imgUrl;
        }
    }
}
