/*
 * Shows the shipment tracking for one order. onCreate reads the order id, builds a title bar and a
 * ListView whose header holds the status, carrier, tracking number, picture and item count, then
 * posts a request tagged LOGISTICS_INFO. The reply reaches onSuccess, which routes it by tag to
 * parseLogisticsInfo. That method fills the header through initHeadData and sets a
 * LogisticsInfoAdapter over the tracking entries, or an empty one when the reply is not usable.
 * The inherited stateView shows loading, success or error, and its reload button repeats the same
 * request.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.LogisticsInfoAdapter;
import com.selnevik.nvrenbang.bean.LogisticsInfoBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流
 */
public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the tag to request.post and matched against result.tag in onSuccess to route the
     * reply.
     */
    private static final String LOGISTICS_INFO = "logistics_info";
    /**
     * onCreate replaces this initializer with the "orderId" intent extra, which is null when the
     * extra is absent.
     */
    private String orderId = "714701177308927";
    private TextView tv_status_des, tv_logistics_name, tv_logistics_code, tv_count;
    private ImageView iv_pic;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logisticsdetail);
        orderId = getIntent().getStringExtra("orderId");
        initTitle();
        initView();
        initNetAndData();
        // Reload sends the same request with the same orderId; nothing else needs resetting
        // because each reply sets a new adapter.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
    }

    private void initTitle() {
        View left = findViewById(R.id.iv_left);
        left.setOnClickListener(this);
        // The variable named right holds tv_title, which is hidden; the title text goes into
        // tv_title_center instead.
        View right = findViewById(R.id.tv_title);
        right.setVisibility(View.GONE);
        // iv_more gets this listener, but onClick acts only on iv_left, so a tap on it has no
        // effect.
        findViewById(R.id.iv_more).setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.tv_title_center);
        center.setVisibility(View.VISIBLE);
        center.setText("查看物流");
    }

    private void initView() {
        // Inflated with a null parent, and its fields are bound before it is attached to the list.
        View headView = View.inflate(this,R.layout.listview_head_logistics_detail,null);
        initHeadView(headView);
        listView = (ListView) findViewById(R.id.listview);
        // The header is added here in onCreate, before any setAdapter call in parseLogisticsInfo;
        // a ListView shows header views only once an adapter is set.
        listView.addHeaderView(headView);
    }

    private void initHeadView(View headView) {
        iv_pic = (ImageView) headView.findViewById(R.id.iv_pic);
        tv_status_des = (TextView) headView.findViewById(R.id.tv_status_des);
        tv_logistics_name = (TextView) headView.findViewById(R.id.tv_logistics_name);
        tv_logistics_code = (TextView) headView.findViewById(R.id.tv_logistics_code);
        tv_count = (TextView) headView.findViewById(R.id.tv_count);
    }


    private void initNetAndData() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // requestBean is inherited; only orderId is set here, and the whole bean is posted.
        requestBean.orderId = orderId;
        // 积分兑换订单与商城订单使用不同的物流接口
        if (getIntent().getBooleanExtra("isConvertion",false)) {
            request.post(LOGISTICS_INFO, "https://api.shop.example/zbds/portal/api/communication/logistics/getintegraljson", requestBean);
        } else {
            request.post(LOGISTICS_INFO, "https://api.shop.example/zbds//portal/api/communication/logistics/getlogisticsInfojson", requestBean);
        }
    }

    @Override
    public void onSuccess(Result result) {
        // The success state is set for any reply before the tag is checked, including one whose
        // status is not 1.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case LOGISTICS_INFO:
                parseLogisticsInfo(result.result);
                break;
        }
    }

    private void parseLogisticsInfo(String result) {
        LogisticsInfoBean logisticsInfoBean = Json_U.fromJson(result, LogisticsInfoBean.class);
        // Any status other than 1 goes to the last branch, where the server msg is toasted and an
        // empty adapter is set.
        if (logisticsInfoBean.status == 1 ) {
            LogisticsInfoBean.DataEntity data = logisticsInfoBean.data;
            if (data != null){
                initHeadData(data);
                List<LogisticsInfoBean.LogisticsDatasEntity> logisticsDatas = data.logisticsDatas;
                if (logisticsDatas != null){
                    // A new adapter is made for every reply, so a reload replaces the old entries
                    // rather than adding to them.
                    listView.setAdapter(new LogisticsInfoAdapter(this,logisticsDatas));
                } else {
                    // An empty adapter is still set so the ListView shows the header that was just
                    // filled.
                    listView.setAdapter(new LogisticsInfoAdapter(this,new ArrayList<LogisticsInfoBean.LogisticsDatasEntity>()));
                }
            }else{
                ToastUtils.showCusToast(logisticsInfoBean.msg);
                listView.setAdapter(new LogisticsInfoAdapter(this,new ArrayList<LogisticsInfoBean.LogisticsDatasEntity>()));
            }
        } else {
            ToastUtils.showCusToast(logisticsInfoBean.msg);
            listView.setAdapter(new LogisticsInfoAdapter(this,new ArrayList<LogisticsInfoBean.LogisticsDatasEntity>()));
        }
    }

    private void initHeadData(LogisticsInfoBean.DataEntity data) {
        String logisticsCode = data.no;
        String statusDes = data.status;
        String logisticsName = data.companyName;
        // With specs, the picture is the first spec's examplePic and the count label shows the
        // number of specs; for example, 3 specs give "3件", while 1 spec leaves the label as the
        // layout set it.
        if (data.mallGoodsSpecs != null && data.mallGoodsSpecs.size() > 0){
            String examplePic = data.mallGoodsSpecs.get(0).examplePic;
            int size = data.mallGoodsSpecs.size();

            if (examplePic != null) {
                BitmapHelper.getBitmapUtils().display(iv_pic,examplePic);
            }

            if (size > 1){
                tv_count.setText(size+"件");
                tv_count.setVisibility(View.VISIBLE);
            }
        } else {
            // Without specs the order-level imgUrl is shown and tv_count is left unchanged.
            BitmapHelper.getBitmapUtils().display(iv_pic,data.imgUrl);
        }
        tv_status_des.setText(statusDes);
        tv_logistics_name.setText(logisticsName);
        tv_logistics_code.setText(logisticsCode);
    }

    @Override
    public void onError() {
        // Its reload button calls initNetAndData again.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
