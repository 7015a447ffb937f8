/*
 * Loads a picture into an SVGLayerDrawable and shows it in place of the view's normal image.
 * setInputStream parses on the caller's thread and hands the finished layer to the main thread
 * through mMainHandler, where it becomes mSvgLayerDrawable. Every other method works on that field
 * and does nothing, or returns an empty value, while it is null, including before the posted load
 * has run. Load and painting results go through Callback codes, and the video export reports from
 * its own thread with a Handler message. recycleDrawableLayer and clear release the layer, after
 * which the ordinary image is drawn again.
 */
package com.obrolor.coloringbook.svg;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obrolor.coloringbook.R;

import java.io.File;
import java.io.InputStream;

/**
 * An ImageView that shows a picture read from SVG through its SVGLayerDrawable. Until a picture is
 * loaded it shows its ordinary image (such as a thumbnail); afterwards the layer is drawn instead,
 * whatever image is set later.
 */
public class SVGImageView extends ImageView {
    /** Load results: the picture is shown, reading failed (try again), the data has no regions. */
    public static final int WHAT_LOADED = 0;
    public static final int WHAT_RETRY = -1;
    public static final int WHAT_NO_PREVIEW = -2;
    /** Painting events, with the colour as second argument: a region, a whole colour, the picture. */
    public static final int WHAT_FILLED = 1;
    public static final int WHAT_COLOR_FINISHED = 2;
    public static final int WHAT_COMPLETED = 3;
    /** Video results sent to downloadVideo's handler. */
    public static final int WHAT_VIDEO_SAVED = 10011;
    public static final int WHAT_VIDEO_ERROR = -10011;

    /** Told the load result on the main thread, then (outside preview mode) the painting events. */
    public interface Callback {
        void onResult(int what, String className);
    }

    /**
     * Set only on the main thread, together with the layer, when a load completes.
     */
    protected boolean mIsPreviewMode;
    protected SVGLayerDrawable mSvgLayerDrawable;
    /**
     * Delivers load results on the main thread, whatever thread setInputStream runs on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the SVG on the calling thread, applies the comma-separated filled region ids and
     * selects pickColor (or the first colour with regions left), then shows it on the main thread.
     */
    public void setInputStream(InputStream stream, final boolean preview, String filledIds, String pickColor, final Callback callback) {
        SvgDocument document;
        try {
            // Any exception during parsing, not just an I/O error, is caught and reported as
            // WHAT_RETRY.
            document = SvgDocument.parse(stream);
        } catch (Exception e) {
            e.printStackTrace();
            mMainHandler.post(() -> callback.onResult(WHAT_RETRY, null));
            return;
        }
        // A document with no regions is never wrapped in a layer, so while a layer exists
        // getProgress always has a non-zero divisor.
        if (document.allSegments.isEmpty()) {
            mMainHandler.post(() -> callback.onResult(WHAT_NO_PREVIEW, null));
            return;
        }
        final SVGLayerDrawable layer = new SVGLayerDrawable(document, preview);
        layer.setFilledIds(filledIds);
        // The first loop keeps the last colour that matches pickColor and still has regions, since
        // it does not break. equalsIgnoreCase ignores letter case, and a null pickColor matches
        // nothing.
        int index = -1;
        for (int i = 0; i < document.colors.size(); i++) {
            if (document.colors.get(i).color.equalsIgnoreCase(pickColor) && !document.segments.get(i).isEmpty()) {
                index = i;
            }
        }
        // This loop runs only when nothing matched and stops at the first colour with regions. For
        // example, if colours 0 and 1 have empty segment lists and colour 2 does not, index
        // becomes 2 and the loop ends.
        for (int i = 0; index < 0 && i < document.colors.size(); i++) {
            if (!document.segments.get(i).isEmpty()) {
                index = i;
            }
        }
        // If every colour's segment list is empty, index stays -1 and colour 0 is selected.
        layer.currentIndex = Math.max(0, index);
        // The fields and the image are changed only inside this posted block, because views must
        // be updated on the main thread.
        mMainHandler.post(() -> {
            mIsPreviewMode = preview;
            // In preview mode the layer gets no callback and so reports no painting events; the
            // load result below is still sent.
            layer.callback = preview ? null : callback;
            mSvgLayerDrawable = layer;
            setImageDrawable(layer);
            invalidate();
            callback.onResult(WHAT_LOADED, layer.getClass().getName());
        });
    }

    public SvgDocument getDocument() {
        return mSvgLayerDrawable == null ? null : mSvgLayerDrawable.document;
    }

    /** Selects the colour whose unfilled regions a tap may fill. */
    public void setCurrentColor(String color) {
        SVGLayerDrawable layer = mSvgLayerDrawable;
        if (layer == null) {
            return;
        }
        // This loop does not break, so a colour listed twice ends up at its last index, and an
        // unknown colour leaves the selection as it was.
        for (int i = 0; i < layer.document.colors.size(); i++) {
            if (layer.document.colors.get(i).color.equalsIgnoreCase(color)) {
                layer.currentIndex = i;
                // segmentIndex is reset to -1 every time the colour changes.
                layer.segmentIndex = -1;
                layer.invalidateSelf();
            }
        }
    }

    public String getCurrentColor() {
        SVGLayerDrawable layer = mSvgLayerDrawable;
        // Returns an empty string, not null, when nothing is loaded.
        return layer == null ? "" : layer.document.colors.get(layer.currentIndex).color;
    }

    public void setShadingColors(int first, int second) {
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.setShadingColors(first, second);
        }
    }

    /** Fills every open region of the selected colour; returns how many were filled. */
    public int fillCurrentColor() {
        return mSvgLayerDrawable == null ? 0 : mSvgLayerDrawable.fillCurrentColor();
    }

    public void setFilledIds(String filledIds) {
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.setFilledIds(filledIds);
        }
    }

    public String getFilledIds() {
        return mSvgLayerDrawable == null ? "" : mSvgLayerDrawable.getFilledIds();
    }

    /**
     * Like the other setters, this is lost if it is called before the load callback has run,
     * because the layer is assigned only in that posted block.
     */
    public void setAllSortColors(String allSortColors) {
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.allSortColors = allSortColors;
        }
    }

    /** Whole picture filled in document order, for a completed record that kept no fills. */
    public void autoRestoreCompleted() {
        if (mSvgLayerDrawable == null) {
            return;
        }
        // For three regions this builds "0,1,2,", that is, indexes into allSegments with a
        // trailing comma, and passes it to setFilledIds.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mSvgLayerDrawable.document.allSegments.size(); i++) {
            ids.append(i).append(',');
        }
        mSvgLayerDrawable.setFilledIds(ids.toString());
    }

    public int getProgress() {
        SVGLayerDrawable layer = mSvgLayerDrawable;
        // Gives the percentage of regions filled, rounded down. Multiplying before dividing
        // matters: 7 filled of 30 gives 700 / 30 = 23, whereas dividing first would give 0.
        return layer == null ? 0 : layer.filledOrder.size() * 100 / layer.document.allSegments.size();
    }

    public void autoPlay(boolean immediately) {
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.autoPlay(immediately);
        }
    }

    /** Writes the current picture as a PNG of the given size; false when nothing is loaded. */
    public boolean savePreview(String path, int size) throws Exception {
        if (mSvgLayerDrawable == null) {
            return false;
        }
        File file = new File(path);
        // getParentFile is null for a bare file name, so path must include a directory.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws; the method returns
        // compress's own success flag.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return mSvgLayerDrawable.snapshot(size).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Encodes the replay into an MP4 at outPath on a worker thread and sends handler 10011 with
     * the path, or -10011 with the reason (also where the host has no H.264 encoder).
     */
    public void downloadVideo(final Application app, final Handler handler, String itemId, final String outPath, final boolean watermark) {
        // The layer is read on the calling thread, so a later clear does not change which picture
        // the worker encodes.
        final SVGLayerDrawable layer = mSvgLayerDrawable;
        new Thread(() -> {
            // The message is always sent at the end, with what and obj set by exactly one of the
            // branches.
            Message msg = Message.obtain();
            try {
                if (layer == null) {
                    throw new IllegalStateException("no picture loaded");
                }
                int width = 720;
                // The height keeps the picture's aspect ratio at width 720, is rounded to a
                // multiple of 16 and is at least 16. A 1000x1500 document gives 1080, then 1080 /
                // 16 = 67.5, which rounds to 68, so the height is 1088.
                int height = Math.max(16, Math.round(width * layer.document.height / layer.document.width / 16f) * 16);
                MediaFormat format = SVGLayerDrawable.videoFormat(width, height);
                // A null result means no encoder accepts this format; that case is reported as an
                // error rather than thrown.
                String encoder = SVGLayerDrawable.findEncoder(format);
                if (encoder == null) {
                    msg.what = WHAT_VIDEO_ERROR;
                    msg.obj = "no video encoder";
                } else {
                    new File(outPath).getParentFile().mkdirs();
                    // The app name is used as the watermark text only when watermark is set;
                    // otherwise null is passed.
                    layer.encodeVideo(encoder, format, outPath, watermark ? app.getString(R.string.app_name) : null);
                    msg.what = WHAT_VIDEO_SAVED;
                    msg.obj = outPath;
                }
            } catch (Throwable e) {
                // Catching Throwable turns even an Error into WHAT_VIDEO_ERROR; note that msg.obj
                // can be null, because getMessage may return null.
                msg.what = WHAT_VIDEO_ERROR;
                msg.obj = e.getMessage();
            }
            handler.sendMessage(msg);
        }).start();
    }

    /** Stops a replay and lets the picture go. */
    public void recycleDrawableLayer() {
        SVGLayerDrawable layer = mSvgLayerDrawable;
        if (layer == null) {
            return;
        }
        // The replay is stopped and its listeners are detached before the bitmap is released, so
        // this layer sends no further events afterwards.
        layer.stopAutoPlay();
        layer.callback = null;
        layer.autoPlayListener = null;
        // Only a BitmapDrawable's bitmap is recycled; the layer's drawable is dropped in every
        // case.
        if (layer.drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) layer.drawable).getBitmap().recycle();
        }
        layer.drawable = null;
        // Detaches this view as the layer's Drawable callback, so the layer's invalidations no
        // longer reach the view.
        layer.setCallback(null);
        mSvgLayerDrawable = null;
    }

    public void clear() {
        recycleDrawableLayer();
        // Once the layer is recycled, the view shows no image at all.
        setImageDrawable(null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // ImageView clears the callback of the drawable it replaces, which is why the layer's
        // callback is restored right after this call.
        super.setImageDrawable(drawable);
        // A later image (such as a thumbnail loaded by Glide) must not detach the layer
        if (mSvgLayerDrawable != null && drawable != mSvgLayerDrawable) {
            mSvgLayerDrawable.setCallback(this);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // An invalidation from the layer redraws the whole view, because the layer is drawn in
        // onDraw rather than as the view's current image.
        if (drawable == mSvgLayerDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Counting the layer as this view's own drawable means its scheduled frames and
        // invalidations are accepted even after another image has been set.
        return who == mSvgLayerDrawable || super.verifyDrawable(who);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While a layer exists it is the only thing drawn, straight onto the canvas without
        // padding or the image matrix, so any image set later stays hidden.
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
