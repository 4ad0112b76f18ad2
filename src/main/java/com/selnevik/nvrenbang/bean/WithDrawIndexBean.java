/*
 * Parsed withdrawal setup: a withdraw amount, a counterfee, the bound bank card number, an id and
 * the bank with its icon and name. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

public class WithDrawIndexBean extends BaseBean{

    public DataBean data;

    public static class DataBean {
        /**
         * withdraw : 20000
         * counterfee : 0.002
         * id : 1
         */

        public long withdraw;
        /**
         * A double, so fractional values like the sample's 0.002 survive parsing.
         */
        public double counterfee;
        public String bankNumber;
        public String id;
        public FinanceBanksBean financeBanks;

        public static class FinanceBanksBean {
            /**
             * id : 1
             * name : 工商银行
             */

            public String icon;
            public String id;
            public String name;
        }
    }
}
