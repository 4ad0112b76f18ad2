package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * Parsed list of a store's coupons, each with a face value, a minimum spend to use it and a flag.
 */
public class StoreCouponListBean {

    /**
     * status : 1
     * msg : 操作成功
     * data : [{"id":"112","faceValue":3,"useMinValue":2,"flag":"3"},{"id":"111","faceValue":2,"useMinValue":1,"flag":"2"}]
     */

    public int status;
    public String msg;
    public List<DataEntity> data;

    public class DataEntity {
        /**
         * id : 112
         * faceValue : 3
         * useMinValue : 2
         * flag : 3
         */

        public String id;
        public String faceValue;
        public String useMinValue;
        public String flag;
        /**
         * Not in the reply, so it keeps its false default after parsing; only client code changes
         * it.
         */
        public boolean isChecked = false;
    }


}
