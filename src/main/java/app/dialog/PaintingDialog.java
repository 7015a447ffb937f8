/*
 * Shows a bottom sheet for one coloring item. It finds the item's category for analytics, loads a
 * thumbnail and, for the user's own art, replays the saved fills on the canvas. It also offers
 * save, share, restart, delete and watermark removal through a rewarded ad. Clicks and permission
 * events call saveArtwork, which exports the image and maybe a video and reports through
 * messageHandler, whose codes drive toasts, sharing, logging and closing. onCreate registers with
 * EventBus and dismiss unregisters, clears pending messages and nulls messageHandler and
 * canvasView, so code reached after dismissal must cope with those nulls.
 */
package app.dialog;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.Views.OPImageViewS;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.DailyData;
import com.obrolor.coloringbook.item.DataResponseEvent;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.svg.SVGImageView;
import com.obrolor.coloringbook.tools.AdManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ads.NativeAdHelper;

import state.AdState;

import org.greenrobot.eventbus.ThreadMode;

import listener.ArtDialogListener;
import listener.AutoPlayListener;

import share.ShareTask;

import helper.PaintingHelper;
import util.ArtworkExporter;
import app.util.AssetUtils;
import app.util.PrefsStore;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Serves as the click listener for every button in the sheet and as the status listener for the
 * no_water ad.
 */
public final class PaintingDialog extends Dialog implements View.OnClickListener, AdManager.AdStatusListener {

    public OPImageViewS canvasView;
    /**
     * Passed to the image export, the video download and the share task. It is stored per item
     * under itemId + "_watermark" in PrefsStore and set to false once the no_water reward is
     * earned.
     */
    public boolean watermarkEnabled = true;
    public ImageView watermarkIcon;

    public static final int defaultMode;
    public final AdLoadingDialog progressDialog;
    public final String itemId;
    public final Activity activity;

    public final boolean isMyArt;

    public final ArtDialogListener deleteListener;

    /**
     * Set when the watermark is removed, so the next save rebuilds the image and video even if the
     * files exist. Cleared again by cases 10011 and 1001.
     */
    public boolean needsRegenerate = false;
    /**
     * Read in case 1001 to start a ShareTask after saving finishes.
     */
    public boolean shareAfterSave = false;
    /**
     * Filled from the completed-painting record in loadPainting. Case 6002 checks both this and
     * sortColors against the empty string before replaying the stored fills.
     */
    public String filledIds = "";
    public String savePath = "";
    public String videoPath = "";
    public String sortColors;
    public String categoryName = "";
    /**
     * Attempt budget for loadPainting, decremented before the check. Starting from 3, the calls
     * see 2, 1 and 0 and proceed, and the fourth sees -1 and stops, which gives three attempts.
     */
    public int retryCount = 3;

    /**
     * Main-thread dispatcher for save, share and preview results. Any message first hides the
     * progress dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            AdLoadingDialog progressDialog = PaintingDialog.this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                // Save finished: clear the regenerate flag, toast and close the sheet, then share
                // if requested. ShareTask gets this Handler object directly, because dismiss() has
                // just nulled the messageHandler field.
                case 1001:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    PaintingDialog.this.needsRegenerate = false;
                    Toast.makeText(PaintingDialog.this.getContext(), 2131886546, 0).show();
                    PaintingDialog.this.dismiss();
                    if (PaintingDialog.this.shareAfterSave) {
                        ShareTask shareTask = new ShareTask();
                        Handler handler = this;
                        boolean watermarkEnabled = PaintingDialog.this.watermarkEnabled;
                        shareTask.activity = PaintingDialog.this.activity;
                        shareTask.itemId = PaintingDialog.this.itemId;
                        shareTask.handler = handler;
                        shareTask.watermarkEnabled = watermarkEnabled;
                        shareTask.share();
                    }
                    return;
                // Posted after a delete to close the sheet.
                case 0:
                    PaintingDialog.this.dismiss();
                    return;
                case 1002:
                    PaintingDialog finishedDialog = PaintingDialog.this;
                    reportEvent(finishedDialog, "pic_finish_share");
                    return;
                // Polls every 200 ms until the no_water ad has loaded, then shows the watermark
                // icon. dismiss removes pending 6001 messages, which ends the loop.
                case 6001:
                    if (AdManager.hasLoadedAd("no_water")) {
                        PaintingDialog.this.watermarkIcon.setVisibility(0);
                        return;
                    } else {
                        sendEmptyMessageDelayed(6001, 200);
                        return;
                    }
                // Preview ready: replays either the stored fills and colors or the completed state
                // as an autoplay, and the listener makes the canvas visible when it ends. The
                // canvas can already be null if the sheet was dismissed.
                case 6002:
                    if (PaintingDialog.this.canvasView == null) {
                        return;
                    }
                    try {
                        if (!"".equals(PaintingDialog.this.filledIds) && !"".equals(PaintingDialog.this.sortColors)) {
                            PaintingDialog.this.canvasView.setFilledIds(PaintingDialog.this.filledIds);
                            PaintingDialog.this.canvasView.setAllSortColors(PaintingDialog.this.sortColors);
                            PaintingDialog.this.canvasView.setAutoPlayListener(new AutoPlayListener() {
                                @Override 
                                public void onFinish() {
                                    if (PaintingDialog.this.canvasView != null) {
                                        PaintingDialog.this.canvasView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            PaintingDialog.this.canvasView.autoPlay(true);
                            return;
                        }
                        PaintingDialog.this.canvasView.autoRestoreCompleted();
                        PaintingDialog.this.canvasView.setAutoPlayListener(new AutoPlayListener() {
                            @Override 
                            public void onFinish() {
                                if (PaintingDialog.this.canvasView != null) {
                                    PaintingDialog.this.canvasView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        PaintingDialog.this.canvasView.autoPlay(true);
                        return;
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        return;
                    }
                // A share failure is logged and the sheet closes.
                case -1002:
                    AppUtils.logEventWithParam(PaintingDialog.this.getContext(), "unexpected", "MyArDetail share file error:" + msg.obj);
                    PaintingDialog.this.dismiss();
                    return;
                // A save failure is only logged; the sheet stays open so the user can retry.
                case -1001:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.logEventWithParam(PaintingDialog.this.getContext(), "pic_finish_save_error", "MyArtView WHAT_SAVE_FAIL:" + msg.obj);
                    return;
                // A video error is logged, then handled like a successful save through 1001.
                case -10011:
                    AppUtils.logEventWithParam(PaintingDialog.this.getContext(), "pic_finish_save_error", "MyArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    sendEmptyMessage(1001);
                    return;
                // Video saved: log the finish event with category and id, then continue through
                // 1001.
                case 10011:
                    PaintingDialog savedDialog = PaintingDialog.this;
                    savedDialog.needsRegenerate = false;
                    reportEvent(savedDialog, "pic_finish_save");
                    sendEmptyMessage(1001);
                    return;
                case 10021:
                    AppUtils.showAssetsDialog(PaintingDialog.this.activity);
                    return;
                default:
                    return;
            }
        }
    };


    static {
        defaultMode = 0;
    }

    /**
     * Sets categoryName for analytics, skipping the "All" category and comparing ids
     * case-insensitively. break leaves only the inner loop, so a later category that also holds
     * the item overwrites the name. With no match it searches the daily months ("Daily"), and
     * failing that uses "Explorer".
     */
    public PaintingDialog(Activity activity, String itemId, boolean isMyArt, ArtDialogListener deleteListener) {
        super(activity, 2131952491);
        this.activity = activity;
        this.itemId = itemId;
        this.isMyArt = isMyArt;
        this.deleteListener = deleteListener;


        List<CategoryData.Category> categories = CategoryData.Instance().getCategories();
        for (CategoryData.Category category : categories) {
            if ("All".equalsIgnoreCase(category.getName())) {
                continue;
            }
            for (CommonData commonData : category.getDatas()) {
                if (commonData.getItemId().equalsIgnoreCase(this.itemId)) {
                    this.categoryName = category.getName();
                    break;
                }
            }
        }
        if ("".equalsIgnoreCase(this.categoryName)) {
            for (DailyData.Months months : DailyData.Instance().getMonths()) {
                for (CommonData commonData2 : months.getDatas()) {
                    if (commonData2.getItemId().equalsIgnoreCase(this.itemId)) {
                        this.categoryName = "Daily";
                        break;
                    }
                }
            }
        }
        if ("".equalsIgnoreCase(this.categoryName)) {
            this.categoryName = "Explorer";
        }
        this.progressDialog = new AdLoadingDialog(activity);
    }

    /**
     * Logs the event with the parameter "category,itemId", for example "Daily,abc".
     */
    public static void reportEvent(PaintingDialog paintingDialog, String event) {
        AppUtils.logEventWithParam(paintingDialog.getContext(), event, paintingDialog.categoryName + "," + paintingDialog.itemId);
    }

    /**
     * Same outcome as the reward callback in onClick, but it checks only status 1 for no_water,
     * ignores amount and does not set needsRegenerate. Visibility 8 is View.GONE.
     */
    @Override
    public void onStatus(int status, int amount, String adType) {
        if (adType.equalsIgnoreCase("no_water") && status == 1) {
            PrefsStore.putBoolean(this.activity, this.itemId + "_watermark", false);
            this.watermarkEnabled = false;
            this.watermarkIcon.setVisibility(8);
        }
    }

    // Reads the painting data, retrying while attempts remain
    public void loadPainting() {
        int remaining = this.retryCount;
        this.retryCount = remaining - 1;
        // Stops once the attempts are used up, or once dismiss has nulled the canvas.
        if (this.retryCount < 0 || this.canvasView == null) {
            return;
        }
        Context context = getContext();
        String dataPath = PaintingHelper.getSvgPath(context, this.itemId);
        getContext();
        ByteArrayInputStream stream = AssetUtils.openStream(dataPath);
        // A missing stream counts as a failed attempt and recurses, using up another retry.
        if (stream == null) {
            loadPainting();
            return;
        }
        // Only a record in the "completed" table supplies saved fills. Otherwise filledIds keeps
        // its current value and pickColor stays empty.
        PaintingStatusItem item = SQLUtils.queryPaintingItem("completed", this.itemId);
        String pickColor = "";
        if (item != null) {
            String itemPickColor = item.getPickColor();
            String filledIds = item.getFilledIds();
            String allSortColor = item.getAllSortColor();
            this.filledIds = filledIds;
            this.sortColors = allSortColor;
            pickColor = itemPickColor;
        }
        this.canvasView.setInputStream(stream, true, this.filledIds, pickColor, (what, className) -> {
            // -1 loads again and uses up a retry, -2 keeps the thumbnail, any other code replays
            // the fills (6002).
            if (what == -1) {
                loadPainting();
            } else if (what != SVGImageView.WHAT_NO_PREVIEW && this.messageHandler != null) {
                this.messageHandler.sendEmptyMessage(6002);
            }
        });
    }

    /**
     * Shows progress, then produces the export image and an optional video. Each path ends with
     * 1001 posted directly, -1001 on an exception, or the handler passed to the canvas's
     * downloadVideo.
     */
    public void saveArtwork(boolean share) {
        this.progressDialog.show();
        this.progressDialog.setCancelable(true);
        this.shareAfterSave = share;
        String itemId = this.itemId;
        this.savePath = ArtworkExporter.getExportImagePath(itemId);
        boolean exists = new File(this.savePath).exists();
        Activity activity = this.activity;
        // The image is rebuilt only when missing or after the watermark was removed; otherwise the
        // cached export is reused.
        if (!exists || this.needsRegenerate) {
            ArtworkExporter.exportImage(activity, this.savePath, itemId, this.watermarkEnabled);
        }
        // Without video support, the save finishes with the image only.
        if (!AdState.isVideoSupported()) {
            this.messageHandler.sendEmptyMessage(1001);
            return;
        }
        try {
            this.videoPath = ArtworkExporter.getExportVideoPath(itemId);
            String path = PaintingHelper.getVideoPath(activity, itemId);
            // A recorded video is reused when it exists and no rebuild is needed. It is copied to
            // the export path only if that file is missing.
            if (new File(path).exists() && !this.needsRegenerate) {
                if (new File(this.videoPath).exists()) {
                    this.messageHandler.sendEmptyMessage(1001);
                } else {
                    AssetUtils.exportVideo(activity, PaintingHelper.getVideoPath(activity, itemId), itemId);
                    this.messageHandler.sendEmptyMessage(1001);
                }
            } else {
                // Otherwise the canvas produces the video. With no canvas, the save finishes with
                // the image only.
                SVGImageView svgView = this.canvasView;
                if (svgView == null) {
                    this.messageHandler.sendEmptyMessage(1001);
                } else {
                    svgView.downloadVideo(activity.getApplication(), this.messageHandler, this.itemId, PaintingHelper.getVideoPath(activity, this.itemId), this.watermarkEnabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = -1001;
            message.obj = e.getMessage();
            this.messageHandler.sendMessage(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.removeMessages(0);
            this.messageHandler.removeMessages(6001);
            this.messageHandler.removeMessages(6002);
            this.messageHandler = null;
        }
        OPImageViewS view = this.canvasView;
        if (view != null) {
            view.clear();
            this.canvasView.recycleDrawableLayer();
            this.canvasView = null;
        }
        System.gc();
    }

    @Override
    public void onClick(View view) {
        String itemId = this.itemId;
        int id = view.getId();
        Activity activity = this.activity;
        // Watermark icon: acts only while the watermark is on, and without a loaded no_water ad it
        // shows a toast instead.
        if (id == 2131362677 && this.watermarkEnabled) {
            if (!AdManager.hasLoadedAd("no_water")) {
                Toast.makeText(this.activity, 2131886758, 0).show();
                return;
            }
            AdManager.showRewardedAd(this.activity, new AdManager.AdStatusListener() {
                @Override
                public void onStatus(int status, int amount, String adType) {
                    // Reward earned (status 1 and a positive amount): store false for this item
                    // and flag a rebuild, so the next save re-exports with watermarkEnabled false.
                    if (status == 1 && amount > 0) {
                        PaintingDialog paintingDialog = PaintingDialog.this;
                        Activity dialogActivity = paintingDialog.activity;
                        String paintingId = paintingDialog.itemId;
                        PrefsStore.putBoolean(dialogActivity, paintingId + "_watermark", false);
                        paintingDialog.watermarkEnabled = false;
                        paintingDialog.needsRegenerate = true;
                        paintingDialog.watermarkIcon.setVisibility(8);
                        AppUtils.logEventWithParam(paintingDialog.activity, "watermark_remove_success", paintingId);
                    }
                }
            }, "no_water");
            return;
        }
        // Main button: for art outside My Art it opens the game, and for My Art it saves once
        // requestStoragePermission returns true. onDataConsumer also starts the save on permission
        // result events.
        if (id == 2131362672) {
            if (!this.isMyArt) {
                AppUtils.logEventWithParam(activity, "pic_click", "Unknown," + itemId);
                AppUtils.logEvent(activity, "myart_continue");
                // Dismissed first, which releases the handler and canvas. If an "enter"
                // interstitial is ready, InterstitialEnterListener takes over; otherwise
                // GameActivity opens with request code 1111.
                dismiss();
                if (AdManager.isAdReady(getContext(), "enter")) {
                    AdManager.showInterstitial(activity, "enter", new InterstitialEnterListener(this));
                    return;
                } else {
                    Intent intent = new Intent(activity, GameActivity.class);
                    intent.putExtra("itemId", itemId);
                    activity.startActivityForResult(intent, 1111);
                    return;
                }
            } else {
                if (!AppUtils.requestStoragePermission(activity, 0)) {
                    return;
                }
                saveArtwork(false);
                return;
            }
        }
        // Restart: deletes the saved artwork, then opens the game the same way as the main button.
        if (id == 2131362675) {
            AppUtils.deleteArtwork(activity, itemId);
            AppUtils.logEvent(activity, "myart_restart");
            dismiss();
            AppUtils.logEventWithParam(activity, "pic_click", "Unknown," + itemId);
            if (AdManager.isAdReady(getContext(), "enter")) {
                AdManager.showInterstitial(activity, "enter", new InterstitialEnterListener(this));
                return;
            } else {
                Intent intent2 = new Intent(activity, GameActivity.class);
                intent2.putExtra("itemId", itemId);
                activity.startActivityForResult(intent2, 1111);
                return;
            }
        }
        // Share: like saving, but with shareAfterSave set so case 1001 shares afterwards.
        if (id == 2131362676) {
            if (!AppUtils.requestStoragePermission(activity, 1)) {
                return;
            }
            saveArtwork(true);
            return;
        }
        // Delete: marks UI ids 1 to 5 for refresh, notifies the listener, then closes the sheet.
        if (id == 2131362673) {
            AppUtils.deleteArtwork(activity, itemId);
            AppUtils.logEvent(activity, "myart_delete");
            Toast.makeText(activity, 2131886271, 0).show();
            UIRefreshContainer.get().addUI(1);
            UIRefreshContainer.get().addUI(2);
            UIRefreshContainer.get().addUI(3);
            UIRefreshContainer.get().addUI(4);
            UIRefreshContainer.get().addUI(5);
            ArtDialogListener artDialogListener = this.deleteListener;
            if (artDialogListener != null) {
                artDialogListener.onDelete();
            }
            // The sheet closes (case 0) once the delete has gone through.
            Handler handler = this.messageHandler;
            // sendEmptyMessage may be called from any thread; case 0 still runs on the handler's
            // looper.
            new Thread(() -> handler.sendEmptyMessage(0)).start();
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558675);
        EventBus.getDefault().register(this);
        this.canvasView = (OPImageViewS) findViewById(2131362674);
        Context context = getContext();
        String thumbPath = PaintingHelper.getPaintingPath(context, this.itemId);
        Context context2 = getContext();
        // The thumbnail skips both the memory and disk caches, so a repainted file is always read
        // afresh.
        Glide.with(context2).load(thumbPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.canvasView);
        Window window = getWindow();
        // Bottom gravity (80), full width and wrapped height; the final setLayout sets the size
        // that takes effect.
        window.setGravity(80);
        Window window2 = getWindow();
        window2.setGravity(80);
        WindowManager.LayoutParams attributes = window2.getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        attributes.x = -1;
        attributes.y = 0;
        window.setAttributes(attributes);
        window.setLayout(-1, -2);
        this.watermarkIcon = (ImageView) findViewById(2131362677);
        Button button = (Button) findViewById(2131362672);
        button.setOnClickListener(this);
        findViewById(2131362675).setOnClickListener(this);
        findViewById(2131362676).setOnClickListener(this);
        findViewById(2131362673).setOnClickListener(this);
        Activity activity = this.activity;
        boolean isMyArt = this.isMyArt;
        if (isMyArt) {
            // The watermark flag defaults to true unless a reward has been stored for this item.
            if (PrefsStore.getBoolean(activity, this.itemId + "_watermark", true)) {
                this.watermarkEnabled = true;
                this.watermarkIcon.setVisibility(0);
            } else {
                this.watermarkEnabled = false;
                this.watermarkIcon.setVisibility(8);
            }
            button.setText(2131886315);
            // The live preview loads only when video is supported; otherwise the thumbnail stays.
            if (AdState.isVideoSupported()) {
                loadPainting();
            }
            // A watermark-free state overrides the stored flag. The icon is clickable only while
            // the watermark is still on.
            if (PaintingHelper.isWatermarkFree(getContext())) {
                this.watermarkEnabled = false;
                this.watermarkIcon.setVisibility(8);
            } else if (this.watermarkEnabled && isMyArt) {
                this.watermarkIcon.setOnClickListener(this);
            }
        } else {
            // The share button is hidden for art outside My Art.
            findViewById(2131362676).setVisibility(8);
        }
        NativeAdHelper.loadNativeAd(activity, (FrameLayout) findViewById(2131361901), 2131558677, "progressDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent dataResponseEvent) {
        dataResponseEvent.getAction();
        String action = dataResponseEvent.getAction();
        if (!action.equals("com.receive.request_permissions_result_share")) {
            if (action.equals("com.receive.request_permissions_result_download")) {
                saveArtwork(false);
            }
        } else {
            saveArtwork(true);
        }
    }


}
