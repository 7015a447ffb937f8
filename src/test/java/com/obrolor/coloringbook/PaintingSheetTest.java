/*
 * Tests the sheet that a library tile opens once a picture has progress. Each test paints in a
 * game screen and destroys that screen, then starts the main screen and taps the picture's tile.
 * It then clicks the sheet's buttons and checks the screens started, the files on disk, the stored
 * preferences and the toasts. The helpers come from PictureSteps, and setUp resets the app's
 * static state before every test.
 */
package com.obrolor.coloringbook;

import static com.obrolor.coloringbook.PictureSteps.openGame;
import static com.obrolor.coloringbook.PictureSteps.started;
import static com.obrolor.coloringbook.PictureSteps.tapTile;
import static com.obrolor.coloringbook.PictureSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obrolor.coloringbook.orm.SQLUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.dialog.RewardDialog;
import app.util.PrefsStore;
import app.dialog.PaintingDialog;
import helper.PaintingHelper;
import util.ArtworkExporter;

/** The sheet a library tile opens for a started or finished picture. A tall screen shows every tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaintingSheetTest {
    /**
     * The sheet's buttons. The tests check that MAIN_BUTTON continues a started picture and saves
     * a finished one.
     */
    private static final int MAIN_BUTTON = R.id.painting_primary;
    private static final int RESTART = R.id.painting_restart;
    private static final int SHARE = R.id.painting_share;
    private static final int DELETE = R.id.painting_delete;
    private static final int WATERMARK = R.id.painting_watermark;
    /**
     * This test's own application, used to read strings, painting paths and stored preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before any screen starts, so a test never sees the previous test's cached handles
        // or an unopened database.
        PictureSteps.ready();
    }

    /**
     * Takes the newest dialog after the tap. The cast throws if the tile started a screen instead
     * of showing a sheet, as it does for an untouched or deleted picture.
     */
    private static PaintingDialog sheet(MainActivity main, String itemId) {
        tapTile(main, itemId);
        return (PaintingDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // One second of looper time lets the work the click posts (dismissing, starting screens)
        // run before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A started picture: continue reopens it with its fill, and restart deletes the painting file
     * and opens it empty.
     */
    @Test
    public void startedPictureContinuesOrStartsAgain() {
        ActivityController<GameActivity> game = openGame("1001");
        // Fills the region under picture point (50, 300). Destroying the screen afterwards has to
        // leave progress behind, or the tile would not open a sheet.
        PictureSteps.tap(game.get().mOPImageView, 50, 300);
        game.pause().stop().destroy();
        MainActivity main = PictureSteps.startMain();

        PaintingDialog sheet = sheet(main, "1001");
        assertEquals("no share for a started picture", View.GONE, sheet.findViewById(SHARE).getVisibility());
        click(sheet, MAIN_BUTTON);
        assertFalse(sheet.isShowing());
        // started drains every recorded start, so the restart check below sees only the starts
        // that follow it.
        Intent again = started(main, GameActivity.class);
        assertNotNull("continue opens the picture", again);
        assertEquals("1001", again.getStringExtra("itemId"));
        // openGame builds its own screen with the library's extras, to read what a reopened
        // picture loads.
        assertEquals("0", openGame("1001").get().mOPImageView.getFilledIds());

        // A fresh sheet is needed because continue closed the first one.
        click(sheet(main, "1001"), RESTART);
        assertNotNull(started(main, GameActivity.class));
        assertFalse(new File(PaintingHelper.getPaintingPath(app, "1001")).exists());
        assertEquals("restart: nothing is filled", "", openGame("1001").get().mOPImageView.getFilledIds());
    }

    /**
     * A finished picture: its watermark is removed, it is saved to the export path, shared through
     * a chooser and then deleted.
     */
    @Test
    public void finishedPictureSavesSharesLosesItsWatermarkAndIsDeleted() {
        ActivityController<GameActivity> game = openGame("1003");
        // Taps regions colour by colour until none are left, so the library counts the picture as
        // finished.
        PictureSteps.paintAll(game.get());
        game.pause().stop().destroy();
        MainActivity main = PictureSteps.startMain();

        PaintingDialog sheet = sheet(main, "1003");
        assertEquals(app.getString(R.string.painting_save), ((Button) sheet.findViewById(MAIN_BUTTON)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(SHARE).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(WATERMARK).getVisibility());
        click(sheet, WATERMARK);
        assertEquals("a rewarded video removes the watermark", View.GONE, sheet.findViewById(WATERMARK).getVisibility());
        // The read defaults to true, so the assert passes only if false was stored under this
        // picture's key.
        assertFalse(PrefsStore.getBoolean(app, "1003_watermark", true));

        // Granting storage access beforehand lets the save go ahead instead of stopping for a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(sheet, MAIN_BUTTON);
        // waitFor returns silently after 10 s, so the asserts that follow are what fail if the
        // save never closed the sheet.
        waitFor(() -> !sheet.isShowing());
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ArtworkExporter.getExportImagePath("1003")).exists());

        PaintingDialog toShare = sheet(main, "1003");
        click(toShare, SHARE);
        waitFor(() -> !toShare.isShowing());
        Intent chooser;
        // Skips any other starts recorded before the chooser. A new variable is needed because the
        // lambdas above capture only effectively final values.
        do {
            chooser = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a content URI under the app's file-provider authority, not a plain file
        // path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.obrolor.coloringbook.fileprovider/"));
        assertTrue("the share reports back: reward", ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertEquals("1", PrefsStore.getString(app, "sp:pic:share"));

        PaintingDialog second = sheet(main, "1003");
        click(second, DELETE);
        waitFor(() -> !second.isShowing());
        assertFalse(second.isShowing());
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The stored status string is compared as it stands.
        assertEquals("dld", SQLUtils.queryPaintingItem("1003").getStatus());
        assertFalse(new File(PaintingHelper.getPaintingPath(app, "1003")).exists());
        // No sheet is expected here: the tap goes straight to a game screen.
        tapTile(main, "1003");
        assertNotNull("a deleted picture opens afresh", started(main, GameActivity.class));
    }
}
