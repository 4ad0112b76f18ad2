/*
 * Shows the member's saved bank cards in a pull-to-refresh list and sends a tapped card either to
 * the top-up receiving screen or to the withdrawal screen, depending on the FROM_CHARGE extra.
 * Each load posts one request for page pageNum with up to 100 cards. The response comes back
 * through BaseActivity's onSuccess or onError, which end the pull refresh and set a fresh adapter.
 * A footer row opens the add-card screen, and a result code of 7 from a child screen triggers an
 * automatic refresh. With the JUST_SHOW extra set, rows cannot be tapped, but each card's edit
 * button still opens the edit screen.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.BankCardAdapter;
import com.selnevik.nvrenbang.bean.BankCardListBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only ever set to true here; onSuccess reads it to decide whether an empty response gets an
     * empty adapter.
     */
    private boolean isRefresh = true;
    /**
     * Static handle to the most recently created screen, returned by getInstance; onDestroy clears
     * it only while it still points at this object, so a newer screen is not wiped.
     */
    private static BankCardActivity instance;
    private View footer;
    private int pageNum = 1;
    private PtrClassicFrameLayout mPtr;
    /**
     * Backing list shared by the adapter, the row click handler and the edit button handler; every
     * successful non-empty load replaces its whole contents.
     */
    private List<BankCardListBean.DataBean> mTotal = new ArrayList<>();
    private ListView mListView;
    private boolean mIsFromCharge;

    public static BankCardActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.layout_normal_listview);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_list);

        footer = View.inflate(this, R.layout.footer_bankcard, null);
        // Added before any adapter is set, which older ListView versions require; the footer's own
        // click listener below handles taps on it.
        mListView.addFooterView(footer);
        mIsFromCharge = getIntent().getBooleanExtra("FROM_CHARGE", false);
        if (mIsFromCharge) {
            ((TextView) findViewById(R.id.tv_title_center)).setText("选择我的银行卡");
        } else {
            ((TextView) findViewById(R.id.tv_title_center)).setText("银行卡");
        }

        if (!getIntent().getBooleanExtra("JUST_SHOW", false)) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer sits at position mTotal.size() and is skipped here; with 3 cards,
                    // positions 0 to 2 are cards and 3 is the footer.
                    if (position < mTotal.size()) {
                        BankCardListBean.DataBean dataBean = mTotal.get(position);
                        // Top-up passes the whole card object on; withdrawal passes only the card
                        // id plus the TYPE extra this screen received, and waits for a result.
                        if (mIsFromCharge) {
                            //充值
                            Intent intent = getIntent();
                            // Reuses the incoming intent, so its extras, FROM_CHARGE included, go
                            // on to the receiving screen together with the card under INFO.
                            intent.setClass(BankCardActivity.this, ReceiveBankCardActivity.class);
                            intent.putExtra("INFO", dataBean);
                            startActivity(intent);
                        } else {
                            //提现,带着id和上个页面的类型
                            startActivityForResult(new Intent(BankCardActivity.this, WithDrawAvtivity.class).
                                    putExtra("id", dataBean.id)
                                    .putExtra("TYPE", getIntent().getStringExtra("TYPE")), 0);
                        }
                    }
                }
            });
        }

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull is allowed only when the first row is fully at the top, or when the list
                // has no child views at all; a negative top on the first row means content is
                // hidden above.
                return (mListView.getChildCount() > 0 && mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0) || mListView.getChildCount() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                // Resetting to page 1 makes every pull fetch the first page again.
                pageNum = 1;
                initNet();
            }
        });

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BankCardActivity.this, BankCardEditActivity.class), 0);
            }
        });
        // Only the first load shows the full loading state; later pulls rely on the pull header
        // instead.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the code BankCardEditActivity sets after a successful save; the refresh is posted
        // to run 100 ms later.
        if (resultCode == 7) {//添加银行卡成功
            mPtr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtr.autoRefresh();
                }
            }, 100);
        }
    }


    /**
     * 获取银行卡列表
     */
    private void initNet() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        // Page size is sent as the string "100".
        requestBean.numPerPage = "100";
        request.post("https://api.shop.example/zbds/portal/api/financememberbank/findmybanks",
                "https://api.shop.example/zbds/portal/api/financememberbank/findmybanks", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Both onSuccess and onError call refreshComplete, so the pull header stops after any
        // response.
        mPtr.refreshComplete();
        BankCardListBean bankCardListBean = Json_U.fromJson(result.result, BankCardListBean.class);
        List<BankCardListBean.DataBean> data = bankCardListBean.data;
        // An empty first page gets a new empty adapter and leaves mTotal as it was; otherwise
        // mTotal is cleared before refilling, so repeated loads do not duplicate cards.
        if (isRefresh && (data == null || data.size() == 0)) {
            mListView.setAdapter(new BankCardAdapter(this, new ArrayList<BankCardListBean.DataBean>()));
        } else {
            mTotal.clear();
            mTotal.addAll(data);
            BankCardAdapter bankCardAdapter = new BankCardAdapter(this, mTotal);
            bankCardAdapter.setEditClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expects the adapter to store each row's index as an Integer in the edit
                    // button's tag, and uses it to look the card up in mTotal.
                    int index = (int) v.getTag();
                    BankCardListBean.DataBean dataBean = mTotal.get(index);
                    Intent intent = new Intent(BankCardActivity.this, BankCardExtraActivity.class);
                    intent.putExtra("id", dataBean.id);
                    startActivity(intent);
                }
            });
            mListView.setAdapter(bankCardAdapter);

        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        mPtr.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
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
