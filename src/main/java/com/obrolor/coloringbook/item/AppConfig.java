/*
 * Holds the on/off switches for each ad placement and, through init, fills AdManager's shared
 * lookup tables. One lazily created instance is reached through getIns. The constructor starts
 * every switch at AD_STATUS_OPEN, so a fresh instance shows all placements until init replaces the
 * values. Within this code, init is the only place that writes AdManager's placementIds and
 * adUnitIds.
 */
package com.obrolor.coloringbook.item;


import com.obrolor.coloringbook.tools.AdManager;

/**
 配置文件
 */
public class AppConfig {
    /**
     * These status values are public and non-final, so any code can reassign them. The
     * per-placement fields below are meant to hold one of them.
     */
    public static int AD_STATUS_CLOSE = 0;//0-不展示
    public static int AD_STATUS_OPEN = 1;//1-展示
    public static int AD_STATUS_ODD = 3;
    /**
     * Starts at 1 and is replaced by init through setMediation.
     */
    public int mediation = 1;//是否使用mediation

    private static AppConfig ins;

    private int launcher;//开屏广告

    private int enter;//进入广告

    private int exit;//退出广告

    private int freeDiamond; // 免费拿钻石

    /**
     * All four placement switches start at AD_STATUS_OPEN (1).
     */
    public AppConfig() {
        int status = AD_STATUS_OPEN;
        launcher = status;
        enter = status;
        exit = status;
        freeDiamond = status;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppConfig getIns() {
        if (ins == null) {
            ins = new AppConfig();
        }
        return ins;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getFreeDiamond() {
        return freeDiamond;
    }

    public int getLauncher() {
        return launcher;
    }

    public int getMediation() {
        return mediation;
    }

    /**
     * Copies enter, exit, launcher and mediation from the given config. freeDiamond is not copied,
     * so it keeps its current value. It then writes the placement-name entries into AdManager's
     * two tables.
     */
    public void init(AppConfig appConfig) {
        setEnter(appConfig.getEnter());
        setExit(appConfig.getExit());
        setLauncher(appConfig.getLauncher());
        setMediation(appConfig.getMediation());

        getIns().getMediation();
        getIns().getMediation();

        // 广告位 -> 广告单元ID
        AdManager.placementIds.put("splash", AdManager.admobInterstitialUnitId);
        // Several placement names get the same unit string, so those placements share one value.
        AdManager.placementIds.put("enter", "ca-app-pub-0000000000000000/0000000001");
        AdManager.placementIds.put("exit", "ca-app-pub-0000000000000000/0000000001");
        AdManager.placementIds.put("finish", "ca-app-pub-0000000000000000/0000000001");
        AdManager.placementIds.put("ad_inter_others", "ca-app-pub-0000000000000000/0000000001");
        AdManager.placementIds.put("ad_inter_bench", "ca-app-pub-0000000000000000/0000000002");
        AdManager.placementIds.put("hint1", "ca-app-pub-0000000000000000/0000000003");
        AdManager.placementIds.put("hint3", "ca-app-pub-0000000000000000/0000000003");
        AdManager.placementIds.put("bucket", "ca-app-pub-0000000000000000/0000000003");
        AdManager.placementIds.put("list_unlock_1", "ca-app-pub-0000000000000000/0000000004");
        AdManager.placementIds.put("list_unlock_daily_1", "ca-app-pub-0000000000000000/0000000004");
        AdManager.placementIds.put("no_water", "ca-app-pub-0000000000000000/0000000004");
        AdManager.placementIds.put("double_claim", "ca-app-pub-0000000000000000/0000000004");
        AdManager.placementIds.put("free_diamond", "ca-app-pub-0000000000000000/0000000004");

        // For enter, exit and finish, the value is itself a key of placementIds
        // ("ad_inter_others"). For ad_inter_bench it is that key again. splash instead gets
        // AdManager.admobInterstitialUnitId directly.
        AdManager.adUnitIds.put("enter", "ad_inter_others");
        AdManager.adUnitIds.put("exit", "ad_inter_others");
        AdManager.adUnitIds.put("finish", "ad_inter_others");
        AdManager.adUnitIds.put("ad_inter_bench", "ad_inter_bench");
        AdManager.adUnitIds.put("splash", AdManager.admobInterstitialUnitId);
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    public void setFreeDiamond(int freeDiamond) {
        this.freeDiamond = freeDiamond;
    }

    public void setLauncher(int launcher) {
        this.launcher = launcher;
    }

    public void setMediation(int mediation) {
        this.mediation = mediation;
    }

    /**
     * Prints only launcher, enter and exit; mediation and freeDiamond are left out.
     */
    @Override
    public String toString() {
        return new StringBuilder("AppConfig{launcher=").append(launcher)
                .append(", enter=").append(enter)
                .append(", exit=").append(exit).append('}').toString();
    }
}
