/*
 * Gathers static helpers used across the app. Events go to the in-memory Analytics list. The ad
 * checks read VipState for VIP users and AdState for the app-wide switch, which are separate
 * conditions. The dialog helpers create and show PaintingDialog, AdLoadingDialog and RewardDialog.
 * deleteArtwork removes a picture's files and its database row. Only lastClickTime is shared
 * state.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.item.DataResponseEvent;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.sign.AssetsItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import account.VipState;
import analytics.Analytics;
import app.dialog.AdLoadingDialog;
import app.dialog.ClaimCountdown;
import app.dialog.RewardDialog;
import app.dialog.PaintingDialog;
import helper.PaintingHelper;
import listener.ArtDialogListener;
import state.AdState;

/**
 * The app's general helpers: event logging, screen and package facts, storage permission,
 * app-wide events, deleting a picture's progress and the shared dialogs.
 */
public final class AppUtils {
    /** Time of the last accepted picture click, for the one-second click guard. */
    public static long lastClickTime;

    private AppUtils() {
    }

    /**
     * The context is unused; the event goes straight to Analytics.instance.
     */
    public static void logEvent(Context context, String event) {
        Analytics.instance.logEvent(event);
    }

    public static void logEventWithParam(Context context, String event, String param) {
        Analytics.instance.logEvent(event, param);
    }

    public static Bitmap loadAssetBitmap(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        // The stream is closed in finally even when decoding throws.
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /** A large or extra-large screen. */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits, so only the large and extra-large classes pass;
        // small, normal and undefined fail.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5, so 5 px rather than 4.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Captures the full trace, including causes, by printing it into an in-memory writer.
     */
    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** "wifi", "mobile", another network's type name, or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName();
    }

    /** VIP (remove-ads) users see no ads. */
    public static boolean isAdFree(Context context) {
        return VipState.isVip(context);
    }

    /** Ads switched off for the whole app. */
    public static boolean isAdDisabled(Context context) {
        // Unlike isAdFree, this ignores VIP and reads only the global AdState.enabled switch.
        return !AdState.enabled;
    }

    /**
     * True when writing to shared storage is already allowed; otherwise asks for it (the answer
     * comes to the activity's onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so false here means not yet granted rather than refused.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /** Posts new DataResponseEvent(action) on the app's event bus. */
    public static void postDataResponseEvent(String action) {
        EventBus.getDefault().post(new DataResponseEvent(action));
    }

    /**
     * Drops the saved progress of a picture: its progress image, its replay video and its
     * record, so it opens again from the start.
     */
    public static void deleteArtwork(Activity activity, String itemId) {
        // The delete results are ignored, so a picture with no image or no video file is handled
        // the same way; the database record is removed last.
        new File(PaintingHelper.getPaintingPath(activity, itemId)).delete();
        new File(PaintingHelper.getVideoPath(activity, itemId)).delete();
        SQLUtils.deletePaintingItem(itemId);
    }

    /** Opens the sheet of a started (completed false) or finished picture. */
    public static void showConfirmDialog(Activity activity, String itemId, boolean completed, ArtDialogListener listener) {
        new PaintingDialog(activity, itemId, completed, listener).show();
    }

    /**
     * Shows the ad wait dialog; its countdown reports to listener when the rewarded ad is ready
     * or the time is up.
     */
    public static void showAdLoadingDialog(Activity activity, AdLoadingDialog.LoadListener listener) {
        // The listener is set before show so it is in place before the countdown can report.
        AdLoadingDialog dialog = new AdLoadingDialog(activity);
        dialog.listener = listener;
        dialog.show();
        TextView countdownView = (TextView) dialog.findViewById(R.id.tv_countdown);
        // remainingSeconds becomes milliseconds as a long, so 5 gives 5000 ms; the countdown draws
        // into tv_countdown.
        dialog.timer = new ClaimCountdown(dialog, dialog.remainingSeconds * 1000L, countdownView);
        dialog.timer.start();
    }

    /**
     * The reward for sharing a finished picture: one hint, given once.
     */
    public static void showAssetsDialog(Activity activity) {
        // Only the presence of the marker matters; once it is set, every later call returns here.
        if (PrefsStore.getString(activity, "sp:pic:share") != null) {
            return;
        }
        // The marker is written before the dialog is shown, so a later call returns early whatever
        // happens to this dialog.
        PrefsStore.putString(activity, "sp:pic:share", "1");
        ArrayList<AssetsItem> items = new ArrayList<>();
        AssetsItem item = new AssetsItem();
        item.setType(AssetsItem.REWARD_TYPE_HINT);
        item.setQuantity(1);
        items.add(item);
        new RewardDialog(activity, items).show();
    }
}
