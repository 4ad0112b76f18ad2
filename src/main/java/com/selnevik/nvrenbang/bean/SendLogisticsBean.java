/*
 * Carries a logistics company and waybill number plus a nested record holding only aftersalesId.
 */
package com.selnevik.nvrenbang.bean;

public class SendLogisticsBean {

    public String logisticsCompany;

    public String waybillNumber;

    public MallAftersalesDetailEntity mallAftersalesDetail;

    public class MallAftersalesDetailEntity {

        public String aftersalesId;
    }
}
