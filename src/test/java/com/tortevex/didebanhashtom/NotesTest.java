/*
 * Robolectric tests for the personal notes feature. MyNoteActivity lists the notes of the type
 * chosen on its spinner, and AddOrEditNote adds or edits one note. The tests drive the real
 * screens: they lay out the window, pick spinner rows with real selection, tap buttons, and build
 * the form from the intent the tap queued. Logged-out tests check rows in the local DataBaseHelper
 * tables. Logged-in tests start a local server, call its API directly through
 * AppController.getApi() and poll with TestUtil.waitFor until the asynchronous work lands. Every
 * screen opened through openType is kept in opened so @After can destroy it before the server
 * stops.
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyNote;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyNot;
import com.tortevex.didebanhashtom.Server.spref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galnodex.app.AppController;
import lanmelin.PersianDatePicker;
import lanmelin.util.PersianCalendar;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Stays null unless a test starts a server. A test that stops it early also nulls it, so
     * stopServer does not stop it a second time.
     */
    private StandInServer server;
    /** MyNoteActivity listens for LFNotes until destroyed; each test's screens are destroyed after it. */
    private final List<ActivityController<MyNoteActivity>> opened = new ArrayList<>();

    @After
    public void stopServer() {
        // Each controller is walked through pause, stop and destroy in lifecycle order, and this
        // happens before the server is stopped.
        for (ActivityController<MyNoteActivity> c : opened) c.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /** The notes screen with the spinner on row (1-5 are the types 0-4). */
    private MyNoteActivity openType(int row) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the spinner is touched.
        ActivityController<MyNoteActivity> c = Robolectric.buildActivity(MyNoteActivity.class).setup();
        opened.add(c);
        MyNoteActivity screen = c.get();
        TestUtil.settle();
        // Rows are offset by one from note types, so openType(1) shows type 0 and openType(5)
        // shows type 4.
        pick(screen, row);
        return screen;
    }

    /** Lays the screen out, as a frame would (the test clock runs no frames by itself). */
    private static void layOut(Activity screen) {
        // Idling first runs work the screen has already posted. The second idle runs whatever the
        // measure and layout pass posts.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        // A fixed 480 by 1600 pixel window gives the RecyclerView room to bind its first rows, so
        // row lookups find view holders.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a spinner row; the real selection tells the listener its row view, which the screen colours. */
    private static void pick(MyNoteActivity screen, int row) {
        layOut(screen);
        // The property is set only around this one selection and is cleared in finally, so a
        // failing selection cannot leak real spinner behaviour into other tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) screen.findViewById(R.id.level1_law)).setSelection(row);
            layOut(screen);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private static RecyclerView rows(MyNoteActivity screen) {
        layOut(screen);
        return screen.findViewById(R.id.law_detail1);
    }

    private static View row(MyNoteActivity screen, int position) {
        // RecyclerView gives no holder for a position it has not laid out. rows() lays out first,
        // and an unbound position still ends in a NullPointerException here.
        return rows(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a view that starts the note form and opens the form with the intent it sent. */
    private static AddOrEditNote open(Activity from, View tap) {
        tap.performClick();
        // getNextStartedActivity removes the queued intent, so each tap's intent can be read once.
        // If the tap started nothing, the form is built from a null intent.
        return Robolectric.buildActivity(AddOrEditNote.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void fill(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /** Turns the three wheels of the date picker as a user would. */
    private static void pickDate(AddOrEditNote form, int... date) {
        PersianDatePicker picker = form.findViewById(R.id.start_page_date_picker);
        for (int i = 0; i < 3; i++) {
            // The wheels are the picker's first three children, in year, month, day order; date
            // must hold at least three values.
            NumberPicker wheel = (NumberPicker) picker.getChildAt(i);
            // NumberPicker.setValue does not notify its listener. The old value is kept so the
            // picker's own listener can be called with the same old and new values a user's turn
            // would give.
            int old = wheel.getValue();
            wheel.setValue(date[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, date[i]);
        }
    }

    private static void pickTime(AddOrEditNote form, int hour, int minute) {
        TimePicker time = form.findViewById(R.id.time);
        time.setHour(hour);
        time.setMinute(minute);
    }

    private static void confirmDelete(View row) {
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerStartsOnTodayAndReadsBackThePersianDateSet() {
        PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication());
        // Integer division by the milliseconds in a day turns both times into whole day counts.
        // The check therefore passes for any time of day.
        long today = System.currentTimeMillis() / 86400000L;
        assertEquals(today, picker.getDisplayDate().getTime() / 86400000L);

        PersianCalendar nowruz = new PersianCalendar();
        nowruz.setPersianDate(1403, 1, 1);
        assertEquals("1403/01/01", nowruz.getPersianShortDate());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(nowruz.getTime());
        // Calendar.MONTH counts from zero, so one is added to compare against a written month.
        assertEquals("2024-3-20", day.get(java.util.Calendar.YEAR) + "-" + (day.get(java.util.Calendar.MONTH) + 1)
                + "-" + day.get(java.util.Calendar.DAY_OF_MONTH));

        // Esfand has 30 days in a leap year only.
        nowruz.setPersianDate(1405, 12, 29);
        picker.setDisplayPersianDate(nowruz);
        assertEquals("1405/12/29", picker.getDisplayPersianDate().getPersianShortDate());
        // The third wheel is the day wheel. Its maximum shows that 1405 gets a 29-day last month
        // while 1408, below, gets 30.
        assertEquals(29, ((NumberPicker) picker.getChildAt(2)).getMaxValue());
        nowruz.setPersianDate(1408, 12, 30);
        picker.setDisplayPersianDate(nowruz);
        assertEquals(30, ((NumberPicker) picker.getChildAt(2)).getMaxValue());
    }

    @Test
    public void noteFormsReadByNight() {
        TestUtil.filledDb();
        // The night mode default is global to the process, so the finally block puts it back to
        // MODE_NIGHT_NO for later tests even when an assertion fails.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        try {
            // the own-note form keeps its light page, so its fields keep dark text
            Activity form = Robolectric.buildActivity(AddOrEditNote.class,
                    new Intent().putExtra("state", 0).putExtra("type", 0)).setup().get();
            assertTrue(dark(((EditText) form.findViewById(R.id.iname)).getCurrentTextColor()));
            // an item's note screen takes the dark page, so its text is light
            Activity note = Robolectric.buildActivity(NoteActivity.class,
                    new Intent().putExtra("state", 0).putExtra("id", 1)).setup().get();
            assertFalse(dark(((TextView) note.findViewById(R.id.law)).getCurrentTextColor()));
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private static boolean dark(int color) {
        // A colour counts as dark when its three channels sum below 384, an average under 128. For
        // example, pure black sums to 0 and is dark; white sums to 765 and is not.
        return Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128;
    }

    @Test
    public void notesOfTwoTypesAreAddedEditedAndDeletedWhenLoggedOut() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        MyNoteActivity screen = openType(1);

        // The type0 button opens an add form for type 0. The page name read next is the form's
        // title for that type.
        AddOrEditNote form = open(screen, screen.findViewById(R.id.type0));
        assertEquals("جلسه رسیدگی", text(form, R.id.Action_PageName));
        fill(form, R.id.iname, "رضایی");
        fill(form, R.id.ilocation, "شعبه ۳");
        fill(form, R.id.inumber, "9901");
        fill(form, R.id.isubject, "مطالبه وجه");
        pickTime(form, 10, 30);
        // Year 1403, month 5, day 12, turned one wheel at a time.
        pickDate(form, 1403, 5, 12);
        form.findViewById(R.id.register).performClick();
        // A successful local save finishes the form at once, with no waiting.
        assertTrue(form.isFinishing());
        // Robolectric does not hand the finished form's result back by itself. Passing the form's
        // result code into the list screen lets it react as it would on return, which is what
        // refreshes the rows checked below.
        shadowOf(screen).receiveResult(new Intent(screen, AddOrEditNote.class), shadowOf(form).getResultCode(), null);

        View saved = row(screen, 0);
        assertEquals("موکل: رضایی", text(saved, R.id.name));
        assertEquals(480, TestUtil.widthInAList(saved, 480));
        // The saved time is shown as hour:minute followed by year-month-day, with no zero padding:
        // 10:30 and 1403/5/12 become 10:30 1403-5-12.
        assertEquals("زمان جلسه: 10:30 1403-5-12", text(saved, R.id.date));

        AddOrEditNote edit = open(screen, saved.findViewById(R.id.edite));
        assertEquals("9901", text(edit, R.id.inumber));
        fill(edit, R.id.isubject, "مطالبه خسارت");
        edit.findViewById(R.id.register).performClick();
        // SelectMyNoteList takes a note type. The edit kept the one type 0 note and its stored
        // date string while only the subject changed.
        MyNote edited = db.SelectMyNoteList(0).get(0);
        assertEquals("مطالبه خسارت", edited.getSubject());
        assertEquals("10:30 1403-5-12", edited.getDate());

        // A type 4 form hides the date, number and subject fields, so only name and location are
        // filled.
        AddOrEditNote simple = open(screen, screen.findViewById(R.id.type4));
        assertEquals(View.GONE, simple.findViewById(R.id.date).getVisibility());
        assertEquals(View.GONE, simple.findViewById(R.id.number).getVisibility());
        assertEquals(View.GONE, simple.findViewById(R.id.subject).getVisibility());
        fill(simple, R.id.iname, "خرید کتاب");
        fill(simple, R.id.ilocation, "آیین دادرسی مدنی");
        simple.findViewById(R.id.register).performClick();

        // Row 5 shows type 4. Exactly one row proves the type 0 note is not listed with it.
        pick(screen, 5);
        assertEquals(1, rows(screen).getAdapter().getItemCount());
        View note = row(screen, 0);
        assertEquals("عنوان: خرید کتاب", text(note, R.id.name));
        assertEquals(View.GONE, note.findViewById(R.id.date).getVisibility());

        confirmDelete(note);
        assertEquals(0, rows(screen).getAdapter().getItemCount());
        assertTrue(db.SelectMyNoteList(4).isEmpty());
        // Deleting the type 4 note leaves the type 0 note in the database.
        assertEquals(1, db.SelectMyNoteList(0).size());
    }

    private static List<RetMyNot> serverNotes(String type) {
        Map<String, String> read = TestUtil.form("MYNOTE", "READ");
        read.put("TYPE", type);
        try {
            // execute() runs the request synchronously on this thread, and body() may be null if
            // the response was not successful. The IOException is rethrown unchecked so the
            // lambdas passed to waitFor can call this helper.
            return AppController.getApi().getMyNOT(read).execute().body();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void notesAreListedAddedEditedAndDeletedOnTheServerWhenLoggedIn() throws Exception {
        server = StandInServer.start();
        TestUtil.logIn("lawyer1");
        // The note is added straight through the API, not the form, so the list must load it from
        // the server.
        Map<String, String> fee = TestUtil.form("MYNOTE", "ADD");
        fee.put("TYPE", "2");
        fee.put("NAME", "کریمی error");  // the word error in a note is no refusal
        fee.put("LOCATION", "50000000");
        fee.put("NUMBER", "20000000");
        fee.put("SUBJECT", "30000000");
        // The date is sent as the word NULL, as a note type without a date carries.
        fee.put("DATE", "NULL");
        int feeId = AppController.getApi().getEditMyNot(fee).execute().body().getId();

        // Row 3 shows type 2, the type of the note added above.
        MyNoteActivity screen = openType(3);
        TestUtil.waitFor(() -> rows(screen).getAdapter().getItemCount() == 1);
        assertEquals("مجموع: 50000000", text(row(screen, 0), R.id.location));
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // The note loaded from the server is also stored in the local database under the id the
        // server gave it.
        assertEquals("کریمی error", db.SelectMyNote(feeId).getName());
        confirmDelete(row(screen, 0));
        // Deleting the row must remove the note on the server and then locally. Both are
        // asynchronous, so the test polls.
        TestUtil.waitFor(() -> serverNotes("2").isEmpty());
        assertNull(db.SelectMyNote(feeId));

        // Row 4 shows type 3, the type the type3 button below adds.
        pick(screen, 4);
        AddOrEditNote form = open(screen, screen.findViewById(R.id.type3));
        fill(form, R.id.iname, "احمدی");
        fill(form, R.id.ilocation, "دفتر");
        fill(form, R.id.isubject, "قرارداد");
        pickTime(form, 16, 0);
        pickDate(form, 1405, 10, 2);
        form.findViewById(R.id.register).performClick();
        TestUtil.waitFor(form::isFinishing);
        TestUtil.waitFor(() -> rows(screen).getAdapter().getItemCount() == 1);
        // Minutes are not padded, so 16:00 is shown as 16:0.
        assertEquals("زمان جلسه: 16:0 1405-10-2", text(row(screen, 0), R.id.date));

        AddOrEditNote edit = open(screen, row(screen, 0).findViewById(R.id.edite));
        assertEquals("قرار ملاقات", text(edit, R.id.Action_PageName));
        fill(edit, R.id.isubject, "قرارداد اجاره");
        edit.findViewById(R.id.register).performClick();
        // The edit reaches the server asynchronously. The list row is checked last, since it
        // updates only after the save returns.
        TestUtil.waitFor(() -> "قرارداد اجاره".equals(serverNotes("3").get(0).getSubject()));
        assertEquals("16:0 1405-10-2", serverNotes("3").get(0).getDate());
        TestUtil.waitFor(() -> text(row(screen, 0), R.id.subject).equals("موضوع جلسه: قرارداد اجاره"));
    }

    @Test
    public void aRefusedEditIsToldAndAnAddTheServerRefusesOrCannotReachKeepsTheFormOpen() throws Exception {
        server = StandInServer.start();
        // commit() writes the expired session and user id synchronously, so the form built next
        // sees them.
        spref.get().edit().putString("SESSION", "expired").putString("USER_ID", "7").commit();
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Id 0 is passed for a new note; the stored id is read back below with SelectMyNoteList to
        // open the form in edit mode.
        db.InsertMyNote(new MyNote(0, 4, "یادداشت", "متن", null, null, null));
        // State 1 opens the form for editing the note with the given id, while state 0 opens an
        // empty add form.
        AddOrEditNote edit = Robolectric.buildActivity(AddOrEditNote.class, new Intent().putExtra("type", 4)
                .putExtra("state", 1).putExtra("id", db.SelectMyNoteList(4).get(0).getId())).setup().get();
        edit.findViewById(R.id.register).performClick();
        TestUtil.waitFor(() -> "نشست معتبر نیست، دوباره وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));

        // Toasts are cleared so the wait below can only match a toast raised by the add, not the
        // one left by the edit.
        ShadowToast.reset();
        AddOrEditNote form = Robolectric.buildActivity(AddOrEditNote.class,
                new Intent().putExtra("type", 4).putExtra("state", 0)).setup().get();
        fill(form, R.id.iname, "یادداشت");
        form.findViewById(R.id.register).performClick();
        TestUtil.waitFor(() -> "نشست معتبر نیست، دوباره وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add keeps the form open, unlike a successful save.
        assertFalse(form.isFinishing());

        server.stop();
        // The server is nulled so the @After method does not stop it a second time.
        server = null;
        form.findViewById(R.id.register).performClick();
        TestUtil.waitFor(() -> "مشکل در برقراری اتصال".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void anEmptySessionReadBackAfterARestartSavesTheNoteLocally() {
        // logout stores "", which a later start reads back from the file as a string of its own
        spref.get().edit().putString("SESSION", new String("")).commit();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. Even so, with an empty session the
        // note is saved locally and the form finishes.
        shadowOf(network).setActiveNetworkInfo(null);
        AddOrEditNote form = Robolectric.buildActivity(AddOrEditNote.class,
                new Intent().putExtra("type", 4).putExtra("state", 0)).setup().get();
        fill(form, R.id.iname, "یادداشت");
        form.findViewById(R.id.register).performClick();
        assertTrue(form.isFinishing());
        assertEquals(1, new DataBaseHelper(form).SelectMyNoteList(4).size());
    }

    @Test
    public void aRefusedSessionAndNoConnectionAreToldAndNothingIsSaved() throws Exception {
        server = StandInServer.start();
        spref.get().edit().putString("SESSION", "expired").putString("USER_ID", "7").apply();
        MyNoteActivity screen = openType(1);
        // Opening the list with an expired session asks the server for notes and shows the session
        // toast.
        TestUtil.waitFor(() -> "نشست معتبر نیست، دوباره وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        AddOrEditNote form = open(screen, screen.findViewById(R.id.type4));
        fill(form, R.id.iname, "یادداشت");
        form.findViewById(R.id.register).performClick();
        // With no network, the no-internet toast is shown synchronously on the tap, so no wait is
        // needed. The form stays open and nothing is written.
        assertEquals("شما به اینترنت متصل نیستید", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(new DataBaseHelper(form).SelectMyNoteList(4).isEmpty());
    }
}
