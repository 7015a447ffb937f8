/*
 * Loads one AdMob native ad and, when it arrives, builds a NativeAdView from a caller-chosen
 * layout. It binds the ad's headline, body and call-to-action texts and puts the view in the
 * container. View ids are looked up by name at run time, so any layout works, and views it lacks
 * are simply left unbound.
 */
package ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.AppUtils;
import util.ResourceLookup;

/**
 * Fills a container with an AdMob native ad drawn in the given layout. The layout's text views
 * named ad_headline, ad_body and ad_call_to_action, where it has them, get the ad's texts.
 */
public final class NativeAdHelper {
    public static final String nativeUnitId = "ca-app-pub-0000000000000000/0000000005";

    private NativeAdHelper() {
    }

    /**
     * Does nothing for ad-free users or without a container. The placement names the screen the
     * ad is shown on; every placement uses the one native unit.
     */
    public static void loadNativeAd(final Activity activity, final FrameLayout container, final int layoutRes, String placement) {
        if (activity == null || container == null || AppUtils.isAdFree(activity)) {
            return;
        }
        // The load is asynchronous; the listener runs later and uses the activity, container and
        // layout captured here.
        AdLoader adLoader = new AdLoader.Builder(activity, nativeUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView = new NativeAdView(activity);
                        LayoutInflater.from(activity).inflate(layoutRes, adView, true);
                        // Each text view is registered with the ad view before setNativeAd, so the
                        // SDK knows which view shows which asset. A null from bindText registers
                        // no view.
                        adView.setHeadlineView(bindText(activity, adView, "ad_headline", nativeAd.getHeadline()));
                        adView.setBodyView(bindText(activity, adView, "ad_body", nativeAd.getBody()));
                        adView.setCallToActionView(bindText(activity, adView, "ad_call_to_action", nativeAd.getCallToAction()));
                        adView.setNativeAd(nativeAd);
                        // Clearing first means a later load replaces the earlier ad instead of
                        // stacking beside it.
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static TextView bindText(Activity activity, View root, String idName, String text) {
        int id = ResourceLookup.getIdentifier(activity, "id", idName);
        // An id of 0 is treated as no such view.
        TextView view = id == 0 ? null : (TextView) root.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
        return view;
    }
}
