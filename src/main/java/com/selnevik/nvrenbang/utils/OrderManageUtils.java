package com.selnevik.nvrenbang.utils;

import android.content.Context;
import android.content.Intent;

import com.selnevik.nvrenbang.activity.GoodDetailActivity;

/**
 * 订单、购物车中的商品操作
 */
public class OrderManageUtils {

    /**
     * 查看商品详情: id is the spec id, goodId the goods id.
     */
    public void lookGoodsDetail(Context context, String specId, String goodsId) {
        context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", specId).putExtra("goodId", goodsId));
    }
}
