package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * The shop managers the user invited: one row per shop opened with the user's invite code.
 */
public class MyManagerBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String nickname;
        public String phone;
        public String projectName;
        public long createTime;
    }
}
