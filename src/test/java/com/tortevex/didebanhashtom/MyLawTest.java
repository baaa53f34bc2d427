/*
 * Robolectric tests of the personal law list MyLaw and its form AddOrEditMy. Logged out they run
 * against the local database; logged in they run against a StandInServer through AppController's
 * API. The list the screen shows depends on the stored SESSION and the network: MyLawList_Adapter
 * for local rows, MyLawList_Adapter2 once server rows arrive. Each screen built through myLaw() is
 * recorded, so tearDown can destroy it before stopping the server. Server replies arrive after the
 * calls return, so the tests poll with TestUtil.waitFor, while helpers submit a form, read a row
 * after idling and confirm the delete dialog.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.MyLawList_Adapter;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Server.AdapterServer.MyLawList_Adapter2;
import com.tortevex.didebanhashtom.Server.RetModel.RetLogin;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyLaw;
import com.tortevex.didebanhashtom.Server.spref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galnodex.app.AppController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyLawTest {
    /**
     * Filled in setUp. Tests insert and read local laws through it directly.
     */
    private DataBaseHelper db;
    private StandInServer server;
    /**
     * Every MyLaw screen built in a test, destroyed in tearDown.
     */
    private final List<ActivityController<MyLaw>> opened = new ArrayList<>();

    /** MyLaw, its opening loads done; it listens for LFNotes until destroyed, so each test's screens are destroyed after it. */
    private ActivityController<MyLaw> myLaw() {
        ActivityController<MyLaw> c = Robolectric.buildActivity(MyLaw.class).setup();
        opened.add(c);
        // Lets the loads started on opening finish before the caller reads the list.
        TestUtil.settle();
        return c;
    }

    @Before
    public void setUp() {
        db = TestUtil.filledDb();
    }

    @After
    public void tearDown() {
        for (ActivityController<MyLaw> c : opened) c.pause().stop().destroy();
        if (server != null) server.stop();
    }

    private static List<RetMyLaw> serverLaws() {
        try {
            // Reads the logged-in user's laws straight from the API with a MYLAW READ form,
            // synchronously, so assertions see the server's current state.
            return AppController.getApi().getMyLaw(TestUtil.form("MYLAW", "READ")).execute().body();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers such as waitFor lambdas need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.MyList);
    }

    private static View row(Activity a, int position, int id) {
        // Idling first lets the rows lay out; findViewHolderForAdapterPosition returns null for a
        // row not laid out, and the call below would then throw.
        BrowseTest.idle();
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String title(Activity a, int position) {
        return ((TextView) row(a, position, R.id.title)).getText().toString();
    }

    private static AddOrEditMy submit(Intent started, String title, String text) {
        // The intent decides the form's mode: the tests pass state 0 to add, and state 1 with an
        // id to edit.
        AddOrEditMy f = Robolectric.buildActivity(AddOrEditMy.class, started).setup().get();
        ((EditText) f.findViewById(R.id.title)).setText(title);
        ((EditText) f.findViewById(R.id.content)).setText(text);
        f.findViewById(R.id.register).performClick();
        return f;
    }

    private static void confirmDelete(Activity a, int position) {
        row(a, position, R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the delete, then idles so the list refreshes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BrowseTest.idle();
    }

    @Test
    public void ownLawIsAddedEditedAndDeletedWhileLoggedOut() {
        ActivityController<MyLaw> c = myLaw();
        MyLaw m = c.get();
        // With no own laws, the first row shows this title.
        assertEquals("قوانین من", title(m, 0));

        m.findViewById(R.id.add).performClick();
        assertTrue(submit(shadowOf(m).getNextStartedActivity(), "قانون نمونه", "متن نمونه").isFinishing());
        // Pausing and resuming reloads the list, so the new law appears.
        c.pause().resume();
        assertEquals("قانون نمونه", title(m, 0));

        row(m, 0, R.id.edite).performClick();
        Intent edit = shadowOf(m).getNextStartedActivity();
        // A separate form built from the edit intent checks that the form opens prefilled.
        AddOrEditMy f = Robolectric.buildActivity(AddOrEditMy.class, edit).setup().get();
        assertEquals("قانون نمونه", ((EditText) f.findViewById(R.id.title)).getText().toString());
        submit(edit, "قانون ویرایش شده", "متن تازه");
        c.pause().resume();
        assertEquals("قانون ویرایش شده", title(m, 0));
        assertEquals("متن تازه", db.SelectMy().get(0).getContent());

        confirmDelete(m, 0);
        assertTrue(db.SelectMy().isEmpty());
        assertEquals("قوانین من", title(m, 0));
    }

    @Test
    public void anEmptyTitleOrTextIsRefused() {
        AddOrEditMy f = submit(new Intent().putExtra("state", 0), "", "متن");
        // Empty fields are refused with an error on the field. The form stays open and nothing is
        // saved.
        assertEquals("عنوان را وارد کنید.", ((EditText) f.findViewById(R.id.title)).getError().toString());
        f = submit(new Intent().putExtra("state", 0), "عنوان", "");
        assertEquals("متن خود را وارد کنید.", ((EditText) f.findViewById(R.id.content)).getError().toString());
        assertFalse(f.isFinishing());
        assertTrue(db.SelectMy().isEmpty());
    }

    @Test
    public void ownLawOfALoggedInUserIsAddedAndEditedOnTheServer() throws IOException {
        server = StandInServer.start();
        TestUtil.logIn("mylaw_add_user");
        MyLaw m = myLaw().get();

        m.findViewById(R.id.add).performClick();
        AddOrEditMy f = submit(shadowOf(m).getNextStartedActivity(), "قانون سرور", "متن سرور");
        // The add goes to the server, so the list is polled until the new row arrives.
        TestUtil.waitFor(() -> list(m).getAdapter().getItemCount() == 1);
        assertTrue(f.isFinishing());
        assertEquals("قانون سرور", title(m, 0));
        assertEquals("متن سرور", serverLaws().get(0).getContent());

        row(m, 0, R.id.edite).performClick();
        Intent edit = shadowOf(m).getNextStartedActivity();
        // The edit intent carries the server row's id.
        assertEquals(serverLaws().get(0).getId(), edit.getIntExtra("id", -1));
        submit(edit, "قانون سرور ویرایش شده", "متن سرور");
        TestUtil.waitFor(() -> title(m, 0).equals("قانون سرور ویرایش شده"));
        assertEquals("قانون سرور ویرایش شده", serverLaws().get(0).getTitle());
    }

    @Test
    public void loggedOutShowsTheLocalLawsAndLoggedInTheServerOnes() throws IOException {
        server = StandInServer.start();
        TestUtil.logIn("mylaw_sync_user");
        Map<String, String> add = TestUtil.form("MYLAW", "ADD");
        add.put("TITLE", "قانون سرور");
        add.put("CONTENT", "روی سرور");
        // A law is added on the server before the screen opens, so the first load must show it.
        AppController.getApi().getEditMyLaw(add).execute();

        ActivityController<MyLaw> c = myLaw();
        MyLaw m = c.get();
        TestUtil.waitFor(() -> list(m).getAdapter().getItemCount() == 1);
        assertEquals("قانون سرور", title(m, 0));

        // Clearing SESSION makes the next resume use the local adapter, which still lists the law
        // shown earlier.
        spref.get().edit().putString("SESSION", "").commit();
        c.pause().resume();
        assertTrue(list(m).getAdapter() instanceof MyLawList_Adapter);
        assertEquals("قانون سرور", title(m, 0));

        Map<String, String> login = TestUtil.form("LOGIN", "LOGIN");
        login.put("USERNAME", "mylaw_sync_user");
        login.put("PASSWORD", "secret12");
        RetLogin reply = AppController.getApi().getLogin(login).execute().body();
        // Logging back in stores a fresh session and user id, so the next resume loads the server
        // list.
        spref.get().edit().putString("SESSION", reply.getSession()).putString("USER_ID", reply.getUser_id()).commit();
        c.pause().resume();
        TestUtil.waitFor(() -> list(m).getAdapter() instanceof MyLawList_Adapter2);
        TestUtil.settle();
        assertEquals("قانون سرور", title(m, 0));

        confirmDelete(m, 0);
        // The row leaves the list at once, while the server's copy is gone only after its reply,
        // so that is polled.
        assertEquals(0, list(m).getAdapter().getItemCount());
        TestUtil.waitFor(() -> serverLaws().isEmpty());
    }

    @Test
    public void loggedInButOfflineShowsTheLocalLawsAndCannotAdd() throws IOException {
        server = StandInServer.start();
        TestUtil.logIn("mylaw_offline_user");
        db.InsertMy(new com.tortevex.didebanhashtom.Model.MyLaw(0, "قانون محلی", "فقط روی گوشی"));
        ConnectivityManager cm = (ConnectivityManager) AppController.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the screen treats a logged-in user as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<MyLaw> c = myLaw();
        MyLaw m = c.get();
        assertEquals("قانون محلی", title(m, 0));
        AddOrEditMy f = submit(new Intent().putExtra("state", 0), "قانون تازه", "متن");
        // Adding while offline is refused with a toast, the form stays open and no row is saved.
        assertEquals("شما به اینترنت متصل نیستید", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        assertEquals(1, db.SelectMy().size());

        // back online, the server's list (still empty) takes the local one's place
        shadowOf(cm).setActiveNetworkInfo(online);
        c.pause().resume();
        TestUtil.waitFor(() -> list(m).getAdapter() instanceof MyLawList_Adapter2);
        assertEquals(0, list(m).getAdapter().getItemCount());
    }

    @Test
    public void anEmptySessionReadBackAfterARestartAddsAndEditsLocally() {
        // logout stores "", which a later start reads back from the file as a string of its own
        spref.get().edit().putString("SESSION", new String("")).commit();
        ConnectivityManager cm = (ConnectivityManager) AppController.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, so the add and edit below can only go to the local database.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(submit(new Intent().putExtra("state", 0), "قانون محلی", "متن").isFinishing());
        Intent edit = new Intent().putExtra("state", 1).putExtra("id", db.SelectMy().get(0).getId());
        assertTrue(submit(edit, "قانون محلی", "متن تازه").isFinishing());
        assertEquals("متن تازه", db.SelectMy().get(0).getContent());
    }

    @Test
    public void aRefusedEditIsToldAndAnAddTheServerRefusesOrCannotReachKeepsTheFormOpen() throws IOException {
        server = StandInServer.start();
        // A session the server rejects, with a user id set, so edits and adds go to the server and
        // are refused.
        spref.get().edit().putString("SESSION", "expired").putString("USER_ID", "7").commit();
        db.InsertMy(new com.tortevex.didebanhashtom.Model.MyLaw(0, "قانون محلی", "متن"));
        submit(new Intent().putExtra("state", 1).putExtra("id", db.SelectMy().get(0).getId()), "قانون محلی", "متن تازه");
        TestUtil.waitFor(() -> "نشست معتبر نیست، دوباره وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        AddOrEditMy f = submit(new Intent().putExtra("state", 0), "قانون سرور", "متن سرور");
        TestUtil.waitFor(() -> "نشست معتبر نیست، دوباره وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());

        // With the server stopped, pressing register again cannot connect and shows the connection
        // toast.
        server.stop();
        server = null;
        f.findViewById(R.id.register).performClick();
        TestUtil.waitFor(() -> "مشکل در برقراری اتصال".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
    }

    @Test
    public void ownLawSearchFindsItAndAnEditFromTheResultsReturnsSafely() {
        db.InsertMy(new com.tortevex.didebanhashtom.Model.MyLaw(0, "قانون اجاره من", "شرط اجاره ماهانه"));
        db.InsertMy(new com.tortevex.didebanhashtom.Model.MyLaw(0, "قانون دیگر", "متن دیگر"));
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("state", 6).putExtra("keyword", "اجاره")).setup().get();
        // the caller's keyword is searched once the delayed category selections are applied
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The page text ends with the hit count, here 1 of the two laws.
        TestUtil.waitFor(() -> ((TextView) s.findViewById(R.id.page)).getText().toString().endsWith(": 1"));
        View row = ((RecyclerView) s.findViewById(R.id.law_detail1)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("قانون اجاره من", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.findViewById(R.id.edite).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(s).getNextStartedActivityForResult();
        AddOrEditMy f = submit(edit.intent, "قانون اجاره من", "شرط اجاره سالانه");
        // Hands the form's result back to the search screen, as onActivityResult would receive it.
        shadowOf(s).receiveResult(edit.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The form finishes without a result intent, and the edit is saved to the database.
        assertNull(shadowOf(f).getResultIntent());
        assertEquals("شرط اجاره سالانه", db.SelectMy().get(0).getContent());
    }
}
