/*
 * Parses the reply to order creation: the total price, the ids of the created orders and the
 * payment methods offered. The outer class and all three inner classes are Serializable. Because
 * the inner classes are non-static, serializing one also writes its enclosing
 * CreateOrderResultBean, which is why the outer class must be Serializable too.
 */
package com.selnevik.nvrenbang.bean;

import java.io.Serializable;
import java.util.List;

public class CreateOrderResultBean implements Serializable {
    /**
     * status : 200
     * msg : 服务端返回成功
     */
    public int status;
    public String msg;
    public DataEntity data;

    public class MallPaymentsEntity implements Serializable {
        /**
         * id : 1
         * name : 虚拟货币
         * description : HyPay运营中心的账户余额，由商家转帐和购物返点组成
         * code : hp01
         */

        public String payImg;
        /**
         * The payment method fields arrive as strings; code is the short identifier, and payImg is
         * an image address.
         */
        public String id;
        public String name;
        public String description;
        public String account;
        public String code;
        // app接口 判断订单是否可用
        public boolean isChecked = false;//这个只是标记用哪一个订单去调用虚拟支付。不会传标志值
        public boolean canYvePay = false;//是否可以用余额
    }

    /**
     * Holds only an order id; CreateTotalOrderRequestBean sends a list of these back with the
     * chosen payment id.
     */
    public class MallOrdersEntity implements Serializable {
        /**
         * id : 121eca7f08a74af29d588f805836f686
         */
        public String id;
    }

    public class DataEntity implements Serializable {
        /**
         * totalPrice : 79.00
         * mallOrders : [{"id":"121eca7f08a74af29d588f805836f686"}]
         */
        public String totalPrice;
        public List<MallPaymentsEntity> mallPayments;
        public List<MallOrdersEntity> mallOrders;

    }
}
