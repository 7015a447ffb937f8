/*
 * Reads and writes small UTF-8 text files in the assets and the app's files dir, unpacks a
 * picture's SVG from its zip, and copies a replay video out for the gallery. readAll and copy
 * stream in 8 KB chunks. The public methods catch IOException, print it, and either return null or
 * do nothing, so callers see a failure only as a null result.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import util.ArtworkExporter;

/**
 * Text files in the app's files dir, bundled assets, the picture data and the video export.
 */
public final class AssetUtils {
    private AssetUtils() {
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Loops until read reports end of stream with -1, writing only the n bytes read each time,
        // since the last chunk is usually partial.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The stream's text (UTF-8); the stream is closed. */
    private static String readText(InputStream in) throws IOException {
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            // The output is opened inside the input's try, so the input is closed even when
            // creating the target fails; an existing target is overwritten.
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The text of an asset file; null when it cannot be read. */
    public static String readAsset(Context context, String name) {
        try {
            return readText(context.getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves text as the file name in the app's files dir. */
    public static void writeFile(Context context, String name, String text) {
        try {
            // An existing file of that name is replaced whole.
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text saved by writeFile; null when there is none. */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file gives null without an exception; other read failures also give null after
        // printing.
        if (!file.exists()) {
            return null;
        }
        try {
            return readText(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The SVG of a picture data file (a zip with the one entry data.svg), read into memory; null
     * when the file is missing or unreadable.
     */
    public static ByteArrayInputStream openStream(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
            try {
                // Only the first entry is read, whatever its name; a zip with no entries gives
                // null.
                if (zip.getNextEntry() == null) {
                    return null;
                }
                // After getNextEntry, reading the zip stream yields that entry's uncompressed
                // bytes. They are held in memory so the zip can be closed before returning.
                return new ByteArrayInputStream(readAll(zip));
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the recorded replay video to the gallery export path of the picture and lets the
     * media scanner list it.
     */
    public static void exportVideo(Activity activity, String videoPath, String itemId) {
        String exportPath = ArtworkExporter.getExportVideoPath(itemId);
        try {
            copy(new File(videoPath), new File(exportPath));
            // The scan runs only after a successful copy; a failed copy is printed and nothing is
            // scanned.
            MediaScannerConnection.scanFile(activity, new String[]{exportPath}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
