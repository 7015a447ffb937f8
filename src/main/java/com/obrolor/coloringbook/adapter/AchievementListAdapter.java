/*
 * Feeds a RecyclerView with one row per stored achievement. onCreateViewHolder inflates the row,
 * onBindViewHolder hands the position to the holder, and initItemUI looks up the row's views and
 * passes them to an AchievementBinder. When the binder reports a claim through its listener, claim
 * saves the achievement, credits the reward and redraws the list. setItems replaces the contents
 * without notifying the adapter, so callers must trigger a refresh after it.
 */
package com.obrolor.coloringbook.adapter;

import common.DensityUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.achievement.AchievementBinder;

import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import java.util.ArrayList;
import java.util.List;

public class AchievementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Rows in display order. setItems copies into this list, so the caller's list object is not
     * kept.
     */
    private List<Achievement> mAchievement = new ArrayList<>();

    public class AchievementViewHolder extends RecyclerView.ViewHolder {
        private View mView;

        public AchievementViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mView = itemView;
        }

        /**
         * Binding is done by the outer adapter, which holds the activity and the list; the holder
         * only keeps its inflated row view.
         */
        public void initView(int position) {
            initItemUI(position, this.mView);
        }
    }

    public AchievementListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Persists the achievement, credits quantity of the reward type as the popup does (type 1
     * hints, 2 buckets, 3 diamonds) and redraws every row.
     */
    private void claim(Achievement achievement, int quantity, int type) {
        // Saved before any crediting, so the record is stored even when type is none of 1 to 3, in
        // which case no asset changes.
        ObjectBox.putData(Achievement.class, achievement);
        if (type == 1) {
            UserAssetsBox.updateHint(quantity);
        } else if (type == 2) {
            UserAssetsBox.updateBucket(quantity);
        } else if (type == 3) {
            UserAssetsBox.updateDiamond(quantity);
        }
        // Redraws all rows so the claimed row binds again from the stored data.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's eight child views on every bind and builds a fresh AchievementBinder each
     * time. Its ClaimListener sends claims back to claim, passing the binder's two ints as
     * quantity and reward type.
     */
    private void initItemUI(int position, View view) {
        ImageView imageView = (ImageView) view.findViewById(2131363016);
        TextView textView = (TextView) view.findViewById(2131363017);
        TextView textView2 = (TextView) view.findViewById(2131363021);
        TextView textView3 = (TextView) view.findViewById(2131363018);
        ProgressBar progressBar = (ProgressBar) view.findViewById(2131363020);
        TextView textView4 = (TextView) view.findViewById(2131363019);
        TextView textView5 = (TextView) view.findViewById(2131363014);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(2131363015);
        // The row shows what DensityUtils.getAchievement returns for this entry's aid, so the
        // stored list only decides order and count.
        Achievement achievement = DensityUtils.getAchievement(this.mAchievement.get(position).getAid());
        AchievementBinder achievementBinder = new AchievementBinder(this.activity);
        achievementBinder.bindAchievement(achievement, imageView, textView, textView2, textView3, textView4, textView5, frameLayout, progressBar, new AchievementBinder.ClaimListener() { 
            @Override 
            public final void onClaim(Achievement achievement, int first, int second) {
                AchievementListAdapter.this.claim(achievement, first, second);
            }
        });
    }

    @Override 
    public int getItemCount() {
        return this.mAchievement.size();
    }

    @Override 
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((AchievementViewHolder) viewHolder).initView(position);
    }

    @Override 
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the row's layout params resolve.
        return new AchievementViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558718, viewGroup, false));
    }

    public void setItems(List<Achievement> list) {
        // An empty list leaves no rows.
        this.mAchievement.clear();
        this.mAchievement.addAll(list);
    }
}
