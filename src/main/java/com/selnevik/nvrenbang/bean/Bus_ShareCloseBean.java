/*
 * Event whose only field says whether the share view should close.
 */
package com.selnevik.nvrenbang.bean;

public class Bus_ShareCloseBean {
    public boolean isClose;
}
