/*
 * Robolectric tests drive the inbox list and detail, the font-size setting, the news detail,
 * favourite and list screens, and the static text pages, asserting on views, intents, toasts and
 * database rows. The helpers inbox, laidOut and tap prepare data and views: laidOut must run
 * before tap, because tap needs view holders that exist only after layout. laidOut and tap are
 * package-visible and StartTest reuses them. Tests that need the network start a StandInServer
 * into the shared server field, and stopServer stops it after each test.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Alarm.SettingPreference;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Server.Inbox.InboxDetail;
import com.tortevex.didebanhashtom.Server.Inbox.InboxList;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import galnodex.app.AppController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartPartsTest {

    /**
     * Null unless a test starts a server, so stopServer only stops one that exists.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Each row must be a complete parenthesised VALUES tuple in the order id, title, content,
     * date, seen. The helper is returned so the test can count rows in the same database the
     * activities read.
     */
    private static DataBaseHelper inbox(String... rows) {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        for (String row : rows) {
            db.getWritableDatabase().execSQL("INSERT INTO inbox (id, title, content, date, seen) VALUES " + row);
        }
        return db;
    }

    /**
     * Idling the main looper first runs posted work such as setting the adapter. The fixed 480×800
     * measure and layout then creates view holders; without it, findViewHolderForAdapterPosition
     * returns null.
     */
    static RecyclerView laidOut(InboxList list) {
        RecyclerView rows = list.findViewById(R.id.MyList);
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    /**
     * Sends a down and an up event at the row's centre. For example, a row with top 0 and height
     * 100 gets y = 50. The up follows 50 ms after the down, so the pair acts as a plain tap; the
     * position must already be laid out.
     */
    static void tap(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Converts sp to pixels with the app's display metrics, so the result compares directly with
     * TextView.getTextSize, which is in pixels.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void readingAMessageMarksItReadAndTheUnreadCountDrops() {
        // Two unread rows. Tapping position 1 below opens message id 1, so the list shows the
        // later-dated row 2 first.
        DataBaseHelper db = inbox("(1, 'خوش آمدید', '<p>متن پیام اول</p>', '1399/05/12', 0)",
                "(2, 'به روزرسانی', '<p>متن پیام دوم</p>', '1399/06/03', 0)");
        assertEquals(2, db.CountInbox());

        InboxList list = Robolectric.buildActivity(InboxList.class).setup().get();
        tap(laidOut(list), 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(InboxDetail.class.getName(), open.getComponent().getClassName());

        InboxDetail detail = Robolectric.buildActivity(InboxDetail.class, open).setup().get();
        assertEquals("خوش آمدید", ((TextView) detail.findViewById(R.id.textView)).getText().toString());
        // The detail's body is read back from the WebView shadow's last loadDataWithBaseURL call.
        // The message HTML must follow a right-to-left, justified body tag.
        String html = shadowOf((WebView) detail.findViewById(R.id.web2)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body dir='rtl'  style='text-align: justify;' ><p>متن پیام اول</p>"));
        // Opening the detail marks message 1 seen, so the unread count falls from 2 to 1.
        assertEquals(1, db.CountInbox());
    }

    @Test
    public void unreadRowsAreBoldAndARecycledReadRowIsNot() {
        inbox("(1, 'خوانده نشده', '<p>الف</p>', '1399/05/12', 0)", "(2, 'خوانده شده', '<p>ب</p>', '1399/06/03', 1)");
        RecyclerView rows = laidOut(Robolectric.buildActivity(InboxList.class).setup().get());
        RecyclerView.Adapter adapter = rows.getAdapter();
        // One holder is bound twice, to show that binding a read row undoes the bold typeface and
        // size left by an unread row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        TextView title = holder.itemView.findViewById(R.id.titleinbox);

        // Position 1 holds the older, unread row, given the date order seen in the first test.
        adapter.bindViewHolder(holder, 1);
        assertEquals("خوانده نشده", title.getText().toString());
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        // The test expects unread rows at 14 sp and read rows at 16 sp, the same value as the
        // font_size default below.
        assertEquals(sp(14), title.getTextSize(), 0.01);

        adapter.bindViewHolder(holder, 0);
        assertEquals("خوانده شده", title.getText().toString());
        assertEquals(Typeface.DEFAULT, title.getTypeface());
        assertEquals(sp(16), title.getTextSize(), 0.01);
    }

    @Test
    public void fontSizePickedInSettingsSizesTheListRows() {
        SettingPreference settings = Robolectric.buildActivity(SettingPreference.class).setup().get();
        RadioGroup sizes = settings.findViewById(R.id.font_sizes);
        // Clicks whichever radio button is labelled "20"; the loop does not stop at the first
        // match.
        for (int i = 0; i < sizes.getChildCount(); i++) {
            RadioButton size = (RadioButton) sizes.getChildAt(i);
            if (size.getText().toString().equals("20")) size.performClick();
        }
        // The choice is stored under font_size in the preferences file named after the package; 16
        // is returned only if the key is absent.
        assertEquals(20, settings.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE)
                .getInt("font_size", 16));

        inbox("(1, 'خوانده شده', '<p>الف</p>', '1399/05/12', 1)");
        RecyclerView rows = laidOut(Robolectric.buildActivity(InboxList.class).setup().get());
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleinbox);
        // A read row now uses the picked 20 sp instead of the default 16.
        assertEquals(sp(20), title.getTextSize(), 0.01);
    }

    /**
     * Reads the server's FAVORITENEWS list synchronously. The IOException is wrapped because the
     * result is used inside waitFor lambdas, which cannot throw checked exceptions.
     */
    private static List<RetReadItem> serverNewsFavourites() {
        try {
            return AppController.getApi().getReadItem(TestUtil.form("FAVORITENEWS", "READ")).execute().body();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void newsFavouriteGoesOnAndOffLocallyAndOnTheServer() throws Exception {
        // The server must be running before TestUtil.logIn and the favourite requests that the
        // clicks send.
        server = StandInServer.start();
        TestUtil.logIn("newsreader1");
        DataBaseHelper db = TestUtil.filledDb();

        NewsDetail_Activity detail = Robolectric.buildActivity(NewsDetail_Activity.class,
                new Intent().putExtra("state", true).putExtra("News_ID", 1)).setup().get();
        assertEquals(db.SelectNews(1).getTitle(), ((TextView) detail.findViewById(R.id.news_title)).getText());
        ImageButton favourite = detail.findViewById(R.id.action_favorite);
        // Before any click, news 1 is not a favourite: it shows the plain favorite icon, and
        // neither toolbar button has a background.
        assertEquals(R.drawable.favorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertNull(favourite.getBackground());
        assertNull(detail.findViewById(R.id.action_search).getBackground());

        // The click updates the database and the icon at once, but the server update happens
        // later, so the test waits until the server's list has one entry.
        favourite.performClick();
        assertTrue(db.IsFavoriteNews(1));
        assertEquals(R.drawable.favorite3, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        TestUtil.waitFor(() -> serverNewsFavourites().size() == 1);
        assertEquals("1", serverNewsFavourites().get(0).getId());

        // A second click reverses all three: the local flag, the icon and the server entry.
        favourite.performClick();
        assertTrue(!db.IsFavoriteNews(1));
        assertEquals(R.drawable.favorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        TestUtil.waitFor(() -> serverNewsFavourites().isEmpty());
    }

    @Test
    public void newsDetailSharesAndCopiesTheNews() {
        DataBaseHelper db = TestUtil.filledDb();
        // The shared and copied text are both the title, a newline, then the meta description.
        String text = db.SelectNews(2).getTitle() + "\n" + db.SelectNews(2).getMetadesc();
        NewsDetail_Activity detail = Robolectric.buildActivity(NewsDetail_Activity.class,
                new Intent().putExtra("state", true).putExtra("News_ID", 2)).setup().get();

        // Here the action_search button shares. The chooser carries the actual send intent in
        // EXTRA_INTENT.
        detail.findViewById(R.id.action_search).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("متن مورد نظر کپی شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteNewsListOpensTheFavouriteDetail() {
        DataBaseHelper db = TestUtil.filledDb();
        // With no favourites saved, opening the screen is expected to toast its empty-list
        // message.
        Robolectric.buildActivity(NewsFavorite_Activity.class).setup();
        assertEquals("هیچ موردی یافت نشد.", ShadowToast.getTextOfLatestToast());

        // News 3 is saved as a favourite and then deleted from News. The detail's title can then
        // come only from the favourite copy, which is why it is compared with
        // SelectNewsFavoriteItem.
        db.InsertFavoriteNews(db.SelectNews(3));
        db.getWritableDatabase().execSQL("DELETE FROM News WHERE id=3");
        NewsFavorite_Activity favourites = Robolectric.buildActivity(NewsFavorite_Activity.class).setup().get();
        ListView list = favourites.findViewById(R.id.news_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row view comes from the adapter's getView because the ListView itself was never laid
        // out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));

        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(NewsDetail_Activity.class.getName(), open.getComponent().getClassName());
        NewsDetail_Activity detail = Robolectric.buildActivity(NewsDetail_Activity.class, open).setup().get();
        assertEquals(db.SelectNewsFavoriteItem(3).getTitle(),
                ((TextView) detail.findViewById(R.id.news_title)).getText().toString());
    }

    /**
     * Waits until the adapter is set and holds exactly count rows, then returns the list.
     */
    private static ListView shownNews(News_Activity news, int count) {
        ListView list = news.findViewById(R.id.news_list);
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void newsListFetchesStoresAndSwitchesTheServerLists() throws Exception {
        server = StandInServer.start();
        DataBaseHelper db = TestUtil.filledDb();
        // State 1 fetches from the server. The two returned items, 201 and 202, are expected both
        // on screen and stored under list 1.
        News_Activity news = Robolectric.buildActivity(News_Activity.class,
                new Intent().putExtra("state", 1)).setup().get();
        ListView list = shownNews(news, 2);
        assertEquals(201, list.getAdapter().getItemId(0));
        assertEquals("ابلاغ قانون جدید صدور چک", db.SelectNews(201).getTitle());
        assertEquals(2, db.SelectNewsList(1).size());

        // Position 1 is news 202. The opened detail must receive that id and state true.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetail_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(202, open.getIntExtra("News_ID", 0));
        assertTrue(open.getBooleanExtra("state", false));

        ((Spinner) news.findViewById(R.id.news_type_spinner)).setSelection(2);
        // Spinner entry 2 loads a different server list, recognised by its first item id 301.
        TestUtil.waitFor(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getItemId(0) == 301);

        // The list screen's favourite button opens the favourites screen.
        news.findViewById(R.id.action_favorite).performClick();
        assertEquals(NewsFavorite_Activity.class.getName(),
                shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsListOfflineKeepsTheStoredNews() {
        // With no server started, state 0 fails to connect and toasts the error, yet the three
        // stored rows are still shown.
        TestUtil.filledDb();
        News_Activity news = Robolectric.buildActivity(News_Activity.class,
                new Intent().putExtra("state", 0)).setup().get();
        shownNews(news, 3);
        assertEquals("ارتباط با سرور برقرار نشد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staticPagesShowTheirText() {
        About_US about = Robolectric.buildActivity(About_US.class).setup().get();
        View desc = about.findViewById(R.id.AppDesc);
        // Height is left UNSPECIFIED so the whole text fits; the bitmap then uses the measured
        // height.
        desc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        desc.layout(0, 0, 480, desc.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, desc.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        desc.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder words = new StringBuilder();
        // ShadowCanvas records each drawn text run. Joining the runs with spaces rebuilds the
        // text, which must equal the resource string with every whitespace run collapsed to one
        // space.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            words.append(drawn.getDrawnTextEvent(i).text).append(' ');
        }
        String text = about.getString(R.string.about_khabaronline).replaceAll("\\s+", " ");
        assertEquals(text, words.toString().trim());

        // For the references page, only the opening words of the text are checked.
        References references = Robolectric.buildActivity(References.class).setup().get();
        assertTrue(((TextView) references.findViewById(R.id.AppDesc)).getText().toString()
                .startsWith("منابع مورد استفاده شده در برنامه"));
    }
}
