/*
 * Resolves gallery paths for a picture's image and video under the shared Pictures directory, and
 * writes the image export. exportImage decodes the user's progress image, stamps the app label
 * when asked, writes a PNG and asks the media scanner to index it. It writes nothing when the
 * progress image is missing or cannot be decoded.
 */
package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import helper.PaintingHelper;

/**
 * Saving a finished picture to the gallery: the image (with or without the watermark) and the
 * replay video, in Pictures/ColoringBook on shared storage.
 */
public final class ArtworkExporter {
    private ArtworkExporter() {
    }

    private static String exportFile(String name) {
        // Every path call creates the directory on demand. The file name is only the item id plus
        // an extension, so a later export of the same id overwrites the earlier one.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ColoringBook");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    public static String getExportImagePath(String itemId) {
        return exportFile(itemId + ".png");
    }

    public static String getExportVideoPath(String itemId) {
        return exportFile(itemId + ".mp4");
    }

    /**
     * Writes the picture's progress image to path as PNG, with the app's name in the bottom
     * right corner when watermark is set, and lets the media scanner list it.
     */
    public static void exportImage(Activity activity, String path, String itemId, boolean watermark) {
        Bitmap source = BitmapFactory.decodeFile(PaintingHelper.getPaintingPath(activity, itemId));
        // When nothing is written, callers that check for the file afterwards still find it
        // missing.
        if (source == null) {
            return;
        }
        // A mutable ARGB_8888 copy is needed because a Canvas cannot draw into the immutable
        // bitmap that decodeFile returns.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(128, 0, 0, 0));
            // Text size and margin scale with width. Example: a 1000 px wide image gets 50 px text
            // placed 25 px in from the right and bottom edges. RIGHT alignment puts the end of the
            // text at that x.
            paint.setTextSize(bitmap.getWidth() / 20f);
            paint.setTextAlign(Paint.Align.RIGHT);
            String text = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            float margin = bitmap.getWidth() / 40f;
            canvas.drawText(text, bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        }
        try {
            OutputStream out = new FileOutputStream(path);
            // The stream is closed in finally even when compress throws. An IOException from
            // opening or closing is printed, and the scan is then skipped.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // Null mime types let the scanner infer the type from the file extension, and a null
            // callback means completion goes unreported.
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
