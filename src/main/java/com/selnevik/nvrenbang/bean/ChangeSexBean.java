package com.selnevik.nvrenbang.bean;

/**
 * 修改学生性别（sex 0女, 1男）
 */

public class ChangeSexBean {


    /**
     * id : 8848
     * sex : 1//0女,1男
     */
    private String id;
    /**
     * 0 means female and 1 male; other ints are not rejected here.
     */
    private int sex;

    public ChangeSexBean(String id, int sex) {
        this.id = id;
        this.sex = sex;
    }
}
