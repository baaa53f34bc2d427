/*
 * A court-fee calculator screen: the user picks a claim category from a spinner and, depending on
 * it, enters an amount and picks sub-options, then presses a button to see the fee and its legal
 * basis in a result TextView. onCreateView wires the amount field, the category spinner and the
 * button; selecting a category calls InitialViewWithType, which shows or hides the card rows and
 * installs listeners that store sub-choices in fields. Cal later reads those fields plus the
 * amount text, either computing a rate-based fee or looking up a fixed text in one of two tables.
 */
package com.tortevex.didebanhashtom.LawCalculateFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * Holds the selection state in plain int fields that the spinner listeners write and Cal reads, so
 * Cal sees only the last choice made in each spinner.
 */
public class Dadresi extends Fragment {
    /**
     * Category code from the top spinner, switched on with cases 0 to 3 by both
     * InitialViewWithType and Cal; it stays 0 until a selection arrives.
     */
    private int type;
    private View rootView;
    private EditText cost;
    /**
     * Sub-choice positions: the two non-financial spinners, the financial stage spinner, and the
     * "other" item; each keeps its last value when the category changes, since nothing resets
     * them.
     */
    private int gheyreMoli1, gheyreMoli2,maliType,sayer;
    private TextWatcher mtxtWatcher;
    /**
     * Assigned only inside InitialViewWithType, so Cal's financial branch needs that method to
     * have run at least once before it reads the box.
     */
    private CheckBox checkBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dadresi, container, false);
        cost = (EditText) rootView.findViewById(R.id.editLevel3);
        // Reformats the amount as the user types, inserting thousands separators, e.g. typing
        // "1234567" leaves "1,234,567" in the field.
        mtxtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself first because setText and append below fire
                // afterTextChanged again; left attached, each rewrite would retrigger formatting
                // without end.
                cost.removeTextChangedListener(mtxtWatcher);
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                formatter.setGroupingUsed(true);
                formatter.setGroupingSize(3);
                String str = s.toString();
                // An empty field is skipped so clearing the text does not feed an empty string to
                // BigInteger, which would throw.
                if(str.length()!=0) {
                    // Clearing and then appending leaves the cursor after the last digit of the
                    // reformatted text.
                    cost.setText("");
                    // Commas from the previous formatting are stripped before parsing. Any other
                    // non-digit character makes the BigInteger parse throw NumberFormatException.
                    cost.append("" + formatter.format(new BigInteger(str.replace(",", ""))));
                }
                // Reattached only after the rewrite, so the next keystroke is formatted again.
                cost.addTextChangedListener(mtxtWatcher);
            }
        };
        cost.addTextChangedListener(mtxtWatcher);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.type);
        DDAdapter adapter = new DDAdapter(getActivity(), GetTypeItem(), false,R.color.bg_Color_spinner1);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's reported item id, not the list position, becomes the category;
                // GetTypeItem lists the entries in the order 0, 2, 1, 3, so position and category
                // code differ for the middle two.
                type = (int) id;
                InitialViewWithType((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getActivity(), "nothing select", Toast.LENGTH_SHORT).show();
            }
        });
        Button button = (Button) rootView.findViewById(R.id.calculate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is passed at click time, so the fee always follows the latest
                // top-spinner choice.
                Cal(type);
            }
        });
        return rootView;
    }

    /**
     * Rebuilds the visible input rows for a category: card level2 is the first sub-spinner, level3
     * the amount field, level4 the stage spinner and level5 the checkbox. It also replaces the
     * sub-spinners' adapters and listeners, which decides which field each spinner writes.
     */
    private void InitialViewWithType(int type) {
        CardView level2 = (CardView) rootView.findViewById(R.id.level2);
        CardView level3 = (CardView) rootView.findViewById(R.id.level3);
        CardView level4 = (CardView) rootView.findViewById(R.id.level4);
        CardView level5 = (CardView) rootView.findViewById(R.id.level5);
        // checkBox is fetched here before the switch, so every category choice sets it, not only
        // the financial one.
        checkBox = (CheckBox) rootView.findViewById(R.id.CheckBoxLevel5);
        TextView titlelevel2, titlelevel3;
        Spinner spinner2, spinner3;
        titlelevel2 = (TextView) rootView.findViewById(R.id.titleLevel2);
        titlelevel3 = (TextView) rootView.findViewById(R.id.titleLevel3);
        spinner2 = (Spinner) rootView.findViewById(R.id.spineerLevel2);
        spinner3 = (Spinner) rootView.findViewById(R.id.spinnerLevel4);
        DDAdapter adapter;
        switch (type){
            // Financial claim: amount, stage spinner and checkbox are shown, and spinner3 writes
            // maliType.
            case 0:
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.VISIBLE);
                level5.setVisibility(View.VISIBLE);
                titlelevel3.setText("بهای خواسته یا محکومٌ به (ریال)");
                level4.setVisibility(View.VISIBLE);
                adapter = new DDAdapter(getActivity(), GetTypelevel(0), false, R.color.bg_Color_spinner3);
                spinner3.setAdapter(adapter);
                spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The stage position is stored directly; Cal's maliType switch expects 0
                        // to 5 in the order of GetTypelevel's default list.
                        maliType = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            // Non-financial claim: spinner2 picks the subject (nine entries) and spinner3 the
            // stage (six entries); the pair later indexes GetGheyreMaliData.
            case 1:
                level2.setVisibility(View.VISIBLE);
                level5.setVisibility(View.GONE);
                titlelevel2.setText("نوع دعوای غیر مالی : ");
                adapter = new DDAdapter(getActivity(), GetTypelevel(1), false, R.color.bg_Color_spinner2);
                spinner2.setAdapter(adapter);
                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        gheyreMoli1 = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                level3.setVisibility(View.GONE);
                level4.setVisibility(View.VISIBLE);
                level5.setVisibility(View.GONE);
                // spinner3 gets the same stage list as in the financial case but a new listener,
                // so from now on its choice goes to gheyreMoli2 instead of maliType until case 0
                // runs again.
                adapter = new DDAdapter(getActivity(), GetTypelevel(0), false, R.color.bg_Color_spinner3);
                spinner3.setAdapter(adapter);
                spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        gheyreMoli2 = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            // Cheque case needs only the amount; no spinner listener is installed, since Cal
            // computes the fee from the amount alone.
            case 2:
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.VISIBLE);
                level5.setVisibility(View.GONE);
                titlelevel3.setText("مبلغ چک (ریال)");
                level4.setVisibility(View.GONE);
                break;
            // Other fees: only spinner2 is shown, listing the items from GetTypelevel(3); its
            // position, not the DrawerItem number, is kept in sayer.
            case 3:
                level2.setVisibility(View.VISIBLE);
                level5.setVisibility(View.GONE);
                titlelevel2.setText("انتخاب موضوع : ");
                adapter = new DDAdapter(getActivity(), GetTypelevel(3), false, R.color.bg_Color_spinner2);
                spinner2.setAdapter(adapter);
                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position is stored because GetSayerData is indexed by position; the
                        // list's own numbers skip 3, so using them would shift every later entry
                        // by one.
                        sayer =position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                level3.setVisibility(View.GONE);
                level4.setVisibility(View.GONE);
                break;
            // Unknown codes hide the three main input cards; level5 is left as it was.
            default:
                level2.setVisibility(View.GONE);
                level3.setVisibility(View.GONE);
                level4.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Computes and shows the fee for the given category: financial and cheque claims are computed
     * from the parsed amount, while non-financial and other claims are looked up by the stored
     * spinner positions.
     */
    private void Cal(int type) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);
        TextView t= (TextView) rootView.findViewById(R.id.result);
        String toast="";
        // Hiding the keyboard may fail, for example when no view has focus and getCurrentFocus
        // returns null; the catch keeps that from stopping the calculation.
        try{
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
        switch (type){

            case 0:
                // An empty amount shows a prompt toast instead of a result, which also keeps
                // Double.valueOf from getting an empty string.
                if(cost.getText().length()!=0){
                    // Commas added by the TextWatcher are removed before parsing into a double.
                    double totalprice , CostValue = Double.valueOf(cost.getText() .toString().replace(",",""));
                    String info="قانون بودجه سال ۱۳۹۹ کل کشور\n" +
                            "از قانون شوراهای حل اختلاف (مصوب \u0661\u0663\u0669\u06f4/\u0668/\u0661\u06f0 مجلس شورای اسلامی) :\n" +
                            "هزینه رسیدگی شورای حل اختلاف در کلیه مراحل، در دعاوی کیفری و غیرمالی معادل هزینه دادرسی در محاکم دادگستری و در دعاوی مالی معادل پنجاه درصد (۵۰%) آن است. رسیدگی به دعاوی مشمول ماده (۸) این قانون بدون هزینه دادرسی است.";
                    // The variable named toast carries the explanatory text printed under the fee
                    // in the result view; it is not shown as a Toast.
                    switch (maliType){
                        case 0://بدوی
                            // Two tiers: 2.5% up to 200,000,000 and 3.5% above, with 5,000,000
                            // being 2.5% of the first tier, so the curve is continuous. For
                            // 300,000,000: 100,000,000 × 0.035 = 3,500,000 plus 5,000,000 gives
                            // 8,500,000.
                            totalprice = CostValue<=200000000 ? CostValue*0.025 : (CostValue-200000000)*0.035+5000000;
                            toast="هزینه دادرسی در مرحله بدوی تا مبلغ دویست میلیون ریال معادل دو و نیم درصد و مازاد بر آن معادل سه و نیم درصد بهای خواسته محاسبه میگردد.\n(قانون بودجه سال ۱۳۹۸ کل کشور)";
                            break;
                        case 1://واخواهی
                        case 2://تجدید نظر
                            // Stage positions 1 and 2 share a flat 4.5% rate; for 10,000,000 this
                            // gives 450,000.
                            totalprice = CostValue*0.045;
                            toast="هزینه دادرسی در مرحله واخواهی و تجدید نظر معادل چهار و نیم درصد بهای خواسته محاسبه میگردد.\n(قانون بودجه سال ۱۳۹۸ کل کشور)";
                            break;
                        case 3://اعاده دادرسی
                        case 4://فرجام خواهی
                        case 5://اعتراض ثالث
                            // Stage positions 3, 4 and 5 share a flat 5.5% rate; for 10,000,000
                            // this gives 550,000.
                            totalprice = 0.055*CostValue;
                            toast="هزینه دادرسی در مرحله فرجام خواهی و اعاده دادرسی و اعتراض ثالث معادل پنج و نیم درصد بهای خواسته محاسبه میگردد.\n(قانون بودجه سال ۱۳۹۸ کل کشور)";
                            break;
                        // An out-of-range stage yields zero and clears info, so the text then
                        // holds only the zero fee and an empty explanation.
                        default:
                            totalprice=0;
                            info="";
                            break;
                    }

                    // The cast binds before the division, so the fee is truncated to a whole
                    // number and then halved with integer division, e.g. 8,500,000 becomes
                    // 4,250,000. The halved branch also appends info, the paragraph stating the
                    // half rate.
                    if(checkBox.isChecked()){
                        t.setText("هزینه دادرسی : "+formatter.format((long)totalprice/2)+" ریال"+"\n\n"+toast+"\n\n"+info);
                    }else{
                        // The unhalved fee is truncated toward zero by the long cast and printed
                        // without info.
                        t.setText("هزینه دادرسی : "+formatter.format((long)totalprice)+" ریال"+"\n\n"+toast);
                    }
                }else {
                    Toast.makeText(getActivity(),"بهای خواسته یا محکومٌ به را وارد کنید.",Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // The table stores six stage rows per subject, so row = subject × 6 + stage;
                // subject 2 with stage 3 gives 15. Nine subjects times six stages spans indices 0
                // to 53, matching the table's 54 entries.
                t.setText(GetGheyreMaliData().get(gheyreMoli1*6+gheyreMoli2));
                break;
            case 2:
                if(cost.getText().length()!=0){
                    double totalPrice , Cost = Double.valueOf(cost.getText() .toString().replace(",",""));
                    // Stepped cheque fee: flat amounts for up to 1,000,000, up to 10,000,000 and
                    // up to 100,000,000; each bound is inclusive.
                    if(Cost<=1000000){
                        totalPrice = 60000;
                    }else if (Cost<=10000000){
                        totalPrice = 360000;
                    }else if(Cost<=100000000){
                        totalPrice = 760000;
                    }else {
                        totalPrice = 760000 + ((Cost-100000000)*(1.0/1000.0)); // one rial for every thousand rials above 100,000,000
                    }
                    // totalPrice stays a double here, and the US number format prints up to three
                    // decimals. So 250,000,000 gives 910,000, while 100,000,500 shows 760,000.5.
                    t.setText("هزینه دادرسی چک کیفری : "+formatter.format(totalPrice)+" ریال \n بر اساس تعرفه های خدمات قضایی در سال 1396");
                }else {
                    Toast.makeText(getActivity(),"مبلغ چک کیفری را وارد کنید.",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Direct lookup by list position; the 27 entries line up one-to-one with the 27
                // items of GetTypelevel(3).
                t.setText(GetSayerData().get(sayer));
                break;
        }
    }

    /**
     * Top-spinner entries; the number in each DrawerItem is the category code the switches use,
     * not its place in this list.
     */
    private ArrayList<DrawerItem> GetTypeItem() {
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem("مالی",0));
        items.add(new DrawerItem("چک کیفری",2));
        items.add(new DrawerItem("غیر مالی",1));
        items.add(new DrawerItem("سایر",3));
        return items;
    }

    /**
     * Returns the sub-spinner list for a category; any code other than 1 or 3, including 0, falls
     * to the six-stage list.
     */
    private ArrayList<DrawerItem> GetTypelevel(int typee) {
        ArrayList<DrawerItem> items = new ArrayList<>();
        switch (typee){
            // Stage order here fixes both maliType's cases in Cal and the column order inside each
            // six-entry group of GetGheyreMaliData.
            default:
                items.add(new DrawerItem("بدوی",0));
                items.add(new DrawerItem("واخواهی",1));
                items.add(new DrawerItem("تجدید نظر",2));
                items.add(new DrawerItem("اعاده دادرسی",3));
                items.add(new DrawerItem("فرجام خواهی",4));
                items.add(new DrawerItem("اعتراض ثالث",5));
                break;
            // Nine non-financial subjects; their order must match the nine six-entry blocks in
            // GetGheyreMaliData.
            case 1:
                items.add(new DrawerItem("مربوط به اموال غیر منقول",0));
                items.add(new DrawerItem("مربوط به امور تجاری و شرکتها",1));
                items.add(new DrawerItem("مربوط به اسناد سجلی",2));
                items.add(new DrawerItem("امور حسبی",3));
                items.add(new DrawerItem("موضوع صلاحیت دادگاه خانواده و دستور موقت و تامین خواسته مربوط به آن",4));
                items.add(new DrawerItem("تامین خواسته و دستور موقت",5));
                items.add(new DrawerItem("اعتراض به آرای مراجع غیر دادگستری",6));
                items.add(new DrawerItem("دعاوی قابل فرجام",7));
                items.add(new DrawerItem("سایر دعاوی",8));
                break;
            // The numbers here skip 3, but selection uses positions, so only the list order has to
            // match GetSayerData.
            case 3:
                items.add(new DrawerItem("بهای اوراق دادخواست و اظهارنامه و برگ اجراییه دادگاه ها وهیات های حل اختلاف موضوع قانون کار برای هر برگ",0));
                items.add(new DrawerItem("در هر مورد که در قوانین حداکثر مجازات کمتر از نود و یک روز حبس ویا مجازات تعزیری موضوع تخلفات رانندگی یا مجازات جایگزین حبس باشد",1));
                items.add(new DrawerItem("هرگاه حداقل مجازات کمتر از نود و یک روز حبس و حداکثر آن یک سال یا مجازات جایگزین حبس باشد و به اختیار دادگاه جزای نقدی مورد حکم واقع شود",2));
                items.add(new DrawerItem("تقدم شکایت کیفری",4));
                items.add(new DrawerItem("تقدیم شکایت به دادسرای انتظامی قضات",5));
                items.add(new DrawerItem("گواهی امضای مترجم دادگستری برای هر مورد",6));
                items.add(new DrawerItem("هزینه پلمپ اوراق ترجمه شده توسط مترجم رسمی دادگستری",7));
                items.add(new DrawerItem("هزینه پلمپ گواهی صحت ترجمه یا مطابقت رونوشت وتصویر با اصل در هر مورد",8));
                items.add(new DrawerItem("پروانه وکالت پایه یک",9));
                items.add(new DrawerItem("پروانه مترجم رسمی ، کارشناس رسمی،کارآموزان وکالت و کارشناسی مقیم مرکز هر استان در هر مورد",10));
                items.add(new DrawerItem("پروانه کارآموزان وکالت وکارگشایان در سایر شهرستانها",11));
                items.add(new DrawerItem("پروانه وکالت اتفاقی",12));
                items.add(new DrawerItem("تقدیم دادخواست به دیوان عدالت اداری: شعب دیوان",13));
                items.add(new DrawerItem("تقدیم دادخواست به دیوان عدالت اداری: شعب تجدیدنظر",14));
                items.add(new DrawerItem("در صورتی که قیمت خواسته در دعاوی مالی در موقع تقدیم دادخواست مشخص نباشد",15));
                items.add(new DrawerItem("هزینه اجرای موقت احکام در کلیه مراجع قضایی",16));
                items.add(new DrawerItem("اعتراض و درخواست تجدید نظر از قرارهای قابل تجدید نظر در دادگاه و دیوان عالی کشور",17));
                items.add(new DrawerItem("تطبیق اوراق با اصل آنها در دفاتر دادگاه ها و دیوان عدالت اداری وسایر مراجع",18));
                items.add(new DrawerItem(" هزینه صدور گواهی از دفاتر مراجع قضایی",19));
                items.add(new DrawerItem(" هزینه ابلاغ اظهار نامه و واخواست نامه در هر مورد",20));
                items.add(new DrawerItem("هزینه صدور گواهی عدم سوء پیشینه کیفری - نسخه اول",21));
                items.add(new DrawerItem("صدور گواهی عدم سوء پیشینه کیفری - نسخه های بعدی",22));
                items.add(new DrawerItem("دادرسی در مرحله تجدید نظر از احکام کیفری",23));
                items.add(new DrawerItem("اجرای آراء و تصمیمات مراجع غیر دادگستری و هزینه اجرای",24));
                items.add(new DrawerItem("تعرفه اجرای ماده ۴۷۷ قانون آیین دادرسی کیفری مصوب ۹۲/۱۲/۴",25));
                items.add(new DrawerItem("اعتراض شخص ثالث به اجرای احکام مدنی",26));
                items.add(new DrawerItem("اعتراض به قرارهای قابل اعتراض دادسرا",27));
                break;
        }
        return items;
    }

    /**
     * Fee texts for the "other" items, indexed by spinner position; adding or removing an item in
     * GetTypelevel(3) needs the same change here to keep the two aligned.
     */
    private ArrayList<String> GetSayerData() {
        ArrayList<String> items = new ArrayList<>();
        items.add("20,000 ریال برای هر برگ \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("از 3,300,000 ریال تا 33,000,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("از 3,300,000 ریال تا 33,000,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("100,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("8,000,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("5,000,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("850,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("600,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("200,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("400,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("1,500,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("150,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("100,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("200,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("150,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("از 400,000 ریال تا 1,800,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("300,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("200,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("50,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        items.add("500,000 ریال \n بر اساس تعرفه های خدمات قضایی در سال 1398");
        return items;
    }

    /**
     * A flat 54-entry table read as nine subjects by six stages, row-major by subject; an entry
     * moved within a block changes the fee shown for a different stage.
     */
    private ArrayList<String> GetGheyreMaliData() {
        ArrayList<String> items = new ArrayList<>();
        items.add("1,000,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,200,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("100,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,200,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("750,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,200,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("750,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,200,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("400,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("600,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,000,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,000,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,200,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,000,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,000,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,200,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,500,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("0 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        items.add("1,800,000 ریال \n (بخشنامه مورخ 28/1/96 رئیس قوه قضاییه)");
        return items;
    }
}
