/*
 * Parses a list of the user's bank cards, on top of the status, message and paging fields from
 * BaseBean. Each card and its bank wrapper are Serializable static nested classes, so a card
 * object can be serialized together with its bank details. isSelect is a client-side flag that is
 * false by default.
 */
package com.selnevik.nvrenbang.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * bankAddress : 测试
         * id : 9c582d5aa52f47298b54b3d756222bf0
         * bankId : 9c582d5aa52f47298b54b3d756222bf0
         */

        public String bankAddress;
        public String id;
        public FinanceBanksBean financeBanks;
        public String bankId;
        public FinanceBanksBean financeBanksDo;
        public String userName;
        public String bankNum;

        /**
         * Not part of the sample reply; it marks the card the user picked and stays false until
         * set.
         */
        public boolean isSelect;

        public static class FinanceBanksBean implements Serializable{
            /**
             * name : 中国银行
             * id : 9c582d5aa52f47298b54b3d756222bf0
             */

            public String name;
            public String icon;
            public String id;
        }
    }
}
