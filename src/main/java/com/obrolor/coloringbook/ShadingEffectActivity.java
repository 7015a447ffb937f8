/*
 * Lets the user pick a shading color pair. Once the container has been laid out, layoutItems
 * places one ShadingEffectView per pair from ShadingColors in a three-column grid and marks the
 * current pair. Tapping an item moves the selection, updates the sample view and saves the pair
 * through ShadingColors. finish compares the saved pair with the one held when the screen opened
 * and posts a UIShadingColor event only if it changed.
 */
package com.obrolor.coloringbook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import com.obrolor.coloringbook.Views.ShadingEffectView;
import com.obrolor.coloringbook.item.ShadingColors;
import com.obrolor.coloringbook.item.ShadingPainter;
import com.obrolor.coloringbook.item.UIShadingColor;

import analytics.Analytics;
import app.util.AppUtils;

public class ShadingEffectActivity extends AppCompatActivity {
    public FrameLayout mShadingEffectContainer;
    private ShadingEffectView mSampleView;
    private int mColumnGap;
    /**
     * mUnitWidth, mItemWidth and mSpaceWidth hold pixel sizes converted from 10, 80 and 7 dp in
     * onCreate; each item view is mItemWidth plus mSpaceWidth square, with a radius of half
     * mItemWidth.
     */
    private int mUnitWidth;
    private int mItemWidth;
    private int mSpaceWidth;
    /**
     * The current painter's first and second colors, joined when the screen opens, so finish can
     * tell whether the choice changed.
     */
    private String colorString = "";
    private ViewTreeObserver.OnGlobalLayoutListener mMyOnGlobalLayoutListener;

    @Override
    public void finish() {
        ShadingPainter currentPainter = ShadingColors.Instance().getCurrentPainter(this);
        // Example: the screen opens with pair A+B and the user picks C+D, so the event is posted;
        // picking A+B again before leaving posts nothing.
        if (!colorString.equals(currentPainter.getFirst() + currentPainter.getSecond())) {
            EventBus.getDefault().post(new UIShadingColor(""));
        }
        super.finish();
    }

    public void layoutItems() {
        int columns = 3;
        int rows = 0;
        // Splits the leftover width into four equal gaps around three columns. Example: width 1080
        // px and mItemWidth 240 px give (1080 - 720) / 4 = 90 px. The extra shadow width isn't
        // counted, so it reaches into the gaps.
        mColumnGap = (mShadingEffectContainer.getWidth() - mItemWidth * columns) / (columns + 1);
        boolean isCurrentPaint = false;
        ShadingPainter currentPainter = ShadingColors.Instance().getCurrentPainter(this);

        for (int i = 0; i < ShadingColors.Instance().getList().size(); i++) {
            // Row-major placement: item 4 lands in column 1, row 1, at x = y = 90 + 330 = 420 px
            // with the numbers above.
            int xPos = mColumnGap + ((mItemWidth + mColumnGap) * (i % columns));
            int yPos = mColumnGap + ((mItemWidth + mColumnGap) * (i / columns));
            String colorStart = ShadingColors.Instance().getList().get(i).first;
            String colorEnd = ShadingColors.Instance().getList().get(i).second;

            ShadingEffectView shadingView = new ShadingEffectView(this, null);
            shadingView.setRadius(mItemWidth / 2);
            shadingView.setShadowWidth(mSpaceWidth);
            shadingView.setUnitWidth(mUnitWidth);

            int startColor = Color.parseColor(colorStart);
            int endColor = Color.parseColor(colorEnd);
            shadingView.setColors(startColor, endColor);

            // Colors match ignoring case, so "#ff0000" and "#FF0000" count as the same color.
            if (colorStart.equalsIgnoreCase(currentPainter.getFirst())
                    && colorEnd.equalsIgnoreCase(currentPainter.getSecond())) {
                isCurrentPaint = true;
                shadingView.setIsShowSelected(true);
            }

            // The view is added first because FrameLayout gives it layout params on addView; those
            // params are then resized and offset by margins.
            mShadingEffectContainer.addView(shadingView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shadingView.getLayoutParams();
            params.width = mItemWidth + mSpaceWidth;
            params.height = mItemWidth + mSpaceWidth;
            params.setMargins(xPos, yPos, 0, 0);
            shadingView.setLayoutParams(params);
            shadingView.setOnClickListener(new ItemClickListener(shadingView, colorStart, colorEnd));
        }

        // If no pair matches the saved one, the first child (rows is still 0) is marked selected
        // instead.
        if (!isCurrentPaint) {
            ShadingEffectView firstChild = (ShadingEffectView) mShadingEffectContainer.getChildAt(rows);
            firstChild.setIsShowSelected(true);
            firstChild.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_shadingeffect);

        mUnitWidth = AppUtils.dpToPx(this, 10.0F);
        mItemWidth = AppUtils.dpToPx(this, 80.0F);
        mSpaceWidth = AppUtils.dpToPx(this, 7.0F);

        mShadingEffectContainer = findViewById(R.id.shading_effect_container);
        mSampleView = findViewById(R.id.shading_effect_sample);

        ShadingPainter currentPainter = ShadingColors.Instance().getCurrentPainter(this);
        colorString = currentPainter.getFirst() + currentPainter.getSecond();

        // Item positions need the container's width, which isn't known until the first layout
        // pass, so layoutItems waits for a global layout callback.
        mMyOnGlobalLayoutListener = new GlobalLayoutListener();
        mShadingEffectContainer.getViewTreeObserver().addOnGlobalLayoutListener(mMyOnGlobalLayoutListener);

        findViewById(R.id.shading_effect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ShadingEffectActivity.this.finish();
            }
        });
    }

    public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public final void onGlobalLayout() {
            ShadingEffectActivity myShadingEffectActivity = ShadingEffectActivity.this;
            myShadingEffectActivity.layoutItems();
            // Removing the listener keeps later layout passes from adding another set of items.
            myShadingEffectActivity.mShadingEffectContainer.getViewTreeObserver().removeOnGlobalLayoutListener(myShadingEffectActivity.mMyOnGlobalLayoutListener);
        }
    }

    public final class ItemClickListener implements View.OnClickListener {
        public final ShadingEffectView itemView;
        public final String firstColor;
        public final String secondColor;

        public ItemClickListener(ShadingEffectView itemView, String firstColor, String secondColor) {
            this.itemView = itemView;
            this.firstColor = firstColor;
            this.secondColor = secondColor;
        }

        @Override
        public final void onClick(View v) {
            ShadingEffectActivity activity = ShadingEffectActivity.this;
            // Clears every selected child before marking the tapped one, so only one stays
            // selected.
            for (int i = 0; i < activity.mShadingEffectContainer.getChildCount(); i++) {
                ShadingEffectView currentChild = (ShadingEffectView) activity.mShadingEffectContainer.getChildAt(i);
                if (currentChild.isShowSelected) {
                    currentChild.setIsShowSelected(false);
                    currentChild.invalidate();
                }
            }
            itemView.setIsShowSelected(true);

            int[] colors = itemView.getColor();
            activity.mSampleView.setColors(colors[0], colors[1]);
            activity.mSampleView.invalidate();
            itemView.invalidate();

            // Saving here makes getCurrentPainter in finish return this pair.
            ShadingColors.Instance().setShadingColors(activity, firstColor, secondColor);
            Analytics.instance.logEvent("game_mosic_change");
        }
    }
}
