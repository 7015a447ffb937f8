/*
 * Drives the color palette of the game screen. mColorList holds one ColorItem per swatch in
 * display order, and mHolderMap maps each bound color string to the holder showing it. A tap
 * selects that color and reports it through GameActivity.onColorPicked. finishedColor marks a
 * color done in the shared ColorStore and calls its holder's finish, which reports through
 * GameActivity.onColorFinished either at once or after a Lottie animation. realDeletePickColor
 * moves a finished color to the end and may auto-select another. The finish listener reaches the
 * holders only through onBindViewHolder, and clear must be the last call because it nulls the list
 * and map that the other methods read.
 */
package com.obrolor.coloringbook.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import state.AdState;


import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.obrolor.coloringbook.GameActionListener;
import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.GameCallbackAdapter;
import com.obrolor.coloringbook.Views.ColorPickView;
import com.obrolor.coloringbook.item.ColorPickItemMsg;
import com.obrolor.coloringbook.svg.ColorStore;
import com.obrolor.coloringbook.svg.SvgDocument.ColorItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.ColorFinishCallback;
import listeners.ColorPickListener;

import app.util.PrefsStore;
import app.util.SoundPlayer;

public class ColorPickAdapter extends RecyclerView.Adapter<ColorPickAdapter.ColorPickViewHolder> implements View.OnClickListener {

    /**
     * Created with the adapter through Handler's no-argument constructor, so it runs on the Looper
     * of the creating thread. It receives the delayed WHAT_FINISH message from finish, hides and
     * empties the animation container, then reports the color.
     */
    public final class FinishHandler extends Handler {

        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);

            if (message.what == WHAT_FINISH) {
                if (ColorPickAdapter.this.mFinishListener != null) {
                    ColorPickItemMsg msg = (ColorPickItemMsg) message.obj;
                    FrameLayout lottieContainer = msg.getLottieContainer();
                    lottieContainer.removeAllViews();
                    lottieContainer.setVisibility(8);
                    ColorFinishCallback mFinishListener =
                            ColorPickAdapter.this.mFinishListener;
                    String color = msg.getColor();
                    // The finish listener must be a GameActionListener, or this cast throws
                    // ClassCastException.
                    GameActivity.onColorFinished(((GameActionListener) mFinishListener).activity, color);
                }
            }
        }
    }

    private static final int WHAT_FINISH = 1;
    private ColorPickListener mColorPickListener;
    private List<ColorItem> mColorList = new ArrayList<>();
    private Context mContext;
    private Map<String, ColorPickViewHolder> mHolderMap = new HashMap<>();

    private ColorFinishCallback mFinishListener;

    /**
     * Inclusive adapter-position range set by setFirstLastPosition. finishedColor animates only
     * colors inside it; until that setter is called, positions 0 through 6 count.
     */
    private int mFirstPosition = 0;
    private int mLastPosition = 6;

    /**
     * Checks every unfinished item: the ones whose color matches str case-insensitively are
     * selected, and the rest are deselected. Finished items keep their flags. If no unfinished
     * item matches, nothing is reported or redrawn. With duplicate matches, all of them stay
     * selected but the index of the last one is reported.
     */
    private void notifyColorItemSelected(String str) {
        boolean colorapply = false;
        int i = 0;
        int selectedIndex = -1;
        while (i < this.mColorList.size()) {
            if (!this.mColorList.get(i).finished) {
                if (this.mColorList.get(i).color.equalsIgnoreCase(str)) {
                    this.mColorList.get(i).selected = true;
                    this.mColorList.get(i).finished = false;
                    selectedIndex = i;
                    colorapply = true;
                } else {
                    this.mColorList.get(i).selected = false;
                }
            }
            i++;
        }
        if (!colorapply) {
            return;
        }
        if (this.mColorPickListener != null) {
            // The pick listener must be a GameCallbackAdapter. Its activity receives the color,
            // the matched index and true.
            GameActivity.onColorPicked(((GameCallbackAdapter) this.mColorPickListener).activity, str, selectedIndex, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Kept here and copied into mFinishListener each time a holder binds, so finish and
     * FinishHandler see it only after some row has been bound.
     */
    public void addColorPickFinishedListener(ColorFinishCallback   colorPickFinishedListener) {
        this.mColorPickFinishedListener = colorPickFinishedListener;
    }

    public void addColorPickListener(ColorPickListener   colorPickListener) {
        this.mColorPickListener = colorPickListener;
    }

    /**
     * Also empties the shared ColorStore's colors and records and nulls its static instance.
     * Afterwards the list and map are null, so no other method of this adapter may be called.
     */
    public void clear() {
        if (this.mColorList != null) {
            this.mColorList.clear();
            this.mColorList = null;
        }

        if (this.mHolderMap != null) {
            this.mHolderMap.clear();
            this.mHolderMap = null;
        }
        this.mContext = null;
        this.mColorPickListener = null;
        this.mColorPickFinishedListener = null;
        ColorStore colorStore = ColorStore.getInstance();
        colorStore.colors.clear();
        colorStore.colorRecords.clear();
        ColorStore.instance = null;
    }

    /**
     * Returns at once if ColorStore already marks str finished, so a repeated call does nothing.
     * Otherwise it finds str's index in mColorList, or -1, and takes str's holder out of
     * mHolderMap. Vibration, sound, the ColorStore update and the finish call all happen only when
     * a holder was bound.
     */
    public void finishedColor(String str) {
        int i = 0;
        int index = 0;
        ColorStore colorStore = ColorStore.getInstance();
        boolean finished = false;
        while (true) {
            if (i >= colorStore.colors.size()) {
                break;
            }
            if (((ColorItem) colorStore.colors.get(i)).color.equalsIgnoreCase(str) && ((ColorItem) colorStore.colors.get(i)).finished) {
                finished = true;
                break;
            }
            i++;
        }
        if (finished) {
            return;
        }
        while (true) {
            if (index >= this.mColorList.size()) {
                index = -1;
                break;
            } else if (str.equalsIgnoreCase(this.mColorList.get(index).color)) {
                break;
            } else {
                index++;
            }
        }

        ColorPickViewHolder colorPickViewHolder = mHolderMap.remove(str);
        if (colorPickViewHolder != null) {
            // Vibration defaults to on when the preference has never been saved.
            if (PrefsStore.getBoolean(mContext, "p_vibrator_open", true)) {
                ((Vibrator) mContext.getSystemService("vibrator")).vibrate(50);
            }
            SoundPlayer.instance.play();
            ColorStore colorStore2 = ColorStore.getInstance();
            int j = 0;
            while (true) {
                if (j < colorStore2.colors.size()) {
                    if (((ColorItem) colorStore2.colors.get(j)).color.equalsIgnoreCase(str)) {
                        ((ColorItem) colorStore2.colors.get(j)).finished = true;
                        break;
                    }
                    j++;
                } else {
                    break;
                }
            }

            // Example with the default range 0 to 6: index 9 or -1 finishes without animation,
            // while index 4 animates only if AdState.enabled is true and AdState.suspended is
            // false.
            if (index < this.mFirstPosition || index > this.mLastPosition) {
                colorPickViewHolder.finish(str, false);
            } else {
                colorPickViewHolder.finish(str, AdState.enabled && !AdState.suspended);
            }
        }
    }

    public int getItemCount() {
        return this.mColorList.size();
    }

    public boolean hasBindView(String str) {
        return this.mHolderMap.containsKey(str);
    }

    /**
     * Unlike refreshColorList, this neither redraws nor clears the first item's finished flag. A
     * null or empty list keeps the old items.
     */
    public void initColorList(List<ColorItem> list) {
        if (list != null && list.size() > 0) {
            this.mColorList.clear();
            this.mColorList.addAll(list);
            this.mColorList.get(0).selected = true;
        }
    }

    public void onClick(View view) {
        // The tag is the position stored in onBindViewHolder.
        int intValue = (Integer) view.getTag();
        notifyColorItemSelected(mColorList.get(intValue).color);
    }

    /**
     * Selects only the first match and leaves the other items' selected flags as they are. Unlike
     * notifyColorItemSelected, it reports nothing to the listener.
     */
    public void pickColor(String str) {
        for (int i = 0; i < this.mColorList.size(); i++) {
            if (this.mColorList.get(i).color.equalsIgnoreCase(str)) {
                this.mColorList.get(i).selected = true;
                this.mColorList.get(i).finished = false;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the first matching item, removes it, and appends the copy marked finished and
     * unselected. If auto switch is on (the default), it counts unfinished items. When the removed
     * index equals that count, the item before it is picked; when the index is smaller, the item
     * that slid into its slot is picked. Example: A,B,C,D all unfinished; removing B (index 1)
     * gives A,C,D,B and a count of 3, so C at index 1 is picked with true. Removing D (index 3)
     * gives a count of 3, so C at index 2 is picked with false.
     */
    public void realDeletePickColor(String str) {
        int find_color = -1;
        ColorItem colorItem = new ColorItem();
        int i = 0;
        while (true) {
            if (i >= this.mColorList.size()) {
                break;
            }
            ColorItem colorItem2 = this.mColorList.get(i);
            if (colorItem2.color.equalsIgnoreCase(str)) {
                find_color = i;
                colorItem.color = colorItem2.color;
                colorItem.selected = colorItem2.selected;
                colorItem.number = colorItem2.number;
                colorItem.finished = colorItem2.finished;
                this.mColorList.remove(i);
                break;
            }
            i++;
        }

        if (find_color < 0) {
            return;
        }
        // move the finished color to end
        colorItem.finished = true;
        colorItem.selected = false;
        this.mColorList.add(colorItem);
        // Signals the removal at the old index and the insertion at the new last index.
        notifyItemRemoved(find_color);
        notifyItemRangeInserted(this.mColorList.size() - 1, 1);
        if (!PrefsStore.getBoolean(mContext, "p_auto_switch_color", true)) {
            notifyDataSetChanged();
            return;
        }

        int count = 0;
        for (int j = 0; j < this.mColorList.size(); j++) {
            if (!this.mColorList.get(j).finished) {
                count++;
            }
        }
        if (find_color == count) {
            int previous = find_color - 1;
            if (previous >= 0 && previous < count) {
                ColorPickListener mColorPickListener2 =
                        this.mColorPickListener;
                String str2 = mColorList.get(previous).color;
                GameActivity.onColorPicked
                        (((GameCallbackAdapter) mColorPickListener2).activity, str2, previous,
                                false);
                this.mColorList.get(previous).selected = true;
                this.mColorList.get(previous).finished = false;
            }
        } else if (find_color < count) {
            ColorPickListener mColorPickListener3 =
                    this.mColorPickListener;
            String str3 = mColorList.get(find_color).color;
            GameActivity.onColorPicked
                    (((GameCallbackAdapter)
                                    mColorPickListener3).activity, str3, find_color,
                            true);
            this.mColorList.get(find_color).selected = true;
            this.mColorList.get(find_color).finished = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list, forces the first item to be unfinished and selected, and returns its
     * color, or an empty string when the list is empty. A null or empty argument keeps the current
     * items but still redraws and returns the current first color.
     */
    public String refreshColorList(List<ColorItem> list) {
        if (list != null && list.size() > 0) {
            mColorList.clear();
            mColorList.addAll(list);
            mColorList.get(0).finished = false;
            mColorList.get(0).selected = true;
        }
        notifyDataSetChanged();

        String str = "";
        return mColorList.size() > 0 ? mColorList.get(0).color : str;
    }

    private ColorFinishCallback mColorPickFinishedListener;

    private final FinishHandler asHandler = new FinishHandler();

    public ColorPickAdapter(Context context) {
        this.mContext = context;
    }

    public void setFirstLastPosition(int firstPosition, int lastPosition) {
        this.mFirstPosition = firstPosition;
        this.mLastPosition = lastPosition;
    }

    public void onBindViewHolder(@NonNull ColorPickViewHolder colorPickViewHolder, int position) {
        ColorItem colorItem = this.mColorList.get(position);
        // Rows with an empty color string are not bound and are not tracked in mHolderMap.
        if (colorItem != null && !colorItem.color.equals("")) {
            colorPickViewHolder.setColorItem(colorItem);
            // A recycled holder no longer stands for the color it showed before.
            this.mHolderMap.values().remove(colorPickViewHolder);
            this.mHolderMap.put(colorItem.color, colorPickViewHolder);
            colorPickViewHolder.itemView.setTag(Integer.valueOf(position));
            colorPickViewHolder.setFinishListener(this.mColorPickFinishedListener);
            colorPickViewHolder.itemView.setOnClickListener(this);
        }
    }

    @NonNull
    public ColorPickViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ColorPickViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(2131558537, viewGroup, false));
    }

    public class ColorPickViewHolder extends RecyclerView.ViewHolder {
        public ColorItem fillColor;
        private final ColorPickView mColorItem;
        private final FrameLayout mLottieContainer;

        /**
         * Builds a new animation view from the p.json asset on every call. It adds a color value
         * callback for each layer path under S1 through S14; these callbacks are created without a
         * value.
         */
        public LottieAnimationView createNewLottie() {
            LottieAnimationView lottieAnimationView =
                    new LottieAnimationView(mLottieContainer.getContext());
            lottieAnimationView.setAnimation("p.json");
            for (int i = 1; i <= 14; i++) {
                lottieAnimationView.addValueCallback(new KeyPath("S" + i, "**"), LottieProperty.COLOR, new LottieValueCallback<Integer>() {
                });
            }
            return lottieAnimationView;
        }

        /**
         * With animate false, it reports the finish immediately, but only if a finish listener has
         * been set. Otherwise it shows the container, adds a new animation that plays once, and
         * schedules WHAT_FINISH 300 ms later. FinishHandler then clears the container and reports,
         * whether or not the animation has ended.
         */
        public void finish(String str, boolean animate) {
            if (!animate) {
                if (ColorPickAdapter.this.mFinishListener != null) {
                    GameActivity.onColorFinished(((GameActionListener) ColorPickAdapter.this.mFinishListener).activity, str);
                }
                return;
            }
            this.mLottieContainer.setVisibility(0);
            LottieAnimationView createNewLottie = createNewLottie();
            this.mLottieContainer.addView(createNewLottie);
            createNewLottie.addAnimatorListener(new AnimatorListenerAdapter() {

                public final void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                }

                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                }

                public final void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // Hides the swatch while the animation plays. setColorItem makes it visible
                    // again on the next bind.
                    ColorPickViewHolder.this.mColorItem.setVisibility(8);
                    ColorPickViewHolder.this.mLottieContainer.setVisibility(0);
                }
            });
            Message msg = Message.obtain();
            msg.what = WHAT_FINISH;
            msg.obj = new ColorPickItemMsg(str, this.mLottieContainer);
            ColorPickAdapter.this.asHandler.sendMessageDelayed(msg, 300);
            createNewLottie.setRepeatCount(0);
            createNewLottie.playAnimation();
        }

        /**
         * Swatches whose color is empty or a bare "#" are made visible, but their number, finish
         * state and color are not updated. An unfinished, selected swatch cancels any running
         * animation and animates its border width from 0 to the view's inset over 256 ms.
         * Unselected or finished swatches cancel the animation and drop the selection.
         */
        public void setColorItem(ColorItem colorItem) {
            this.fillColor = colorItem;
            if (this.fillColor == null) {
                return;
            }

            this.mColorItem.setVisibility(0);
            String str = this.fillColor.color;
            if (str != null && !"".equals(str) && !"#".equals(this.fillColor.color)) {
                this.mColorItem.setNumText(this.fillColor.number);
                this.mColorItem.setHasFinish(this.fillColor.finished);
                this.mColorItem.setBrushColor(Color.parseColor(this.fillColor.color));
            if (!this.fillColor.finished) {
                    if (this.fillColor.selected) {
                        ColorPickView colorPickView =
                                this.mColorItem;
                        if (colorPickView.selectionAnimator != null) {
                            colorPickView.selectionAnimator.cancel();
                        }
                        colorPickView.selectedBorderWidth = colorPickView.inset;
                        float f = colorPickView.selectedBorderWidth;
                        colorPickView.selected = true;
                        colorPickView.selectionAnimator = ValueAnimator.ofFloat(new float[] { 0.0f, f });
                        colorPickView.selectionAnimator.addUpdateListener(new ColorPickAnimatorListener(colorPickView));
                        colorPickView.selectionAnimator.addListener(colorPickView.new SelectionAnimatorListener());
                        colorPickView.selectionAnimator.setDuration(256);
                        colorPickView.selectionAnimator.start();
                        colorPickView.invalidate();
                    } else {
                        ColorPickView colorPickView2 = this.mColorItem;
                        if (colorPickView2.selectionAnimator != null) {
                            colorPickView2.selectionAnimator.cancel();
                        }
                        colorPickView2.selected = false;
                        colorPickView2.invalidate();
                    }
                } else {
                    ColorPickView colorPickView3 = this.mColorItem;
                    if (colorPickView3.selectionAnimator != null) {
                        colorPickView3.selectionAnimator.cancel();
                    }
                    colorPickView3.selected = false;
                    colorPickView3.invalidate();
                }
            }
        }

        /**
         * Writes the field shared by the whole adapter, so every holder uses the most recently set
         * listener.
         */
        public void setFinishListener(ColorFinishCallback   colorPickFinishedListener) {
            ColorPickAdapter.this.mFinishListener = colorPickFinishedListener;
        }

        public ColorPickViewHolder(View view) {
            super(view);
            this.mColorItem = view.findViewById(2131363013);
            this.mLottieContainer = view.findViewById(2131362416);
        }
    }
}
