/*
 * Recharge screen: it shows the account balance, lets the user pick a preset amount or type one,
 * choose a pay method and start the payment. The balance comes from the "MONEY" extra, or from a
 * findmyaccount post whose reply reaches onSuccess when that extra is empty. The chosen amount
 * lives only in mChargeMoney, which is written through setChargeMoney by the preset buttons, the
 * amount field's watcher and its focus listener. handleCharge dispatches on mPayType. A payment
 * result under request code 1356 triggers a queryRechargeOrder post, and status 1 in its reply
 * finishes the screen with result code 2.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.pay.PayUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 * 
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static handle to the latest created instance, assigned at the very start of onCreate.
	 */
	public static ChargeActivity instance = null;
	/**
	 * Amount to charge in whole units; handleCharge only proceeds when it is above zero.
	 */
	private int mChargeMoney;
	private TextView mTvYue;
	/**
	 * View id of the checked preset RadioButton, or 0 when no preset is checked and the amount
	 * comes from the text field or is zero.
	 */
	private int mLastID;
	private EditText mEtMoney;
	private TextView mTvChargeMoney;
	/**
	 * 支付方式
	 */
	private int mPayType;
	/**
	 * Shown while a payment is being started and hidden when any result returns to
	 * onActivityResult.
	 */
	private View mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		// 初始化标题栏
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_center)).setText("充值");
		TextView tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setText("充值明细");
		tvRight.setOnClickListener(this);
		tvRight.setVisibility(View.VISIBLE);

		findViewById(R.id.bt_charge).setOnClickListener(this);

		mTvChargeMoney = (TextView) findViewById(R.id.tv_charge_money);
		mTvYue = (TextView) findViewById(R.id.tv_yue);
		// When the caller passes no balance, the screen shows the loading state and fetches it,
		// and the reload listener repeats the same post after an error.
		String yue = getIntent().getStringExtra("MONEY");
		if (TextUtils.isEmpty(yue)) {
			// 查询余额
			stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
			stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
				@Override
				public void onReloadClick() {
					stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
					// The tag equals the URL, so onSuccess can switch on it.
					request.post("https://api.app-host.example/zbds/portal/api/system/student/findmyaccount",
							"https://api.app-host.example/zbds/portal/api/system/student/findmyaccount", null);
				}
			});
			request.post("https://api.app-host.example/zbds/portal/api/system/student/findmyaccount",
					"https://api.app-host.example/zbds/portal/api/system/student/findmyaccount",
					null);
		} else {
			mTvYue.setText("￥" + yue);
		}
		mProgress = findViewById(R.id.progress_reading_trans);
		// initChargeType preselects the first preset through performClick, which writes
		// mTvChargeMoney, so that view must already be looked up, as it is above.
		initChargeType();
		initPayMethod();
	}

	/**
	 * 初始化支付方式
	 */
	private void initPayMethod() {
		// Each child of this layout must be a ViewGroup whose second child is a TextView, because
		// the click handler casts to that shape.
		final ViewGroup layoutPay = (ViewGroup) findViewById(R.id.layout_pay_method);
		View.OnClickListener payTypeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the tapped option and stores its tag as mPayType, then resets every
				// other child to the grey style, so only one option looks selected.
				v.setBackgroundResource(R.drawable.shape_main_stroke_white_solid);
				((TextView) ((ViewGroup) v).getChildAt(1))
						.setTextColor(getResources().getColor(
								R.color.shop_main_color));
				mPayType = (Integer) v.getTag();

				for (int i = 0; i < layoutPay.getChildCount(); i++) {
					ViewGroup child = (ViewGroup) layoutPay.getChildAt(i);
					if (child != v) {
						child.setBackgroundResource(R.drawable.shape_grey_stroke_white_solid);
						((TextView) child.getChildAt(1))
								.setTextColor(getResources().getColor(
										R.color.textcolor_content));
					}
				}
			}
		};
		for (int i = 0; i < layoutPay.getChildCount(); i++) {
			ViewGroup child = (ViewGroup) layoutPay.getChildAt(i);
			// Tags run from 1 upward in layout order and are matched against the cases in
			// handleCharge, so reordering the children changes which method each one starts.
			child.setTag(i + 1); // tag表示支付方式id
			child.setOnClickListener(payTypeClickListener);
		}
		// Selects pay type 1 by default.
		layoutPay.getChildAt(0).performClick();
	}

	/**
	 * 初始化充值类型
	 */
	private void initChargeType() {
		mEtMoney = (EditText) findViewById(R.id.et_money);
		mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// If the field gains focus, or loses it while a preset is checked, the preset is
				// dropped and the amount is reset to 0 so the typed value will count; losing focus
				// with no preset clears the text, which the watcher turns into 0.
				if (hasFocus || mLastID != 0) {
					// 金额输入框获得焦点 清空选中的原来
					if (mLastID != 0) {
						((RadioButton) findViewById(mLastID)).setChecked(false);
					}
					mLastID = 0;
					setChargeMoney(0);
				} else {
					// 金额输入框没有获得焦点 并且没有选中固定金额
					mEtMoney.setText("");
				}
			}
		});
		mEtMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text maps to 0; otherwise the text is parsed as the amount, e.g. "300"
				// sets 300.
				String strMoney = s.toString();
				if (TextUtils.isEmpty(strMoney)) {
					setChargeMoney(0);
				} else {
					int money = Integer.parseInt(strMoney);
					setChargeMoney(money);
				}
			}
		});
		findViewById(R.id.rb500).setOnClickListener(this);
		findViewById(R.id.rb1000).setOnClickListener(this);
		findViewById(R.id.rb2000).setOnClickListener(this);
		findViewById(R.id.rb3000).setOnClickListener(this);
		findViewById(R.id.rb5000).setOnClickListener(this);

		// Starts with the first preset checked, through onClick and setChargeType.
		findViewById(R.id.rb500).performClick();
	}

	@Override
	public void onSuccess(Result result) {
		// 获取数据成功 更改状态
		stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
		// Tags are the request URLs passed as the first argument to request.post.
		switch (result.tag) {
		case "https://api.app-host.example/zbds/portal/api/system/student/findmyaccount":
			handleAccount(result.result);
			break;
		case "https://api.app-host.example/zbds/portal/api/system/tongLian/queryRechargeOrder":
			// 充值完成查询状态
			BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
			// Status 1 confirms the recharge and returns result code 2 to the launching screen;
			// any other status shows the server message.
			if (baseBean.status == 1) {
				// 充值成功
				ToastUtils.showToast("支付成功！");
				setResult(2);
				finish();
			} else {
				ToastUtils.showToast(baseBean.msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理余额
	 * 
	 * @param result
	 */
	private void handleAccount(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// The balance is read from the "data" field as a string; on a malformed reply the old
			// text stays.
			String yue = jsonObject.getString("data");
			mTvYue.setText("￥" + yue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError() {
		// 发生错误 更改状态
		stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_right:
			startActivity(new Intent(this, ChargeRecordActivity.class));
			break;
		case R.id.bt_charge:
			handleCharge();
			break;
		default:
			// Any other clicked id is treated as a preset RadioButton.
			setChargeType(v.getId());
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hides the progress started by handleCharge, whatever the request code.
		mProgress.setVisibility(View.INVISIBLE);
		JSONObject jsonObject;
		String payRes = null;
		String payAmount = null;
		String payTime = null;
		String payOrderId = null;
		// Only request code 1356 with data is handled; if the JSON cannot be parsed, payRes stays
		// null and the failure toast is shown.
		if (1356 == requestCode && data != null) {
			try {
				jsonObject = new JSONObject(data.getExtras().getString("result"));
				payRes = jsonObject.getString("allinpay_pay_res");
				payAmount = jsonObject.getString("payAmount");
				payTime = jsonObject.getString("payTime");
				payOrderId = jsonObject.getString("payOrderId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (payRes != null && payRes.equals("allinpay_pay_success")) {
				// 支付成功
				RequestBean requestBean = new RequestBean();
				// The order number comes from this activity's own launching intent, not from the
				// payment result.
				requestBean.id = getIntent().getStringExtra("order_num");
				request.post("https://api.app-host.example/zbds/portal/api/system/tongLian/queryRechargeOrder",
						"https://api.app-host.example/zbds/portal/api/system/tongLian/queryRechargeOrder", requestBean);
			} else {
				// 支付失败
				ToastUtils.showToast("支付失败！");
			}
			Log.d("payResult", "payRes: " + payRes + "  payAmount: " + payAmount
					+ "  payTime: " + payTime + "  payOrderId: " + payOrderId);
		}
	}

	/**
	 * 处理充值
	 */
	private void handleCharge() {
		if (mChargeMoney > 0) {
			// 可以充值
			mProgress.setVisibility(View.VISIBLE);
			// Global flag set before any pay method starts, including the bank card path.
			ConstantValues.IS_CHARGE = true;
			RequestBean requestBean = new RequestBean();
			requestBean.totalPrice = String.valueOf(mChargeMoney);
			PayUtils payUtils = new PayUtils(this);
			switch (mPayType) {
			case 1:
				// 微信
				payUtils.charge_wx_dianxin(requestBean, mProgress, this);
				break;
			case 2:
				// 支付宝
				payUtils.charge_ali_wft(requestBean, mProgress, this);
				break;
			case 3:
				// 银行卡
				mProgress.setVisibility(View.GONE);
				Intent intent = new Intent(this, BankCardActivity.class);
				intent.putExtra("FROM_CHARGE", true);
				intent.putExtra("MONEY", mChargeMoney);
				startActivity(intent);
				break;
			case 4:
				// 通联
				payUtils.charge_pay_Tonglian(requestBean, mProgress, this);
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showCusToast("请选择充值金额");
		}
	}

	/**
	 * 选择固定充值金额
	 * 
	 * @param id
	 */
	private void setChargeType(int id) {
		// Clearing focus first lets the field's focus listener run before the preset is applied;
		// if the field had focus and no preset was checked, its text is cleared.
		mEtMoney.clearFocus();
		InputUtils.hideSoftKeyboard(this);
		// Tapping the preset that is already checked changes nothing.
		if (mLastID != id) {
			if (mLastID != 0) {
				((RadioButton) findViewById(mLastID)).setChecked(false);
			}
			RadioButton rb = (RadioButton) findViewById(id);
			String amountText = rb.getText().toString();
			// Drops the label's first character and parses the rest, e.g. a label made of one
			// prefix character followed by 2000 yields 2000.
			setChargeMoney(Integer.parseInt(amountText.substring(1, amountText.length())));
			mLastID = id;
		}
	}

	/**
	 * 设置充值金额
	 * 
	 * @param money
	 */
	private void setChargeMoney(int money) {
		mChargeMoney = money;
		// Keeps the shown amount in step with the value handleCharge will charge.
		mTvChargeMoney.setText("支付金额：￥" + money);
	}
}
