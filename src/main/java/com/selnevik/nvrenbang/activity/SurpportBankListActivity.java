/*
 * Lists the banks the server supports, each with its single, daily and monthly limits. initNet
 * asks for page 1 with up to 100 entries. onSuccess turns each bank into a row map with two keys,
 * and a SimpleAdapter shows the rows in the platform two-line item, name above limits. The
 * ListView is built in code and set as the content view.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BankListBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持的银行及其限额
 */
public class SurpportBankListActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("支持银行");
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
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = 1;
        // Only one page of up to 100 entries is requested, and nothing here asks for more.
        requestBean.numPerPage = "100";
        request.post("https://api.shop.example/zbds/portal/api/financebank/all",
                "https://api.shop.example/zbds/portal/api/financebank/all", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        BankListBean bean = Json_U.fromJson(result.result, BankListBean.class);
        // rows stays empty on a refused reply. The adapter is still replaced, so the list then
        // shows nothing rather than stale rows.
        List<Map<String, String>> rows = new ArrayList<>();
        if (bean.status == 1 && bean.data != null) {
            for (BankListBean.DataBean bank : bean.data) {
                Map<String, String> row = new HashMap<>();
                row.put("name", bank.name);
                // For limits 50000, 50000 and 200000 the second line reads
                // 单笔限额￥50000，单日限额￥50000，单月限额￥200000. A null limit prints as null.
                row.put("limit", "单笔限额￥" + bank.singlelimit + "，单日限额￥" + bank.dailylimit
                        + "，单月限额￥" + bank.monthlimit);
                rows.add(row);
            }
        }
        // The key order in the from-array maps name to text1 and limit to text2.
        mListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "limit"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        // The left icon has the only click listener set here, so any click closes the page.
        finish();
    }
}
