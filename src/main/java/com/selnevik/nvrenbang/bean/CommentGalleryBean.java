/*
 * Wraps comment data of type MallCommentBean.Data with an int status.
 */
package com.selnevik.nvrenbang.bean;

public class CommentGalleryBean {


    public MallCommentBean.Data data;
    public int status;

}
