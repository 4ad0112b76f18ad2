/*
 * Parsed reply carrying the signed parameters for a WeChat payment call and the merchant order
 * number, plus a status code.
 */
package com.selnevik.nvrenbang.bean;

public class WxPayResultBean {

    public int status;
    public DataEntity data;

    public class DataEntity {

        public String appid;
        public String partnerid;
        public String noncestr;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String out_trade_no;
    }
}
