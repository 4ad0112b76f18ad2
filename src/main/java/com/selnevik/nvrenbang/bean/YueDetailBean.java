/*
 * Parsed list of balance changes. Each has a member id, an id, a reason, an amount, a numeric type
 * and a creation time. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class YueDetailBean extends BaseBean{


    /**
     * data : [{"memId":2,"id":"2","changeReason":"2,22订单转入余额","changeAmount":"938.0","type":1,"createTime":48334082587}]
     */

    public List<Data> data;

    public static class Data {
        /**
         * memId : 2
         * id : 2
         * changeReason : 2,22订单转入余额
         * changeAmount : 938.0
         * type : 1
         * createTime : 48334082587
         */

        public String memId;
        public String id;
        public String changeReason;
        /**
         * A string holding values like "938.0"; type next to it is an int.
         */
        public String changeAmount;
        public int type;
        public long createTime;
    }
}
