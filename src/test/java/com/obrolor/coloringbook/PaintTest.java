/*
 * Paints the bundled pictures by tapping OPImageViewS at screen points and checks fills, the
 * colour list, saved progress, hints, buckets, the menu and the leave dialog. Each test opens
 * GameActivity through PictureSteps.openGame and uses its helpers to tap, pinch, map picture
 * points to screen points and wait. The text from numbers() lists the colours in order: "*" marks
 * the selected one, and "v" marks a finished one, which moves to the end. Fills are read back from
 * getFilledIds(), and saved state from SQLUtils and the painting file on disk.
 */
package com.obrolor.coloringbook;

import static com.obrolor.coloringbook.PictureSteps.numbers;
import static com.obrolor.coloringbook.PictureSteps.openGame;
import static com.obrolor.coloringbook.PictureSteps.started;
import static com.obrolor.coloringbook.PictureSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.obrolor.coloringbook.Views.OPImageViewS;
import com.obrolor.coloringbook.bgm.MusicSelectDialog;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.svg.SvgDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.dialog.ChoiceDialog;
import app.dialog.ExitGameDialog;
import app.util.PrefsStore;
import helper.PaintingHelper;

/**
 * Painting by numbers on the bundled pictures. 1002 (house): 0 wall (colour 1), 1 roof (2, drawn
 * over the wall's top edge), 2 door (3), 3 and 4 windows (4). 1003 (flower): 0 stem (1), 1-4
 * petals (2), 5 heart (3). 1001 (landscape): 0 sky (1), 1 sun, 2 grass, 3 cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PictureSteps.ready();
    }

    @Test
    public void paintsAPictureByNumbersUpToTheFinishedScreen() {
        GameActivity game = openGame("1002").get();
        OPImageViewS canvas = game.mOPImageView;
        // Colour 1 is selected first, and the first palette entry must carry the brush colour
        // given.
        assertEquals("1* 2 3 4", numbers(game));
        assertEquals(0xfff4a460, PictureSteps.palette(game).get(0).brushColor);

        // With colour 1 selected, a tap on a region of colour 2 fills nothing; a tap near the
        // picture's corner fills nothing either.
        tap(canvas, 250, 150);
        assertEquals("a region of another colour stays open", "", canvas.getFilledIds());
        tap(canvas, 25, 25);
        assertEquals("", canvas.getFilledIds());

        // Screen width of 500 picture units before zooming; after the pinch it must be more than
        // 1.5 times this.
        float width = PictureSteps.screenPoint(canvas, 500, 0)[0] - PictureSteps.screenPoint(canvas, 0, 0)[0];
        PictureSteps.pinch(canvas, 205, 420);
        assertEquals("a pinch over the wall does not fill it", "", canvas.getFilledIds());
        assertTrue("a pinch out zooms in", PictureSteps.screenPoint(canvas, 500, 0)[0] - PictureSteps.screenPoint(canvas, 0, 0)[0] > width * 1.5f);
        // A tap on the wall fills region 0; colour 1 has no open region left, so it is marked v
        // and moved last, colour 2 becomes selected, and the device vibrates for 50 ms.
        tap(canvas, 150, 400);
        assertEquals("0", canvas.getFilledIds());
        assertEquals("colour 1 is done: it moves to the end and the next is picked", "2* 3 4 1v", numbers(game));
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Roof and wall overlap at this point; the roof, drawn on top, is the region that gets
        // filled.
        tap(canvas, 250, 230);
        assertEquals("the roof lies over the wall's edge: the tap fills the roof", "0,1", canvas.getFilledIds());
        // Door (colour 3), then the left window; the other window keeps colour 4 open and
        // selected.
        tap(canvas, 255, 375);
        tap(canvas, 160, 305);
        assertEquals("one of two windows leaves colour 4 open", "4* 1v 2v 3v", numbers(game));
        // The last window completes the picture.
        tap(canvas, 350, 305);

        // The finished screen starts only after the celebration, so the test waits until an
        // activity start is queued.
        PictureSteps.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent finished = started(game, CompletedActivity.class);
        assertNotNull("the celebration leads to the finished screen", finished);
        assertEquals("1002", finished.getStringExtra("itemId"));
        assertEquals("1|1", finished.getStringExtra("g_flag"));
        // Completion is saved: status completed, 100 percent, all five region ids, and the
        // painting image on disk.
        PaintingStatusItem item = SQLUtils.queryPaintingItem("1002");
        assertEquals("completed", item.getStatus());
        assertEquals(100, item.getPercent());
        assertEquals("0,1,2,3,4", item.getFilledIds());
        assertTrue(new File(PaintingHelper.getPaintingPath(app, "1002")).exists());
    }

    @Test
    public void progressIsSavedAndRestoredFromTheDatabase() {
        ActivityController<GameActivity> first = openGame("1003");
        // Stem (colour 1), then a petal (colour 2); destroying the activity saves the progress.
        tap(first.get().mOPImageView, 250, 400);
        tap(first.get().mOPImageView, 250, 100);
        first.pause().stop().destroy();

        PaintingStatusItem item = SQLUtils.queryPaintingItem("1003");
        assertEquals("inprogress", item.getStatus());
        assertEquals("0,1", item.getFilledIds());
        assertEquals("#ec407a", item.getPickColor());
        // Two of the flower's six regions are filled here and stored as 33 percent, with the
        // selected colour kept as pickColor.
        assertEquals(33, item.getPercent());
        assertTrue("the lists show the progress image", new File(PaintingHelper.getPaintingPath(app, "1003")).exists());

        // Reopening restores the filled ids, the selected colour and the colour list with colour 1
        // finished.
        ActivityController<GameActivity> again = openGame("1003");
        OPImageViewS canvas = again.get().mOPImageView;
        assertEquals("0,1", canvas.getFilledIds());
        assertEquals("#ec407a", canvas.getCurrentColor());
        assertEquals("2* 3 1v", numbers(again.get()));
        // The first tap hits the petal already filled and changes nothing; the second fills
        // another petal, region 2.
        tap(canvas, 250, 100);
        tap(canvas, 150, 190);
        assertEquals("a filled region stays as it is", "0,1,2", canvas.getFilledIds());
        again.pause().stop().destroy();

        // With p_hide_colored_open set, the finished colour 1 is left out of the list instead of
        // shown last.
        PrefsStore.putBoolean(app, "p_hide_colored_open", true);
        GameActivity hidden = openGame("1003").get();
        assertEquals("hide coloured leaves finished colours out", "2* 3", numbers(hidden));
    }

    @Test
    public void hintFindsTheNextAreaAndTheBucketFillsAColour() {
        // Vibration is switched off before opening, so filling the stem below records 0 ms.
        PrefsStore.putBoolean(app, "p_vibrator_open", false);
        GameActivity game = openGame("1003").get();
        OPImageViewS canvas = game.mOPImageView;
        TextView hints = game.findViewById(R.id.game_hint_count);
        TextView buckets = game.findViewById(R.id.game_bucket_count);
        assertEquals("2", hints.getText().toString());
        assertEquals("1", buckets.getText().toString());
        tap(canvas, 250, 400);
        assertEquals("2* 3 1v", numbers(game));
        assertEquals("vibration switched off", 0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A hint spends one from both the counter and the stored assets, 2 to 1, and moves the
        // view so that the first segment start of region 1, an open petal, lands at width/1.6,
        // height/1.6 within one pixel.
        game.findViewById(R.id.game_hint).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("1", hints.getText().toString());
        assertEquals(1, UserAssetsBox.getUserAssets().getHint());
        SvgDocument.SvgSegment petal = canvas.getDocument().segments.get(1).get(0);
        float[] shown = PictureSteps.screenPoint(canvas, petal.start.x, petal.start.y);
        assertEquals("the open petal is brought to the anchor", canvas.getWidth() / 1.6f, shown[0], 1f);
        assertEquals(canvas.getHeight() / 1.6f, shown[1], 1f);

        // The bucket fills every open region of the selected colour 2 (regions 1 to 4), spends the
        // only bucket, and colour 3 becomes selected.
        game.findViewById(R.id.game_bucket).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("0,1,2,3,4", canvas.getFilledIds());
        assertEquals("0", buckets.getText().toString());
        assertEquals(0, UserAssetsBox.getUserAssets().getBucket());
        assertEquals("3* 1v 2v", numbers(game));

        // With no bucket left, the tap opens the ChoiceDialog offers and fills nothing.
        game.findViewById(R.id.game_bucket).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("no bucket left: the offers open", ShadowDialog.getLatestDialog() instanceof ChoiceDialog);
        assertEquals("0,1,2,3,4", canvas.getFilledIds());
    }

    @Test
    public void menuAndLeaveGameDialog() {
        ActivityController<GameActivity> untouched = openGame("1001");
        // Nothing painted yet: back finishes at once without asking.
        untouched.get().onBackPressed();
        assertTrue("nothing painted: back leaves at once", untouched.get().isFinishing());

        GameActivity game = openGame("1001").get();
        game.findViewById(R.id.game_menu).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The sound option turns sp:sound:eff off; it reads as true while unset.
        menu.getContentView().findViewById(R.id.btn_sound_option).performClick();
        assertFalse(PrefsStore.getBoolean(app, "sp:sound:eff", true));
        game.findViewById(R.id.game_menu).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The menu has to be opened again for each option; this one starts ShadingEffectActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_vibrate_option).performClick();
        assertNotNull("shading colours", started(game, ShadingEffectActivity.class));
        game.findViewById(R.id.game_menu).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_bgm_option).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MusicSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // One tap paints a region, so back now shows ExitGameDialog, whose diff text contains 75%.
        tap(game.mOPImageView, 50, 300);
        game.onBackPressed();
        ExitGameDialog leave = (ExitGameDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) leave.findViewById(R.id.diff)).getText().toString().contains("75%"));
        // Cancel closes the dialog and keeps the game; ok on a second prompt finishes it.
        leave.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(leave.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(game.isFinishing());
    }
}
