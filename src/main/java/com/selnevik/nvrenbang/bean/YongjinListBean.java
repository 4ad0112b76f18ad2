/*
 * Parsed list of commission entries. Each has a quantity, a reason text, a type string such as
 * store_brokerage, an id and a creation time. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class YongjinListBean extends BaseBean{


    /**
     * data : [{"quantity":"20","reason":"2,22订单佣金","type":"store_brokerage","id":"1519","createTime":1470152199000}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * quantity : 20
         * reason : 2,22订单佣金
         * type : store_brokerage
         * id : 1519
         * createTime : 1470152199000
         */

        public String quantity;
        public String reason;
        public String type;
        public String id;
        /**
         * A long, because 1470152199000 exceeds int's limit of 2147483647.
         */
        public long createTime;
    }
}
