/*
 * A plain object whose public fields the caller fills before calling share; handler may be null.
 * share reuses an existing export of the picture or writes a new one, wraps it in a content uri
 * and opens the chooser. Every exception along the way is caught and reported rather than thrown.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import java.io.File;

import app.achievement.AchievementTracker;
import util.ArtworkExporter;

/**
 * Shares a finished picture: the gallery export of the image (written first when missing) goes
 * to the system share sheet through the app's FileProvider. Reports to handler: 1002 when the
 * share sheet opened, then 10021 for the share reward; -1002 with the error message when it failed.
 */
public final class ShareTask {
    public Activity activity;
    public String itemId;
    public Handler handler;
    public boolean watermarkEnabled;

    public void share() {
        try {
            String path = ArtworkExporter.getExportImagePath(itemId);
            // An existing export is reused as is, so a file written earlier with the other
            // watermark setting is shared unchanged.
            if (!new File(path).exists()) {
                ArtworkExporter.exportImage(activity, path, itemId, watermarkEnabled);
            }
            // The authority is the package name plus ".fileprovider". It must match a provider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content uri without holding a storage
            // permission.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, null));
            // Progress counts as soon as the chooser opens, whether or not the user completes a
            // share.
            AchievementTracker.advanceShareProgress();
            if (handler != null) {
                handler.sendEmptyMessage(1002);
                handler.sendEmptyMessage(10021);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                // The failure message travels in obj. It is null for exceptions that have no
                // message.
                Message message = Message.obtain();
                message.what = -1002;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }
        }
    }
}
