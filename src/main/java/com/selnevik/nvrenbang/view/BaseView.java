/*
 * Gives each subclass its own RequestUtil wired to a main-thread Handler, so request answers reach
 * onSuccess or onError on the UI thread. A SUCCESS message hands its Result to onSuccess, and
 * FAILED and ERROR both go to onError.
 */
package com.selnevik.nvrenbang.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.fragment.BaseFragment;
import com.selnevik.nvrenbang.http.RequestUtil;

/** A helper outside the screens that makes its own requests and handles their answers. */
public abstract class BaseView {

    protected RequestUtil request;
    protected RequestBean requestBean;

    /**
     * Bound to the main looper, so the callbacks can touch views whatever thread posts the
     * message.
     */
    private final Handler handlerForNet = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BaseFragment.SUCCESS:
                    onSuccess((Result) msg.obj);
                    break;
                case BaseFragment.FAILED:
                case BaseFragment.ERROR:
                    onError();
                    break;
            }
        }
    };

    public BaseView() {
        // Created in the constructor, so a subclass can use request and requestBean right away.
        request = new RequestUtil(handlerForNet);
        requestBean = new RequestBean();
    }

    public abstract void onSuccess(Result result);

    public void onFailed() {
    }

    public abstract void onError();
}
