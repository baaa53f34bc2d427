/*
 * Runs the launch as a single JUnit test. The main looper is advanced in 100 ms steps, with short
 * real sleeps between steps, so posted delays fire while worker threads and the HTTP server keep
 * working. The test polls for the activity the splash screen starts, builds it from that same
 * intent, closes a dialog if one is showing, prints the screen's state and renders it to a PNG.
 * The server is stopped in finally even when a step fails.
 */
package com.tortevex.didebanhashtom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Model.MainListItem;
import com.tortevex.didebanhashtom.Server.spref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): the app as a user starts it, under Robolectric with
 * the stand-in server. SplashActivity (the launcher) fills the database and hands over to MainActivity; the main
 * screen is then printed (toolbar, drawer rows, tiles) and drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Runs the main looper for the given time (the app's delays) while worker threads and the server run. */
    private static void run(long millis) throws InterruptedException {
        // Each pass moves looper time on by 100 ms, so run(2000) takes 20 passes. Any positive
        // value below 100 still takes one pass, and 0 takes none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The 20 ms real sleep per pass lets other threads run. For run(2000), the looper sees
            // 2 seconds while only about 400 ms of real time pass.
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // no store app is installed here: its update-check service can't be bound
            shadowOf(app).declareActionUnbindable("com.farsitel.bazaar.service.UpdateCheckService.BIND");
            Robolectric.buildActivity(SplashActivity.class).setup();
            System.out.println("SplashActivity started (first start: the bundled content is being loaded)");
            Intent next = null;
            // The loop polls up to 300 times at 100 ms of looper time each, so the splash screen
            // gets up to 30 seconds to finish loading. getNextStartedActivity removes the intent
            // it returns, so the loop stops at the first start it sees.
            for (int i = 0; i < 300 && next == null; i++) {
                run(100);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError("SplashActivity did not open the main screen");
            System.out.println("SplashActivity opened " + next.getComponent().getShortClassName());

            // Building MainActivity from the captured intent passes on any extras the splash
            // screen put in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            run(2000);
            Dialog info = ShadowDialog.getLatestDialog();
            // A dialog may appear during the first 2 seconds. It is printed and dismissed only if
            // it is still showing, so a missing or closed dialog is skipped.
            if (info != null && info.isShowing()) {
                System.out.println("Dialog: " + ((TextView) info.findViewById(R.id.textView1)).getText()
                        + " / " + ((TextView) info.findViewById(R.id.edtName)).getText());
                info.dismiss();
                run(100);
            }

            // An empty SESSION string in the app's preferences is reported as logged out.
            System.out.println("Toolbar: drawer button, search, inbox with "
                    + ((TextView) main.findViewById(R.id.count_received)).getText() + " unread, account "
                    + ("".equals(spref.get().getString("SESSION", "")) ? "(logged out)" : "(logged in)"));
            ListView drawer = main.findViewById(R.id.left_drawer);
            System.out.println("Drawer rows:");
            for (int i = 0; i < drawer.getCount(); i++) {
                MainListItem row = (MainListItem) drawer.getItemAtPosition(i);
                System.out.println("  [" + row.getId() + "] " + row.getTitle());
            }
            RecyclerView tiles = main.findViewById(R.id.law_detail);
            System.out.println("Tiles (" + ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount() + " columns):");
            // getChildCount counts only the tile views the RecyclerView has laid out, so tiles
            // outside the visible area are not printed.
            for (int i = 0; i < tiles.getChildCount(); i++) {
                System.out.println("  " + ((TextView) tiles.getChildAt(i).findViewById(R.id.main_title)).getText());
            }
            System.out.println("News thumbnails below the tiles: special, most viewed, latest");

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode set on the
            // class makes draw put real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and target must already exist there,
            // or opening the stream throws.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }
}
