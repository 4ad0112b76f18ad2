/*
 * Shows the user's team: one request to the team index fills a member count label and a list. The
 * request runs on first load and on a reload tap, with no paging or refresh-on-show. Each success
 * builds a new TeamAdapter from the reply's list.
 */
package com.selnevik.nvrenbang.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.TeamAdapter;
import com.selnevik.nvrenbang.bean.MyTeamIndexBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 我的团队: the members who opened a shop with the user's invite code.
 */
public class TeamFragment extends BaseFragment {

    private TextView mTvNum;
    private ListView mListView;

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_team, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        mTvNum = (TextView) fragmentView.findViewById(R.id.tv_num);
        mListView = (ListView) fragmentView.findViewById(R.id.lv_list);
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
        request.post(UrlUtils.MY_TEAM_INDEX, UrlUtils.MY_TEAM_INDEX, null);
    }

    @Override
    protected void onSuccess(Result result) {
        // The content state is set first, so a failure status shows its toast over the earlier
        // content.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        MyTeamIndexBean bean = Json_U.fromJson(result.result, MyTeamIndexBean.class);
        // A null data is treated like a failure status, and the views keep their old text and
        // rows.
        if (bean.status != 1 || bean.data == null) {
            ToastUtils.showCusToast(bean.msg);
            return;
        }
        // For example, memNum 5 gives "团队人数：5".
        mTvNum.setText("团队人数：" + bean.data.memNum);
        // A new adapter on each success replaces the whole list rather than merging it.
        mListView.setAdapter(new TeamAdapter(context, bean.data.list));
    }

    @Override
    protected void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
}
