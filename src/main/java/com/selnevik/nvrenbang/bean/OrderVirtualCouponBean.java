/*
 * Flat holder of one coupon's status, code, end time and URL, all as Strings.
 */
package com.selnevik.nvrenbang.bean;

public class OrderVirtualCouponBean {

    public String couponStatus;
    public String couponCode;
    public String couponEndTime;
    public String couponUrl;
}
