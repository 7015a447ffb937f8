/*
 * Continues a picture click after an interstitial ad: only an ad status of 1 logs three analytics
 * events and opens the picture through the adapter reached via owner, marked as rewarded.
 */
package com.obrolor.coloringbook.adapter;

import com.obrolor.coloringbook.tools.AdManager;

import app.util.AppUtils;

public final class InterstitialAdCallback implements AdManager.AdResultListener {
    public final ItemClickListener owner;
    public final String itemId;
    public final String flag;

    public InterstitialAdCallback(ItemClickListener owner, String s, String s2) {
        this.owner = owner;
        this.itemId = s;
        this.flag = s2;
    }

    @Override
    public final void onResult(int adStatus) {
        // Any other status leaves the grid as it is.
        if (adStatus == 1) {
            ItemClickListener listener = owner;
            final PaintCategoryListAdapter self = listener.owner;
            AppUtils.logEvent(self.activity, "ad_interstitial_enter");
            AppUtils.logEvent(self.activity, "pic_video_bench");
            AppUtils.logEvent(self.activity, "enter_by_reward");
            self.startActivity(itemId, flag, true);
        }
    }
}
