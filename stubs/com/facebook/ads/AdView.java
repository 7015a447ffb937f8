// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// a banner view; loading reports loaded and an impression at once.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class AdView extends LinearLayout implements Ad {
    /**
     * Placement id and size are ignored, while the library's banner requests its ad with them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        if (config.listener != null) {
            config.listener.onAdLoaded(this);
            config.listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
    }

    public static final class AdViewLoadConfig {
        AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
