package com.selnevik.nvrenbang.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selnevik.nvrenbang.utils.SPUtil;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instance;
    private final List<Activity> activities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void addAct(Activity activity) {
        activities.add(activity);
    }

    public void removeAct(Activity activity) {
        activities.remove(activity);
    }

    /** The member id saved at log-in. */
    public String getMemId() {
        return SPUtil.getString(this, "mem_id", "");
    }

    /** Listening for chat messages belongs to a chat service that this build does not have. */
    public void listenChat() {
    }
}
