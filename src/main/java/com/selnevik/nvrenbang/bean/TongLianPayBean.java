/*
 * Payment order parameters from the server: merchant, amount, order number and time, product,
 * currency, receive URL, key and signature fields. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

public class TongLianPayBean extends BaseBean{

    public Data data;

    public static class Data {

        public String merchantId;
        public String orderAmount;

        public String key;
        /**
         * version and signType start with defaults, and a value in the reply overwrites them.
         */
        public String version = "v1.0";
        public String payType;
        public String signType = "1";
        public String orderDatetime;
        public String productName;
        public String orderCurrency;
        public String receiveUrl;
        public String orderNo;
        public String inputCharset;
        public String ext1;
        public String signMsg;
    }
}
