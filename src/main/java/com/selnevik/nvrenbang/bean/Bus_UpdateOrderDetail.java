/*
 * Event with no fields; its arrival alone signals that the unpaid order state should be refreshed.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 更新未付款订单状态
 */
public class Bus_UpdateOrderDetail {
    public Bus_UpdateOrderDetail() {

    }
}
