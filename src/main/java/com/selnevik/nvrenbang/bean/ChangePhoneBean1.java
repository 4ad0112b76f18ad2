/*
 * Same request shape as ChangePhoneBean, except that the student wrapper also carries an id. The
 * fields are private, have no accessors and are set only by the constructors.
 */
package com.selnevik.nvrenbang.bean;

/**
 *  参数：更新会员接口
 */

public class ChangePhoneBean1 {


    /**
     * type : 1
     */
    private StudentBean student;
    private int type;

    public ChangePhoneBean1(StudentBean student, int type) {
        this.student = student;
        this.type = type;
    }

    public static class StudentBean {
        private String id;
        private String username;

        public StudentBean(String id, String username) {
            this.id = id;
            this.username = username;
        }
    }
}
