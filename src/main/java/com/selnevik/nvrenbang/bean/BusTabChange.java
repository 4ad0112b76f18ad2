/*
 * Event naming a tab index; isCurrentFrag stays false unless it is set after construction.
 */
package com.selnevik.nvrenbang.bean;

public class BusTabChange {
    public int position;
    public boolean isCurrentFrag;

    public BusTabChange(int index) {
        position = index;
    }
}
