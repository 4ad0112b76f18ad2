/*
 * Hot search response: a status and a list of names.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearchBean {
    public int status;
    public List<DataBean> data;

    public class DataBean {
        public String name;
    }
}
