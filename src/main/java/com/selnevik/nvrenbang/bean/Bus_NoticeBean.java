/*
 * Event carrying a notice count, which is set through its only constructor.
 */
package com.selnevik.nvrenbang.bean;

public class Bus_NoticeBean {
    public int count;

    public Bus_NoticeBean(int count) {
        this.count = count;
    }
}
