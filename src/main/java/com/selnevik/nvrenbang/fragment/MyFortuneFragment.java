/*
 * Shows the user's earnings summary and links to commission details, invited managers and bank
 * cards. initNetAndData posts to the fortune index, and onSuccess fills four text views from the
 * reply's "data" object. It fetches on first load, on a reload tap and each time the fragment is
 * shown again after being hidden. mInviteNum carries the loaded invite count from onSuccess to the
 * click that opens the invite detail.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BankCardActivity;
import com.selnevik.nvrenbang.activity.InvitePepleDetailActivity;
import com.selnevik.nvrenbang.activity.YongjinDetailActivity;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的财富: the user's earnings, with the commission details, the invited managers and the bank
 * cards for withdrawing.
 */
public class MyFortuneFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvTotal, mTvToday, mTvInvite, mTvTeam;
    /**
     * Starts at "0", so the invite detail gets a count even before the first success or after a
     * failed one.
     */
    private String mInviteNum = "0";

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_my_fortune, null);
    }

    @Override
    protected void initView() {
        ((TextView) fragmentView.findViewById(R.id.tv_title_center)).setText("我的财富");
        // The back arrow finishes the host activity instead of popping the fragment.
        fragmentView.findViewById(R.id.iv_left).setOnClickListener(this);
        mTvTotal = (TextView) fragmentView.findViewById(R.id.tv_total);
        mTvToday = (TextView) fragmentView.findViewById(R.id.tv_today);
        mTvInvite = (TextView) fragmentView.findViewById(R.id.tv_invite_num);
        mTvTeam = (TextView) fragmentView.findViewById(R.id.tv_team_num);
        fragmentView.findViewById(R.id.ll_yongjin).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_invite).setOnClickListener(this);
        fragmentView.findViewById(R.id.ll_bank).setOnClickListener(this);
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
        // The URL also serves as the request tag, and no body is sent.
        request.post(UrlUtils.MY_FORTUNE_INDEX, UrlUtils.MY_FORTUNE_INDEX, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment is shown again with show/hide, so the totals are
        // current.
        if (!hidden) {
            initNetAndData();
        }
    }

    @Override
    protected void onSuccess(Result result) {
        // The success state is set before parsing, so a status other than 1 or bad JSON shows a
        // toast over whatever content was already there.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        try {
            JSONObject json = new JSONObject(result.result);
            // A missing "status" or "msg" key throws a JSONException and leads to the generic
            // failure toast.
            if (json.getInt("status") != 1) {
                ToastUtils.showCusToast(json.getString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // Fields are read one at a time. If a later key is missing, the views updated before
            // it keep their new values and the rest keep their old ones.
            mInviteNum = data.getString("inviteNum");
            mTvTotal.setText(data.getString("total"));
            // For example, today "12.5" gives "今日收益：12.5元".
            mTvToday.setText("今日收益：" + data.getString("today") + "元");
            mTvInvite.setText("已邀店长(" + mInviteNum + ")");
            mTvTeam.setText("团队人数：" + data.getString("teamNum"));
        } catch (JSONException e) {
            ToastUtils.showCusToast("数据获取失败");
        }
    }

    @Override
    protected void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                context.finish();
                break;
            case R.id.ll_yongjin:
                startActivity(new Intent(context, YongjinDetailActivity.class));
                break;
            case R.id.ll_invite:
                // Passes the count string from the last successful load, or "0".
                startActivity(new Intent(context, InvitePepleDetailActivity.class).putExtra("NUM", mInviteNum));
                break;
            case R.id.ll_bank:
                // TYPE "1" withdraws earnings; "2" is the balance (YueActivity).
                startActivity(new Intent(context, BankCardActivity.class).putExtra("TYPE", "1"));
                break;
        }
    }
}
