/*
 * Parsed region list response: a status code and entries that each carry only an id and a display
 * name, read through getters.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 省市区列表
 */
public class CityBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
