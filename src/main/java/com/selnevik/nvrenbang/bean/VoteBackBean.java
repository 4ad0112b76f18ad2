package com.selnevik.nvrenbang.bean;

public class VoteBackBean {
    /**
     * message : 成功
     * status : 0
     */

    /**
     * 0 点赞成功
     * 1 点赞成功
     * 7 点赞成功
     * 5 登录类型和登录IMEI不一致
     * 8 token过期
     * 6 特殊商品不能进行投票
     * 2 点赞失败
     * 3 参数错误
     */
    public String msg;
    /**
     * Following the codes above, 0, 1 and 7 all mean success.
     */
    public int status;
}
