/*
 * Event with what a player needs: an address, a title, an icon, a progress value and a play type.
 */
package com.selnevik.nvrenbang.bean;

public class Bus_MediaControllerBean {
    public String url;
    public String musicName;
    public String iconUrl;
    public int progress;//hls时，为当前视频的下标
    public PlayType playType;
}
