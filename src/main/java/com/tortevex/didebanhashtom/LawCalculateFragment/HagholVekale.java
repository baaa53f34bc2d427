/*
 * Lets the user enter a claim amount, pick an education level, years of service and a location
 * flag, and shows a lawyer's fee with its derived shares. A TextWatcher on the amount field
 * regroups the digits with commas as they are typed. The calculate button strips the commas and
 * passes the plain number to Cal. Cal takes the tariff fee from HagholvekaleCalculate, raises it
 * by surcharges read from the other views, caps it by the amount's band, and writes the figures
 * into the result view.
 */
package com.tortevex.didebanhashtom.LawCalculateFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Component.CustomSeekBar;
import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class HagholVekale extends Fragment {
    private RadioGroup tahsil;
    private CustomSeekBar sanavat;
    private AppCompatCheckBox location;
    /**
     * Ceiling for the enforcement-stage fee, which is 2% of the amount; any amount above
     * 250,000,000 reaches it.
     */
    private static final int MaxCost = 5000000;
    private View v;
    /**
     * Kept in a field so the watcher can detach and reattach itself by reference.
     */
    private TextWatcher mtxtWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.hagholvekale, container, false);
        tahsil = v.findViewById(R.id.tahsil);
        sanavat = v.findViewById(R.id.sanavat);
        location = v.findViewById(R.id.location);
        final EditText cost = v.findViewById(R.id.cost);
        mtxtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    // Detached first because the setText and append below would otherwise call
                    // afterTextChanged again from inside itself.
                    cost.removeTextChangedListener(mtxtWatcher);

                    DecimalFormat format = (DecimalFormat)
                            NumberFormat.getNumberInstance(Locale.US);
                    format.setGroupingUsed(true);
                    format.setGroupingSize(3);
                    String value = editable.toString();
                    // An empty field is left as it is, which avoids parsing an empty string.
                    if (value.length() != 0) {
                        cost.setText("");
                        // Grouping commas are stripped before parsing, so "1,234,567" is read as
                        // 1234567 and shown again as "1,234,567". Digits of any length parse;
                        // anything else throws NumberFormatException here.
                        cost.append(format.format(new BigInteger(value.replace(",", ""))) + "");
                    }
                    // Reattached only after the new text is in place, so the next keystroke is
                    // formatted again.
                    cost.addTextChangedListener(mtxtWatcher);

            }
        };
        cost.addTextChangedListener(mtxtWatcher);
        Button btn = v.findViewById(R.id.calculate);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only after a successful calculation; an empty field just
                // shows the toast.
                if (cost.getText().length() > 0) {
                    Cal(cost.getText().toString().replace(",", ""));
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else
                    Toast.makeText(getActivity(), "مقدار بهای خواسته یا محکومٌ به را وارد کنید.", Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }

    /**
     * Receives the amount as a digit string without commas, because Double.valueOf would reject
     * grouped text.
     */
    private void Cal(String cost) {
        double Badvi;
        double Price = Double.valueOf(cost);
        double Rate = 0;
        HagholvekaleCalculate hagholvekaleCalculate = new HagholvekaleCalculate();
        Badvi = hagholvekaleCalculate.Calculate(Price);
        DecimalFormat format = (DecimalFormat)
                NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(true);
        format.setGroupingSize(3);
        // For example, 300,000,000 gives 6,000,000, which is above MaxCost, so 5,000,000 is shown
        // instead.
        double fa = 0.02 * Price;
        String res1;
        if (fa < MaxCost) {
             res1 = format.format((long) fa);
        } else  res1 = format.format(MaxCost);
        // If neither degree button is checked, the education surcharge stays 0.
        switch (tahsil.getCheckedRadioButtonId()) {
            case R.id.arshad:
                Rate = 0.05;
                break;
            case R.id.doctora:
                Rate = 0.1;
                break;
        }
        // Each seek bar step adds one percent, so 5 steps add 0.05.
        Rate += sanavat.GetProgress() * 0.01;
        if (location.isChecked())
            Rate += 0.1;
        // The base factor of 1 turns the surcharges into percentages on top of Badvi. For example,
        // arshad plus 5 steps plus location gives 1.2, so a Badvi of 10,000,000 becomes
        // 12,000,000.
        Rate += 1.0f;
        Rate *= Badvi;

        // fee before the band caps; the dismissal/annulment shares are based on it
        double uncappedRate = Rate;
        // The cap depends on the amount's band, not on the fee. The 12,000,000 fee for an amount
        // of 200,000,000 falls in band 2 and stays under 42,000,000.
        if (Price <= 100000000) {
            Log.d("Calculate", "band 1");
            if (Rate > 6000000) {
                Rate = 6000000;
            }
        } else if (Price <= 1000000000 && Price > 100000000) {
            Log.d("Calculate", "band 2");
            if (Rate > 42000000) {
                Rate = 42000000;
            }
        } else if (Price <= 5000000000l && Price > 1000000000) {
            Log.d("Calculate", "band 3");
            if (Rate > 162000000) {
                Rate = 162000000;
            }
        } else {
            Log.d("Calculate", "band 4");
            if (Rate > 200000000) {
                Rate = 200000000;
            }
        }

        TextView result = v.findViewById(R.id.result);
        // The stage shares are 60% and 40% of the capped fee, which would be 7,200,000 and
        // 4,800,000 in the example. The dismissal and annulment lines use uncappedRate instead.
        result.setText("حق الوکاله (طبق تعرفه) : " + format.format((long) Badvi) + " ریال" +
                "\nحق الوکاله (با درنظر گرفتن همه موارد) : " + format.format((long) Rate) + " ریال" +
                "\nسهم مرحله بدوی: " + format.format((long) Rate * .60) + " ریال" +
                "\nسهم مرحله تجدید نظر: " + format.format((long) Rate * .40) + " ریال" +
                "\nمرحله اجرا ( بر اساس دو درصد محکومٌ به با رعایت حداکثر ): " + res1 + " ریال"
                + "\n"
                + "برای قرار سقوط دعوی تجدیدنظر پس از پاسخ و دفاع از دعوی: " + format.format((long) (uncappedRate * .20)) + " ریال"
                + "\n" +
                "برای قرار سقوط دعوی تجدیدنظر قبل از پاسخ و دفاع از دعوی : " + format.format((long) (uncappedRate * .10)) + " ریال" +
                "\n" +
                "برای قرار ابطال دادخواست پس از پاسخ و دفاع از دعوی : " + format.format((long) (uncappedRate * .30)) + " ریال" +
                "\n" +
                "برای قرار ابطال دادخواست پیش از پاسخ و دفاع از دعوی: " + format.format((long) (uncappedRate * .15)) + " ریال");
    }
}
