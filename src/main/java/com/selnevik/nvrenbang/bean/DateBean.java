/*
 * Holds a date cell's checked state together with an available count and a chosen count, both
 * starting at 1.
 */
package com.selnevik.nvrenbang.bean;

public class DateBean {
    public boolean isChecked;//该日期是否选中
    public int size = 1;//可用个数
    public int selectSize = 1;//选择个数
    /**
     * Sets both counts together: setSize(3) leaves size 3 and selectSize 3.
     */
    public void setSize(int size) {
        this.selectSize = size;
        this.size = size;
    }
}
