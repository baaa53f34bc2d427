/*
 * Computes notary-office fees for three kinds of document, chosen on one screen. The top spinner
 * sets the shared field `type` and calls `InitialViewWithType`, which shows the cards for that
 * kind and wires the lower spinners into `maliType` or `sayer`. The calculate button passes `type`
 * to `Cal`. For financial documents, `Cal` reads the amount typed into `cost` and runs one of
 * three banded fee tables. For the other two kinds it shows a fixed breakdown string picked by
 * `sayer`. A `TextWatcher` keeps the amount field grouped with commas as the user types.
 */
package com.tortevex.didebanhashtom.Asnad;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Single activity that holds the screen state and all fee tables. The selection fields must be set
 * by the spinner callbacks before `Cal` reads them; until then they keep their default of 0.
 */
public class MohasbeAsnad extends AppCompatActivity {

    private int gheyreMoli1;
    private int gheyreMoli2;
    private EditText cost;
    /**
     * Position chosen in the level-4 spinner, which is filled from `GetTypelevel(0)`. It selects
     * which fee table `Cal` applies in case 0: 0, 1 or 2, or the default branch that zeroes
     * everything.
     */
    private int maliType;
    /**
     * Position chosen in the level-2 spinner. It serves both case 1 and case 2, so its meaning
     * depends on which list that spinner currently holds. It indexes `GetSayerData` or
     * `GetGheyreMaliData` in `Cal`.
     */
    private int sayer;
    /**
     * Id reported by the top spinner for the chosen row. `InitialViewWithType` and `Cal` both
     * branch on it, and only 0, 1 and 2 have branches.
     */
    private int type;
    private int sayer2;
    /**
     * Kept in a field so the watcher can detach and re-attach itself by reference while it
     * rewrites the field's text.
     */
    private TextWatcher mtxtWatcher;


    /**
     * Wires the amount field, the document-kind spinner, the calculate button and the toolbar.
     * `cost` is looked up first because the watcher and `Cal` both read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mohasbe_asnad);
        cost = (EditText) findViewById(R.id.editLevel3);
        // Reformats the amount on every edit. It strips commas, parses the digits as a
        // `BigInteger` so long amounts are not limited to int or long range, and writes them back
        // with US-style grouping. For example, typing "1234567" leaves "1,234,567" in the field.
        // Parsing expects nothing but digits once commas are removed.
        mtxtWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // removing the TextChangedListener to get rid of the possible endless loop
                cost.removeTextChangedListener(mtxtWatcher);

                // A US locale is forced so the separator is always a comma, which is exactly what
                // the replace calls here and in `Cal` strip back out.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                formatter.setGroupingUsed(true);
                formatter.setGroupingSize(3);

                String orginalString = editable.toString();

                // Parse string
                if (orginalString.length() != 0) {
                    // Clearing and then appending replaces the whole content with the formatted
                    // string. Without the detach above, this write would fire the watcher again.
                    cost.setText("");
                    cost.append("" + formatter.format(new BigInteger(orginalString.replace(",", ""))));
                }

                // re-attach the watcher
                cost.addTextChangedListener(mtxtWatcher);
            }
        };

        // The watcher is attached only after its field is assigned, because it refers to
        // `mtxtWatcher` to detach itself.
        cost.addTextChangedListener(mtxtWatcher);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Spinner type1 = (Spinner) findViewById(R.id.type);
        // The spinner rows are the three kinds of document from `GetTypeItem`, in order.
        type1.setAdapter(new DDAdapter(MohasbeAsnad.this, GetTypeItem(), false, R.color.bg_Color_spinner1));
        type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection reconfigures the visible cards, so the lower spinners get fresh
                // adapters and listeners each time the kind changes.
                type = (int) id;
                InitialViewWithType(type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Shows a short notice instead of changing `type`, so the previous kind stays in
                // effect.
                Toast.makeText(MohasbeAsnad.this, "nothing select", Toast.LENGTH_SHORT).show();
            }
        });

        Button calculate = (Button) findViewById(R.id.calculate);
        // The calculation runs only on this click and uses whatever `type`, `maliType` and `sayer`
        // hold at that moment.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cal(type);

            }
        });
        InitialViewActionBar(toolbar);

    }

    /**
     * Customises the shared toolbar layout for this screen. It hides the favorite and search
     * buttons, makes back close the activity, and sets the page title.
     */
    private void InitialViewActionBar(View view) {

        ImageButton Action_Favorite = (ImageButton) view.findViewById(R.id.action_favorite);
        Action_Favorite.setVisibility(View.GONE);

        ImageButton Action_Search = (ImageButton) view.findViewById(R.id.action_search);
        Action_Search.setVisibility(View.GONE);

        ImageButton Action_Back = (ImageButton) view.findViewById(R.id.Action_back);
        Action_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only action of the back button; no state is saved.
                finish();

            }
        });

        TextView Action_PageName = (TextView) view.findViewById(R.id.Action_PageName);
        Action_PageName.setText("هزینه انتقال اموال");


    }

    /**
     * Shows or hides the three input cards according to the document kind. It then fills the
     * spinner that kind uses and points its listener at the matching field. Kind 0 needs the
     * amount card (level 3) and the table spinner (level 4). Kinds 1 and 2 use only the subject
     * spinner (level 2). Any other value hides all three.
     */
    private void InitialViewWithType(int Type) {
        CardView layer2 = (CardView) findViewById(R.id.level2);
        CardView layer3 = (CardView) findViewById(R.id.level3);
        CardView layer4 = (CardView) findViewById(R.id.level4);
        TextView textLevel2 = (TextView) findViewById(R.id.titleLevel2);
        TextView textLevel3 = (TextView) findViewById(R.id.titleLevel3);
        Spinner spinnerL2 = (Spinner) findViewById(R.id.spineerLevel2);
        Spinner spinnerL4 = (Spinner) findViewById(R.id.spinnerLevel4);
        switch (Type) {
            case 0:
                layer2.setVisibility(View.GONE);
                layer3.setVisibility(View.VISIBLE);
                textLevel3.setText("ارزش معاملاتی (ریال)");
                layer4.setVisibility(View.VISIBLE);
                // List 0 gives the three fee tables that `Cal` distinguishes through `maliType`.
                spinnerL4.setAdapter(new DDAdapter(MohasbeAsnad.this, GetTypelevel(0), false, R.color.bg_Color_spinner3));
                spinnerL4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position, not the id, is stored, so it lines up with the order of
                        // the `GetTypelevel(0)` list.
                        maliType = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case 1:
                layer2.setVisibility(View.VISIBLE);
                textLevel2.setText("انتخاب موضوع : ");
                // List 1 has ten rows, and `Cal` pairs the position with the ten entries of
                // `GetSayerData`.
                spinnerL2.setAdapter(new DDAdapter(MohasbeAsnad.this, GetTypelevel(1), false, R.color.bg_Color_spinner2));
                spinnerL2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        sayer = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                layer3.setVisibility(View.GONE);
                layer4.setVisibility(View.GONE);
                break;
            case 2:
                layer2.setVisibility(View.VISIBLE);
                textLevel2.setText("انتخاب موضوع : ");
                // List 3 has twelve rows, matching the twelve entries of `GetGheyreMaliData` that
                // `Cal` reads for kind 2. It reuses the same spinner and the same `sayer` field as
                // kind 1.
                spinnerL2.setAdapter(new DDAdapter(MohasbeAsnad.this, GetTypelevel(3), false, R.color.bg_Color_spinner2));
                spinnerL2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        sayer = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                layer3.setVisibility(View.GONE);
                layer4.setVisibility(View.GONE);

                break;
            // Hides every card, so no input is offered for an unknown kind.
            default:
                layer2.setVisibility(View.GONE);
                layer3.setVisibility(View.GONE);
                layer4.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Builds the result text for the current kind and shows it in `R.id.result`. Kind 0 computes
     * the drafting fee from banded tables and derives the other lines from it. Kinds 1 and 2 look
     * up a prepared string by `sayer`. Any other kind leaves the result unchanged.
     */
    private void Cal(int Type) {

        // Same comma-grouping format as the watcher, so the amounts shown match the style of the
        // input field.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);

        TextView result = (TextView) findViewById(R.id.result);

        InputMethodManager imm = null;
        // The keyboard is hidden before the result is shown. The try/catch keeps the calculation
        // going when no view has focus and `getCurrentFocus()` returns null.
        try {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(MohasbeAsnad.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All amounts start at zero. If `maliType` hits the default branch, the breakdown prints
        // zeros rather than stale values.
        String text = "";
        double value = 0.0;
        String footnote = "(به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)";
        // Flat electronic-issuance fee in rials, added to every total in kind 0 unless the default
        // table branch sets it to 0.
        int sodoorElectronic = 150000;
        double haghTahrir = 0;
        double haghSabt = 0;
        double maliatArzeshAfzoode = 0;
        double maliatNaghl = 0;
        double majmoo = 0;
        double jamKol = 0;
        double majmooBedooneMaliat = 0;
        switch (Type) {
            case 0:
                // An empty field shows a prompt instead of a result. Non-empty text is parsed
                // after its grouping commas are stripped.
                if (cost.getText().length() != 0) {
                    value = Double.valueOf(cost.getText().toString().replace(",", ""));
                    switch (maliType) {
                        case 0:
                            // Banded schedule: each band's base equals the fee at the top of the
                            // previous band. For example, 100,000,000 gives 800,000 + 90,000,000 ×
                            // 0.012 = 1,880,000, the base of the next band, so the fee never jumps
                            // at a boundary. For 150,000,000 the result is 1,880,000 + 50,000,000
                            // × 0.008 = 2,280,000.
                            if (value <= 10000000) {
                                haghTahrir = 800000;
                            } else if (value > 10000000 && value <= 100000000) {
                                haghTahrir = 800000 + ((value - 10000000) * 0.012);
                            } else if (value > 100000000 && value <= 200000000) {
                                haghTahrir = 1880000 + ((value - 100000000) * 0.008);
                            } else if (value > 200000000 && value <= 500000000) {
                                haghTahrir = 2680000 + ((value - 200000000) * 0.005);
                            } else if (value > 500000000 && value <= 1000000000) {
                                haghTahrir = 4180000 + ((value - 500000000) * 0.004);
                            } else if (value > 1000000000 && value <= 3000000000L) {
                                // From here the limits carry an L suffix because 3,000,000,000 and
                                // above exceed the int range and would not compile as int
                                // literals.
                                haghTahrir = 6180000 + ((value - 1000000000) * 0.002);
                            } else if (value > 3000000000L && value <= 6000000000L) {
                                haghTahrir = 10180000 + ((value - 3000000000L) * 0.001);
                            } else if (value > 6000000000L && value <= 10000000000L) {
                                haghTahrir = 13180000 + ((value - 6000000000L) * 0.0007);
                            } else if (value > 10000000000L && value <= 20000000000L) {
                                haghTahrir = 15980000 + ((value - 10000000000L) * 0.0005);
                            } else if (value > 20000000000L && value <= 100000000000L) {
                                haghTahrir = 20980000 + ((value - 20000000000L) * 0.0002);
                            } else {
                                // Above 100,000,000,000 the fee grows at 0.004%. For
                                // 200,000,000,000: 36,980,000 + 100,000,000,000 × 0.00004 =
                                // 40,980,000.
                                haghTahrir = 36980000 + ((value - 100000000000L) * 0.00004);
                            }
                            // Registration fee is 0.5% of the value, and VAT is 9% of the drafting
                            // fee. For 50,000,000 that is haghSabt = 250,000 and maliatArzeshAfzoode =
                            // 115,200, so majmoo = 250,000 + 115,200 + 150,000 + 1,280,000 = 1,795,200.
                            haghSabt = value * 0.005;
                            maliatArzeshAfzoode = haghTahrir * 0.09;
                            majmoo = (haghSabt + maliatArzeshAfzoode + sodoorElectronic + haghTahrir);
                            // The total with a second registration fee adds haghSabt once more. For the
                            // example above this gives 2,045,200.
                            jamKol = majmoo + haghSabt;
                            break;
                        case 1:
                            // Movable-property table. For 5,000,000: haghTahrir = 350,000 + 3,000,000 ×
                            // 0.035 = 455,000.
                            if (value <= 2000000) {
                                haghTahrir = 350000;
                            } else if (value > 2000000 && value <= 10000000) {
                                haghTahrir = 350000 + ((value - 2000000) * 0.035);
                            } else if (value > 10000000 && value <= 200000000) {
                                haghTahrir = 630000 + ((value - 10000000) * 0.006);
                            } else if (value > 200000000 && value <= 1000000000) {
                                haghTahrir = 1770000 + ((value - 200000000) * 0.004);
                            } else {
                                haghTahrir = 4970000 + ((value - 1000000000) * 0.001);
                            }
                            haghSabt = value * 0.005;
                            maliatArzeshAfzoode = haghTahrir * 0.09;
                            // This table alone adds a 1% transfer tax. For 5,000,000: maliatNaghl = 50,000
                            // and majmooBedooneMaliat = 25,000 + 40,950 + 150,000 + 455,000 = 670,950.
                            // Then majmoo = 720,950 and jamKol = 745,950.
                            maliatNaghl = value * 0.01;
                            majmooBedooneMaliat = (haghSabt + maliatArzeshAfzoode + sodoorElectronic + haghTahrir);
                            // The transfer-tax line is placed first in text, and the common breakdown
                            // is appended after it.
                            text = "مالیات نقل و انتقال:" + formatter.format((long) (maliatNaghl)) + " ریال";
                            jamKol = majmooBedooneMaliat + haghSabt + maliatNaghl;
                            majmoo = majmooBedooneMaliat + maliatNaghl;
                            break;
                        case 2:
                            // Immovable-transaction table. At 10,000,000 the first band gives
                            // 800,000 + 8,000,000 × 0.2 = 2,400,000, which equals the next band's
                            // base. For 20,000,000: haghTahrir = 2,400,000 + 10,000,000 × 0.12 =
                            // 3,600,000.
                            if (value <= 2000000) {
                                haghTahrir = 800000;
                            } else if (value > 2000000 && value <= 10000000) {
                                haghTahrir = 800000 + ((value - 2000000) * 0.2);
                            } else if (value > 10000000 && value <= 50000000) {
                                // The remaining bases also continue the previous band. For
                                // example, 50,000,000 gives 2,400,000 + 40,000,000 × 0.12 =
                                // 7,200,000, and 100,000,000 gives 7,200,000 + 50,000,000 × 0.04 =
                                // 9,200,000.
                                haghTahrir = 2400000 + ((value - 10000000) * 0.12);
                            } else if (value > 50000000 && value <= 100000000) {
                                haghTahrir = 7200000 + ((value - 50000000) * 0.04);
                            } else if (value > 100000000 && value <= 200000000) {
                                haghTahrir = 9200000 + ((value - 100000000) * 0.02);
                            } else if (value > 200000000 && value <= 500000000) {
                                haghTahrir = 11200000 + ((value - 200000000) * 0.012);
                            } else if (value > 500000000 && value <= 1000000000) {
                                haghTahrir = 14800000 + ((value - 500000000) * 0.006);
                            } else {
                                haghTahrir = 17800000 + ((value - 1000000000) * 0.003);
                            }
                            haghSabt = value * 0.005;
                            maliatArzeshAfzoode = haghTahrir * 0.09;
                            majmoo = (haghSabt + maliatArzeshAfzoode + sodoorElectronic + haghTahrir);
                            jamKol = majmoo + haghSabt;
                            break;
                        // When no table matches, the footnote is dropped and the issuance fee is
                        // zeroed, so the printed breakdown is all zeros.
                        default:
                            footnote = "";
                            sodoorElectronic = 0;
                            break;
                    }

                    // Appended to `text`, which is empty except in table 1, where the transfer-tax
                    // line comes first. Each amount is cast to long, so fractions are cut, not
                    // rounded. For a value of 1,234,567, `haghSabt` is 6,172.835 and prints as
                    // 6,172.
                    text += "\n" + "حق التحریر : " + formatter.format((long) (haghTahrir)) + " ریال" + "\n"
                            + "حق الثبت : " + formatter.format((long) (haghSabt)) + "\n"
                            + "مالیات بر ارزش افزوده : " + formatter.format((long) (maliatArzeshAfzoode)) + " ریال" + "\n"
                            + "هزینه صدور الکترونیکی : " + formatter.format((long) (sodoorElectronic)) + " ریال" + "\n"
                            + "مجموع هزینه ها : " + formatter.format((long) (majmoo)) + " ریال" + "\n"
                            + "حق الثبت دوم: " + formatter.format((long) (haghSabt)) + " ریال" + "\n"
                            + "جمع کل با حق الثبت دوم : " + formatter.format((long) (jamKol)) + "\n\n"
                            + footnote;
                    result.setText(text);
                } else {
                    Toast.makeText(MohasbeAsnad.this, "ارزش معاملاتی را وارد کنید.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // The position from the level-2 spinner indexes the ten fixed breakdowns. Each one
                // follows the same pattern of drafting fee + registration + issuance + 9% VAT,
                // then a second registration fee.
                result.setText(GetSayerData().get(sayer));
                break;
            case 2:
                // Kind 2 uses the same `sayer` position, but against the twelve-entry list that
                // matches `GetTypelevel(3)`.
                result.setText(GetGheyreMaliData().get(sayer));
                break;
        }


    }
    /**
     * Rows of the top spinner. Their order gives the kinds 0, 1 and 2 that the switches in
     * `InitialViewWithType` and `Cal` expect.
     */
    private ArrayList<DrawerItem> GetTypeItem() {
        ArrayList<DrawerItem> list = new ArrayList<>();
        list.add(new DrawerItem("اسنادمالی", 0));
        list.add(new DrawerItem("اسنادغیر مالی", 1));
        list.add(new DrawerItem("سایر" ,2));

        return list;
    }

    /**
     * Returns the rows for a lower spinner. 1 gives the ten non-financial subjects and 3 gives the
     * twelve other services. Any other value, including the 0 used for kind 0, gives the three fee
     * tables that `maliType` selects.
     */
    private ArrayList<DrawerItem> GetTypelevel(int val) {
        ArrayList<DrawerItem> list = new ArrayList<>();
        if (val == 1) {//سند غیر مالی
            list.add(new DrawerItem("وکالت نامه های فروش و یا انتقال",0));
            list.add(new DrawerItem("سایر وکالت نامه ها",1));
            list.add(new DrawerItem("تنفیذ نامه،رضایت نامه،اقرار نامه،تعهد نامه،متمم قرداد،اقاله",2));
            list.add(new DrawerItem("تقسیم نامه برای هر واحد تقسیم مال منقول ونظیر خودرو و غیر منقول مانند زمین،آب و قطعه تفکیکی",3));
            list.add(new DrawerItem("تعهد نامه دانشجویی که به نفع مراکز آموزش عالی یا آموزش پرورش و صندوق های مربوط به آنها تنظیم می شود",4));
            list.add(new DrawerItem("وقف نامه",5));
            list.add(new DrawerItem("وصیت نامه",6));
            list.add(new DrawerItem("صلح دعاوی قراردادهای غیرمالی",7));
            list.add(new DrawerItem("تعویض یا ضم وثیقه",8));
            list.add(new DrawerItem("سایر اسناد غیرمالی",9));
        } else if (val == 3){
            list.add(new DrawerItem("فک زمین یا فسخ سند",0));
            list.add(new DrawerItem("صدوراجرائیه",1));
            list.add(new DrawerItem("صدور اخطاریه",2));
            list.add(new DrawerItem("امور مربوط به قبوض سپرده",3));
            list.add(new DrawerItem("تهیه رونوشت از ثبت دفتر",4));
            list.add(new DrawerItem("تصدیق مطابقت رونوشت و کپی برابر بااصل",5));
            list.add(new DrawerItem("تصدیق مطابقت رونوشت و فتوکپی با اصل از اسناد و مدارک دفترخانه",6));
            list.add(new DrawerItem("تصدیق مطابقت فتوکپی با اصل اسناد مالکیت(موضوع بند ۲۹ مجموعه بخشنامه های ثبتی)در صورتی که توسط ذی نفع تهیه گردد",7));
            list.add(new DrawerItem("صدور گواهی علت عدم ثبت سند (موضوع بند ۹۸ مجموعه بخشنامه های ثبتی)",8));
            list.add(new DrawerItem("ثبت عزل یا استعفای وکیل و فسخ در حاشیه سند و ملاحظات ثبت دفتر",9));
            list.add(new DrawerItem("گواهی امضا",10));
            list.add(new DrawerItem("استعلام از سازمان ثبت یا سایر ادارات و پاسخ به استعلامات",11));
        } else {
            list.add(new DrawerItem("اسناد رهنی،با حق استرداد و ذمه", 0));
            list.add(new DrawerItem("اسناد اموال منقول", 1));
            list.add(new DrawerItem("اسناد معاملات غیر منقول", 2));
        }

        return list;
    }

    /**
     * Prepared result texts for kind 1, one per row of `GetTypelevel(1)` and in the same order.
     * Their sums are fixed in the strings, not computed.
     */
    private ArrayList<String> GetSayerData() {
        ArrayList<String> list = new ArrayList<>();
        // Worked sum in this entry: 1,500,000 + 20,000 + 150,000 + 135,000 (9% of 1,500,000) =
        // 1,805,000, and adding the second 20,000 gives 1,825,000.
        list.add("حق التحریر:1,500,000 ریال  \n حق الثبت 20,000 ریال\n  هزینه صدور الکترونیکی 150,000 ریال\n مالیات بر ارزش افزوده 135,000 ریال\n جمع کل: 1,805,000 ریال \n حق الثبت دوم 20,000 ریال  \n جمع کل با حق الثبت دوم: 1,825,000 ریال \n\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 1,000,000 ریال \n حق الثبت 20,000 ریال\n هزینه صدور الکترونیکی 150,000 ریال\n مالیات بر ارزش افزوده 90,000 ریال\n مجموع 1,260,000 ریال \n حق الثبت دوم 20,000 ریال  \n جمع کل با حق الثبت دوم: 1,280,000 ریال  \n\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 1,000,000 ریال \n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 90,000 \n" +
                " مجموع 1,260,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 1,280,000 ریال \n" +
                " \n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 1,000,000 ریال\n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 90,000 \n" +
                " مجموع 1,260,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 1,280,000 ریال  \n" +
                "\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 200,000 ریال \n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 18,000 \n" +
                " مجموع 388,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 408,000 ریال \n" +
                "\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 3,000,000 ریال \n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 270,000 \n" +
                " مجموع 3,440,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 3,460,000 ریال \n" +
                "\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 1,500,000 ریال\n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 135,000 \n" +
                " مجموع 1,805,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 1,825,000 ریال \n" +
                "\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 1,000,000 ریال \n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 90,000 \n" +
                " مجموع 1,260,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 1,280,000 ریال \n" +
                "\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 1,200,000 ریال \n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 108,000 \n" +
                " مجموع 1,478,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 1,498,000 ریال \n" +
                "\n" +
                " به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");
        list.add("حق التحریر: 800,000 ریال \n" +
                "حق الثبت 20,000 \n" +
                " هزینه صدور الکترونیکی 150,000 \n" +
                " مالیات بر ارزش افزوده 72,000 \n" +
                " مجموع 1,042,000 ریال \n" +
                " حق الثبت دوم 20,000 ریال  \n" +
                " جمع کل با حق الثبت دوم: 1,062,000 ریال \n" +
                "\n" +
                "به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید");

        return list;
    }

    /**
     * Prepared result texts for kind 2, one per row of `GetTypelevel(3)` and in the same order.
     * None includes the issuance fee.
     */
    private ArrayList<String> GetGheyreMaliData() {
        ArrayList<String> list = new ArrayList<>();
        // This entry sums 800,000 + 20,000 + 72,000 = 892,000, and the second registration fee
        // brings it to 912,000.
        list.add("حق التحریر: 800,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 72,000 ریال\n" +
                " مجموع 892,000 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 912,000 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        // Entries like this one have no registration line, so the total is only the fee plus 9%
        // VAT: 2,000,000 + 180,000 = 2,180,000.
        list.add("حق التحریر: 2,000,000 ریال \n" +
                "  مالیات بر ارزش افزوده 180,000 ریال\n" +
                " مجموع 2,180,000 ریال \n" +
                " \n" +
                " (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 200,000 ریال \n" +
                "   مالیات بر ارزش افزوده 18,000 ریال\n" +
                " مجموع 218,000 ریال \n" +
                "\n" +
                " (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 250,000 ریال \n" +
                "  مالیات بر ارزش افزوده 22,500 ریال\n" +
                " مجموع 272,500 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 400,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 36,000 ریال\n" +
                " مجموع 456,000 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 476,000 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        // Small fees keep fractions of a thousand. Here 9% of 15,000 is 1,350, and 15,000 + 20,000
        // + 1,350 = 36,350.
        list.add("حق التحریر: 15,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 1,350 ریال\n" +
                " مجموع 36,350 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 56,350 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 60,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 5,400 ریال\n" +
                " مجموع 85,400 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 105,400 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 50,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 4,500 ریال\n" +
                " مجموع 74,500 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 94,500 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 600,000 ریال \n" +
                "   مالیات بر ارزش افزوده 54,000 ریال\n" +
                " مجموع 654,000 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 500,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 45,000 ریال\n" +
                " مجموع 565,000 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 585,000 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 300,000 ریال \n" +
                " حق الثبت: 20,000 ریال\n" +
                " مالیات بر ارزش افزوده 27,000 ریال\n" +
                " مجموع 347,000 ریال \n" +
                " حق الثبت دوم: 20,000 ریال\n" +
                " جمع کل با حق الثبت دوم: 367,000 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        list.add("حق التحریر: 150,000 ریال \n" +
                "  مالیات بر ارزش افزوده 13,500 ریال\n" +
                " مجموع 163,500 ریال \n" +
                "\n" +
                "  (به استناد بخشنامه ۹۹/۴۳۵۲ مورخ ۱۳۹۹/۰۱/۱۸ تعرفه حق التحریر دفاتر اسناد رسمی که در اجرای ماده ۵۴ قانون دفاتر اسناد رسمی و کانون سردفتران و دفتر یاران مورد تجدید نظر قرار گرفته و از تاریخ ۱۳۹۹/۰۱/۱۸ در کلیه دفاتر اسناد رسمی لازم اجرا گردید)");
        return list;
    }
}
