/*
 * One page of goods reviews with paging info; each review holds its text, evaluation score, time,
 * flag, supports, share link, the student's id, nickname and picture, and its image urls.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 商品评价列表
 */
public class MallCommentBean {
    public int status;
    public PageBean page;
    public List<Data> data;

    public class Data {
        public String id;
        public String comment;
        public int evaluation;
        public String createTime;
        public int flag;
        public String supports;
        public String shareUrl;
        public Student student;
        public List<GoodsCommentImages> goodsCommentImages;
    }

    public class Student {
        public String id;
        public String nickname;
        public String picUrl;
    }

    public class GoodsCommentImages {
        public String imgUrl;
    }
}
