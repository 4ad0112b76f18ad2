/*
 * Parsed reply after a shop payment, giving a record id and the related studentSpreeId.
 */
package com.selnevik.nvrenbang.bean;

public class ShopPayResultBean extends BaseBean{

    /**
     * data : {"id":4,"studentSpreeId":2}
     */

    public Data data;

    public static class Data {
        /**
         * id : 4
         * studentSpreeId : 2
         */

        public String id;
        /**
         * The sample sends numbers, but both ids are kept as strings.
         */
        public String studentSpreeId;
    }
}
