/*
 * Holds an int status and a list of entries, each an id with its content text.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ReturnReasonBean {

    public int status;
    public List<DataEntity> data;

    public class DataEntity {
        public String id;
        public String content;
    }
}
