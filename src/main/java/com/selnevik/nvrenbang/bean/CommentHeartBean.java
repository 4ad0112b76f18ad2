/*
 * Like state of one reply: surport is an int flag, while the like count in surportNum is text and
 * must be parsed before any increment.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 是否点赞是针对子类回复的，商品评论不换变化
 */
public class CommentHeartBean {
    /**
     * id : f496977b58ff4980b980ab7b4a6c93c8
     * surport : 1
     * studentId : 8836
     * surportNum : 22
     */

    public String id;
    public int surport;
    public String studentId;
    public String surportNum;

}
