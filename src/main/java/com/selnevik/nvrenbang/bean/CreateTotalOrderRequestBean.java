/*
 * Request body combining a payment method id with the ids of orders created earlier, reusing the
 * order type from CreateOrderResultBean.
 */
package com.selnevik.nvrenbang.bean;

import java.util.List;

//订单创建入参
public class CreateTotalOrderRequestBean {


    /**
     * paymentId : 支付方式编号
     * mallOrders : [{"id":"订单id"}]
     */

    public String paymentId;
    public List<CreateOrderResultBean.MallOrdersEntity> mallOrders;


}
