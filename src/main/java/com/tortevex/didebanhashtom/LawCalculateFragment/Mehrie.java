/*
 * Converts an entered amount between two points chosen on the tadie and aghd seek bars by scaling
 * it with values that DataBaseHelper.SelectShakhes returns for each. A TextWatcher keeps thousands
 * separators in the amount field while the user types. The calculate button checks that tadie is
 * above aghd and that the amount is not empty, then calls Cal. Cal strips the commas, computes
 * amount × SelectShakhes(tadie) / SelectShakhes(aghd), rounds it and writes a sentence into the
 * result view.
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
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Component.CustomSeekBar;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Mehrie extends Fragment {

    /**
     * Kept after inflation so that Cal, which runs later from the click listener, can find the
     * result TextView.
     */
    private View rootView;

    private EditText cost;

    /**
     * Held in a field so that afterTextChanged can detach and reattach this same listener object.
     */
    private TextWatcher mtxtWatcher;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mehrie, container, false);
        final CustomSeekBar tadie = (CustomSeekBar) rootView.findViewById(R.id.tadie);
        final CustomSeekBar aghd = (CustomSeekBar) rootView.findViewById(R.id.aghd);

        cost= (EditText) rootView.findViewById(R.id.cost);
        // Reformats the amount with thousands separators while typing.
        mtxtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Setting the text from inside the watcher would fire afterTextChanged again, so
                // the listener is removed until the rewrite is done.
                cost.removeTextChangedListener(mtxtWatcher);
                DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
                formatter.setGroupingUsed(true);
                formatter.setGroupingSize(3);
                String s = editable.toString();
                if (s.length()!=0){
                    // Clearing and then appending, rather than calling setText(v), leaves the
                    // cursor at the end of the reformatted number.
                    cost.setText("");
                    // Commas are stripped before parsing, so "1234567" and "1,234,567" both become
                    // 1,234,567; a non-digit throws here, while any number of digits parses.
                    String v = formatter.format(new BigInteger(s.replace(",", "")));
                    cost.append(v+"");
                }
                cost.addTextChangedListener(mtxtWatcher);
            }
        };
        cost.addTextChangedListener(mtxtWatcher);

        Button calculate = (Button) rootView.findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tadie value must be strictly greater than aghd; if they are equal, a toast
                // is shown and nothing is computed.
                if(tadie.GetProgress()>aghd.GetProgress()) {
                    if(cost.getText().length()!=0) {
                            // Hides the soft keyboard so the result text is not covered; this
                            // relies on the activity having a focused view at click time.
                            InputMethodManager inputManager = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        Cal(tadie.GetProgress(),aghd.GetProgress());
                    }else
                        Toast.makeText(getActivity(),"مبلغ مهریه را وارد کنید.",Toast.LENGTH_SHORT).show();
                }else
                    Toast.makeText(getActivity(),"سال تادیه باید از سال عقد بزرگ تر باشد.",Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }

    private void Cal(int tadie,int aghd){
        DataBaseHelper db = new DataBaseHelper(getActivity());
        double shaksh= 0;
        // The field holds grouped digits, so commas are removed before parsing; for example,
        // "1,000,000" with index values 200 for tadie and 50 for aghd gives 200,000,000 here and
        // 4,000,000 after the division below.
        shaksh = (Double.valueOf(cost.getText().toString().replace(",","")) * db.SelectShakhes(tadie));
        shaksh = shaksh / db.SelectShakhes(aghd);
        DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);
        // Math.round yields a long, so the output has no decimals; for example, 4000000.4 is shown
        // as "4,000,000".
        String output = formatter.format(Math.round(shaksh));
        TextView result = (TextView) rootView.findViewById(R.id.result);
        result.setText("ارزش مهریه در سال "+ aghd +" معادل "+output+" ریال در سال "+tadie+" است");
    }

}
