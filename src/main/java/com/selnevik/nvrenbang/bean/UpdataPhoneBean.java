/*
 * Holds a user id and a username. Both fields are private and can be set only through the
 * constructor.
 */
package com.selnevik.nvrenbang.bean;

public class UpdataPhoneBean {

    public UpdataPhoneBean(String id, String username) {
        this.id = id;
        this.username = username;
    }

    private String id;
    private String username;
}
