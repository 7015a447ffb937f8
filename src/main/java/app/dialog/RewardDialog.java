/*
 * Shows and grants a list of reward items. onCreate reads doubled, cancelable and skipRewards, and
 * dismiss reads resultListener, so these must be set before the dialog is first shown. onCreate
 * credits each item to UserAssetsBox by type, then adds an amount badge with an icon to the
 * rewards container. Each dismissal, from the backdrop, the skip link or elsewhere, reports status
 * 0 to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import callback.ClaimCallback;
import org.greenrobot.eventbus.EventBus;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.item.DataResponseEvent;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.sign.AssetsItem;

import java.util.ArrayList;
import java.util.List;

public final class RewardDialog extends Dialog {
    public final Context context;
    /**
     * Items to grant; when null, nothing is granted or shown.
     */
    public final List<AssetsItem> items;
    public LinearLayout rewardContainer;
    /**
     * Called with (0, false) on every dismiss when set.
     */
    public ClaimCallback resultListener;
    /**
     * When true, each quantity is doubled before it is granted and displayed.
     */
    public boolean doubled = false;
    /**
     * Always true, so onCreate always credits the items it shows.
     */
    public final boolean autoApply = true;
    /**
     * Mirrors setCancelable; onCreate reads it to decide whether a backdrop tap closes the dialog.
     */
    public boolean cancelable = true;
    /**
     * When true, onCreate neither grants nor displays the items.
     */
    public boolean skipRewards = false;

    public RewardDialog(@NonNull Context context, ArrayList assetsItems) {
        super(context, R.style.no_title_dialog);
        this.context = context;
        doubled = false;
        items = assetsItems;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        ClaimCallback cb = this.resultListener;
        if (cb != null) {
            // Status 0 is sent on every dismissal, whichever control closed the dialog.
            cb.onResult(0, false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_reward);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rewardContainer = (LinearLayout) findViewById(R.id.rewardsContainer);
        TextView secondTitle = (TextView) findViewById(R.id.second_title);
        secondTitle.setVisibility(View.GONE);
        View bgView = findViewById(R.id.bgView);
        // Alpha 80 of 255 leaves the backdrop mostly transparent.
        bgView.getBackground().setAlpha(80);
        // The listener is attached only if cancelable was true when onCreate ran; a later
        // setCancelable(false) leaves an attached listener in place.
        if (cancelable) {
            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dismiss();
                }
            });
        }

        TextView skipBtn = (TextView) findViewById(R.id.skipBtn);
        // ORing UNDERLINE_TEXT_FLAG into the existing flags underlines the skip text while keeping
        // its other paint flags.
        skipBtn.getPaint().setFlags(skipBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Skip closes the dialog regardless of cancelable.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

        // Dialog runs onCreate once per instance, on first show, so each item is credited once
        // even if the dialog is shown again.
        if (items != null && !skipRewards) {

            for (AssetsItem item : items) {
                try {

                    // Example: quantity 5 with doubled set gives 10, displayed as "+10 ".
                    int reward = doubled ? item.getQuantity() * 2 : item.getQuantity();

                    if (autoApply) {
                        // Type 1 goes to hints, 2 to buckets, 3 to diamonds and 4 to gold; any
                        // other type is displayed but not credited.
                        switch (item.getType()) {
                            case 1:
                                UserAssetsBox.updateHint(reward);
                                break;
                            case 2:
                                UserAssetsBox.updateBucket(reward);
                                break;
                            case 3:
                                UserAssetsBox.updateDiamond(reward);
                                // Diamond grants also post two DataResponseEvents with null data
                                // on the default EventBus, under the category banner and explore
                                // keys.
                                EventBus dispatcher = EventBus.getDefault();
                                dispatcher.post(new DataResponseEvent("com.receive.category.banner.data", null));
                                dispatcher = EventBus.getDefault();
                                dispatcher.post(new DataResponseEvent("com.receive.explore.data", null));
                                break;
                            case 4:
                                UserAssetsBox.updateGold(reward);
                                break;
                            default:
                                break;
                        }
                    }

                    int textPadding = 5;

                    LinearLayout container = new LinearLayout(context);
                    container.setBackgroundResource(R.drawable.shape_dialog_reward);

                    TextView amountView = new TextView(context);
                    amountView.setText(String.format("+%s ", reward));
                    amountView.setTextColor(context.getResources().getColor(R.color.white));
                    amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_middle_text_32));
                    amountView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

                    Drawable drawable;

                    // The icon mapping differs from the grant switch: type 1 shows the coin, 2 the
                    // bucket, and every other type, 3 and 4 included, the diamond.
                    switch (item.getType()) {
                        case 1:
                            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_coin_white, null);
                            break;
                        case 2:
                            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_bucket_white, null);
                            break;
                        default:
                            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_diamond_white, null);
                            break;
                    }

                    // A missing drawable leaves plain text; otherwise bounds are set to its
                    // minimum size, which setCompoundDrawables needs, and it is placed above the
                    // number.
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        amountView.setCompoundDrawablePadding(textPadding);
                        amountView.setCompoundDrawables(null, drawable, null, null);
                    }

                    amountView.setGravity(Gravity.CENTER);

                    // -2 is WRAP_CONTENT; the 70 and 40 pixel margins pad the amount inside its
                    // background.
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
                    containerParams.setMargins(70, 40, 70, 40);
                    container.addView(amountView, containerParams);

                    // The badge is added only when the container view was found; the grant above
                    // has already happened either way.
                    if (rewardContainer != null) {
                        LinearLayout.LayoutParams lavLp = new LinearLayout.LayoutParams(-2, -2);
                        lavLp.setMargins(20, 0, 20, 0);
                        rewardContainer.addView(container, lavLp);
                    }
                } catch (Exception e) {
                    // An exception on one item is printed and the loop moves on; anything already
                    // credited for that item stays credited.
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public final void setCancelable(boolean cancelable) {
        // Keeps the field in step so onCreate sees the same cancelable state as Dialog.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }
}
