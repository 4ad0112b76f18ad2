/*
 * Flattened row for the discover list: store details, one activity, a type with its name and
 * colour, and the goods specs shown under it.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

//发现中进入的列表数据
public class DisCoverListBean {
    public String storeId;
    public String storeName;
    public String storeLogoUrl;
    public String storeInfo;
    public String activeId;
    public String activeUrl;
    public String activePicUrl;
    public String time;
    public int type;
    public String typeName;
    public String typeColor;

    public List<DisCoverRecommendBean.MallGoodsSpecsEntity> list_goods;

}
