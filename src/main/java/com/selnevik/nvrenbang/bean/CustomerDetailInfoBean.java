/*
 * Parses the step list of an after-sales case. Each step has a preformatted time, a type code as
 * text and a line of content to show.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 售后步骤
 */
public class CustomerDetailInfoBean {


    /**
     * status : 200
     * data : [{"createTime":"2017-09-08 00:00:00","type":"1","content":"商家已同意退款，退款金额 ¥ 112.00"},{"createTime":"2017-09-07 00:00:00","type":"0","content":"等待商家受理"},{"createTime":"2017-09-07 00:00:00","type":"0","content":"提交售后申请"}]
     */

    public int status;
    public List<DataEntity> data;

    public class DataEntity {
        /**
         * createTime : 2017-09-08 00:00:00
         * type : 1
         * content : 商家已同意退款，退款金额 ¥ 112.00
         */

        public String createTime;
        /**
         * The sample uses "0" and "1"; since the code is text, a comparison must use the string,
         * not an int.
         */
        public String type;
        public String content;

    }
}
