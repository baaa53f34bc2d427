package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Server.RetModel.RetRgester;
import com.tortevex.didebanhashtom.Server.spref;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import galnodex.app.AppController;

/** Shared by the tests: the bundled content, the stand-in server's forms and users, and waiting for replies that land on the main looper. */
public class TestUtil {

    public static DataBaseHelper filledDb() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // The helper is returned only after copyDbFile has run, so a test reads the bundled
        // content and not an empty database.
        db.copyDbFile();
        return db;
    }

    /** A form for the stand-in server carrying the current session. */
    public static HashMap<String, String> form(String route, String action) {
        HashMap<String, String> form = new HashMap<>();
        // A missing session or user id goes out as an empty string, never as null, so the form can
        // be built before anyone has logged in.
        form.put("SESSION", spref.get().getString("SESSION", ""));
        form.put("USER_ID", spref.get().getString("USER_ID", ""));
        form.put("ROUTE", route);
        form.put("ACTION", action);
        return form;
    }

    /** Registers a user with the stand-in server and keeps the session as MainActivity's login does. */
    public static void logIn(String user) throws IOException {
        HashMap<String, String> form = form("LOGIN", "REGISTERATION");
        form.put("USERNAME", user);
        form.put("PASSWORD", "secret12");
        form.put("TEL", "09120000000");
        RetRgester reply = AppController.getApi().getRegester(form).execute().body();
        // commit() writes before returning, so the next form() built by the test already carries
        // this session.
        spref.get().edit().putString("SESSION", reply.getSession()).putString("USER_ID", reply.getId()).commit();
    }

    /** The width a list row takes when its list offers it the given width (rows keep no layout params of their own). */
    public static int widthInAList(View row, int width) {
        // AT_MOST lets the row come out narrower than the list offers, and an unspecified height
        // keeps height from limiting the width.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        return row.getMeasuredWidth();
    }

    /** Idles the main looper until the condition holds (server replies and worker threads post there). */
    public static void waitFor(BooleanSupplier done) {
        // There are at most 400 rounds of 25 ms sleep, which gives the reply roughly ten seconds
        // plus idling time before the assert below fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the last round posted before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles the main looper until nothing has reached it for a second: the screens that load a list twice as
     * they open have then had both replies, so a later step does not race the second one.
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        // The one-second clock restarts each time the looper had work, so this returns only after
        // a full quiet second and keeps waiting while messages go on arriving.
        while (System.currentTimeMillis() - quietSince < 1000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
