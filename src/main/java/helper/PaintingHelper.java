/*
 * Resolves per-picture file paths under the app's private files directory. It creates
 * items/<itemId> on the first request, so callers can write straight to the returned path; the
 * files themselves are not created here. It also answers whether exports skip the watermark, by
 * asking VipState.
 */
package helper;

import android.content.Context;

import java.io.File;

import account.VipState;

/**
 * Where a picture's files live, all under the app's files dir in items/&lt;itemId&gt;/:
 * data.zip is the picture data (one entry, data.svg; the same file as the bundled
 * assets/items/&lt;itemId&gt;/data.zip and the download), paint.png the user's progress image
 * written by the painting screen, replay.mp4 the recorded colouring video.
 */
public final class PaintingHelper {
    private PaintingHelper() {
    }

    private static String itemFile(Context context, String itemId, String name) {
        // Every path getter goes through here, so asking for any path of an id leaves its
        // directory behind, even when the caller only reads. Example: item 12 gives
        // <filesDir>/items/12/paint.png.
        File dir = new File(new File(context.getFilesDir(), "items"), itemId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    /** The picture data: a zip holding data.svg. */
    public static String getSvgPath(Context context, String itemId) {
        return itemFile(context, itemId, "data.zip");
    }

    /** The progress image of the picture as the user has coloured it so far. */
    public static String getPaintingPath(Context context, String itemId) {
        return itemFile(context, itemId, "paint.png");
    }

    /** The recorded replay video. */
    public static String getVideoPath(Context context, String itemId) {
        return itemFile(context, itemId, "replay.mp4");
    }

    /** VIP users save and share without the watermark. */
    public static boolean isWatermarkFree(Context context) {
        return VipState.isVip(context);
    }
}
