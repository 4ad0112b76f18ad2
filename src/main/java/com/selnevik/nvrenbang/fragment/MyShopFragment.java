/*
 * Lists the shops the user opened, fetched from one endpoint each time the fragment is created,
 * reloaded or shown again. onSuccess replaces mData in place and notifies the adapter, which holds
 * the same list. The empty layout is shown when the reply has no shops. The host must call
 * setExtra before initView runs, because the open-shop button reads mGoOpenShop only once, while
 * the view is set up.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.MyOpenShopSettingActivity;
import com.selnevik.nvrenbang.adapter.MyShopAdapter;
import com.selnevik.nvrenbang.bean.OpenShopRecordBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺: the shops the user opened; a row opens its settings. With none, "去开店" runs the
 * listener the host hands in through setExtra.
 */
public class MyShopFragment extends BaseFragment {

    private View.OnClickListener mGoOpenShop;
    private ListView mListView;
    private View mEmpty;
    private List<OpenShopRecordBean.DataBean> mData = new ArrayList<>();
    private MyShopAdapter mAdapter;

    @Override
    public void setExtra(Object object) {
        // The object is cast without a check; anything that is not a View.OnClickListener throws
        // ClassCastException.
        mGoOpenShop = (View.OnClickListener) object;
    }

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_my_shop, null);
    }

    @Override
    protected void initView() {
        ((TextView) fragmentView.findViewById(R.id.tv_title_center)).setText("我的店铺");
        fragmentView.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        mListView = (ListView) fragmentView.findViewById(R.id.lv_list);
        mEmpty = fragmentView.findViewById(R.id.layout_empty);
        // The listener is read only now: a setExtra call after initView does not reach the button,
        // and null leaves the button without a click listener.
        fragmentView.findViewById(R.id.bt_go_open).setOnClickListener(mGoOpenShop);
        // The adapter is made once, with the list that onSuccess later refills.
        mAdapter = new MyShopAdapter(context, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position indexes mData directly.
                startActivity(new Intent(context, MyOpenShopSettingActivity.class).putExtra("id", mData.get(position).id));
            }
        });
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
    }

    @Override
    protected void initNetAndData() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        request.post(UrlUtils.MY_OPEN_SHOPS, UrlUtils.MY_OPEN_SHOPS, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment is shown again, for example after returning from
        // opening a shop.
        if (!hidden) {
            initNetAndData();
        }
    }

    @Override
    protected void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        OpenShopRecordBean bean = Json_U.fromJson(result.result, OpenShopRecordBean.class);
        // On a status other than 1, the previous rows and the empty view stay as they were.
        if (bean.status != 1) {
            ToastUtils.showCusToast(bean.msg);
            return;
        }
        // The list is cleared before it is refilled, so a null data gives an empty list and shows
        // the empty layout.
        mData.clear();
        if (bean.data != null) {
            mData.addAll(bean.data);
        }
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
}
