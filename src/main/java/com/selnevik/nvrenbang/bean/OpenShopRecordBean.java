/*
 * Holds a list of record entries, each with id, long createTime, investmoney as text, and a nested
 * FinanceProjectDoBean giving the linked project's id and int type.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class OpenShopRecordBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public long createTime;
        public String investmoney;
        public FinanceProjectDoBean financeProjectDo;

        public static class FinanceProjectDoBean {

            public String id;
            public int type;
        }
    }
}
