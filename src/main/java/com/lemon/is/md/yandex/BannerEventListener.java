/*
 * Receives Yandex banner ad events and ignores all of them except impressions. An impression is
 * reported as onAdSuccess to the caller field when that field is non-null.
 */
package com.lemon.is.md.yandex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class BannerEventListener implements BannerAdEventListener {
    public final IAdCaller caller = null;

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onImpression(@Nullable ImpressionData impressionData) {
        if (caller != null) {
            caller.onAdSuccess();
        }
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }
}
