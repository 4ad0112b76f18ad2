/*
 * System notice list; each notice has a send time as a boxed Long that may be null, an isOpen flag
 * and the message text, all read through getters.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 系统通知列表
 */
public class NoticeBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        private Long sendTime;
        private int isOpen;
        private String message;

        public Long getSendTime() {
            return sendTime;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public String getMessage() {
            return message;
        }
    }
}
