/*
 * Shows pictures as square grid cells in a RecyclerView and starts painting when one is chosen.
 * setPaintItemList fills the backing list, OilViewHolder.initView draws each cell from its
 * CommonData and stored painting status, and clicks go either to the shared ItemClickListener or,
 * in lock mode, to handleUnlock's completion-count gate. goPaint, openVideoAd, showVideoLoading
 * and startActivity form the launch path used by both click routes and by InterstitialAdCallback:
 * optional ads first, then either the onItemClick listener's nextStep or a GameActivity started
 * for result. isDisplayLock switches the whole grid between the unlock gate and the normal badges
 * and favourites.
 */
package com.obrolor.coloringbook.adapter;

import app.dialog.AdLoadingDialog;
import app.dialog.ShimmerBonusDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obrolor.coloringbook.NextStepListener;
import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserFavorites;
import com.obrolor.coloringbook.orm.UserFavoritesBox;
import com.obrolor.coloringbook.tools.AdManager;

import helper.AppHelper;
import helper.PaintingHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import state.AdState;

import image.CoverFallbackListener;

import listener.ArtDialogListener;

import app.util.PrefsStore;
import app.util.AppUtils;

public class PaintCategoryListAdapter extends RecyclerView.Adapter<PaintCategoryListAdapter.OilViewHolder> {

    /**
     * onItemClick, when set, replaces GameActivity launching and changes how ad readiness is
     * checked; startActivity casts it to NextStepListener, so it must implement that too.
     */
    final Activity activity;
    ItemSelectListener onItemClick;
    /**
     * Owned copy of the items, refilled in place by setPaintItemList and indexed by adapter
     * position.
     */
    private final List<CommonData> mPaintItemList = new ArrayList<>();

    private final int childItemWidth;
    private boolean showTag = true;
    private boolean isLoadFromDaily = false;
    private boolean isDisplayLock = false;

    public PaintCategoryListAdapter(Activity context, int childItemWidth) {
        this.activity = context;
        this.childItemWidth = childItemWidth;
    }

    /**
     * One listener shared by all cells; it finds the picture through the clicked view's tag.
     */
    private final View.OnClickListener mOnClickListener = new ItemClickListener(this);

    /**
     * Dialogs opened from cells report deletions here so every cell redraws its status.
     */
    ArtDialogListener artDialogListener = new ArtDialogListener() {
        @Override
        public void onDelete() {
            notifyDataSetChanged();
        }
    };

    /**
     * Shows the enter interstitial before painting unless the launch came from a rewarded video or
     * no ad is ready; the picture opens only when the interstitial reports 1. Example: isAdVideo
     * false with an ad ready shows the ad, and a result of 0 leaves the grid open.
     */
    void goPaint(String itemId, String flag, boolean isAdVideo) {
        boolean adReady = AdManager.isAdReady(activity, "enter");
        if (onItemClick != null) {
            adReady = AdManager.canShowAd(activity, "enter") && !AdState.adShowing;
        }
        if (isAdVideo || !adReady) {
            startActivity(itemId, flag, isAdVideo);
            return;
        }

        AdManager.showInterstitial(activity, "enter", result -> {
            if (result == 1) {
                AppUtils.logEvent(activity, "ad_interstitial_enter");
                startActivity(itemId, flag,isAdVideo);
            }
        });
    }

    /**
     * Gates a cell behind a count of completed pictures using the second category's stepOne and
     * stepOffset, records the unlock once the count is reached, and installs the cell's image
     * click handler.
     */
    private void handleUnlock(int position, final CommonData commonData, final ImageView mUnlock, final ImageView mPaintIv) {
        int compeletedCount = 0;
        int step = 0;
        int offset = 0;
        int showStep = 0;

        boolean isAdFree = AppUtils.isAdFree(activity);
        // Ad-free users skip the gate: the lock stays hidden, so the click handler opens the
        // picture.
        if (isAdFree) {
            mUnlock.setVisibility(View.GONE);
        } else {
            compeletedCount = SQLUtils.getCompletedHistoryList().size();
            List<CategoryData.Category> paintCates = CategoryData.Instance().getCategories();
            CategoryData.Category ctg = paintCates.get(1);
            step = ctg.getStepOne();
            offset = ctg.getStepOffset();

            // the first item needs stepOne completions, later ones position * stepOffset
            if (position + 1 == 1) {
                if (compeletedCount >= step) {
                    mUnlock.setVisibility(View.GONE);
                    String storeId = commonData.getItemId();
                    if (!SQLUtils.hasUnlocked(storeId)) {

                        // hasUnlocked keeps one record per item; the record stores the 1-based
                        // position and stepOne, the same value for every position.
                        SQLUtils.addUnlock(storeId, position + 1, step);

                    }
                } else {
                    mUnlock.setVisibility(View.VISIBLE);
                    showStep = step;
                }
            } else {
                // Example: stepOne 3, stepOffset 2, one completion: position 0 stays locked
                // showing 3, position 1 needs 2 and shows 1, position 2 needs 4 and shows 3
                // remaining.
                int required = offset * position;
                if (compeletedCount >= required) {
                    mUnlock.setVisibility(View.GONE);
                    String storeId = commonData.getItemId();
                    if (!SQLUtils.hasUnlocked(storeId)) {
                        SQLUtils.addUnlock(storeId, position + 1, step);
                    }
                } else {
                    mUnlock.setVisibility(View.VISIBLE);
                    showStep = required - compeletedCount;
                }
            }
        }
        final int remainingCount = showStep;
        final int stepOffset = offset;
        mPaintIv.setOnClickListener(v -> {
            // Lock state is read from the view at click time, so a cell rebound after unlocking
            // behaves as unlocked.
            if (mUnlock.getVisibility() == View.GONE) {
                String itemId = commonData.getItemId();
                PaintingStatusItem item = SQLUtils.queryPaintingItem(itemId);

                if (item == null) {
                    // An unlocked picture with no record starts at once with no ad; saved ones ask
                    // first, and other statuses do nothing.
                    startActivity(itemId, commonData.getFlag(), false);
                } else {
                    if (item.getStatus().equalsIgnoreCase("inprogress")) {
                        AppUtils.showConfirmDialog(activity, item.getItemId(), false, artDialogListener);
                        return;
                    } else if (item.getStatus().equalsIgnoreCase("completed")) {
                        AppUtils.showConfirmDialog(activity, item.getItemId(), true, artDialogListener);
                        return;
                    }
                }

            } else {
                // The dialog gets the remaining count computed at bind time; a close id of 1
                // rebinds all cells so the gate is evaluated again.
                ShimmerBonusDialog shimmerDialog = new ShimmerBonusDialog(activity, commonData.getItemId(), remainingCount, stepOffset);
                shimmerDialog.closeCallback = id -> {
                    if (id == 1) {
                        notifyDataSetChanged();
                    }
                };
                shimmerDialog.show();
            }
        });

    }

    void openVideoAd(final String itemId, String flag) {
        // Status 1 with a positive amount unlocks the item, queues a UI refresh and paints with
        // isAdVideo true, which skips the interstitial; amount 0 counts as a cancel, 2 is an
        // impression, and any other status requests a new list_unlock_1 rewarded ad.
        AdManager.showRewardedAd(activity, new AdManager.AdStatusListener() {
            @Override
            public void onStatus(int status, int amount, String entry) {
                if (status == 1) {
                    if (amount > 0) {
                        //watch award
                        AppHelper.unlockItem(activity, itemId);
                        AppUtils.logEvent(activity, "enter_by_reward");
                        UIRefreshContainer.get().addUI(1);
                        goPaint(itemId, flag,true);
                    } else {
                        AppUtils.logEventWithParam(activity, "pic_video_cancel", "list_unlock_1");
                    }
                } else if (status == 2) {
                    AppUtils.logEventWithParam(activity, "pic_video_impression", "list_unlock_1");
                }else {
                    AppUtils.logEventWithParam(activity, "pic_video_fail", "ad can not be show:list_unlock_1");
                    AdManager.loadRewardedAd(0, activity, "list_unlock_1", true);
                }
            }
        }, "list_unlock_1");
    }

    void showVideoLoading(final String itemId, final String flag) {
        // Waits for a rewarded ad: success plays it through openVideoAd, failure shows a toast and
        // requests another load, cancel only logs.
        AppUtils.showAdLoadingDialog(activity, new AdLoadingDialog.LoadListener() {
            @Override
            public void onFailure() {
                AppUtils.logEventWithParam(activity, "pic_video_fail", "ad load failed:list_unlock_1");
                Toast.makeText(activity, 2131886758, Toast.LENGTH_LONG).show();
                AdManager.loadRewardedAd(0, activity, "list_unlock_1", true);
            }

            @Override
            public void onAdLoadSuccess() {
                openVideoAd(itemId, flag);
            }

            @Override
            public void onCancel() {
                AppUtils.logEventWithParam(activity, "pic_video_popclose", "list_unlock_1");
            }
        });
    }

    void startActivity(String itemId, String flagId, boolean isRewarded) {
        // AdState.skipNextAd is cleared on every launch, whichever route follows.
        AdState.skipNextAd = false;
        if (onItemClick != null) {
            ((NextStepListener) onItemClick).nextStep(itemId, flagId);
        } else {
            // Without a listener, GameActivity receives the item id, the flag, a src telling
            // rewarded from normal entry, and bonus when the grid is in lock mode; request code
            // 1111 returns to the activity's onActivityResult.
            Intent intent = new Intent(this.activity, GameActivity.class);
            intent.putExtra("src", isRewarded ? "src_ad_video" : "src_normal");
            intent.putExtra("g_flag", flagId);
            if (isDisplayLock()) {
                intent.putExtra("bonus", true);
            }
            intent.putExtra("itemId", itemId);
            this.activity.startActivityForResult(intent, 1111);
        }
    }

    @Override
    public int getItemCount() {
        return mPaintItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a picture.
        return position;
    }

    public boolean isDisplayLock() {
        return isDisplayLock;
    }

    public boolean isLoadFromDaily() {
        return isLoadFromDaily;
    }


    public void setDisplayLock(boolean displayLock) {
        isDisplayLock = displayLock;
    }

    public void setLoadFromDaily(boolean loadFromDaily) {
        isLoadFromDaily = loadFromDaily;
    }

    public void setOnItemClickListener(ItemSelectListener itemClick) {
        this.onItemClick = itemClick;
    }


    /**
     * Copies the given items; with the p_hide_colored_open preference on, pictures whose record is
     * completed are dropped, costing one database query per item. Observers are not notified here.
     */
    public void setPaintItemList(final List<CommonData> list) {
        mPaintItemList.clear();
        if (PrefsStore.getBoolean(activity, "p_hide_colored_open", false)) {
            for (CommonData c : list) {
                PaintingStatusItem il = SQLUtils.queryPaintingItem(c.getItemId());
                if (il != null && il.getStatus().equalsIgnoreCase("completed")) {
                    continue;
                }
                mPaintItemList.add(c);
            }
        } else {
            mPaintItemList.addAll(list);
        }
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public void onBindViewHolder(@NonNull OilViewHolder holder, int position) {
        holder.initView(position, mPaintItemList.get(position));
    }

    @NonNull
    @Override
    public OilViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent so layout params exist for the holder to resize.
        return new OilViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(2131558524, parent, false));
    }

    public interface ItemSelectListener {
    }

    public class OilViewHolder extends RecyclerView.ViewHolder {

        private final View mView;
        private final ImageView mPaintItemIv;
        private final TextView mPaintItemTagIv;
        private final RelativeLayout mPercent;
        private final ImageView mCompleted;
        private final ImageView mUnlock;
        private final ImageView mFav;

        private final ImageView mItemAD;
        private final TextView mItemHard;

        private final TextView mPercentLabel;


        /**
         * Forces every cell to a childItemWidth square before looking up its child views.
         */
        public OilViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mView = itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = childItemWidth;
            layoutParams.height = childItemWidth;
            mPaintItemIv = itemView.findViewById(R.id.p_item_iv);
            mUnlock = itemView.findViewById(R.id.p_item_unlock);
            mPercent = itemView.findViewById(R.id.p_item_percent);
            mCompleted = itemView.findViewById(R.id.p_item_completed);
            mItemAD = itemView.findViewById(R.id.p_item_ad);

            mItemHard = itemView.findViewById(R.id.p_item_hard);

            mPaintItemTagIv = itemView.findViewById(R.id.p_item_tag);
            mPercentLabel = itemView.findViewById(R.id.p_item_per);

            mFav = itemView.findViewById(R.id.p_item_fav);
        }

        /**
         * Loads the remote cover, used for items with no saved painting and no bundled asset.
         */
        private void loadItem(String itemId) {
            if (isLoadFromDaily()) {
                String loadType = AdState.getLoadType(itemId);
                "Daily".equals(loadType);
            }

            AppHelper.loadImage(activity, mView, itemId, RequestClientFactory.getCover(itemId), mPaintItemIv);
        }

        /**
         * Loads a bundled cover from assets/items/<id>/cover.jpg with full disk caching, rounded
         * corners, and placeholder and error drawables.
         */
        private void loadAssetItem(String itemId) {
            Uri imageUrl = Uri.parse("file:///android_asset/items/" + itemId + "/cover.jpg");
            Activity activity = PaintCategoryListAdapter.this.activity;
            RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
            RequestManager requestManager = Glide.with(mView);
            requestManager.load(imageUrl)
                    .apply(options)
                    .listener(new CoverFallbackListener(activity, imageUrl))
                    .placeholder(ContextCompat.getDrawable(activity, R.drawable.cover_placeholder))
                    .transform(new RoundedCorners(AdState.cornerRadius))
                    .error(R.drawable.cover_error)
                    .into(mPaintItemIv);

        }

        /**
         * Loads a saved painting from disk; with isStroke false both caches are bypassed, so a
         * file rewritten at the same path shows its new contents. Only the false form is called in
         * this class.
         */
        private void loadLocalItem(String itemId, String filePath, boolean isStroke) {
            if (isStroke) {
                Glide.with(mView).load(filePath)
                        .transform(new RoundedCorners(AdState.cornerRadius))
                        .into(mPaintItemIv);

            } else {
                Glide.with(mView).load(filePath)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(AdState.cornerRadius))
                        .into(mPaintItemIv);
            }
        }

        /**
         * Binds one cell; visibilities are reset first because holders are reused for other
         * positions.
         */
        @SuppressLint("SetTextI18n")
        public void initView(int position, final CommonData commonData) {
            String itemId = commonData.getItemId();
            String xtag = commonData.getXtag();

            mPercent.setVisibility(View.GONE);
            mCompleted.setVisibility(View.GONE);
            mItemAD.setVisibility(View.GONE);
            mItemHard.setVisibility(View.GONE);


            // Tag 3 items are always loaded from their image URL, ignoring any saved painting.
            if (commonData.getTag() == 3) {
                String url = RequestClientFactory.getImages(itemId);
                AppHelper.loadImage(activity, mView, itemId, url, mPaintItemIv);
            } else {
                String path = PaintingHelper.getPaintingPath(activity, itemId);
                File file = new File(path);
                boolean exist = file.exists();
                // A database record counts only when the painting file also exists, so a record
                // without a file falls through to the plain cover.
                PaintingStatusItem item = exist ? SQLUtils.queryPaintingItem(itemId) : null;
                if (item != null) {
                    mItemAD.setVisibility(View.GONE);
                    mPercent.setVisibility(View.VISIBLE);
                    loadLocalItem(itemId, path, false);
                    if (item.getStatus().equalsIgnoreCase("completed")) {
                        mCompleted.setVisibility(View.VISIBLE);
                        mPercentLabel.setVisibility(View.GONE);
                    } else {
                        mCompleted.setVisibility(View.GONE);
                        mPercentLabel.setVisibility(View.VISIBLE);

                        // Example: 42 shows "42%"; 0 clears the label so a value left from a
                        // reused cell does not remain.
                        if (item.getPercent() > 0) {
                            mPercentLabel.setText(item.getPercent() + "%");
                        } else {
                            mPercentLabel.setText("");
                        }
                    }
                } else if (commonData.getSrc() == 1) {
                    loadAssetItem(itemId);
                } else {
                    loadItem(itemId);
                }
            }


            // ItemClickListener reads the item back from this tag.
            mPaintItemIv.setTag(commonData);

            // Lock mode hides favourites and lets handleUnlock own the image click; otherwise
            // badges, markers, the favourite toggle and the shared listener are set up.
            mUnlock.setVisibility(isDisplayLock() ? View.VISIBLE : View.GONE);
            mFav.setVisibility(isDisplayLock() ? View.GONE : View.VISIBLE);
            if (isDisplayLock()) {
                handleUnlock(position, commonData, mUnlock, mPaintItemIv);
            } else {
                switch (commonData.getTag()) {
                    case 1:
                        mPaintItemTagIv.setVisibility(View.VISIBLE);
                        mPaintItemTagIv.setBackgroundResource(2131231186);
                        break;
                    case 2:
                        mPaintItemTagIv.setVisibility(View.VISIBLE);
                        mPaintItemTagIv.setBackgroundResource(2131231178);
                        break;
                    default:
                        mPaintItemTagIv.setVisibility(View.GONE);
                        break;
                }

                if (xtag != null) {
                    if (xtag.contains("video")) {
                        String watch = PrefsStore.getString(activity, "sp:watch:video");
                        // The video marker shows until the id is found in the watched-video string
                        // or the user is ad-free, the same test ItemClickListener uses to gate the
                        // click.
                        if ((watch == null || !watch.contains(itemId)) && !AppUtils.isAdFree(activity)) {
                            mItemAD.setVisibility(View.VISIBLE);
                        } else {
                            mItemAD.setVisibility(View.GONE);
                        }
                    } else {
                        mItemAD.setVisibility(View.GONE);
                    }
                    if (xtag.contains("hard")) {
                        mItemHard.setVisibility(View.VISIBLE);
                    } else {
                        mItemHard.setVisibility(View.GONE);
                    }
                } else {
                    mItemAD.setVisibility(View.GONE);
                    mItemHard.setVisibility(View.GONE);
                }

                mFav.setVisibility(View.VISIBLE);
                UserFavorites fav = UserFavoritesBox.getUserFavorite(itemId);

                if (fav == null) {
                    mFav.setImageResource(2131231092);
                } else {
                    mFav.setImageResource(2131231093);
                }

                // Favourite state is read again on each click rather than taken from the bind, so
                // repeated taps alternate correctly.
                mFav.setOnClickListener(v -> {
                    String itemId1 = itemId;
                    UserFavorites userFavorite = UserFavoritesBox.getUserFavorite(itemId1);
                    if (userFavorite == null) {
                        UserFavoritesBox.addFavorites(commonData);
                        mFav.setImageResource(2131231093);
                    } else {
                        UserFavoritesBox.removeFavorites(itemId1);
                        mFav.setImageResource(2131231092);
                    }
                });

                mPaintItemIv.setOnClickListener(mOnClickListener);
            }
        }
    }

}
