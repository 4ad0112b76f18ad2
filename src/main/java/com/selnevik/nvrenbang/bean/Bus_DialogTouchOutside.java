/*
 * Event for a touch outside a dialog; iscanceled starts true, so a plain instance means cancelled.
 */
package com.selnevik.nvrenbang.bean;

public class Bus_DialogTouchOutside {
    public boolean iscanceled = true;//dialog是否取消
}
