/*
 * Computes fee figures for an amount typed into the cost field and shows them as text.
 * onCreateView adds a watcher that keeps the field grouped with commas, and a button that strips
 * those commas and passes the digits to Cal. Cal takes a base figure from the checked radio button
 * and derives a 5 percent share from it. It then writes a multi-line summary into the result view.
 * Cal reads the rootView and type fields that onCreateView sets, so it only works once the view
 * has been created.
 */
package com.tortevex.didebanhashtom.LawCalculateFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TambrMaliati extends Fragment {
    private View rootView;
    private TextWatcher mtxtWatcher;
    /**
     * Cal reads the checked id on each press, so the mode in force is the one chosen at
     * calculation time, not when the amount was typed.
     */
    private RadioGroup type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tambrmaliati, container, false);
        type = (RadioGroup) rootView.findViewById(R.id.type);
        // hagholvekale is checked by default. Cal treats it as neither baha nor baha2, so the base
        // figure is the amount itself until another button is chosen.
        type.check(R.id.hagholvekale);

        final EditText cost = (EditText) rootView.findViewById(R.id.cost);
        cost.addTextChangedListener(mtxtWatcher = new TextWatcher() {

            // Re-format the entered amount with thousands separators
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it rewrites the text; otherwise the setText
                // and append below would call afterTextChanged again and recurse.
                cost.removeTextChangedListener(mtxtWatcher);

                // Locale.US fixes the separator to a comma, which both this watcher and the button
                // strip out before parsing; with grouping size 3, 1234567 becomes 1,234,567.
                DecimalFormat formatter = (DecimalFormat)
                        NumberFormat.getNumberInstance(Locale.US);
                formatter.setGroupingUsed(true);
                formatter.setGroupingSize(3);
                String value = s.toString();
                // Empty input is left as is, so clearing the field never reaches the parse, which
                // would throw on an empty string.
                if (value.length() != 0) {
                    // Clearing and then appending leaves the cursor after the last digit of the
                    // reformatted text.
                    cost.setText("");
                    // Commas added by the previous pass are stripped before parsing. Digits of
                    // any length parse, but a non-digit character makes the parse throw.
                    BigInteger longval = new BigInteger(value.replace(",", ""));
                    cost.append(formatter.format(longval) + "");

                }
                cost.addTextChangedListener(mtxtWatcher);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        Button calculate = (Button) rootView.findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows a short toast instead of calculating.
                if (cost.getText().length() != 0) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Cal gets the bare digits, so 1,250,000 arrives as 1250000.
                    Cal(cost.getText().toString().replace(",", ""));
                } else {
                    Toast.makeText(getActivity(), "مبلغ مورد نظر را وارد کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rootView;
    }

    /**
     * Builds the result text from a comma-free decimal string. Every figure shown goes through a
     * long cast, so fractions are dropped, not rounded.
     */
    private void Cal(String cost) {
        double moadyan = Double.valueOf(cost);
        double tambr = 0;
        if (type.getCheckedRadioButtonId() == R.id.baha) {
            tambr = moadyan * 0.1;
        } else if (type.getCheckedRadioButtonId() == R.id.baha2) {
            // baha2 uses marginal bands, and each added constant is the total of the lower bands,
            // so the figure is continuous at each limit: 500M*0.08 = 40M, 40M + 1.5B*0.07 = 145M,
            // 145M + 8B*0.05 = 545M, 545M + 20B*0.04 = 1345M. For 3,000,000,000 the result is
            // 1B*0.05 + 145M = 195,000,000.
            if (moadyan <= 500000000) {
                tambr = moadyan * 0.08;
            } else if (moadyan > 500000000 && moadyan <= 2000000000) {
                tambr = (moadyan - 500000000) * 0.07 + 40000000;
            } else if (moadyan > 2000000000 && moadyan <= 10000000000d) {
                tambr = (moadyan - 2000000000) * 0.05 + 145000000;
            } else if (moadyan > 10000000000d && moadyan <= 30000000000d) {
                tambr = (moadyan - 10000000000d) * 0.04 + 545000000;
            } else {
                tambr = (moadyan - 30000000000d) * 0.03 + 1345000000;
            }
        } else {
            // Any other checked id, including the default, uses the amount unchanged.
            tambr = moadyan;
        }

        DecimalFormat formatter = (DecimalFormat)
                NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);

        // Every stamp line below is a fraction of this 5 percent share. 0.6 and 0.4 split it, 3/4
        // gives the added share, and 7/4 is the share plus that addition.
        double sahmsandoogh = tambr * 0.05;
        TextView result = (TextView) rootView.findViewById(R.id.result);
        String text = "";
        // In the default mode with 1,000,000 entered, the share is 50,000 and the seven lines read
        // 30,000, 20,000, 22,500, 15,000, 52,500, 35,000 and 87,500.
        if (type.getCheckedRadioButtonId() != R.id.baha && type.getCheckedRadioButtonId() != R.id.baha2) {

            String tambrbadvi = formatter.format((long) (sahmsandoogh * 0.6));
            String tambrtajdid = formatter.format((long) (sahmsandoogh * 0.4));
            String sahmkanoon1 = formatter.format((long) (sahmsandoogh * 3d / 4d * 0.6));
            String sahmsandogh1 = formatter.format((long) (sahmsandoogh * 3d / 4d * 0.4));
            String tambrsandogh1 = formatter.format((long) (sahmsandoogh * 7d / 4d * 0.6));
            String tambrsandoogh2 = formatter.format((long) (sahmsandoogh * 7d / 4d * 0.4));
            String s1 = formatter.format((long) (sahmsandoogh * 7d / 4d));
            text = "\n" +
                    "تمبر بدوی : " + tambrbadvi + " ریال" + "\n" +
                    "تمبر تجدید نظر : " + tambrtajdid + " ریال" + "\n" +
                    "سهم کانون و صندوق در مرحله بدوی : " + sahmkanoon1 + " ریال" + "\n" +
                    " سهم صندوق و کانون در مرحله تجدید نظر : " + sahmsandogh1 + " ریال" + "\n" +
                    "تمبر بدوی + سهم کانون و صندوق : " + tambrsandogh1 + " ریال" + "\n" +
                    "تمبر تجدید نظر + سهم صندوق و کانون : " + tambrsandoogh2 + " ریال" + "\n" +
                    "تمبر بدوی و تجدیدنظر + سهم صندوق و کانون : " + s1 + " ریال";

        } else {

            // This 2 percent is taken from the entered amount, not from the base figure, so it is
            // the same for baha and baha2.
            double haghalvakeleh = moadyan * 0.02;

            // For baha2 with 1,000,000,000 this first line shows 500M*0.07 + 40M = 75,000,000, and
            // the share used by the next lines is 3,750,000.
            String tambrval = formatter.format((long) (tambr));
            String tambrbadvi = formatter.format((long) (sahmsandoogh * 0.6));
            String tambrtajdid = formatter.format((long) (sahmsandoogh * 0.4));
            String sahmkanoon1 = formatter.format((long) (sahmsandoogh * 3d / 4d * 0.6));
            String sahmsandogh1 = formatter.format((long) (sahmsandoogh * 3d / 4d * 0.4));
            String tambrsandogh1 = formatter.format((long) (sahmsandoogh * 7d / 4d * 0.6));
            String tambrsandoogh2 = formatter.format((long) (sahmsandoogh * 7d / 4d * 0.4));
            String s1 = formatter.format((long) (sahmsandoogh * 7d / 4d));
            String cusval = formatter.format((long) (haghalvakeleh));
            // The last two lines repeat the 5 percent and 7/4 pattern on the 2 percent figure. For
            // 100,000,000 that gives 2,000,000, then 175,000 and 100,000.
            double sahmehsando = haghalvakeleh * 0.05;
            text = "حق الوکاله وکلا ( طبق تعرفه ) : " + tambrval + " ریال" + "\n" +
                    " تمبر بدوی : " + tambrbadvi + " ریال" + "\n" +
                    "تمبر تجدید نظر : " + tambrtajdid + " ریال" + "\n" +
                    " سهم کانون و صندوق در مرحله بدوی : " + sahmkanoon1 + " ریال" + "\n" +
                    "سهم صندوق و کانون در مرحله تجدید نظر : " + sahmsandogh1 + " ریال" + "\n" +
                    "تمبر بدوی + سهم کانون و صندوق : " + tambrsandogh1 + " ریال" + "\n" +
                    "تمبر تجدید نظر + سهم صندوق و کانون : " + tambrsandoogh2 + " ریال" + "\n" +
                    "تمبر بدوی و تجدیدنظر + سهم صندوق و کانون : " + s1 + " ریال" + "\n" +
                    "حق الوکاله اجرا ( بر اساس دو درصد محکوم\u064c به با رعایت حداکثر ) " + cusval + " ریال" + "\n" +
                    "تمبر اجرا + سهم صندوق و کانون : " + formatter.format(
                    (long) (7d * sahmehsando / 4d)) + " ریال" + "\n" +
                    "تمبر اجرا ( بدون سهم صندوق و کانون ) : " + formatter.format((long) (sahmehsando)) + " ریال";

        }

        result.setText(text);

    }


}
