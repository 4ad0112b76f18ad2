/*
 * Parses a paged list of coupons. Each entry has a text status, a coupon id and a nested coupon
 * holding a name, start and end times, a face value and a minimum spend.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class CouponUniitownListBean {


    /**
     * data : [{"status":"目前是状态","mallMarketingCoupon":{"scope":"目前是适用范围","name":"目前是优惠券名称","endTime":"目前是优惠券结束时间","startTime":"目前是优惠券开始时间","useMinValue":"目前是使用最低金额","faceValue":"目前是券面额"},"couponId":"目前是编号"}]
     * page : {"plainPageNum":1,"orderDirection":"","orderField":"","nextPage":2,"pageNum":1,"numPerPage":10,"prePage":1,"totalPage":1,"totalCount":1}
     * msg : 服务端返回成功
     * status : 200
     */

    public PageBean page;
    public String msg;
    public int status;
    /**
     * status : 目前是状态
     * mallMarketingCoupon : {"scope":"目前是适用范围","name":"目前是优惠券名称","endTime":"目前是优惠券结束时间","startTime":"目前是优惠券开始时间","useMinValue":"目前是使用最低金额","faceValue":"目前是券面额"}
     * couponId : 目前是编号
     */
    public List<DataEntity> data;

    /**
     * Every field is a String, including faceValue and useMinValue, so numeric checks need parsing
     * first: "50" must become 50 before it is compared. As a non-static inner class, it needs an
     * enclosing instance.
     */
    public class MallMarketingCouponEntity {

        public String endTime;
        public String faceValue;
        public String name;
        public String startTime;
        public String useMinValue;

    }

    public class DataEntity {
        /**
         * status is text, not an int as in other coupon beans, so it must be compared as a string.
         */
        public String status;
        public MallMarketingCouponEntity mallMarketingCoupon;
        public String couponId;

    }
}
