/*
 * Shows the customer service phone number and hours loaded from the server, and opens the feedback
 * screen on tap. initNet puts the inherited stateView into its loading state and posts the
 * request, and the result arrives in onSuccess or onError. The state view's reload button calls
 * initNet again.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服中心
 * 
 */
public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_center);
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_center)).setText("客服中心");
		
		findViewById(R.id.layout_feed_back).setOnClickListener(this);
		// A failed load can be retried from the error state by rerunning the same request.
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
		request.post("https://api.shop.example/zbds/portal/system/api/setting/customer", "https://api.shop.example/zbds/portal/system/api/setting/customer", null);	
	}

	@Override
	public void onSuccess(Result result) {
		// The state is set to success before parsing, so malformed JSON only prints a stack trace
		// and leaves the text views as they were.
		stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
		try {
			JSONObject jsonObject=new JSONObject(result.result);
			int status = jsonObject.getInt("status");
			// Only status 1 fills the views; any other status leaves them unchanged.
			if (status==1) {
				JSONObject data = jsonObject.getJSONObject("data");
				if (data!=null) {
					// A missing field makes getString throw JSONException, which is caught below
					// before any text is set.
					String customerPhone = data.getString("customerPhone");
					String customerTime = data.getString("customerTime");
					((TextView) findViewById(R.id.tv_phone)).setText(customerPhone);
					((TextView) findViewById(R.id.tv_time)).setText("服务时间："+customerTime);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError() {
		// Shows the error state, from which the reload button retries.
		stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
			
		case R.id.layout_feed_back:
			startActivity(new  Intent(this,FeedBackActivity.class));
			break;

		default:
			break;
		}
		
	}

}
