/*
 * Parses one after-sales case: the status, amount, time and text, plus the store with its name,
 * logo, nickname and a member holding a hxUsername.
 */
package com.selnevik.nvrenbang.bean;

/*
* 售后详情
* */
public class CustomerDetailBean {


    /**
     * status : 200
     */

    public DataEntity data;
    public int status;


    public class MallStoreEntity {
        /**
         * id : 85ffbd1c336f812c559818a6001176bf
         * companyMember : {"hxUsername":"name0001"}
         */

        public String name;
        public String id;
        /**
         * The member object may be null, so reading hxUsername needs a null check on companyMember
         * first.
         */
        public CompanyMemberEntity companyMember;
        public String logoImg;
        public String nickname;

    }

    public class CompanyMemberEntity {
        /**
         * hxUsername : name0001
         */

        public String hxUsername;

    }

    /**
     * status, type and backMoney are strings, so a status code such as "2" must be compared as
     * text; applyTime is preformatted.
     */
    public class DataEntity {
        /**
         * status : 2
         * backMoney : 112
         * applyTime : 2017-09-02 15:20:00
         * id : 5b24bd3e7a35486e83284e4c2d5655c3
         * content : 拍卖卡拉达萨拉地方
         */

        public String status;
        public MallStoreEntity mallStore;
        public String backMoney;
        public String applyTime;
        public String id;
        public String content;

        /**
         * type and explainInfo are not in the sample block and stay null when the reply lacks
         * them.
         */
        public String type;
        public String explainInfo;

    }
}
