/*
 * Parsed chart data: a series of clouds, each a change value with its time, plus maxValue,
 * cloudChangeNum, minNum and a cloudRate string. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class YunBiChartBean extends BaseBean{


    /**
     * data : {"maxValue":525870,"cloudChangeNum":730,"minNum":20000,"clouds":[{"changeNum":0.1,"createTime":1455310726000},{"changeNum":0.1,"createTime":1455310763000},{"changeNum":0.1,"createTime":1455310798000},{"changeNum":0.1,"createTime":1455310879000},{"changeNum":0.1,"createTime":1455311362000},{"changeNum":30,"createTime":1455848236000},{"changeNum":80,"createTime":1455848450000},{"changeNum":620,"createTime":1455848547000},{"changeNum":20,"createTime":1458481655000},{"changeNum":480,"createTime":1458481870000},{"changeNum":630,"createTime":1458557390000},{"changeNum":50,"createTime":1460103233000}],"cloudRate":"2"}
     */

    public Data data;

    public static class Data {
        /**
         * maxValue : 525870.0
         * cloudChangeNum : 730.0
         * minNum : 20000.0
         * clouds : [{"changeNum":0.1,"createTime":1455310726000},{"changeNum":0.1,"createTime":1455310763000},{"changeNum":0.1,"createTime":1455310798000},{"changeNum":0.1,"createTime":1455310879000},{"changeNum":0.1,"createTime":1455311362000},{"changeNum":30,"createTime":1455848236000},{"changeNum":80,"createTime":1455848450000},{"changeNum":620,"createTime":1455848547000},{"changeNum":20,"createTime":1458481655000},{"changeNum":480,"createTime":1458481870000},{"changeNum":630,"createTime":1458557390000},{"changeNum":50,"createTime":1460103233000}]
         * cloudRate : 2
         */

        public float maxValue;
        public float cloudChangeNum;
        public float minNum;
        /**
         * Kept as a string even though the rate in the sample is "2".
         */
        public String cloudRate;
        public List<Cloud> clouds;
    }

    /**
     * One point of the series.
     */
    public static class Cloud {
        /**
         * changeNum : 0.1
         * createTime : 1455310726000
         */

        public float changeNum;
        /**
         * A long, because 1455310726000 exceeds the int range.
         */
        public long createTime;
    }
}
