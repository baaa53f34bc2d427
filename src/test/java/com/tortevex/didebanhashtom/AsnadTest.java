/*
 * Checks the document-fee screens through their UI. Rows of the list screens are tapped to see
 * which screen starts, and the property-fee calculator is given values for each table. Car and
 * machine searches lead to detail screens whose price, tax and total texts are compared with fixed
 * figures. tap returns the captured start intent, and detail then builds the target activity from
 * it, so each detail screen receives the item its row carried. The car and machine tests first
 * load the database fixture with TestUtil.filledDb.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Asnad.KhdrooDetail;
import com.tortevex.didebanhashtom.Asnad.ListAsnad;
import com.tortevex.didebanhashtom.Asnad.ListMohasbat;
import com.tortevex.didebanhashtom.Asnad.Maliatkhodroo;
import com.tortevex.didebanhashtom.Asnad.MashinDetail;
import com.tortevex.didebanhashtom.Asnad.MashinSearch;
import com.tortevex.didebanhashtom.Asnad.MohasbeAsnad;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.KhdrooItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsnadTest {

    /**
     * Runs every task already due on the main looper without moving its clock, so posted layout
     * and listener work is done before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row pos of the list with id law_detail1 and returns the activity it started. */
    private static Intent tap(Activity a, int pos) {
        RecyclerView list = a.findViewById(R.id.law_detail1);
        // Idling first lays out pending adapter changes. Without it,
        // findViewHolderForAdapterPosition can return null and the next line throws.
        idle();
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        // The tap lands at the centre of the row, using the row's edges, which are in the list's
        // coordinates.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, count as one tap for the row's click
        // handling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // start. A null result means the row started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void select(Activity a, int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos, false);
        // The false argument skips the animation. The idle lets the selection listener queued on
        // the looper run.
        idle();
    }

    @Test
    public void listAsnadRowsOpenTheCalculators() {
        ListAsnad a = Robolectric.buildActivity(ListAsnad.class).setup().get();
        assertEquals(MohasbeAsnad.class.getName(), tap(a, 0).getComponent().getClassName());
        assertEquals(Maliatkhodroo.class.getName(), tap(a, 1).getComponent().getClassName());
        // Rows 2 to 4 all open MashinSearch and differ only in the mode they store. Row 2 stores
        // 99 + 2 = 101, row 3 stores 102 and row 4 stores 103, the same values
        // machineOfEachModeAndItsTransferFee writes directly.
        for (int row = 2; row <= 4; row++) {
            assertEquals(MashinSearch.class.getName(), tap(a, row).getComponent().getClassName());
            assertEquals(99 + row, PreferenceManager.getDefaultSharedPreferences(a).getInt("mode", 0));
        }
    }

    private static String propertyFee(MohasbeAsnad a, int table, String value) {
        // The spinner position picks the fee table. The same activity is reused across calls, so
        // only the table and the value change between results.
        select(a, R.id.spinnerLevel4, table);
        ((EditText) a.findViewById(R.id.editLevel3)).setText(value);
        a.findViewById(R.id.calculate).performClick();
        return text(a, R.id.result);
    }

    @Test
    public void propertyFeesInEachTable() {
        MohasbeAsnad a = Robolectric.buildActivity(MohasbeAsnad.class).setup().get();
        idle();
        // mortgage: the bands above 3,000,000,000 go on from 10,180,000 where the band before ends
        String mortgage = propertyFee(a, 0, "4000000000");
        // The value field is rewritten with thousands separators once the fee is calculated.
        assertEquals("4,000,000,000", text(a, R.id.editLevel3));
        // 4,000,000,000 is 1,000,000,000 above the 3,000,000,000 band edge. The asserted
        // 11,180,000 is 1,000,000 more than the 10,180,000 at which that band ends.
        assertTrue(mortgage, mortgage.contains("حق التحریر : 11,180,000 ریال"));
        assertTrue(mortgage, mortgage.contains("مجموع هزینه ها : 32,336,200 ریال"));
        mortgage = propertyFee(a, 0, "150000000000");
        assertTrue(mortgage, mortgage.contains("حق التحریر : 38,980,000 ریال"));
        String movable = propertyFee(a, 1, "5000000");
        // For movable property the result starts with the transfer-tax line: 50,000 for 5,000,000,
        // which is one hundredth of the value.
        assertTrue(movable, movable.startsWith("مالیات نقل و انتقال:50,000 ریال\nحق التحریر : 455,000 ریال"));
        assertTrue(movable, movable.contains("مجموع هزینه ها : 720,950 ریال"));
        // The total with the second registration fee is 25,000 more than the plain total, 745,950
        // against 720,950.
        assertTrue(movable, movable.contains("جمع کل با حق الثبت دوم : 745,950"));
        String immovable = propertyFee(a, 2, "20000000");
        assertTrue(immovable, immovable.contains("حق التحریر : 3,600,000 ریال"));
        assertTrue(immovable, immovable.contains("مجموع هزینه ها : 4,174,000 ریال"));
    }

    @Test
    public void fixedFeesOfTheOtherDocuments() {
        MohasbeAsnad a = Robolectric.buildActivity(MohasbeAsnad.class).setup().get();
        // No value is entered here, because the documents chosen by the type and second spinner
        // positions have fees that do not depend on one.
        select(a, R.id.type, 1);
        select(a, R.id.spineerLevel2, 4);
        a.findViewById(R.id.calculate).performClick();
        assertTrue(text(a, R.id.result).startsWith("حق التحریر: 200,000 ریال"));
        select(a, R.id.type, 2);
        select(a, R.id.spineerLevel2, 1);
        a.findViewById(R.id.calculate).performClick();
        assertTrue(text(a, R.id.result).startsWith("حق التحریر: 2,000,000 ریال"));
    }

    @Test
    public void propertyFeeNeedsAValue() {
        MohasbeAsnad a = Robolectric.buildActivity(MohasbeAsnad.class).setup().get();
        idle();
        // With the value field empty, calculate only shows a toast and leaves the result blank.
        a.findViewById(R.id.calculate).performClick();
        assertEquals("ارزش معاملاتی را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.result));
    }

    private static Activity detail(Intent found, Class<? extends Activity> screen) {
        // The intent is checked against the expected screen before that screen is built from it,
        // so its extras reach the new activity.
        assertEquals(screen.getName(), found.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(screen, found).setup().get();
        idle();
        return d;
    }

    private static String yearLabel(Activity d, int pos) {
        // The label is read from the year spinner's adapter rather than from a selected view, so
        // no selection is needed.
        return ((DrawerItem) ((Spinner) d.findViewById(R.id.type)).getAdapter().getItem(pos)).getTitle();
    }

    @Test
    public void carFoundByNameAndItsTransferFee() {
        TestUtil.filledDb();
        Maliatkhodroo a = Robolectric.buildActivity(Maliatkhodroo.class).setup().get();
        RecyclerView list = a.findViewById(R.id.law_detail1);
        // The fixture holds seven cars. Each setText on the search field filters the list at once,
        // here down to two.
        assertEquals(7, list.getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.search)).setText("شاسی بلند");
        assertEquals(2, list.getAdapter().getItemCount());
        // the home-made car (KhdrooIn) counts Persian years, the imported one (KhdrooEx) Gregorian years
        assertEquals("سال 1400", yearLabel(detail(tap(a, 0), KhdrooDetail.class), 1));
        Activity d = detail(tap(a, 1), KhdrooDetail.class);
        assertEquals("سواری وارداتی شاسی بلند 2400 سی سی", text(d, R.id.khdrooname));
        assertEquals("سال 2021", yearLabel(d, 1));
        // Before a year is picked, the total shows a text in place of a sum.
        assertEquals("مجموع هزینه ها: موجود نیست", text(d, R.id.majmo));

        select(d, R.id.type, 1);
        ((SeekBar) d.findViewById(R.id.user)).setProgress(3);
        ((SeekBar) d.findViewById(R.id.paper)).setProgress(2);
        ((SeekBar) d.findViewById(R.id.seekbarmasrafi)).setProgress(2);
        // With year position 1 and the three seek bars set, the price is 2,100,000,000 and the tax
        // 21,000,000, one hundredth of it.
        assertEquals("قیمت : 2,100,000,000 ریال", text(d, R.id.ghimat));
        assertEquals("مالیات : 21,000,000 ریال", text(d, R.id.maliat));
        assertEquals("مجموع هزینه ها : 48,994,300 ریال", text(d, R.id.majmo));

        CheckBox box = d.findViewById(R.id.checkbox);
        // Checking the box hides the tax row, shows the extra registration-fee line, and drops the
        // total from 48,994,300 to 7,196,300.
        box.performClick();
        assertEquals("حق الثبت بندک : 200,000 ریال", text(d, R.id.sabtk));
        assertEquals(View.GONE, d.findViewById(R.id.viewmaliat).getVisibility());
        assertEquals("مجموع هزینه ها : 7,196,300 ریال", text(d, R.id.majmo)); // with the extra person and page
        // a change made with the box checked keeps the checked figures
        ((SeekBar) d.findViewById(R.id.seekbarmasrafi)).setProgress(3);
        // Moving the last seek bar from 2 to 3 adds 5,000 to the checked total.
        assertEquals("مجموع هزینه ها : 7,201,300 ریال", text(d, R.id.majmo));
        assertEquals(View.VISIBLE, d.findViewById(R.id.lsabtk).getVisibility());

        ((EditText) a.findViewById(R.id.search)).setText("هواپیما");
        // The search screen is still alive behind the detail screen, so its list can be filtered
        // again. A name that no car has empties it.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void machineOfEachModeAndItsTransferFee() {
        TestUtil.filledDb();
        // Each row holds the mode value, the name searched, the year position, and the expected
        // price and total texts.
        String[][] modes = {
                {"101", "موتورسیکلت 125", "1", "قیمت : 200,000,000 ریال", "مجموع هزینه ها : 6,079,300 ریال"},
                {"102", "تراکتور 75", "2", "قیمت : 1,080,000,000 ریال", "مجموع هزینه ها : 27,254,500 ریال"},
                {"103", "لودر", "3", "قیمت : 1,620,000,000 ریال", "مجموع هزینه ها : 38,643,100 ریال"}};
        for (String[] mode : modes) {
            // commit writes synchronously, so the mode is stored before MashinSearch is built.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putInt("mode", Integer.parseInt(mode[0])).commit();
            MashinSearch a = Robolectric.buildActivity(MashinSearch.class).setup().get();
            ((EditText) a.findViewById(R.id.search)).setText(mode[1]);
            Activity d = detail(tap(a, 0), MashinDetail.class);
            // The detail screen receives the tapped item as a parcelable under the ".db" key, and
            // its name must contain the searched text.
            assertTrue(((KhdrooItem) d.getIntent().getParcelableExtra(".db")).getName().contains(mode[1]));
            select(d, R.id.type, Integer.parseInt(mode[2]));
            assertEquals(mode[3], text(d, R.id.ghimat));
            assertEquals(mode[4], text(d, R.id.majmo));
        }
    }

    @Test
    public void machineTaxRowComesBackWhenUnchecked() {
        TestUtil.filledDb();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("mode", 101).commit();
        MashinSearch a = Robolectric.buildActivity(MashinSearch.class).setup().get();
        // With no search text entered, the first row in mode 101 is opened.
        Activity d = detail(tap(a, 0), MashinDetail.class);
        select(d, R.id.type, 1);
        CheckBox box = d.findViewById(R.id.checkbox);
        box.performClick();
        assertEquals(View.GONE, d.findViewById(R.id.viewmaliat).getVisibility());
        assertEquals("مجموع هزینه ها : 2,299,300 ریال", text(d, R.id.majmo));
        // an extra person while checked: still the checked figures, the person's fee in the total
        ((SeekBar) d.findViewById(R.id.user)).setProgress(3);
        assertEquals(View.GONE, d.findViewById(R.id.viewmaliat).getVisibility());
        // The extra person adds 100,000, raising the total from 2,299,300 to 2,399,300.
        assertEquals("مجموع هزینه ها : 2,399,300 ریال", text(d, R.id.majmo));
        ((SeekBar) d.findViewById(R.id.user)).setProgress(2);
        // The person count is set back to 2 before unchecking. The tax of 2,000,000 then shows
        // again, and the total matches the 6,079,300 expected for mode 101 in the test above.
        box.performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.viewmaliat).getVisibility());
        assertEquals("مالیات : 2,000,000 ریال", text(d, R.id.maliat));
        assertEquals("مجموع هزینه ها : 6,079,300 ریال", text(d, R.id.majmo));
    }

    @Test
    public void lawyerSearchRowOpensItsPage() {
        ListMohasbat a = Robolectric.buildActivity(ListMohasbat.class).setup().get();
        // The row's start intent goes to ShowWeb, which loads the page it names into its WebView
        // and sets the page title.
        Activity web = Robolectric.buildActivity(ShowWeb.class, tap(a, 0)).setup().get();
        assertEquals("http://search-hamivakil.ir/",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("کانون وکلا", text(web, R.id.Action_PageName));
    }
}
