/*
 * Holds search filters and paging for a request, marked Serializable so an instance can be written
 * through Java serialization together with its nested store name.
 */
package com.selnevik.nvrenbang.bean;

import java.io.Serializable;

public class SearchRequestBean implements Serializable{

    public String requestUrl;

    public String identification;
    public String goodsName;
    public String minPrice;
    public String maxPrice;
    public String categoryId;
    public String freeShipping;

    public String storeId;
    public String sugarDollar;
    public int type;

    public String storeCateId;
    public String havingGoods;
    public String numPerPage;
    public MallStoreEntity mallStore;

    /**
     * As a non-static inner class it holds a hidden reference to its SearchRequestBean, so
     * serializing it alone also writes that outer object.
     */
    public class MallStoreEntity implements Serializable{
        public String name;
    }
    public int pageNum;
}
