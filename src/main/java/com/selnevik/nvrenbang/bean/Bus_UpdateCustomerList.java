/*
 * Event with no fields; posting an instance is itself the signal to reload the after-sales list.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 更新售后商品列表
 */
public class Bus_UpdateCustomerList {
    public Bus_UpdateCustomerList() {

    }
}
