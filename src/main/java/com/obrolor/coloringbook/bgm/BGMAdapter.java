/*
 * Shows background-music tracks in a RecyclerView and turns a row tap into a preview. Each bind
 * sets the row's name, styles it as selected when its position equals selectPosition, and attaches
 * a click handler that reaches the owning MusicSelectDialog through the listener. The handler
 * records the item on the dialog, shows the confirm button, moves the highlight, and sends a stop
 * or play command to PlayingMusicServices.
 */
package com.obrolor.coloringbook.bgm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.item.BGMItem;

import java.util.ArrayList;
import java.util.List;

public class BGMAdapter extends RecyclerView.Adapter<BGMAdapter.BGMViewHolder> {
    private Context context;
    private List<BGMItem> mItems = new ArrayList<>();
    /**
     * -1 means no row is selected, so no row gets the selected style until a tap sets this.
     */
    private int selectPosition = -1;
    private OnItemClickListener itemClickListener;

    public BGMAdapter(Context context) {
        this.context = context;
    }

    @Override public int getItemCount() {
        return mItems.size();
    }

    @NonNull @Override public BGMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558490, parent, false);
        return new BGMViewHolder(v);
    }

    @Override public void onBindViewHolder(@NonNull BGMViewHolder holder, int position) {
        holder.initView(position);
    }

    public int getSelectPosition() {
        return this.selectPosition;
    }

    public void setBGMItems(List<BGMItem> items) {
        // Keeps the caller's list as it is and does not notify the view, so set it before the
        // adapter is attached or refresh afterwards.
        this.mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Declares no methods; the row click handler casts the listener to DialogItemClickListener, so
     * that is the only type that works here.
     */
    public interface OnItemClickListener {
    }

    public class BGMViewHolder extends RecyclerView.ViewHolder {
        private ImageView btnPlay;
        public TextView tvName;

        public BGMViewHolder(@NonNull View itemView) {
            super(itemView);
            btnPlay = (ImageView) itemView.findViewById(2131362128);
            tvName = (TextView) itemView.findViewById(2131362129);
        }

        public void bindItemViews(BGMItem bGMItem) {
            // A track with zero diamonds gets its own text colour; the selected-state branch below
            // may override it.
            if (bGMItem.getDiamond() == 0) {
                tvName.setTextColor(BGMAdapter.this.context.getResources()
                    .getColor(2131099863));
            }
            // Uses the holder's current adapter position, so the highlight follows the row even
            // when it is bound for a different position.
            if (getAdapterPosition() == BGMAdapter.this.getSelectPosition()) {
                itemView.setBackgroundResource(2131230968);
                tvName.setTextColor(BGMAdapter.this.context.getResources().getColor(R.color.white));
                btnPlay.setImageResource(2131231113);
            } else {
                itemView.setBackgroundResource(2131230967);
                btnPlay.setImageResource(2131231112);
            }
            // The "None" entry always shows its own icon, whatever the selection state set above.
            if ("None".equals(bGMItem.getName())) {
                btnPlay.setImageResource(2131231110);
            }
        }

        public void initView(final int position) {
            final BGMItem bgmItem = (BGMItem) BGMAdapter.this.mItems.get(position);
            tvName.setText(bgmItem.getName());
            bindItemViews(bgmItem);
            // The click handler is attached only when a listener exists at bind time; a row bound
            // earlier gets no handler until it is bound again.
            if (BGMAdapter.this.itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View view) {
                        final BGMViewHolder bGMViewHolder = BGMViewHolder.this;
                        final OnItemClickListener onItemClickListener = bGMViewHolder.getOuterAdapter().itemClickListener;
                        final View itemView = bGMViewHolder.itemView;
                        final int position2 = position;
                        final BGMItem bGMItem = bgmItem;
                        final DialogItemClickListener dialogItemClickListener = (DialogItemClickListener) onItemClickListener;
                        final MusicSelectDialog musicSelectDialog = dialogItemClickListener.dialog;
                        musicSelectDialog.selectedItem = bGMItem;
                        // The confirm button shows once any row has been tapped, since
                        // NoneMusicCallback needs selectedItem to be non-null.
                        musicSelectDialog.button.setVisibility(View.VISIBLE);
                        musicSelectDialog.adapter.setSelectPosition(position2);
                        // Rebinds every row so the old row loses its highlight and the tapped one
                        // gains it.
                        musicSelectDialog.adapter.notifyDataSetChanged();
                        // "None" sends stop (cmd 3) straight to the service rather than through
                        // sendCommand, so serviceIntent is not replaced here.
                        if ("None".equals(bGMItem.getName())) {
                            Context context = musicSelectDialog.activity;
                            try {
                                Intent intent2 = new Intent(context, PlayingMusicServices.class);
                                intent2.putExtra("cmd", 3);
                                intent2.putExtra("raw", "");
                                context.startService(intent2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Once a command has been sent, the current track is stopped before
                            // the new one is asked to play; the play command resolves the raw name
                            // to a resource id.
                            if (musicSelectDialog.serviceIntent != null) {
                                MusicSelectDialog.sendCommand(musicSelectDialog, 3, "");
                            }
                            MusicSelectDialog.sendCommand(musicSelectDialog, 1, bGMItem.getRawName());
                        }
                    }
                });
            }
        }

        final BGMAdapter getOuterAdapter() {
            return BGMAdapter.this;
        }
    }
}
