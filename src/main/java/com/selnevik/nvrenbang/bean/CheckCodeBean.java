/*
 * Request body pairing a student wrapper, which holds only a username, with a client verification
 * code. The getters and setters on both classes let either value change after construction.
 */
package com.selnevik.nvrenbang.bean;

public class CheckCodeBean {


    /**
     * clientVC : e45lk
     */

    private StudentBean student;
    private String clientVC;

    /**
     * Neither argument is checked, so a null student or null code is stored as given.
     */
    public CheckCodeBean(StudentBean student, String clientVC) {
        this.student = student;
        this.clientVC = clientVC;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public String getClientVC() {
        return clientVC;
    }

    public void setClientVC(String clientVC) {
        this.clientVC = clientVC;
    }

    public static class StudentBean {
        private String username;

        public StudentBean(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
