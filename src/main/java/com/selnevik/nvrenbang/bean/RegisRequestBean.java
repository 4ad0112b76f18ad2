/*
 * Carries username, nickname, schoolId and password, set only through the constructor.
 */
package com.selnevik.nvrenbang.bean;

public class RegisRequestBean {

    /**
     * Private with no getters or setters here, so the values can be read back only by reflection.
     */
    private String username;
    private String nickname;
    private String schoolId;
    private String password;

    public RegisRequestBean(String username, String nickname, String schoolId, String password) {
        this.username = username;
        this.nickname = nickname;
        this.schoolId = schoolId;
        this.password = password;
    }
}
