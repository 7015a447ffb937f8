/*
 * Holds the steps the picture tests share, all driven through Robolectric's main looper. ready
 * resets the app's static state and waits for this test's database. startMain and openGame build
 * screens, and tile, tapTile and started find tiles, click them and read the screens they start.
 * tap, pinch and paintAll map picture coordinates to view coordinates and dispatch touch events.
 * waitFor and idle advance the looper's clock so that posted and delayed work runs.
 */
package com.obrolor.coloringbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrolor.coloringbook.Views.ColorPickView;
import com.obrolor.coloringbook.Views.OPImageViewS;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.obrolor.coloringbook.svg.SVGLayerDrawable;
import com.obrolor.coloringbook.svg.SvgDocument;

import app.util.AppUtils;
import com.obrolor.coloringbook.tools.AdManager;
import app.util.DialogHelper;
import billing.BillingPrefs;
import util.PrivacyChecker;
import io.objectbox.BoxStore;
import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps the picture tests share: starting screens, tapping the canvas, waiting on workers. */
final class PictureSteps {
    private PictureSteps() {
    }

    /** Idles the main looper until the condition holds, for at most 10 s of real time. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline uses the real clock, not the looper's, so the wait is bounded even though
        // each pass moves the looper 10 ms. On timeout it returns quietly and leaves the failure
        // to the caller's asserts.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Lets worker threads run between passes, since their results only arrive through
            // posts to the main looper.
            Thread.yield();
        }
    }

    /**
     * Moves in one-second steps, so timers that come due along the way fire in order. For example,
     * idle(3) runs three passes, each running what is due within its second.
     */
    static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /**
     * The database opens on a worker at start-up. The device has animations off, so a Lottie
     * animation ends as soon as it has loaded (the host never shows windows).
     */
    static void ready() {
        // A duration scale of 0 tells the platform that animations are off.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // A test method has an application of its own: the app's cached handles of the one
        // before (settings, database, tap throttle) are let go
        DialogHelper.prefs = null;
        // Dropping the cached preferences makes them load again from this test's application.
        BillingPrefs.getInstance().preferences = null;
        // Reads the stored privacy answer from this test's application instead of keeping the last
        // test's flag.
        GameApplication.isPrivacyAccepted = PrivacyChecker.isAccepted(RuntimeEnvironment.getApplication());
        if (main != null) {
            // still registered on the app-wide event bus, it would answer this test's events too
            EventBus.getDefault().unregister(main);
            // Cleared so that the next ready does not unregister the same activity twice.
            main = null;
        }
        // Both throttles compare against the wall clock, and zero lets the first tap or ad through
        // at once.
        AppUtils.lastClickTime = 0;
        AdManager.lastAdTime = 0;
        // The previous test's store stays non-null, so the wait also requires a different instance
        // from lastStore. A store reused across tests would make this wait the full 10 s.
        waitFor(() -> ObjectBox.get() != null && ObjectBox.get() != lastStore);
        lastStore = ObjectBox.get();
    }

    private static BoxStore lastStore;
    private static MainActivity main;

    /** The launcher with privacy accepted, past the splash, with the ads of the main screen loaded. */
    static MainActivity startMain() {
        // commit writes synchronously, so the flag is stored before the activity reads it in
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("coloring_prefs", 0).edit()
                .putInt("sp:privacy:show", 1).commit();
        // Kept so the next ready can unregister it from the event bus.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forty seconds of looper time, one second per pass, let the splash countdown and the
        // delayed ad loads finish.
        idle(40);
        return main;
    }

    /** The library tile of a picture. */
    static View tile(View root, String itemId) {
        // Searches depth-first for a view whose tag is the item's CommonData. It returns null when
        // no tile is on screen, and clickTile then throws a NullPointerException.
        if (root.getTag() instanceof CommonData && itemId.equals(((CommonData) root.getTag()).getItemId())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a tile after the one-second tap throttle has passed. */
    static void tapTile(Activity main, String itemId) {
        // Two seconds of looper time let work from an earlier tap (a closing sheet or a started
        // screen) settle first.
        idle(2);
        // the throttle reads the wall clock, which the looper's clock does not move
        AppUtils.lastClickTime = 0;
        clickTile(main, itemId);
    }

    /**
     * Skips the throttle reset, so it is the one to use when a test wants a quick second tap to be
     * ignored.
     */
    static void clickTile(Activity main, String itemId) {
        tile(main.getWindow().getDecorView(), itemId).performClick();
        // Runs what the click posted now, without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    /** The last screen started from activity of that class, or null. */
    static Intent started(Activity activity, Class<?> screen) {
        // Drains the whole queue of recorded starts and keeps the first match it returns. A later
        // call therefore sees only starts made after this one.
        Intent found = null;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** Opens a picture as the library does, and draws the screen once (which fits the picture). */
    static ActivityController<GameActivity> openGame(String itemId) {
        // The same extras the library puts on its intent. Only the item id changes between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("src", "src_normal").putExtra("g_flag", "1|1").putExtra("itemId", itemId);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // Runs what setup posted, such as loading the picture, before the view is drawn.
        ShadowLooper.idleMainLooper();
        OPImageViewS canvas = game.get().mOPImageView;
        // Bitmap.createBitmap rejects a zero width or height, so the canvas must already have a
        // size after setup.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        return game;
    }

    /**
     * Maps picture coordinates to view coordinates with the drawable's matrix (Android's layout:
     * [0] scale x, [2] translate x, [4] scale y, [5] translate y) times scaleThreshold. For
     * example, translate 10, scale 2, threshold 0.5 and x = 50 give 10 + 50 × 0.5 × 2 = 60.
     */
    static float[] screenPoint(OPImageViewS canvas, float x, float y) {
        SVGLayerDrawable layer = (SVGLayerDrawable) canvas.getDrawable();
        float[] m = new float[9];
        layer.matrix.getValues(m);
        return new float[]{m[2] + x * layer.scaleThreshold * m[0], m[5] + y * layer.scaleThreshold * m[4]};
    }

    /** A finger down and up on the canvas over the picture point (x, y). */
    static void tap(OPImageViewS canvas, float x, float y) {
        float[] p = screenPoint(canvas, x, y);
        // Both events share one down time; the up comes 60 ms later, short enough to count as a
        // tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, p[0], p[1], 0));
        // A full second lets whatever the tap posts (fill, palette update, saving) finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A pinch out: a finger down over the picture point (x, y), a second beside it moved away, then both lifted. */
    static void pinch(OPImageViewS canvas, float x, float y) {
        // The first finger stays on the picture point for the whole gesture.
        float[] p = screenPoint(canvas, x, y);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second finger gets pointer id 1, distinct from the first finger's id 0.
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = at[1].x = p[0];
        at[0].y = p[1];
        // Puts pointer index 1 into the action, so the down and up events refer to the second
        // finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int step = 0; step <= 6; step++) {
            // The second finger starts 200 px above the first and moves up 45 px per step. Over
            // steps 0 to 6 the gap grows from 200 to 470 px, which reads as zooming in.
            at[1].y = p[1] - 200 - 45 * step;
            // Step 0 puts the second finger down, steps 1 to 5 move it, and step 6 lifts it.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | second : step < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_POINTER_UP | second;
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        // The first finger is lifted last, 200 ms after the start, which ends the gesture.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, p[0], p[1], 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps every open region of the selected colour until the picture is done. */
    static void paintAll(GameActivity game) {
        // Runs one round per colour plus one more. Each round reads the selected colour again,
        // since finishing a colour can select another.
        SvgDocument document = game.mOPImageView.getDocument();
        for (int round = 0; round <= document.colors.size(); round++) {
            int index = ((SVGLayerDrawable) game.mOPImageView.getDrawable()).currentIndex;
            // Iterates a copy, so a tap that changes the colour's segment list cannot break the
            // loop. Each tap lands on the segment's start point.
            for (SvgDocument.SvgSegment segment : new ArrayList<>(document.segments.get(index))) {
                tap(game.mOPImageView, segment.start.x, segment.start.y);
            }
        }
    }

    /** The swatches shown, in order. */
    static List<ColorPickView> palette(GameActivity game) {
        // Covers only the swatches the RecyclerView has laid out as children, not its whole
        // adapter.
        RecyclerView list = game.findViewById(R.id.game_palette);
        List<ColorPickView> swatches = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            swatches.add(list.getChildAt(i).findViewById(R.id.color_item));
        }
        return swatches;
    }

    /**
     * Joins each swatch as its number, then "v" if finished and "*" if selected, separated by
     * spaces. For example, a finished swatch 1 and a selected swatch 2 give "1v 2*".
     */
    static String numbers(GameActivity game) {
        StringBuilder sb = new StringBuilder();
        for (ColorPickView swatch : palette(game)) {
            sb.append(swatch.numText).append(swatch.hasFinish ? "v" : "").append(swatch.selected ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }
}
