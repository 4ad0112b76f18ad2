/*
 * Holds the points-mall index: integralPoint and redCoin as text, a carousel list with goods, spec
 * and jump link fields, and a list of win entries with goods name and nickname.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class PointMallIndex extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * A String here, unlike the int integralPoint in PointDetailBean.Data.
         */
        public String integralPoint;
        public String redCoin;
        public List<CarouselsBean> carousels;
        public List<WinInfosBean> winInfos;

        public static class CarouselsBean {

            public String goodsId;
            public long id;
            public String imgUrl;
            public long createTime;
            public int type;
            public String goodsSpecId;

            public String jumpUrl;
        }

        public static class WinInfosBean {

            public String goodsName;
            public String nickname;
            public String id;
        }
    }
}
