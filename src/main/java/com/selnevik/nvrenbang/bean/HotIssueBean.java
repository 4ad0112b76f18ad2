/*
 * Hot issue list of id and title pairs; toString returns the title, so an ArrayAdapter shows each
 * item by its title.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 热点问题列表
 */
public class HotIssueBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;

        @Override
        public String toString() {
            return title;
        }
    }
}
