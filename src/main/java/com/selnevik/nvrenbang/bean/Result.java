/*
 * Holds an int code with result and tag Strings; code starts at 0 and the Strings at null.
 */
package com.selnevik.nvrenbang.bean;

public class Result {
    public int code  ;
    public String result;
    public String tag;
}
