/*
 * Shows the exchange-success screen, with one button back to the point mall and one to the order
 * details. The order-details button forwards this screen's own "id" extra. Each of these buttons
 * and the back arrow finishes this screen first, and onSuccess and onError stay empty because
 * nothing here sends a request.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;

public class ConverteResultActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitty_converte_result);
		initTitle();
		findViewById(R.id.tv_back_index).setOnClickListener(this);
		findViewById(R.id.tv_order_info).setOnClickListener(this);
	}

	private void initTitle() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_center)).setText("兑换成功");
	}

	@Override
	public void onSuccess(Result result) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_index:
			finish();
			startActivity(new Intent(this, PointMallActivity.class));
			break;
		case R.id.tv_order_info:
			finish();
			startActivity(new Intent(this, CovertionOrderDetailActivity.class).putExtra("id", getIntent().getStringExtra("id")));
			break;
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

}
