/*
 * Holds a payment result with out_trade_no, total_fee and shopId as Strings under data.
 */
package com.selnevik.nvrenbang.bean;

public class PayResultBean extends BaseBean{

    public Data data;

    /**
     * Non-static inner class; direct creation needs a PayResultBean instance.
     */
    public class Data {

        public String out_trade_no;
        public String total_fee;
        public String shopId;
    }
}
