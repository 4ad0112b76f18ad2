/*
 * Holds one shared string constant, DEFAULT, whose value is the same text.
 */
package com.selnevik.nvrenbang.cofig;

public class UmengConfig {
    public static final String DEFAULT = "DEFAULT";
}
