/*
 * Parsed reply describing a product's three spec axes, A, B and C. Each axis has a name, a name id
 * and a list of values. mallGoodsSpec describes one combination through three value ids, with its
 * price, stock, picture, store and the name entity of each axis.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

public class SpecListBean {

    public int status;
    public String msg;
    public DataEntity data;

    public class DataEntity {
        /**
         * specAName : POP眼镜色
         * specBName : 瞳孔颜色
         * specCName : 颜色
         * specAvalues : [{"id":"2","value":"黄色"},{"id":"1","value":"黑色"}]
         * specBvalues : [{"id":"5","value":"布灵布灵"},{"id":"3","value":"呆萌"}]
         * specCvalues : [{"id":"6","value":"白色"},{"id":"7","value":"黑色"}]
         * specANameId : 1
         * specBNameId : 2
         * specCNameId : 8
         */
        public String specAName;
        public String specBName;
        public String specCName;

        /**
         * Each axis keeps its own list; an axis with no values gives an empty or null list,
         * depending on the reply.
         */
        public List<SpecValueEntity> specAvalues;

        public List<SpecValueEntity> specBvalues;

        public List<SpecValueEntity> specCvalues;

        public String specANameId;
        public String specBNameId;
        public String specCNameId;

        public MallGoodsSpecEntity mallGoodsSpec;
    }

    /**
     * One selectable value of an axis. Its checkStatus is not in the sample reply, so it keeps its
     * default after parsing.
     */
    public class SpecValueEntity {
        /**
         * Starts at 0, outside the three listed codes, until client code sets one of them.
         */
        public int checkStatus = 0;//1不可点击 2已选中 3已失效
        public String id;
        public String value;
    }

    public class MallGoodsSpecEntity {
        public String id;
        public String goodsId;
        /**
         * One value id per axis, lowercase a, b and c, matching the A, B and C value lists.
         */
        public String specaValueId;
        public String specbValueId;
        public String speccValueId;
        /**
         * Price and stock of this combination, as strings.
         */
        public String platformPrice;
        public String inventory;
        public String examplePic;

        public MallStoreEntity mallStore;
        public MallGoodsSpecANameEntity mallGoodsSpecAName;
        public MallGoodsSpecBNameEntity mallGoodsSpecBName;
        public MallGoodsSpecCNameEntity mallGoodsSpecCName;
    }

    public class MallStoreEntity {

        //店长userId
        public String id;

    }

    /**
     * The three name classes have the same fields, id, name and value, but each axis uses its own
     * type.
     */
    public class MallGoodsSpecANameEntity {
        public String id;
        public String name;
        public String value;
    }

    public class MallGoodsSpecBNameEntity {
        public String id;
        public String name;
        public String value;
    }
    public class MallGoodsSpecCNameEntity {
        public String id;
        public String name;
        public String value;
    }
}
