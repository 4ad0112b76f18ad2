/*
 * Paging info: totalCount and totalPage are Strings while plainPageNum is an int, so checking
 * whether plainPageNum 2 is below totalPage "3" first needs Integer.parseInt.
 */
package com.selnevik.nvrenbang.bean;

public class PageBean {

    public String totalCount;
    public int plainPageNum;
    public String totalPage;
}
