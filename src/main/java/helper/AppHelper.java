/*
 * Two static helpers. One appends a picture id to a comma-terminated preference list of video
 * unlocks; the other loads a cover with Glide, trying the remote url first.
 */
package helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.util.PrefsStore;

/**
 * Picture helpers shared by the lists and the unlock dialogs.
 */
public final class AppHelper {
    private AppHelper() {
    }

    /**
     * Records the picture as unlocked by a rewarded video: its id joins the "sp:watch:video" list
     * that the lists and the click handler check.
     */
    public static void unlockItem(Activity activity, String itemId) {
        String watch = PrefsStore.getString(activity, "sp:watch:video", "");
        // Ids are stored with a trailing comma, so "a," plus "b" gives "a,b,". An id already found
        // in the string is not added again.
        if (!watch.contains(itemId)) {
            PrefsStore.putString(activity, "sp:watch:video", watch + itemId + ",");
        }
    }

    /**
     * Loads the remote cover url into imageView, falling back to the bundled cover of itemId.
     */
    public static void loadImage(Activity activity, View view, String itemId, String url, ImageView imageView) {
        // The error request runs only when the url load fails. Both loads follow the lifecycle of
        // the view passed in.
        Glide.with(view).load(url)
                .error(Glide.with(view).load("file:///android_asset/items/" + itemId + "/cover.jpg"))
                .into(imageView);
    }
}
