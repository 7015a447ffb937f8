/*
 * Rating prompt with five stars and a rate button. onCreate maps the stars by number, starts a
 * RateHandler message chain and starts an endless pulse on the fifth star. Star taps set the
 * rating, and the hint or rate button queue a dismissal 200 ms later. A rating of 5 also opens the
 * app's store page, while lower ratings show a thanks toast. dismiss stops the pulse and empties
 * the handler's queue.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PrefsStore;

import com.obrolor.coloringbook.R;

import java.util.HashMap;
import java.util.Set;

public final class RateDialog extends Dialog implements View.OnClickListener {
    /**
     * Maps star numbers 1 to 5 to their ImageViews; it stays empty until onCreate fills it.
     */
    public final HashMap starViews = new HashMap<>();
    public final Activity activity;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView ratingHint;
    public Button rateButton;
    /**
     * Created in onCreate and cleared by dismiss; every delayed dismissal and chain step goes
     * through it.
     */
    public RateHandler handler;
    public AnimatorSet starPulse;
    /**
     * Stars chosen so far; it stays 0 until a star is tapped, and 0 to 4 take the thanks branch of
     * the rate button.
     */
    public int rating;

    public final Intent buildMarketIntent(String baseUrl) {
        // The package name is appended as the id query parameter to whichever base the caller
        // passes.
        String url = String.format("%s?id=%s", baseUrl, activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NO_HISTORY keeps the store page out of the back stack; MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

    public final void setRating(int stars) {
        rating = stars;
        // Stars whose key is at most the rating get ic_rate_star2 and the rest ic_rate_star; with
        // 3, keys 1 to 3 switch and 4 and 5 revert.
        for (Integer entry : (Set<Integer>) starViews.keySet()) {
            if (entry <= stars) {
                ((ImageView) starViews.get(entry)).setImageResource(R.drawable.ic_rate_star2);
            } else {
                ((ImageView) starViews.get(entry)).setImageResource(R.drawable.ic_rate_star);
            }
        }
        // Any star tap stores 1 under sp:rate:us, whatever the rating.
        PrefsStore.putString(activity, "sp:rate:us", "1");
    }

    public RateDialog(Activity activity) {
        super(activity, R.style.no_title_dialog);
        this.activity = activity;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The fifth star's endless pulse stops with the dialog.
        if (starPulse != null) {
            starPulse.cancel();
        }
        // Every queued message is removed before the handler is dropped, so a pending dismissal or
        // chain step cannot arrive after this call.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.rateStar1 -> setRating(1);
            case R.id.rateStar2 -> setRating(2);
            case R.id.rateStar3 -> setRating(3);
            case R.id.rateStar4 -> setRating(4);
            case R.id.rateStar5 -> setRating(5);
            // Tapping the hint queues the same delayed dismissal as the rate button.
            case R.id.ratingHint -> handler.sendEmptyMessageDelayed(0, 200L);
            case R.id.rateButton -> {
                if (rating < 5) {
                    // Toast duration 0 is LENGTH_SHORT.
                    Toast.makeText(activity, R.string.thanks, 0).show();
                    handler.sendEmptyMessageDelayed(0, 200L);
                } else {
                    // Dismissal is queued before the store launch, so it runs 200 ms later
                    // whichever intent opens.
                    this.handler.sendEmptyMessageDelayed(0, 200L);

                    try {
                        Intent marketIntent = buildMarketIntent("market://details");
                        // Setting the package limits the intent to the Play Store app; if that app
                        // is absent, ActivityNotFoundException is thrown and caught below.
                        marketIntent.setPackage("com.android.vending");
                        activity.startActivity(marketIntent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        // Play Store app missing: fall back to the web page
                        activity.startActivity(buildMarketIntent("https://play.google.com/store/apps/details"));
                    }
                }
            }
            default -> {
                // ignore
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rate);
        setCancelable(true);
        star1 = (ImageView) findViewById(R.id.rateStar1);
        star2 = (ImageView) findViewById(R.id.rateStar2);
        star3 = (ImageView) findViewById(R.id.rateStar3);
        star4 = (ImageView) findViewById(R.id.rateStar4);
        star5 = (ImageView) findViewById(R.id.rateStar5);
        starViews.put(1, star1);
        starViews.put(2, star2);
        starViews.put(3, star3);
        starViews.put(4, star4);
        starViews.put(5, star5);
        ratingHint = (TextView) findViewById(R.id.ratingHint);
        rateButton = (Button) findViewById(R.id.rateButton);
        // The chain starts with message 1 carrying arg1 1, one second after creation.
        handler = new RateHandler();
        Message startMsg = Message.obtain();
        startMsg.what = 1;
        startMsg.arg1 = 1;
        handler.sendMessageDelayed(startMsg, 1000L);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        ratingHint.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        // pulse the fifth star
        AnimatorSet animSet = new AnimatorSet();
        ValueAnimator animX = ObjectAnimator.ofFloat(star5, "scaleX", 1, 1.2f, 1, 1, 1.2f, 1, 1, 1.2f, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        ValueAnimator animY = ObjectAnimator.ofFloat(star5, "scaleY", 1, 1.2f, 1, 1, 1.2f, 1, 1, 1.2f, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        // -1 is ValueAnimator.INFINITE, so both scale animators repeat until starPulse is
        // cancelled in dismiss.
        animX.setRepeatCount(-1);
        animY.setRepeatCount(-1);
        // The 18 evenly spaced keyframes sit about 118 ms apart in the 2000 ms cycle, so the three
        // swells to 1.2 end by about 940 ms and the star stays at normal size for the remaining
        // time.
        animSet.setDuration(2000);
        // play(...).with(...) runs the X and Y scales together so the star grows evenly.
        animSet.play(animX).with(animY);
        animSet.start();
        starPulse = animSet;
    }

    /**
     * Handles what 0 by dismissing and what 1 as a self-repeating counter; it runs on the Looper
     * of the thread that created it.
     */
    public final class RateHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
                case 1:
                    // The chain posts arg1 values 1 through 6, 300 ms apart after the first; at 6
                    // it stops and clears any other queued what-1 messages.
                    if (msg.arg1 > 5) {
                        this.removeMessages(1);
                        break;
                    }

                    Message msg1 = Message.obtain();
                    msg1.what = 1;
                    msg1.arg1 = msg.arg1 + 1;
                    // Posts through the outer handler field, which dismiss nulls only after
                    // emptying the queue.
                    handler.sendMessageDelayed(msg1, 300L);
                    break;
                default:
            }

        }
    }
}
