/*
 * Robolectric tests cover app start through SplashActivity, its notification entries, the main
 * screen's drawer, toolbar, tiles and thumbnails, the account dialogs, and the background sync
 * with its inbox badge. Before each test, "info" is set to "1" so the first-start info dialog
 * stays hidden. After each test, any server is stopped and the default night mode is reset; that
 * mode is static and would otherwise carry into later tests. Started activities are read from the
 * application's shadow queue: next removes an entry, launched waits for one, and several helpers
 * idle the paused main looper so that posted work runs.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.farsitel.bazaar.IUpdateCheckService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.tortevex.didebanhashtom.Alarm.SettingPreference;
import com.tortevex.didebanhashtom.Asnad.ListAsnad;
import com.tortevex.didebanhashtom.Asnad.ListMohasbat;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Map.ListType;
import com.tortevex.didebanhashtom.Server.Inbox.InboxDetail;
import com.tortevex.didebanhashtom.Server.Inbox.InboxList;
import com.tortevex.didebanhashtom.Server.RetModel.RetLogin;
import com.tortevex.didebanhashtom.Server.spref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galnodex.app.AppController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application shadow collects activities started from any activity in the test, including
     * those started by the splash's launcher thread.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    /**
     * Without "info" = "1", MainActivity would show the first-start dialog and disturb every
     * dialog() lookup.
     */
    @Before
    public void infoSeen() {
        spref.get().edit().putString("info", "1").apply();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // AppCompatDelegate's default night mode is static, so a test that switches to night would
        // otherwise leak it into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Moves the paused main looper's clock forward, running every delayed post due within that
     * many milliseconds.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Removes and returns the next started intent, or null when the queue is empty.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the started activity that SplashActivity's launcher thread opens (after its own 4 s). */
    private Intent launched() {
        // The wait only peeks, so the intent is still there for next() to consume.
        TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /**
     * An explicit intent gives its class name. An implicit one gives its action, a space, then its
     * data URI, which is the form the drawer targets use.
     */
    private static String target(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    /**
     * A null intent starts the screen plainly. The idle afterwards runs posted work such as
     * dialogs and fragment transactions.
     */
    private static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AlertDialog dialog() {
        // Idling first lets a dialog shown from a posted runnable become the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Click handlers that post their work need this idle before their effects are visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(View view) {
        // Returns the resource id the view's background was created from, e.g. the lock or unlock
        // drawable.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The drawer's slide, frame by frame (the frames' computeScroll, which a drawn window would run). */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms advance the main looper about 960 ms in total.
        for (int i = 0; i < 60; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /** Clicks the drawer row with this code (the adapter's row id) and returns the row. */
    private static View pickRow(MainActivity main, int code, boolean click) {
        // Rows are matched by adapter id rather than position. The view comes from getView with no
        // convertView, and a missing code fails the test with AssertionError.
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemIdAtPosition(i) != code) continue;
            View row = drawer.getAdapter().getView(i, null, drawer);
            // The click is skipped when only the row's label is wanted, so reading a label has no
            // side effects.
            if (click) drawer.performItemClick(row, i, code);
            shadowOf(Looper.getMainLooper()).idle();
            return row;
        }
        throw new AssertionError("no drawer row " + code);
    }

    private static void pickRow(MainActivity main, int code) {
        pickRow(main, code, true);
    }

    private static String rowLabel(MainActivity main, int code) {
        return ((TextView) pickRow(main, code, false).findViewById(R.id.drawer_title)).getText().toString();
    }

    /**
     * A server account holding a note on LawItem 1 (its text holds the word "error", which is no refusal) and a
     * terminology favourite; the app stays logged out.
     */
    private static void serverAccountWithNoteAndFavourite() throws Exception {
        // Sets up server data through the API while logged in: a note on LawItem 1 and terminology
        // favourite 7 under header 1.
        TestUtil.logIn("lawreader1");
        Map<String, String> note = TestUtil.form("NOTE", "ADD");
        note.put("TABLE", "LawItem");
        note.put("ID", "1");
        note.put("NOTE", "یادداشت error روی سرور");
        AppController.getApi().getAddFav(note).execute();
        Map<String, String> favourite = TestUtil.form("TERMINOLOGYFAVORITE", "ADD");
        favourite.put("ID", "7");
        favourite.put("HEADERID", "1");
        favourite.put("WORD", "اقاله");
        favourite.put("CONTENT", "بر هم زدن معامله با تراضی طرفین");
        favourite.put("NOTE", "NULL");
        AppController.getApi().getAddFav(favourite).execute();
        // Emptying SESSION and USER_ID leaves the app logged out, so each test decides how and
        // when to log in.
        spref.get().edit().putString("SESSION", "").putString("USER_ID", "").apply();
    }

    private static String note(DataBaseHelper db, int lawItem) {
        return db.SelectLaw(lawItem).getNote();
    }

    /**
     * Runs a query that returns one number, e.g. a COUNT(*).
     */
    private static long count(DataBaseHelper db, String sql) {
        return DatabaseUtils.longForQuery(db.getReadableDatabase(), sql, null);
    }

    // ---- start

    @Test
    public void firstStartFillsTheDatabaseThenOpensMainAfterTheDelay() {
        // A fresh database has no law book pages. The splash fills it in the background, which is
        // why the test waits.
        DataBaseHelper db = new DataBaseHelper(app);
        assertEquals(0, db.OnePageLawBook().length);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        TestUtil.waitFor(() -> db.OnePageLawBook().length > 0);

        // After 2900 ms of main-looper time nothing has started. The next 100 ms reach 3000, and
        // launched() then waits for the launcher thread to start MainActivity.
        idle(2900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), target(launched()));
        TestUtil.waitFor(splash::isFinishing);  // the launcher thread finishes right after it starts main
        // A first start is also expected to fill the News table.
        assertTrue(count(db, "SELECT COUNT(*) FROM News") > 0);
    }

    @Test
    public void laterStartKeepsTheStoredDataAndTheSavedNightMode() {
        // News is emptied and "day" saved as false. A later start must keep News empty rather than
        // refill it, and apply night mode from the saved flag.
        DataBaseHelper db = TestUtil.filledDb();
        db.getWritableDatabase().execSQL("DELETE FROM News");
        app.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE).edit().putBoolean("day", false).apply();

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        idle(3000);
        assertEquals(MainActivity.class.getName(), target(launched()));
        assertEquals(0, count(db, "SELECT COUNT(*) FROM News"));
    }

    // ---- notification entries

    @Test
    public void updateNotificationAndBrowserEntriesOpenTheirPageAndNoMainScreen() throws Exception {
        TestUtil.filledDb();
        // Registers the store package as installed and marks the app as past its first start.
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        shadowOf(app.getPackageManager()).installPackage(bazaar);
        app.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE).edit().putBoolean("First", false).apply();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Mode "1" with a url opens that address straight away and finishes without reaching the
        // main screen.
        SplashActivity browser = Robolectric.buildActivity(SplashActivity.class, new Intent()
                .putExtra("mode", "1").putExtra("url", "https://example.org/news/12")).setup().get();
        assertEquals(Intent.ACTION_VIEW + " https://example.org/news/12", target(next()));
        assertTrue(browser.isFinishing());

        // the plain start posts the store's "new version" notification on its way to the main screen
        idle(3000);
        assertEquals(MainActivity.class.getName(), target(launched()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The plain start posted an update notification. Its tap intent returns to SplashActivity
        // with NotifAdvID -24.
        Notification update = shadowOf(notifications).getAllNotifications().get(0);
        Intent tap = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(-24, tap.getIntExtra("NotifAdvID", 0));

        // The -24 entry opens the app's details page inside the store package, then finishes.
        SplashActivity store = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent page = next();
        assertEquals("bazaar://details?id=com.tortevex.didebanhashtom", page.getDataString());
        assertEquals("com.farsitel.bazaar", page.getPackage());
        assertTrue(store.isFinishing());

        // Looper time plus 4.5 s of real time covers the launcher thread's wait. No second
        // MainActivity appears, because the plain start's launch was already consumed above.
        idle(3000);
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void newsIdAndAlertEntriesReachTheMainScreen() {
        TestUtil.filledDb();
        // Two entries: news id 2, and a mode "3" alert with a title and message. Both reach
        // MainActivity, but their launcher threads finish in no fixed order.
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("NotifAdvID", 2)).setup();
        Robolectric.buildActivity(SplashActivity.class, new Intent()
                .putExtra("mode", "3").putExtra("title", "اطلاعیه").putExtra("message", "سامانه فردا در دسترس نیست")).setup();
        idle(3000);
        List<Intent> forwarded = new ArrayList<>();
        forwarded.add(launched());
        forwarded.add(launched());
        // Sorting by NotifAdvID descending puts news 2 first and the alert's -23 second, since 2 -
        // (-23) = 25 > 0.
        forwarded.sort((a, b) -> b.getIntExtra("NotifAdvID", 0) - a.getIntExtra("NotifAdvID", 0));

        // A positive NotifAdvID makes the main screen open that news detail with state true.
        main(forwarded.get(0));
        Intent detail = next();
        assertEquals(NewsDetail_Activity.class.getName(), target(detail));
        assertEquals(2, detail.getIntExtra("News_ID", 0));
        assertTrue(detail.getBooleanExtra("state", false));

        assertEquals(-23, forwarded.get(1).getIntExtra("NotifAdvID", 0));
        // The -23 entry shows the title and message in an alert and starts no activity.
        main(forwarded.get(1));
        AlertDialog alert = dialog();
        assertEquals("اطلاعیه", ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("سامانه فردا در دسترس نیست", ((TextView) alert.findViewById(android.R.id.message)).getText());
        assertNull(next());
    }

    // ---- main screen: toolbar and drawer

    @Test
    public void drawerRowsOpenTheirScreensAndBackNeedsTwoPresses() {
        // HashMap order is arbitrary, but each click's intent is checked straight after it, so the
        // order does not matter. Row 16 must also pass state 0.
        MainActivity main = main(null);
        Map<Integer, String> targets = new HashMap<>();
        targets.put(7, SettingPreference.class.getName());
        targets.put(18, Info.class.getName());
        targets.put(16, FavoriteActivity.class.getName());
        targets.put(19, References.class.getName());
        targets.put(8, About_US.class.getName());
        targets.put(20, "android.intent.action.VIEW market://details?id=ir.app.daadapp");
        targets.put(12, "android.intent.action.VIEW https://t.me/example_channel");
        targets.put(17, "android.intent.action.VIEW https://instagram.com/_u/example_page");
        targets.put(13, "android.intent.action.VIEW https://cafebazaar.ir/app/ir.katybeh8.com/?l=fa");
        targets.put(14, "android.intent.action.VIEW bazaar://details?id=com.tortevex.didebanhashtom");
        for (Map.Entry<Integer, String> row : targets.entrySet()) {
            pickRow(main, row.getKey());
            Intent started = next();
            assertEquals("code " + row.getKey(), row.getValue(), target(started));
            if (row.getKey() == 16) assertEquals(0, started.getIntExtra("state", -1));
        }
        // Rows 9 and 10 start choosers. The inner intent is taken from EXTRA_INTENT: a mailto
        // SENDTO for 9, and share text ending with the store page for 10.
        pickRow(main, 9);
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@mail.example", target(mail));
        pickRow(main, 10);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://cafebazaar.ir/app/com.tortevex.didebanhashtom/?l=fa"));

        // Row 0 must put a new Main_Fragment instance in content_frame rather than keep the old
        // one.
        Object home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        pickRow(main, 0);
        Object again = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(again instanceof Main_Fragment && again != home);

        main.findViewById(R.id.action_search).performClick();
        assertEquals(SearchMainPage.class.getName(), target(next()));
        main.findViewById(R.id.action_received).performClick();
        assertEquals(InboxList.class.getName(), target(next()));
        // The add-advert toolbar button stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.action_Add_Adv).getVisibility());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens from the right. The first back press closes it; with the drawer closed,
        // one press only toasts the exit hint and a second press finishes.
        main.findViewById(R.id.Action_Toggle).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        main.onBackPressed();
        assertEquals("برای خروج بار دیگر برگشت را فشار دهید", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateRowSaysUpToDateWhenTheStoreHasNothingNewer() {
        // The update-check bind is answered by a service whose getVersionCode returns -1. The
        // store therefore reports nothing newer, so row 14 starts nothing and toasts the
        // up-to-date message.
        Intent bind = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND").setPackage("com.farsitel.bazaar");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.farsitel.bazaar", "UpdateCheckService"), new IUpdateCheckService.Stub() {
                    @Override
                    public long getVersionCode(String packageName) {
                        return -1;
                    }
                });
        MainActivity main = main(null);
        pickRow(main, 14);
        assertNull(next());
        assertEquals("نسخه شما بروز است.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnAndNightRowsFlipTheirSettingAndRestartTheScreen() {
        // The default home grid has 2 columns. Row 15 saves modemenu = 1 in the default
        // preferences and restarts the screen, and the restart intent feeds the next main().
        MainActivity main = main(null);
        RecyclerView tiles = main.findViewById(R.id.law_detail);
        assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        assertEquals("نمایش تک ستونی", rowLabel(main, 15));
        pickRow(main, 15);
        assertTrue(main.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("modemenu", 2));

        main = main(next());
        tiles = main.findViewById(R.id.law_detail);
        assertEquals(1, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        assertEquals("نمایش دو ستونی", rowLabel(main, 15));
        assertEquals("نمایش در حالت شب", rowLabel(main, 11));
        // Row 11 switches the global night mode on and restarts. The restarted screen's row offers
        // day mode.
        pickRow(main, 11);
        assertTrue(main.isFinishing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        MainActivity night = main(next());
        assertEquals("نمایش در حالت روز", rowLabel(night, 11));

        // by night the drawer's white panel and the light account dialogs keep dark text
        assertTrue(dark(((TextView) pickRow(night, 11, false).findViewById(R.id.drawer_title)).getCurrentTextColor()));
        // By night, the drawer title and the login and registration fields must still use dark
        // text and hints.
        night.findViewById(R.id.action_login).performClick();
        AlertDialog login = dialog();
        EditText user = login.findViewById(R.id.username);
        assertTrue(dark(user.getCurrentTextColor()) && dark(user.getCurrentHintTextColor()));
        login.findViewById(R.id.goregester).performClick();
        EditText tel = dialog().findViewById(R.id.tel);
        assertTrue(dark(tel.getCurrentTextColor()) && dark(tel.getCurrentHintTextColor()));
    }

    /**
     * Dark means the channel sum is under 384: black sums to 0 and white to 765, while mid grey
     * 128,128,128 sums to exactly 384 and counts as light.
     */
    private static boolean dark(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128;
    }

    // ---- home tiles and news thumbnails

    @Test
    public void eachHomeTileOpensItsScreen() {
        MainActivity main = main(null);
        RecyclerView tiles = main.findViewById(R.id.law_detail);
        // One entry per tile, listing every screen that one click starts, in order. Tiles 8 and 9
        // start SearchActivity plus a second screen, and tile 0 opens a web address.
        String[][] expected = {
                {"android.intent.action.VIEW http://news-site.example"}, {LawsActivity.class.getName()},
                {ListAsnad.class.getName()}, {LawCalculateActivity.class.getName()}, {ListType.class.getName()},
                {ConvancionActivity.class.getName()}, {Opinion.class.getName()}, {AraVahdatActivity.class.getName()},
                {SearchActivity.class.getName(), Terminology.class.getName()},
                {SearchActivity.class.getName(), LawBooks.class.getName()},
                {Requirement.class.getName()}, {Law_Service.class.getName()}, {MyLaw.class.getName()},
                {MyNoteActivity.class.getName()}, {ListMohasbat.class.getName()}, {SearchMainPage.class.getName()}};
        assertEquals(expected.length, tiles.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.linear).performClick();
            for (String screen : expected[i]) {
                Intent started = next();
                assertEquals("tile " + i, screen, target(started));
                // Intents with a keyword extra must carry state 4 for tile 8 and 5 for every other
                // tile.
                if (started.hasExtra("keyword")) assertEquals(i == 8 ? 4 : 5, started.getIntExtra("state", 0));
            }
        }
        // Nothing beyond the listed screens may have been started.
        assertNull(next());
    }

    @Test
    public void newsThumbnailsShowTheNewestImagesAndOpenTheirList() throws Exception {
        server = StandInServer.start();
        // SelectLastImage gives the three newest image names. The memory cache is cleared so that
        // only fresh loads of these URLs satisfy the wait; indexes 0 and 2 use the media host and
        // 1 the news host.
        String[] images = TestUtil.filledDb().SelectLastImage();
        ImageLoader.getInstance().clearMemoryCache();
        MainActivity main = main(null);
        String[] urls = {"http://media-site.example/" + images[0], "http://news-site.example/" + images[1],
                "http://media-site.example/" + images[2]};
        TestUtil.waitFor(() -> {
            String keys = ImageLoader.getInstance().getMemoryCache().keys().toString();
            return keys.contains(urls[0]) && keys.contains(urls[1]) && keys.contains(urls[2]);
        });

        int[] views = {R.id.special, R.id.last_news, R.id.most_view};
        // Thumbnail number state must have replaced the test placeholder and must open
        // News_Activity with that same state, 0 to 2.
        for (int state = 0; state < views.length; state++) {
            ImageView thumbnail = main.findViewById(views[state]);
            assertNotEquals(R.drawable.test, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
            thumbnail.performClick();
            Intent list = next();
            assertEquals(News_Activity.class.getName(), target(list));
            assertEquals(state, list.getIntExtra("state", -1));
        }
    }

    // ---- account

    @Test
    public void firstStartShowsTheInfoOnceAndAcceptingOpensRegistration() {
        // With "info" removed, the info dialog appears and sets "info" back to "1". Accepting
        // opens registration, recognised by its tel field.
        spref.get().edit().remove("info").apply();
        main(null);
        AlertDialog info = dialog();
        assertEquals(app.getString(R.string.info_text), ((TextView) info.findViewById(R.id.edtName)).getText().toString());
        assertEquals("1", spref.get().getString("info", ""));
        press(info, AlertDialog.BUTTON_POSITIVE);
        assertFalse(info.isShowing());
        assertTrue(dialog().findViewById(R.id.tel) != null);

        int shown = ShadowDialog.getShownDialogs().size();
        // A second start shows no new dialog, because "info" is now set.
        main(null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registrationChecksEachInputThenLogsTheUserIn() throws Exception {
        server = StandInServer.start();
        MainActivity main = main(null);
        main.findViewById(R.id.action_login).performClick();
        dialog().findViewById(R.id.goregester).performClick();
        AlertDialog register = dialog();
        // Each row gives username, password, repeat, phone and the expected toast. A 6-character
        // name, a 5-character password, mismatched passwords, and 10- and 12-digit phones are each
        // refused with the dialog left open.
        String[][] steps = {
                {"reader", "", "", "", "نام کاربری بزرگتر از ۸ رقم وارد کنید"},
                {"reader2024", "12345", "12345", "", "پسورد بزرگتر از ۶ کارکتر باشد"},
                {"reader2024", "123456", "654321", "", "پسورد همخوانی ندارد مجددا وارد کنید "},
                {"reader2024", "123456", "123456", "0912123456", "شماره موبایل را وارد کنید"},
                {"reader2024", "123456", "123456", "091212345678", "شماره موبایل را وارد کنید"}};
        for (String[] step : steps) {
            type(register, R.id.username, step[0]);
            type(register, R.id.password, step[1]);
            type(register, R.id.rePassword, step[2]);
            type(register, R.id.tel, step[3]);
            press(register, AlertDialog.BUTTON_POSITIVE);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
            assertTrue(register.isShowing());
        }
        // Only the phone changes. The other fields keep the last step's valid values, and the
        // 11-digit number is accepted.
        type(register, R.id.tel, "09121234567");
        press(register, AlertDialog.BUTTON_POSITIVE);
        TestUtil.waitFor(() -> !register.isShowing());
        assertEquals("Welcome reader2024", ShadowToast.getTextOfLatestToast());
        assertFalse(spref.get().getString("SESSION", "").isEmpty());
        assertEquals("reader2024", spref.get().getString("USERNAME", ""));
        assertEquals("09121234567", spref.get().getString("TEL", ""));
        // A logged-in account shows the lock drawable on the login button.
        assertEquals(R.drawable.lock, background(main.findViewById(R.id.action_login)));

        // a server that fails (HTTP 500, no body) leaves the dialog open and stores nothing
        server.stop();
        // Nulling the field keeps stopServer from stopping it twice. The replacement answers every
        // request with 500 and no body, on a port chosen by the system.
        server = null;
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // The standard JVM proxy properties send the app's plain HTTP requests to the failing
        // server. The finally block clears them so later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            // Logging out first makes the rebuilt main screen offer login and registration again.
            spref.get().edit().putString("SESSION", "").putString("USER_ID", "").apply();
            main = main(null);
            main.findViewById(R.id.action_login).performClick();
            dialog().findViewById(R.id.goregester).performClick();
            AlertDialog again = dialog();
            type(again, R.id.username, "reader2025");
            type(again, R.id.password, "123456");
            type(again, R.id.rePassword, "123456");
            type(again, R.id.tel, "09121234567");
            press(again, AlertDialog.BUTTON_POSITIVE);
            // The LFNotes log of "null" shows the failed response has been handled. The dialog
            // must then still be open with no session stored.
            TestUtil.waitFor(() -> ShadowLog.getLogsForTag("LFNotes").stream().anyMatch(l -> l.msg.equals("null")));
            assertTrue(again.isShowing());
            assertEquals("", spref.get().getString("SESSION", ""));
        } finally {
            failing.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void loginChecksItsInputsRefusesAWrongPasswordPullsNotesAndLogsOut() throws Exception {
        server = StandInServer.start();
        serverAccountWithNoteAndFavourite();
        DataBaseHelper db = TestUtil.filledDb();
        MainActivity main = main(null);
        View lock = main.findViewById(R.id.action_login);
        // A logged-out account shows the unlock drawable.
        assertEquals(R.drawable.unlock, background(lock));
        lock.performClick();
        AlertDialog login = dialog();
        // An empty username is refused first, then an empty password, each by toast before any
        // request is sent.
        press(login, AlertDialog.BUTTON_POSITIVE);
        assertEquals("نام کاربری خالی است", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "lawreader1");
        press(login, AlertDialog.BUTTON_POSITIVE);
        assertEquals("پسورد خالی است", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong1");
        press(login, AlertDialog.BUTTON_POSITIVE);
        // A wrong password is refused by the server, and the dialog stays open.
        TestUtil.waitFor(() -> "نام کاربری یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());

        type(login, R.id.password, "secret12");
        press(login, AlertDialog.BUTTON_POSITIVE);
        TestUtil.waitFor(() -> !login.isShowing());
        assertEquals("Welcome lawreader1", ShadowToast.getTextOfLatestToast());
        assertEquals("lawreader1", spref.get().getString("USERNAME", ""));
        assertEquals(R.drawable.lock, background(lock));
        // After login, the server note is expected to reach LawItem 1 in the local database.
        TestUtil.waitFor(() -> "یادداشت error روی سرور".equals(note(db, 1)));

        lock.performClick();
        AlertDialog logout = dialog();
        assertEquals("می خواهید از حساب کاربری خود خارج شوید", ((TextView) logout.findViewById(R.id.edtName)).getText());
        press(logout, AlertDialog.BUTTON_POSITIVE);
        // The "x" default proves each key was set to empty rather than removed.
        assertEquals("", spref.get().getString("SESSION", "x"));
        assertEquals("", spref.get().getString("USER_ID", "x"));
        assertEquals(R.drawable.unlock, background(lock));
    }

    // ---- background sync and the inbox badge

    @Test
    public void syncAtStartFillsNotesFavouritesInboxAndAppliesDeletions() throws Exception {
        server = StandInServer.start();
        serverAccountWithNoteAndFavourite();
        Map<String, String> login = TestUtil.form("LOGIN", "LOGIN");
        login.put("USERNAME", "lawreader1");
        login.put("PASSWORD", "secret12");
        // Logging in through the API and storing the session lets MainActivity start already
        // logged in, without the dialog.
        RetLogin user = AppController.getApi().getLogin(login).execute().body();
        spref.get().edit().putString("SESSION", user.getSession()).putString("USER_ID", user.getUser_id()).apply();
        DataBaseHelper db = TestUtil.filledDb();
        // The filled database holds a LawItem 9999 row, which the sync is expected to delete, like
        // ConvanscionItem 9999.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM LawItem WHERE id=9999"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The sync is expected to bring the note, the two inbox messages and terminology favourite
        // 7, and to delete both 9999 rows.
        TestUtil.waitFor(() -> "یادداشت error روی سرور".equals(note(db, 1)) && db.CountInbox() == 2
                && count(db, "SELECT COUNT(*) FROM TerminologyFavorite WHERE id=7") == 1
                && count(db, "SELECT COUNT(*) FROM LawItem WHERE id=9999") == 0
                && count(db, "SELECT COUNT(*) FROM ConvanscionItem WHERE id=9999") == 0);
        // The extra second lets the badge update after the sync.
        idle(1000);
        TextView badge = main.findViewById(R.id.count_received);
        assertEquals("2", badge.getText().toString());

        main.findViewById(R.id.action_received).performClick();
        InboxList inbox = Robolectric.buildActivity(InboxList.class, next()).setup().get();
        StartPartsTest.tap(StartPartsTest.laidOut(inbox), 0);
        Robolectric.buildActivity(InboxDetail.class, next()).setup();
        // After one message is read, pausing and resuming the main screen must refresh the badge
        // from 2 to 1.
        controller.pause().resume();
        assertEquals("1", badge.getText().toString());
    }
}
