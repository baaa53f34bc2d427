/*
 * Computes a share of a fixed total amount and shows both numbers in a text view. The total comes
 * from a table keyed by the CustomSeekBar's progress, read when the calculate button is clicked. A
 * RadioGroup switches between two modes through the shared state flag: fraction mode multiplies
 * the total by up to four numerator/denominator pairs typed into eight fields, and percent mode
 * multiplies it by the value in num10 divided by 100. Each computing branch stores its value in
 * share and then calls calculate(), which formats Total_Die and share into the result view, so
 * share must be set before that call.
 */
package com.tortevex.didebanhashtom.LawCalculateFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Component.CustomSeekBar;
import com.tortevex.didebanhashtom.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * All working values are instance fields, so the anonymous listeners and calculate() read and
 * write the same Total_Die, share and state without passing them around.
 */
public class Die extends Fragment {
    /**
     * Full amount the share is taken from. It starts at the value the click handler assigns for
     * progress 1400. A click reassigns it only when the progress equals one of the listed values,
     * so any other progress keeps whatever total was set last.
     */
    private double Total_Die=4800000000.0;
    private View v;
    /**
     * num1..num8 form four numerator/denominator pairs (1/2, 3/4, 5/6, 7/8) used in fraction mode;
     * num10 holds the percentage used in percent mode.
     */
    private EditText  num1, num2, num3, num4, num5, num6, num7, num8,num10;
    /**
     * Scratch values for the first pair check; edit1 and edit2 are reused by every pair check and
     * hold the numerator and denominator being compared.
     */
    private String saeed, saeed2;
    private int edit1, edit2;
    /**
     * True means fraction mode and false means percent mode. Only the radio listener changes it;
     * the click handler branches on it.
     */
    private boolean state =true;
    private CardView viewdarsad,viewkasri;
    private TextView percent, result;

    /**
     * Result of the most recent computing branch. calculate() truncates it to whole units for
     * display.
     */
    private double share=0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view to the container
        // itself.
        v = inflater.inflate(R.layout.die, container, false);

        num1 = v.findViewById(R.id.number1);
        num2 = v.findViewById(R.id.number2);
        num3 = v.findViewById(R.id.number3);
        num4 = v.findViewById(R.id.number4);
        num5 = v.findViewById(R.id.number5);
        num6 = v.findViewById(R.id.number6);
        num7 = v.findViewById(R.id.number7);
        num8 = v.findViewById(R.id.number8);
        num10 = v.findViewById(R.id.number10);

        final CustomSeekBar saledie = v.findViewById(R.id.saledie);
        // These Editables are the fields' live text buffers (cleared in place below, since setText
        // would replace them), so the length checks in the click handler see what is typed at
        // click time, not what was there at creation.
        final Editable num1value = num1.getText();
        final Editable num2value = num2.getText();
        final Editable num3value = num3.getText();
        final Editable num4value = num4.getText();
        final Editable num5value = num5.getText();
        final Editable num6value = num6.getText();
        final Editable num7value = num7.getText();
        final Editable num8value = num8.getText();

        viewdarsad = v.findViewById(R.id.darsadiView);
        viewkasri = v.findViewById(R.id.karshenasiView);
        percent = v.findViewById(R.id.percent);
        result = v.findViewById(R.id.result);
        //*************************** RadioGroup **************************

        RadioGroup radioGroup = v.findViewById(R.id.type);
        // state is an instance field, so if onCreateView runs again on the same fragment, the
        // previously chosen mode is checked again. The check runs before the listener is attached,
        // so it does not trigger onCheckedChanged. The card visibility and input types at creation
        // therefore come from the inflated layout.
        if (state) {
            radioGroup.check(R.id.kasri);
        } else {
            radioGroup.check(R.id.darsadi);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.kasri) {
                    // TYPE_CLASS_NUMBER without the signed or decimal flags limits the keyboard to
                    // digits, which matches the Integer parsing done in the click handler.
                    num1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num2.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num3.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num4.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num5.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num6.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num7.setInputType(InputType.TYPE_CLASS_NUMBER);
                    num8.setInputType(InputType.TYPE_CLASS_NUMBER);
                    viewkasri.setVisibility(View.VISIBLE);
                    viewdarsad.setVisibility(View.GONE);
                    state = true;
                } else if (checkedId == R.id.darsadi) {
                    // Percent mode allows a decimal point because num10 is parsed with
                    // Float.valueOf rather than as an integer.
                    num10.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    viewdarsad.setVisibility(View.VISIBLE);
                    viewkasri.setVisibility(View.GONE);
                    state = false;
                }
            }
        });

        Button calculate = v.findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress is read on each click, so moving the bar after an earlier result
                // only takes effect on the next calculation.
                int saleDie =saledie.GetProgress();

                // Each progress value from 1392 to 1400 maps to a fixed total. For example,
                // progress 1399 sets Total_Die to 3300000000.0 before either mode computes.
                if(saleDie==1400){
                    Total_Die= 4800000000.0;
                }
                if(saleDie==1399){
                    Total_Die= 3300000000.0;
                }
                if(saleDie==1398){
                    Total_Die= 2700000000.0;
                }
                if(saleDie==1397){
                    Total_Die= 2310000000.0;
                }
                if(saleDie==1396){
                    Total_Die= 2100000000.0;
                }
                if(saleDie==1395){
                    Total_Die= 1900000000.0;
                }
                if(saleDie==1394){
                    Total_Die= 1650000000.0;
                }
                if(saleDie==1393){
                    Total_Die= 1500000000.0;
                }
                if(saleDie==1392){
                    Total_Die= 1140000000.0;
                }
                    if (state) {

                    // An all-empty form only gets a toast and does not return. Every case below
                    // then fails its condition, so no calculation runs and the result text stays
                    // unchanged.
                    if (num1value.length() == 0&& num2value.length() == 0 && num3value.length() == 0 && num4value.length() == 0
                            && num5value.length() == 0 && num6value.length() == 0
                            && num7value.length() == 0 && num8value.length() == 0)
                        Toast.makeText(getActivity(), "مقدار کسر را وارد کنید", Toast.LENGTH_LONG).show();

                    //****************** Check the number 1 and 2
                    if ((num1value.length() != 0 && num2value.length() != 0)) {
                        saeed = num1.getText().toString();
                        edit1 = Integer.parseInt(saeed);
                        saeed2 = num2.getText().toString();
                        edit2 = Integer.parseInt(saeed2);
                        if (edit1 > edit2) {
                            Toast.makeText(getActivity(), "صورت از مخرج بزرگتر است", Toast.LENGTH_LONG).show();
                            num1.getText().clear();
                            num2.getText().clear();
                            return;
                        }
                    }
                    //****************** Check the number 3 and 4
                    if ((num3value.length() != 0 && num4value.length() != 0)) {
                        // The later pair checks parse directly without the saeed strings but
                        // follow the same rule. The first failing pair in the order 1/2, 3/4, 5/6,
                        // 7/8 stops the click.
                        edit1 = Integer.parseInt(num3.getText().toString());
                        edit2 = Integer.parseInt(num4.getText().toString());
                        if (edit1 > edit2) {
                            Toast.makeText(getActivity(), "صورت از مخرج بزرگتر است", Toast.LENGTH_LONG).show();
                            num3.getText().clear();
                            num4.getText().clear();
                            return;
                        }
                    }
                    //****************** Check the number 5 and 6
                    if ((num5value.length() != 0 && num6value.length() != 0)) {
                        edit1 = Integer.parseInt(num5.getText().toString());
                        edit2 = Integer.parseInt(num6.getText().toString());
                        if (edit1 > edit2) {
                            Toast.makeText(getActivity(), "صورت از مخرج بزرگتر است", Toast.LENGTH_LONG).show();
                            num5.getText().clear();
                            num6.getText().clear();
                            return;
                        }
                    }
                    //****************** Check the number 7 and 8
                    if ((num7value.length() != 0 && num8value.length() != 0)) {
                        edit1 = Integer.parseInt(num7.getText().toString());
                        edit2 = Integer.parseInt(num8.getText().toString());
                        if (edit1 > edit2) {
                            Toast.makeText(getActivity(), "صورت از مخرج بزرگتر است", Toast.LENGTH_LONG).show();
                            num7.getText().clear();
                            num8.getText().clear();
                            return;
                        }
                    }
                    //*************** Trace Calculate  ******************
                    if ((num1value.length() != 0 && num2value.length() != 0) & (num3value.length() == 0 && num4value.length() == 0
                            && num5value.length() == 0 && num6value.length() == 0
                            && num7value.length() == 0 && num8value.length() == 0)) {
                        // Total_Die is a double, so evaluation from left to right stays in
                        // floating point and the division does not truncate. For example,
                        // Total_Die 4800000000.0 with 1/3 gives 4800000000.0 * 1 = 4.8e9, then / 3
                        // = 1.6e9.
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() != 0 && num4value.length() != 0) & (num5value.length() == 0
                            && num6value.length() == 0 && num7value.length() == 0 && num8value.length() == 0)) {
                        // Two pairs multiply in sequence. For example, with progress 1399, 1/2 and
                        // 2/3 give 3300000000.0 * 1 / 2 * 2 / 3 = 1100000000.0.
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() != 0 && num4value.length() != 0 && num5value.length() != 0 && num6value.length() != 0) & (num7value.length() == 0 && num8value.length() == 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()) * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()));
                        calculate();
                    }
                    // All four pairs are filled. Each pair has already passed its numerator ≤
                    // denominator check, so the product never exceeds Total_Die.
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() != 0 && num4value.length() != 0 && num5value.length() != 0 && num6value.length() != 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()) * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() != 0 && num4value.length() != 0 && num5value.length() != 0 && num6value.length() != 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()) * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                    // Cases that skip pair 1/2 use only the filled pairs. The order of the factors
                    // differs between cases, but each is still the product of the chosen fractions
                    // times Total_Die.
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() == 0 && num4value.length() == 0) & (num5value.length() != 0
                            && num6value.length() != 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() != 0 && num4value.length() != 0) & (num5value.length() != 0
                            && num6value.length() != 0 && num7value.length() == 0 && num8value.length() == 0)) {
                        share = (Total_Die * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() != 0 && num4value.length() != 0) & (num5value.length() == 0
                            && num6value.length() == 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() == 0 && num4value.length() == 0) & (num5value.length() != 0
                            && num6value.length() != 0 && num7value.length() == 0 && num8value.length() == 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() == 0 && num4value.length() == 0) & (num5value.length() == 0
                            && num6value.length() == 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() != 0 && num4value.length() != 0) & (num5value.length() != 0
                            && num6value.length() != 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()) * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()));
                        calculate();
                    }
                    // A single pair alone works the same as the first case. For example, 7/8 with
                    // progress 1392 gives 1140000000.0 * 7 / 8 = 997500000.0.
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() == 0 && num4value.length() == 0) & (num5value.length() == 0
                            && num6value.length() == 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() == 0 && num4value.length() == 0) & (num5value.length() != 0
                            && num6value.length() != 0 && num7value.length() == 0 && num8value.length() == 0)) {
                        share = (Total_Die * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()));
                        calculate();
                    }
                    // A 0/0 pair passes the checks and yields NaN here. The (long) cast in
                    // calculate() turns NaN into 0.
                    if ((num1value.length() == 0 && num2value.length() == 0 && num3value.length() != 0 && num4value.length() != 0) & (num5value.length() == 0
                            && num6value.length() == 0 && num7value.length() == 0 && num8value.length() == 0)) {
                        share = (Total_Die * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() != 0 && num4value.length() != 0) & (num5value.length() == 0
                            && num6value.length() == 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num3.getText().toString()) / Integer.valueOf(num4.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                    if ((num1value.length() != 0 && num2value.length() != 0 && num3value.length() == 0 && num4value.length() == 0) & (num5value.length() != 0
                            && num6value.length() != 0 && num7value.length() != 0 && num8value.length() != 0)) {
                        share = (Total_Die * Integer.valueOf(num1.getText().toString()) / Integer.valueOf(num2.getText().toString()) * Integer.valueOf(num5.getText().toString()) / Integer.valueOf(num6.getText().toString()) * Integer.valueOf(num7.getText().toString()) / Integer.valueOf(num8.getText().toString()));
                        calculate();
                    }
                } else {
                    // Percent mode uses only num10 and ignores the fraction fields. An empty num10,
                    // or a lone decimal point, gets an inline error and a message instead of a
                    // result.
                    if (num10.length() != 0 && !num10.getText().toString().equals(".")) {
                        // Float.valueOf would throw on a lone ".", which the condition above
                        // excludes. The float is widened to double for the multiplication. For
                        // example, 25 with progress 1400 gives 4800000000.0 * 25 / 100 =
                        // 1200000000.0.
                        share = (Total_Die * Float.valueOf((num10.getText().toString())) / 100);
                        calculate();
                    } else {
                        // setError marks the field inline while the toast explains it. share and
                        // the result text keep their previous values.
                        num10.setError("عدد مورد نظر را وارد کنید.");
                        Toast.makeText(getActivity(), "مقدار کسر را وارد کنید", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return v;
    }

    /**
     * Formats the current Total_Die and share; it relies on the caller having set share just
     * before. Locale.US fixes the grouping separator to a comma and the digits to ASCII whatever
     * the device locale is.
     */
    private void calculate() {

        // NumberFormat.getNumberInstance is cast to DecimalFormat so that setGroupingSize is
        // available.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);
        // Both amounts are cast to long, which drops any fraction before formatting. For example,
        // a share of 997500000.75 displays as 997,500,000. The text shows the full total first,
        // then a blank line and the computed share.
        result.setText("مقدار دیه کامل معادل " + formatter.format((long)Total_Die) + " ریال است." + "\n \n مقدار دیه محاسبه شده : " + "\n" + formatter.format((long) share) + " ریال");
    }
}
