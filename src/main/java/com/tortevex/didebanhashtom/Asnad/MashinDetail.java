/*
 * Shows a cost breakdown in rials for one KhdrooItem received through the launching intent, and
 * recomputes it whenever an input changes. onCreate binds the views and registers three seek bars
 * whose listeners store seekpaper, seekuser and masrafi and then call calculateTotals.
 * onAttachedToWindow fills the spinner, and its selection stores salid and recalculates.
 * calculateTotals picks a base price from the item by salid, derives every fee from it, writes all
 * labels and installs a checkbox listener that redraws an alternative breakdown with different
 * rows shown. calculateTotalsForUsers and calculateTotalsForPapers follow the same scheme but take
 * the person or page count as an argument.
 */
package com.tortevex.didebanhashtom.Asnad;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.KhdrooItem;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.app;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * All inputs are held as fields so the listeners and the three calculation methods read the same
 * state; price2 is written only from inside checkbox listeners.
 */
public class MashinDetail extends Activity {

    /**
     * These mirror the seek bars. masrafi is seek progress times 5,000, and seekpaper and seekuser
     * start at 1 and 2, the values onCreate gives the bars, so the first calculation yields zero
     * extra-page and extra-person fees.
     */
    private int masrafi = 0 , seekpaper = 1 , seekuser = 2;
    private CheckBox checkBox;
    private SeekBar seekBarpaper , seekBaruser , seekBarmasrafi;
    private TextView txt_user , txt_paper , hazine_user , hazine_paper  ,label_ghimat, label_name ,
            label_tahrir, label_sabtmali , label_sabtani, label_afzode, label_maliat, label_majmo ,label_masrafi;
    private TextView txtr_masrafi , txt_nim , txt_sabtk , txt_sabtghir;
    /**
     * Item read from the intent extras; every calculation reads its getYer prices from here, and
     * the spinner setup reads getSellprice. It must be non-null before onCreate sets the name
     * label.
     */
    private KhdrooItem cat;
    /**
     * Selected spinner position. Values 1 to 7 pick one of the item's getYer values; anything
     * else, including the placeholder at 0 and the initial 0 before any selection, leads to price
     * 0 and the not-available texts.
     */
    private int salid;
    /**
     * Price recomputed by whichever checkbox listener is installed, from salid at the moment the
     * box changes, not from the price of the call that installed the listener.
     */
    private double price2;
    /**
     * linearLayout, l_sabt and l_nim show only in the unchecked breakdown; l_sabtk and l_sabtghir
     * show only in the checked one.
     */
    private LinearLayout linearLayout , l_sabt , l_nim , l_sabtk , l_sabtghir;
    private int type;
    private Spinner typeSpinner ;
    private DataBaseHelper data;
    private  TextView sellprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mashin_detail);

        data = new DataBaseHelper(getBaseContext());

        Bundle extras = this.getIntent().getExtras();
       // With no extras, cat stays null and the getName call below throws NullPointerException.
       if (extras!=null) {
           cat = extras.getParcelable(".db");

       }
        // Every view the calculations write to is bound here, before any listener can fire; the
        // calculation methods assume all these fields are non-null.
        linearLayout = (LinearLayout) findViewById(R.id.viewmaliat);
        l_nim= (LinearLayout) findViewById(R.id.lnim);
        l_sabt= (LinearLayout) findViewById(R.id.lsabtmali);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        label_ghimat= (TextView) findViewById(R.id.ghimat);
        label_name= (TextView) findViewById(R.id.khdrooname);
        label_tahrir = (TextView) findViewById(R.id.tahrir);
        label_sabtmali = (TextView) findViewById(R.id.sabtmali);
        label_sabtani = (TextView) findViewById(R.id.sabtani);
        label_afzode = (TextView) findViewById(R.id.afzode);
        label_maliat = (TextView) findViewById(R.id.maliat);
        label_majmo = (TextView) findViewById(R.id.majmo);
        txt_paper = (TextView) findViewById(R.id.txtpaper);
        txt_user = (TextView) findViewById(R.id.txtuser);
        hazine_paper = (TextView) findViewById(R.id.hazinepaper);
        hazine_user = (TextView) findViewById(R.id.hazineuser);
        txt_user = (TextView) findViewById(R.id.txtuser);
        txt_nim = (TextView) findViewById(R.id.nim);
        txt_sabtghir = (TextView) findViewById(R.id.sabtghir);
        l_sabtghir = (LinearLayout) findViewById(R.id.lsabtghir);
        txt_sabtk = (TextView) findViewById(R.id.sabtk);
        l_sabtk= (LinearLayout) findViewById(R.id.lsabtk);
        seekBarpaper= (SeekBar) findViewById(R.id.paper);
        seekBaruser = (SeekBar) findViewById(R.id.user);
        seekBarmasrafi = (SeekBar) findViewById(R.id.seekbarmasrafi);
        txtr_masrafi = (TextView) findViewById(R.id.txtmsrafi);
        label_masrafi = (TextView) findViewById(R.id.hazinemasrafi);




        // These run before the listeners are registered, so they do not reach calculateTotals; the
        // fields already hold the same starting values.
        seekBarpaper.setProgress(1);
        seekBaruser.setProgress(2);

        label_name.setText(cat.getName());


        // Each seek bar listener stores its progress in a field and recomputes everything, so
        // every progress step recalculates, whether it comes from the user or from code, since the
        // boolean is ignored.
        seekBarpaper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt_paper.setText("تعداد برگه ها : "+i);
                seekpaper= i;
                calculateTotals();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBaruser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt_user.setText("تعداد نفرات : "+i);
                seekuser = i;
                calculateTotals();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // masrafi moves in steps of 5,000 and is added unchanged to every total.
        seekBarmasrafi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The displayed and stored amount is progress times 5,000; progress 3 gives
                // 15,000.
                txtr_masrafi.setText("بهای اوراق : "+i*5000);
                masrafi = i*5000;
                calculateTotals();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // First pass runs with salid still 0, so it shows a price of 0 and the not-available texts
        // until a spinner selection arrives.
        calculateTotals();





    // The toolbar is passed as the root view in which the action bar buttons are looked up.
    InitialViewActionBar((Toolbar)   findViewById(R.id.toolbar));

    }

    /**
     * Runs once the window is attached, after onCreate, so the spinner setup and its first
     * selection callback come after the initial calculateTotals.
     */
    @Override
    public void onAttachedToWindow(){
       typeSpinner= (Spinner) findViewById(R.id.type);


        // The item's getSellprice value picks which of the two eight-entry lists is shown; both
        // use positions 0 to 7, so salid maps to the same getYer values either way.
        if(cat.getSellprice() == 2)
            typeSpinner.setAdapter(new DDAdapter(MashinDetail.this ,GetTypeItem() , false, R.color.bg_Color_spinner1 )  );
        else
            typeSpinner.setAdapter(new DDAdapter(MashinDetail.this ,GetTypeItem2() , false, R.color.bg_Color_spinner1 )  );

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Recolours the selected row view with the same colour passed to the adapter.
                view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                // The position itself becomes salid, so the order of the lists decides which year
                // price is used.
                salid= position;
                calculateTotals();
            }

            public void onNothingSelected(AdapterView<?> parent) {             }
        });
        // Opens the spinner's dropdown right away, so a choice is prompted when the screen
        // appears.
        typeSpinner.performClick();
        super.onAttachedToWindow();
    }

    /**
     * Main recalculation, driven by the seek bars, the spinner and onCreate. Results live in
     * single-element final arrays because the anonymous checkbox listener created here can only
     * capture effectively final locals. The listener and this method share the very same arrays,
     * so any value the listener does not reassign keeps the one this method stored.
     */
    private void calculateTotals() {
        // Each array holds one amount; any amount a branch does not set stays 0, such as sabtghir
        // and sabtk on the unchecked path.
        final double[] result = {0};
        final double[] sabt = {0};
        final double[] afzode = {0};
        final double[] ani = {0};
        final double[] kol = {0};
        final double[] maliat = {0};
        final double[] user = {0};
        final double[] paper = {0};
        final double[] nim = {0};
        final double[] sabtghir = {0};
        final double[] sabtk = {0};

        final double price;


        // Maps position to price: position 1 uses getYer97, down to position 7 using getYer91,
        // each scaled by 100 in long arithmetic before becoming a double. For example, getYer95 =
        // 50,000 at position 3 gives 5,000,000.
        if(salid == 1) price = 100L * cat.getYer97();
        else if(salid == 2) price = 100L * cat.getYer96();
        else if(salid == 3) price = 100L * cat.getYer95();
        else if(salid == 4) price = 100L * cat.getYer94();
        else if(salid == 5) price = 100L * cat.getYer93();
        else if(salid == 6) price = 100L * cat.getYer92();
        else if (salid == 7) price = 100L * cat.getYer91();
        else price = 0;


        // Locale.US grouping by threes with comma separators, so 745950 prints as 745,950; every
        // figure is cast to long first, which drops any fraction.
        DecimalFormat anotherDFormat =  (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        anotherDFormat.setGroupingUsed(true);
        anotherDFormat.setGroupingSize(3);

        label_ghimat.setText("قیمت : " + anotherDFormat.format((long) price)+" ریال");

        // A zero price only writes the not-available texts and installs no new listener, so the
        // checkbox listener from an earlier call stays in place.
        if (price == 0)
        {
            label_tahrir.setText("حق التحریر: موجود نیست");
            label_sabtmali.setText("حق الثبت مالی: موجود نیست");
            label_afzode.setText("ارزش افزوده: موجود نیست");
            label_sabtani.setText("حق الثبت آنی: موجود نیست");
            label_maliat.setText("مالیات: موجود نیست");
            label_majmo.setText("مجموع هزینه ها: موجود نیست");

            txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
            txt_nim.setText("مجموع هزینه ها: موجود نیست ");

            hazine_user.setText("مجموع هزینه ها: موجود نیست ");
            hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
            label_masrafi.setText("مجموع هزینه ها: موجود نیست ");
        }
        else {

            // Fires when the checkbox is toggled. Seek and spinner changes go through
            // calculateTotals, which renders the unchecked layout and then, with the box checked,
            // toggles it to run this listener again.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Redraws for the current box state: checked shows one set of rows and totals, and
                // unchecked shows the same breakdown the enclosing method computes.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Recomputes the price from salid at toggle time into the price2 field, with
                    // the same mapping as the enclosing method.
                    if(salid == 1) price2 = 100L * cat.getYer97();
                    else if(salid == 2) price2 = 100L * cat.getYer96();
                    else if(salid == 3) price2 = 100L * cat.getYer95();
                    else if(salid == 4) price2 = 100L * cat.getYer94();
                    else if(salid == 5) price2 = 100L * cat.getYer93();
                    else if(salid == 6) price2 = 100L * cat.getYer92();
                    else if (salid == 7) price2 = 100L * cat.getYer91();
                    else price2 = 0;



                    // Same zero guard as the enclosing method; it is needed because salid may have
                    // moved to the placeholder since this listener was installed, and a zero-price
                    // call leaves this listener in place.
                    if(price2 == 0) {
                        label_tahrir.setText("حق التحریر: موجود نیست");
                        label_sabtmali.setText("حق الثبت مالی: موجود نیست");
                        label_afzode.setText("ارزش افزوده: موجود نیست");
                        label_sabtani.setText("حق الثبت آنی: موجود نیست");
                        label_maliat.setText("مالیات: موجود نیست");
                        label_majmo.setText("مجموع هزینه ها: موجود نیست");

                        txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
                        txt_nim.setText("مجموع هزینه ها: موجود نیست ");

                        hazine_user.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
                        label_masrafi.setText("مجموع هزینه ها: موجود نیست ");


                    }else {

                        // In the checked branch no maliat or nim is computed. Instead, the fixed
                        // amounts sabtghir of 20,000 and sabtk of 200,000 are added, and the tax
                        // label shows a fixed text.
                        if (checkBox.isChecked()) {

                            // Piecewise fee on price2, with bracket bases chosen so the fee is
                            // continuous: 350,000 up to 2,000,000, then 3.5% of the excess, then
                            // 0.6% above 10,000,000 on a base of 630,000, then 0.4% above
                            // 200,000,000 on a base of 1,770,000, then 0.1% above 1,000,000,000 on
                            // a base of 4,970,000. A price of 5,000,000 gives 3,000,000 × 0.035 +
                            // 350,000 = 455,000.
                            if (price2 <= 2000000) result[0] = 350000;
                            else if (price2 > 2000000 && price2 <= 10000000)
                                result[0] = ((price2 - 2000000) * 0.035) + 350000;
                            else if (price2 > 10000000 && price2 <= 200000000)
                                result[0] = ((price2 - 10000000) * 0.006) + 630000;
                            else if (price2 > 200000000 && price2 <= 1000000000)
                                result[0] = ((price2 - 200000000) * 0.004) + 1770000;
                            else result[0] = ((price2 - 1000000000) * 0.001) + 4970000;


                            // In this branch afzode is 9% of result alone, without the person and
                            // page fees; a result of 455,000 gives 40,950.
                            afzode[0] = (result[0]) * (.09);

                            ani[0] = 150000;

                            // Same person and page formulas as the unchecked path, (seekuser − 2)
                            // × 100,000 and (seekpaper − 1) × 100,000, so seekuser 4 and seekpaper
                            // 3 give 200,000 each; a progress below the base yields a negative
                            // amount.
                            user[0] = (seekuser - 2) * 100000;


                            paper[0] = (seekpaper-1)*100000;

                            sabtghir[0] = 20000;

                            sabtk[0] = 200000;

                            // This total in checked mode adds the fixed fees, masrafi and the
                            // extra-person and extra-page fees displayed below.
                            kol[0] = afzode[0] + ani[0] + result[0] + sabtk[0] + sabtghir[0] + masrafi + user[0] + paper[0];


                                    // With price 5,000,000, default counts and masrafi 0, the
                                    // checked total is 455,000 + 40,950 + 150,000 + 200,000 +
                                    // 20,000 = 865,950.
                                    label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
                                    // sabt[0] is never assigned in this branch, so the label shows
                                    // the value the enclosing call left in the shared array, price
                                    // × 0.005 from that call.
                                    label_sabtmali.setText("حق الثبت  : " + anotherDFormat.format((long) (sabt[0])) + " ریال");
                                    label_sabtani.setText("هزینه صدور الکترنیکی : " + anotherDFormat.format((long) (ani[0])) + " ریال");
                                    label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) (afzode[0])) + " ریال");

                                    // Hides the tax section in checked mode; the unchecked layout
                                    // shows it again.
                                    linearLayout.setVisibility(View.GONE);
                                    l_sabt.setVisibility(View.GONE);
                                    l_sabtk.setVisibility(View.VISIBLE);
                                    l_sabtghir.setVisibility(View.VISIBLE);
                                    l_nim.setVisibility(View.GONE);

                            label_maliat.setText("مالیات : معاف ");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");

                            hazine_user.setText("حق التحریر نفرات اضافه: " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");

                            txt_sabtghir.setText("حق الثبت غیرمالی : " + anotherDFormat.format((long) sabtghir[0]) + " ریال");
                            txt_sabtk.setText("حق الثبت بندک : " + anotherDFormat.format((long) sabtk[0]) + " ریال");
                            // masrafi is an int, so it is formatted directly without a cast.
                            label_masrafi.setText("بهای اوراق : " + anotherDFormat.format(masrafi) + " ریال");




                        } else {

                            // The unchecked branch repeats the enclosing method's calculation on
                            // price2, so clearing the box restores the same figures.
                            if (price2 <= 2000000) result[0] = 350000;
                            else if (price2 > 2000000 && price2 <= 10000000)
                                result[0] = ((price2 - 2000000) * 0.035) + 350000;
                            else if (price2 > 10000000 && price2 <= 200000000)
                                result[0] = ((price2 - 10000000) * 0.006) + 630000;
                            else if (price2 > 200000000 && price2 <= 1000000000)
                                result[0] = ((price2 - 200000000) * 0.004) + 1770000;
                            else result[0] = ((price2 - 1000000000) * 0.001) + 4970000;

                            // sabt and nim are each 0.5% of price2 and maliat is 1%; at 5,000,000
                            // that is 25,000, 25,000 and 50,000.
                            sabt[0] = (price2  * 0.005);

                            ani[0] = 150000;

                            maliat[0] = (price2  * 0.01);

                            nim[0] = (price2  * 0.005);

                            user[0] = (seekuser - 2) * 100000;

                            paper[0] = (seekpaper-1)*100000;

                            // Here the 9% afzode is taken on result plus the person and page fees,
                            // unlike in the checked branch.
                            afzode[0] = (result[0] + user[0] + paper[0]) * (.09);

                            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;

                                    label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
                                    label_sabtmali.setText("حق الثبت مالی : "+anotherDFormat.format((long) (sabt[0]))+" ریال");
                                    label_sabtani.setText("هزینه صدور الکترونیکی : "+anotherDFormat.format((long) (ani[0]))+" ریال");
                                    label_afzode.setText("ارزش افزوده : "+anotherDFormat.format((long) (afzode[0]))+" ریال");
                                    label_maliat.setText("مالیات : "+anotherDFormat.format((long) (maliat[0]))+" ریال");
                                    label_majmo.setText("مجموع هزینه ها : "+anotherDFormat.format((long) kol[0])+" ریال");

                                    txt_nim.setText("افزایش نیم در صد : "+anotherDFormat.format((long) nim[0])+" ریال");


                            hazine_user.setText("حق التحریر نفرات اضافه: " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            label_masrafi.setText("بهای اوراق : " + anotherDFormat.format(masrafi) + " ریال");





                            // Shows the unchecked rows again, undoing the checked branch's
                            // visibilities.
                            l_sabt.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.VISIBLE);
                            l_sabtk.setVisibility(View.GONE);
                            l_sabtghir.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                    }



                }
            });



            //hesab kroddn

            if (price <= 2000000) result[0] = 350000;
            else if (price > 2000000 && price <= 10000000)
                result[0] = ((price - 2000000) * 0.035) + 350000;
            else if (price > 10000000 && price <= 200000000)
                result[0] = ((price - 10000000) * 0.006) + 630000;
            else if (price > 200000000 && price <= 1000000000)
                result[0] = ((price - 200000000) * 0.004) + 1770000;
            else result[0] = ((price - 1000000000) * 0.001) + 4970000;

             // Outer pass, computed for the unchecked layout whatever the box state; the
             // listener's checked branch later reads sabt from this pass.
             sabt[0] = (price  * 0.005);

            ani[0] = 150000;

            maliat[0] = (price  * 0.01);

             nim[0] = (price  * 0.005);

            // Extra-person fee: progress 2, the starting value, costs nothing, and each step above
            // it adds 100,000.
            user[0] = (seekuser - 2) * 100000;
            app.l(""+seekuser);
            app.l(""+seekpaper);

            paper[0] = (seekpaper-1)*100000;

            // 9% of result plus the person and page fees; with a result of 455,000 and no extras
            // that is 40,950.
            afzode[0] = (result[0] + user[0] + paper[0]) * (.09);

            // Worked total for price 5,000,000, seekuser 2, seekpaper 1 and masrafi 0: 25,000 +
            // 40,950 + 150,000 + 455,000 + 50,000 + 0 + 0 + 25,000 + 0 = 745,950.
            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;

            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
            label_sabtmali.setText("حق الثبت مالی : "+anotherDFormat.format((long) (sabt[0]))+" ریال");
            label_sabtani.setText("هزینه صدور الکترونیکی : "+anotherDFormat.format((long) (ani[0]))+" ریال");
            label_afzode.setText("ارزش افزوده : "+anotherDFormat.format((long) (afzode[0]))+" ریال");
            label_maliat.setText("مالیات : "+anotherDFormat.format((long) (maliat[0]))+" ریال");
            label_majmo.setText("مجموع هزینه ها : "+anotherDFormat.format((long) kol[0])+" ریال");

            txt_nim.setText("افزایش نیم در صد : : "+anotherDFormat.format((long) nim[0])+" ریال");

            hazine_user.setText("حق التحریر نفرات اضافه: " + anotherDFormat.format((long) user[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
            label_masrafi.setText("بهای اوراق : " + anotherDFormat.format(masrafi) + " ریال");



            // Restores the unchecked layout, so each recalculation undoes the checked-mode
            // visibilities; a checked box is then toggled to draw the checked figures again.
            l_sabt.setVisibility(View.VISIBLE);
            l_nim.setVisibility(View.VISIBLE);
            l_sabtk.setVisibility(View.GONE);
            l_sabtghir.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            // Each setChecked call fires the listener installed above. The first pass, with the
            // box clear, repeats these figures, and the second leaves the checked figures showing.
            // With the box already clear nothing fires, since no change happens.
            if (checkBox.isChecked()) { checkBox.setChecked(false); checkBox.setChecked(true); }

        }




    }

    /**
     * Variant that takes the person count as an argument in place of seekuser and fixes the
     * extra-page fee at 0. It installs its own checkbox listener, which replaces any earlier one,
     * and shares its arrays with that listener the same way calculateTotals does.
     */
    private void calculateTotalsForUsers(int user) {
        final double[] result = {0};
        final double[] sabt = {0};
        final double[] afzode = {0};
        final double[] ani = {0};
        final double[] kol = {0};
        final double[] maliat = {0};
        final double[] uuser = {0};
        final double[] paper = {0};
        final double[] nim = {0};
        final double[] sabtghir = {0};
        final double[] sabtk = {0};

        final double price;

        // Same position-to-price mapping as calculateTotals, with the long factor on the right.
        if(salid == 1) price = cat.getYer97()*100L;
        else if(salid == 2) price = cat.getYer96()*100L;
        else if(salid == 3) price = cat.getYer95()*100L;
        else if(salid == 4) price = cat.getYer94()*100L;
        else if(salid == 5) price = cat.getYer93()*100L;
        else if(salid == 6) price = cat.getYer92()*100L;
        else if (salid == 7) price = cat.getYer91()*100L;
        else price = 0;

        DecimalFormat anotherDFormat =  (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        anotherDFormat.setGroupingUsed(true);
        anotherDFormat.setGroupingSize(3);

        label_ghimat.setText("قیمت : " + anotherDFormat.format((long) price)+" ریال");






        if(price == 0) {
            label_tahrir.setText("حق التحریر: موجود نیست");
            label_sabtmali.setText("حق الثبت مالی: موجود نیست");
            label_afzode.setText("ارزش افزوده: موجود نیست");
            label_sabtani.setText("حق الثبت آنی: موجود نیست");
            label_maliat.setText("مالیات: موجود نیست");
            label_majmo.setText("مجموع هزینه ها: موجود نیست");

            txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
            txt_nim.setText("مجموع هزینه ها: موجود نیست ");

            hazine_user.setText("مجموع هزینه ها: موجود نیست ");
            hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
            label_masrafi.setText("مجموع هزینه ها: موجود نیست ");
        } else {

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Unlike calculateTotals, this chain has no final else, so with salid outside
                    // 1 to 7 price2 keeps whatever an earlier listener stored.
                    if(salid == 1) price2 = cat.getYer97()*100L;
                    else if(salid == 2) price2 = cat.getYer96()*100L;
                    else if(salid == 3) price2 = cat.getYer95()*100L;
                    else if(salid == 4) price2 = cat.getYer94()*100L;
                    else if(salid == 5) price2 = cat.getYer93()*100L;
                    else if(salid == 6) price2 = cat.getYer92()*100L;
                    else if (salid == 7) price2 = cat.getYer91()*100L;


                    if(price2 == 0) {
                        label_tahrir.setText("حق التحریر: موجود نیست");
                        label_sabtmali.setText("حق الثبت مالی: موجود نیست");
                        label_afzode.setText("ارزش افزوده: موجود نیست");
                        label_sabtani.setText("حق الثبت آنی: موجود نیست");
                        label_maliat.setText("مالیات: موجود نیست");
                        label_majmo.setText("مجموع هزینه ها: موجود نیست");

                        txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
                        txt_nim.setText("مجموع هزینه ها: موجود نیست ");

                        hazine_user.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
                        label_masrafi.setText("مجموع هزینه ها: موجود نیست ");


                    }else {

                        if (checkBox.isChecked()) {

                            if (price2 <= 2000000) result[0] = 350000;
                            else if (price2 > 2000000 && price2 <= 10000000)
                                result[0] = ((price2 - 2000000) * 0.035) + 350000;
                            else if (price2 > 10000000 && price2 <= 200000000)
                                result[0] = ((price2 - 10000000) * 0.006) + 630000;
                            else if (price2 > 200000000 && price2 <= 1000000000)
                                result[0] = ((price2 - 200000000) * 0.004) + 1770000;
                            else result[0] = ((price2 - 1000000000) * 0.001) + 4970000;

                            ani[0] = 150000;

                            // A user count of 5 gives (5 − 2) × 100,000 = 300,000.
                            uuser[0] = (user - 2) * 100000;

                            paper[0] = 0;

                            sabtghir[0] = 20000;
                            sabtk[0] = 200000;

                            // In this checked branch afzode includes the person fee; with a result
                            // of 455,000 and user 5, afzode is 0.09 × 755,000 = 67,950.
                            afzode[0] = (result[0] + uuser[0] + paper[0]) * (.09);

                            // The total adds neither uuser nor paper. For price 5,000,000, user 5
                            // and masrafi 0 it gives 67,950 + 150,000 + 455,000 + 200,000 + 20,000
                            // = 892,950.
                            kol[0] = afzode[0] + ani[0] + result[0] + sabtk[0] + sabtghir[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
                            // sabt[0] is set only by the enclosing call's outer pass, so this
                            // label shows price × 0.005 from that call.
                            label_sabtmali.setText("حق الثبت  : " + anotherDFormat.format((long) (sabt[0])) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترنیکی : " + anotherDFormat.format((long) (ani[0])) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) (afzode[0])) + " ریال");

                            linearLayout.setVisibility(View.GONE);
                            l_sabt.setVisibility(View.GONE);
                            l_sabtk.setVisibility(View.VISIBLE);
                            l_sabtghir.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.GONE);

                            label_maliat.setText("مالیات : معاف ");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");

                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) uuser[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");

                            txt_sabtghir.setText("حق الثبت غیرمالی : " + anotherDFormat.format((long) sabtghir[0]) + " ریال");
                            txt_sabtk.setText("حق الثبت بندک : " + anotherDFormat.format((long) sabtk[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format(masrafi) + " ریال");




                        } else {

                            // The unchecked branch mirrors the outer pass on price2, using the
                            // argument user instead of seekuser.
                            if (price2 <= 2000000) result[0] = 350000;
                            else if (price2 > 2000000 && price2 <= 10000000)
                                result[0] = ((price2 - 2000000) * 0.035) + 350000;
                            else if (price2 > 10000000 && price2 <= 200000000)
                                result[0] = ((price2 - 10000000) * 0.006) + 630000;
                            else if (price2 > 200000000 && price2 <= 1000000000)
                                result[0] = ((price2 - 200000000) * 0.004) + 1770000;
                            else result[0] = ((price2 - 1000000000) * 0.001) + 4970000;

                            sabt[0] = (price2 * 0.005);

                            ani[0] = 150000;

                            maliat[0] = (price2 * 0.01);

                            nim[0] = (price2 * 0.005);

                            uuser[0] = (user - 2) * 100000;

                            paper[0] = 0;

                            afzode[0] = (result[0] + uuser[0] + paper[0]) * (.09);

                            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + uuser[0] + paper[0] + nim[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
                            label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) (sabt[0])) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) (ani[0])) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) (afzode[0])) + " ریال");
                            label_maliat.setText("مالیات : " + anotherDFormat.format((long) (maliat[0])) + " ریال");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");

                            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");


                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) uuser[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format(masrafi) + " ریال");





                            // Restores the four rows that the checked branch swaps.
                            l_sabt.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.VISIBLE);
                            l_sabtk.setVisibility(View.GONE);
                            l_sabtghir.setVisibility(View.GONE);
                        }
                    }



                }
            });




            //hesab kroddn

            if (price <= 2000000) result[0] = 350000;
            else if (price > 2000000 && price <= 10000000)
                result[0] = ((price - 2000000) * 0.035) + 350000;
            else if (price > 10000000 && price <= 200000000)
                result[0] = ((price - 10000000) * 0.006) + 630000;
            else if (price > 200000000 && price <= 1000000000)
                result[0] = ((price - 200000000) * 0.004) + 1770000;
            else result[0] = ((price - 1000000000) * 0.001) + 4970000;

            // Outer pass for the unchecked layout, matching calculateTotals except that uuser
            // comes from the argument and paper is 0.
            sabt[0] = (price  * 0.005);

            ani[0] = 150000;

            maliat[0] = (price  * 0.01);

            nim[0] = (price  * 0.005);

            // A user count of 2 gives 0, and each person above 2 adds 100,000.
            uuser[0] = (user - 2) * 100000;

            paper[0] = 0;

            afzode[0] = (result[0] + uuser[0] + paper[0]) * (.09);

            // Worked total for price 5,000,000, user 3 and masrafi 0: uuser is 100,000, afzode is
            // 0.09 × 555,000 = 49,950, and the sum is 25,000 + 49,950 + 150,000 + 455,000 + 50,000
            // + 100,000 + 0 + 25,000 = 854,950.
            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + uuser[0] + paper[0] + nim[0] + masrafi;

            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
            label_sabtmali.setText("حق الثبت مالی : "+anotherDFormat.format((long) (sabt[0]))+" ریال");
            label_sabtani.setText("هزینه صدور الکترونیکی : "+anotherDFormat.format((long) (ani[0]))+" ریال");
            label_afzode.setText("ارزش افزوده : "+anotherDFormat.format((long) (afzode[0]))+" ریال");
            label_maliat.setText("مالیات : "+anotherDFormat.format((long) (maliat[0]))+" ریال");
            label_majmo.setText("مجموع هزینه ها : "+anotherDFormat.format((long) kol[0])+" ریال");

            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : "+anotherDFormat.format((long) nim[0])+" ریال");


            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) uuser[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");

            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : "+anotherDFormat.format((long) nim[0])+" ریال");

            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) uuser[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format(masrafi) + " ریال");





            // Unlike calculateTotals, this method does not re-toggle the checkbox, so a checked
            // box keeps its previous checked figures until it next changes.
            l_sabt.setVisibility(View.VISIBLE);
            l_nim.setVisibility(View.VISIBLE);
            l_sabtk.setVisibility(View.GONE);
            l_sabtghir.setVisibility(View.GONE);
        }




    }

    /**
     * Variant that takes the page count as an argument in place of seekpaper, with the
     * extra-person fee fixed at 0. Here price is an int computed with int multiplication, whereas
     * the other two methods widen to long before multiplying.
     */
    private void calculateTotalsForPapers(int paper) {
        final double[] result = {0};
        final double[] sabt = {0};
        final double[] afzode = {0};
        final double[] ani = {0};
        final double[] kol = {0};
        final double[] maliat = {0};
        final double[] user = {0};
        final double[] ppaper = {0};
        final double[] nim = {0};
        final double[] sabtghir = {0};
        final double[] sabtk = {0};

        final int price;


        if(salid == 1) price = cat.getYer97()*100;
        else if(salid == 2) price = cat.getYer96()*100;
        else if(salid == 3) price = cat.getYer95()*100;
        else if(salid == 4) price = cat.getYer94()*100;
        else if(salid == 5) price = cat.getYer93()*100;
        else if(salid == 6) price = cat.getYer92()*100;
        else if (salid == 7) price = cat.getYer91()*100;
        else price = 0;

        DecimalFormat anotherDFormat =  (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        anotherDFormat.setGroupingUsed(true);
        anotherDFormat.setGroupingSize(3);



        // price is an int here, so it is formatted without a cast.
        label_ghimat.setText("قیمت : " + anotherDFormat.format(price)+" ریال");












        // A zero price writes fewer not-available texts than the other methods; txt_nim,
        // hazine_user and hazine_paper keep their previous contents.
        if(price == 0) {
            label_tahrir.setText("حق التحریر: موجود نیست");
            label_sabtmali.setText("حق الثبت مالی: موجود نیست");
            label_afzode.setText("ارزش افزوده: موجود نیست");
            label_sabtani.setText("حق الثبت آنی: موجود نیست");
            label_maliat.setText("مالیات: موجود نیست");
            label_majmo.setText("مجموع هزینه ها: موجود نیست");
            label_masrafi.setText("مجموع هزینه ها: موجود نیست");
        }else {

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // As in calculateTotalsForUsers, there is no else, so a salid outside 1 to 7
                    // leaves price2 unchanged; the product is computed as an int and then stored
                    // in the double field.
                    if(salid == 1) price2 = cat.getYer97()*100;
                    else if(salid == 2) price2 = cat.getYer96()*100;
                    else if(salid == 3) price2 = cat.getYer95()*100;
                    else if(salid == 4) price2 = cat.getYer94()*100;
                    else if(salid == 5) price2 = cat.getYer93()*100;
                    else if(salid == 6) price2 = cat.getYer92()*100;
                    else if (salid == 7) price2 = cat.getYer91()*100;



                    if(price2 == 0) {
                        label_tahrir.setText("حق التحریر: موجود نیست");
                        label_sabtmali.setText("حق الثبت مالی: موجود نیست");
                        label_afzode.setText("ارزش افزوده: موجود نیست");
                        label_sabtani.setText("حق الثبت آنی: موجود نیست");
                        label_maliat.setText("مالیات: موجود نیست");
                        label_majmo.setText("مجموع هزینه ها: موجود نیست");
                        label_masrafi.setText("مجموع هزینه ها: موجود نیست");


                    }else {

                        if (checkBox.isChecked()) {

                            if (price2 <= 2000000) result[0] = 350000;
                            else if (price2 > 2000000 && price2 <= 10000000)
                                result[0] = ((price2 - 2000000) * 0.035) + 350000;
                            else if (price2 > 10000000 && price2 <= 200000000)
                                result[0] = ((price2 - 10000000) * 0.006) + 630000;
                            else if (price2 > 200000000 && price2 <= 1000000000)
                                result[0] = ((price2 - 200000000) * 0.004) + 1770000;
                            else result[0] = ((price2 - 1000000000) * 0.001) + 4970000;

                            ani[0] = 150000;

                            user[0] = 0;

                            // A page count of 3 gives (3 − 1) × 100,000 = 200,000.
                            ppaper[0] = (paper-1)*100000;

                            sabtghir[0] = 20000;
                            sabtk[0] = 200000;

                            // afzode includes ppaper, but the total below adds neither user nor
                            // ppaper. For price 5,000,000, paper 3 and masrafi 0, afzode is 0.09 ×
                            // 655,000 = 58,950, and the total is 58,950 + 150,000 + 455,000 +
                            // 200,000 + 20,000 = 883,950.
                            afzode[0] = (result[0] + user[0] + ppaper[0]) * (.09);

                            kol[0] = afzode[0] + ani[0] + result[0] + sabtk[0] + sabtghir[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
                            label_sabtmali.setText("حق الثبت  : " + anotherDFormat.format((long) (sabt[0])) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترنیکی : " + anotherDFormat.format((long) (ani[0])) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) (afzode[0])) + " ریال");

                            linearLayout.setVisibility(View.GONE);
                            l_sabt.setVisibility(View.GONE);
                            l_sabtk.setVisibility(View.VISIBLE);
                            l_sabtghir.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.GONE);

                            label_maliat.setText("مالیات : معاف ");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");

                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) ppaper[0]) + " ریال");

                            txt_sabtghir.setText("حق الثبت غیرمالی : " + anotherDFormat.format((long) sabtghir[0]) + " ریال");
                            txt_sabtk.setText("حق الثبت بندک : " + anotherDFormat.format((long) sabtk[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format(masrafi) + " ریال");




                        } else {

                            // sabt is not computed in this branch, so the sabt[0] used in the
                            // total and label below is the outer pass's price × 0.005.
                            if (price2 <= 2000000) result[0] = 350000;
                            else if (price2 > 2000000 && price2 <= 10000000)
                                result[0] = ((price2 - 2000000) * 0.035) + 350000;
                            else if (price2 > 10000000 && price2 <= 200000000)
                                result[0] = ((price2 - 10000000) * 0.006) + 630000;
                            else if (price2 > 200000000 && price2 <= 1000000000)
                                result[0] = ((price2 - 200000000) * 0.004) + 1770000;
                            else result[0] = ((price2 - 1000000000) * 0.001) + 4970000;

                            ani[0] = 150000;

                            maliat[0] = (price2 * 0.01);

                            nim[0] = (price2 * 0.005);

                            user[0] = 0;

                            ppaper[0] = (paper-1)*100000;

                            afzode[0] = (result[0] + user[0] + ppaper[0]) * (.09);

                            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + ppaper[0] + nim[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
                            label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) (sabt[0])) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) (ani[0])) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) (afzode[0])) + " ریال");
                            label_maliat.setText("مالیات : " + anotherDFormat.format((long) (maliat[0])) + " ریال");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");

                            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");


                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) ppaper[0]) + " ریال");

                            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");

                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) ppaper[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format(masrafi) + " ریال");


                            l_sabt.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.VISIBLE);
                            l_sabtk.setVisibility(View.GONE);
                            l_sabtghir.setVisibility(View.GONE);
                        }
                    }



                }
            });





            //hesab kroddn

            if (price <= 2000000) result[0] = 350000;
            else if (price > 2000000 && price <= 10000000)
                result[0] = ((price - 2000000) * 0.035) + 350000;
            else if (price > 10000000 && price <= 200000000)
                result[0] = ((price - 10000000) * 0.006) + 630000;
            else if (price > 200000000 && price <= 1000000000)
                result[0] = ((price - 200000000) * 0.004) + 1770000;
            else result[0] = ((price - 1000000000) * 0.001) + 4970000;

            // Outer pass for the unchecked layout, matching calculateTotals except that ppaper
            // comes from the argument and user is 0.
            sabt[0] = (price  * 0.005);

            ani[0] = 150000;

            maliat[0] = (price  * 0.01);

            nim[0] = (price  * 0.005);

            user[0] = 0;

            // A page count of 1 gives 0, and each page above 1 adds 100,000.
            ppaper[0] = (paper-1)*100000;

            afzode[0] = (result[0] + user[0] + ppaper[0]) * (.09);

            // Worked total for price 5,000,000, paper 3 and masrafi 0: afzode is 0.09 × 655,000 =
            // 58,950, and the sum is 25,000 + 58,950 + 150,000 + 455,000 + 50,000 + 0 + 200,000 +
            // 25,000 = 963,950.
            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + ppaper[0] + nim[0] + masrafi;

            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) (result[0])) + " ریال");
            label_sabtmali.setText("حق الثبت مالی : "+anotherDFormat.format((long) (sabt[0]))+" ریال");
            label_sabtani.setText("هزینه صدور الکترونیکی : "+anotherDFormat.format((long) (ani[0]))+" ریال");
            label_afzode.setText("ارزش افزوده : "+anotherDFormat.format((long) (afzode[0]))+" ریال");
            label_maliat.setText("مالیات : "+anotherDFormat.format((long) (maliat[0]))+" ریال");
            label_majmo.setText("مجموع هزینه ها : "+anotherDFormat.format((long) kol[0])+" ریال");

            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : "+anotherDFormat.format((long) nim[0])+" ریال");


            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) ppaper[0]) + " ریال");

            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : "+anotherDFormat.format((long) nim[0])+" ریال");

            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) ppaper[0]) + " ریال");
            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format(masrafi) + " ریال");


            // As in calculateTotalsForUsers, no checkbox re-toggle follows, so the redraw for a
            // checked box waits for the box's next change.
            l_sabt.setVisibility(View.VISIBLE);
            l_nim.setVisibility(View.VISIBLE);
            l_sabtk.setVisibility(View.GONE);
            l_sabtghir.setVisibility(View.GONE);
        }




    }




    /**
     * Adapts the shared toolbar layout: it hides the search and favourite buttons, makes the back
     * button close this activity and sets the page title text.
     */
    private void InitialViewActionBar(View v) {

        ImageButton action_search = (ImageButton)v.findViewById(R.id.action_search);
        action_search.setVisibility(View.GONE);
        ImageButton action_fav = (ImageButton)v.findViewById(R.id.action_favorite);
        action_fav.setVisibility(View.GONE);

        ImageButton Action_back = (ImageButton) v.findViewById(R.id.Action_back);
        Action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView Action_PageName = (TextView) v.findViewById(R.id.Action_PageName);
        Action_PageName.setText("برگشت");
    }

    /**
     * Eight entries whose list positions 0 to 7 become salid, with position 0 as the placeholder
     * that leads to price 0. This list is used when getSellprice returns 2.
     */
    private ArrayList<DrawerItem> GetTypeItem() {
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem("انتخاب کنید" ,  0));
        items.add(new DrawerItem("سال ۹۹" , 1));
        items.add(new DrawerItem("سال ۹۸" , 2));
        items.add(new DrawerItem("سال ۹۷" , 3));
        items.add(new DrawerItem("سال ۹۶" , 4));
        items.add(new DrawerItem("سال ۹۵" , 5));
        items.add(new DrawerItem("سال ۹۴" , 6));
        items.add(new DrawerItem("سال ۹۳ و ماقبل" , 7));
        return items;
    }

    /**
     * Same position layout as GetTypeItem with different labels, used for any other getSellprice
     * value; position 1 still maps to getYer97.
     */
    private ArrayList<DrawerItem> GetTypeItem2() {
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem("انتخاب کنید" ,  0));
        items.add(new DrawerItem("سال ۲۰۲۰" , 1));
        items.add(new DrawerItem("سال ۲۰۱۹" , 2));
        items.add(new DrawerItem("سال ۲۰۱۸" , 3));
        items.add(new DrawerItem("سال ۲۰۱۷" , 4));
        items.add(new DrawerItem("سال ۲۰۱۶" , 5));
        items.add(new DrawerItem("سال ۲۰۱۵" , 6));
        items.add(new DrawerItem("سال ۲۰۱۴ و ماقبل" , 7));
        return items;
    }


}
