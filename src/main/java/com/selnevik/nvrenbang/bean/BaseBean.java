package com.selnevik.nvrenbang.bean;

/**
 * Common response envelope: subclasses add their own data field and inherit status, msg and page.
 */
public class BaseBean {


    /**
     * status : 200
     * msg : 服务端返回成功
     * page : {"plainPageNum":1,"orderDirection":"","orderField":"","nextPage":1,"pageNum":1,"numPerPage":10,"prePage":1,"totalPage":1,"totalCount":0}
     */
    public int status;
    public String msg;
    /**
     * page may be absent from a response, leaving this null.
     */
    public PageBean page;

    public static class PageBean {
        /**
         * plainPageNum : 1
         * orderDirection :
         * orderField :
         * nextPage : 1
         * pageNum : 1
         * numPerPage : 10
         * prePage : 1
         * totalPage : 1
         * totalCount : 0
         */

        public int plainPageNum;//当前页码
        public String orderDirection;
        public String orderField;
        public int nextPage;//下一页页码
        public int pageNum;
        public int numPerPage;
        public int prePage;//上一页页码
        /**
         * For example, totalCount 24 at numPerPage 10 gives totalPage 3.
         */
        public int totalPage;//总页数
        public int totalCount;//总记录数
    }
}
