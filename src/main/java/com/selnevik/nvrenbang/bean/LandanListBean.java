package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * Blue orders: the user's shop purchases with their amount.
 */
public class LandanListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String money;
        public long createTime;
    }
}
