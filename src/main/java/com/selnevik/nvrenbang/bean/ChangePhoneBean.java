/*
 * Request body for updating a member: a student wrapper holding only a username, plus an int type.
 * All fields are private with no accessors, so their values are fixed at construction.
 */
package com.selnevik.nvrenbang.bean;

/**
 *  参数：更新会员接口
 */

public class ChangePhoneBean {


    /**
     * type : 1
     */
    private StudentBean student;
    private int type;

    public ChangePhoneBean(StudentBean student, int type) {
        this.student = student;
        this.type = type;
    }

    public static class StudentBean {
        private String username;

        public StudentBean(String username) {
            this.username = username;
        }
    }
}
