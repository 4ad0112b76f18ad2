/*
 * Parsed reply about an app release: version name and number, size, id and a description.
 */
package com.selnevik.nvrenbang.bean;

public class UpdateAppBean {


    /**
     * status : 1
     * msg : 操作成功
     * data : {"versionName":"v1.0","size":"2680576","id":"2","description":"测试后台更新测试后台更新","versionNum":"10"}
     */

    public int status;
    public String msg;
    public DataEntity data;

    public class DataEntity {
        /**
         * versionName : v1.0
         * size : 2680576
         * id : 2
         * description : 测试后台更新测试后台更新
         * versionNum : 10
         */

        public String versionName;
        /**
         * These are strings, so versionNum must be compared as a number. As strings, "10" sorts
         * before "9".
         */
        public String size;
        public String id;
        public String description;
        public String versionNum;
    }
}
