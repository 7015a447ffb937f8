/*
 * Shows the user's paintings as a grid of square cells, each with its saved picture and either a
 * completed mark or a progress percentage. setItemCount copies new data in and redraws the whole
 * grid. One shared click listener re-reads the tapped item from the database. If the item is gone,
 * the listener deletes its like record and posts a refresh event; otherwise it opens a confirm
 * dialog. The dialog's onDelete callback reloads the in-progress or completed list, chosen by
 * isProgress.
 */
package com.obrolor.coloringbook.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;

import helper.PaintingHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import listener.ArtDialogListener;

import state.AdState;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.AppUtils;
import app.util.PrefsStore;

public class MineTabListAdapter extends RecyclerView.Adapter<MineTabListAdapter.MyArtPaintStatusItemViewHolder> {
    private final Activity mContext;
    private final int childItemWidth;
    /**
     * Picks which database list onDelete reloads; setSelectProgressList changes it without
     * redrawing.
     */
    private boolean isProgress;
    /**
     * Not final because onDelete replaces it with the list returned by SQLUtils, which later
     * setItemCount calls then clear and refill.
     */
    private List<PaintingStatusItem> mPaintStatusItemList = new ArrayList<>();

    public MineTabListAdapter(Activity context, int childItemWidth, boolean isProgress) {
        this.mContext = context;
        this.isProgress = isProgress;
        this.childItemWidth = childItemWidth;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list is reloaded in a different
        // order.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.mPaintStatusItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyArtPaintStatusItemViewHolder holder, int position) {
        holder.initItemView(this.mPaintStatusItemList.get(position));
    }

    @NonNull
    @Override
    public MyArtPaintStatusItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyArtPaintStatusItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_list, parent, false));
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show; an empty list empties the grid.
     */
    public void setItemCount(List<PaintingStatusItem> data) {
        this.mPaintStatusItemList.clear();
        this.mPaintStatusItemList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setSelectProgressList(boolean isProgress) {
        this.isProgress = isProgress;
    }

    public class MyArtPaintStatusItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mCompleted;
        private final View mItemView;
        private final ImageView mPaintItemIv;
        private final RelativeLayout mPercent;
        private final TextView mPercentLabel;

        public MyArtPaintStatusItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Width and height get the same value, which makes each cell square, e.g. 300 × 300
            // for a childItemWidth of 300.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = MineTabListAdapter.this.childItemWidth;
            layoutParams.height = MineTabListAdapter.this.childItemWidth;
            this.mItemView = itemView;
            this.mPercent = itemView.findViewById(R.id.mPercent);
            this.mCompleted = itemView.findViewById(R.id.mCompleted);
            this.mPaintItemIv = itemView.findViewById(R.id.mPaintItemIv);
            this.mPercentLabel = itemView.findViewById(R.id.mPercentLabel);
            // This list never shows the video icon or the tag label, so both are hidden once per
            // holder.
            itemView.findViewById(R.id.ivVideo).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
        }

        public void initItemView(PaintingStatusItem data) {
            boolean watermark = true;
            String paintingPath = PaintingHelper.getPaintingPath(MineTabListAdapter.this.mContext, data.getItemId());
            // Skipping the memory and disk caches reloads the file at the same path on every bind,
            // so an edited painting shows its latest state; a missing file shows the loading
            // image.
            Glide.with(this.mItemView).load(paintingPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new RoundedCorners(AdState.cornerRadius)).error(R.mipmap.background_loading_plane).into(this.mPaintItemIv);
            // For an item id of 42 the key is "42_watermark"; it is set to true on every bind.
            String key = data.getItemId() + "_watermark";
            PrefsStore.putBoolean(MineTabListAdapter.this.mContext, key, watermark);

            // The comparison ignores case, so "Completed" also counts as finished.
            if (data.getStatus().equalsIgnoreCase("completed")) {
                this.mPercentLabel.setVisibility(View.GONE);
                this.mCompleted.setVisibility(View.VISIBLE);
            } else {
                this.mPercentLabel.setVisibility(View.VISIBLE);
                this.mCompleted.setVisibility(View.GONE);
                this.mPercentLabel.setBackgroundResource(android.R.color.transparent);
                // When percent is 0 or less the label is emptied, also on a recycled holder.
                if (data.getPercent() > 0) this.mPercentLabel.setText(data.getPercent() + "%");
                else this.mPercentLabel.setText("");
            }

            // The bound item rides on the view's tag, which lets one shared listener serve every
            // cell.
            this.mPaintItemIv.setTag(data);
            this.mPaintItemIv.setOnClickListener(mOnClickListener);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The tag holds the item as of the last bind, so the database is queried for its
            // current state.
            PaintingStatusItem item = (PaintingStatusItem) v.getTag();
            PaintingStatusItem paintingStatusItem = SQLUtils.queryPaintingItem(item.getItemId());
            // The painting no longer exists in the database, so its like entry is deleted and the
            // refresh event asks listeners to reload instead of opening a dialog.
            if (paintingStatusItem == null) {
                SQLUtils.deletePaintItemLike(item.getItemId());
                AppUtils.postDataResponseEvent("com.receive.refreash.myart.fragment");
                return;
            }
            // The boolean tells the dialog whether the painting is finished.
            AppUtils.showConfirmDialog(MineTabListAdapter.this.mContext, paintingStatusItem.getItemId(), paintingStatusItem.getStatus().equalsIgnoreCase("completed"), artDialogListener);
        }
    };

    private ArtDialogListener artDialogListener = new ArtDialogListener() {
        @Override
        public final void onDelete() {
            // The old list is cleared, then replaced by a fresh query chosen by isProgress, and
            // the whole grid is redrawn.
            MineTabListAdapter.this.mPaintStatusItemList.clear();
            if (MineTabListAdapter.this.isProgress) {
                MineTabListAdapter.this.mPaintStatusItemList = SQLUtils.getInProgressList();
            } else {
                MineTabListAdapter.this.mPaintStatusItemList = SQLUtils.getCompletedList();
            }

            MineTabListAdapter.this.notifyDataSetChanged();
        }
    };
}
