/*
 * Login response whose data carries only an id.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 登录返回
 */
public class LoginBackBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String id;
    }
}
