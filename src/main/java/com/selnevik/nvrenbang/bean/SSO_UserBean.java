/*
 * Holds six String fields of a user record and renders them all in toString.
 */
package com.selnevik.nvrenbang.bean;

public class SSO_UserBean {

    public String id;
    public String name;
    public String userIcon;
    public String token;
    public String gender;
    public String description;

    /**
     * Null fields print as the text null inside quotes, so id "7" with name unset gives
     * SSO_UserBean{id='7', name='null', ...}.
     */
    @Override
    public String toString() {
        return "SSO_UserBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", token='" + token + '\'' +
                ", gender='" + gender + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
