/*
 * Parsed reply holding one project's setting: an id, a name, a code, a projectUrl value and an
 * introduction text. It extends BaseBean.
 */
package com.selnevik.nvrenbang.bean;

public class ShopSettingBean extends BaseBean{


    /**
     * data : {"id":null,"projectName":"XXXX-XXXX项目","projectCode":"1234567","projectUrl":"000001q/3KBzPYO9GlX3DQEuKGQ8xiIezxW6K4o+E6LkGUqsqvo6i4wAAAABJRU5ErkJggg==","projectIntro":"xxx-xxxx项目，xxxx工程，是甜蜜产业的战略合作关键项目，以初步形议为合作基础，拟推进形成商协会体制，。。。。。。。。。。。。。。。。。。。。。"}
     */

    public DataBean data;

    /**
     * id can come back as null, as in the sample, so callers cannot rely on it being set.
     */
    public static class DataBean {
        /**
         * id : null
         * projectName : XXXX-XXXX项目
         * projectCode : 1234567
         * projectUrl : 000001q/3KBzPYO9GlX3DQEuKGQ8xiIezxW6K4o+E6LkGUqsqvo6i4wAAAABJRU5ErkJggg==
         * projectIntro : xxx-xxxx项目，xxxx工程，是甜蜜产业的战略合作关键项目，以初步形议为合作基础，拟推进形成商协会体制，。。。。。。。。。。。。。。。。。。。。。
         */

        public String id;
        public String projectName;
        public String projectCode;
        public String projectUrl;
        public String projectIntro;
    }
}
