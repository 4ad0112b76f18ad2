/*
 * Holds a team-index response: data carries a member count and a list of entries, each pairing a
 * creation time and id with a nested student record.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class MyTeamIndexBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * Kept as a String, so counting with it needs parsing first.
         */
        public String memNum;
        public List<ListBean> list;

        public static class ListBean {

            public long createTime;
            public String id;
            public StudentBean student;

            public static class StudentBean {

                public String id;
                public String nickname;
                public String picUrl;
                public String storenum;
            }
        }
    }
}
