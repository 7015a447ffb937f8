/*
 * A zoomable, pannable view for an SVG coloring page: one-finger drags pan, pinches zoom, and a
 * short tap is turned into drawing coordinates and passed to the layer drawable's touchAt. mMatrix
 * is the view's own transform, and it is copied or mirrored into the SVGLayerDrawable's matrix
 * after every pan, zoom, jump or animation step, so the two must always change together. The first
 * onDraw that has a drawable fits the page into the view and stores that fit as mInitMatrix, which
 * resetPositon and a too-small pinch animate back to. clear nulls most fields, so the view cannot
 * be panned or zoomed after it.
 */
package com.obrolor.coloringbook.Views;


import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obrolor.coloringbook.svg.SVGImageView;
import com.obrolor.coloringbook.svg.SvgDocument;
import com.obrolor.coloringbook.svg.SVGLayerDrawable;

import java.util.List;

import state.AdState;
import listener.AutoPlayListener;
import listener.MaskHandler;
import listener.ScaleListener;

public class OPImageViewS extends SVGImageView implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Upper zoom bound enforced by onScale; it is static, so every instance shares it.
     */
    private static float MAX_SCALE = 2.0f;
    private static final float scaleFactorOffset = 0.5f;
    /**
     * Static scratch buffer shared by every instance; its contents are only meaningful right after
     * getMatrixValue fills it.
     */
    private static final float[] MATRIX_ARR = new float[9];
    /**
     * Set to 1.6. Width and height are divided by it to get the anchor point used for fitting,
     * zooming and pan limits, and on API M and later it also scales coordinate conversions.
     */
    private final float mScaleThreshold;

    private float mBgHeight;
    private float mBgWidth;
    private float mIntrinsicWidth;
    private ScaleGestureDetector mScaleDetector;
    private ScaleListener mImageViewScaleListener;
    /**
     * 0 idle, 1 finger down, 2 pinching, 3 dragging.
     */
    private int mMode = 0;
    private Matrix mMatrix = new Matrix();
    private PointF mPrevPointF = new PointF();
    private ScaleAnimator mScaleAnimator;

    private boolean firstTime = true;
    /**
     * True while the current touch can still count as a tap. It is cleared once the finger moves
     * more than 10 px or a pinch begins.
     */
    private boolean mCheckMoveMode = true;
    private float mIntrinsicHeight = 0;

    private RectF mImageViewBound = new RectF();

    /**
     * Fitted matrix saved by initScale and used as the target when zooming back.
     */
    private Matrix mInitMatrix = new Matrix();

    public OPImageViewS(Context context) {
        this(context, null);
    }

    public OPImageViewS(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OPImageViewS(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // The detector only receives events that have more than one pointer (see onTouch).
        mScaleDetector = new ScaleGestureDetector(context, this);
        mScaleThreshold = 1.6f;
        
        if (mScaleThreshold == 2.0f) {
            MAX_SCALE = 4.0f;
        }
        if(!mIsPreviewMode) {
            setOnTouchListener(this);
        }
        // MATRIX scale type makes the view draw with the image matrix instead of fitting the image
        // itself.
        setScaleType(ScaleType.MATRIX);
        // A software layer is used only below Android O and only when AdState.softwareLayer is
        // set. Otherwise no layer is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && AdState.softwareLayer) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // end() applies the final frame while mMatrix is still set. Any later update returns early
        // because mMatrix is null.
        if (mScaleAnimator != null) {
            mScaleAnimator.end();
        }
        mMatrix = null;
        mPrevPointF = null;
        mScaleAnimator = null;
        mScaleDetector = null;
        mImageViewScaleListener = null;
        mImageViewBound = null;
        mInitMatrix = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called on every draw, but initScale does its work only once, after a drawable exists and
        // the view has its size.
        initScale();
    }

    /**
     * Lets code outside the instance centre and zoom on a chosen point through the private
     * applyFindMsk.
     */
    public static void forwardFindMsk(OPImageViewS imageView, MaskHandler maskHandler, PointF pointF) {
        imageView.applyFindMsk(maskHandler, pointF);
    }

    public void setAutoPlayListener(AutoPlayListener p) {
        // With no layer drawable, the listener finishes at once so the caller is not left waiting.
        if (mSvgLayerDrawable == null) {
            if (p != null)
                p.onFinish();
            return;
        }
        mSvgLayerDrawable.autoPlayListener = p;
    }

    public void findMsk(MaskHandler maskHandler) {
        SVGLayerDrawable d_ = mSvgLayerDrawable;
        // Needs mSvgLayerDrawable to be set, because it is read without a null check.
        List<SvgDocument.SvgSegment> segments = d_.document.segments.get(d_.currentIndex);
        if (segments != null && segments.size() > 0) {
            // Steps to the next segment and wraps at the end. With 3 segments, index 2 goes to 0.
            d_.segmentIndex++;
            if (d_.segmentIndex >= segments.size())
                d_.segmentIndex = 0;
            SvgDocument.SvgSegment seg = segments.get(d_.segmentIndex);
            if (seg != null) {
                PointF pointF = new PointF(seg.start.x, seg.start.y);
                applyFindMsk(maskHandler, pointF);
            }
        }
    }

    /**
     * The handler acts first. Both matrices are then moved so the point lands on the anchor, and
     * the zoom is set to 2.5 around that anchor.
     */
    private void applyFindMsk(MaskHandler maskHandler, PointF pointF) {
        maskHandler.apply(pointF);

        PointF recentDeltaPoint = getNewDeltaPointF(pointF);
        float dx = recentDeltaPoint.x;
        float dy = recentDeltaPoint.y;
        mMatrix.postTranslate(dx, dy);

        SVGLayerDrawable d_ = mSvgLayerDrawable;
        d_.matrix.postTranslate(dx, dy);
        d_.invalidateSelf();

        float sacle = getScale();
        if (sacle != 1f) {
            // The factor brings the current zoom to 2.5. For example, a zoom of 0.5 gives a factor
            // of 5, and 0.5 × 5 = 2.5. At exactly 1 the zoom is left unchanged.
            float zoom = 2.5F / sacle;
            mMatrix.postScale(zoom, zoom, mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
            mSvgLayerDrawable.scaleMatrix(zoom, zoom, mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
        }
    }

    public Drawable getMyDrawable() {
        SVGLayerDrawable d_ = mSvgLayerDrawable;
        if (d_ == null)
            return null;
        return d_.drawable;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(mIsPreviewMode) {
            return true;
        }
        float sacle = getScale();
        float new_sacle = detector.getScaleFactor();
        // && binds tighter than ||, so this reads as (scale ≥ 0.05 and factor > 0.5) or (scale ≤
        // MAX_SCALE and factor < 0.5). A factor of exactly 0.5 is ignored.
        if ((sacle >= 0.05f) && new_sacle > scaleFactorOffset || (sacle <= MAX_SCALE) && new_sacle < scaleFactorOffset) {
            // The factor is clamped so the result stays within 0.05 to MAX_SCALE. For example,
            // scale 1.5 × 1.6 = 2.4 exceeds 2.0, so the factor becomes 2.0 / 1.5 ≈ 1.33.
            float recentScale = new_sacle * sacle;
            if (recentScale <= 0.05f) {
                new_sacle = 0.05f / sacle;
            } else if (recentScale >= MAX_SCALE) {
                new_sacle = MAX_SCALE / sacle;
            }
            mMatrix.postScale(new_sacle, new_sacle, detector.getFocusX(), detector.getFocusY());
            if (mSvgLayerDrawable != null) {
                mSvgLayerDrawable.scaleMatrix(new_sacle, new_sacle, detector.getFocusX(), detector.getFocusY());
            }
        }
        // Returning true tells the detector the step was consumed, so each factor is relative to
        // the previous event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mMode = 2;
        // A pinch is never a tap, also after onScaleEnd has set the mode back to 0.
        mCheckMoveMode = false;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (mImageViewScaleListener != null) {
            mImageViewScaleListener.onScale(getScale());
        }
        // A pinch that ends below 0.2 zoom animates back to the fitted matrix.
        if (getScale() < 0.2f) {
            mScaleAnimator = new ScaleAnimator(mMatrix, mInitMatrix);
            mScaleAnimator.start();
        }
        // Because the mode returns to 0 and not 1, later moves of the same touch do not pan until
        // a new ACTION_DOWN.
        mMode = 0;
    }

    public void setImageViewScaleListener(ScaleListener listener) {
        mImageViewScaleListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event is consumed only when there is a drawable and the view is not in preview mode.
        // Otherwise false is returned.
        if (getDrawable() != null && !mIsPreviewMode) {
            int touchCount = event.getPointerCount();
            if (touchCount > 1) {
                mScaleDetector.onTouchEvent(event);
            }
            int action = event.getAction();
            // ACTION_MASK strips the pointer index. Pointer down and up actions fall outside these
            // cases and are ignored.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // A tap needs no drag past the 10 px slop and no pinch. mPrevPointF still
                    // holds the down point, because small moves return before updating it.
                    if (mCheckMoveMode && mMode != 2 && mSvgLayerDrawable != null) {
                        SVGLayerDrawable d_ = mSvgLayerDrawable;
                        float localx = mPrevPointF.x;
                        float localy = mPrevPointF.y;
                        Matrix localMatrix = mMatrix;
                        // Bounds of the drawing on screen
                        d_.hitBounds.set(0.0f, 0.0f, d_.contentWidth, d_.contentHeight);
                        Matrix drawMatrix = d_.matrix;
                        drawMatrix.mapRect(d_.hitBounds);
                        RectF bounds = d_.hitBounds;
                        // The edges count as inside.
                        if (!(localx < bounds.left) && !(localx > bounds.right)
                                && !(localy < bounds.top) && !(localy > bounds.bottom)) {
                            try {
                                // Convert the touch point into drawing coordinates
                                PointF point = new PointF();
                                drawMatrix.getValues(d_.values);
                                // MSCALE_X is taken as the zoom for both axes.
                                float drawScale = d_.values[0];
                                if (AdState.sdkVersion < Build.VERSION_CODES.M) {
                                    // The offset from the drawing's top-left corner is divided by
                                    // the zoom. For example, 40 px at zoom 2 gives 20. On M and
                                    // later it is also divided by the drawable's scaleThreshold.
                                    point.set((localx - bounds.left) / drawScale, (localy - bounds.top) / drawScale);
                                } else {
                                    float threshold = d_.scaleThreshold;
                                    point.set((localx - bounds.left) / threshold / drawScale,
                                            (localy - bounds.top) / threshold / drawScale);
                                }
                                d_.touchAt(point, localMatrix);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mCheckMoveMode = false;
                    mMode = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    mMode = 1;
                    mCheckMoveMode = true;
                    // The down point is the base for both the tap position and the drag deltas.
                    mPrevPointF.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a single finger that went down or is already dragging pans, so a pinch
                    // (mode 2) blocks panning.
                    if ((mMode == 1 || mMode == 3) && touchCount == 1) {
                        mMode = 3;
                        float dx = event.getX() - mPrevPointF.x;
                        float dy = event.getY() - mPrevPointF.y;
                        if (mCheckMoveMode) {
                            // Tap slop: a distance of 10 px still counts as a tap. For example, dx
                            // 6 and dy 8 give 10, a tap, while dx 9 and dy 9 give about 12.7,
                            // which starts a drag.
                            double standardRange = 10;
                            double standardSize = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                            if (standardSize <= standardRange) {
                                return true;
                            }
                            mCheckMoveMode = false;
                        }
                        if (dx != 0 || dy != 0) {
                            // The previous point advances only when some movement was applied.
                            // When both axes are clamped, the delta keeps growing from the old
                            // point.
                            if (MoveToDiff(dx, dy)) {
                                mPrevPointF.set(event.getX(), event.getY());
                            }
                        }
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    public void resetPositon(){
        // Animates from the current matrix back to the fitted one.
        mScaleAnimator = new ScaleAnimator(mMatrix, mInitMatrix);
        mScaleAnimator.start();
    }

    private PointF getNewDeltaPointF(PointF point) {
        RectF deviceRectF = new RectF();
        // Mapping the empty rect at the origin gives the screen position of drawing point (0,0).
        mMatrix.mapRect(deviceRectF);
        PointF centralPointF = new PointF(mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
        float deviceScale = getMatrixValue(Matrix.MSCALE_X);
        float dx;
        float dy;

        if (AdState.sdkVersion < Build.VERSION_CODES.M) {
            // The shift needed to bring the point onto the anchor. For example, with anchor 500,
            // point 100, zoom 2 and origin 50, the shift is 500 − 250 = 250.
            dx = centralPointF.x - (point.x * deviceScale + deviceRectF.left);
            dy = centralPointF.y - (point.y * deviceScale + deviceRectF.top);
        } else {
            // On M and later the point is also scaled by mScaleThreshold before the zoom.
            dx = centralPointF.x - (point.x * mScaleThreshold * deviceScale + deviceRectF.left);
            dy = centralPointF.y - (point.y * mScaleThreshold * deviceScale + deviceRectF.top);
        }

        return new PointF(dx, dy);
    }

    private void initScale() {
        if (!firstTime) {
            return;
        }
        // The method returns without clearing firstTime, so it retries on the next draw.
        if (getDrawable() == null || mSvgLayerDrawable == null) {
            return;
        }

        mBgWidth = getWidth();
        mBgHeight = getHeight();
        mIntrinsicWidth = mSvgLayerDrawable.getIntrinsicWidth();
        mIntrinsicHeight = mSvgLayerDrawable.getIntrinsicHeight();
        float scaleW = (mIsPreviewMode ? mBgWidth : mBgWidth - 80) / mIntrinsicWidth; //원본 사이즈 배경 이미지에 맞춤
        float scaleH = mBgHeight / mIntrinsicHeight;
        // With a 1080×1920 view and a 1000×1000 drawing, scaleW = 1000/1000 = 1.0 and scaleH =
        // 1.92, so the scale is 1.0.
        float scale = Math.min(scaleW, scaleH);

        if (mMatrix != null) {
            // For the example, dx = (1080 − 1000)/1.6 = 50 and dy = 920/1.6 = 575. The scale is
            // then applied around (675, 1200).
            float dx = (mBgWidth - mIntrinsicWidth) / mScaleThreshold;
            float dy = (mBgHeight - mIntrinsicHeight) / mScaleThreshold;
            mMatrix.postTranslate(dx, dy);
            mMatrix.postScale(scale, scale, mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
            mInitMatrix.set(mMatrix);

            SVGLayerDrawable d_ = mSvgLayerDrawable;
            Matrix drawMatrix = d_.matrix;
            drawMatrix.reset();
            // The drawable's current and initial matrices start equal to the view's fit, so they
            // stay in sync.
            drawMatrix.set(mMatrix);
            Matrix initialMatrix = d_.initialMatrix;
            initialMatrix.reset();
            initialMatrix.set(mMatrix);
            d_.invalidateSelf();
        }
        firstTime = false;
    }

    private boolean MoveToDiff(float deltaX, float deltaY) {
        mImageViewBound.set(0, 0, mIntrinsicWidth, mIntrinsicHeight);
        mMatrix.mapRect(mImageViewBound);

        // An axis is frozen once its leading edge has already passed the anchor in the direction
        // of the move.
        if (mImageViewBound.left >= mBgWidth / mScaleThreshold && deltaX > 0) {
            deltaX = 0;
        } else if (mImageViewBound.right <= mBgWidth / mScaleThreshold && deltaX < 0) {
            deltaX = 0;
        }

        if (mImageViewBound.bottom <= mBgHeight / mScaleThreshold && deltaY < 0) {
            deltaY = 0;
        } else if (mImageViewBound.top >= mBgHeight / mScaleThreshold && deltaY > 0) {
            deltaY = 0;
        }
        mMatrix.postTranslate(deltaX, deltaY);
        SVGLayerDrawable sVgLayerDrawable = mSvgLayerDrawable;
        if (sVgLayerDrawable != null) {
            sVgLayerDrawable.matrix.postTranslate(deltaX, deltaY);
            sVgLayerDrawable.invalidateSelf();
        }
        // Reports whether anything moved, so the caller knows whether to advance the previous
        // point.
        return !(deltaX == 0.0f && deltaY == 0.0f);
    }

    private float getScale() {
        return getMatrixValue(Matrix.MSCALE_X);
    }

    private float getMatrixValue(int index) {
        mMatrix.getValues(MATRIX_ARR);
        return MATRIX_ARR[index];
    }

    /**
     * Animates a fraction from 0 to 1 over 200 ms and blends the nine matrix values. Both matrices
     * are snapshotted at construction, so later changes to them are not seen.
     */
    public final class ScaleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        public final float[] startValues = new float[9];
        public final float[] endValues = new float[9];
        public final float[] currentValues = new float[9];

        public ScaleAnimator(Matrix startMatrix, Matrix endMatrix) {
            setFloatValues(new float[]{0.0f, 1.0f});
            setDuration(200);
            addUpdateListener(this);
            startMatrix.getValues(startValues);
            endMatrix.getValues(endValues);
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator anim) {
            try {
                if (mMatrix == null) {
                    return;
                }
                float fraction = ((Float) anim.getAnimatedValue()).floatValue();
                // Each value is recomputed from its start and end snapshots with the current
                // fraction.
                for (int i = 0; i < 9; i++) {
                    float v1 = startValues[i];
                    currentValues[i] = Interpolations.interpolate(endValues[i], v1, fraction, v1);
                }
                mMatrix.setValues(currentValues);
                setImageMatrix(mMatrix);

                SVGLayerDrawable d_ = mSvgLayerDrawable;
                Matrix m1 = mMatrix;
                // The drawable's matrix is overwritten with the animated one, so the two stay
                // identical.
                Matrix m2 = d_.matrix;
                m2.set(m1);
                if (!d_.locked) {
                    m2.getValues(d_.values);
                    // The detail level is ceil(10 × zoom), with a floor of 2 for results up to 3.
                    // For example, zoom 0.25 gives ceil(2.5) = 3, which becomes 2, and zoom 1.2
                    // gives 12.
                    int detailLevel = (int) (Math.ceil(10f * d_.values[0]));
                    if (detailLevel <= 3)
                        d_.detailLevel = 2;
                    else
                        d_.detailLevel = detailLevel;
                }
                d_.invalidateSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
   }

    /**
     * Returns the full display height, not the view's own height as the no-argument getHeight
     * does.
     */
    public int getHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the full display width in pixels.
     */
    public int getWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
