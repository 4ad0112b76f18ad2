/*
 * Shows coupons handed in through the arguments as JSON and lets the user pick a set of them,
 * starting with those marked defaultcheck 1. Each accepted tap toggles one coupon under an
 * exclusivity rule, then writes the chosen positions as JSON into the host activity's result under
 * "select_json". No request is made, and pull-to-refresh never starts because checkCanDoRefresh
 * returns false.
 */
package com.selnevik.nvrenbang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.SelectCouponAdapter;
import com.selnevik.nvrenbang.bean.CouponBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 描述： 选择优惠券
 */
public class SelectCouponFragment extends BaseFragment {

    private PtrClassicFrameLayout mPtr;
    private SelectCouponAdapter mAdapter;
    private LoadMoreListView mListView;
    private int mStatus;
    private List<CouponBean.CouponItemBean> allitem;

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.activity_goodlist, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        // Needs arguments with a "coupons" JSON array; list positions index straight into allitem.
        mStatus = getArguments().getInt("status");
        String couponsJson = getArguments().getString("coupons");
        allitem = Json_U.changeGsonToList(couponsJson, CouponBean.CouponItemBean.class);

        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setPadding(0, 0, 0, 30);

        mListView.setFooterGone();
        mAdapter = checkDefaultSelected();
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that the adapter's checkClick rejects change nothing, not even the activity
                // result.
                if (mAdapter.checkClick(position)) {
                    CouponBean.CouponItemBean couponItemBean = allitem.get(position);
                    CouponBean.MallCouponsDoBean mallCouponsDo = couponItemBean.mallCouponsDo;
                    List<Integer> clickPositions = mAdapter.getClickPositions();
                    //如果点的是已选中的：取消选中
                    if (checkSelected(position)) {
                        couponItemBean.isSelected = false;
                        // The Integer cast makes List.remove match by value; a plain int would
                        // remove the element at that index instead.
                        clickPositions.remove((Integer) position);
                    } else {
                        //可用
                        if (mallCouponsDo.available == 1) {

                            //exclusive==1：排斥
                            int exclusive = mallCouponsDo.exclusive;
                            // An exclusive coupon replaces every prior pick, and a non-exclusive
                            // one clears the picks only when the single existing pick is
                            // exclusive. Example: with exclusive coupon 2 picked, tapping
                            // non-exclusive coupon 5 leaves [5]; with picks [1, 3], tapping 5
                            // gives [1, 3, 5].
                            if (exclusive == 1) {
                                //排斥型：清除已选的全部优惠券
                                resetSelected();
                            } else {
                                if (clickPositions.size() == 1) {
                                    CouponBean.CouponItemBean selectedItem =
                                            allitem.get(clickPositions.get(0));
                                    if (selectedItem.mallCouponsDo.exclusive == 1) {
                                        resetSelected();
                                    }
                                }
                            }
                            mAdapter.addClickPosition(position);
                            couponItemBean.isSelected = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    // Set on every accepted tap, so leaving the screen returns the latest
                    // selection.
                    Intent intent = new Intent();
                    //选择好之后：的position
                    intent.putExtra("select_json", Json_U.toJson(clickPositions));
                    context.setResult(Activity.RESULT_OK, intent);
                }
            }
        });

        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            }
        });

    }

    //选中默认勾选的优惠券
    private SelectCouponAdapter checkDefaultSelected() {
        // Marks each default coupon both in the adapter's positions and in the item's isSelected
        // flag, keeping the two in step as the click handler expects.
        SelectCouponAdapter adapter = new SelectCouponAdapter(context, allitem, true);
        for (int i = 0; i < allitem.size(); i++) {
            CouponBean.CouponItemBean couponItemBean = allitem.get(i);
            CouponBean.MallCouponsDoBean mallCouponsDo = couponItemBean.mallCouponsDo;
            if (mallCouponsDo.defaultcheck == 1) {
                adapter.addClickPosition(i);
                couponItemBean.isSelected = true;
            }
        }
        return adapter;
    }

    //清除全部已选中的优惠券
    private void resetSelected() {
        List<Integer> clickPositions = mAdapter.getClickPositions();
        for (int i : clickPositions) {
            allitem.get(i).isSelected = false;
            // defaultcheck is cleared too, so a cleared coupon no longer carries its default mark.
            allitem.get(i).mallCouponsDo.defaultcheck = 0;
        }
        clickPositions.clear();
    }

    //检查是否选中的状态
    private boolean checkSelected(int position) {
        // Linear scan of the selected positions.
        List<Integer> clickPositions = mAdapter.getClickPositions();
        for (int i : clickPositions) {
            if (position == i) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void initNetAndData() {
    }

    @Override
    protected void onSuccess(Result result) {
    }

    @Override
    protected void onError() {

    }
}
