/*
 * Wraps a list of SearchResultContentBean.DataEntity, which as a non-static inner type needs an
 * outer instance to build directly.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class SearchResultContentBean2 {


    public List<SearchResultContentBean.DataEntity> list_goods;

}
