/*
 * Event carrying only the id of the media item; the id is null until it is set.
 */
package com.selnevik.nvrenbang.bean;

public class Bus_DownLoadBean {
    public String id;//视频，音频的id
}
