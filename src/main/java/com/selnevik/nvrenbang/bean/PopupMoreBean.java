/*
 * Pairs a name with an int resource value; both are set by the constructor and stay public, so
 * they can be changed later.
 */
package com.selnevik.nvrenbang.bean;

public class PopupMoreBean {

    public PopupMoreBean(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public String name;
    public int resource;
}
