/*
 * Wraps a plain list of GoodBean items under data, beside whatever BaseBean declares.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class NewestRecommendBean extends BaseBean {

    public List<GoodBean> data;
}
