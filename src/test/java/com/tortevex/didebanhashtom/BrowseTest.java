package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;
import com.tortevex.didebanhashtom.Server.RetModel.RetRgester;
import com.tortevex.didebanhashtom.Server.spref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galnodex.app.AppController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private DataBaseHelper db;
    private StandInServer server;

    @Before
    public void setUp() {
        db = TestUtil.filledDb();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Registers a user with the stand-in server and keeps the session as MainActivity's login does. */
    static void logIn(String user) throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("ROUTE", "LOGIN");
        form.put("ACTION", "REGISTERATION");
        form.put("USERNAME", user);
        form.put("PASSWORD", "secret12");
        form.put("TEL", "09120000000");
        RetRgester reply = AppController.getApi().getRegester(form).execute().body();
        spref.get().edit().putString("SESSION", reply.getSession()).putString("USER_ID", reply.getId()).commit();
    }

    private static String query(DataBaseHelper db, String sql) {
        return DatabaseUtils.stringForQuery(db.getReadableDatabase(), sql, null);
    }

    private NoteActivity note(int state, int id) {
        return Robolectric.buildActivity(NoteActivity.class,
                new Intent().putExtra("state", state).putExtra("id", id)).setup().get();
    }

    @Test
    public void noteIsSavedInTheItemAndItsFavouriteAndHandedBack() {
        NoteActivity a = note(0, 8);
        assertEquals(db.SelectLaw(8).getTitle(), ((TextView) a.findViewById(R.id.law)).getText().toString());
        a.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(db.SelectLaw(8).getTitle(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.favorite).performClick();
        ((EditText) a.findViewById(R.id.note_text)).setText("یادداشت من");
        a.onBackPressed();

        assertEquals("یادداشت من", db.SelectLaw(8).getNote());
        assertEquals("یادداشت من", query(db, "SELECT note FROM LawFavoriteItem WHERE id=8"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("یادداشت من", shadowOf(a).getResultIntent().getStringExtra("note"));
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("state", -1));
    }

    @Test
    public void opinionFavouriteFromTheNoteScreenGoesToTheOpinionTable() {
        NoteActivity a = note(3, 1);
        a.findViewById(R.id.favorite).performClick();
        assertTrue(db.IsFavoriteOpinion(1));
        assertFalse(db.IsFavoriteAraVahdat(1));
        a.findViewById(R.id.favorite).performClick();
        assertFalse(db.IsFavoriteOpinion(1));
    }

    @Test
    public void noteOfALoggedInUserReachesTheServer() throws IOException {
        server = StandInServer.start();
        logIn("browse_note_user");
        NoteActivity a = note(4, 1);
        ((EditText) a.findViewById(R.id.note_text)).setText("واژه مهم");
        a.findViewById(R.id.Action_back).performClick();
        assertEquals("واژه مهم", db.SelectTerminology(1).getNote());

        Map<String, String> read = new HashMap<>();
        read.put("SESSION", spref.get().getString("SESSION", ""));
        read.put("USER_ID", spref.get().getString("USER_ID", ""));
        read.put("ROUTE", "NOTE");
        read.put("ACTION", "READ");
        TestUtil.waitFor(() -> {
            try {
                List<RetReadItem> notes = AppController.getApi().getReadItem(read).execute().body();
                return notes.size() == 1 && "واژه مهم".equals(notes.get(0).getNote())
                        && "TerminologyItem".equals(notes.get(0).getTable_law());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
