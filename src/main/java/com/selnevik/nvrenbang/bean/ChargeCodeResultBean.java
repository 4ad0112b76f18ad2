package com.selnevik.nvrenbang.bean;

/**
 * 充值码结果
 */
public class ChargeCodeResultBean extends BaseBean {
    /**
     * data : 充值成功，已入账24，id号：12432323
     */

    public String data;

}
