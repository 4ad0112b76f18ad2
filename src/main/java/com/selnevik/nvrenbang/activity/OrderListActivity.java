/*
 * Shows an order list whose content is a fragment picked from the incoming "orderStatus" extra.
 * Values 0 to 3 check one of the radio tabs, and the radio group's listener then builds an
 * OrderListFragment with that tab's endpoint URL and swaps it into the container. Values 4 and 5
 * hide the tab row, retitle the screen and load one fragment directly. Any other value loads
 * nothing. The title's left icon closes the screen, and the network callbacks are empty.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.OrderListFragment;
import com.selnevik.nvrenbang.fragment.OrderVirtualFragment;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    private int orderStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // A missing extra defaults to 0, so the screen opens on the first (all orders) tab.
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        // initTitle must run before initView, because initUnComment and initVirtualOrder write to
        // tv_title, which only initTitle assigns.
        initTitle();
        initView();
        initMorePopUp();
    }

    private void initMorePopUp() {
    }

    private void initView() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        RadioButton rb1 = (RadioButton) findViewById(R.id.rb1);
        RadioButton rb2 = (RadioButton) findViewById(R.id.rb2);
        RadioButton rb3 = (RadioButton) findViewById(R.id.rb3);
        RadioButton rb4 = (RadioButton) findViewById(R.id.rb4);
        //edit url , connect to fragment
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked change creates a new fragment and replaces the current one, so
                // switching tabs loads that list fresh from its URL. An unmatched id still
                // installs a fragment, but its bundle has no "url".
                Bundle bundle = new Bundle();
                OrderListFragment orderListFragment = new OrderListFragment();
                switch (checkedId) {
                    case R.id.rb1:
                        //全部
                        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/stuordersall");
                        break;
                    case R.id.rb2:
                        //待付款
                        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/nopay");
                        break;
                    case R.id.rb3:
                        //待发货
                        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/noship");
                        break;
                    case R.id.rb4:
                        //待收货
                        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/nosingin");
                        break;
                    // No orderStatus value checks rb5, so this branch runs only when the user
                    // picks that tab.
                    case R.id.rb5:
                        //已完成
                        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/complited");
                        break;
                    default:
                        break;
                }
                orderListFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_container, orderListFragment).commit();
            }
        });
        // This runs after the listener is registered, so setChecked fires onCheckedChanged and
        // loads the first fragment through it.
        switch (orderStatus) {
            case 0:
                rb1.setChecked(true);
                break;
            case 1:
                rb2.setChecked(true);
                break;
            case 2:
                rb3.setChecked(true);
                break;
            case 3:
                rb4.setChecked(true);
                break;
            // Statuses 4 and 5 do not use the tabs; they hide the tab row and load their fragment
            // without going through the listener.
            case 4:
//                待评价
                initUnComment();
                break;
            case 5:
                //虚拟订单
                initVirtualOrder();
                break;
            default:
                break;
        }

    }

    /**
     * Same flow as initUnComment, but it uses OrderVirtualFragment and a different endpoint.
     */
    private void initVirtualOrder() {
        //虚拟订单
        findViewById(R.id.tabview).setVisibility(View.GONE);
        tv_title.setText("虚拟订单");
        Bundle bundle = new Bundle();
        OrderVirtualFragment orderVirtualFragment = new OrderVirtualFragment();
        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/ficty");
        orderVirtualFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_container, orderVirtualFragment).commit();
    }

    private void initUnComment() {
        findViewById(R.id.tabview).setVisibility(View.GONE);
        tv_title.setText("待评价");
        Bundle bundle = new Bundle();
        OrderListFragment orderListFragment = new OrderListFragment();
        bundle.putString("url", "https://api.shop.example/zbds//portal/api/mall/order/nocomment");
        orderListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_container, orderListFragment).commit();
    }

    /**
     * Null until initTitle runs; it points at the centred title view, which is the one retitled
     * later.
     */
    private TextView tv_title;

    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        // The default left-aligned title is hidden and the centred title view is used instead.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("订单管理");
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClick(View v) {
        // Only iv_left is registered with this listener, so other ids fall through to default.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            default:
                break;
        }
    }

}
