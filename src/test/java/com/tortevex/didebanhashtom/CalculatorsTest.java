/*
 * Robolectric tests that drive each calculator tab of LawCalculateActivity through its widgets and
 * check the text written to the result view or the latest toast. setUp fills the database through
 * TestUtil and builds a fresh activity for each test. tab() must be called first, because every
 * other helper looks up its views in the page that tab() stores. The helpers imitate a user: they
 * tap tabs and buttons, type into focused fields, move the custom seek bars and pick spinner rows,
 * and they idle the main looper after clicks so posted work runs. Only the monthly late-fine test
 * starts a StandInServer, which tearDown stops.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Component.CustomSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The judicial calculations screen: each tab driven through LawCalculateActivity. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    private LawCalculateActivity activity;
    /**
     * The view of the current tab's fragment, set by tab(). It stays null until then, so every
     * helper that reads it needs tab() first.
     */
    private View page;
    /**
     * Set only by tests that talk to the server; tearDown stops it when it is non-null.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The database is filled before the activity is built, so its screens start with the data
        // already present.
        TestUtil.filledDb();
        activity = Robolectric.buildActivity(LawCalculateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Taps tab pos in the strip and keeps its page's view. */
    private void tab(int pos) {
        // The tab strip is the first child of the tabHost view and holds one child per tab in
        // order, so pos indexes it directly.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabHost)).getChildAt(0);
        strip.getChildAt(pos).performClick();
        // Idling lets the pager finish switching pages before the assertion below reads its
        // current item.
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(pos, pager.getCurrentItem());
        // The page's fragment is fetched through the adapter for the same position, and its view
        // is kept for the other helpers.
        page = ((Fragment) pager.getAdapter().instantiateItem(pager, pos)).getView();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as handlers posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field as a keyboard does: in its own text buffer, with the field focused. */
    private void type(int id, String text) {
        EditText field = page.findViewById(id);
        field.requestFocus();
        // Both the view and the shadow activity get the focus, so code that reads the current
        // focus sees this field, as it would with a real keyboard.
        shadowOf(activity).setCurrentFocus(field);
        // The text is replaced inside the field's own Editable, so text watchers on the field run.
        // The spouse-and-children test shows this through the digits it gets back grouped with
        // commas.
        field.getText().replace(0, field.length(), text);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private void bar(int id, int value) {
        CustomSeekBar bar = page.findViewById(id);
        // The shown value can differ from the inner SeekBar's progress by a fixed offset. For
        // example, if the bar shows 1315 while the inner SeekBar is at 0, the offset is 1315, so
        // asking for 1390 sets 75.
        int offset = bar.GetProgress() - ((SeekBar) bar.getChildAt(1)).getProgress();
        bar.beginvalue(value - offset);
        // Confirms that the shown value landed exactly on the requested one.
        assertEquals(value, bar.GetProgress());
    }

    private void pick(int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position);
        // Spinner selection callbacks arrive later, so the looper is idled before the page is
        // read.
        idle();
    }

    private String result() {
        // Empty until a calculation writes to the result view.
        return ((TextView) page.findViewById(R.id.result)).getText().toString();
    }

    private void assertToast(String text) {
        // Only the most recent toast is compared, so earlier toasts in the same test do not
        // interfere.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ersSharesAmongSpouseAndChildren() {
        tab(0);
        click(R.id.zoj);
        bar(R.id.BoysCount, 1);
        bar(R.id.doughterCount, 1);
        type(R.id.cost, "1200000");
        assertEquals("1,200,000", ((EditText) page.findViewById(R.id.cost)).getText().toString());
        click(R.id.calculate);
        assertTrue(result(), result().contains("سهم زوج : \n 1/4 = %25.0\nریال300,000"));
        assertTrue(result().contains("سهم پسر : \n 1/2 = %50.0\nریال600,000"));
        assertTrue(result().contains("سهم دختر : \n 1/4 = %25.0\nریال300,000"));

        // The back control in the activity's bar closes the screen.
        activity.findViewById(R.id.Action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ersSharesOfOtherRelativesWivesAndAFatherWithHojb() {
        tab(0);
        // a maternal half-brother alone takes everything
        click(R.id.lvl2Title);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lvl2).getVisibility());
        bar(R.id.baradarOmiCount, 1);
        click(R.id.calculate);
        assertTrue(result(), result().contains("سهم برادر امی : \n1 = %100.0"));
        // The count goes back to zero so the next case has only its own heirs.
        bar(R.id.baradarOmiCount, 0);
        // a paternal half-uncle with one maternal aunt: 5/6 and 1/6
        bar(R.id.amoAbiCount, 1);
        bar(R.id.khaleOmiCount, 1);
        click(R.id.calculate);
        assertTrue(result(), result().contains("سهم عمو ابی : \n 5/6 = %83.3"));
        assertTrue(result().contains("سهم خاله امی : \n 1/6 = %16.7"));
        // Both counts are cleared for the same reason before the wives case.
        bar(R.id.amoAbiCount, 0);
        bar(R.id.khaleOmiCount, 0);
        // two wives alone share the quarter
        click(R.id.zoje);
        assertEquals(View.VISIBLE, page.findViewById(R.id.jozeCount).getVisibility());
        bar(R.id.jozeCount, 2);
        click(R.id.calculate);
        assertTrue(result(), result().contains("سهم هر زوجه : \n 1/8 = %12.5"));
        // husband, both parents, one daughter, hojb: the father gets 1/6
        click(R.id.zoj);
        bar(R.id.doughterCount, 1);
        bar(R.id.bradarAbaveyniCount, 2);
        // Each tap turns the parent on here; a later tap on the same button turns it off again.
        click(R.id.padar);
        click(R.id.madar);
        click(R.id.calculate);
        assertTrue(result(), result().contains("سهم پدر : \n 1/6 = %16.7"));
    }

    @Test
    public void ersTwoDaughtersWithParents() {
        tab(0);
        bar(R.id.doughterCount, 2);
        bar(R.id.bradarAbaveyniCount, 2);
        click(R.id.padar);
        click(R.id.madar);
        click(R.id.calculate);
        // both parents with hojb: 1/6, 1/6 and 2/3, nothing left to return
        assertTrue(result(), result().contains("سهم پدر : \n 1/6 = %16.7"));
        assertTrue(result().contains("سهم هر دختر : \n 1/3 = %33.3"));
        // the father alone: the sixth left goes back 1:4
        click(R.id.madar);
        click(R.id.calculate);
        // The father's 1/6 plus the daughters' 2/3 is 5/6. The 1/6 left is split 1:4, so the
        // father gets 1/6 + 1/30 = 1/5 and the daughters 2/3 + 4/30 = 4/5, which is 2/5 each.
        assertTrue(result(), result().contains("سهم پدر : \n 1/5 = %20.0"));
        assertTrue(result().contains("سهم هر دختر : \n 2/5 = %40.0"));
        // the mother alone with one wife: the 1/24 left goes back 1:4
        click(R.id.padar);
        // padar and madar toggle: this turns the father off and the mother back on.
        click(R.id.madar);
        click(R.id.zoje);
        bar(R.id.jozeCount, 1);
        click(R.id.calculate);
        // The wife's 1/8, the mother's 1/6 and the daughters' 2/3 add up to 23/24. The mother gets
        // 1/6 + 1/120 = 7/40, and the daughters get 2/3 + 4/120 = 7/10, which is 7/20 each.
        assertTrue(result(), result().contains("سهم مادر : \n 7/40 = %17.5"));
        assertTrue(result().contains("سهم هر دختر : \n 7/20 = %35.0"));
    }

    @Test
    public void dadresiCourtCosts() {
        tab(1);
        // With no amount entered, the calculation is refused with a toast.
        click(R.id.calculate);
        assertToast("بهای خواسته یا محکومٌ به را وارد کنید.");
        type(R.id.editLevel3, "300000000");
        click(R.id.calculate);
        assertTrue(result(), result().startsWith("هزینه دادرسی : 8,500,000 ریال"));
        click(R.id.CheckBoxLevel5);
        click(R.id.calculate);
        // Ticking the box halves the fee, from 8,500,000 to 4,250,000.
        assertTrue(result(), result().startsWith("هزینه دادرسی : 4,250,000 ریال"));

        pick(R.id.type, 1); // row "چک کیفری" has id 2
        // This type hides the fourth-level row.
        assertEquals(View.GONE, page.findViewById(R.id.level4).getVisibility());
        type(R.id.editLevel3, "200000000");
        click(R.id.calculate);
        assertTrue(result(), result().startsWith("هزینه دادرسی چک کیفری : 860,000 ریال"));

        pick(R.id.type, 3); // "سایر": its last subject has a fee text (C1)
        Spinner subjects = page.findViewById(R.id.spineerLevel2);
        // The last subject is chosen from the spinner's count, so the pick does not depend on how
        // many subjects the type lists.
        pick(R.id.spineerLevel2, subjects.getCount() - 1);
        click(R.id.calculate);
        assertTrue(result(), result().startsWith("500,000 ریال"));
    }

    @Test
    public void karshenasiWaterExpertFee() {
        tab(2);
        pick(R.id.type, 3);
        // Picking this type changes the unit label of the amount field.
        assertEquals("لیتر بر ثانیه", ((TextView) page.findViewById(R.id.title)).getText().toString());
        click(R.id.calculate);
        assertToast("مبلغ کارشناسی را وارد کنید.");
        type(R.id.cost, "100");
        click(R.id.calculate);
        // An amount of 100 gives 3,100,000.
        assertTrue(result(), result().startsWith("هزینه کارشناسی امور آب و حقابه ها : \n3,100,000 ریال"));
        // registry expert with the box ticked: above 100,000 m² the fee goes on from 43,600,000
        pick(R.id.type, 1);
        click(R.id.gozarband);
        type(R.id.cost, "100001");
        click(R.id.calculate);
        // One unit above 100,000 adds 200 to the 43,600,000 base.
        assertTrue(result(), result().startsWith("دستمزد کارشناسی ثبتی : \n43,600,200 ریال"));
    }

    @Test
    public void lawyerFeeByTariffCappedByClaimBand() {
        tab(3);
        click(R.id.calculate);
        // An empty amount is refused before any option is read.
        assertToast("مقدار بهای خواسته یا محکومٌ به را وارد کنید.");
        type(R.id.cost, "100000000");
        click(R.id.doctora);
        bar(R.id.sanavat, 5);
        click(R.id.location);
        click(R.id.calculate);
        // The tariff fee of 8,000,000 is 8% of 100,000,000. After all the options it becomes
        // 6,000,000, and the first-stage share of 3,600,000 is 60% of that.
        assertTrue(result(), result().startsWith("حق الوکاله (طبق تعرفه) : 8,000,000 ریال"
                + "\nحق الوکاله (با درنظر گرفتن همه موارد) : 6,000,000 ریال"
                + "\nسهم مرحله بدوی: 3,600,000 ریال"));
        assertTrue(result().contains("پس از پاسخ و دفاع از دعوی: 2,000,000 ریال"));
    }

    @Test
    public void lawyerFeeDegreeCanBeSwitchedBackToBachelor() {
        tab(3);
        type(R.id.cost, "50000000");
        click(R.id.arshad);
        click(R.id.karshenasi);
        // Choosing bachelor after master leaves master unchecked. The fee is then 8% of
        // 50,000,000.
        assertFalse(((RadioButton) page.findViewById(R.id.arshad)).isChecked());
        click(R.id.calculate);
        assertTrue(result(), result().startsWith("حق الوکاله (طبق تعرفه) : 4,000,000 ریال"));
    }

    @Test
    public void taxStampOnTariffFee() {
        tab(4);
        click(R.id.calculate);
        // An empty amount is refused with a toast.
        assertToast("مبلغ مورد نظر را وارد کنید.");
        click(R.id.baha2);
        type(R.id.cost, "1000000000");
        click(R.id.calculate);
        // The first-instance stamp of 2,250,000 is 3% of the 75,000,000 tariff fee.
        assertTrue(result(), result().startsWith("حق الوکاله وکلا ( طبق تعرفه ) : 75,000,000 ریال\n تمبر بدوی : 2,250,000 ریال"));
        assertTrue(result().contains(") 20,000,000 ریال"));
    }

    @Test
    public void mehrieByPriceIndex() {
        tab(5);
        bar(R.id.aghd, 1395);
        bar(R.id.tadie, 1390);
        type(R.id.cost, "1000000");
        click(R.id.calculate);
        // A payment year earlier than the contract year is refused.
        assertToast("سال تادیه باید از سال عقد بزرگ تر باشد.");
        bar(R.id.aghd, 1390);
        bar(R.id.tadie, 1395);
        click(R.id.calculate);
        // The 1,000,000 of 1390 comes out as 2,478,315 in 1395, about 2.48 times as much.
        assertEquals("ارزش مهریه در سال 1390 معادل 2,478,315 ریال در سال 1395 است", result());
    }

    @Test
    public void diyehByFractionsAndPercent() {
        tab(6);
        bar(R.id.saledie, 1399);
        type(R.id.number1, "3");
        type(R.id.number2, "2");
        click(R.id.calculate);
        assertToast("صورت از مخرج بزرگتر است");
        // A numerator above its denominator is refused, and the numerator field is cleared.
        assertEquals(0, ((EditText) page.findViewById(R.id.number1)).length());
        type(R.id.number3, "1");
        type(R.id.number4, "3");
        click(R.id.calculate);
        // With only the second pair filled as 1/3, the full 3,300,000,000 for 1399 gives
        // 1,100,000,000.
        assertEquals("مقدار دیه کامل معادل 3,300,000,000 ریال است.\n \n مقدار دیه محاسبه شده : \n1,100,000,000 ریال", result());
        type(R.id.number1, "1");
        type(R.id.number2, "2");
        click(R.id.calculate);
        // Filled pairs multiply: 1/2 × 1/3 of 3,300,000,000 is 550,000,000.
        assertTrue(result(), result().endsWith("\n550,000,000 ریال"));
        // pairs 1, 2 and 4 filled
        type(R.id.number7, "1");
        type(R.id.number8, "5");
        click(R.id.calculate);
        // A third fraction of 1/5 brings 550,000,000 down to 110,000,000.
        assertTrue(result(), result().endsWith("\n110,000,000 ریال"));

        click(R.id.darsadi);
        assertEquals(View.VISIBLE, page.findViewById(R.id.darsadiView).getVisibility());
        type(R.id.number10, "25");
        click(R.id.calculate);
        // In percent mode, 25% of the full 3,300,000,000 is 825,000,000, and the fractions still
        // typed in are not used.
        assertTrue(result(), result().endsWith("\n825,000,000 ریال"));
        type(R.id.number10, ".");
        click(R.id.calculate);
        // A lone dot does not parse as a number, so it is refused like an empty field.
        assertToast("مقدار کسر را وارد کنید");
    }

    @Test
    public void lateFineByYearIndex() {
        tab(7);
        bar(R.id.resid, 1395);
        bar(R.id.tadie, 1390);
        type(R.id.cost, "1000000");
        click(R.id.calculate);
        // A payment year before the due year is refused.
        assertToast("سال تادیه باید بزرگ تر از سال سر رسید باشد.");
        bar(R.id.resid, 1390);
        bar(R.id.tadie, 1395);
        click(R.id.calculate);
        // The same years and amount as the dowry case give the same 2,478,315.
        assertEquals("مقدار اصل مبلغ بعلاوه جریمه دیرکرد : 2,478,315 ریال", result());
    }

    @Test
    public void lateFineByMonthFromTheService() throws Exception {
        // The server is up before the tab opens, because the monthly figures are fetched from it.
        server = StandInServer.start();
        tab(7);
        click(R.id.month);
        assertEquals(View.VISIBLE, page.findViewById(R.id.m1).getVisibility());
        // Switching to months shows the month bars and leaves the payment year at 1399.
        assertEquals(1399, ((CustomSeekBar) page.findViewById(R.id.tadie)).GetProgress());
        bar(R.id.resid, 1399);
        bar(R.id.mounthresid, 1);
        bar(R.id.mounthtadie, 10);
        click(R.id.calculate);
        // No amount has been typed yet, so the request is refused before any months are used.
        assertToast("مبلغ مورد نظر را وارد کنید."); // C10
        type(R.id.cost, "1000000");
        // The due year moves to 1398, so the span runs from month 1 of 1398 to month 10 of 1399.
        bar(R.id.resid, 1398);
        click(R.id.calculate);
        // The result arrives from a server call after the click returns, so the view is polled
        // until something is written.
        TestUtil.waitFor(() -> result().length() > 0);
        assertEquals("مقدار اصل مبلغ بعلاوه جریمه دیرکرد : 1,364,234 ریال\n \n", result());

        bar(R.id.mounthtadie, 11);
        // Reset so the wait below sees only a toast raised by this calculation.
        ShadowToast.reset();
        click(R.id.calculate);
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Payment month 11 ends in this toast instead of a result.
        assertToast("شاخص ماه تادیه هنوز از طرف بانک مرکزی اعلام نشده است.");
    }
}
