/*
 * Carries comments to submit: one MallGoodsCommentsEntity per ordered good with text, an int
 * evaluation and image URLs, plus a separate evaluates list of Integer values.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OrderCommentRequestBean {

    public List<MallGoodsCommentsEntity> mallGoodsComments;

    public List<Integer> evaluates;

    public class MallGoodsCommentsEntity {
        public String goodsId;
        public String comment;
        public String goodsSpecId;
        public int evaluation;
        public String orderGoodsId;
        public List<String> imgUrls;
    }
}
