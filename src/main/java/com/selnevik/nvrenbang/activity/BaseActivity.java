/*
 * Common base for screens that talk to the server. It owns a RequestUtil bound to a Handler that
 * turns SUCCESS messages into onSuccess and FAILED or ERROR messages into onError, so subclasses
 * implement just those two callbacks. setContentView wraps every layout in a vertical root that
 * holds the title bar and a ContentViewGroup showing the given view, and that wrapping is what
 * creates stateView. Each screen registers with MyApplication in onCreate, unregisters in
 * onDestroy, and reports resume and pause to MobclickAgent.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.http.RequestUtil;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ScreenUtils;
import com.selnevik.nvrenbang.utils.StatusBarUtil;
import com.selnevik.nvrenbang.utils.ViewUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Message.what codes that handlerForNet dispatches on.
     */
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int ERROR = 3;

    protected RequestUtil request;
    protected RequestBean requestBean;
    protected String memId;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity, which is the main thread, and both callbacks run there.
     */
    private Handler handlerForNet = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    Result result = (Result) msg.obj;
                    BaseActivity.this.onSuccess(result);
                    break;
                case FAILED:
                case ERROR:
                    BaseActivity.this.onError();
                    break;
            }
        }
    };
    /**
     * Null until setContentView runs, so subclasses must set their layout before touching it.
     */
    public ContentViewGroup stateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new RequestUtil(handlerForNet);
        requestBean = new RequestBean();
        // Read once per screen; a missing mem_id gives an empty string.
        memId = SPUtil.getString(this, "mem_id", "");
        MyApplication.getInstance().addAct(this);

    }


    @Override
    public void setContentView(int layoutResID) {
        View view = View.inflate(this, layoutResID, null);
        // Inflated without a parent, so the layout's root params are dropped and the wrapper below
        // supplies match-parent params.
        setContentView(view);
    }

    @Override
    public void setContentView(final View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);

        View title = View.inflate(this, R.layout.shop_title, null);
        if (getTitleEnable()) {
            // Padding by the status bar height keeps the title clear of the status bar, which
            // initStatusBar makes translucent.
            title.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
            root.addView(title);
        }
        // Detaches the view from any earlier parent, since Android throws if a view that already
        // has a parent is added again.
        ViewUtils.removeParent(view);
        stateView = new ContentViewGroup(this) {
            @Override
            protected View getCusContentView() {
                return view;
            }
        };
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        root.addView(stateView, params);
        super.setContentView(root);
        // Runs after the wrapped content is in place.
        initStatusBar();
    }

    @Override
    public void finish() {
        // Every finish, including those called from subclasses, hides the soft keyboard first.
        InputUtils.hideSoftKeyboard(BaseActivity.this);
        super.finish();
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(this, 255, true);
    }

    // 是否需要顶部标题栏及状态栏填充
    public boolean getTitleEnable() {
        return true;
    }

    public abstract void onSuccess(Result result);

    /**
     * handlerForNet does not call this; FAILED messages go to onError.
     */
    public void onFailed() {

    }

    public abstract void onError();

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeAct(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
