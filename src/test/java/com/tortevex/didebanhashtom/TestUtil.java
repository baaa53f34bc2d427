package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the bundled content, and waiting for replies that land on the main looper. */
public class TestUtil {

    public static DataBaseHelper filledDb() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.copyDbFile();
        return db;
    }

    /** Idles the main looper until the condition holds (server replies and worker threads post there). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles the main looper until nothing has reached it for a second: the screens that load a list twice as
     * they open have then had both replies, so a later step does not race the second one.
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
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
