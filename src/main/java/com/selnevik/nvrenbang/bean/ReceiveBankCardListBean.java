/*
 * Holds rondomNo text and a list reusing BankCardListBean.DataBean entries under data.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ReceiveBankCardListBean extends BaseBean {

    public Data data;

    public static class Data {

        public String rondomNo;
        public List<BankCardListBean.DataBean> list;
    }
}
