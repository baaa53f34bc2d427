/*
 * Turns an amount typed by the user into an expert's fee, or a fixed fee text, for one of five
 * categories chosen in a spinner. onCreateView wires three listeners that share the fields type
 * and SayerType: the type spinner stores the category and toggles views, a TextWatcher regroups
 * the typed digits with commas, and the calculate button strips the commas and sends the number to
 * a bracket calculator. Calculate, CalculateSabti and CalculateAb each build a fresh table of
 * rows, take the first row whose upper bound covers the amount, add that row's base to the excess
 * over its lower bound times its rate, and cap the sum.
 */
package com.tortevex.didebanhashtom.LawCalculateFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.KarshenaciConst;
import com.tortevex.didebanhashtom.Model.Karshenasi_Sabti;
import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Karshenasi extends Fragment {
    /**
     * Root of the inflated layout, kept so the listeners and helpers can find child views after
     * onCreateView returns.
     */
    private View v;
    /**
     * Selected category, 0 to 4, written by the type spinner and read by the calculate button; 0
     * matches the first spinner row before any selection event.
     */
    private int type=0;
    private TextView ResultValue;
    private AppCompatCheckBox gozarband;
    private TextWatcher mtxtWatcher;
    /**
     * Row position in the second spinner, used only when type is 4.
     */
    private int SayerType=0;
    /**
     * Suffix appended to every result message, numeric or fixed text.
     */
    String constant=" \n(براساس دستورالعمل تعرفه دستمزد کارشناسان رسمی دادگستری)";

    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        v=inflater.inflate(R.layout.karshenasi,container,false);
        ResultValue=(TextView)v.findViewById(R.id.result);
        final EditText cost=(EditText) v.findViewById(R.id.cost);
        Button calculate=(Button)v.findViewById(R.id.calculate);
        //set comma in edittext
        mtxtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //nothing to do
            }

            // Rewrites the whole field on each edit so that digits always show in groups of three,
            // for example 1234567 becomes 1,234,567.
            @Override
            public void afterTextChanged(Editable s) {
                //remove the listener so that re-setting the text does not call this method again
                cost.removeTextChangedListener(mtxtWatcher);
                DecimalFormat format = (DecimalFormat)
                        NumberFormat.getNumberInstance(Locale.US);
                format.setGroupingUsed(true);
                format.setGroupingSize(3);
                String str = s.toString();
                // An empty field is left as is, because BigInteger cannot parse an empty string.
                // Text that is still not an integer once commas are removed makes the BigInteger
                // constructor throw.
                if (str.length() != 0) {
                    // reformat the number with thousands separators
                    cost.setText("");
                    cost.append("" + format
                            .format(new BigInteger(str.replace(",", ""))));


                }
                // Re-attached only after the rewrite, so that the next user edit is formatted
                // again.
                cost.addTextChangedListener(mtxtWatcher);
            }
        };
        Spinner spinner=(Spinner)v.findViewById(R.id.type);
        DDAdapter myadapter=new DDAdapter(getContext(),GetTypeList(),false,R.color.bg_Color_spinner1);
        spinner.setAdapter(myadapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category is taken from the adapter's item id, not the position, so the ids
                // supplied by GetTypeList decide which branch of the calculate switch runs.
                type=(int)id;
                SetTitleEditText(type);
                if(type==1)
                {
                    v.findViewById(R.id.gozarbandItem).setVisibility(View.VISIBLE);
                }
                else
                {v.findViewById(R.id.gozarbandItem).setVisibility(View.GONE);}

                // Category 4 has no numeric input: the amount panel is hidden and the second
                // spinner is shown and rebuilt on each selection.
                if(type==4)
                {

                    v.findViewById(R.id.sayer).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.input).setVisibility(View.GONE);
                    IntialSpinner2();

                }
                else
                {
                    v.findViewById(R.id.sayer).setVisibility(View.GONE);
                    v.findViewById(R.id.input).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gozarband=(AppCompatCheckBox) v.findViewById(R.id.gozarband);
        cost.addTextChangedListener(mtxtWatcher);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category 4 is excluded here, so it reaches the else-if branch whether or not the
                // amount field is empty.
                if(cost.getText().length() != 0 && type!=4)
                {

                    // getCurrentFocus can return null when no view has focus. The catch keeps that
                    // from stopping the calculation.
                    try {
                        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DecimalFormat format = (DecimalFormat)
                            NumberFormat.getNumberInstance(Locale.US);
                    format.setGroupingUsed(true);
                    format.setGroupingSize(3);
                    String message="";
                    // The casts to long drop any fractional rials before grouping. Each calculator
                    // receives the text with commas removed.
                    switch (type)
                    {
                        case 0:
                            message+="دستمزد کارشناس ارزیابی (قیمت گذاری) : \n" +
                                    format.format((long)Calculate(cost.getText().toString().replace(",",""))) + " ریال"+constant;
                            break;
                        case 1:
                            message+="دستمزد کارشناسی ثبتی : \n" +
                                    format.format((long)CalculateSabti(cost.getText().toString().replace(",",""),gozarband.isChecked())) + " ریال"+constant;
                            break;
                        // The accounting fee is the valuation fee times 1.5, applied after
                        // Calculate's cap, so it can reach 885,000,000 when the capped value is
                        // 590,000,000.
                        case 2:
                            message+="دستمزد کارشناسی حسابداری و حسابرسی : \n" +
                                    format.format((long)(Calculate(cost.getText().toString().replace(",",""))*3.0/2)) + " ریال"+constant;
                            break;
                        case 3:
                            message+="هزینه کارشناسی امور آب و حقابه ها : \n" +
                                    format.format((long)(CalculateAb(cost.getText().toString().replace(",","")))) + " ریال"+constant;
                            break;
                        default:
                            message+="wrong type selected";
                    }
                    ResultValue.setText(message);}
                else if(type==4){
                    ResultValue.setText(CalculateSayer(SayerType));
                }
                else
                {
                    Toast.makeText(getActivity(),"مبلغ کارشناسی را وارد کنید.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    /**
     * Walks the rows in list order and stops at the first whose upper bound is at least the
     * amount, so rows must be sorted by ascending upper bound. For a hypothetical row with lower
     * bound 50,000,000, rate 0.005 and base 3,000,000, an amount of 100,000,000 gives 3,000,000 +
     * 50,000,000 × 0.005 = 3,250,000.
     */
    private double Calculate(String cost)
    {
        double mabnaCost=Double.valueOf(cost.replace(",",""));
        // Stays -1 only if no row's upper bound covers the amount.
        double result=-1;
        ArrayList<KarshenaciConst> karshenaciConsts=IntialCostValue();
        for(int i=0;i<karshenaciConsts.size();i++)
        {
           if(mabnaCost<= karshenaciConsts.get(i).getMax_baze())
            {
                result=karshenaciConsts.get(i).getTotalcost()+((mabnaCost-karshenaciConsts.get(i).getMin_baze())*karshenaciConsts.get(i).getDarsad());
                break;
            }

        }

        // The valuation fee never exceeds 590,000,000, whatever the bracket.
        if(result>590000000)
        {
            result=590000000;
        }
            return result;
    }
    /**
     * Same bracket walk as Calculate, but each row carries two bases, and the checkbox picks which
     * one is added to the rate-based excess.
     */
    private double CalculateSabti(String cost, boolean isGozarband)
    {
        double mabnaCost=Double.valueOf(cost.replace(",",""));
        double result=-1;
        ArrayList<Karshenasi_Sabti> karshenasi_sabtis=InitialSabtiValue();
        for(int i=0;i<karshenasi_sabtis.size();i++)
        {
            if(mabnaCost<= karshenasi_sabtis.get(i).getMax_baze())
            {
                if(isGozarband)
                {
                    result=karshenasi_sabtis.get(i).getTotalcostBaGozar()+((mabnaCost-karshenasi_sabtis.get(i).getMin_baze())*karshenasi_sabtis.get(i).getDarsad());
                }
                else
                {
                    result=karshenasi_sabtis.get(i).getTotalcostBedoneGozar()+((mabnaCost-karshenasi_sabtis.get(i).getMin_baze())*karshenasi_sabtis.get(i).getDarsad());
                }
                break;
            }
        }
        // The cap depends on the checkbox: 80,000,000 when it is checked, 100,000,000 when it is
        // not.
        if(isGozarband)
        {
            if(result>80000000)
                result=80000000;
        }
        else
        {
            if(result>100000000)
            {
                result=100000000;
            }
        }

        return result;
    }

    /**
     * Same bracket walk over the water-rights table, capped at 35,000,000.
     */
    private double CalculateAb(String cost)
    {
        double mabnaCost=Double.valueOf(cost.replace(",",""));
        double result=-1;
        ArrayList<KarshenaciConst> karshenaciConsts=IntialAbValue();
        for(int i=0;i<karshenaciConsts.size();i++)
        {
            if(mabnaCost<= karshenaciConsts.get(i).getMax_baze())
            {
                result=karshenaciConsts.get(i).getTotalcost()+((mabnaCost-karshenaciConsts.get(i).getMin_baze())*karshenaciConsts.get(i).getDarsad());
                break;
            }

        }



        if(result>35000000)
        {
            result=35000000;
        }
        return result;
    }

    /**
     * A new list is built on every calculation. Its ascending order is what lets the first
     * matching row win in Calculate.
     */
    private ArrayList<KarshenaciConst> IntialCostValue()
    {
        ArrayList<KarshenaciConst> items=new ArrayList<>();
        items.add(new KarshenaciConst(50000000.0,0.0,0,3000000.0));
        items.add(new KarshenaciConst(150000000.0,50000000.0,0.005,3000000.0));
        items.add(new KarshenaciConst(250000000.0,150000000.0,0.004,3500000.0));
        items.add(new KarshenaciConst(1000000000.0,250000000.0,0.003,3900000.0));
        items.add(new KarshenaciConst(10000000000.0,1000000000.0,0.00125,6150000.0));
        items.add(new KarshenaciConst(150000000000.0,10000000000.0,0.0006,17400000.0));
        items.add(new KarshenaciConst(500000000000.0,150000000000.0,0.0003,101400000.0));
        items.add(new KarshenaciConst(650000000000.0,500000000000.0,0.00025,206400000.0));
        items.add(new KarshenaciConst(1000000000000.0,650000000000.0,0.00015,243900000.0));
        items.add(new KarshenaciConst(3000000000000.0,1000000000000.0,0.00012,296400000.0));
        // Double.MAX_VALUE in the final row means any finite amount finds a row before the loop
        // ends.
        items.add(new KarshenaciConst(Double.MAX_VALUE,3000000000000.0,0.00010,536400000.0));
        return items;
    }


    /**
     * Rows are Karshenasi_Sabti objects, which hold the two alternative bases that CalculateSabti
     * chooses between.
     */
    private ArrayList<Karshenasi_Sabti> InitialSabtiValue()
    {
        ArrayList<Karshenasi_Sabti> items=new ArrayList<>();
        items.add(new Karshenasi_Sabti(1000.0,0.0,0.0,4000000.0,10000000));
        items.add(new Karshenasi_Sabti(100000.0,1000.0,400.0,4000000.0,10000000));
        items.add(new Karshenasi_Sabti(Double.MAX_VALUE,100000.0,200.0,43600000.0,49600000));
        return items;
    }

    /**
     * Table for CalculateAb, whose amount is entered in the unit that SetTitleEditText shows for
     * category 3.
     */
    private ArrayList<KarshenaciConst> IntialAbValue()
    {
        ArrayList<KarshenaciConst> items=new ArrayList<>();
        items.add(new KarshenaciConst(50.0,0.0,0,3000000.0));
        items.add(new KarshenaciConst(1000.0,50.0,2000.0,3000000.0));
        items.add(new KarshenaciConst(Double.MAX_VALUE,1000.0,800.0,4900000.0));
        return items;
    }


    /**
     * Runs each time category 4 is selected, so it replaces the adapter and listener. Selecting a
     * row then resets SayerType from the new listener.
     */
    private void IntialSpinner2()
    {
        Spinner spinner=(Spinner)v.findViewById(R.id.Sayertype);
        DDAdapter myadapter=new DDAdapter(getContext(),GetTypeListSayer(),false,R.color.bg_Color_spinner2);
        spinner.setAdapter(myadapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the first spinner, this one stores the position, which CalculateSayer
                // maps to its text.
                SayerType=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The second argument of each item serves as the category id read in the first spinner's
     * listener, so it must stay aligned with the switch cases in the click handler.
     */
    private ArrayList<DrawerItem> GetTypeList()
    {
        ArrayList<DrawerItem> items=new ArrayList<>();
        items.add(new DrawerItem("کارشناس ارزیاب (قیمت گذاری)",0));
        items.add(new DrawerItem("کارشناسی ثبتی",1));
        items.add(new DrawerItem("کارشناسی حسابداری و حسابرسی",2));
        items.add(new DrawerItem("کارشناسی آب",3));
        items.add(new DrawerItem("کارشناسی سایر",4));
        return items;
    }

    private ArrayList<DrawerItem> GetTypeListSayer()
    {
        ArrayList<DrawerItem> items=new ArrayList<>();
        items.add(new DrawerItem("تعیین نفقه",0));
        items.add(new DrawerItem("بیمه",1));
        items.add(new DrawerItem("آمار",2));
        items.add(new DrawerItem("هزینه کارشناسی وسائل نقلیه موتوری زمینی",3));
        items.add(new DrawerItem("هزینه تطبیق نقشه های ساختمانی با وضعیت محل بنا",4));
        return items;

    }



    /**
     * Returns fixed fee wording for each of positions 0 to 4, each followed by the suffix
     * constant. Any other value returns the text "nothing". The parameter shadows the type field.
     */
    private String CalculateSayer(int type)
    {
        String result="nothing";
        switch (type)
        {
            case 0:
                result="تعیین دستمزد نفقه با توافق می باشد و در هر مورد حداقل 2,000,000 ریال و حداکثر 30,000,000 ریال است."+constant;
                break;
            case 1:
                result="دستمزد رشته بیمه در مورد ارزیابی ماده 11 این تعرفه وسایر موارد با توافق مقام ارجاع کننده در هر مورد حداقل 3,000,000 ریال و حداکثر 40,000,000 ریال است."+constant;
                break;
            case 2:
                result="تعیین دستمزد رشته آمار با توافق مقام ارجاع کننده در هر مورد حداقل 2,000,000 ریال و حداکثر 30,000,000 ریال است."+constant;
                break;
            case 3:
                result="1-رسیدگی به اصالت خودرو 2,500,000 ریال \n 2- رسیدگی به تصادفات 3,000,000 ریال\n 3- اظهار نظر فنی تناژ و مدل 3,000,000 ریال"+constant;
                break;
            case 4:
                result="برای هر متر مربع مساحت زیر بنا 10,000 ریال و حداقل 4,000,000 ریال و حداکثر 40,000,000 ریال است"+constant;
        }
        return result;
    }

    /**
     * Changes the label above the amount field to the unit each category expects. Category 4 falls
     * to the default, though its input panel is hidden then.
     */
    private void SetTitleEditText(int type)
    {
        TextView textView=(TextView)v.findViewById(R.id.title);
        switch (type)
        {
            case 0:
                textView.setText("مبلغ مورد ارزیابی (ریال)");
                break;
            case 1:
                textView.setText("متراژ زمین");
                break;
            case 2:
                textView.setText("مبلغ مورد کارشناسی (ریال)");
                break;
            case 3:
                textView.setText("لیتر بر ثانیه");
                break;
            default:
                textView.setText("مبلغ مورد نظر");
        }
    }
}
