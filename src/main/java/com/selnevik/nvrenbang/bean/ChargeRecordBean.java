/*
 * Parses a list of money records on top of BaseBean. Each record mixes bank details, amounts as
 * strings, two long times and an int status.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ChargeRecordBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * createTime : 1500621438000
         * bankAddress : agentInfo
         * userName : 123
         * money : 56.00
         * bankNum : 中国建设银行
         * payTime : 1500015000000
         * id : 1
         * remark : 123
         * status : 0
         */

        public long createTime;
        public String bankNumber;
        public String bankAddress;
        public String userName;
        public String memName;
        public String money;
        public String bankNum;
        /**
         * payTime and createTime are longs; an absent value stays 0, which is not a real time to
         * show.
         */
        public long payTime;
        public String id;
        public String remark;
        public int status;

        /**
         * name and totalPrice sit beside the bank fields and stay null for records that do not
         * carry them.
         */
        public String name;
        public String totalPrice;
    }
}
