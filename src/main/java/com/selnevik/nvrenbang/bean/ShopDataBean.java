/*
 * Parsed reply for a shop page: a status code and message, then the shop's contact details,
 * images, links, activity banners and whether the viewer has collected it.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ShopDataBean {

    public int status;
    public String msg;

    public Data data;
    public class Data {
        public String id;
        public String wechat;
        public String phone;
        public String name;
        public String nickname;
        public String backImg;
        public int status;
        public String logoImg;
        public String salesmanUrl;
        public String shortUrl;
        public String shareUrl;
        /**
         * Integer rather than int, so it stays null when the reply leaves it out instead of
         * defaulting to 0.
         */
        public Integer isSalesman;
        public List<EventBean> storeActivityList;
        public int isCollect;

        public GoodDetailTopBean.CompanyMember companyMember;
    }

    /**
     * One banner entry with an image and a link.
     */
    public static class EventBean {
        public String id;
        public String activityImg;
        public String url;
    }
}
