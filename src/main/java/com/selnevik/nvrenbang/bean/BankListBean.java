/*
 * Lists the supported banks with their per-transaction, daily and monthly limits, kept as decimal
 * strings such as 200.00, plus a createTime held as a long.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class BankListBean extends BaseBean {

    public List<DataBean> data;


    public static class DataBean {
        /**
         * singlelimit : 200.00
         * monthlimit : 1000000.00
         * id : 1434bd00b73a4154bc34a7ce21d7f427
         * name : 中国银行
         * dailylimit : 30000.00
         * createTime : 1500269240593
         */

        public String singlelimit;
        public String icon;
        public String monthlimit;
        public String id;
        public String name;
        public String dailylimit;
        /**
         * A long rather than text, unlike the limits; it is 0 when never set.
         */
        public long createTime;

    }

}
