/*
 * Stand-in for the TongLian (Allinpay) payment screen (billing is not rebuilt). It pays nothing:
 * it answers at once with the "result" JSON, "not paid"; only a test sets paid.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class APPayAssistEx extends Activity {
    public static final int REQUESTCODE = 1356;
    public static boolean paid;

    /** Starts the payment of the order (JSON with orderNo, orderAmount, orderDatetime). */
    public static void startPay(Activity activity, String payData) {
        activity.startActivityForResult(new Intent(activity, APPayAssistEx.class).putExtra("payData", payData), REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            JSONObject order = new JSONObject(String.valueOf(getIntent().getStringExtra("payData")));
            result.put("allinpay_pay_res", paid ? "allinpay_pay_success" : "allinpay_pay_fail");
            result.put("payAmount", order.optString("orderAmount"));
            result.put("payTime", order.optString("orderDatetime"));
            result.put("payOrderId", order.optString("orderNo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        finish();
    }
}
