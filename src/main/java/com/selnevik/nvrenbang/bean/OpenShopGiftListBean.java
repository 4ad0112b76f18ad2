/*
 * Holds a list of entries, each with id, name, int status and long createTime.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OpenShopGiftListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public int status;
        public long createTime;
    }
}
