package com.selnevik.nvrenbang.bean;

// 播放状态
public enum PlayType {
    /**
     * Reordering these changes their ordinal() values.
     */
    START, // 开始播放
    STOP, // 停止播放
    PAUSE, // 暂停播放
    RELEASE, // 释放视频资源
    INVISIBLE, // 不可视
    VISIBLE, // 可视
    SEEK, // seek
}
