/*
 * Models the cart list reply. data is a list of stores, each with an id, a name, a type and a list
 * of goods, and each goods item has a spec and a cart record. The spec holds its name/value pairs
 * in three separate fields (A, B and C) rather than in a list, so code that shows them must check
 * each one for null. isChecked, shopPosition and editStatus are client-side state that the list
 * screen keeps in the goods item itself. All nested classes are non-static, which ties each
 * instance to an enclosing CartListBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

//获取购物车列表
public class CartListBean {


    /**
     * status : 200
     * msg : 服务端返回成功
     * data : [{"id":"目前是商铺编号","name":"目前是商铺名称","type":"目前是店铺的特点0(其他)、1（蛙趣）、2（同城）","mallGoodsList":[{"isChecked":"false","shopPosition":0,"editStatus":0,"id":"目前是商品编号","isSpec":"是否有规格0(没有)、1（有）","name":"目前是商品名称","mallGoodsSpec":{"marketPrice":"酒店1(已加到酒店)","platformPrice":"平台价","id":"规格的编号","examplePic":"规格图片","mallGoodsSpecAName":{"name":"目前是商品第一个规格名称","value":"规格值"},"mallGoodsSpecBName":{"name":"目前是商品第一个规格名称","value":"规格值"},"mallGoodsSpecCName":{"name":"目前是商品第一个规格名称","value":"规格值"},"inventory":"目前是商品单位"},"mallCart":{"quantity":"目前是商品数量","id":"购物车编号"}}]}]
     */

    public int status;
    public String msg;
    public List<DataEntity> data;


    /**
     * Cart record of one goods line. quantity is text, so an increment means parsing, adding and
     * writing back: "1" becomes 2, which is stored as "2".
     */
    public class MallCartEntity {
        /**
         * quantity : 目前是商品数量
         * id : 购物车编号
         */

        public String quantity;
        public String id;


    }

    /**
     * Third spec name/value pair. It has the same shape as the A and B classes but is kept as its
     * own type, so the three are not interchangeable in code.
     */
    public class MallGoodsSpecCNameEntity {
        /**
         * name : 目前是商品第一个规格名称
         * value : 规格值
         */

        public String name;
        public String value;


    }

    /**
     * Second spec pair; it is null when the reply has no such entry.
     */
    public class MallGoodsSpecBNameEntity {
        /**
         * name : 目前是商品第一个规格名称
         * value : 规格值
         */

        public String name;
        public String value;


    }

    /**
     * Spec with marketPrice and platformPrice as strings, a picture, the unit in inventory and up
     * to three optional name/value pairs.
     */
    public class MallGoodsSpecEntity {
        /**
         * marketPrice : 酒店1(已加到酒店)
         * platformPrice : 平台价
         * id : 规格的编号
         * examplePic : 规格图片
         * mallGoodsSpecAName : {"name":"目前是商品第一个规格名称","value":"规格值"}
         * mallGoodsSpecBName : {"name":"目前是商品第一个规格名称","value":"规格值"}
         * mallGoodsSpecCName : {"name":"目前是商品第一个规格名称","value":"规格值"}
         * inventory : 目前是商品单位
         */

        public String marketPrice;
        public String platformPrice;
        public String id;
        public String examplePic;
        public MallGoodsSpecANameEntity mallGoodsSpecAName;
        public MallGoodsSpecBNameEntity mallGoodsSpecBName;
        public MallGoodsSpecCNameEntity mallGoodsSpecCName;
        public String inventory;


    }

    /**
     * First spec pair; name is the spec name and value is the chosen value.
     */
    public class MallGoodsSpecANameEntity {
        /**
         * name : 目前是商品第一个规格名称
         * value : 规格值
         */

        public String name;
        public String value;


    }

    /**
     * One store in the cart. type distinguishes kinds of store using the codes listed in the
     * sample, and it is text, so it must be compared as a string.
     */
    public class DataEntity {
        /**
         * id : 目前是商铺编号
         * name : 目前是商铺名称
         * type : 目前是店铺的特点0(其他)、1（蛙趣）、2（同城）
         * mallGoodsList : [{"isChecked":"false","shopPosition":0,"editStatus":0,"id":"目前是商品编号","isSpec":"是否有规格0(没有)、1（有）","name":"目前是商品名称","mallGoodsSpec":{"marketPrice":"酒店1(已加到酒店)","platformPrice":"平台价","id":"规格的编号","examplePic":"规格图片","mallGoodsSpecAName":{"name":"目前是商品第一个规格名称","value":"规格值"},"mallGoodsSpecBName":{"name":"目前是商品第一个规格名称","value":"规格值"},"mallGoodsSpecCName":{"name":"目前是商品第一个规格名称","value":"规格值"},"inventory":"目前是商品单位"},"mallCart":{"quantity":"目前是商品数量","id":"购物车编号"}}]
         */

        public String id;
        public String name;
        public String type;
        public List<MallGoodsEntity> mallGoodsList;


    }

    /**
     * One goods line. isSpec is a text flag, 0 or 1 per the sample, so it must be compared as a
     * string, not read as a boolean.
     */
    public class MallGoodsEntity {
        /**
         * isChecked : false
         * shopPosition : 0
         * editStatus : 0
         * id : 目前是商品编号
         * isSpec : 是否有规格0(没有)、1（有）
         * name : 目前是商品名称
         * mallGoodsSpec : {"marketPrice":"酒店1(已加到酒店)","platformPrice":"平台价","id":"规格的编号","examplePic":"规格图片","mallGoodsSpecAName":{"name":"目前是商品第一个规格名称","value":"规格值"},"mallGoodsSpecBName":{"name":"目前是商品第一个规格名称","value":"规格值"},"mallGoodsSpecCName":{"name":"目前是商品第一个规格名称","value":"规格值"},"inventory":"目前是商品单位"}
         * mallCart : {"quantity":"目前是商品数量","id":"购物车编号"}
         */
        public boolean isChecked = false;//是否选中（用这个来定义）
        /**
         * These int fields default to 0 when they are not set, so an unset item claims the first
         * store and a zero edit state.
         */
        public int shopPosition;
        public int editStatus;
        public String id;        // 购物车的是商品id
        public String isSpec;
        public String name;
        /**
         * The spec carries the prices and spec pairs; mallCart carries the quantity and cart id
         * used for this line.
         */
        public MallGoodsSpecEntity mallGoodsSpec;
        public MallCartEntity mallCart;


    }
}
