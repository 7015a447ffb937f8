/*
 * Singleton that watches activity lifecycles to keep an interstitial queued and to show a loading
 * dialog when a GameActivity starts again. init must run with the Application first, because
 * isAdAvailable returns false while context is null. Each start records the activity's local class
 * name, so the dialog can only appear on a later start of a class that has not been destroyed in
 * between. Dismissing the dialog triggers another fetch, and loads go through
 * AdManager.loadInterstitial with the "ad_inter_others" placement.
 */
package com.obrolor.coloringbook.tools;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obrolor.coloringbook.item.AppConfig;

import app.dialog.AdLoadingDialog2;
import state.AdState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppSwitchManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final AppSwitchManager manager = new AppSwitchManager();
    private Activity currentActivity;
    /**
     * Class names started since their last destroy; a hit on start means the activity is coming
     * back rather than newly created.
     */
    private Map<String, Boolean> mClassResumedMapping = new HashMap<>();

    public static AppSwitchManager getManager() {
        return manager;
    }

    private void onDismissed(DialogInterface dialog) {
        fetchAd();
    }

    //加载广告
    public void fetchAd() {
        // An ad already queued means no new request, so repeated starts do not stack loads.
        if (isAdAvailable()) {
            return;
        }
        LinkedHashMap others = new LinkedHashMap<>();
        others.put("5", "YOUR_ADMOB_OTHERS_INTERSTITIAL_ID");
        AdManager.loadInterstitial(currentActivity, null, "ad_inter_others", others, true);
    }
    private Application context;

    //注册
    public void init(Application context) {
        this.context = context;
        context.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    //　是否有广告可以展示
    public boolean isAdAvailable() {
        if(context == null) {
            return false;
        }
        return AdManager.canShowAd(context, "YOUR_ADMOB_OTHERS_INTERSTITIAL_ID");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        String appCallBackName = activity.toString();
        try {
            // Every condition must hold for the dialog: ads enabled, an ad queued, "GameActivity"
            // in the activity's string, the launcher setting open and the class seen before. If
            // only the ad is missing, a fetch is started instead.
            if (AdState.enabled && isAdAvailable() && currentActivity.toString().contains("GameActivity")
                    && AppConfig.getIns().getLauncher() == AppConfig.AD_STATUS_OPEN
                    && mClassResumedMapping.containsKey(activity.getLocalClassName())) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                AdLoadingDialog2 dialog2 = new AdLoadingDialog2(currentActivity);
                dialog2.setOnDismissListener(this::onDismissed);
                dialog2.show();
            } else if(!isAdAvailable()) {
                fetchAd();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded after the checks, so the first start of a class never shows the dialog.
        mClassResumedMapping.put(activity.getLocalClassName(),  true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A newer activity that has already resumed stays current.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
        mClassResumedMapping.remove(activity.getLocalClassName());
    }

    public void unregister() {
        if(context != null) {
            context.unregisterActivityLifecycleCallbacks(this);
        }
    }
}
