/*
 * Mall home response; only a store entity with id and name is declared.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 商城首页
 */
public class HomeMallBean {

    public class MallStoreEntity {
        public String id;
        public String name;
    }
}
