package com.selnevik.nvrenbang.bean;

/**
 * Holds a nickname and a user id. Both are private and can be set only through the constructor.
 */
public class UserUpdataBean {

    private String nickname;
    private String id;

    public UserUpdataBean(String nickname, String id) {
        this.nickname = nickname;

        this.id = id;
    }
}
