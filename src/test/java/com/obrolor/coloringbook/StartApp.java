/*
 * Starts the app from its launcher intent against a local catalogue server, or with that server
 * stopped. The looper's clock is kept at real time, so the app's background threads work as on a
 * device. The run follows the splash, the optional privacy screen and the main screen until the
 * library has loaded. It draws a picture of each screen to disk and prints the first category's
 * item ids.
 */
package com.obrolor.coloringbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CommonData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.CatalogueServer;

/**
 * Starts the app as its users do (mvn -B -Pstart test), with the data server's stand-in: the launcher intent
 * opens MainActivity (GameApplication comes from the manifest), the splash runs, the privacy screen is confirmed,
 * and the main screen shows the library. A picture of each screen lands in target/screens/.
 * -Dstart.server=false starts it with the server down: the library then comes from the bundled assets.
 * Not a test: mvn -B test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Any value but "false", including an unset property, starts the server.
     */
    private static final boolean serverUp = !"false".equals(System.getProperty("start.server"));
    /**
     * Shared by both class hooks, so the server lives for the whole class.
     */
    private static CatalogueServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The basedir property wins. Without it, the parent of the working directory is used.
        File basedir = new File(System.getProperty("basedir", new File(System.getProperty("user.dir")).getParent()));
        server = new CatalogueServer(new File(basedir, "stubs/server"));
        // Both properties point at the server. When it is down, they point at a closed port, and
        // the library comes from the bundled assets.
        System.setProperty("coloringbook.cdn", server.url());
        System.setProperty("coloringbook.storage", server.url());
        if (!serverUp) {
            // Stopped only after its url has been taken, so the app still gets an address.
            server.stop();
        }
    }

    @AfterClass
    public static void stopServer() {
        // A down server was already stopped at start, so it is stopped only once.
        if (serverUp) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        // The intent the launcher would send, so MainActivity starts as a user starts it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // A condition that is never true makes run wait the full 400 ms of real time.
        run(400, () -> false);
        save(main.get(), "splash");

        // the privacy screen opens on a first start; the user confirms it
        run(1000, () -> false);
        Intent privacy;
        do {
            // Takes starts from the queue until one matches PrivacyActivity by filterEquals. Null
            // means the privacy screen never opened.
            privacy = shadowOf(main.get()).getNextStartedActivity();
        } while (privacy != null && !new Intent(main.get(), PrivacyActivity.class).filterEquals(privacy));
        if (privacy != null) {
            // The main screen is paused and stopped, the privacy screen is driven, and then the
            // main screen is restarted, following the lifecycle of one screen covering another.
            main.pause().stop();
            ActivityController<PrivacyActivity> screen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup();
            save(screen.get(), "privacy");
            screen.get().findViewById(R.id.btn_confirm).performClick();
            screen.pause().stop().destroy();
            main.restart().resume();
        }

        // the splash counts down into the main screen; the library fills from the server or the bundled assets
        View library = main.get().findViewById(R.id.fl_main);
        // The wait below also requires the expected source, so a server start does not stop early
        // on bundled data.
        int source = serverUp ? CategoryData.SOURCE_SERVER : CategoryData.SOURCE_LOCAL;
        run(60000, () -> library.getVisibility() == View.VISIBLE
                && CategoryData.Instance().getSrc() == source && !CategoryData.Instance().getCategories().isEmpty());
        // After the wait, only visibility and a non-empty library are required, so a library from
        // the other source still passes here.
        if (library.getVisibility() != View.VISIBLE || CategoryData.Instance().getCategories().isEmpty()) {
            throw new AssertionError("the main screen with its library was not reached");
        }
        // the covers load in the background
        run(3000, () -> false);
        save(main.get(), "main");

        StringBuilder items = new StringBuilder();
        // Lists only the first category's item ids.
        for (CommonData item : CategoryData.Instance().getCategories().get(0).getDatas()) {
            items.append(' ').append(item.getItemId());
        }
        System.out.println("main screen reached; library from the "
                + (CategoryData.Instance().getSrc() == CategoryData.SOURCE_SERVER ? "server" : "bundled assets")
                + ":" + items + "; pictures in " + screens().getAbsolutePath());
    }

    /**
     * Runs the main looper until done, for at most ms: its clock keeps pace with real time, as on a device, so the
     * app's background threads (start-up, server, pictures) answer in their time.
     */
    private static void run(long ms, BooleanSupplier done) {
        // clock counts how far the looper has been moved, in milliseconds since the start.
        long start = System.nanoTime();
        long clock = 0;
        while (clock < ms && !done.getAsBoolean()) {
            long now = (System.nanoTime() - start) / 1000000;
            if (now > clock) {
                // Moves the looper by the real time passed. For example, 3 ms after start, now = 3
                // > clock = 0, so the looper runs 3 ms and clock becomes 3.
                ShadowLooper.idleMainLooper(now - clock, TimeUnit.MILLISECONDS);
                clock = now;
            } else {
                // With less than a millisecond gone, it runs only what is due now and does not
                // move the clock.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static File screens() {
        // The start.screens property chooses the directory; otherwise "screens" relative to the
        // working directory.
        return new File(System.getProperty("start.screens", "screens"));
    }

    /** Draws the activity's window into target/screens/name.png. */
    private static void save(Activity activity, String name) throws Exception {
        // The decor view includes the whole window. Under the native graphics mode, drawing gives
        // real pixels.
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Created on every call, so the first picture does not depend on an earlier run.
        screens().mkdirs();
        try (OutputStream out = new FileOutputStream(new File(screens(), name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect. An existing file of the same
            // name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
