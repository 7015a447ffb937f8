package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.obrolor.coloringbook.CompletedActivity;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.tools.AdManager;
import com.lemon.is.AppState;

import app.util.AppUtils;
import app.util.PrefsStore;

/**
 * Shows a non-cancelable celebration window after a picture is finished, then hands off to
 * CompletedActivity, possibly through an interstitial. Everything runs as messages on one Handler.
 * onCreate queues 2 (confetti); the animation end, or a failure, queues 3 (log, update the
 * "sp:win:ad" flag, then ad or continue); launchCompleted queues 1 (clear the queue and dismiss)
 * before starting the activity. The item, category, flag and bonus values are forwarded unchanged
 * as intent extras.
 */
public final class CompletionDialog extends Dialog {
    public final String category;
    public final String flagId;
    public final String itemId;
    public final Activity activity;
    public boolean bonus = false;
    @SuppressLint({"HandlerLeak"})
    public final Handler handler = new Handler() {
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // Clearing every pending message first keeps a late 2 or 3 from running
                    // against a window that is being dismissed.
                    handler.removeCallbacksAndMessages(null);
                    dismiss();
                    return;
                case 2:
                    playConfetti();
                    return;
                case 3:
                    AppUtils.logEventWithParam(CompletionDialog.this.activity, "pic_painting_100_anim", category + "," + itemId);
                    Object stored = PrefsStore.get(CompletionDialog.this.activity, "sp:win:ad", false);
                    boolean z = stored instanceof Boolean ? (Boolean) stored : false;
                    // The interstitial is skipped until the flag has been set once
                    if (!z) {
                        Object storedAgain = PrefsStore.get(CompletionDialog.this.activity, "sp:win:ad", false);
                        PrefsStore.put(CompletionDialog.this.activity, "sp:win:ad", !(storedAgain instanceof Boolean ? (Boolean) storedAgain : false));
                    }
                    AdManager.isAdReady(CompletionDialog.this.getContext(), "finish");
                    // Example: on the first completion the stored flag reads false, so z is false,
                    // the flag is written as true and launchCompleted runs directly. On later
                    // completions z is true, the flag is left alone, and the interstitial appears
                    // whenever the "finish" ad is ready.
                    if (AdManager.isAdReady(CompletionDialog.this.getContext(), "finish") && z) {
                        AdManager.showInterstitial(CompletionDialog.this.activity, "finish", new InterstitialResultListener(CompletionDialog.this));
                    } else {
                        launchCompleted();
                    }
                    AppState.getInstance().getClass();
                    return;
                default:
                    return;
            }
        }

        private void playConfetti() {
            try {
                LottieAnimationView view = (LottieAnimationView) findViewById(R.id.babyConfetti);
                view.addAnimatorListener(new AnimationEndListener(CompletionDialog.this));
                view.playAnimation();
            } catch (Exception unused) {
                CompletionDialog.this.handler.sendEmptyMessageDelayed(3, 20);
            }
        }
    };

    public CompletionDialog(String str, @NonNull Activity activity2, String str2, String str3, boolean z) {
        // The parameter order differs from the field order: the first string is the item id, the
        // second the category and the third the flag id.
        super(activity2, R.style.dialog_style);
        this.activity = activity2;
        this.category = str2;
        this.itemId = str;
        this.flagId = str3;
        this.bonus = z;
    }

    public final void onCreate(Bundle bundle) {
        Handler handler2 = handler;
        super.onCreate(bundle);
        try {
            setContentView(R.layout.dialog_completed);
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is queued in finally, so the confetti step, and through it the rest of the
            // flow, runs even if setting the layout throws.
            handler2.sendEmptyMessageDelayed(2, 100);
        }
    }

    public final void launchCompleted() {
        Activity activity2 = this.activity;
        try {
            // The dismiss is queued before the intent is built, so the dialog closes 200 ms later
            // even if starting the activity throws.
            handler.sendEmptyMessageDelayed(1, 200);
            Intent intent = new Intent(activity2, CompletedActivity.class);
            intent.putExtra("itemId", this.itemId);
            intent.putExtra("K_CATEGORY", this.category);
            intent.putExtra("g_flag", this.flagId);
            intent.putExtra("bonus", this.bonus);
            activity2.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        super.dismiss();
    }
}
