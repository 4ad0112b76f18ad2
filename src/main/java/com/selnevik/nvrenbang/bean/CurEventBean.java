/*
 * Parses the details of a tapped item on top of BaseBean: page and share addresses, an image, a
 * name, a long id and an article id.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 当前点击广告返回内容
 */
public class CurEventBean extends BaseBean {


    public DataBean data;

    public static class DataBean {
        /**
         * name : 幸运码
         * id : 81
         */

        public String h5Url;
        public String imgUrl;
        public String name;
        /**
         * A long here, while articleId is text; the two ids cannot be compared directly.
         */
        public long id;
        public String shareUrl;
        public String articleId;
    }
}
