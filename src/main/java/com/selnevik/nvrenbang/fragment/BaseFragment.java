/*
 * Base for fragments that load data over the network and show it inside a state container.
 * onAttach keeps the host activity and builds a RequestUtil bound to the handler below, plus a
 * RequestBean carrying the saved member id. onCreateView wraps the subclass's content view in a
 * ContentViewGroup, under an optional title bar, and then calls initView. onActivityCreated calls
 * initNetAndData to start loading. Replies come back through the handler: SUCCESS goes to
 * onSuccess, and FAILED or ERROR go to onError. onDestroy stops the request util.
 */
package com.selnevik.nvrenbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.http.RequestUtil;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ScreenUtils;
import com.selnevik.nvrenbang.utils.ViewUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.scrollablelayout.ScrollableHelper;

public abstract class BaseFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    protected String memId;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int ERROR = 3;
    // 利用Handler处理消息
    protected Handler handlerForNet = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // On SUCCESS, msg.obj must be a Result, or this cast throws
                    // ClassCastException.
                    Result result = (Result) msg.obj;
                    onSuccess(result);
                    break;
                // FAILED falls through to ERROR, so subclasses see both through onError and not
                // through onFailed.
                case FAILED:
                case ERROR:
                    onError();
                    break;
            }
        }
    };
    protected FragmentActivity context;
    protected RequestUtil request;
    protected RequestBean requestbean;
    public ContentViewGroup stateView;
    protected LinearLayout fragmentView;

    protected abstract View getFragmentView();

    protected abstract void initView();

    protected abstract void initNetAndData();

    protected abstract void onSuccess(Result result);

    protected void onFailed() {

    }

    protected abstract void onError();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast throws.
        context = (FragmentActivity) activity;
        // The request util gets this fragment's handler, so its replies arrive in handleMessage
        // above.
        request = new RequestUtil(handlerForNet);
        requestbean = new RequestBean();
        // Falls back to an empty string when no mem_id is saved.
        memId = SPUtil.getString(context, "mem_id", "");
        requestbean.memId = memId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Runs after onAttach, so subclasses can inflate with context here.
        final View content = getFragmentView();
        fragmentView = (LinearLayout) View.inflate(context, R.layout.view_linearlayout, null);

        // Always inflated, but added to the layout only when getTitleEnable returns true.
        View title = View.inflate(getActivity(), R.layout.shop_title, null);
        if (getTitleEnable()) {

            // Top padding equal to the status bar height, so the title sits below the status bar.
            title.setPadding(0, ScreenUtils.getStatusHeight(context), 0, 0);

            fragmentView.addView(title);
        }


        // The state container shows the subclass's content view for its content state.
        this.stateView = new ContentViewGroup(getActivity()) {
            @Override
            protected View getCusContentView() {
                return content;
            }
        };
        // The state container fills the space left under the title.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        fragmentView.addView(stateView, layoutParams);
        ViewUtils.removeParent(fragmentView);

        // Runs after fragmentView and stateView exist, so subclasses can look up views and set
        // states in it.
        initView();
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Subclasses return false to leave out the title bar.
     */
    public boolean getTitleEnable() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts only after the view is built, so initNetAndData can use views made in
        // initView.
        initNetAndData();

    }

    @Override
    public void onDestroy() {
        // request is created in onAttach, so this relies on onAttach having run.
        request.stop();
        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        // No scrollable view by default; subclasses override this to supply one.
        return null;
    }


    /**
     * Empty hooks that subclasses may override.
     */
    public void onRefreshing() {

    }

    public void setExtra(Object object) {

    }
}
