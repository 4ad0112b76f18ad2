/*
 * Holds msg, a boxed Integer status that may be null, and a list of entries each holding one URL.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class PicListBean {

    public String msg;
    public Integer status;
    public List<DataEntity> data;

    public class DataEntity {
        public String url;
    }
}
