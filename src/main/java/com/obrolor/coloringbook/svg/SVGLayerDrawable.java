/*
 * Renders a coloring picture built by SvgDocument and keeps track of its fill progress. Taps and
 * the bucket call fill, which marks a region filled, moves it out of its colour's open list in
 * document.segments, records its id in filledOrder and reports through callback. render is the one
 * drawing routine: draw uses it with the view matrix, snapshot uses it for a bitmap, and
 * encodeVideo uses it for each video frame, passing its own filled array so the live state is left
 * alone. The fill state round-trips as a comma-separated id string through getFilledIds and
 * setFilledIds. playOrder feeds both the stepped replay on the main-thread handler and the MP4
 * export.
 */
package com.obrolor.coloringbook.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import state.AdState;
import listener.AutoPlayListener;

/**
 * Draws a SvgDocument through matrix: filled regions in their colour, unfilled ones white with an
 * outline, their number and, for the selected colour, the shading pattern. The content is drawn
 * scaleThreshold times the document size (the factor the view's tap and hint maths use), so a
 * touch point arrives in document units.
 */
public class SVGLayerDrawable extends Drawable {
    public SvgDocument document;
    /** Palette index of the selected colour. */
    public int currentIndex;
    /** Position of the last hinted region in document.segments.get(currentIndex). */
    public int segmentIndex = -1;
    /**
     * Maps content pixels (document units times scaleThreshold) to view pixels; draw applies it,
     * and render reads its x scale to size the numbers.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix initialMatrix = new Matrix();
    /** The last full render, made by snapshot(). */
    public Drawable drawable;
    public final RectF hitBounds = new RectF();
    public float contentWidth;
    public float contentHeight;
    /**
     * Scratch array for matrix.getValues in scaleMatrix, reused so no array is allocated on each
     * zoom step.
     */
    public final float[] values = new float[9];
    public float scaleThreshold;
    /**
     * While set, scaleMatrix still zooms but leaves detailLevel at its last value.
     */
    public boolean locked;
    public int detailLevel = 2;
    public AutoPlayListener autoPlayListener;

    /** Filled region ids in the order they were filled. */
    public final List<Integer> filledOrder = new ArrayList<>();
    public String allSortColors = "";
    /**
     * When set, draw leaves out the numbers and the shading.
     */
    final boolean previewMode;
    SVGImageView.Callback callback;

    /**
     * The outline and number paints are shared by every render call, including the ones that make
     * video frames.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until setShadingColors runs; until then render paints the selected colour's
     * regions plain white as well.
     */
    private Paint shadePaint;
    /**
     * Posts the replay steps and the finish notice on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending replay step, or null when no replay runs; stopAutoPlay cancels it.
     */
    private Runnable playStep;

    public SVGLayerDrawable(SvgDocument document, boolean previewMode) {
        this.document = document;
        this.previewMode = previewMode;
        // Pixels per document unit of the unzoomed content: 1 when AdState.sdkVersion is below
        // Build.VERSION_CODES.M, otherwise 1.6; it sets contentWidth and contentHeight.
        scaleThreshold = AdState.sdkVersion < Build.VERSION_CODES.M ? 1f : 1.6f;
        contentWidth = document.width * scaleThreshold;
        contentHeight = document.height * scaleThreshold;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xff9e9e9e);
        // The outline width scales with the document, so a 1000-unit-wide picture gets a 2-unit
        // line.
        linePaint.setStrokeWidth(Math.max(document.width, document.height) / 500f);
        textPaint.setColor(0xff757575);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The unfilled regions of the selected colour get a checker of these two colours. */
    public void setShadingColors(int first, int second) {
        // A 2 x 2 tile with first on one diagonal and second on the other; repeated, it forms the
        // checker.
        Bitmap tile = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        tile.setPixel(0, 0, first);
        tile.setPixel(1, 1, first);
        tile.setPixel(1, 0, second);
        tile.setPixel(0, 1, second);
        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix m = new Matrix();
        // The shader works in document units because render scales the canvas first, so each tile
        // pixel spans max(width, height) / 150 units, which is 4 units for a 600-unit picture.
        float cell = Math.max(document.width, document.height) / 150f;
        m.setScale(cell, cell);
        shader.setLocalMatrix(m);
        shadePaint = new Paint();
        shadePaint.setShader(shader);
        invalidateSelf();
    }

    public void scaleMatrix(float sx, float sy, float px, float py) {
        // Zooms about the pivot (px, py), in view pixels, on top of the current matrix.
        matrix.postScale(sx, sy, px, py);
        if (!locked) {
            matrix.getValues(values);
            // detailLevel follows the x scale: a zoom of 1.25 gives ceil(12.5) = 13, and 0.15
            // gives ceil(1.5) = 2, with anything lower held at 2.
            detailLevel = Math.max(2, (int) Math.ceil(10f * values[0]));
        }
        invalidateSelf();
    }

    /** Fills the top region under the point (document units) when it has the selected colour. */
    public void touchAt(PointF point, Matrix viewMatrix) {
        List<SvgDocument.SvgSegment> all = document.allSegments;
        // Walks from the last region down because later regions are drawn on top, so the first hit
        // is the one the user sees.
        for (int i = all.size() - 1; i >= 0; i--) {
            SvgDocument.SvgSegment seg = all.get(i);
            if (seg.contains(point.x, point.y)) {
                if (!seg.filled && seg.colorIndex == currentIndex) {
                    fill(seg);
                }
                // A hit on an already filled region, or one of another colour, still ends the
                // search, so a tap never falls through to a region beneath.
                return;
            }
        }
    }

    /** The bucket: fills every unfilled region of the selected colour; returns how many. */
    public int fillCurrentColor() {
        // Copies the open list because fill removes each region from
        // document.segments.get(currentIndex); iterating that list directly would fail on the
        // first removal.
        List<SvgDocument.SvgSegment> open = new ArrayList<>(document.segments.get(currentIndex));
        for (SvgDocument.SvgSegment seg : open) {
            fill(seg);
        }
        return open.size();
    }

    private void fill(SvgDocument.SvgSegment seg) {
        markFilled(seg);
        invalidateSelf();
        if (callback != null) {
            // The reports come in a fixed order: FILLED for every region, then COLOR_FINISHED once
            // the colour has no open region left, then COMPLETED once every region is filled.
            callback.onResult(SVGImageView.WHAT_FILLED, seg.color);
            if (document.segments.get(seg.colorIndex).isEmpty()) {
                callback.onResult(SVGImageView.WHAT_COLOR_FINISHED, seg.color);
            }
            if (isCompleted()) {
                callback.onResult(SVGImageView.WHAT_COMPLETED, seg.color);
            }
        }
    }

    private void markFilled(SvgDocument.SvgSegment seg) {
        seg.filled = true;
        // Callers pass only unfilled regions, which keeps each id in filledOrder at most once;
        // isCompleted relies on that when it compares sizes.
        filledOrder.add(seg.id);
        document.segments.get(seg.colorIndex).remove(seg);
    }

    public boolean isCompleted() {
        return filledOrder.size() == document.allSegments.size();
    }

    /** Clears every fill, then fills the comma-separated ids in their order. */
    public void setFilledIds(String ids) {
        // Rebuilds every open list from allSegments, so each list is back in document order before
        // the saved fills are applied.
        for (List<SvgDocument.SvgSegment> list : document.segments) {
            list.clear();
        }
        filledOrder.clear();
        for (SvgDocument.SvgSegment seg : document.allSegments) {
            seg.filled = false;
            document.segments.get(seg.colorIndex).add(seg);
        }
        if (ids != null) {
            // Ids are applied in their saved order, which later replays follow: "3, 1,3" marks
            // region 3 and then region 1, and the second 3 is skipped because that region is
            // already filled.
            for (String id : ids.split(",")) {
                id = id.trim();
                if (id.length() > 0) {
                    // A non-numeric entry makes parseInt throw NumberFormatException, leaving only
                    // the entries before it applied; ids outside allSegments are ignored.
                    int n = Integer.parseInt(id);
                    if (n >= 0 && n < document.allSegments.size() && !document.allSegments.get(n).filled) {
                        markFilled(document.allSegments.get(n));
                    }
                }
            }
        }
        invalidateSelf();
    }

    public String getFilledIds() {
        StringBuilder sb = new StringBuilder();
        // Writes filledOrder back in fill order, the format setFilledIds reads, so the two
        // round-trip: fills of 3 then 1 give "3,1".
        for (Integer id : filledOrder) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The order the replay follows: the recorded fills, or, with none recorded, every region
     * colour by colour in the order of allSortColors (comma-separated colours), then the rest.
     */
    List<Integer> playOrder() {
        // A copy, because autoPlay clears filledOrder right after taking the order.
        List<Integer> order = new ArrayList<>(filledOrder);
        if (!order.isEmpty()) {
            return order;
        }
        if (allSortColors != null) {
            for (String color : allSortColors.split(",")) {
                for (SvgDocument.SvgSegment seg : document.allSegments) {
                    // A region already placed through an earlier colour is not added twice;
                    // colours are compared ignoring case.
                    if (seg.color.equalsIgnoreCase(color.trim()) && !order.contains(seg.id)) {
                        order.add(seg.id);
                    }
                }
            }
        }
        // Regions whose colour is not listed in allSortColors follow in id order, so every region
        // appears exactly once.
        for (SvgDocument.SvgSegment seg : document.allSegments) {
            if (!order.contains(seg.id)) {
                order.add(seg.id);
            }
        }
        return order;
    }

    /** Replays the fills in order, one region a step, or all at once when immediately is set. */
    public void autoPlay(boolean immediately) {
        stopAutoPlay();
        // The order is read before setFilledIds clears filledOrder; read afterwards, only the
        // colour-sorted fallback would be left.
        final List<Integer> order = playOrder();
        // Starts from a blank picture, with every region back in its open list.
        setFilledIds("");
        if (immediately) {
            for (Integer id : order) {
                markFilled(document.allSegments.get(id));
            }
            invalidateSelf();
            // Posted rather than called, so the listener runs on the main thread after autoPlay
            // returns, as it does in the stepped replay.
            handler.post(this::notifyPlayed);
            return;
        }
        // Spreads the replay over about three seconds, with each step held between 16 and 150 ms:
        // 40 regions give 75 ms, 10 regions give 150 ms, and 500 regions give 16 ms.
        final long step = Math.max(16, Math.min(150, 3000 / Math.max(1, order.size())));
        playStep = new Runnable() {
            // The next position in order, kept across posts inside the runnable.
            int next = 0;

            @Override
            public void run() {
                if (next < order.size()) {
                    markFilled(document.allSegments.get(order.get(next++)));
                    invalidateSelf();
                    handler.postDelayed(this, step);
                } else {
                    playStep = null;
                    notifyPlayed();
                }
            }
        };
        // The first region appears one step after the call, not at once.
        handler.postDelayed(playStep, step);
    }

    private void notifyPlayed() {
        if (autoPlayListener != null) {
            autoPlayListener.onFinish();
        }
    }

    public void stopAutoPlay() {
        if (playStep != null) {
            // Fills already replayed stay in place; only the remaining steps are dropped.
            handler.removeCallbacks(playStep);
            playStep = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Content is drawn at scaleThreshold pixels per document unit and then through matrix;
        // numbers and shading show except in preview mode.
        render(canvas, scaleThreshold, null, !previewMode);
        canvas.restore();
    }

    /**
     * Draws the picture at scale document units to pixels. filled overrides the regions' own
     * state when given; numbers adds the numbers and the shading of the selected colour.
     */
    void render(Canvas canvas, float scale, boolean[] filled, boolean numbers) {
        // A paint of its own, as the video renders on another thread than the view
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.save();
        canvas.scale(scale, scale);
        fillPaint.setColor(Color.WHITE);
        // Starts from a white sheet, so gaps between regions never show the canvas beneath.
        canvas.drawRect(0, 0, document.width, document.height, fillPaint);
        float[] m = new float[9];
        matrix.getValues(m);
        // pixels converts a number's height in document units to screen pixels, including the
        // view's zoom m[0]; it only matters when numbers is set.
        float pixels = scale * (numbers ? m[0] : 1f);
        for (SvgDocument.SvgSegment seg : document.allSegments) {
            boolean isFilled = filled != null ? filled[seg.id] : seg.filled;
            if (isFilled) {
                fillPaint.setColor(seg.fillColor);
                canvas.drawPath(seg.path, fillPaint);
                continue;
            }
            Paint paint = fillPaint;
            // fillPaint is reset to white here because a filled region drawn earlier left its
            // colour in it.
            fillPaint.setColor(Color.WHITE);
            if (numbers && shadePaint != null && seg.colorIndex == currentIndex) {
                paint = shadePaint;
            }
            canvas.drawPath(seg.path, paint);
            canvas.drawPath(seg.path, linePaint);
            // The number's height is 45% of the region's shorter side, capped at a twelfth of the
            // picture's longer side: a 20 x 40 region in a 1200-unit picture gets 9 units.
            float size = Math.min(Math.min(seg.bounds.width(), seg.bounds.height()) * 0.45f,
                    Math.max(document.width, document.height) / 12f);
            // A number is drawn once it would be at least 6 px high on screen
            if (numbers && size * pixels >= 6f) {
                // With scale 1.6 and zoom 0.5, 9 units become 7.2 px and the number shows; at zoom
                // 0.4 they become 5.76 px and it is hidden.
                textPaint.setTextSize(size);
                // Labels count from 1 while colorIndex counts from 0; the baseline sits a third of
                // the text size below start, so the digits sit roughly centred on it.
                canvas.drawText(String.valueOf(seg.colorIndex + 1), seg.start.x, seg.start.y + size / 3f, textPaint);
            }
        }
        canvas.restore();
    }

    /** Renders the current fills into a size x size-ratio bitmap kept as drawable. */
    public Bitmap snapshot(int size) {
        // The longer side becomes size pixels: size 512 for an 800 x 600 picture gives scale 0.64
        // and a 512 x 384 bitmap, and Math.max keeps each side at least 1 pixel.
        float scale = size / Math.max(document.width, document.height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (document.width * scale)),
                Math.max(1, (int) (document.height * scale)), Bitmap.Config.ARGB_8888);
        render(new Canvas(bitmap), scale, null, false);
        drawable = new BitmapDrawable(null, bitmap);
        return bitmap;
    }

    /** The name of an H.264 encoder for the format, or null where the host has none. */
    static String findEncoder(MediaFormat format) {
        return new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
    }

    static MediaFormat videoFormat(int width, int height) {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Flexible YUV 4:2:0 lets encodeVideo fill each input through the getInputImage planes,
        // whatever layout the encoder uses.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        // Four bits per second for each pixel, so 640 x 480 asks for 1,228,800 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FPS);
        // A key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return format;
    }

    static final int VIDEO_FPS = 15;

    /**
     * Writes the replay as an MP4 at outPath through the given encoder: up to 90 frames that fill
     * the regions in play order, then one second of the finished picture. The watermark text is
     * drawn in the lower right corner when given.
     */
    void encodeVideo(String encoder, MediaFormat format, String outPath, String watermark) throws Exception {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        List<Integer> order = playOrder();
        // At most 90 fill frames, six seconds at VIDEO_FPS; with fewer regions each frame fills
        // one more, and with no regions there is still one frame.
        int fillFrames = Math.max(1, Math.min(90, order.size()));
        // VIDEO_FPS extra frames hold the finished picture for one second.
        int frames = fillFrames + VIDEO_FPS;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fits the picture inside the frame while keeping its aspect ratio; the translate below
        // centres it.
        float scale = Math.min(width / document.width, height / document.height);
        Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(0x80000000);
        markPaint.setTextSize(height / 30f);
        markPaint.setTextAlign(Paint.Align.RIGHT);
        int[] argb = new int[width * height];
        // Passed to render in place of the regions' own filled flags, so the export leaves the
        // live fill state untouched.
        boolean[] filled = new boolean[document.allSegments.size()];

        MediaCodec codec = MediaCodec.createByCodecName(encoder);
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // A one-element array, so drain can store the muxer track; it stays -1 until the encoder
        // reports its output format.
        int[] track = {-1};
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            for (int frame = 0; frame < frames; frame++) {
                // Frames reveal regions in proportion: with 200 regions over 90 frames, frame 0
                // shows ceil(200/90) = 3 and frame 89 shows all 200, and the extra frames stay at
                // the full count.
                int count = Math.min(order.size(), (int) Math.ceil((frame + 1) * (double) order.size() / fillFrames));
                // Entries are only ever set to true, so earlier fills carry over from frame to
                // frame.
                for (int i = 0; i < count; i++) {
                    filled[order.get(i)] = true;
                }
                canvas.drawColor(Color.WHITE);
                canvas.save();
                canvas.translate((width - document.width * scale) / 2f, (height - document.height * scale) / 2f);
                render(canvas, scale, filled, false);
                canvas.restore();
                if (watermark != null) {
                    canvas.drawText(watermark, width - height / 40f, height - height / 40f, markPaint);
                }
                bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                int input;
                // While the encoder has no free input buffer, its output is drained so it can make
                // room; each wait lasts at most 10 ms.
                while ((input = codec.dequeueInputBuffer(10000)) < 0) {
                    drain(codec, muxer, info, track, false);
                }
                writeYuv(codec.getInputImage(input), argb, width, height);
                // Timestamps are in microseconds, so frame 15 lands at 1,000,000; the last frame
                // carries END_OF_STREAM so the final drain knows when to stop.
                codec.queueInputBuffer(input, 0, width * height * 3 / 2, frame * 1000000L / VIDEO_FPS,
                        frame == frames - 1 ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                drain(codec, muxer, info, track, false);
            }
            // Waits for the END_OF_STREAM buffer so every encoded frame reaches the muxer.
            drain(codec, muxer, info, track, true);
        } finally {
            codec.release();
            // stop applies only to a started muxer, and drain starts it at the same moment it adds
            // the track.
            if (track[0] >= 0) {
                muxer.stop();
            }
            muxer.release();
            bitmap.recycle();
        }
    }

    /**
     * Moves encoded output into the muxer: with untilEnd false it returns as soon as the encoder
     * has nothing ready, and with true it keeps polling until the END_OF_STREAM buffer arrives.
     */
    private static void drain(MediaCodec codec, MediaMuxer muxer, MediaCodec.BufferInfo info, int[] track, boolean untilEnd) {
        while (true) {
            int output = codec.dequeueOutputBuffer(info, 10000);
            if (output == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd) return;
            } else if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added and the muxer started when the format change is reported,
                // which comes before any encoded sample.
                track[0] = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (output >= 0) {
                ByteBuffer data = codec.getOutputBuffer(output);
                // Codec config buffers and empty buffers are released without being written, as
                // are any that arrive before a track exists.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track[0] >= 0) {
                    // Narrows the buffer to the encoded bytes that info describes.
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track[0], data, info);
                }
                codec.releaseOutputBuffer(output, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /** ARGB pixels to the encoder's YUV 4:2:0 planes (BT.601). */
    private static void writeYuv(Image image, int[] argb, int width, int height) {
        // Each pixel's Y is written using its plane's row and pixel stride, and each 2 x 2 block
        // gets one U and one V taken from its top-left pixel; white (255, 255, 255) gives Y =
        // (56228 >> 8) + 16 = 235 and U = V = 128.
        Image.Plane[] planes = image.getPlanes();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                planes[0].getBuffer().put(y * planes[0].getRowStride() + x * planes[0].getPixelStride(),
                        (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    planes[1].getBuffer().put((y / 2) * planes[1].getRowStride() + (x / 2) * planes[1].getPixelStride(), (byte) u);
                    planes[2].getBuffer().put((y / 2) * planes[2].getRowStride() + (x / 2) * planes[2].getPixelStride(), (byte) v);
                }
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Truncates contentWidth, which is the document width times scaleThreshold.
        return (int) contentWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) contentHeight;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
