/*
 * Exercises the browsing screens for laws, conventions, unity rulings, opinions, terminology, law
 * books, favourites and search. They run over the database fixture that setUp loads, and the tests
 * query the same DataBaseHelper to build expected values. Most tests pick spinner rows level by
 * level, then read child views of RecyclerView rows after scrolling each row into view. Paging is
 * checked by scrolling to the last loaded row and advancing the looper clock so the delayed load
 * runs. Tests that reach the server start StandInServer, log in through TestUtil and poll with
 * waitFor, since the server's copy is checked by repeated reads rather than once after the click.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.Model.LawBook;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import galnodex.app.AppController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Robolectric reads this system property to run spinner selection as the real widget does. It
     * is cleared in tearDown so it does not carry over to later tests in the same JVM.
     */
    static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";
    private DataBaseHelper db;
    /**
     * This stays null unless a test starts the server. JUnit creates a new instance for each test,
     * so tearDown only ever sees its own test's server.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Spinners report a selection after layout, with the selected row's view, as on a device.
        System.setProperty(REAL_SPINNER, "true");
        db = TestUtil.filledDb();
    }

    @After
    public void tearDown() {
        System.clearProperty(REAL_SPINNER);
        if (server != null) server.stop();
    }

    private NoteActivity note(int state, int id) {
        // The state extra picks the kind of item, and id picks the row. The tests show state 3
        // works on opinions and state 4 on terminology.
        return Robolectric.buildActivity(NoteActivity.class,
                new Intent().putExtra("state", state).putExtra("id", id)).setup().get();
    }

    @Test
    public void opinionFavouriteFromTheNoteScreenGoesToTheOpinionTable() {
        NoteActivity a = note(3, 1);
        // For state 3 the favourite goes to the opinion table and leaves the unity-ruling table
        // untouched. A second click removes it.
        a.findViewById(R.id.favorite).performClick();
        assertTrue(db.IsFavoriteOpinion(1));
        assertFalse(db.IsFavoriteAraVahdat(1));
        a.findViewById(R.id.favorite).performClick();
        assertFalse(db.IsFavoriteOpinion(1));
    }

    @Test
    public void noteOfALoggedInUserReachesTheServer() throws IOException {
        server = StandInServer.start();
        TestUtil.logIn("browse_note_user");
        NoteActivity a = note(4, 1);
        ((EditText) a.findViewById(R.id.note_text)).setText("واژه مهم");
        // The back button stores the note locally before the next line runs. The server's copy is
        // checked by polling instead.
        a.findViewById(R.id.Action_back).performClick();
        assertEquals("واژه مهم", db.SelectTerminology(1).getNote());

        // waitFor repeats the check until it holds. The server's single row must carry the note
        // text and the TerminologyItem table name.
        TestUtil.waitFor(() -> {
            List<RetReadItem> notes = read("NOTE");
            return notes.size() == 1 && "واژه مهم".equals(notes.get(0).getNote())
                    && "TerminologyItem".equals(notes.get(0).getTable_law());
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(Spinner spinner, int position) {
        // With the real-spinner property set, the selection listener runs only once the looper is
        // idled.
        spinner.setSelection(position);
        idle();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.law_detail1);
    }

    private static View row(Activity a, int position, int id) {
        RecyclerView rv = list(a);
        // Scrolling first makes sure a holder exists for the position, and the idle lays it out
        // before the lookup.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int drawn(View image) {
        // Returns the resource id the drawable was created from, so icon states can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static int shown(Activity a) {
        // This counts rows held by the adapter, not rows visible on screen.
        return list(a).getAdapter().getItemCount();
    }

    private LawsActivity lawArticles() {
        LawsActivity a = Robolectric.buildActivity(LawsActivity.class).setup().get();
        idle();
        // Level 2 becomes visible only after a level-1 row is chosen. The picks 1, 2 and 2 lead to
        // the articles that rowCopiesSharesAndTogglesFavourite compares with
        // db.SelectLawItem(121).
        pick(a.findViewById(R.id.level1_law), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.level2_law).getVisibility());
        pick(a.findViewById(R.id.level2_law), 2);
        pick(a.findViewById(R.id.level3_law), 2);
        return a;
    }

    @Test
    public void lawBankBrowsesDownToArticlesInPagesOf15() {
        LawsActivity a = lawArticles();
        assertEquals(15, shown(a));
        // The first page holds 15 rows. Scrolling to the last one, index 14, starts loading the
        // next page and shows the progress bar.
        list(a).scrollToPosition(14);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar1).getVisibility());
        // The load runs after a delay. Three seconds of looper time let it finish, so the count
        // rises from 15 to 20 and the bar is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(20, shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void rowCopiesSharesAndTogglesFavourite() {
        LawsActivity a = lawArticles();
        Item first = db.SelectLawItem(121)[0];
        // Copy and share both use the article's dir, a newline, then its title.
        String text = first.getDir() + "\n" + first.getTitle();

        row(a, 0, R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("متن مورد نظر کپی شد.", ShadowToast.getTextOfLatestToast());

        row(a, 0, R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser, and the send intent carrying the text is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        row(a, 0, R.id.favorite).performClick();
        assertTrue(db.IsFavoriteLaw(first.getId()));
        // The row is looked up again after each click, so the icon check sees the view as it is at
        // that point: favorite3 when marked, favorite1 when not.
        assertEquals(R.drawable.favorite3, drawn(row(a, 0, R.id.favorite)));
        row(a, 0, R.id.favorite).performClick();
        assertFalse(db.IsFavoriteLaw(first.getId()));
        assertEquals(R.drawable.favorite1, drawn(row(a, 0, R.id.favorite)));
    }

    @Test
    public void noteWrittenOnARowIsSavedInTheItemAndItsFavouriteAndShown() {
        LawsActivity a = lawArticles();
        row(a, 1, R.id.note).performClick();
        // The note button starts NoteActivity for a result with request code 1. The test builds
        // that screen from the captured intent and later hands its result back by hand.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        NoteActivity n = Robolectric.buildActivity(NoteActivity.class, started.intent).setup().get();
        Item item = db.SelectLawItem(121)[1];
        assertEquals(item.getTitle(), ((TextView) n.findViewById(R.id.law)).getText().toString());
        n.findViewById(R.id.favorite).performClick();
        ((EditText) n.findViewById(R.id.note_text)).setText("یادداشت ماده");
        // Going back finishes the note screen with RESULT_OK. receiveResult then passes its result
        // intent to the list screen's onActivityResult.
        n.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(n).getResultIntent());
        idle();

        // The note is saved on the law row and also on its favourite entry, since the note screen
        // marked it as a favourite. Only row 1 shows the filled note icon, and row 0 keeps the
        // plain one.
        assertEquals("یادداشت ماده", db.SelectLaw(item.getId()).getNote());
        assertEquals("یادداشت ماده", db.SelectLawFavoriteItem().get(0).getNote());
        assertEquals(R.drawable.note3, drawn(row(a, 1, R.id.note)));
        assertEquals(R.drawable.note, drawn(row(a, 0, R.id.note)));
    }

    @Test
    public void noteScreenClosedWithoutAResultOrAfterATurnLeavesEachListAsItWas() {
        ActivityController<Terminology> c = Robolectric.buildActivity(Terminology.class).setup();
        Terminology t = c.get();
        idle();
        pick(t.findViewById(R.id.level1_law), 1);
        row(t, 0, R.id.note).performClick();
        // A cancelled result with no data must leave the 15 loaded rows as they were.
        shadowOf(t).receiveResult(shadowOf(t).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(15, shown(t));
        // a note that comes back after a turn, before the list is shown again
        row(t, 0, R.id.note).performClick();
        Intent opened = shadowOf(t).getNextStartedActivityForResult().intent;
        // recreate replaces the activity before the result arrives, so the result goes to a new
        // instance that has not yet shown this list.
        c.recreate();
        shadowOf(c.get()).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("note", "یادداشت"));
        // Each of these list screens gets a cancelled result with null data straight into
        // onActivityResult. No assertion follows, so the test passes as long as none of the calls
        // throws.
        lawArticles().onActivityResult(0, Activity.RESULT_CANCELED, null);
        Robolectric.buildActivity(ConvancionActivity.class).setup().get().onActivityResult(0, Activity.RESULT_CANCELED, null);
        Robolectric.buildActivity(AraVahdatActivity.class).setup().get().onActivityResult(0, Activity.RESULT_CANCELED, null);
        Robolectric.buildActivity(Opinion.class).setup().get().onActivityResult(0, Activity.RESULT_CANCELED, null);
        Robolectric.buildActivity(FavoriteActivity.class, new Intent().putExtra("state", 0)).setup().get()
                .onActivityResult(0, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void lawBankKeepsItsChoiceWhenTurned() {
        ActivityController<LawsActivity> c = Robolectric.buildActivity(LawsActivity.class).setup();
        idle();
        pick(c.get().findViewById(R.id.level1_law), 1);
        // After recreate, the new instance's level-1 spinner must come back at position 1.
        c.recreate();
        idle();
        assertEquals(1, ((Spinner) c.get().findViewById(R.id.level1_law)).getSelectedItemPosition());
    }

    @Test
    public void unityRulingsPageAgainAfterASubjectWithNoRulings() {
        SQLiteDatabase w = db.getWritableDatabase();
        // Subject 13 is added under group 1 with no rulings. Ten rulings, ids 100 to 109, go into
        // header 12, giving the list more rows to page through.
        w.execSQL("INSERT INTO AraVahdatHeader (id, parentId, title, hasChild, hasContent, hasParent) VALUES (13, 1, 'ارث', 0, 1, 1)");
        for (int i = 100; i < 110; i++)
            w.execSQL("INSERT INTO AraVahdatItem (id, headerId, date, title, content) VALUES (?, 12, '1400/01/01', ?, 'رای')", new Object[]{i, i});
        AraVahdatActivity a = Robolectric.buildActivity(AraVahdatActivity.class).setup().get();
        idle();
        pick(a.findViewById(R.id.level1_law), 1);
        Spinner level2 = a.findViewById(R.id.level2_law);
        pick(level2, 1);
        // Scrolling to row 14 starts a second-page load. The test then switches to the last
        // subject while that load is pending.
        list(a).scrollToPosition(14);
        idle();
        pick(level2, level2.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the switch and the delay, the progress bar must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());
        pick(level2, 1);
        list(a).scrollToPosition(14);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 17 rows, more than the first page of 15, show that paging works again after coming back
        // from the subject with no rulings.
        assertEquals(17, shown(a));
    }

    @Test
    public void unityRulingsBrowseAllRulingsOfAGroupAndIgnoreTheLawBankChoice() {
        LawsActivity laws = Robolectric.buildActivity(LawsActivity.class).setup().get();
        idle();
        pick(laws.findViewById(R.id.level1_law), 1);

        AraVahdatActivity a = Robolectric.buildActivity(AraVahdatActivity.class).setup().get();
        idle();
        // The screen starts at position 0 with level 2 hidden, whatever the law screen picked just
        // before.
        assertEquals(0, ((Spinner) a.findViewById(R.id.level1_law)).getSelectedItemPosition());
        assertEquals(View.GONE, a.findViewById(R.id.level2_law).getVisibility());
        pick(a.findViewById(R.id.level1_law), 1);
        pick(a.findViewById(R.id.level2_law), 1);
        AraVahdatItem[] all = db.SelectAraVahdatLevel1Item(1);
        // Position 1 at level 2 lists every ruling of group 1, which is more than header 11 holds
        // alone.
        assertTrue(all.length > db.SelectAraVahdatItem(11).length);
        assertEquals(all.length, shown(a));
        assertEquals("رای: " + all[0].getTitle(), ((TextView) row(a, 0, R.id.vote)).getText().toString());
        assertEquals("تاریخ: " + all[0].getDate(), ((TextView) row(a, 0, R.id.date)).getText().toString());
    }

    @Test
    public void conventionsBrowseToTheArticlesOfAConvention() {
        ConvancionActivity a = Robolectric.buildActivity(ConvancionActivity.class).setup().get();
        idle();
        pick(a.findViewById(R.id.level1_law), 1);
        pick(a.findViewById(R.id.level2_law), 2);
        Item[] items = db.SelectConvanscionItem(11);
        assertEquals(items.length, shown(a));
        assertEquals(items[0].getTitle(), ((TextView) row(a, 0, R.id.law)).getText().toString());
    }

    @Test
    public void opinionsBrowseToTheOpinionsOfASubject() throws InterruptedException {
        Opinion a = Robolectric.buildActivity(Opinion.class).setup().get();
        // 1.2 seconds of real time before idling let work the screen started off the main thread
        // post its results.
        Thread.sleep(1200);
        idle();
        pick(a.findViewById(R.id.level1_law), 1);
        pick(a.findViewById(R.id.level2_law), 2);
        AraVahdatItem[] items = db.SelectOpinionItem(11);
        assertEquals(items.length, shown(a));
        // In an opinion row, the date view shows the item's date value after a prefix of its own.
        assertEquals("شماره پرونده: " + items[0].getDate(), ((TextView) row(a, 0, R.id.date)).getText().toString());
    }

    @Test
    public void terminologyPagesAgainAfterAShortOrEmptyList() {
        Terminology a = Robolectric.buildActivity(Terminology.class).setup().get();
        idle();
        Spinner level1 = a.findViewById(R.id.level1_law);
        pick(level1, 2);
        // Topic position 2 has few enough rows to show them all at once. The sequence also scrolls
        // to the end of this short list.
        int few = db.SelectTerminologyItem(2).length;
        assertEquals(few, shown(a));
        list(a).scrollToPosition(few - 1);
        idle();

        pick(level1, 1);
        assertEquals(15, shown(a));
        list(a).scrollToPosition(14);
        idle();
        // The test switches to position 0 while topic 1's second page is pending and waits 3
        // seconds, so the bar must be hidden. On returning to topic 1, paging must reach 17 rows.
        pick(level1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());
        pick(level1, 1);
        list(a).scrollToPosition(14);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(17, shown(a));
    }

    @Test
    public void lawBookOpensItsLinkOrSaysThereIsNone() {
        LawBooks a = Robolectric.buildActivity(LawBooks.class).setup().get();
        idle();
        pick(a.findViewById(R.id.level1_law), 1);
        pick(a.findViewById(R.id.level2_law), 2);
        ArrayList<LawBook> books = db.SelectLawBooks(12);
        assertEquals(books.size(), shown(a));
        assertEquals(480, TestUtil.widthInAList((View) row(a, 0, R.id.kb).getParent(), 480));
        // Picks whichever of the first two books has a link. If book 0's link is empty, row 1 is
        // opened and row 0 shows the toast; otherwise the roles swap. This needs exactly one of
        // the two to have a link.
        int withLink = books.get(0).getLink().isEmpty() ? 1 : 0;

        row(a, withLink, R.id.view).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(books.get(withLink).getLink(), view.getDataString());
        row(a, 1 - withLink, R.id.view).performClick();
        assertEquals("برای کتاب مورد نظر شما خرید آنلاین وجود ندارد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListShowsEachCategory() {
        // One unity ruling and one terminology item are marked as favourites, so each of those
        // categories has exactly one entry.
        db.InsertFavoriteAraVahdat(db.SelectAraVahdat(1));
        db.InsertFavoriteTerminology(db.SelectTerminology(2));
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().putExtra("state", 2)).setup().get();
        idle();
        // State 2 opens on the unity-ruling category. Level-1 position 4 is terminology, and
        // position 0 holds no favourites here, so it shows a toast.
        assertEquals(1, shown(a));
        assertEquals(db.SelectAraVahdat(1).getContent(), ((TextView) row(a, 0, R.id.law)).getText().toString());

        pick(a.findViewById(R.id.level1_law), 4);
        assertEquals(db.SelectTerminology(2).getDir(), ((TextView) row(a, 0, R.id.date)).getText().toString());
        pick(a.findViewById(R.id.level1_law), 0);
        assertEquals(0, shown(a));
        assertEquals("هیچ موردی یافت نشد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteOfALoggedInUserIsSentToTheServerAndRefusedOffline() throws IOException {
        server = StandInServer.start();
        TestUtil.logIn("browse_fav_user");
        Terminology a = Robolectric.buildActivity(Terminology.class).setup().get();
        idle();
        pick(a.findViewById(R.id.level1_law), 1);
        row(a, 0, R.id.favorite).performClick();
        assertTrue(db.IsFavoriteTerminology(1));
        TestUtil.waitFor(() -> read("TERMINOLOGYFAVORITE").size() == 1);
        row(a, 0, R.id.favorite).performClick();
        assertFalse(db.IsFavoriteTerminology(1));
        TestUtil.waitFor(() -> read("TERMINOLOGYFAVORITE").isEmpty());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the screen sees no connection. The click then refuses to add
        // the favourite and shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(a, 0, R.id.favorite).performClick();
        assertFalse(db.IsFavoriteTerminology(1));
        assertEquals("اینرنت شما قطع میباشد و امکان اضافه کردن ندارید", ShadowToast.getTextOfLatestToast());
    }

    /** The rows the stand-in server keeps for the logged-in user under the route. */
    static List<RetReadItem> read(String route) {
        try {
            // execute runs the Retrofit call on this thread. The IOException is rethrown unchecked
            // so the waitFor lambdas can call this method.
            return AppController.getApi().getReadItem(TestUtil.form(route, "READ")).execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private SearchActivity search(int state, String keyword) {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("state", state).putExtra("keyword", keyword)).setup().get();
        // the screen selects its second and third spinner rows after 500 and 1000 ms, then searches a keyword
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    private static void searchFor(SearchActivity a, String keyword) {
        EditText field = a.findViewById(R.id.keyword);
        field.setText(keyword);
        // setCurrentFocus makes getCurrentFocus return the field, as it would after typing into
        // it.
        shadowOf(a).setCurrentFocus(field);
        a.findViewById(R.id.search).performClick();
    }

    private static String page(Activity a) {
        return ((TextView) a.findViewById(R.id.page)).getText().toString();
    }

    @Test
    public void searchShowsTenHitsAPageWithNextAndBack() {
        SearchActivity a = search(0, "");
        searchFor(a, "قرارداد");
        int hits = db.SearchLawAllItem("قرارداد").length;
        // The page count rounds up: 25 hits would give (25 + 9) / 10 = 3 pages.
        int pages = (hits + 9) / 10;
        assertTrue(pages >= 3);
        TestUtil.waitFor(() -> page(a).contains("صفحه 1 از " + pages));
        assertTrue(page(a).endsWith("تعداد موارد یافت شده: " + hits));
        // Page 1 shows 10 rows, so page 2 starts at hit index 10.
        assertEquals(10, shown(a));

        a.findViewById(R.id.next).performClick();
        assertTrue(page(a).contains("صفحه 2 از"));
        assertEquals(db.SearchLawAllItem("قرارداد")[10].getTitle(),
                ((TextView) row(a, 0, R.id.law)).getText().toString());
        a.findViewById(R.id.back).performClick();
        // From page 2 the first back click reaches page 1, and the second leaves it on page 1.
        a.findViewById(R.id.back).performClick();
        assertTrue(page(a).contains("صفحه 1 از"));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndReportsNoHits() {
        SearchActivity a = search(1, "");
        // An empty keyword only shows a toast, and the page line stays empty.
        searchFor(a, "");
        assertEquals("کلمه مورد نظر خود را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals("", page(a));
        searchFor(a, "کلمه ای که نیست");
        TestUtil.waitFor(() -> page(a).endsWith("تعداد موارد یافت شده: 0"));
        assertEquals(0, shown(a));

        // the search ignores Latin letter case; such a hit is listed unmarked
        db.getWritableDatabase().execSQL("INSERT INTO ConvanscionItem (id, headerId, content, dir) VALUES (9001, 11, 'UNICEF', '')");
        // Row 9001 in header 11 holds an upper-case Latin word, which is searched here in lower
        // case with state 1.
        searchFor(a, "unicef");
        TestUtil.waitFor(() -> page(a).endsWith("تعداد موارد یافت شده: 1"));
        assertEquals("UNICEF", ((TextView) row(a, 0, R.id.law)).getText().toString());
    }

    @Test
    public void keywordFromTheCallerSearchesAtOnce() {
        // State 3 searches opinions, so the count is compared with SearchOpinionAllItem.
        SearchActivity a = search(3, "اجاره");
        TestUtil.waitFor(() -> !page(a).isEmpty());
        assertEquals(db.SearchOpinionAllItem("اجاره").length, shown(a));
        assertTrue(shown(a) > 0);
    }

    @Test
    public void searchSourceChangeStopsTheOldPaging() {
        SearchActivity a = search(0, "");
        searchFor(a, "قرارداد");
        TestUtil.waitFor(() -> page(a).contains("صفحه 1 از"));
        String shownPage = page(a);
        pick(a.findViewById(R.id.level1), 2);
        // Once the source spinner changes, next no longer turns the old result's pages, so the
        // page line stays as it was.
        a.findViewById(R.id.next).performClick();
        assertEquals(shownPage, page(a));
    }

    @Test
    public void keywordFromTheCallerSearchesTheCategoriesItNames() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("state", 0)
                .putExtra("keyword", "قرارداد").putExtra("lvl1", 1).putExtra("lvl2", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The lvl1 and lvl2 extras preselect categories. The expected count is therefore that of
        // header 12 alone: above zero but below the whole law search.
        int hits = db.SearchLawLevel2Item("قرارداد", 12).length;
        assertTrue(hits > 0 && hits < db.SearchLawAllItem("قرارداد").length);
        TestUtil.waitFor(() -> page(a).endsWith("تعداد موارد یافت شده: " + hits));
    }

    @Test
    public void categoriesShowAgainAfterTheOwnLawsSource() {
        SearchActivity a = search(0, "");
        // Source position 6 hides the category spinner, and position 1 shows it again.
        pick(a.findViewById(R.id.level1), 6);
        assertEquals(View.GONE, a.findViewById(R.id.level2).getVisibility());
        pick(a.findViewById(R.id.level1), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.level2).getVisibility());
    }

    @Test
    public void favouritesFromALawBookSearchOpenOnACategory() {
        SearchActivity a = search(5, "");
        // From a search in state 5, the favourites action starts FavoriteActivity with a state
        // from 0 to 4. That screen opens with the same level-1 position selected.
        a.findViewById(R.id.action_favorite).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        int state = started.getIntExtra("state", -1);
        assertTrue(state >= 0 && state <= 4);
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class, started).setup().get();
        idle();
        assertEquals(state, ((Spinner) f.findViewById(R.id.level1_law)).getSelectedItemPosition());
    }
}
