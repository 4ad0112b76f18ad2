package com.selnevik.nvrenbang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevik.nvrenbang.BuildConfig;
import com.selnevik.nvrenbang.bean.Bus_DownLoadBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.UpdateAppBean;
import com.selnevik.nvrenbang.http.RequestUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查版本更新：服务器的版本号比本应用的新时提示更新，确定后交给 DownLoadService 下载
 */
public class CheckVersionUtils {

    private static final String CHECK_VERSION = UrlUtils.BASE_URL + UrlUtils.CHECK_VERSION;
    private Activity mActivity;
    private RequestUtil mRequest;
    private View mView;

    public CheckVersionUtils(Activity activity) {
        mActivity = activity;
        mRequest = new RequestUtil(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    onResult((Result) msg.obj);
                }
            }
        });
    }

    /**
     * @param view the control of a check the user asked for, who then also hears that the app is
     *             up to date; null for the quiet check at start
     */
    public void checkVersion(View view) {
        mView = view;
        mRequest.post(CHECK_VERSION, CHECK_VERSION, null);
    }

    private void onResult(Result result) {
        UpdateAppBean bean = Json_U.fromJson(result.result, UpdateAppBean.class);
        if (bean.status != 1 || bean.data == null || mActivity.isFinishing()) {
            return;
        }
        final UpdateAppBean.DataEntity data = bean.data;
        if (Integer.parseInt(data.versionNum) <= BuildConfig.VERSION_CODE) {
            if (mView != null) {
                ToastUtils.showToast("已是最新版本");
            }
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + data.versionName)
                .setMessage(data.description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bus_DownLoadBean downLoadBean = new Bus_DownLoadBean();
                        downLoadBean.id = data.id;
                        EventBus.getDefault().post(downLoadBean);
                        ToastUtils.showToast("正在后台下载新版本");
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
