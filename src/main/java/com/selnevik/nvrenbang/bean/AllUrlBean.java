/*
 * Carries a set of page addresses from the server, on top of the status, message and paging fields
 * inherited from BaseBean.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 获取所有跳转地址
 */
public class AllUrlBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        //关于我们
        public String aboutUsUrl;
        //开店入住
        public String openStoreUrl;
        //注册协议
        public String agreementUrl;
        //常见问题详情页
        public String questionUrl;
    }
}
