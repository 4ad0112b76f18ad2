/*
 * Event carrying one int status for order updates; the status is 0 until assigned.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 更新订单状态
 */
public class Bus_pay {
    public int status;
}
