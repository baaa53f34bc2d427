/*
 * Shows a cost breakdown for one KhdrooItem passed in the launching intent. The year picked in a
 * spinner selects one of seven stored figures, multiplied by 100, as the price, and seek bars set
 * a person count, a page count and a paper charge. Listeners store these inputs in the fields
 * salid, seekuser, seekpaper and masrafi and then call Sal(). Sal() derives a banded fee,
 * percentage charges and fixed fees, formats them with US digit grouping and writes them into the
 * labels. A checkbox swaps between two row layouts and totals. Views must be bound in onCreate
 * before the first Sal() call, and the spinner is wired later, in onAttachedToWindow.
 */
package com.tortevex.didebanhashtom.Asnad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
 * Each figure is recomputed from scratch whenever an input changes. Between calls, only the input
 * fields, price2, the label texts and the current checkbox listener carry over.
 */
public class KhdrooDetail extends AppCompatActivity {

    /**
     * seekBarpaper and seekBaruser report plain counts. seekBarmasrafi reports steps, which are
     * turned into rials at 5,000 per step.
     */
    private SeekBar seekBarpaper, seekBaruser, seekBarmasrafi;
    /**
     * The label_* and hazine_* views, plus txt_nim, txt_sabtk and txt_sabtghir, show computed
     * figures. txt_paper, txt_user and txtr_masrafi echo the current seek bar values.
     */
    private TextView txtr_masrafi, txt_user, txt_paper, label_name, label_sabtmali, label_tahrir, label_sabtani, label_afzode, label_maliat, label_majmo, label_masrafi, hazine_user, hazine_paper, txt_nim, label_ghimat, txt_sabtk, txt_sabtghir;
    /**
     * These row containers are switched between the two layouts. l_sabt, l_maliat and l_nim are
     * shown for the unchecked box, and l_sabtk and l_sabtghir for the checked box.
     */
    private LinearLayout l_sabt, l_maliat, l_nim, l_sabtk, l_sabtghir;
    /**
     * salid is the selected spinner position, 0 to 7, and 0 yields no price. masrafi is the paper
     * charge in rials, equal to progress times 5,000, and starts at 0. type keeps the item's
     * sellprice value.
     */
    private int type, salid, masrafi;
    /**
     * Item read from the intent. Its sellprice chooses the year list, and its seven yearly getters
     * supply the price.
     */
    private KhdrooItem cat;
    /**
     * Bound in onAttachedToWindow rather than onCreate, together with its adapter and selection
     * listener.
     */
    private Spinner lv1;
    private DataBaseHelper data;
    /**
     * Its change listener is replaced on every Sal(), Sal2 or Sal3 pass that finds a nonzero
     * price.
     */
    private CheckBox checkBox;
    /**
     * These defaults equal the progress set in onCreate. The first computation therefore sees one
     * page and two persons, and both extra charges are zero for those values.
     */
    private int seekpaper = 1, seekuser = 2;
    /**
     * Each checkbox listener looks up price2 from salid at toggle time, instead of using the price
     * computed when that listener was created.
     */
    private double price2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups would
        // find no views.
        setContentView(R.layout.activity_khdroo_detail);

        data = new DataBaseHelper(getBaseContext());

        // The item arrives as a Parcelable stored under the key ".db" in the intent extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cat = extras.getParcelable(".db");
        }
        // onAttachedToWindow tests the same sellprice value again to choose which year list the
        // spinner shows.
        type = cat.getSellprice();
        // Row containers are looked up first and the TextViews inside them after. Both must be
        // bound before Sal() runs at the end of onCreate.
        l_maliat = findViewById(R.id.viewmaliat);
        l_nim = findViewById(R.id.lnim);
        l_sabt = findViewById(R.id.lsabtmali);
        checkBox = findViewById(R.id.checkbox);

        label_ghimat = findViewById(R.id.ghimat);
        label_name = findViewById(R.id.khdrooname);
        label_tahrir = findViewById(R.id.tahrir);
        label_sabtmali = findViewById(R.id.sabtmali);
        label_sabtani = findViewById(R.id.sabtani);
        label_afzode = findViewById(R.id.afzode);
        label_maliat = findViewById(R.id.maliat);
        label_majmo = findViewById(R.id.majmo);
        txt_paper = findViewById(R.id.txtpaper);
        txt_user = findViewById(R.id.txtuser);
        hazine_paper = findViewById(R.id.hazinepaper);
        hazine_user = findViewById(R.id.hazineuser);
        txt_user = findViewById(R.id.txtuser);
        txt_nim = findViewById(R.id.nim);
        txt_sabtghir = findViewById(R.id.sabtghir);
        l_sabtghir = findViewById(R.id.lsabtghir);
        txt_sabtk = findViewById(R.id.sabtk);
        l_sabtk = findViewById(R.id.lsabtk);
        // The three seek bars feed seekpaper, seekuser and masrafi through the listeners attached
        // below.
        seekBarpaper = findViewById(R.id.paper);
        seekBaruser = findViewById(R.id.user);
        seekBarmasrafi = findViewById(R.id.seekbarmasrafi);
        txtr_masrafi = findViewById(R.id.txtmsrafi);
        label_masrafi = findViewById(R.id.hazinemasrafi);

        // Progress is set before the listeners are attached, so these two calls fire no callback
        // and leave the count labels unwritten. The field defaults carry the same values, 1 and 2,
        // into Sal().
        seekBarpaper.setProgress(1);
        seekBaruser.setProgress(2);
        label_name.setText(cat.getName());

        // Only progress changes do work here. The touch start and stop callbacks are empty.
        seekBarpaper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt_paper.setText("تعداد برگه ها : " + i);
                // Sal() turns this count into the extra-page charge: each page beyond the first
                // adds 100,000, so 3 pages give 200,000.
                seekpaper = i;
                Sal();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pattern as the page bar, feeding seekuser instead.
        seekBaruser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt_user.setText("تعداد نفرات : " + i);
                // Each person beyond two adds 100,000 in Sal(), so 4 persons give 200,000.
                seekuser = i;
                Sal();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The paper-charge bar works in steps of 5,000 rials.
        seekBarmasrafi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txtr_masrafi.setText("بهای اوراق : " + i * 5000);
                // Stored already in rials. For example, progress 3 gives 15,000, which Sal() adds
                // unchanged to the total and shows on label_masrafi.
                masrafi = i * 5000;
                Sal();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // salid is still 0 at this point. This first pass therefore shows a price of 0 and the
        // not-available texts until a year is picked in the spinner.
        Sal();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar view is passed in so that its back, favorite and search buttons can be found
        // inside it.
        InitialViewActionBar(toolbar);


    }

    /**
     * Wires the year spinner once the window is attached and then opens it. Its selection listener
     * is what sets salid, so no price can appear before this has run and a year has been chosen.
     */
    @Override
    public void onAttachedToWindow() {
        lv1 = (Spinner) findViewById(R.id.type);
        // Sellprice 2 selects the list from GetTypeItem, and any other value selects GetTypeItem2.
        // Both lists have eight entries, and positions 1 to 7 map to the same seven stored figures
        // in Sal().
        if (cat.getSellprice() == 2) {
            lv1.setAdapter(new DDAdapter(this, GetTypeItem(), false, R.color.bg_Color_spinner1));
        } else {
            lv1.setAdapter(new DDAdapter(this, GetTypeItem2(), false, R.color.bg_Color_spinner1));
        }
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Recolours the selected item's view with the spinner background colour.
                view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                // The position becomes salid directly. List order must therefore match the chain
                // in Sal(): position 1 reads getYer97, position 7 reads getYer91, and position 0
                // leaves the price at 0.
                salid = i;
                Sal();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // performClick on a Spinner opens its dropdown, so the year list appears as soon as the
        // screen does.
        lv1.performClick();
        super.onAttachedToWindow();
    }

    /**
     * Recomputes and redraws the whole breakdown from salid, seekuser, seekpaper and masrafi. It
     * runs on every seek-bar move and spinner selection. It also replaces the checkbox listener,
     * so only the listener from the latest call stays active, and with the box checked it ends by
     * running that listener for the checked figures.
     */
    private void Sal() {
        // Each figure lives in a one-element final array so that the anonymous checkbox listener
        // created below can write to it. A captured local must be effectively final, but an array
        // element may still change. The listener and the code after it share these same arrays.
        final double result[] = {0};
        final double sabt[] = {0};
        final double sabtghir[] = {0};
        final double sabtk[] = {0};
        final double afzode[] = {0};
        final double ani[] = {0};
        final double kol[] = {0};
        final double maliat[] = {0};
        final double user[] = {0};
        final double paper[] = {0};
        final double nim[] = {0};
        // price stays 0 for salid 0 or any value outside 1 to 7, which leads to the not-available
        // branch.
        double price = 0;
        if (salid == 1) {
            // Multiplying by 100L makes the product a long before it is widened to double. For
            // example, a stored 50,000 gives a price of 5,000,000.
            price = 100L * cat.getYer97();
        } else if (salid == 2) {
            price = 100L * cat.getYer96();
        } else if (salid == 3) {
            price = 100L * cat.getYer95();
        } else if (salid == 4) {
            price = 100L * cat.getYer94();
        } else if (salid == 5) {
            price = 100L * cat.getYer93();
        } else if (salid == 6) {
            price = 100L * cat.getYer92();
        } else if (salid == 7) {
            price = 100L * cat.getYer91();
        }

        // A US-locale number format that groups every three digits renders 745950 as 745,950.
        // Every figure is cast to long first, so any fraction is dropped, not rounded.
        DecimalFormat anotherDFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        anotherDFormat.setGroupingUsed(true);
        anotherDFormat.setGroupingSize(3);
        // The price line is written before the branch, so it shows 0 even when no year is
        // selected.
        label_ghimat.setText("قیمت : " + anotherDFormat.format((long) price) + " ریال");

        // Only a nonzero price replaces the checkbox listener. With price 0, the listener from the
        // last nonzero pass stays attached.
        if (price != 0) {

            // This listener runs when the box is toggled. It reads salid, seekuser, seekpaper and
            // masrafi as they are at toggle time. Sal() itself draws the unchecked layout and then,
            // if the box is still checked, toggles it to run this listener again.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The lookup is repeated from salid here. Any salid outside 1 to 7 resets
                    // price2 to 0, so a toggle made then falls into the not-available branch.
                    if (salid == 1) {
                        price2 = 100L * cat.getYer97();
                    } else if (salid == 2) {
                        price2 = 100L * cat.getYer96();
                    } else if (salid == 3) {
                        price2 = 100L * cat.getYer95();
                    } else if (salid == 4) {
                        price2 = 100L * cat.getYer94();
                    } else if (salid == 5) {
                        price2 = 100L * cat.getYer93();
                    } else if (salid == 6) {
                        price2 = 100L * cat.getYer92();
                    } else if (salid == 7) {
                        price2 = 100L * cat.getYer91();
                    } else {
                        price2 = 0;
                    }
                    if (price2 != 0) {
                        if (checkBox.isChecked()) {
                            // Banded fee: a flat 350,000 up to 2,000,000, then 3.5%, 0.6%, 0.4%
                            // and 0.1% of the amount above each band floor, added to the fee
                            // reached at that floor. The bands join without a jump: 10,000,000
                            // gives 630,000, 200,000,000 gives 1,770,000 and 1,000,000,000 gives
                            // 4,970,000.
                            if (price2 <= 2000000) {
                                result[0] = 350000;
                            } else if (price2 > 2000000 && price2 <= 10000000) {
                                // For example, at 5,000,000: 3,000,000 × 0.035 = 105,000, plus
                                // 350,000, gives 455,000.
                                result[0] = (price2 - 2000000) * 0.035 + 350000;
                            } else if (price2 > 10000000 && price2 <= 200000000) {
                                result[0] = (price2 - 10000000) * 0.006 + 630000;
                            } else if (price2 > 200000000 && price2 <= 1000000000) {
                                result[0] = (price2 - 200000000) * 0.004 + 1770000;
                            } else {
                                result[0] = (price2 - 1000000000) * 0.001 + 4970000;
                            }
                            // In this layout the 9% is taken on the banded fee alone. The
                            // unchecked layout also puts the person and page charges into that
                            // base.
                            afzode[0] = (result[0]) * 0.09;
                            ani[0] = 150000;
                            user[0] = (seekuser - 2) * 100000;
                            paper[0] = (seekpaper - 1) * 100000;
                            // These two fixed fees are used only in the checked layout. They
                            // appear in the l_sabtghir and l_sabtk rows, which only this branch
                            // makes visible.
                            sabtghir[0] = 20000;
                            sabtk[0] = 200000;
                            // The checked total has no percentage charges but includes the
                            // displayed user[0] and paper[0]. For example, at a price of 5,000,000
                            // the fee is 455,000 and the 9% is 40,950. Adding 150,000, 20,000,
                            // 200,000, masrafi 0 and no extra persons or pages gives 865,950.
                            kol[0] = afzode[0] + ani[0] + result[0] + sabtk[0] + sabtghir[0] + masrafi + user[0] + paper[0];

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                            label_sabtmali.setText("حق الثبت  : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترنیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                            // Checked layout: the tax, financial-registration and half-percent
                            // rows are hidden, and the two fixed-fee rows are shown. The
                            // unchecked branch reverses each of these.
                            l_maliat.setVisibility(View.GONE);
                            l_sabt.setVisibility(View.GONE);
                            l_sabtk.setVisibility(View.VISIBLE);
                            l_sabtghir.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.GONE);
                            label_maliat.setText("مالیات : معاف ");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            txt_sabtghir.setText("حق الثبت غیرمالی : " + anotherDFormat.format((long) sabtghir[0]) + " ریال");
                            txt_sabtk.setText("حق الثبت بندک : " + anotherDFormat.format((long) sabtk[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
                        } else {
                            // Unchecked case, recomputed at toggle time. It uses the same banded
                            // fee, plus 0.5%, 1% and another 0.5% of price2, and 9% on the fee
                            // together with the person and page charges. These match the figures
                            // Sal() draws after registering this listener.
                            if (price2 <= 2000000) {
                                result[0] = 350000;
                            } else if (price2 > 2000000 && price2 <= 10000000) {
                                result[0] = (price2 - 2000000) * 0.035 + 350000;
                            } else if (price2 > 10000000 && price2 <= 200000000) {
                                result[0] = (price2 - 10000000) * 0.006 + 630000;
                            } else if (price2 > 200000000 && price2 <= 1000000000) {
                                result[0] = (price2 - 200000000) * 0.004 + 1770000;
                            } else {
                                result[0] = (price2 - 1000000000) * 0.001 + 4970000;
                            }
                            sabt[0] = price2 * 0.005;
                            ani[0] = 150000;
                            maliat[0] = price2 * 0.01;
                            nim[0] = price2 * 0.005;
                            user[0] = (seekuser - 2) * 100000;
                            paper[0] = (seekpaper - 1) * 100000;
                            // Worked example: at a price of 5,000,000 with 4 persons and 3 pages,
                            // the base is 455,000 + 200,000 + 200,000 = 855,000, and 9% of that is
                            // 76,950.
                            afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
                            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                            label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                            label_maliat.setText("مالیات : " + anotherDFormat.format((long) maliat[0]) + " ریال");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                            txt_nim.setText("افزایش نیم درصد : " + anotherDFormat.format((long) nim[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            hazine_user.setText("حق التحریر نفرات اضافه: " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            label_masrafi.setText("بهای اوراق : " + anotherDFormat.format((long) masrafi) + " ریال");
                            // These visibility calls reverse the checked layout: the percentage
                            // rows come back and the two fixed-fee rows are hidden.
                            l_sabt.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.VISIBLE);
                            l_sabtk.setVisibility(View.GONE);
                            l_sabtghir.setVisibility(View.GONE);
                            l_maliat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached when the box is toggled while price2 is 0. Only the texts change
                        // here; every row keeps the visibility it was last given.
                        label_tahrir.setText("حق التحریر: موجود نیست");
                        label_sabtmali.setText("حق الثبت مالی: موجود نیست");
                        label_afzode.setText("ارزش افزوده: موجود نیست");
                        label_sabtani.setText("حق الثبت آنی: موجود نیست");
                        label_maliat.setText("مالیات: موجود نیست");
                        label_majmo.setText("مجموع هزینه ها: موجود نیست");
                        txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
                        hazine_user.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
                        txt_nim.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_user.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
                        label_masrafi.setText("مجموع هزینه ها: موجود نیست ");
                    }

                }
            });


            // Same bands as in the listener. For example, 50,000,000 lies in the third band:
            // 40,000,000 × 0.006 = 240,000, plus 630,000, gives 870,000.
            if (price <= 2000000) {
                result[0] = 350000;
            } else if (price > 2000000 && price <= 10000000) {
                result[0] = (price - 2000000) * 0.035 + 350000;
            } else if (price > 10000000 && price <= 200000000) {
                result[0] = (price - 10000000) * 0.006 + 630000;
            } else if (price > 200000000 && price <= 1000000000) {
                result[0] = (price - 200000000) * 0.004 + 1770000;
            } else {
                result[0] = (price - 1000000000) * 0.001 + 4970000;
            }

            // These three charges are plain percentages of price. At 5,000,000 they come to
            // 25,000, 50,000 and 25,000.
            sabt[0] = price * 0.005;
            ani[0] = 150000;
            maliat[0] = price * 0.01;
            nim[0] = price * 0.005;
            // The person and page charges are read from the fields the seek bar listeners last
            // stored.
            user[0] = (seekuser - 2) * 100000;

            app.l(seekuser + "");
            app.l(seekpaper + "");
            paper[0] = (seekpaper - 1) * 100000;
            // The 9% base includes the person and page charges, so each extra person or page adds
            // 9,000 on top of its own 100,000.
            afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
            // Traced at a price of 5,000,000 with one page, two persons and masrafi 0: 25,000 +
            // 40,950 + 150,000 + 455,000 + 50,000 + 0 + 0 + 25,000 + 0 = 745,950.
            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;
            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
            label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) sabt[0]) + " ریال");
            label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
            label_maliat.setText("مالیات : " + anotherDFormat.format((long) maliat[0]) + " ریال");
            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
            txt_nim.setText("افزایش نیم درصد : " + anotherDFormat.format((long) nim[0]) + " ریال");
            hazine_user.setText("حق التحریر نفرات اضافه: " + anotherDFormat.format((long) user[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
            label_masrafi.setText("بهای اوراق : " + anotherDFormat.format((long) masrafi) + " ریال");
            // This pass always draws the unchecked layout first. The fixed-fee rows are hidden
            // here and shown only by the checked branch of the listener.
            l_sabt.setVisibility(View.VISIBLE);
            l_nim.setVisibility(View.VISIBLE);
            l_maliat.setVisibility(View.VISIBLE);

            l_sabtk.setVisibility(View.GONE);
            l_sabtghir.setVisibility(View.GONE);
            // Calling setChecked(true) on a box that is already checked does not call the
            // listener. The box is therefore first unchecked, which runs the unchecked branch, and
            // then checked again, which runs the checked branch and leaves the checked figures on
            // screen.
            if (checkBox.isChecked()) { checkBox.setChecked(false); checkBox.setChecked(true); }
        } else {
            // No year is chosen here. Each figure row gets a not-available text, while the price
            // line above already shows 0. Row visibility is left as it was.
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
    }

    /**
     * A variant of Sal() that takes the person count as an argument and fixes the page charge at
     * 0. Its checked total adds the person and page charges into the 9% base.
     */
    private void Sal2(final int user2) {
        // These are the same shared one-element arrays as in Sal(), so the listener below can
        // update them.
        final double result[] = {0};
        final double sabt[] = {0};
        final double sabtghir[] = {0};
        final double sabtk[] = {0};
        final double afzode[] = {0};
        final double ani[] = {0};
        final double kol[] = {0};
        final double maliat[] = {0};
        final double user[] = {0};
        final double paper[] = {0};
        final double nim[] = {0};
        // The price lookup from salid is the same as in Sal().
        double price = 0;
        if (salid == 1) {
            price = 100L * cat.getYer97();
        } else if (salid == 2) {
            price = 100L * cat.getYer96();
        } else if (salid == 3) {
            price = 100L * cat.getYer95();
        } else if (salid == 4) {
            price = 100L * cat.getYer94();
        } else if (salid == 5) {
            price = 100L * cat.getYer93();
        } else if (salid == 6) {
            price = 100L * cat.getYer92();
        } else if (salid == 7) {
            price = 100L * cat.getYer91();
        }

        DecimalFormat anotherDFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        anotherDFormat.setGroupingUsed(true);
        anotherDFormat.setGroupingSize(3);
        label_ghimat.setText("قیمت : " + anotherDFormat.format((long) price) + " ریال");

        if (price != 0) {

            // Like Sal(), this replaces the checkbox listener. This listener, however, reads the
            // person count from user2, captured at call time, instead of from seekuser.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (salid == 1) {
                        price2 = 100L * cat.getYer97();
                    } else if (salid == 2) {
                        price2 = 100L * cat.getYer96();
                    } else if (salid == 3) {
                        price2 = 100L * cat.getYer95();
                    } else if (salid == 4) {
                        price2 = 100L * cat.getYer94();
                    } else if (salid == 5) {
                        price2 = 100L * cat.getYer93();
                    } else if (salid == 6) {
                        price2 = 100L * cat.getYer92();
                    } else if (salid == 7) {
                        price2 = 100L * cat.getYer91();
                    }
                    if (price2 != 0) {
                        if (checkBox.isChecked()) {
                            if (price2 <= 2000000) {
                                result[0] = 350000;
                            } else if (price2 > 2000000 && price2 <= 10000000) {
                                result[0] = (price2 - 2000000) * 0.035 + 350000;
                            } else if (price2 > 10000000 && price2 <= 200000000) {
                                result[0] = (price2 - 10000000) * 0.006 + 630000;
                            } else if (price2 > 200000000 && price2 <= 1000000000) {
                                result[0] = (price2 - 200000000) * 0.004 + 1770000;
                            } else {
                                result[0] = (price2 - 1000000000) * 0.001 + 4970000;
                            }
                            ani[0] = 150000;
                            // user2 replaces seekuser here, so 5 persons give 300,000. The page
                            // charge is fixed at 0 in both layouts.
                            user[0] = (user2 - 2) * 100000;
                            paper[0] = 0;
                            sabtghir[0] = 20000;
                            sabtk[0] = 200000;
                            afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
                            // The person charge enters this total only through the 9%. At
                            // 5,000,000 with user2 = 4, the 9% is 58,950, and the total is 58,950
                            // + 150,000 + 455,000 + 200,000 + 20,000 + 0 = 883,950.
                            kol[0] = afzode[0] + ani[0] + result[0] + sabtk[0] + sabtghir[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                            label_sabtmali.setText("حق الثبت  : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترنیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                            l_maliat.setVisibility(View.GONE);
                            l_sabt.setVisibility(View.GONE);
                            l_sabtk.setVisibility(View.VISIBLE);
                            l_sabtghir.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.GONE);
                            label_maliat.setText("مالیات : معاف ");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            txt_sabtghir.setText("حق الثبت غیرمالی : " + anotherDFormat.format((long) sabtghir[0]) + " ریال");
                            txt_sabtk.setText("حق الثبت بندک : " + anotherDFormat.format((long) sabtk[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
                        } else {
                            if (price2 <= 2000000) {
                                result[0] = 350000;
                            } else if (price2 > 2000000 && price2 <= 10000000) {
                                result[0] = (price2 - 2000000) * 0.035 + 350000;
                            } else if (price2 > 10000000 && price2 <= 200000000) {
                                result[0] = (price2 - 10000000) * 0.006 + 630000;
                            } else if (price2 > 200000000 && price2 <= 1000000000) {
                                result[0] = (price2 - 200000000) * 0.004 + 1770000;
                            } else {
                                result[0] = (price2 - 1000000000) * 0.001 + 4970000;
                            }
                            // The unchecked figures are recomputed from price2, as in Sal()'s
                            // listener, but with user2 and a zero page charge.
                            sabt[0] = price2 * 0.005;
                            ani[0] = 150000;
                            maliat[0] = price2 * 0.01;
                            nim[0] = price2 * 0.005;
                            user[0] = (user2 - 2) * 100000;
                            paper[0] = 0;
                            afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
                            // Worked example at 5,000,000 with user2 = 3: the person charge is
                            // 100,000 and 9% of 555,000 is 49,950. The total is 25,000 + 49,950 +
                            // 150,000 + 455,000 + 50,000 + 100,000 + 0 + 25,000 + 0 = 854,950.
                            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;

                            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                            label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                            label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                            label_maliat.setText("مالیات : " + anotherDFormat.format((long) maliat[0]) + " ریال");
                            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
                            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
                            l_sabt.setVisibility(View.VISIBLE);
                            l_nim.setVisibility(View.VISIBLE);
                            l_sabtk.setVisibility(View.GONE);
                            l_sabtghir.setVisibility(View.GONE);
                        }
                    } else {
                        // Toggled with no price: only texts are reset, and row visibility is kept.
                        label_tahrir.setText("حق التحریر: موجود نیست");
                        label_sabtmali.setText("حق الثبت مالی: موجود نیست");
                        label_afzode.setText("ارزش افزوده: موجود نیست");
                        label_sabtani.setText("حق الثبت آنی: موجود نیست");
                        label_maliat.setText("مالیات: موجود نیست");
                        label_majmo.setText("مجموع هزینه ها: موجود نیست");
                        txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
                        hazine_user.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
                        txt_nim.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_user.setText("مجموع هزینه ها: موجود نیست ");
                        hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
                        label_masrafi.setText("مجموع هزینه ها: موجود نیست ");
                    }
                }
            });


            // Same banded fee as in Sal(), computed for the pass that follows this listener's
            // registration.
            if (price <= 2000000) {
                result[0] = 350000;
            } else if (price > 2000000 && price <= 10000000) {
                result[0] = (price - 2000000) * 0.035 + 350000;
            } else if (price > 10000000 && price <= 200000000) {
                result[0] = (price - 10000000) * 0.006 + 630000;
            } else if (price > 200000000 && price <= 1000000000) {
                result[0] = (price - 200000000) * 0.004 + 1770000;
            } else {
                result[0] = (price - 1000000000) * 0.001 + 4970000;
            }

            sabt[0] = price * 0.005;
            ani[0] = 150000;
            maliat[0] = price * 0.01;
            nim[0] = price * 0.005;

            // user2 drives the person charge here, and the page charge is pinned to 0.
            user[0] = (user2 - 2) * 100000;
            paper[0] = 0;
            afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
            // Unlike Sal(), no checkbox re-toggle follows this pass, so these unchecked figures
            // stay on screen until the box is next toggled.
            kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;
            label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
            label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) sabt[0]) + " ریال");
            label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
            label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
            label_maliat.setText("مالیات : " + anotherDFormat.format((long) maliat[0]) + " ریال");
            label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
            txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
            hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
            hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
            label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
            l_sabt.setVisibility(View.VISIBLE);
            l_nim.setVisibility(View.VISIBLE);
            l_sabtk.setVisibility(View.GONE);
            l_sabtghir.setVisibility(View.GONE);
        } else {
            // No year is chosen: every figure row gets the not-available text.
            label_tahrir.setText("حق التحریر: موجود نیست");
            label_sabtmali.setText("حق الثبت مالی: موجود نیست");
            label_afzode.setText("ارزش افزوده: موجود نیست");
            label_sabtani.setText("حق الثبت آنی: موجود نیست");
            label_maliat.setText("مالیات: موجود نیست");
            label_majmo.setText("مجموع هزینه ها: موجود نیست");
            txt_nim.setText("مجموع هزینه ها: موجود نیست : ");
            hazine_user.setText("مجموع هزینه ها: موجود نیست ");
            hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
            txt_nim.setText("مجموع هزینه ها: موجود نیست ");
            hazine_user.setText("مجموع هزینه ها: موجود نیست ");
            hazine_paper.setText("مجموع هزینه ها: موجود نیست ");
            label_masrafi.setText("مجموع هزینه ها: موجود نیست ");
        }
    }

    /**
     * Counterpart of Sal2 for pages: the page count comes from paper2, and the person charge is
     * pinned to 0. price is an int here, and it is final because the if chain below assigns it
     * exactly once.
     */
    private void Sal3(final int paper2) {
        final double result[] = {0};
        final double sabt[] = {0};
        final double sabtghir[] = {0};
        final double sabtk[] = {0};
        final double afzode[] = {0};
        final double ani[] = {0};
        final double kol[] = {0};
        final double maliat[] = {0};
        final double user[] = {0};
        final double paper[] = {0};
        final double nim[] = {0};
        final int price;
        if (salid == 1) {
            price = 100 * cat.getYer97();
        } else if (salid == 2) {
            price = 100 * cat.getYer96();
        } else if (salid == 3) {
            price = 100 * cat.getYer95();
        } else if (salid == 4) {
            price = 100 * cat.getYer94();
        } else if (salid == 5) {
            price = 100 * cat.getYer93();
        } else if (salid == 6) {
            price = 100 * cat.getYer92();
        } else if (salid == 7) {
            price = 100 * cat.getYer91();
        } else {
            // The final else is required: a final local must be definitely assigned on every path
            // before it is read.
            price = 0;
        }

        DecimalFormat anotherDFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        anotherDFormat.setGroupingUsed(true);
        anotherDFormat.setGroupingSize(3);
        // The int price widens to long for format, so no cast is needed here.
        label_ghimat.setText("قیمت : " + anotherDFormat.format(price) + " ریال");

        if (price != 0) {

                // This listener reads the page count from paper2, captured at call time, instead
                // of from seekpaper.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (salid == 1) {
                            price2 = 100 * cat.getYer97();
                        } else if (salid == 2) {
                            price2 = 100 * cat.getYer96();
                        } else if (salid == 3) {
                            price2 = 100 * cat.getYer95();
                        } else if (salid == 4) {
                            price2 = 100 * cat.getYer94();
                        } else if (salid == 5) {
                            price2 = 100 * cat.getYer93();
                        } else if (salid == 6) {
                            price2 = 100 * cat.getYer92();
                        } else if (salid == 7) {
                            price2 = 100 * cat.getYer91();
                        }
                        if (price2 != 0) {
                            if (checkBox.isChecked()) {
                                if (price2 <= 2000000) {
                                    result[0] = 350000;
                                } else if (price2 > 2000000 && price2 <= 10000000) {
                                    result[0] = (price2 - 2000000) * 0.035 + 350000;
                                } else if (price2 > 10000000 && price2 <= 200000000) {
                                    result[0] = (price2 - 10000000) * 0.006 + 630000;
                                } else if (price2 > 200000000 && price2 <= 1000000000) {
                                    result[0] = (price2 - 200000000) * 0.004 + 1770000;
                                } else {
                                    result[0] = (price2 - 1000000000) * 0.001 + 4970000;
                                }
                                ani[0] = 150000;
                                user[0] = 0;
                                // paper2 replaces seekpaper here, so 4 pages give 300,000. The
                                // person charge is fixed at 0.
                                paper[0] = (paper2 - 1) * 100000;
                                sabtghir[0] = 20000;
                                sabtk[0] = 200000;
                                afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
                                // The page charge enters this total only through the 9%. At
                                // 5,000,000 with paper2 = 2, 9% of 555,000 is 49,950, and the
                                // total is 49,950 + 150,000 + 455,000 + 200,000 + 20,000 + 0 =
                                // 874,950.
                                kol[0] = afzode[0] + ani[0] + result[0] + sabtk[0] + sabtghir[0] + masrafi;
                                label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                                label_sabtmali.setText("حق الثبت  : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                                label_sabtani.setText("هزینه صدور الکترنیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                                label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                                l_maliat.setVisibility(View.GONE);
                                l_sabt.setVisibility(View.GONE);
                                l_sabtk.setVisibility(View.VISIBLE);
                                l_sabtghir.setVisibility(View.VISIBLE);
                                l_nim.setVisibility(View.GONE);
                                label_maliat.setText("مالیات : معاف ");
                                label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                                hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                                hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                                txt_sabtghir.setText("حق الثبت غیرمالی : " + anotherDFormat.format((long) sabtghir[0]) + " ریال");
                                txt_sabtk.setText("حق الثبت بندک : " + anotherDFormat.format((long) sabtk[0]) + " ریال");
                                label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
                            } else {
                                if (price2 <= 2000000) {
                                    result[0] = 350000;
                                } else if (price2 > 2000000 && price2 <= 10000000) {
                                    result[0] = (price2 - 2000000) * 0.035 + 350000;
                                } else if (price2 > 10000000 && price2 <= 200000000) {
                                    result[0] = (price2 - 10000000) * 0.006 + 630000;
                                } else if (price2 > 200000000 && price2 <= 1000000000) {
                                    result[0] = (price2 - 200000000) * 0.004 + 1770000;
                                } else {
                                    result[0] = (price2 - 1000000000) * 0.001 + 4970000;
                                }
                                // sabt[0] is not set in this branch. kol reads the value the
                                // enclosing Sal3 call stored, price times 0.005, because the
                                // listener shares that array.
                                ani[0] = 150000;
                                maliat[0] = price2 * 0.01;
                                nim[0] = price2 * 0.005;
                                user[0] = 0;
                                paper[0] = (paper2 - 1) * 100000;
                                afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
                                kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;
                                label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                                label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                                label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                                label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                                label_maliat.setText("مالیات : " + anotherDFormat.format((long) maliat[0]) + " ریال");
                                label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                                txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
                                hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                                hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                                txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
                                hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                                hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                                label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
                                l_sabt.setVisibility(View.VISIBLE);
                                l_nim.setVisibility(View.VISIBLE);
                                l_sabtk.setVisibility(View.GONE);
                                l_sabtghir.setVisibility(View.GONE);
                            }
                        } else {
                            // Fewer labels are reset here than in Sal(); txt_nim, hazine_user and
                            // hazine_paper keep their previous text.
                            label_tahrir.setText("حق التحریر: موجود نیست");
                            label_sabtmali.setText("حق الثبت مالی: موجود نیست");
                            label_afzode.setText("ارزش افزوده: موجود نیست");
                            label_sabtani.setText("حق الثبت آنی: موجود نیست");
                            label_maliat.setText("مالیات: موجود نیست");
                            label_majmo.setText("مجموع هزینه ها: موجود نیست");
                            label_masrafi.setText("مجموع هزینه ها: موجود نیست");
                        }
                    }
                });

                // The same bands are computed from the int price. Each subtraction is done in int
                // before being multiplied by the double rate.
                if (price <= 2000000) {
                    result[0] = 350000;
                } else if (price > 2000000 && price <= 10000000) {
                    result[0] = (price - 2000000) * 0.035 + 350000;
                } else if (price > 10000000 && price <= 200000000) {
                    result[0] = (price - 10000000) * 0.006 + 630000;
                } else if (price > 200000000 && price <= 1000000000) {
                    result[0] = (price - 200000000) * 0.004 + 1770000;
                } else {
                    result[0] = (price - 1000000000) * 0.001 + 4970000;
                }

                sabt[0] = price * 0.005;
                ani[0] = 150000;
                maliat[0] = price * 0.01;
                nim[0] = price * 0.005;

                user[0] = 0;
                paper[0] = (paper2 - 1) * 100000;
                afzode[0] = (result[0] + user[0] + paper[0]) * 0.09;
                // With paper2 = 1 both extra charges are 0, and the total equals Sal()'s default:
                // 745,950 at a price of 5,000,000.
                kol[0] = sabt[0] + afzode[0] + ani[0] + result[0] + maliat[0] + user[0] + paper[0] + nim[0] + masrafi;

                label_tahrir.setText("حق التحریر : " + anotherDFormat.format((long) result[0]) + " ریال");
                label_sabtmali.setText("حق الثبت مالی : " + anotherDFormat.format((long) sabt[0]) + " ریال");
                label_sabtani.setText("هزینه صدور الکترونیکی : " + anotherDFormat.format((long) ani[0]) + " ریال");
                label_afzode.setText("ارزش افزوده : " + anotherDFormat.format((long) afzode[0]) + " ریال");
                label_maliat.setText("مالیات : " + anotherDFormat.format((long) maliat[0]) + " ریال");
                label_majmo.setText("مجموع هزینه ها : " + anotherDFormat.format((long) kol[0]) + " ریال");
                txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
                hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                txt_nim.setText("بند ک تبصره ۱۱ قانون بودجه : " + anotherDFormat.format((long) nim[0]) + " ریال");
                hazine_user.setText("هزینه متعهدین بیش از دو نفر : " + anotherDFormat.format((long) user[0]) + " ریال");
                hazine_paper.setText("هزینه هر برگ اضافی: " + anotherDFormat.format((long) paper[0]) + " ریال");
                label_masrafi.setText("هزینه اوراق مصرفی : " + anotherDFormat.format((long) masrafi) + " ریال");
                // As in Sal2, no checkbox re-toggle follows, so the unchecked figures drawn here
                // remain until the next toggle.
                l_sabt.setVisibility(View.VISIBLE);
                l_nim.setVisibility(View.VISIBLE);
                l_sabtk.setVisibility(View.GONE);
                l_sabtghir.setVisibility(View.GONE);

        } else {
            // No year is chosen: only these seven labels get the not-available text.
            label_tahrir.setText("حق التحریر: موجود نیست");
            label_sabtmali.setText("حق الثبت مالی: موجود نیست");
            label_afzode.setText("ارزش افزوده: موجود نیست");
            label_sabtani.setText("حق الثبت آنی: موجود نیست");
            label_maliat.setText("مالیات: موجود نیست");
            label_majmo.setText("مجموع هزینه ها: موجود نیست");
            label_masrafi.setText("مجموع هزینه ها: موجود نیست");
        }
    }

    /**
     * Configures the toolbar view passed in. The favorite and search buttons are hidden, the back
     * button closes this activity, and the title text is replaced.
     */
    private void InitialViewActionBar(View view) {
        final ImageButton fav = (ImageButton) view.findViewById(R.id.action_favorite);
        fav.setVisibility(View.GONE);
        final ImageButton search = (ImageButton) view.findViewById(R.id.action_search);
        search.setVisibility(View.GONE);
        final ImageButton b = (ImageButton) view.findViewById(R.id.Action_back);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this activity; the chosen year and seek bar values are not stored anywhere.
                finish();
            }
        });
        final TextView pagename = (TextView) view.findViewById(R.id.Action_PageName);
        pagename.setText("برگشت");
    }

    /**
     * Entry positions are the contract with Sal(): position 0 leaves salid at 0 and gives no
     * price, and positions 1 to 7 select getYer97 down to getYer91. The second DrawerItem argument
     * repeats the position.
     */
    private ArrayList<DrawerItem> GetTypeItem() {
        ArrayList<DrawerItem> types = new ArrayList<>();
        // Kept first so that selecting position 0 produces the not-available view.
        types.add(new DrawerItem("انتخاب کنید", 0));
        types.add(new DrawerItem("سال 1400", 1));
        types.add(new DrawerItem("سال 1399", 2));
        types.add(new DrawerItem("سال 1398", 3));
        types.add(new DrawerItem("سال 1397", 4));
        types.add(new DrawerItem("سال 1396", 5));
        types.add(new DrawerItem("سال 1395", 6));
        types.add(new DrawerItem("سال 1394 و ماقبل", 7));

        return types;
    }

    /**
     * Same eight positions as GetTypeItem, with different labels. Sal() does not know which list
     * is shown, so both lists must keep this order and length.
     */
    private ArrayList<DrawerItem> GetTypeItem2() {
        ArrayList<DrawerItem> types = new ArrayList<>();
        types.add(new DrawerItem("انتخاب کنید", 0));
        types.add(new DrawerItem("سال 2021", 1));
        types.add(new DrawerItem("سال 2020", 2));
        types.add(new DrawerItem("سال 2019", 3));
        types.add(new DrawerItem("سال 2018", 4));
        types.add(new DrawerItem("سال 2017", 5));
        types.add(new DrawerItem("سال 2016", 6));
        types.add(new DrawerItem("سال 2015 و ماقبل", 7));

        return types;
    }

}
