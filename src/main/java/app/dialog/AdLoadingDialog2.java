/*
 * Full-screen, non-cancelable loading popup that starts an interstitial load in onCreate and, once
 * shown, plays a loading animation and starts a DotsTimer built with timeoutMs. The text and views
 * are looked up in show rather than onCreate, so loadingText, messageView and loadingAnimation
 * stay null until show runs. The static showInterstitial is the way out: it either hands the
 * dialog to a ProgressCallback while the cached ad plays, or dismisses it directly.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.tools.AdManager;
import state.AdState;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class AdLoadingDialog2 extends BaseDialog {

    public final Activity activity;
    /**
     * Passed to each DotsTimer started in show; it is fixed at 1000 for every instance.
     */
    public final int timeoutMs = 1000;

    public String loadingText;
    public TextView messageView;
    public LottieAnimationView loadingAnimation;
    public int counter = 0;

    public AdLoadingDialog2(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_video_loading);
        setCancelable(false);
        // requireNonNull throws right here if the dialog has no window, instead of failing later
        // inside setLayout.
        Objects.requireNonNull(getWindow()).setLayout(MATCH_PARENT, MATCH_PARENT);

        // Insertion order is kept by LinkedHashMap; the one entry is keyed "5" and is passed as is
        // to AdManager.loadInterstitial with the "ad_inter_others" placement.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("5", "YOUR_AD_UNIT_ID_2");
        AdManager.loadInterstitial(activity, null, "ad_inter_others", data, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();

        // Any exception from the lookups, the animation or the timer is printed and swallowed,
        // leaving the dialog on screen with whichever fields were set before the failure.
        try {
            loadingText = getContext().getString(R.string.loading);
            messageView = findViewById(R.id.message);
            loadingAnimation = findViewById(R.id.loading);
            loadingAnimation.playAnimation();
            new DotsTimer(this, timeoutMs).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With a cached ad this sets AdState.adShowing and shows it. Otherwise it only dismisses.
     */
    public static void showInterstitial(AdLoadingDialog2 dialog) {
        if (AdManager.hasCachedAd("YOUR_AD_UNIT_ID_1")) {
            AdState.adShowing = true;
            ProgressCallback callback = new ProgressCallback(dialog);
            AdManager.showInterstitial(dialog.activity, "YOUR_AD_UNIT_ID_1", callback);
        } else {
            dialog.dismiss();
        }
    }
}
