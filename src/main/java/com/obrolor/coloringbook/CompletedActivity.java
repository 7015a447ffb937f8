/*
 * Shows a finished coloring picture and what the user can do next: save or share it, pay for
 * watermark removal with a rewarded ad, claim a reward, or continue to a recommended picture. A
 * static preview is loaded first. When video is supported, an animated SVG replay is loaded on a
 * background thread and then replaces it. All asynchronous results come back as messages to one
 * MessageHandler, which dismisses the progress dialog before acting on each message. Save and
 * share both go through savePicVideo, and isDownloadSrcShare tells the success message whether to
 * open sharing afterwards. Continue posts a delayed message that refreshes other screens and
 * finishes this one.
 */
package com.obrolor.coloringbook;

import app.dialog.AdLoadingDialog;
import app.dialog.ClaimRewardDialog;

import util.ArtworkExporter;
import app.util.AssetUtils;
import app.util.AppUtils;
import app.util.PrefsStore;
import app.time.DateUtils;

import common.DensityUtils;

import text.StringBuilderFactory;

import helper.PaintingHelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrolor.coloringbook.Views.OPImageViewS;
import com.obrolor.coloringbook.adapter.PaintCategoryListAdapter;
import com.obrolor.coloringbook.adapter.SpacesItemDecoration;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.RecommendItem;
import com.obrolor.coloringbook.item.UIGOToPaint;
import com.obrolor.coloringbook.item.UIGameFinish;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.tools.AdManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import ads.NativeAdHelper;
import state.AdState;
import binding.ButtonBinder;
import analytics.Analytics;
import callback.ClaimCallback;
import share.ShareTask;

public class CompletedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes for MessageHandler. Failures are negative and usually mirror the matching
     * success code.
     */
    private static final int WHAT_BUTTON_CONTINUE = 1005;
    private static final int WHAT_LOAD_SVG = 1;
    private static final int WHAT_SAVE_FAIL = -1001;
    private static final int WHAT_SAVE_SUCCESS = 1001;
    private static final int WHAT_SHARE_FAIL = -1002;
    private static final int WHAT_SHARE_SUCCESS = 1002;
    private static final int WHAT_SHOW_SHARE_BUBBLE = 1004;
    private static final int WHAT_COMPLETED = 1003;
    private static final int WHAT_SHOW_REWARD = 1006;
    private static final int WHAT_SAVE_VIDEO_FINISH = 10011;
    private static final int WHAT_SAVE_VIDEO_ERROR = -10011;
    private static final int WHAT_SHARE_REWARD = 10021;
    /**
     * Request codes passed to the storage permission request and matched again in
     * onRequestPermissionsResult to resume a save or a share.
     */
    private static final int REQUEST_STORAGE_PERMISSION_SAVE = 0;
    private static final int REQUEST_STORAGE_PERMISSION_SHARE = 1;
    private ImageView btnBack;
    private RelativeLayout btnClaim;
    private RelativeLayout btnDoubleBucket;
    private RelativeLayout btnDoubleHint;
    private String mCurrentFlagId;
    public String mNextFlagId;
    public String mNextItemId;
    private String mItemCategory;
    private AdLoadingDialog progress;
    private OPImageViewS mPreviewSVG;
    private ImageView mPreView;
    private TextView tvDownload;
    private TextView tvQuestion;
    private TextView tvShare;
    private TextView tvWaterMark;
    private RecyclerView mRecycleView;
    private PaintCategoryListAdapter mRecommendListAdapter;
    private String mItemId;
    private ImageView mReplayImageView;
    /**
     * Recomputed in onCreate from the watermark-free status and the per-item preference, and
     * cleared after a successful rewarded ad.
     */
    private boolean mIsNeedAddWaterMark = true;
    /**
     * Set after the watermark is removed so that the next save re-exports the image and video even
     * if files exist. Cleared once a save succeeds.
     */
    private boolean isWaterStatusChanged = false;
    /**
     * Remembers whether the current save was started by Share, so the success message can open
     * sharing.
     */
    private boolean isDownloadSrcShare = false;
    /**
     * Shared budget for SVG loading. It is decremented before each attempt and loading stops at
     * zero, so 3 allows two attempts: 3→2 loads, 2→1 loads, 1→0 stops.
     */
    private int mLoadSvgDataRetryCount = 3;
    private boolean isDoubleClaimed = false;
    private boolean isFreeClaimed = false;
    /**
     * Created with the activity, so messages run on the looper of the thread that constructs the
     * activity.
     */
    private final MessageHandler mHandler = new MessageHandler();

    /**
     * Needs findViews to have run first. The watermark and replay views go through onClick, save
     * and share use method references, and the bottom buttons continue through nextStep.
     */
    private void bindListeners() {
        tvWaterMark.setOnClickListener(this);
        mReplayImageView.setOnClickListener(this);

        LinearLayout buttonContainer = findViewById(R.id.detail_bottom);

        new ButtonBinder().bind(buttonContainer, new ButtonBinder.DismissCallback() {
            @Override
            public void onDismiss() {
                nextStep();
            }
        });

        tvDownload.setOnClickListener(this::onSaveClick);

        tvShare.setOnClickListener(this::onShareClick);
    }

    /**
     * Caches view references. Every other method that touches views relies on this running first
     * in onCreate.
     */
    private void findViews() {
        mPreviewSVG = findViewById(R.id.reveal_preview_svg);
        mPreView = findViewById(R.id.reveal_preview);
        tvDownload = findViewById(R.id.download_pic);
        tvShare = findViewById(R.id.tv_share);
        tvWaterMark = findViewById(R.id.tv_water_mark);
        mReplayImageView = findViewById(R.id.iv_replay);
        mRecycleView = findViewById(R.id.recycle_view);
    }

    // Similarity in percent, based on the case-insensitive edit distance of both strings.
    public static float getSimRatio(String str1, String str2) {
        // Null input gives 0 rather than throwing.
        if (str1 == null || str2 == null) return 0.0F;

        String s1 = str1.toLowerCase();
        String s2 = str2.toLowerCase();

        int len1 = s1.length();
        int len2 = s2.length();

        // An empty string gives 0, which also keeps maxLen from being zero in the division below.
        if (len1 == 0 || len2 == 0) return 0.0F;

        // Levenshtein table: dp[i][j] is the edit distance between the first i chars of s1 and the
        // first j chars of s2.
        int[][] dp = new int[len1 + 1][len2 + 1];

        // Base cases: turning a prefix into the empty string costs one deletion per character.
        for (int i = 0; i <= len1; i++) dp[i][0] = i;
        for (int j = 0; j <= len2; j++) dp[0][j] = j;

        for (int i = 1; i <= len1; i++) {
            char c1 = s1.charAt(i - 1);
            for (int j = 1; j <= len2; j++) {
                char c2 = s2.charAt(j - 1);
                int cost = (c1 == c2 || c1 == c2 - 32 || c1 - 32 == c2) ? 0 : 1;

                // Each cell takes the cheapest of a deletion, an insertion, or a substitution
                // (free when the chars match).
                dp[i][j] = Math.min(
                        Math.min(dp[i - 1][j] + 1, dp[i][j - 1] + 1),
                        dp[i - 1][j - 1] + cost
                );
            }
        }

        int distance = dp[len1][len2];
        int maxLen = Math.max(len1, len2);

        // Distance never exceeds maxLen, so the result is 0..100. For example, "1|51" vs "1|52"
        // has distance 1 and maxLen 4, giving (1 - 0.25) * 100 = 75.
        return (1 - (float) distance / maxLen) * 100;
    }

    /**
     * Picks up to size pictures from the first category that the user has neither started nor
     * completed. They are ranked by how closely their flag matches the current picture's flag.
     */
    private List<CommonData> getSimilarItems(int size) {
        List<CommonData> recommendItems = new ArrayList<>();

        if (mCurrentFlagId == null) {
            // A missing "g_flag" extra falls back to this flag, so ranking still has something to
            // compare against.
            mCurrentFlagId = "1|51";
        }

        List<PaintingStatusItem> listP = SQLUtils.getInProgressList();
        List<PaintingStatusItem> listC = SQLUtils.getCompletedList();

        // The completed list is merged into the in-progress list only when both are non-null. If
        // the in-progress list is null, nothing is excluded.
        if (listP != null && listC != null) {
            listP.addAll(listC);
        }

        // Ids are joined as ",id,id,". An item is skipped when its whole id, between commas,
        // appears in this string.
        String progressIds = ",";

        if (listP != null && !listP.isEmpty()) {
            for (PaintingStatusItem item : listP) {
                progressIds = StringBuilderFactory.newBuilder(progressIds).append(item.getItemId()).append(",").toString();
            }
        }

        List<RecommendItem> tmpItems = new ArrayList<>();

        // Only the first category is searched, and items without a flag are never recommended.
        for (CommonData item : ((CategoryData.Category) CategoryData.Instance().getCategories().get(0)).getDatas()) {
            if (item.getFlag() == null) continue;
            if (progressIds.contains("," + item.getItemId() + ",")) continue;

            float ratio = getSimRatio(mCurrentFlagId, item.getFlag());

            RecommendItem recommendItem = new RecommendItem();

            recommendItem.setRatio(ratio);
            recommendItem.setItem(item);

            tmpItems.add(recommendItem);
        }

        // Highest similarity first, so the cut below keeps the best matches.
        Collections.sort(tmpItems, new RatioDescComparator());

        int count = tmpItems.size();

        // For size 2 and ten candidates, only the two most similar remain. Fewer candidates than
        // size are all kept.
        if (count > size) {
            tmpItems = tmpItems.subList(0, size);
        }

        for (RecommendItem item : tmpItems) {
            recommendItems.add(item.getItem());
        }

        return recommendItems;
    }

    /**
     * Sets up the recommendation grid: 2 columns on phones, 3 on tablets, with one recommended
     * picture per column.
     */
    private void initListView() {
        int column = 2;

        if (AppUtils.isTablet(this)) {
            column = 3;
        }

        GridLayoutManager manager = new GridLayoutManager(this, column);

        mRecycleView.setLayoutManager(manager);
        mRecycleView.setItemAnimator(null);

        // Item width is the screen width minus margins, split across columns. At 1080 px and 3 px
        // per dp, two columns give (1080 - 18 - 60) / 2 = 501 px.
        int mItemWidth = (DensityUtils.getScreenWidth(this) - AppUtils.dpToPx(this, 6) - AppUtils.dpToPx(this, 10f) * column) / column;

        mRecommendListAdapter = new PaintCategoryListAdapter(this, mItemWidth);
        mRecommendListAdapter.setHasStableIds(true);
        mRecycleView.setAdapter(mRecommendListAdapter);

        mRecommendListAdapter.setOnItemClickListener(new NextStepListener(this));

        mRecycleView.addItemDecoration(new SpacesItemDecoration(AppUtils.dpToPx(this, 5)));
        // Requests exactly as many items as there are columns, so the grid shows a single row.
        mRecommendListAdapter.setPaintItemList(getSimilarItems(column));
        mRecommendListAdapter.notifyDataSetChanged();
    }

    /**
     * Callback from the SVG view. A result of -1 retries loading against the shared retry budget,
     * -2 does nothing, and any other value shows the preview after 500 ms.
     */
    private void handleSvgLoadResult(String filledIds, String allSortColors, int what, String className) {
        if (what == -1) {
            if (mPreviewSVG != null) {
                loadSvgData();
            }
        } else if (what != -2) {
            new Handler().postDelayed(() -> applySvgPreview(filledIds, allSortColors), 500);
        }
    }

    private void applySvgPreview(String filledIds, String allSortColors) {
        // mPreviewSVG is nulled in onDestroy, so a late callback after the screen closes does
        // nothing.
        if (mPreviewSVG == null) {
            return;
        }

        mPreviewSVG.setFilledIds(filledIds);
        mPreviewSVG.setAllSortColors(allSortColors);
        // The replay button is shown when playback ends, and also right away, so the user can
        // restart the animation.
        mPreviewSVG.setAutoPlayListener(() -> mReplayImageView.setVisibility(View.VISIBLE));

        mReplayImageView.setVisibility(View.VISIBLE);
        mPreviewSVG.setVisibility(View.VISIBLE);
        // Swaps the static Glide image for the animated SVG.
        mPreView.setVisibility(View.GONE);

        mPreviewSVG.autoPlay(false);
    }

    /**
     * Runs loadSvgData off the main thread on a one-thread executor. shutdown lets the submitted
     * task finish and then releases the thread.
     */
    private void loadPaintPng() {
        ExecutorService exec = Executors.newFixedThreadPool(1);

        exec.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    loadSvgData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        exec.shutdown();
    }

    private void loadSvgData() {
        // Decrement before checking, so recursive retries below and -1 results from the view share
        // the same small budget.
        --mLoadSvgDataRetryCount;

        if (mLoadSvgDataRetryCount <= 0) {
            return;
        }

        ByteArrayInputStream bos = AssetUtils.openStream(PaintingHelper.getSvgPath(this, mItemId));

        // A missing stream retries at once, spending one unit of the budget.
        if (bos == null) {
            loadSvgData();

            return;
        }

        String filledIds;
        String allSortColors;
        String pickColor;

        // Fill state comes from the "completed" record. Without one, empty strings are passed and
        // the view gets no fill data.
        PaintingStatusItem item = SQLUtils.queryPaintingItem("completed", mItemId);

        if (item != null) {
            pickColor = item.getPickColor();
            allSortColors = item.getAllSortColor();
            filledIds = item.getFilledIds();
        } else {
            allSortColors = "";
            filledIds = "";
            pickColor = "";
        }

        mPreviewSVG.setInputStream(bos, true, filledIds, pickColor,
                (what, className) -> handleSvgLoadResult(filledIds, allSortColors, what, className));
    }

    private void logEvent(String event) {
        // Event parameter is "category,itemId". A missing extra shows up as "null" in the string.
        String param = mItemCategory + "," + mItemId;

        AppUtils.logEventWithParam(this, event, param);
    }

    /**
     * When permission is not yet granted, the save resumes from onRequestPermissionsResult if the
     * user grants it.
     */
    private void onSaveClick(View view) {
        if (!AppUtils.requestStoragePermission(this, REQUEST_STORAGE_PERMISSION_SAVE)) {
            return;
        }

        savePicVideo(false);
    }

    private void onShareClick(View view) {
        // Restores the normal white share icon, replacing the focused icon set by
        // showNewFunctionBubble. Drawable errors are only logged.
        try {
            Resources resources = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources,
                    R.drawable.menu_share_icon_white_144, null);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            tvShare.setCompoundDrawables(null, drawable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Like save, a share that waits for permission resumes in onRequestPermissionsResult.
        if (!AppUtils.requestStoragePermission(this, REQUEST_STORAGE_PERMISSION_SHARE)) {
            return;
        }

        savePicVideo(true);
    }

    /**
     * Highlights the share button with the focused icon. Nothing happens when the view is null.
     */
    private void showNewFunctionBubble(View view, int resId) {
        if (view == null) return;

        try {
            Resources resources = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources,
                    R.drawable.menu_share_icon_focused_144, null);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            tvShare.setCompoundDrawables(null, drawable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openShareDialog() {
        // Sharing is skipped once the activity is finishing.
        if (isFinishing()) return;

        ShareTask instance = new ShareTask();
        String iid = mItemId;
        MessageHandler handler = mHandler;
        boolean needWatermark = mIsNeedAddWaterMark;

        // The task receives the handler and the current watermark choice, so sharing uses the same
        // export settings as the save.
        instance.activity = this;
        instance.itemId = iid;
        instance.handler = handler;
        instance.watermarkEnabled = needWatermark;

        instance.share();
    }

    /**
     * Exports the image, and the video when supported, then reports through mHandler. Every path
     * ends in a message that dismisses the progress dialog.
     */
    private void savePicVideo(boolean shareNow) {
        progress.show();
        progress.setCancelable(true);

        isDownloadSrcShare = shareNow;

        String watermarkPath = ArtworkExporter.getExportImagePath(mItemId);

        // The image is re-exported when it is missing or when the watermark status changed since
        // the last export.
        if (!new File(watermarkPath).exists() || isWaterStatusChanged) {
            ArtworkExporter.exportImage(this, watermarkPath, mItemId, mIsNeedAddWaterMark);
        }

        // Without video support only the image is needed, so success is reported at once.
        if (!AdState.isVideoSupported()) {
            mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);

            return;
        }

        try {
            String videoPath = ArtworkExporter.getExportVideoPath(mItemId);
            String artworkPath = PaintingHelper.getVideoPath(this, mItemId);

            // A recorded painting video is reused unless the watermark changed. It is copied to
            // the export path only when that file is missing.
            if (new File(artworkPath).exists() && !isWaterStatusChanged) {
                if (!new File(videoPath).exists()) {
                    AssetUtils.exportVideo(this, PaintingHelper.getVideoPath(this, mItemId), this.mItemId);
                }

                mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
            } else {
                // After onDestroy there is no view to render with, so the save is reported as done
                // with the image only.
                if (mPreviewSVG == null) {
                    mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);

                    return;
                }

                // Renders a new video through the preview view, which reports back on mHandler.
                mPreviewSVG.downloadVideo(getApplication(), mHandler, mItemId,
                        PaintingHelper.getVideoPath(this, mItemId), mIsNeedAddWaterMark);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Message msg = Message.obtain();

            // The failure carries the exception text. The handler logs it and then still reports
            // success.
            msg.what = WHAT_SAVE_FAIL;
            msg.obj = e.getMessage();

            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);

        try {
            findViews();

            progress = new AdLoadingDialog(this);

            // The extras "itemId", "g_flag" and "K_CATEGORY" drive the preview, the
            // recommendations and the analytics.
            Intent intent = getIntent();

            if (intent != null) {
                mItemId = intent.getStringExtra("itemId");
                mCurrentFlagId = intent.getStringExtra("g_flag");
                mItemCategory = intent.getStringExtra("K_CATEGORY");

                // Caching is skipped so the preview reads the current painting file rather than a
                // cached copy.
                Glide.with(this)
                        .load(PaintingHelper.getPaintingPath(this, mItemId))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mPreView);

                if (AdState.isVideoSupported()) {
                    // The animated SVG is loaded one second later and only when video is
                    // supported. Otherwise the static image stays.
                    mHandler.sendEmptyMessageDelayed(WHAT_LOAD_SVG, 1000);
                }

                if (!PaintingHelper.isWatermarkFree(this) && mItemId != null && mItemId.contains("bonus")) {
                    Analytics.instance.logEvent("bonus_pic_finish", "Bonus," + mItemId);
                }
            }

            logEvent("pic_finish");

            // Watermark-free users get no watermark button and no reward dialog.
            if (PaintingHelper.isWatermarkFree(this)) {
                mIsNeedAddWaterMark = false;
                tvWaterMark.setVisibility(View.GONE);
                isDoubleClaimed = true;
            } else {
                // Shows the claim dialog through the handler right after setup.
                mHandler.sendEmptyMessageDelayed(WHAT_SHOW_REWARD, 5);
            }

            bindListeners();

            // The per-item watermark flag defaults to true. It is stored as false once a rewarded
            // ad removes the watermark.
            // A watermark-free user never gets it, as in PaintingDialog.
            if (PrefsStore.getBoolean(this, mItemId + "_watermark", true) && !PaintingHelper.isWatermarkFree(this)) {
                tvWaterMark.setVisibility(View.VISIBLE);
                mIsNeedAddWaterMark = true;
            } else {
                tvWaterMark.setVisibility(View.GONE);
                mIsNeedAddWaterMark = false;
            }

            // Runs after the intent is read, because ranking uses mCurrentFlagId.
            initListView();

            NativeAdHelper.loadNativeAd(this, findViewById(R.id.ad_container), R.layout.unity_native_ad_layout, "finisPage");
        } catch (Exception e) {
            // Setup errors are ignored; the screen keeps whatever was set up so far.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the SVG view's layers. Nulling it makes late callbacks and the save path hit
        // their null checks.
        super.onDestroy();

        if (mPreviewSVG != null) {
            mPreviewSVG.recycleDrawableLayer();
            mPreviewSVG.clear();
            mPreviewSVG = null;
        }

        // Lets MessageHandler skip dismissing a dialog that belongs to a destroyed activity.
        progress = null;

        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, and a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_STORAGE_PERMISSION_SAVE) {
                savePicVideo(false);
            } else if (requestCode == REQUEST_STORAGE_PERMISSION_SHARE) {
                savePicVideo(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Facebook share dialog
        if (requestCode != 64207 || resultCode != RESULT_OK)
            return;
        if (data == null || data.getExtras() == null) return;

        Bundle bundle = data.getExtras();

        if (bundle.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
            Bundle resultArgs = bundle.getBundle("com.facebook.platform.protocol.RESULT_ARGS");

            // Counts as shared only when didComplete is true and no completionGesture key is
            // present.
            if (resultArgs.containsKey("didComplete") && resultArgs.getBoolean("didComplete") &&
                    !resultArgs.containsKey("completionGesture")) {
                mHandler.sendEmptyMessage(WHAT_SHARE_SUCCESS);
            }
        }
    }

    public final void nextStep() {
        // Marks the screen RESULT_OK, then continues after 100 ms through WHAT_BUTTON_CONTINUE.
        setResult(RESULT_OK, new Intent());
        mHandler.sendEmptyMessageDelayed(WHAT_BUTTON_CONTINUE, 100);
    }

    /**
     * Finishes the screen: it may post the rate prompt, queues refreshes for other screens, may
     * open the next picture, and always finishes, even after an exception.
     */
    private void sendSelectLibBroadcast() {
        try {
            logEvent("pic_finish_continue");

            // The rate prompt is posted only if it has never been shown, was not shown today, and
            // no next picture is queued.
            boolean rateUsShowed = PrefsStore.getString(this, "sp:rate:us") != null;

            if (!rateUsShowed) {
                String lastShowScoreDate = PrefsStore.getString(this, "sp:year:month:day");

                boolean rateUsCondition = true;

                if (lastShowScoreDate != null && lastShowScoreDate.equalsIgnoreCase(DateUtils.today())) {
                    rateUsCondition = false;
                }

                rateUsCondition = rateUsCondition && (mNextItemId == null);

                if (rateUsCondition) {
                    EventBus.getDefault().post(new UIGameFinish(1));
                }
            }

            // Refresh code depends on where the picture came from: 5 for Daily, 4 for Explorer, 1
            // otherwise. Code 3 is added in every case.
            if ("Daily".equals(mItemCategory)) {
                UIRefreshContainer.get().addUI(5);
            } else if ("Explorer".equals(mItemCategory)) {
                UIRefreshContainer.get().addUI(4);
            } else {
                UIRefreshContainer.get().addUI(1);
            }

            UIRefreshContainer.get().addUI(3);
            // Drops every pending message so no delayed save, share or reward message runs after
            // finishing.
            mHandler.removeCallbacksAndMessages(null);

            if (mPreviewSVG != null) {
                mPreviewSVG.clear();
            }

            // When a next picture was chosen, an event asks for it to be painted.
            if (mNextItemId != null) {
                EventBus.getDefault().post(new UIGOToPaint(mNextItemId, mNextFlagId));
            }

            finish();
        } catch (Exception e) {
            e.printStackTrace();

            finish();
        }
    }

    /**
     * Once the claim dialog returns a result, the share bubble is scheduled 500 ms later unless
     * "sp:share:tip" is already stored.
     */
    private void showClaimDialog() {
        try {
            ClaimRewardDialog dialog = new ClaimRewardDialog(this);

            dialog.callback = new ClaimCallback() {
                @Override
                public void onResult(int reward, boolean time) {
                    boolean shown = PrefsStore.getString(CompletedActivity.this, "sp:share:tip") != null;

                    if (!shown) {
                        mHandler.sendEmptyMessageDelayed(WHAT_SHOW_SHARE_BUBBLE, 500);
                    }
                }
            };

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTutorial() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_water_mark:
                AppUtils.logEventWithParam(this, "video_click", "no_water");
                // The rewarded ad is shown only when one is already loaded. Otherwise the user
                // gets a toast and a failure is logged.
                if (!AdManager.hasLoadedAd("no_water")) {
                    Toast.makeText(this, R.string.ad_load_failed, Toast.LENGTH_SHORT).show();
                    AppUtils.logEventWithParam(this, "video_fail", "ad load failed:no_water");
                    return;
                }

                AdManager.showRewardedAd(this, (status, coin, item) -> {
                    // Status 1 with coin > 0 removes the watermark for this item permanently, and
                    // the status-changed flag forces re-export on the next save. Status 1 with no
                    // coin is a cancel, 2 is an impression, and any other status is a failure.
                    if (status == 1) {
                        if (coin > 0) {
                            PrefsStore.putBoolean(CompletedActivity.this, mItemId + "_watermark", false);
                            mIsNeedAddWaterMark = false;
                            isWaterStatusChanged = true;
                            tvWaterMark.setVisibility(View.GONE);
                            AppUtils.logEventWithParam(CompletedActivity.this, "watermark_remove_success", mItemId);
                        } else {
                            AppUtils.logEventWithParam(CompletedActivity.this, "video_cancel", "no_water");
                        }
                    } else if (status == 2) {
                        AppUtils.logEventWithParam(CompletedActivity.this, "video_impression", "no_water");
                    } else {
                        AppUtils.logEventWithParam(CompletedActivity.this, "video_fail", "ad can not be show:no_water");
                    }
                }, "no_water");
                break;
            case R.id.iv_replay:
                // Restarts the animation and hides the button until playback ends.
                mPreviewSVG.autoPlay(false);
                mReplayImageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Runs every activity result on the handler's looper, and the save paths always finish in
     * WHAT_SAVE_SUCCESS.
     */
    public final class MessageHandler extends Handler {

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            CompletedActivity activity = CompletedActivity.this;

            // Any message closes the progress dialog first, whatever its code.
            if (activity.progress != null) {
                activity.progress.dismiss();
            }

            switch (msg.what) {
                case WHAT_BUTTON_CONTINUE:
                    activity.sendSelectLibBroadcast();
                    break;
                // A video error is logged and then treated as a save success, so the image-only
                // result still reaches the user and sharing.
                case WHAT_SAVE_VIDEO_ERROR:
                    AppUtils.logEventWithParam(activity, "pic_finish_save_error",
                            "OilFinish ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);

                    activity.mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                case WHAT_SAVE_VIDEO_FINISH:
                    // A fresh video includes the current watermark choice, so re-export is no
                    // longer needed.
                    activity.isWaterStatusChanged = false;
                    activity.logEvent("pic_finish_save");

                    activity.mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                case WHAT_LOAD_SVG:
                    activity.loadPaintPng();
                    break;
                case WHAT_SAVE_SUCCESS:
                    if (activity.progress != null && activity.progress.isShowing()) {
                        activity.progress.dismiss();
                    }

                    // Later saves reuse the exported files until the watermark status changes
                    // again.
                    activity.isWaterStatusChanged = false;

                    Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show();

                    // Opens sharing only when this save came from the Share button.
                    if (activity.isDownloadSrcShare) {
                        activity.openShareDialog();
                    }

                    break;
                case WHAT_SAVE_FAIL:
                    if (activity.progress != null && activity.progress.isShowing()) {
                        activity.progress.dismiss();
                    }

                    AppUtils.logEventWithParam(activity, "pic_finish_save_error",
                            "OilFinish download file error:" + msg.obj);
                    // Failures are logged and then follow the success path, so the user still sees
                    // a toast and a pending share proceeds.
                    activity.mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                case WHAT_SHARE_FAIL:
                    if (activity.progress != null && activity.progress.isShowing()) {
                        activity.progress.dismiss();
                    }

                    AppUtils.logEventWithParam(activity, "unexpected",
                            "OilFinishActivity share file error:" + msg.obj);
                    break;
                case WHAT_SHARE_SUCCESS:
                    activity.logEvent("pic_finish_share");
                    break;
                case WHAT_SHOW_SHARE_BUBBLE:
                    // The flag is stored before the bubble is shown, so the bubble appears only
                    // once.
                    PrefsStore.putString(activity, "sp:share:tip", "1");
                    activity.showNewFunctionBubble(activity.findViewById(R.id.tv_share), R.string.new_share_function);
                    break;
                case WHAT_SHARE_REWARD:
                    AppUtils.showAssetsDialog(activity);
                    break;
                case WHAT_SHOW_REWARD:
                    activity.showClaimDialog();
                    break;
                default:
                    break;
            }
        }
    }
}
