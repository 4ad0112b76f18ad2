/*
 * Starts payment, recharge and withdrawal requests and handles the server replies. Balance payment
 * and withdrawal post through the inherited request with fixed tags, and the Alipay methods use
 * their URL as the tag; the WeChat and TongLianPay methods hand off to helper objects. onSuccess
 * then dispatches on the reply's tag to a parser. Each pay call stores its progress view in a
 * field, and the reply handlers hide that view later. Success paths open result or H5 pay screens
 * from the stored Activity.
 */
package com.selnevik.nvrenbang.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;
import com.selnevik.nvrenbang.activity.ChargeActivity;
import com.selnevik.nvrenbang.activity.OpenShopPayResultActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.activity.PayH5ShowActivity;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ShopPayResultBean;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.pay.wx.WxPay;
import com.selnevik.nvrenbang.view.BaseView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils extends BaseView {
	/**
	 * Must be an Activity because the Alipay handlers call startActivityForResult on it.
	 */
	private Activity context;
	/**
	 * Each call that sets this field replaces the previous view, so a late reply hides whichever
	 * view was stored last.
	 */
	private View progress_reading_trans;
	private final static String YVE_PAY = "yve_pay";
	private final static String WITHDRAW_MONEY = "withdraw_money";

	public PayUtils(Activity context) {
		this.context = context;
	}

	public void pay_Yve(Object requestBean, View progress) {
		pay_Yve(requestBean, progress, null);
	}

	/**
	 * A null url falls back to the balance-pay endpoint; any url posts under the YVE_PAY tag, so
	 * every reply goes to parseYvePay.
	 */
	public void pay_Yve(Object requestBean, View progress, String url) {
		this.progress_reading_trans = progress;
		if (url == null) {
			url = "https://api.shopservice.example/zbds/portal/api/zbds/account/balancepay";
		}
		request.post(YVE_PAY, url, requestBean);
	}

	/********* 微信支付 商城订单支付 *********/
	public void pay_wx_dx(Object requestBean, View progress, Context context) {
		// Same endpoint and WxPay.pay path as pay_wx_buy_shop_dianxin; the progress view goes to
		// WxPay and is not stored in this instance's field.
		WxPay wx = new WxPay(context);
		String payUrl = "https://api.shopservice.example/zbds//portal/api/wechatpay/apppay";
		wx.pay(requestBean, progress, payUrl);
	}

	/********* 微信支付 商城订单支付 *********/
	public void pay_wx_buy_shop_dianxin(Object requestBean, View progress, Context context) {
		WxPay wx = new WxPay(context);
		String payUrl = "https://api.shopservice.example/zbds//portal/api/wechatpay/apppay";
		wx.pay(requestBean, progress, payUrl);
	}

	/********* 微信充值订单支付 *********/
	public void charge_wx_dianxin(Object requestBean, View progress, Context context) {
		WxPay wx = new WxPay(context);
		String payUrl = "https://api.shopservice.example/zbds/portal/api/zbds/rechargeorder/dxWxApp";
		wx.pay(requestBean, progress, payUrl);
	}

	/********* 充值：微信支付*********/
	public void charge_wx_wft(Object requestBean, View progress, Context context) {
		WxPay wx = new WxPay(context);
		String payUrl = "https://api.shopservice.example/zbds/portal/api/system/swift/wxAppForRecharge";
		// Uses payWft rather than pay, the other WxPay entry point.
		wx.payWft(requestBean, progress, payUrl);
	}

	/********* 充值 通联api：微信支付*********/
	public void charge_pay_Tonglian(Object requestBean, View progress, Context context) {
		// The TongLianPay helper takes the progress view, so this instance's field is left
		// unchanged.
		TongLianPay mTongLianPay = new TongLianPay(context);
		String payUrl = "https://api.shopservice.example/zbds/portal/api/system/tongLian/appPayForRecharge";
		mTongLianPay.pay(requestBean, progress, payUrl);

	}

	/********* 商城订单支付：支付宝支付*********/
	public void pay_ali_wft(Object requestBean, View progress, Context context) {
		this.progress_reading_trans = progress;
		String payUrl = "https://api.shopservice.example/zbds//portal/api/mall/swift_ali_pay/apppay";
		// The URL doubles as the tag, and onSuccess matches it to route the reply to handleAlipay
		// with IS_CHARGE_CONS false.
		request.post(payUrl, payUrl, requestBean);
	}

	public void pay_ali_buy_shop(Object requestBean, View progress, Context context) {
	}

	/********* 充值：支付宝支付*********/
	public void charge_ali_wft(Object requestBean, View progress, Context context) {
		this.progress_reading_trans = progress;
		String payUrl = "https://api.shopservice.example/zbds//portal/api/zbds/finance_swift_recharge_ali/apppay";
		// Routed by the same URL-as-tag match to handleAlipay, here with IS_CHARGE_CONS true.
		request.post(payUrl, payUrl, requestBean);
	}

	/********* 充值：支付宝支付*********/
	public void charge_ali_tonglian(RequestBean requestBean, View progress, ChargeActivity chargeActivity) {
		this.progress_reading_trans = progress;
		String payUrl = "https://api.shopservice.example/zbds/portal/api/system/tongLianAli/aliPayRecharge";
		// Its URL tag routes the reply to handleAlipayTonglian with IS_CHARGE_CONS true.
		request.post(payUrl, payUrl, requestBean);

	}

	/**
	 * Fills the inherited requestBean in place, so any fields set on it earlier stay unless
	 * overwritten. No progress view is stored, so the reply only produces a toast.
	 */
	public void withdrawMoney(String money, String password) {
		requestBean.money = money;
		requestBean.password = password;
		String url = "https://api.shopservice.example/zbds//portal/api/wechatpay/withdrawdeposit";
		request.post(WITHDRAW_MONEY, url, requestBean);
	}

	@Override
	public void onSuccess(Result result) {
		// Tags are fixed constants for balance pay and withdrawal and endpoint URLs for the rest;
		// a tag that matches no case is ignored.
		switch (result.tag) {
		case YVE_PAY:
			parseYvePay(result.result);
			break;
		case WITHDRAW_MONEY:
			parseWithDraw(result.result);
			break;
		// 微信支付的回调
		case "https://api.shopservice.example/zbds//portal/api/wechatpay/apppay":
			try {
				JSONObject jsonObj = new JSONObject(result.result);
				// The data field holds XML, and its token_id and mch_id feed the request passed to
				// PayPlugin.unifiedAppPay; a JSONException here only prints the trace.
				HashMap<String, String> data = XmlUtils.parse(jsonObj.getString("data"));
				/**
				 * 服务请求类
				 */
				RequestMsg msg = new RequestMsg();
				/** 微信支付 **/
				msg.setTradeType(MainApplication.WX_APP_TYPE);
				msg.setTokenId(data.get("token_id"));
				msg.setMchId(data.get("mch_id"));
				// 微信开放平台的应用APPID
				msg.setAppId("YOUR_WECHAT_APP_ID");
				PayPlugin.unifiedAppPay(context, msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 支付宝
		case "https://api.shopservice.example/zbds//portal/api/zbds/finance_swift_recharge_ali/apppay":
			handleAlipay(result, true);
			break;
		case "https://api.shopservice.example/zbds/portal/api/system/tongLianAli/aliPayRecharge":
			handleAlipayTonglian(result, true);
			break;
		case "https://api.shopservice.example/zbds//portal/api/mall/swift_ali_pay/apppay":
			handleAlipay(result, false);

			break;

		default:
			break;
		}
	}

	/************* 通联支付宝支付回调 ************/
	private void handleAlipayTonglian(Result result, boolean IS_CHARGE_CONS) {
		try {
			// Same flow as handleAlipay but reads payinfo and reqsn. The progress field is used
			// without a null check, so this relies on charge_ali_tonglian having stored a view
			// first.
			JSONObject jsonObject = new JSONObject(result.result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				String msg = jsonObject.getString("msg");
				ToastUtils.showToast("" + msg);
				progress_reading_trans.setVisibility(View.INVISIBLE);
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				String url = data.getString("payinfo");// qrCodeUrl
				String orderNumber = data.getString("reqsn");// orderId
				if (url != null) {
					Intent intent = new Intent(context, PayH5ShowActivity.class).putExtra("url", url).putExtra("id",
							orderNumber);
					intent.putExtra("IS_CHARGE_CONS", IS_CHARGE_CONS);
					// Request code 1 returns the H5 page's result to the stored Activity;
					// IS_CHARGE_CONS is true from recharge calls and false from pay_ali_wft.
					context.startActivityForResult(intent, 1);
					progress_reading_trans.setVisibility(View.INVISIBLE);
				}

			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key lands here, giving a failure toast and a hidden
			// spinner.
			e.printStackTrace();
			ToastUtils.showToast("支付失败！");
			progress_reading_trans.setVisibility(View.INVISIBLE);
		}
	}

	/************* 支付宝支付回调 ************/
	private void handleAlipay(Result result, boolean IS_CHARGE_CONS) {
		try {
			JSONObject jsonObject = new JSONObject(result.result);
			// Status 0 is a failure that carries a server message; any other status is treated as
			// success and must carry a data object with codeUrl and outTradeNo.
			int status = jsonObject.getInt("status");
			if (status == 0) {
				String msg = jsonObject.getString("msg");
				ToastUtils.showToast("" + msg);
				progress_reading_trans.setVisibility(View.INVISIBLE);
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				String url = data.getString("codeUrl");// qrCodeUrl
				String orderNumber = data.getString("outTradeNo");// orderId
				if (url != null) {
					Intent intent = new Intent(context, PayH5ShowActivity.class).putExtra("url", url).putExtra("id",
							orderNumber);
					intent.putExtra("IS_CHARGE_CONS", IS_CHARGE_CONS);
					context.startActivityForResult(intent, 1);
					progress_reading_trans.setVisibility(View.INVISIBLE);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast("支付失败！");
			progress_reading_trans.setVisibility(View.INVISIBLE);
		}
	}

	private void parseWithDraw(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			// Statuses other than the listed cases show nothing.
			switch (status) {
			// 提现成功
			case 1:
				ToastUtils.showToast("提现成功");
				break;
			// 提现失败
			case 0:
				String msg = jsonObject.getString("msg");
				ToastUtils.showToast("" + msg);
				break;
			// 未绑定微信
			case 14:
				ToastUtils.showToast("微信未绑定，请先绑定微信");
				break;
			// 余额不足
			case 15:
				ToastUtils.showToast("余额不足");
				break;
			// 密码错误
			case 16:
				ToastUtils.showToast("密码错误");
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast("提现失败");
		}
	}

	private void parseYvePay(String result) {
		// Hidden before parsing so that both outcomes clear the spinner and PayActivity's
		// confirming state.
		if (progress_reading_trans != null) {
			progress_reading_trans.setVisibility(View.INVISIBLE);
		}
		if (PayActivity.instance != null) {
			PayActivity.instance.setComfirming(false);
		}
		ShopPayResultBean shopPayResultBean = Json_U.fromJson(result, ShopPayResultBean.class);
		// Status 1 opens the result screen with the order id and studentSpreeId as GIFT_ID, then
		// finishes PayActivity and sets the global OPENSHOP_BUY_SUCCES flag; any other status
		// shows a toast and still finishes PayActivity.
		if (shopPayResultBean.status == 1) {
			ShopPayResultBean.Data data = shopPayResultBean.data;
			context.startActivity(new Intent(context, OpenShopPayResultActivity.class).putExtra("id", data.id)
					.putExtra("GIFT_ID", data.studentSpreeId));
			if (PayActivity.instance != null) {
				PayActivity.instance.finish();
			}
			ConstantValues.OPENSHOP_BUY_SUCCES = true;
		} else {
			ToastUtils.showCusToast("支付失败！");
			if (PayActivity.instance != null) {
				PayActivity.instance.finish();
			}
		}
	}
 
	@Override
	public void onFailed() {
		// Failure and error hide the view with GONE, unlike INVISIBLE on replies, and reset
		// PayActivity's confirming flag without opening any screen.
		if (progress_reading_trans != null) {
			progress_reading_trans.setVisibility(View.GONE);
		}
		if (PayActivity.instance != null) {
			PayActivity.instance.setComfirming(false);
		}
	}

	@Override
	public void onError() {
		if (progress_reading_trans != null) {
			progress_reading_trans.setVisibility(View.GONE);
		}
		if (PayActivity.instance != null) {
			PayActivity.instance.setComfirming(false);
		}
	}

}
