/*
 * Application start-up. onCreate sets up SettingsManager, decides whether this is the main
 * process, and records the SDK level, version code, status bar height and tablet flag in AdState.
 * It then runs initSdks, reads privacy acceptance and initializes the ad proxy. All steps run in
 * order inside one try, so a failure skips every step after it and is only printed.
 */
package com.obrolor.coloringbook;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Process;

import com.lemon.is.AppState;
import com.lemon.is.ad.AbstractProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.obrolor.coloringbook.http.DataLoaderRegistry;
import com.alibaba.fastjson.JSON;
import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;

import state.AdState;
import core.AppContextHolder;
import settings.SettingsManager;
import app.util.AppUtils;
import app.util.AssetUtils;
import util.PrivacyChecker;

public class GameApplication extends Application {
    /**
     * Stays true if this pid isn't found among the running processes.
     */
    public static boolean isMainProcess = true;
    public static boolean isPrivacyAccepted;

    /**
     * The database thread is started first and not waited for, so ObjectBox and the data loaders
     * may still be initializing after onCreate returns.
     */
    public final void initSdks() {
        // Opens the database and registers the data loaders off the main thread.
        Runnable task = () -> {
            ObjectBox.init(this);
            // A new install starts with the bundled achievements.
            if (ObjectBox.on(Achievement.class).count() == 0) {
                ObjectBox.on(Achievement.class).put(JSON.parseArray(AssetUtils.readAsset(this, "achievements.json"), Achievement.class));
            }
            DataLoaderRegistry.getInstance().init(this);
        };
        new Thread(task).start();

        AppContextHolder.context = getApplicationContext();

        // Downloads use URL connections with 15000 ms (15 s) connect and read timeouts.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000).readTimeout(15000)))
                .commit();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            if (SettingsManager.instance == null) {
                SettingsManager.instance = new SettingsManager();
            }
            SettingsManager.instance.init();

            // The main process is the one named after the package.
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    isMainProcess = getPackageName().equals(process.processName);
                }
            }
            AdState.sdkVersion = Build.VERSION.SDK_INT;

            // Stays 0 if the package lookup fails.
            int verCode = 0;
            try {
                verCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdState.versionCode = verCode;

            AdState.topBarHeight = this.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            AdState.isTablet = AppUtils.isTablet(this.getApplicationContext());

            // Runs after the AdState values above are set and before privacy acceptance is read.
            initSdks();

            isPrivacyAccepted = PrivacyChecker.isAccepted(this);

            AppState.getInstance().getClass();
            // initApplication is called before initApplicationDelay.
            AbstractProxy.initApplication(this);

            AppState.getInstance().getClass();
            AbstractProxy.initApplicationDelay(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
