/*
 * Wraps a single list of String entries.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

/**
 * 最近浏览
 */
public class RecentLookBean {

    public List<String> list;
}
