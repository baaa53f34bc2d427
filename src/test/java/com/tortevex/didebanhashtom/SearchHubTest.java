/*
 * Robolectric tests for the search hub SearchMainPage, whose pager holds a count page (PreSearch)
 * and a title page (PreSearch1), and for the Requirement and Law_Service document lists. Each test
 * runs on the database TestUtil.filledDb gives. Expected counts are taken from that database's own
 * search queries, so the tests follow its content, not fixed numbers. setUp turns on real spinner
 * selection through BrowseTest's property and tearDown clears it, so every test here picks spinner
 * rows through BrowseTest.pick as a user would. Helpers idle the main looper after each step so
 * posted work and asynchronous results are done before views are read.
 */
package com.tortevex.didebanhashtom;

import static com.tortevex.didebanhashtom.BrowseTest.idle;
import static com.tortevex.didebanhashtom.BrowseTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyLaw;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHubTest {
    /**
     * Filled in setUp before any activity is built, so screens and expectations read the same
     * rows.
     */
    private DataBaseHelper db;

    @Before
    public void setUp() {
        System.setProperty(BrowseTest.REAL_SPINNER, "true");
        db = TestUtil.filledDb();
    }

    @After
    public void tearDown() {
        System.clearProperty(BrowseTest.REAL_SPINNER);
    }

    private SearchMainPage hub() {
        // The idle after setup lets the pager attach its fragments, so page() can find their
        // views.
        SearchMainPage a = Robolectric.buildActivity(SearchMainPage.class).setup().get();
        idle();
        return a;
    }

    /** The page of the hub's tab that is a fragment of the given class. */
    private static View page(SearchMainPage a, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the class. If none is attached it fails with the
        // class's simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void search(Activity a, View page, String keyword) {
        EditText field = page.findViewById(R.id.search_word);
        field.setText(keyword);
        // Focus is set on the field so getCurrentFocus returns it while the search button's click
        // runs, as it would after typing.
        shadowOf(a).setCurrentFocus(field);
        page.findViewById(R.id.search_btn).performClick();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling binds the position first; without it an off-screen row has no
        // holder and this throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hubTabsMoveThePagerAndItsHeartOpensTheFavourites() {
        SearchMainPage a = hub();
        assertEquals("جستجو", ((TextView) a.findViewById(R.id.Action_PageName)).getText().toString());
        // The tab host's first child is the strip of tabs, and child 1 is the second tab, the
        // title search.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabHost)).getChildAt(0);
        assertEquals("جستجو در عنوان", ((TextView) strip.getChildAt(1)).getText().toString());
        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());

        a.findViewById(R.id.action_favorite).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), started.getComponent().getClassName());
        // The heart opens FavoriteActivity with state 0.
        assertEquals(0, started.getIntExtra("state", -1));
    }

    @Test
    public void textSearchCountsEachSourceAndARowOpensItsSearch() {
        db.InsertMy(new MyLaw(0, "قرارداد من", "متن قرارداد"));
        SearchMainPage a = hub();
        View p = page(a, PreSearch.class);
        search(a, p, "قرارداد");
        // Both the own-law count showing and the law loading view hiding are awaited, so every
        // source's count is final before reading.
        TestUtil.waitFor(() -> p.findViewById(R.id.my_count).getVisibility() == View.VISIBLE
                && p.findViewById(R.id.law_loading).getVisibility() == View.GONE);
        String k = "قرارداد";
        assertEquals(db.SearchLawAllItem(k).length + " مورد", text(p, R.id.law_count));
        assertEquals(db.SearchAraVahdatAllItem(k).length + " مورد", text(p, R.id.ara_count));
        assertEquals(db.SearchOpinionAllItem(k).length + " مورد", text(p, R.id.opi_count));
        assertEquals(db.SearchConvanscionAllItem(k).length + " مورد", text(p, R.id.con_count));
        assertEquals(db.SearchTerminologyAllItem(k).length + " مورد", text(p, R.id.ter_count));
        // Only the one own law inserted above contains the keyword.
        assertEquals("1 مورد", text(p, R.id.my_count));
        ViewGroup law = p.findViewById(R.id.law);
        // Exactly 480 pixels wide with free height. The check after it shows the row's third child
        // lies to the right of its first, not over it.
        law.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        law.layout(0, 0, 480, law.getMeasuredHeight());
        assertTrue(law.getChildAt(2).getLeft() > law.getChildAt(0).getRight());
        // Both counts must be above zero, so the equalities above are not met by two empty
        // results.
        assertTrue(db.SearchLawAllItem(k).length > 0 && db.SearchTerminologyAllItem(k).length > 0);

        int[] rows = {R.id.law, R.id.convansion, R.id.ara, R.id.opinion, R.id.terminology, R.id.MyLaw};
        // States pair with rows by index; the own-law row sends 6, and no row sends 5.
        int[] states = {0, 1, 2, 3, 4, 6};
        for (int i = 0; i < rows.length; i++) {
            p.findViewById(rows[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(states[i], started.getIntExtra("state", -1));
            assertEquals(k, started.getStringExtra("keyword"));
        }
    }

    @Test
    public void hubRefusesAnEmptyOrOneLetterKeyword() {
        SearchMainPage a = hub();
        View counts = page(a, PreSearch.class);
        search(a, counts, "");
        assertEquals("لطفا کلمه مورد نظر خود را وارد کنید.", ShadowToast.getTextOfLatestToast());
        // A refused keyword leaves the count text empty.
        assertEquals("", text(counts, R.id.law_count));

        View titles = page(a, PreSearch1.class);
        search(a, titles, "ق");
        // The title page refuses a one-letter keyword. After idling, no count is shown and its law
        // list never gets an adapter.
        assertEquals("کلمه مورد نظر را وارد کنید.", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("", text(titles, R.id.law_count));
        assertNull(((RecyclerView) titles.findViewById(R.id.law_list)).getAdapter());
    }

    /** Runs a title search and waits for its three sections. */
    private View titleSearch(SearchMainPage a, String keyword) {
        View p = page(a, PreSearch1.class);
        search(a, p, keyword);
        // All three sections' counts must be visible before the page is read, since each arrives
        // on its own.
        TestUtil.waitFor(() -> p.findViewById(R.id.law_count).getVisibility() == View.VISIBLE
                && p.findViewById(R.id.con_count).getVisibility() == View.VISIBLE
                && p.findViewById(R.id.My_count).getVisibility() == View.VISIBLE);
        return p;
    }

    @Test
    public void titleSearchListsTheHitsOfEachSourceAndOpensALawOrOwnLaw() {
        db.InsertMy(new MyLaw(0, "یادداشت قانون کار", "متن"));
        // The inserted law's id is read back so the started intent can be compared with it.
        int mine = db.SelectMy().get(0).getId();
        SearchMainPage a = hub();
        View p = titleSearch(a, "قانون");
        assertEquals("6 مورد", text(p, R.id.law_count));
        assertEquals("0 مورد", text(p, R.id.con_count));
        assertEquals("1 مورد", text(p, R.id.My_count));
        RecyclerView laws = p.findViewById(R.id.law_list);
        assertEquals(6, laws.getAdapter().getItemCount());
        // Each hit row is itself a TextView holding the title.
        assertEquals("قانون مدنی - جلد اول: در اموال", ((TextView) row(laws, 3)).getText().toString());

        row(laws, 3).performClick();
        Intent law = shadowOf(a).getNextStartedActivity();
        assertEquals(LawsActivity.class.getName(), law.getComponent().getClassName());
        // The fourth law hit opens LawsActivity with parent_item 1 and item 11.
        assertEquals(1, law.getIntExtra("parent_item", -1));
        assertEquals(11, law.getIntExtra("item", -1));

        row(p.findViewById(R.id.My_list), 0).performClick();
        Intent own = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOrEditMy.class.getName(), own.getComponent().getClassName());
        assertEquals(1, own.getIntExtra("state", -1));
        assertEquals(mine, own.getIntExtra("id", -1));

        // Tapping the law section header hides its list, and a second tap shows it again.
        p.findViewById(R.id.law).performClick();
        assertEquals(View.GONE, laws.getVisibility());
        p.findViewById(R.id.law).performClick();
        assertEquals(View.VISIBLE, laws.getVisibility());
    }

    @Test
    public void titleSearchLeftBeforeItsResultsArriveStillResetsTheLawChoice() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued, not run, so the activity can be destroyed before the title
        // search's results arrive.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivityController<SearchMainPage> c = Robolectric.buildActivity(SearchMainPage.class).setup();
        idle();
        View p = page(c.get(), PreSearch1.class);
        search(c.get(), p, "قانون");
        c.pause().stop().destroy();
        // The queued tasks run only after destroy, so the results are delivered to a page whose
        // activity is gone.
        for (Runnable task : tasks) task.run();
        idle();
        assertEquals("0 مورد", text(p, R.id.My_count));
        // Even so, the preference one2 is set to -1, and the stale own-law count reads zero.
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("one2", 0));
    }

    @Test
    public void titleSearchTakesLatinLettersAsWrittenSoEveryHitCanBeHighlighted() {
        db.InsertMy(new MyLaw(0, "Lease قرارداد", "متن"));
        SearchMainPage a = hub();
        // The match is case sensitive: lowercase lease finds nothing, while Lease finds the
        // inserted title.
        assertEquals("0 مورد", text(titleSearch(a, "lease"), R.id.My_count));
        View p = titleSearch(a, "Lease");
        assertEquals("1 مورد", text(p, R.id.My_count));
        assertEquals("Lease قرارداد", ((TextView) row(p.findViewById(R.id.My_list), 0)).getText().toString());
    }

    @Test
    public void conventionTitleHitOpensThatConventionUnderItsParent() {
        SearchMainPage a = hub();
        View p = titleSearch(a, "کنوانسیون حقوق");
        RecyclerView hits = p.findViewById(R.id.con_list);
        assertEquals("کنوانسیون حقوق کودک", ((TextView) row(hits, 0)).getText().toString());
        row(hits, 0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ConvancionActivity.class.getName(), started.getComponent().getClassName());

        ConvancionActivity c = Robolectric.buildActivity(ConvancionActivity.class, started).setup().get();
        idle();
        // The opened screen selects item id 1 on its first spinner and 11 on its second. Its list
        // holds every item the database gives for 11.
        assertEquals(1, ((Spinner) c.findViewById(R.id.level1_law)).getSelectedItemId());
        assertEquals(11, ((Spinner) c.findViewById(R.id.level2_law)).getSelectedItemId());
        assertEquals(db.SelectConvanscionItem(11).length,
                ((RecyclerView) c.findViewById(R.id.law_detail1)).getAdapter().getItemCount());
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.law_detail1);
    }

    private static String title(Activity a, int position) {
        return ((TextView) row(list(a), position).findViewById(R.id.main_title)).getText().toString();
    }

    @Test
    public void requirementCategoryListsItsDocumentsAndARowOpensItsUrl() {
        ActivityController<Requirement> c = Robolectric.buildActivity(Requirement.class).setup();
        Requirement a = c.get();
        idle();
        // Before any choice, the list shows everything SelectRequirements(-2) returns.
        assertEquals(db.SelectRequirements(-2).length, list(a).getAdapter().getItemCount());
        // Spinner rows are offset by one from categories, so row 2 shows category 1, whose three
        // documents the database returns.
        pick(a.findViewById(R.id.level1_law), 2);
        com.tortevex.didebanhashtom.Model.Requirement[] petitions = db.SelectRequirements(1);
        assertEquals(3, petitions.length);
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertEquals(petitions[1].getTitle(), title(a, 1));
        assertEquals(480, TestUtil.widthInAList(row(list(a), 1), 480));

        row(list(a), 1).performClick();
        // A row opens its document's url with ACTION_VIEW.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(petitions[1].getUrl(), view.getDataString());

        // After recreation the list shows the full set again, so the chosen category is not kept.
        c.recreate();
        idle();
        assertEquals(db.SelectRequirements(-2).length, list(c.get()).getAdapter().getItemCount());
    }

    @Test
    public void requirementSearchFindsTitlesInTheChosenCategoryAndRefusesAnEmptyKeyword() {
        Requirement a = Robolectric.buildActivity(Requirement.class).setup().get();
        idle();
        int all = list(a).getAdapter().getItemCount();
        a.findViewById(R.id.action_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search).getVisibility());
        pick(a.findViewById(R.id.level1_law), 3);
        // With the search bar open, choosing a category does not yet filter the list.
        assertEquals(all, list(a).getAdapter().getItemCount());

        EditText word = a.findViewById(R.id.search_word);
        shadowOf(a).setCurrentFocus(word);
        a.findViewById(R.id.search_btn).performClick();
        // An empty keyword is refused with a toast.
        assertEquals("کلمه مورد نظر خود را وارد کنید.", ShadowToast.getTextOfLatestToast());

        word.setText("اجاره");
        a.findViewById(R.id.search_btn).performClick();
        idle();
        // The keyword matches three documents across all categories, yet only one is listed, so
        // the search keeps to the chosen category, row 3, which is category 2.
        assertEquals(3, db.SearchRequerment("اجاره", -2).length);
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertEquals("قرارداد اجاره واحد مسکونی", title(a, 0));
        row(list(a), 0).performClick();
        assertEquals(db.SearchRequerment("اجاره", 2)[0].getUrl(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void eServiceRowOpensItsPageInShowWeb() {
        Law_Service a = Robolectric.buildActivity(Law_Service.class).setup().get();
        idle();
        // The service list hides the category spinner and lists 20 services.
        assertEquals(View.GONE, a.findViewById(R.id.level1_law).getVisibility());
        assertEquals(20, list(a).getAdapter().getItemCount());
        assertEquals("استعلام وضعیت وکیل", title(a, 11));
        // A service row opens ShowWeb inside the app, passing its url and title as extras instead
        // of using a view intent.
        row(list(a), 11).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowWeb.class.getName(), started.getComponent().getClassName());
        assertEquals("https://adliran.ir/Home/GetLawyer", started.getStringExtra("url"));
        assertEquals("استعلام وضعیت وکیل", started.getStringExtra("title"));
    }
}
