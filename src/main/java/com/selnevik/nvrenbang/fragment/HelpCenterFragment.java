/*
 * Shows the help centre from two requests posted together: grade descriptions and the first 20 hot
 * issues. Both replies arrive in onSuccess, where the tag tells them apart. Grade rows are
 * inflated into a LinearLayout inside a list header that cannot be selected. Issue titles fill an
 * ArrayAdapter, with a parallel id list, so that a tapped row opens IssueDetailActivity with its
 * id. The back arrow finishes the host activity, and the reload button repeats both requests.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.IssueDetailActivity;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心: what each shop grade offers (HELP_INDEX) and the hot issues (HOT_ISSUE); an issue
 * opens its article.
 */
public class HelpCenterFragment extends BaseFragment {

    private LinearLayout mGrades;
    /**
     * Kept index-aligned with mAdapter's titles, because both are cleared and filled together in
     * onSuccess.
     */
    private List<String> mIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_help_center, null);
    }

    @Override
    protected void initView() {
        ((TextView) fragmentView.findViewById(R.id.tv_title_center)).setText("帮助中心");
        fragmentView.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        final ListView listView = (ListView) fragmentView.findViewById(R.id.lv_list);
        View header = View.inflate(context, R.layout.header_help_center, null);
        mGrades = (LinearLayout) header.findViewById(R.id.layout_grade);
        // Passing false makes the header unselectable, but list positions still count it, which is
        // why the click handler subtracts the header count.
        listView.addHeaderView(header, null, false);
        mAdapter = new ArrayAdapter<>(context, R.layout.item_help_issue, R.id.tv_title, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one header, a tap on the first issue gives position 1, so mIds
                // index 0 is sent as the "id" extra.
                startActivity(new Intent(context, IssueDetailActivity.class).putExtra("id", mIds.get(position - listView.getHeaderViewsCount())));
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
        request.post(UrlUtils.HELP_INDEX, UrlUtils.HELP_INDEX, null);
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = 1;
        requestBean.numPerPage = "20";
        request.post(UrlUtils.HOT_ISSUE, UrlUtils.HOT_ISSUE, requestBean);
    }

    @Override
    protected void onSuccess(Result result) {
        // Loading ends on the first reply of either request, before its status is checked.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        try {
            JSONObject json = new JSONObject(result.result);
            // A reply with any status other than 1 leaves the shown grades and issues as they
            // were.
            if (json.getInt("status") != 1) {
                return;
            }
            JSONArray data = json.getJSONArray("data");
            // Each tag equals its url, so only HELP_INDEX fills the grades and any other tag is
            // treated as the issue list.
            if (UrlUtils.HELP_INDEX.equals(result.tag)) {
                // Cleared first so that a reload replaces the grade rows instead of appending to
                // them.
                mGrades.removeAllViews();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject grade = data.getJSONObject(i);
                    // Each grade reuses the issue row layout and shows its name and content joined
                    // by a full-width colon.
                    View row = View.inflate(context, R.layout.item_help_issue, null);
                    ((TextView) row.findViewById(R.id.tv_title)).setText(grade.getString("name") + "：" + grade.getString("content"));
                    mGrades.addView(row);
                }
            } else {
                mIds.clear();
                mAdapter.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject issue = data.getJSONObject(i);
                    mIds.add(issue.getString("id"));
                    mAdapter.add(issue.getString("title"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }
}
