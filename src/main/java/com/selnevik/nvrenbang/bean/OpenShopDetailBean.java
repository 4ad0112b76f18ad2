/*
 * Holds one open-shop detail: an id and int type, a ProjectTeseDo text block, a PriListBean list
 * of titled entries with image URLs, and a list of projects with numeric investment and estiprofit
 * figures.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OpenShopDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String id;
        public ProjectTeseDo projectTeseDo;
        public int type;
        public List<PriListBean> priList;
        public List<ProjectList> projectList;

        public static class ProjectList {

            public String id;
            /**
             * Primitive int, so a missing value reads as 0 rather than null; compare
             * OpenShopIndexBean, where investment is a String.
             */
            public int investment;

            public int estiprofit;
            public String name;
            public String lockphase;
            public String firstRebate;
        }

        public static class ProjectTeseDo {

            public String content;
        }

        public static class PriListBean {

            public String id;
            public String title;
            public String description;
            public String imgUrl;
        }
    }
}
