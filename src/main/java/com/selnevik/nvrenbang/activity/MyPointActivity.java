/*
 * Shows the user's two point totals, first from the POINT_LIUDU and POINT_ZHONGLIAN extras and
 * later from a findMyInfo reply. Tapping either total opens its page with request code 7. When
 * that page ends with result 2, onActivityResult passes result 2 on to this page's caller and
 * posts findMyInfo; onSuccess then maps integralPoint and zoomPoint onto the two labels. Failures
 * are ignored, so the previous totals stay on screen.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ShopMineBean;
import com.selnevik.nvrenbang.utils.Json_U;

/**
 * 我的积分: both point totals; each opens its own page, and a change there (result 2) reloads the
 * totals and is passed back to the Mine page.
 */
public class MyPointActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvLiudu;
    private TextView mTvZhonglian;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        ((TextView) findViewById(R.id.tv_title_center)).setText("我的积分");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.ll_liudu).setOnClickListener(this);
        findViewById(R.id.ll_zhonglian).setOnClickListener(this);
        mTvLiudu = (TextView) findViewById(R.id.tv_liudu_point);
        mTvZhonglian = (TextView) findViewById(R.id.tv_zhonglian_point);
        mTvLiudu.setText(getIntent().getStringExtra("POINT_LIUDU"));
        mTvZhonglian.setText(getIntent().getStringExtra("POINT_ZHONGLIAN"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2 counts as a change, and the request code is not checked, so a result 2
        // from either page reloads. setResult runs before the post, so the caller learns of the
        // change even if the user leaves before the reply.
        if (resultCode == 2) {
            setResult(2);
            request.post("https://api.shop.example/zbds/portal/api/my/studentmember/findMyInfo",
                    "https://api.shop.example/zbds/portal/api/my/studentmember/findMyInfo", null);
        }
    }

    @Override
    public void onSuccess(Result result) {
        // findMyInfo is the only request posted here, so every reply is parsed as ShopMineBean
        // without checking the tag.
        ShopMineBean bean = Json_U.fromJson(result.result, ShopMineBean.class);
        if (bean.status == 1 && bean.data != null) {
            mTvLiudu.setText(bean.data.integralPoint);
            mTvZhonglian.setText(bean.data.zoomPoint);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_liudu:
                startActivityForResult(new Intent(this, PointDetailActivity.class), 7);
                break;
            case R.id.ll_zhonglian:
                startActivityForResult(new Intent(this, ZhongLianActivity.class), 7);
                break;
        }
    }
}
