/*
 * Holds a points summary, an int integralPoint and changeNum as text, with a list reusing
 * RedCoinListBean's DetailListBean entry type.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class PointDetailBean extends BaseBean {

    public Data data;

    public static class Data {

        public int integralPoint;
        public String changeNum;
        public List<RedCoinListBean.DataBean.DetailListBean> list;
    }
}
