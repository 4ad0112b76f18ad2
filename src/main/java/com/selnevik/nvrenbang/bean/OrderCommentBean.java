/*
 * Holds a list of comment entries with its own int status rather than one from BaseBean; each
 * entry carries content, star count, picture URLs and a spec with an example picture.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OrderCommentBean {

    public int status;
    public List<DataEntity> data;

    /**
     * Non-static inner class, so creating one directly in Java needs an OrderCommentBean instance,
     * as in outer.new DataEntity().
     */
    public class DataEntity {

        public String content;
        public String goodsId;
        public String id;
        public MallGoodsSpecEntity mallGoodsSpec;
        public String specId;
        public int starNum;
        public List<String> list_pic;
    }

    public class MallGoodsSpecEntity {

        public String examplePic;
    }
}
