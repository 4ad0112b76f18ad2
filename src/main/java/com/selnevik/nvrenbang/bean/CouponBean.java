/*
 * Parses the coupon list reply on top of BaseBean: data holds three counts as strings and a list
 * of coupons. Each coupon item wraps its details in MallCouponsDoBean and adds two client-side
 * flags, isSelected and isOpen. BalanceGoodsBean reuses CouponItemBean for its own coupon list, so
 * changes here affect both replies.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

//优惠券列表
public class CouponBean extends BaseBean {


    /**
     * data : {"firstNum":"12","list":[{"mc":{"sysCoupon":{"mallMarketingCoupon":{"name":"优惠券"},"endTime":"2017-08-01 14:54"}},"status":1,"id":"0152"},{"mc":{"sysCoupon":{"mallMarketingCoupon":{"name":"优惠券"},"endTime":"2017-08-01 14:54"}},"status":1,"id":"0152"}],"secNum":"23","thirdNum":"24"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * firstNum : 12
         * list : [{"mc":{"sysCoupon":{"mallMarketingCoupon":{"name":"优惠券"},"endTime":"2017-08-01 14:54"}},"status":1,"id":"0152"},{"mc":{"sysCoupon":{"mallMarketingCoupon":{"name":"优惠券"},"endTime":"2017-08-01 14:54"}},"status":1,"id":"0152"}]
         * secNum : 23
         * thirdNum : 24
         */

        public String firstNum;    //可用
        public String secNum;     //不可用
        public String thirdNum;   //非本店铺优惠券
        /**
         * Counts arrive separately as strings, so the list size need not match any of them.
         */
        public List<CouponItemBean> list;


    }

    /**
     * Static nested, so other beans can refer to it as CouponBean.CouponItemBean without an outer
     * instance.
     */
    public static class CouponItemBean {
        /**
         * mc : {"sysCoupon":{"mallMarketingCoupon":{"name":"优惠券"},"endTime":"2017-08-01 14:54"}}
         * status : 1   类型(状态1可用2不可用)
         * id : 0152
         */

        public boolean isSelected;  //是否选中
        public int status;
        public String id;
        public MallCouponsDoBean mallCouponsDo;
        public boolean isOpen;  // app接口 是(true)否（false）打开详情状态。分价值打开状态和全部打开状态（因为优惠券数量没有用虚拟数据控制）所以数据绑定在内部，今后如果在放开

    }

    /**
     * Coupon detail. useMinValue is a decimal string while faceValue is an int, so a check against
     * an order needs both converted. For a total of 168.00, a minimum of "100.00" is met, and
     * taking off a faceValue of 20 would leave 148.00.
     */
    public static class MallCouponsDoBean {
        //使用类型(0:所有,1:分类,2:商品)
        public int scopeType;
        /**
         * startTime and endTime are longs here, unlike the string times in other beans; 0 means
         * never set.
         */
        public long startTime;
        public long endTime;
        //是否专属(0:让客多多有限券1:店铺专属)
        public int exclusive;
        //已绑定数量
        public int available;
        //默认选中(0:全不默认选中1:默认选中)
        public int defaultcheck;
        //最低使用金额
        public String useMinValue;
        //面值
        public int faceValue;
        public String subtitle;
        public String intro;
        //优惠券商店名称名称
        public String names;
        public String name;
        public String id;

    }
}
