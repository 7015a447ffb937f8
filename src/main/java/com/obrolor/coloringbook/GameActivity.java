/*
 * Runs the painting screen. onCreate reads the extras, binds the hint, bucket, back and menu
 * buttons and the palette, schedules the native ad and starts loading the picture data. Once the
 * image view reports the picture loaded, the palette is built from the document and the saved
 * finished-colour order. From then on, every fill, colour pick or finished colour saves progress
 * to the painting record. Completion saves once more, records an achievement step, writes the
 * preview image and opens CompletionDialog. Most handlers check mIsDestroy because loading and ad
 * callbacks can arrive after the screen is gone.
 */
package com.obrolor.coloringbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrolor.coloringbook.Views.OPImageViewS;
import com.obrolor.coloringbook.adapter.ColorPickAdapter;
import com.obrolor.coloringbook.animator.SmoothScrollLayoutManager;
import com.obrolor.coloringbook.bgm.PlayingMusicServices;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.ShadingColors;
import com.obrolor.coloringbook.item.ShadingPainter;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.svg.ColorStore;
import com.obrolor.coloringbook.svg.SVGImageView;
import com.obrolor.coloringbook.svg.SvgDocument;
import com.obrolor.coloringbook.tools.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.achievement.AchievementTracker;
import app.dialog.ChoiceDialog;
import app.dialog.CompletionDialog;
import app.dialog.ExitGameDialog;
import app.dialog.GameMenuPopup;
import app.util.AppUtils;
import app.util.PrefsStore;
import binding.ButtonBinder;
import callback.ConfirmCallback;
import helper.PaintingHelper;
import state.AdState;
import util.ResourceLookup;

/**
 * The painting screen. Extras: itemId, g_flag, src, bonus. The picture data (data.zip) comes from
 * the files dir, else from the bundled assets, else from the server; the progress is kept in the
 * painting record and the progress image, and a finished picture leads to CompletionDialog.
 */
public class GameActivity extends AppCompatActivity {
    /** Diamonds for three hints or buckets in the choice dialog. */
    private static final int DIAMOND_PRICE = 10;
    /**
     * Request code whose result in onActivityResult ends this screen with RESULT_OK.
     */
    private static final int REQUEST_COMPLETED = 1;

    /**
     * Shows the hint count; it is updated from the value returned when a hint is spent.
     */
    public TextView mFindMskTextView;
    public TextView tvBucketLabel;
    /**
     * Set first thing in onDestroy; loading, palette, picture-event and reward callbacks return
     * early once it is true.
     */
    public boolean mIsDestroy;
    public OPImageViewS mOPImageView;

    private String mItemId;
    /**
     * The g_flag extra, passed unchanged to CompletionDialog.
     */
    private String mFlagId;
    /**
     * The bonus extra (default false), also passed to CompletionDialog.
     */
    private boolean mBonus;
    private RecyclerView mPaletteView;
    private ColorPickAdapter mColorPickAdapter;
    /**
     * Runs the delayed native-ad task; cancelled in onDestroy.
     */
    private Timer mAdTimer;
    /**
     * True after the image view reports WHAT_LOADED. Hint, bucket, saving and the exit dialog do
     * nothing until then.
     */
    private boolean mLoaded;
    /**
     * Makes the completion flow run only once, even if completion is reported again.
     */
    private boolean mCompleted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        Intent intent = getIntent();
        mItemId = intent.getStringExtra("itemId");
        mFlagId = intent.getStringExtra("g_flag");
        mBonus = intent.getBooleanExtra("bonus", false);
        // The src extra and the item id are logged as one comma-joined value. For example src
        // "home" and id "12" give "home,12", and a missing src gives "null,12".
        AppUtils.logEventWithParam(this, "pic_enter", intent.getStringExtra("src") + "," + mItemId);

        mOPImageView = findViewById(R.id.game_canvas);
        mFindMskTextView = findViewById(R.id.game_hint_count);
        tvBucketLabel = findViewById(R.id.game_bucket_count);
        // Counts come from the stored assets and are shown before the picture has loaded.
        mFindMskTextView.setText(String.valueOf(UserAssetsBox.getUserAssets().getHint()));
        tvBucketLabel.setText(String.valueOf(UserAssetsBox.getUserAssets().getBucket()));
        // The palette gets its own separate GameActionListener for finished-colour events.
        new ButtonBinder().bind(findViewById(R.id.game_hint), new GameActionListener(this));
        new ButtonBinder().bind(findViewById(R.id.game_bucket), this::useBucket);
        new ButtonBinder().bind(findViewById(R.id.game_back), this::onBackPressed);
        // The menu button is also passed as the popup's anchor.
        new ButtonBinder().bind(findViewById(R.id.game_menu), () -> MenuHelper.open(this, findViewById(R.id.game_menu)));

        mPaletteView = findViewById(R.id.game_palette);
        mPaletteView.setLayoutManager(new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorPickAdapter = new ColorPickAdapter(this);
        mColorPickAdapter.addColorPickListener(new GameCallbackAdapter(this));
        mColorPickAdapter.addColorPickFinishedListener(new GameActionListener(this));
        mPaletteView.setAdapter(mColorPickAdapter);

        // The "gamePage" native ad shows once the screen has settled
        mAdTimer = new Timer();
        // Timer tasks run on the timer's own background thread, not on the main thread.
        mAdTimer.schedule(new DelayedShowTask(this, findViewById(R.id.game_ad_container)), 1500);
        // Local data shows the picture almost at once; downloaded data arrives later through
        // ImageTarget and writeStreamFile.
        loadData();
        playMusic(1);
    }

    /**
     * The data file in the files dir is used as it is; a bundled picture is copied there first;
     * any other is downloaded there.
     */
    private void loadData() {
        File data = new File(PaintingHelper.getSvgPath(this, mItemId));
        // An existing file is read directly. If it turns out unreadable, the WHAT_RETRY or
        // WHAT_NO_PREVIEW event deletes it.
        if (!data.exists()) {
            // A missing asset or a failed copy throws IOException and falls through to the
            // download.
            try (InputStream in = getAssets().open("items/" + mItemId + "/data.zip")) {
                copy(in, data);
            } catch (IOException e) {
                // The download finishes asynchronously, and writeStreamFile writes it to the same
                // path.
                RequestClientFactory.loadPaintData(RequestClientFactory.getData(mItemId), new ImageTarget(this, data.getPath()));
                return;
            }
        }
        try {
            // loadStream closes this stream after handing it to the view.
            loadStream(this, new FileInputStream(data), data.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        // Data is written to a sibling .part file and then renamed, so the target name only ever
        // appears for a complete copy; an interrupted copy leaves just the .part file.
        File part = new File(target.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and the loop also stops on a zero-byte
            // read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // A failed rename is raised as IOException; coming from loadData, that falls through to
        // the download.
        if (!part.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }

    /** Called on an OkHttp thread with the downloaded data; shows it on the main thread. */
    public void writeStreamFile(InputStream stream, long length, String path) throws IOException {
        // The file is complete before the UI task is posted, so the stream handed on opens the
        // whole data; an IOException from copy goes to the caller.
        File target = new File(path);
        copy(stream, target);
        runOnUiThread(new StreamLoadTask(this, new FileInputStream(target), length));
    }

    /** Shows the picture with the saved fills and colour of its record. */
    public static void loadStream(GameActivity activity, InputStream stream, long length) {
        // Data that arrives after onDestroy is ignored.
        if (activity.mIsDestroy) {
            return;
        }
        // Null when the picture was never saved; it then starts with no fills, no picked colour
        // and an empty finished order.
        PaintingStatusItem item = SQLUtils.queryPaintingItem(activity.mItemId);
        // A deleted or restarted picture ("dld") keeps its row but none of its fills
        if (item != null && "dld".equals(item.getStatus())) item = null;
        String filledIds = item != null ? item.getFilledIds() : "";
        String pickColor = item != null ? item.getPickColor() : null;
        String sortColors = item != null && item.getAllSortColor() != null ? item.getAllSortColor() : "";
        // The listener captures sortColors so that the WHAT_LOADED handler can rebuild the saved
        // finished-colour order.
        activity.mOPImageView.setInputStream(stream, false, filledIds, pickColor, (what, color) -> activity.onPictureEvent(what, color, sortColors));
        try {
            // Closed right after it is handed to the view; a failure to close is only logged.
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onPictureEvent(int what, String color, String sortColors) {
        if (mIsDestroy) {
            return;
        }
        switch (what) {
            case SVGImageView.WHAT_LOADED:
                // Set first, so that from here on hint, bucket, saving and the exit dialog work.
                mLoaded = true;
                showPalette(sortColors);
                applyShading();
                break;
            case SVGImageView.WHAT_RETRY:
            case SVGImageView.WHAT_NO_PREVIEW:
                // Unreadable data is dropped so that the next opening fetches it again
                new File(PaintingHelper.getSvgPath(this, mItemId)).delete();
                Toast.makeText(this, R.string.game_load_failed, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case SVGImageView.WHAT_FILLED:
                // Every fill updates the record at once, so the stored progress follows each step.
                saveProgress();
                break;
            case SVGImageView.WHAT_COLOR_FINISHED:
                // The adapter reports back through onColorFinished; an unbound swatch is reported here
                if (mColorPickAdapter.hasBindView(color)) {
                    mColorPickAdapter.finishedColor(color);
                } else {
                    onColorFinished(this, color);
                }
                break;
            case SVGImageView.WHAT_COMPLETED:
                onPictureCompleted();
                break;
        }
    }

    /**
     * Palette: the colours with regions left in picture order, then the finished ones in the order
     * they were finished (left out when "hide coloured" is on). The saved colour is selected.
     */
    private void showPalette(String sortColors) {
        SvgDocument document = mOPImageView.getDocument();
        ColorStore store = ColorStore.getInstance();
        // The shared ColorStore is rebuilt from scratch for this picture, so no entries from an
        // earlier picture remain.
        store.colors.clear();
        store.colorRecords.clear();
        List<SvgDocument.ColorItem> open = new ArrayList<>();
        List<SvgDocument.ColorItem> done = new ArrayList<>();
        for (int i = 0; i < document.colors.size(); i++) {
            SvgDocument.ColorItem source = document.colors.get(i);
            // Colours and segments share an index, and an empty segment list means the colour has
            // no regions left to fill.
            boolean finished = document.segments.get(i).isEmpty();
            // Each colour gets two separate copies, one in store.colors and one in a palette list,
            // so a change to a palette item does not change store.colors.
            store.colors.add(copy(source, finished));
            (finished ? done : open).add(copy(source, finished));
        }
        // The first pass adds finished colours in the saved order, matched case-insensitively and
        // without duplicates. For example, the saved string "#B,#A" with #A and #B finished gives
        // records [#B, #A]. An empty string yields one empty token, which matches nothing.
        for (String color : sortColors.split(",")) {
            for (SvgDocument.ColorItem item : done) {
                if (item.color.equalsIgnoreCase(color.trim()) && !store.colorRecords.contains(item.color)) {
                    store.colorRecords.add(item.color);
                }
            }
        }
        // The second pass appends finished colours missing from the saved order, in picture order.
        for (SvgDocument.ColorItem item : done) {
            if (!store.colorRecords.contains(item.color)) {
                store.colorRecords.add(item.color);
            }
        }
        List<SvgDocument.ColorItem> palette = new ArrayList<>(open);
        if (!PrefsStore.getBoolean(this, "p_hide_colored_open", false)) {
            // An exact match is enough here because the records hold each item's own colour
            // string.
            for (String color : store.colorRecords) {
                for (SvgDocument.ColorItem item : done) {
                    if (item.color.equals(color)) {
                        palette.add(item);
                    }
                }
            }
        }
        // An empty palette (everything finished with hide-coloured on, or a document without
        // colours) leaves the adapter unchanged.
        if (palette.isEmpty()) {
            return;
        }
        mColorPickAdapter.refreshColorList(palette);
        if (!open.isEmpty()) {
            // refreshColorList selects the first entry: move the selection to the saved colour
            String current = mOPImageView.getCurrentColor();
            for (SvgDocument.ColorItem item : palette) {
                item.selected = item.color.equalsIgnoreCase(current);
            }
            mColorPickAdapter.notifyDataSetChanged();
            // If the saved colour is not among the open ones, findItem gives null and indexOf
            // gives -1, which Math.max turns into position 0.
            mPaletteView.scrollToPosition(Math.max(0, open.indexOf(findItem(open, current))));
        } else {
            // A finished picture: refreshColorList made its first entry selectable again
            palette.get(0).finished = true;
            palette.get(0).selected = false;
            mColorPickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies only the colour, the number and the given finished flag.
     */
    private static SvgDocument.ColorItem copy(SvgDocument.ColorItem source, boolean finished) {
        SvgDocument.ColorItem item = new SvgDocument.ColorItem();
        item.color = source.color;
        item.number = source.number;
        item.finished = finished;
        return item;
    }

    private static SvgDocument.ColorItem findItem(List<SvgDocument.ColorItem> items, String color) {
        for (SvgDocument.ColorItem item : items) {
            if (item.color.equalsIgnoreCase(color)) {
                return item;
            }
        }
        return null;
    }

    /** The shading colours chosen in ShadingEffectActivity mark the open regions of the colour. */
    private void applyShading() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        ShadingPainter painter = ShadingColors.Instance().getCurrentPainter(this);
        mOPImageView.setShadingColors(Color.parseColor(painter.getFirst()), Color.parseColor(painter.getSecond()));
    }

    /**
     * Produces the comma-joined form that showPalette splits; for example, records [#A, #B] become
     * "#A,#B".
     */
    private String sortColors() {
        StringBuilder sb = new StringBuilder();
        for (String color : ColorStore.getInstance().colorRecords) {
            if (sb.length() > 0) sb.append(',');
            sb.append(color);
        }
        return sb.toString();
    }

    /** Nothing is recorded before the first fill. */
    private void saveProgress() {
        if (!mLoaded || mOPImageView.getFilledIds().isEmpty()) {
            return;
        }
        // Progress of 100 or more marks the record completed; for example, 99 stays inprogress.
        String status = mOPImageView.getProgress() >= 100 ? "completed" : "inprogress";
        // Fills, current colour, finished-colour order and progress are written together in one
        // update.
        SQLUtils.updatePaintingItem(status, mItemId, mOPImageView.getFilledIds(), mOPImageView.getCurrentColor(),
                sortColors(), mOPImageView.getProgress());
    }

    /** The progress image the lists and the finished screen show. */
    private void savePaintingImage() {
        if (!mLoaded || mOPImageView.getFilledIds().isEmpty()) {
            return;
        }
        try {
            // Any failure while writing the preview is only logged, so pausing and completion go
            // on without it.
            mOPImageView.savePreview(PaintingHelper.getPaintingPath(this, mItemId), 600);
            // Refresh markers are queued only after the image was written successfully.
            UIRefreshContainer.get().addUI(1);
            UIRefreshContainer.get().addUI(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPictureCompleted() {
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        // The record is saved first, then the achievement step, then the preview image, so both
        // are stored before the dialog opens.
        saveProgress();
        AchievementTracker.advanceProgress(1);
        savePaintingImage();
        // The dialog's load type comes from AdState for this item.
        new CompletionDialog(mItemId, this, AdState.getLoadType(mItemId), mFlagId, mBonus).show();
    }

    /** The palette's "colour finished": recorded, and the swatch moves to the end. */
    public static void onColorFinished(GameActivity activity, String color) {
        if (activity.mIsDestroy) {
            return;
        }
        ColorStore store = ColorStore.getInstance();
        // Every matching store entry is marked finished using a case-insensitive match, while the
        // record keeps the exact string it was given.
        for (SvgDocument.ColorItem item : store.colors) {
            if (item.color.equalsIgnoreCase(color)) {
                item.finished = true;
            }
        }
        // Duplicates are skipped, so a colour reported twice keeps its first position in the
        // finished order.
        if (!store.colorRecords.contains(color)) {
            store.colorRecords.add(color);
        }
        activity.mColorPickAdapter.realDeletePickColor(color);
        // Saved straight away so the record holds the new finished order.
        activity.saveProgress();
    }

    /** A colour was picked in the palette (or chosen for the user after one was finished). */
    public static void onColorPicked(GameActivity activity, String color, int index, boolean scroll) {
        if (activity.mIsDestroy) {
            return;
        }
        // The view's colour changes before saving, so the record stores the new choice.
        activity.mOPImageView.setCurrentColor(color);
        if (scroll) {
            activity.mPaletteView.smoothScrollToPosition(index);
        }
        activity.saveProgress();
    }

    /** The hint button: centres the next open region of the colour, for one hint. */
    public static void onGameNext(GameActivity activity) {
        if (!activity.mLoaded) {
            return;
        }
        // With no hints left, the choice dialog opens instead, told whether a hint1 ad is loaded;
        // type 1 selects hints.
        if (UserAssetsBox.getUserAssets().getHint() <= 0) {
            new ChoiceDialog(activity, AdManager.hasLoadedAd("hint1"), new ChoiceCallback(activity, 1)).show();
            return;
        }
        // The count is decreased inside findMsk's callback, and updateHint(-1) returns the new
        // count that is shown.
        activity.mOPImageView.findMsk(point -> activity.mFindMskTextView.setText(String.valueOf(UserAssetsBox.updateHint(-1))));
    }

    /** The bucket button: fills every open region of the colour, for one bucket. */
    private void useBucket() {
        if (!mLoaded) {
            return;
        }
        if (UserAssetsBox.getUserAssets().getBucket() <= 0) {
            new ChoiceDialog(this, AdManager.hasLoadedAd("bucket"), new ChoiceCallback(this, 2)).show();
            return;
        }
        // A bucket is spent only when at least one region was filled; a colour with no open
        // regions costs nothing.
        if (mOPImageView.fillCurrentColor() > 0) {
            tvBucketLabel.setText(String.valueOf(UserAssetsBox.updateBucket(-1)));
        }
    }

    /** A game option switched in the menu: 1 music, 2 sound effects. */
    public static void onGameToggle(GameActivity activity, int type, boolean enabled) {
        // The change is only logged: type 1 is logged as game_music and any other type as
        // game_sound.
        AppUtils.logEventWithParam(activity, type == 1 ? "game_music" : "game_sound", enabled ? "on" : "off");
    }

    /** Plays the reward animation that then credits amount hints (type 1) or buckets (type 2). */
    void playReward(int type, int amount) {
        if (mIsDestroy) {
            return;
        }
        LottieAnimationView view = new LottieAnimationView(this);
        // AnimationLoadTask receives the amount, the view and the type, and runs once the view
        // processes the post.
        view.setAnimation("p.json");
        view.post(new AnimationLoadTask(this, amount, view, type));
    }

    /** Background music ("sp:bgm", none when ""): 1 plays the saved track, 2 pauses, 4 starts again. */
    private void playMusic(int cmd) {
        // music1 is used when nothing is stored; an empty value means music is off, and then no
        // service call is made.
        String bgm = PrefsStore.getString(this, "sp:bgm", "music1");
        if (!"".equals(bgm)) {
            // The stored track name is turned into a raw resource id by name.
            startService(new Intent(this, PlayingMusicServices.class).putExtra("cmd", cmd)
                    .putExtra("raw", ResourceLookup.getIdentifier(this, "raw", bgm)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playMusic(4);
        // Shading is reapplied only after loading, so a change made on another screen takes effect
        // on return.
        if (mLoaded) {
            applyShading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playMusic(2);
        // Progress and the preview are written on every pause, so leaving the app keeps the latest
        // state.
        saveProgress();
        savePaintingImage();
    }

    /** Leaving a started picture asks first. */
    @Override
    public void onBackPressed() {
        int progress = mLoaded ? mOPImageView.getProgress() : 0;
        // The screen closes without asking when nothing is loaded, nothing is filled, or the
        // picture is complete; for example, progress 40 with fills shows the dialog with 40.
        if (!mLoaded || mOPImageView.getFilledIds().isEmpty() || progress >= 100) {
            finish();
            return;
        }
        ExitGameDialog dialog = new ExitGameDialog(this, progress);
        dialog.callback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            // Cancelling keeps the player on this screen.
            @Override
            public void onCancel() {
            }
        };
        dialog.show();
    }

    /** The finished screen returned: the game is over. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        if (requestCode == REQUEST_COMPLETED) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the views are cleared so that callbacks arriving afterwards see it and
        // return.
        mIsDestroy = true;
        // Stops the native-ad task if it has not run yet.
        mAdTimer.cancel();
        mOPImageView.clear();
        mColorPickAdapter.clear();
        super.onDestroy();
    }

    /** Receives the downloaded picture data for path (see http/ImageResponseHandler). */
    public static final class ImageTarget implements RequestClientFactory.ImageCallback {
        public final GameActivity outer;
        public final String path;

        public ImageTarget(GameActivity outer, String path) {
            this.outer = outer;
            this.path = path;
        }

        /**
         * Runs on the main thread; it shows a message and closes the screen unless the screen is
         * already destroyed.
         */
        public void onFailed() {
            outer.runOnUiThread(() -> {
                if (!outer.mIsDestroy) {
                    Toast.makeText(outer, R.string.game_load_failed, Toast.LENGTH_SHORT).show();
                    outer.finish();
                }
            });
        }
    }

    /**
     * The two offers of ChoiceDialog when hints (type 1) or buckets (type 2) are used up: option 1
     * a rewarded video for one, option 2 three for DIAMOND_PRICE diamonds.
     */
    public static final class ChoiceCallback {
        public final GameActivity activity;
        public final int type;

        public ChoiceCallback(GameActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        public void onChoice(int option) {
            // Type 1 uses the hint1 placement, and any other type uses bucket.
            String placement = type == 1 ? "hint1" : "bucket";
            if (option == 1) {
                if (AdManager.hasLoadedAd(placement)) {
                    AdManager.showRewardedAd(activity, (status, amount, adPlacement) -> {
                        // One item is credited only for a granted reward with a positive amount,
                        // and the credit is moved onto the UI thread.
                        if (status == AdManager.REWARDED_STATUS_REWARDED && amount > 0) {
                            activity.runOnUiThread(() -> activity.playReward(type, 1));
                        }
                    }, placement);
                } else {
                    Toast.makeText(activity, R.string.ad_load_failed, Toast.LENGTH_SHORT).show();
                    // Without a loaded ad, a load starts with no delay so a later tap can find
                    // one.
                    AdManager.loadRewardedAd(0, activity, placement, true);
                }
            } else if (UserAssetsBox.getDiamond() >= DIAMOND_PRICE) {
                // Diamonds are deducted before the animation credits three items; for example, 12
                // diamonds leave 2.
                UserAssetsBox.updateDiamond(-DIAMOND_PRICE);
                activity.playReward(type, 3);
            } else {
                Toast.makeText(activity, R.string.game_no_diamond, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The in-game menu (music, sound, shading) opened from the menu button. */
    public static final class MenuHelper {
        public interface MenuCallback extends GameMenuPopup.GameMenuListener {
            void onMenuOption(int option);
        }

        static void open(GameActivity activity, View anchor) {
            GameMenuPopup popup = new GameMenuPopup(activity);
            // The menu option is passed as the toggle type, and the new state is read from prefs.
            // Music counts as on when sp:bgm is not empty; sound counts as on when sp:sound:eff is
            // true, which is also its default.
            popup.listener = (MenuCallback) option -> onGameToggle(activity, option, option == 1
                    ? !"".equals(PrefsStore.getString(activity, "sp:bgm", "music1"))
                    : PrefsStore.getBoolean(activity, "sp:sound:eff", true));
            popup.showAsDropDown(anchor);
        }
    }
}
