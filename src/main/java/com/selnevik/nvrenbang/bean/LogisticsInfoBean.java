/*
 * Shipment tracking response: the waybill number and status text, the carrier name and image,
 * pictures of the shipped specs, and a list of tracking entries, each with a time and a context
 * text.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInfoBean {
    public int status;
    public String msg;
    public DataEntity data;

    public class DataEntity {
        //运单号
        public String no;
        //物流状态说明
        public String status;
        public String companyName;
        public String imgUrl;
        public List<MallGoodsSpecsEntity> mallGoodsSpecs;
        public List<LogisticsDatasEntity> logisticsDatas;
    }

    public class MallGoodsSpecsEntity {
        public String examplePic;
    }

    public class LogisticsDatasEntity {
        public String time;
        public String context;
    }
}
