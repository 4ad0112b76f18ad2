/*
 * Groups one goods item's id and name with its list of spec values and the currently picked spec
 * id and name, for cart state. Every field is set in the single constructor.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 加入购物车，支付需要
 *
 * 购物车数据状态效果
 */
public class AddCartListBean {
    public String id;   //商品编号
    public String name;          //商品名称
    public List<SpecListBean.SpecValueEntity> specEntity;   //商品规格列表
    /**
     * The initializer gives true, but the only constructor always overwrites it with the passed
     * value.
     */
    public boolean isEmpty = true;    //购物车是否为空
    public String checkId;   //被选中的商品id
    public String checkValue;   //被选中的商品规格名称

    public AddCartListBean(String id, String name, List<SpecListBean.SpecValueEntity> specEntity, boolean isEmpty, String checkId, String checkValue) {
        this.id = id;
        this.name = name;
        this.specEntity = specEntity;
        this.isEmpty = isEmpty;
        this.checkId = checkId;
        this.checkValue = checkValue;
    }

}
