/*
 * Non-cancelable bonus popup. onCreate shows a cover image, a hint message and a native ad, starts
 * the shimmer, and wires taps on close, content and shimmer to ClosePopupListener,
 * SelectAllClickListener and ShopClickListener. Every exit path dismisses first and then, if
 * closeCallback is set, reports a code: 0 for close, 2 for the content area, and 1 through
 * closeWith when the shop reports 1. The caller must assign closeCallback before a tap for these
 * codes to reach anyone.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.http.RequestClientFactory;
import ads.NativeAdHelper;
import helper.AppHelper;

public final class ShimmerBonusDialog extends BaseDialog {

    public final Activity activity;
    public final String coverUrl;
    /**
     * Compared with maxValue in onCreate to choose which hint text to show.
     */
    public final int currentValue;
    public final int maxValue;

    /**
     * When null, taps still dismiss but report no code.
     */
    public SelectionListener closeCallback;
    public LinearLayout contentLayout;
    public ShimmerFrameLayout shimmerLayout;
    public TextView messageText;

    public ShimmerBonusDialog(Activity activity, String coverUrl, int currentValue, int maxValue) {
        super(activity);
        this.activity = activity;
        this.coverUrl = coverUrl;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_ad_bonus);
        setCancelable(false);

        messageText = findViewById(R.id.text);
        contentLayout = findViewById(R.id.content);
        findViewById(R.id.close).setOnClickListener(new ClosePopupListener(this));
        contentLayout.setOnClickListener(new SelectAllClickListener(this));

        shimmerLayout = findViewById(R.id.shimmer);
        ShimmerFrameLayout shimmer = shimmerLayout;

        // Start the shimmer unless it is already running or the drawable has no callback yet
        shimmer.startShimmer();

        // Taps on the shimmer layout open a ShopDialog; this dialog stays open until that shop
        // reports 1.
        shimmerLayout.setOnClickListener(new ShopClickListener(this));

        Activity activity2 = activity;
        // At or below maxValue, the count is colored and inserted into text_bonus_hint; above it,
        // the fixed text_bonus_hint2 is shown. For example, 3 with max 5 shows the colored 3, and
        // 6 with max 5 shows the fixed text.
        if (currentValue <= maxValue) {
            String value = "<font size=\"16\" color=\"#7145d5\">" +
                    currentValue +
                    "</font>";
            String text = activity2.getString(R.string.text_bonus_hint);
            text = String.format(text, value);
            messageText.setText(Html.fromHtml(text));
        } else {
            messageText.setText(R.string.text_bonus_hint2);
        }

        ImageView coverView = findViewById(R.id.image);
        AppHelper.loadImage(activity2, coverView, coverUrl, RequestClientFactory.getCover(coverUrl), coverView);

        FrameLayout adContainer = findViewById(R.id.ad_container);
        NativeAdHelper.loadNativeAd(activity2, adContainer, R.layout.popup_banner_dialog, "colorMoreDialog");
    }

    /**
     * Shared close path for callers outside the dialog: dismiss first, then pass i to
     * closeCallback if one is set. ShopClickListener calls it with 1.
     */
    public static void closeWith(ShimmerBonusDialog shimmerBonusDialog, int i) {
        ShimmerBonusDialog dialog = shimmerBonusDialog;
        dialog.dismiss();

        final SelectionListener callback = dialog.closeCallback;
        if (callback != null) {
            callback.onSelected(i);
        }
    }
}
