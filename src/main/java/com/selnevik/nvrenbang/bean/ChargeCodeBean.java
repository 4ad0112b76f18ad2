/*
 * Parses a recharge code reply on top of BaseBean. data holds an account string and a list of
 * codes, each with money as a decimal string, two times as longs and an int status.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ChargeCodeBean extends BaseBean {


    public Data data;

    public static class Data {
        /**
         * rechargeCodeList : [{"createTime":1500446831000,"rechargeCode":"rechargeCode","id":"111","money":"234.00","useTime":1500028200000,"status":0},{"createTime":1500446831000,"rechargeCode":"rechargeCode","id":"222","money":"234.00","useTime":1500028200000,"status":1},{"createTime":1500446831000,"rechargeCode":"rechargeCode","id":"333","money":"234.00","useTime":1500028200000,"status":1}]
         */

        public String account;
        public List<CodeBean> rechargeCodeList;

    }

    /**
     * Static nested, so it can be created without a ChargeCodeBean. The sample shows 0 and 1 as
     * the status values in use.
     */
    public static class CodeBean {
        /**
         * createTime : 1500446831000
         * rechargeCode : rechargeCode
         * id : 111
         * money : 234.00
         * useTime : 1500028200000
         * status : 0
         */

        public long createTime;
        public String rechargeCode;
        public String id;
        public String money;
        /**
         * A long like createTime; it is 0 when the reply omits it, so a display should treat 0 as
         * no time.
         */
        public long useTime;
        public int status;

    }
}
