package com.selnevik.nvrenbang.bean;

//用户评论信息
public class CommentTopBean {
    //星级
    public int rating;
    //头像
    public String picUrl;
    //昵称
    public String nickname;
    //评语
    public String comment;      //h5中不用这个，用评论列表中的评论内容，comment 评论总条数
    //评论时间
    public String time;
}
