/*
 * Lists redemption records on top of BaseBean. Each entry has a type code, a price and a count as
 * display text, a name, an id and an image address.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class ConvertRecordBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * goodsPrice : 元
         * goodsNum : 1000个
         * id : 8209b7676d314ee7bae2b67d4f4220de
         * goodsName : 蓝牙耳机
         */
        public int type;//获取宝箱类型（类型，0，积分，1优惠券，2幸运码，3静音宝箱）
        public String goodsPrice;
        public String goodsNum;
        public String id;
        public String goodsName;
        public String imgUrl;
    }
}
