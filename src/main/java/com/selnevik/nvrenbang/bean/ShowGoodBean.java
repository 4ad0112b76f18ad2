/*
 * Parsed paged list whose entries pair a comment id with an image URL and an id, plus paging data.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ShowGoodBean {

    public List<Data> data;
    public PageBean page;

    public class Data {
        /**
         * commentId : 132
         * id : 75
         */

        public String commentId;
        public String imgUrl;
        public String id;
    }
}
