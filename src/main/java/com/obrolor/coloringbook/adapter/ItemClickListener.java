/*
 * Handles taps on picture cells in the adapter's grid, reading the CommonData stored as each
 * view's tag. A tag of 3 opens a web dialog; every other tap is debounced, dropped while the
 * painting screen is on top, and then routed by the picture's stored status. New pictures open
 * directly or behind a video gate, and saved ones either reload or ask through a confirm dialog.
 * Opening, ad playback and loading dialogs are delegated to owner, whose onItemClick decides which
 * ad check applies.
 */
package com.obrolor.coloringbook.adapter;

import app.dialog.UnlockDialog;
import app.dialog.WebDialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.tools.AdManager;

import java.util.List;

import state.AdState;

import app.util.PrefsStore;
import app.util.AppUtils;

public final class ItemClickListener implements View.OnClickListener {
    public final PaintCategoryListAdapter owner;

    public ItemClickListener(PaintCategoryListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be a CommonData, set by OilViewHolder.initView; any other tag throws
        // a ClassCastException.
        CommonData commonData = (CommonData) view.getTag();
        String itemID = commonData.getItemId();
        String flag = commonData.getFlag();
        switch (commonData.getTag()) {
            case 3:
                // HTML items skip both the debounce and the running-screen check.
                WebDialog dialog = new WebDialog(owner.activity, commonData.getXtag());
                dialog.show();
                break;
            default:
                //非html
                // ignore repeated clicks within one second
                long currentTimeMillis = System.currentTimeMillis();
                // lastClickTime is shared through AppUtils and only moves on accepted clicks: a
                // tap at 5000 ms after one accepted at 4200 ms is dropped and leaves the stamp at
                // 4200.
                if (currentTimeMillis - AppUtils.lastClickTime < 1000L) return;
                AppUtils.lastClickTime = currentTimeMillis;

                // do nothing while the painting screen is already on top
                Context context = owner.activity;
                String topActivity = "";
                try {
                    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                    // An empty task list throws inside get(0) and is swallowed, leaving
                    // topActivity empty so the click goes on.
                    topActivity = runningTasks != null ? runningTasks.get(0).topActivity.getClassName() : "";
                } catch (Exception e) {
                }
                if (topActivity.contains("GameActivity")) return;

                PaintingStatusItem item = SQLUtils.queryPaintingItem(itemID);
                // A deleted picture ("dld") opens as one never started
                if (item != null && item.getStatus().equalsIgnoreCase("dld")) item = null;
                if (item == null) {

                    // not in the database
                    AppUtils.logEventWithParam(owner.activity, "pic_click", "Unknown," + itemID);
                    if (owner.onItemClick != null) {
                        AppUtils.logEvent(owner.activity, "pic_click_recommend");
                    }

                    // Pictures whose xtag contains "video" are gated unless their id appears in
                    // the watched-video string or the user is ad-free; contains is a substring
                    // test on one stored string.
                    String str = commonData.getXtag();
                    if (str != null && str.contains("video")) {
                        String watch = PrefsStore.getString(owner.activity, "sp:watch:video");
                        boolean isWatch = watch != null && watch.contains(itemID);
                        if (isWatch || AppUtils.isAdFree(owner.activity)) {
                            owner.goPaint(itemID, flag, false);
                        } else {
                            int diamond = UserAssetsBox.getUserAssets().getDiamond();
                            // With no diamonds the user must watch an ad; with one or more the
                            // unlock dialog offers the spend instead.
                            if (diamond < 1) {
                                AppUtils.logEventWithParam(owner.activity, "pic_video_click", "list_unlock_1");

                                // With an onItemClick listener set, readiness means the ad may be
                                // shown and none is currently on screen.
                                boolean adReady = AdManager.isAdReady(owner.activity, "enter");
                                if (owner.onItemClick != null) {
                                    adReady = AdManager.canShowAd(owner.activity, "enter") && !AdState.adShowing;
                                }
                                // A loaded rewarded ad wins over the interstitial; when neither is
                                // available the loading dialog waits for one.
                                if (AdManager.hasLoadedAd("list_unlock_1")) {
                                    owner.openVideoAd(itemID, flag);
                                } else if (adReady) {
                                    AdManager.showInterstitial(owner.activity, "ad_inter_bench", new InterstitialAdCallback(this, itemID, flag));
                                } else {
                                    owner.showVideoLoading(itemID, flag);
                                }
                            } else {
                                UnlockDialog diaDialog = new UnlockDialog(owner.activity, owner.onItemClick, commonData.getFlag(), itemID);
                                diaDialog.show();
                            }
                        }
                    } else {
                        owner.goPaint(itemID, flag, false);
                    }
                } else if (item.getStatus().equalsIgnoreCase("loaded_data")) {

                    AppUtils.logEventWithParam(owner.activity, "pic_click", "Unknown," + itemID);
                    if (owner.onItemClick != null) {
                        AppUtils.logEvent(owner.activity, "pic_click_recommend");
                    }
                    boolean jsonUpdate = false;
                    Activity activity = owner.activity;
                    PaintingStatusItem i = SQLUtils.queryPaintingItem(itemID);

                    // jsonUpdate becomes true only when the record has a pic version, the update
                    // app version is set and contains this app's version name, and the update pic
                    // version contains the record's version; a matching record has its artwork
                    // deleted before painting restarts.
                    if (i == null || i.getStatus().equalsIgnoreCase("completed")) {

                    } else if ((i.getPic_version() == null || i.getPic_version().equalsIgnoreCase("") || BannerData.Instance().getUpdateAppVersion() == null || BannerData.Instance().getUpdateAppVersion().equalsIgnoreCase("")) || (!BannerData.Instance().getUpdateAppVersion().contains(AppUtils.getVersionName(activity)) || !BannerData.Instance().getUpdatePicVersion().contains(i.getPic_version()))) {
                    } else {
                        jsonUpdate = true;
                    }

                    if (jsonUpdate) AppUtils.deleteArtwork(owner.activity, item.getItemId());
                    owner.goPaint(item.getItemId(), flag, false);
                } else if (item.getStatus().equalsIgnoreCase("inprogress")) {
                    // Saved pictures ask first, with true marking a finished one;
                    // artDialogListener redraws the grid on delete. Any other status does nothing.
                    AppUtils.showConfirmDialog(owner.activity, item.getItemId(), false, owner.artDialogListener);
                } else if (item.getStatus().equalsIgnoreCase("completed")) {
                    AppUtils.showConfirmDialog(owner.activity, item.getItemId(), true, owner.artDialogListener);
                }
                break;
        }
    }
}
