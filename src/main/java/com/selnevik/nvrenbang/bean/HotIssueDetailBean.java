/*
 * Hot issue detail: the H5 page url and title, plus the logo, text and link used for sharing.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 热点详情
 */
public class HotIssueDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String h5Url;
        public String title;
        public String shareLogo;
        public String shareContent;
        public String shareUrl;
    }
}
