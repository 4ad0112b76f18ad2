/*
 * Event carrying the login state; isLogin defaults to false, which means logged out.
 */
package com.selnevik.nvrenbang.bean;

/**
 * 通知首页是否登陆状态
 */
public class Bus_LoginBean {
    public boolean isLogin;
}
