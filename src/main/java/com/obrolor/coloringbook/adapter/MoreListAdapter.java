/*
 * Shows a grid of remote images in cells of a given width and height with equal padding. Each
 * image is loaded through Glide from a URL that RequestClientFactory builds from the item's image
 * name. setItemCount copies in a new list and redraws. A tag label is shown only for items whose
 * tag is 1. A click on a cell passes that cell's MoreData to the listener set by
 * setOnItemClickListener.
 */
package com.obrolor.coloringbook.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.MoreData;

import java.util.ArrayList;
import java.util.List;

import state.AdState;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.MyArtPaintStatusItemViewHolder> {
    /**
     * Filled only by copying in setItemCount, so the caller's list stays separate.
     */
    private final List<MoreData> mMores = new ArrayList<>();
    private final Activity mContext;
    private final int childItemWidth;
    private final int childItemHeight;
    /**
     * Applied equally on all four sides of each cell when its holder is created.
     */
    private int padding;

    /**
     * May be null; until it is set, clicks do nothing. It is read at click time, so a listener set
     * after binding still receives clicks.
     */
    private OnItemClickListener onItemClickListener;

    public MoreListAdapter(Activity context, int width, int height, int p) {
        this.mContext = context;
        this.childItemWidth = width;
        this.childItemHeight = height;
        this.padding = p;
    }


    @Override
    public int getItemCount() {
        return this.mMores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyArtPaintStatusItemViewHolder holder, int position) {
        // The item view's tag carries the bound item.
        holder.itemView.setTag(mMores.get(position));
        holder.initItemView(this.mMores.get(position));
    }

    @NonNull
    @Override
    public MyArtPaintStatusItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyArtPaintStatusItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_info, parent, false));
    }

    public void setItemCount(List<MoreData> data) {
        this.mMores.clear();
        this.mMores.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MoreData data);
    }

    public class MyArtPaintStatusItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private final ImageView mPaintItemIv;
        private final View mItemView;

        public MyArtPaintStatusItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cell size is fixed here; the padding below sits inside it, so a 200-wide cell
            // with padding 10 leaves 180 for content.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = MoreListAdapter.this.childItemWidth;
            layoutParams.height = MoreListAdapter.this.childItemHeight;

            itemView.setPadding(padding, padding, padding, padding);

            this.mItemView = itemView;
            this.mPaintItemIv = itemView.findViewById(R.id.mPaintItemIv);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }

        public void initItemView(MoreData data) {
            //loading imageview
            String bgName = RequestClientFactory.getBaseImages(data.getImage());

            // The same placeholder shows while loading and after a failure; the listener returns
            // false, so Glide applies both itself.
            Glide.with(itemView).load(bgName).listener(new ImageLoadListener()).placeholder(R.drawable.more_item_placeholder).error(R.drawable.more_item_placeholder)
                    .transform(new RoundedCorners(AdState.cornerRadius))
                    .into(this.mPaintItemIv);

            // Only tag value 1 shows the label; any other value hides it, which also resets a
            // recycled holder.
            if (data.getTag() == 1) {
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures that bind's data, so a recycled
            // holder reports the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(data);
                    }
                }
            });
        }
    }
}
