/*
 * Shows one points-exchange order, identified by the "id" extra, and lets the user track it or
 * confirm receipt. initNet stores the id in the inherited requestBean and fetches the detail.
 * onSuccess fills the views and uses the order status to decide which action buttons are visible.
 * Confirming receipt reuses the same requestBean, so it depends on initNet having set the id, and
 * a successful receipt reloads the detail to pick up the new status.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.PointOrderResultBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.text.SimpleDateFormat;

/**
 * 兑换订单详情 (extra "id"). Status 1 waits for shipping, 2 is shipped (logistics, confirm receipt),
 * 3 is received (logistics).
 */
public class CovertionOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covertion_order_detail);
        ((TextView) findViewById(R.id.tv_title_center)).setText("订单详情");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_logistics).setOnClickListener(this);
        findViewById(R.id.tv_receive).setOnClickListener(this);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The id stays in requestBean for the later receipt request.
        requestBean.id = getIntent().getStringExtra("id");
        request.post(UrlUtils.CONVERT_ORDER_INFO, UrlUtils.CONVERT_ORDER_INFO, requestBean);
    }

    /**
     * Shortcut that assumes id names a TextView in this layout.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case UrlUtils.CONVERT_ORDER_INFO:
                PointOrderResultBean bean = Json_U.fromJson(result.result, PointOrderResultBean.class);
                PointOrderResultBean.DataBean data = bean.data;
                // A failed status or missing data stops before any field is filled, so the views
                // keep their earlier content.
                if (bean.status != 1 || data == null) {
                    ToastUtils.showToast(bean.msg);
                    return;
                }
                // Indexed by status: 1, 2 and 3 get their labels, and index 0 is a blank
                // placeholder.
                String[] states = {"", "待发货", "待收货", "已完成"};
                // A status outside 1 to 3 shows blank text; for example, status 0 or 4 gives an
                // empty label instead of an index error.
                setText(R.id.tv_status, data.status > 0 && data.status < states.length ? states[data.status] : "");
                setText(R.id.tv_receiver_name, data.receiverName);
                setText(R.id.tv_receiver_phone, data.receiverPhone);
                setText(R.id.tv_address, "收货地址:  " + data.specificAddress);
                GlideUtil.getInstance().display((ImageView) findViewById(R.id.iv_pic), data.imgUrl);
                setText(R.id.tv_name, data.goodsName);
                setText(R.id.tv_price, data.goodsPrice + "积分");
                setText(R.id.tv_num, "数量：" + data.goodsNum);
                setText(R.id.tv_total, "合计：" + data.totalPrice + "积分");
                // A new formatter is built for each response and uses the device's default time
                // zone.
                setText(R.id.tv_time, "下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(data.createTime));
                // Logistics shows for status 2, 3 and any higher value; confirm receipt shows only
                // for status 2.
                findViewById(R.id.tv_logistics).setVisibility(data.status >= 2 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_receive).setVisibility(data.status == 2 ? View.VISIBLE : View.GONE);
                break;
            case UrlUtils.CONVERT_ORDER_RECEIVE:
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                ToastUtils.showToast(baseBean.msg);
                if (baseBean.status == 1) {
                    // Reloads after confirmation so the new status hides the receive button.
                    initNet();
                }
                break;
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_logistics:
                // Passes the same order id as "orderId", with the isConvertion flag set to true.
                startActivity(new Intent(this, LogisticsDetailActivity.class)
                        .putExtra("orderId", getIntent().getStringExtra("id")).putExtra("isConvertion", true));
                break;
            case R.id.tv_receive:
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                // Same tag and URL constant; onSuccess shows the server message whether or not it
                // succeeded.
                request.post(UrlUtils.CONVERT_ORDER_RECEIVE, UrlUtils.CONVERT_ORDER_RECEIVE, requestBean);
                break;
        }
    }
}
