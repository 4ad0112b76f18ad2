/*
 * Holds a page of shop results, each with logo image, id and name.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class SearchResultShopBean {

    public int status;
    public PageBean page;
    public List<DataEntity> data;

    public class DataEntity {

        public String logoImg;
        public String id;
        public String name;
    }
}
