package com.selnevik.nvrenbang.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.selnevik.nvrenbang.bean.Bus_DownLoadBean;
import com.selnevik.nvrenbang.http.RequestUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本：收到 Bus_DownLoadBean 后在后台下载安装包，完成后打开安装
 */
public class DownLoadService extends Service {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(Bus_DownLoadBean bean) {
        final File file = new File(getFilesDir(), "update.apk");
        try (InputStream in = new URL(RequestUtil.rewrite(UrlUtils.BASE_URL + UrlUtils.DOWNLOAD_APP + bean.id)).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("下载失败，请稍后重试");
                }
            });
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = FileProvider.getUriForFile(DownLoadService.this, getPackageName() + ".fileprovider", file);
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        });
    }
}
