/*
 * Holds the open-shop index: an invite count as text, navigation entries with image and target URL
 * plus int type and isInvite values, and a project list.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OpenShopIndexBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String inviteNum;
        public List<NavListBean> navList;
        public List<ProjectListBean> projectList;

        public static class NavListBean {

            public String id;
            public String name;
            public String imgUrl;
            public String url;
            public int type;
            public int isInvite;
        }

        public static class ProjectListBean {

            public String id;
            public String name;
            /**
             * A String here, unlike the int investment in OpenShopDetailBean's ProjectList.
             */
            public String investment;
            public int type;
        }
    }
}
