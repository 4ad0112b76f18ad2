/*
 * Event telling listeners whether to add or remove a badge; the default false means remove.
 */
package com.selnevik.nvrenbang.bean;

public class Bus_ChatListenerBean {
    public boolean isAdd;//角标是添加（true）还是删除（false）
}
