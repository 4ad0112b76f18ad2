package com.selnevik.nvrenbang.utils;

import com.selnevik.nvrenbang.bean.AllUrlBean;

public class ConstantValues {

    /** The page addresses (about us, agreement, ...) once they are fetched. */
    public static AllUrlBean sAllUrlBean;
    /** True while a payment is for opening a shop. */
    public static boolean IS_BUY_SHOP_BOOLEAN;
    /** True while a payment is a recharge. */
    public static boolean IS_CHARGE;
    public static boolean OPENSHOP_BUY_SUCCES;
    /** The order being paid. */
    public static String ORDER_ID;
}
