/*
 * Checks that DataBaseHelper reads as empty before copyDbFile runs. After the copy it must hold
 * the law headers, the LawItem articles and one Mehrie row per year from 1315 to 1400. A second
 * copyDbFile call must add no rows.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void firstStartFillsTheDatabaseOnlyOnce() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Before the first copy, the helper returns an empty array.
        assertEquals(0, db.OnePageLawBook().length);

        db.copyDbFile();
        int headers = db.OnePageLawBook().length;
        long articles = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "LawItem");
        long years = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Mehrie");
        assertTrue(headers > 0 && articles > 0);
        // 1315 to 1400 inclusive is 86 rows.
        assertEquals(1400 - 1315 + 1, years);

        // A repeat call must leave both counts unchanged, so the copy can run on every start.
        db.copyDbFile();
        assertEquals(headers, db.OnePageLawBook().length);
        assertEquals(articles, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "LawItem"));
    }
}
