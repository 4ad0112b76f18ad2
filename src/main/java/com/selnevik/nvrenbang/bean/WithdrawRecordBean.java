/*
 * Parsed list of withdrawal records, each with an amount, an id, the balance, a creation time and
 * a status code.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class WithdrawRecordBean extends BaseBean{


    public List<DataBean> data;

    public static class DataBean {
        /**
         * money : 10000.0
         * id : 4
         * balance : 800000.0
         * createTime : 1478767151000
         * status : 1
         */

        public String money;
        public String id;
        public String balance;
        /**
         * A long, because values like 1478767151000 exceed int's limit of 2147483647.
         */
        public long createTime;
        public int status;
    }
}
