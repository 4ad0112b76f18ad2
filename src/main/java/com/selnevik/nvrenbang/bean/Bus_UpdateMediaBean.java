package com.selnevik.nvrenbang.bean;

public class Bus_UpdateMediaBean {
    /**
     * Both ints default to 0, and both flags to false, when not assigned.
     */
    public int duration;//时长
    public int currentPosition;//当前位置
    public boolean isComplete;//是否播放完毕
    public boolean isClose;//是否关闭播放
}
