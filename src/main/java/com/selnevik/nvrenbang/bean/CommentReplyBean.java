/*
 * Parses a page of replies to a goods comment: a status, paging info and a list of replies. Each
 * reply holds a text time, the parent comment id, an author and the content.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

// 商品评论的回复
public class CommentReplyBean {

    /**
     * status : 200
     * page : {"numPerPage":10,"totalCount":8,"pageNum":1,"nextPage":1,"orderDirection":"","prePage":1,"totalPage":1,"plainPageNum":1,"orderField":""}
     */

    public int status;
    public PageBean page;
    public List<Data> data;


    /**
     * createTime is preformatted text, so it can be shown as is but cannot be sorted as a time.
     */
    public class Data {
        /**
         * createTime : 2017年09月07日
         * commentId : 986be5a6bc4c4cb4b4caf52dcd139094
         * id : 00705f27934f49f2b150db346a036673
         */

        public String createTime;
        public String commentId;
        public String id;
        public MallCommentBean.Student student;
        public String content;
    }


}
