/*
 * Parsed reply for the user's own account page: order counts by state, collection counts, coins,
 * points, invite code, member level and profile data. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

public class ShopMineBean extends BaseBean{

    public Data data;

    public static class Data {

        //待支付
        public String tobeshipped;
        //待评价
        public String tobeevaluated;
        //待收货
        public String receiptofgoods;
        //申请售后
        public String refundaftersale;
        //收藏产品
        public String collectGoodscount;
        //收藏店家
        public String collectStorecount;

        /**
         * Counts such as these are strings, so a badge check must parse them before comparing with
         * zero.
         */
        public String pendingpayment;
        public String viewcount;


        //甜蜜币
        public String sweetsmoney;
        //积分
        public String integralPoint;
        //邀请码
        public String inviteCode;
        //会员等级
        public String gradeName;

        public String messagenotread;

        public String account;
        public String identifier;
        public String redCoin;
        public String id;
        public String picUrl;

        public String isSaleman;
        public String zoomPoint;
        public String nickname;

        /**
         * The only numeric field; every other value, counts included, is held as a string.
         */
        public int sex;
        public String couponEnvelopes;

        public String voucherEnvelopes;

        public String userName;
        public String singleBlue;
    }
}
