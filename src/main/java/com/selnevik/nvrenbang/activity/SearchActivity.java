/*
 * Runs the search entry screen: a search box in the shared title bar, recent searches read from
 * preferences, and hot words fetched from the server. Every way of searching ends in search(): the
 * keyboard action, the right title text, or a tap on a recent or hot word. search() moves the term
 * to the front of recentLookBean, capped at 20, saves it as JSON under "recentLook", opens
 * SearchResultActivity, and finishes this screen. The type passed on comes from the label that the
 * goods/shops popup writes into tv_choosesearch. recentLookBean is filled by initData in onResume,
 * which runs before the user can tap anything.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.HotSearchBean;
import com.selnevik.nvrenbang.bean.RecentLookBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.dialog.PopWindowUtils_WRAP;
import com.selnevik.nvrenbang.widget.CategoryLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_search;
    private PopWindowUtils_WRAP popWindowUtils;
    private View spinner;
    private TextView tv_choosesearch;
    /**
     * In-memory copy of the stored recent list. initData replaces it on each resume, and search
     * mutates and rewrites it.
     */
    private RecentLookBean recentLookBean;
    private CategoryLayout mCategory;
    private LinearLayout mHotLayout;
    /**
     * Its label follows the box, changing as text is entered and removed. Tapping it calls search,
     * which closes the screen when the box is empty, so the same view acts as both cancel and
     * search.
     */
    private TextView tv_edit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
        initMorePopup();
        // This is the only request this screen makes, so onSuccess reads every result as the
        // hot-word list without checking the tag.
        request.post("https://api.shop.example/zbds//portal/api/mall/hotwords/findall",
                "https://api.shop.example/zbds//portal/api/mall/hotwords/findall", null);

    }

    /**
     * 初始化多选弹出窗
     */
    private void initMorePopup() {
        popWindowUtils = new PopWindowUtils_WRAP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so recentLookBean is set before
        // any search can run.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty default means nothing is stored yet, which takes the else branch and starts an
        // empty list.
        String recentLook = SPUtil.getString(this, "recentLook", "");
        if (!TextUtils.isEmpty(recentLook)) {
            recentLookBean = Json_U.fromJson(recentLook, RecentLookBean.class);
            List<String> list = recentLookBean.list;
            if (list != null && list.size() > 0) {
                // Clearing first keeps a repeated resume from adding the same buttons twice.
                mCategory.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    String content = list.get(i);
                    RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.item_radiobuton, null);
                    radioButton.setText(content);
                    // Each button searches for its own text, so tapping a recent entry repeats
                    // that search.
                    radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RadioButton button = (RadioButton) v;
                            String searchContent = button.getText().toString().trim();
                            search(searchContent);
                        }
                    });
                    mCategory.addView(radioButton);
                }
            }
        } else {
            recentLookBean =new RecentLookBean();
            recentLookBean.list = new ArrayList<>();
        }
    }


    private void init() {
        findViewById(R.id.tv_title_center).setVisibility(View.INVISIBLE);
        View searchLayout = findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
        // The 15 dp right margin is converted to pixels for this device before being set.
        layoutParams.setMargins(0, 0, Dip2PxUtils.dip2px(this, 15), 0);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入搜索内容");
        et_search.setVisibility(View.VISIBLE);
        tv_choosesearch = (TextView) findViewById(R.id.tv_choosesearch);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) et_search.getLayoutParams();
        params.rightMargin = Dip2PxUtils.dip2px(this, 15);
        et_search.setLayoutParams(params);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_edit.setText("取消");
                } else {
                    tv_edit.setText("搜索");
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Matches both the keyboard's search action and a hardware Enter key. The event
                // can be null for IME actions, hence the null check. Returning true consumes the
                // action even when the box is empty, and an empty box does nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    handled = true;
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        InputUtils.hideInput(SearchActivity.this, et_search);
                        search(et_search.getText().toString().trim());
                    }
                }
                return handled;
            }
        });
        spinner = findViewById(R.id.spinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        tv_edit = (TextView) findViewById(R.id.tv_right);
        tv_edit.setText("取消");
        tv_edit.setVisibility(View.VISIBLE);
        tv_edit.setOnClickListener(this);
        mCategory = (CategoryLayout) findViewById(R.id.cl_layout);
        mHotLayout = (LinearLayout) findViewById(R.id.layout_hot);
        // The keyboard is requested on the main thread 500 ms after setup rather than directly
        // inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputUtils.showInput(SearchActivity.this, et_search);
            }
        }, 500);
    }


    @Override
    public void onSuccess(Result result) {
        // Status 1 means the server returned hot words. Other statuses and an empty data list
        // leave the hot area unchanged.
        HotSearchBean hotSearchBean = Json_U.fromJson(result.result, HotSearchBean.class);
        if (hotSearchBean.status == 1) {
            //请求成功
            List<HotSearchBean.DataBean> data = hotSearchBean.data;
            if (data != null && data.size() > 0) {
                // One listener serves every hot-word button. The search term is the clicked
                // button's text.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RadioButton button = (RadioButton) v;
                        String searchContent = button.getText().toString().trim();
                        search(searchContent);
                    }
                };
                for (HotSearchBean.DataBean dataBean : data) {
                    // Each hot word gets its own inflated button with a 3 dp left margin, so the
                    // buttons sit spaced in mHotLayout.
                    RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.item_radiobuton, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(Dip2PxUtils.dip2px(this, 3), 0, 0, 0);
                    radioButton.setLayoutParams(params);
                    radioButton.setText(dataBean.name);
                    radioButton.setOnClickListener(listener);
                    mHotLayout.addView(radioButton);
                }
            }
        }
    }

    @Override
    public void onFailed() {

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
            case R.id.tv_right://搜索
                search(et_search.getText().toString().trim());
                break;
            case R.id.spinner:
                showSpinner();
                break;
            default:
                break;
        }
    }

    /**
     * 选择下拉框
     */
    private void showSpinner() {
        //显示下拉框
        View spinnerView = View.inflate(this, R.layout.view_choosespinner, null);
        // The popup is anchored below the spinner view. Each choice closes the popup and writes
        // its label into tv_choosesearch, which search reads to pick the type.
        spinnerView.findViewById(R.id.tv_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissmiss();

                tv_choosesearch.setText("商品");
            }
        });
        spinnerView.findViewById(R.id.tv_shops).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissmiss();
                tv_choosesearch.setText("店铺");
            }
        });
        popWindowUtils.showDown(spinner, spinnerView);
    }


    /**
     * 搜索结果
     */
    private void search(String searchContent) {
//        type = 0 搜索商品 type = 1 搜索店铺
        int type = 0;
        // Only the exact label 商品 gives type 0. Any other text in tv_choosesearch gives type 1.
        if ("商品".equals(tv_choosesearch.getText().toString().trim())) {
            type = 0;
        } else {
            type = 1;
        }
        // An empty term closes the screen without saving anything. This is how the cancel label on
        // the right title text works.
        if (TextUtils.isEmpty(searchContent)) {
            //为空
            finish();
            return;
        }
        // Removing an existing copy before inserting at index 0 moves a repeated term to the
        // front. For example, [a, b, c] searched with b becomes [b, a, c].
        if (recentLookBean.list.contains(searchContent)) {
            recentLookBean.list.remove(searchContent);
        }
        recentLookBean.list.add(0, searchContent);
        // Adding one term to a list of 20 gives 21 entries. Removing index 20 drops the oldest and
        // keeps 20.
        if (recentLookBean.list.size() > 20) {
            recentLookBean.list.remove(20);
        }
        // The list is saved before leaving, so the next time the search screen resumes it shows
        // this term first.
        String recentJson = Json_U.toJson(recentLookBean);
        SPUtil.putString(this, "recentLook", recentJson);

        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("fromWhere", 0);
        intent.putExtra("searchContent", searchContent);
        startActivity(intent);
        // Finishing here keeps the search screen out of the back stack, so Back from the results
        // skips it.
        finish();
    }

}
