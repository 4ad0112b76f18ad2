/*
 * Holds coin and frozen balances and two point totals as text, a double cloudRate, and two lists,
 * list and detailList, of the same DetailListBean entry type.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class RedCoinListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String coin;
        public String frozen;
        public String frozenZoomPoint;
        public String totalZoomPoint;
        public double cloudRate;
        public List<DetailListBean> list;
        public List<DetailListBean> detailList;

        /**
         * Also reused by PointDetailBean.Data.list.
         */
        public static class DetailListBean {

            public int type;
            public String id;
            public String reason;
            public String amount;
            public long createTime;
            public String memId;
        }
    }
}
