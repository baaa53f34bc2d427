/*
 * Computes an amount together with a late-payment penalty between a due point (resid) and a
 * payment point (tadie), in a yearly or a monthly mode chosen with a RadioGroup. In yearly mode,
 * Cal scales the amount locally by the ratio of DataBaseHelper.SelectShakhes values. In monthly
 * mode, it sends the years, months and amount through JsonRequest and shows the result in the
 * listener's callback. The radio listener reconfigures the shared tadie and resid seek bars for
 * each mode, and a TextWatcher keeps commas in the amount field.
 */
package com.tortevex.didebanhashtom.LawCalculateFragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Component.CustomSeekBar;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Data.JsonRequest;
import com.tortevex.didebanhashtom.Model.Tadie;
import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TakhireTadie extends Fragment {

    private View rootView;
    /**
     * A field rather than a local because Cal reads the checked button again to pick its branch.
     */
    private RadioGroup type;

    private TextWatcher mtxtWatcher;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.takhiretadie, container, false);
        final CustomSeekBar tadie = (CustomSeekBar) rootView.findViewById(R.id.tadie);
        final CustomSeekBar resid = (CustomSeekBar) rootView.findViewById(R.id.resid);

        type = (RadioGroup) rootView.findViewById(R.id.type);
        // Checked before the change listener is attached, so this initial selection does not run
        // the listener; the seek bars keep their layout-defined setup until the user switches
        // modes.
        type.check(R.id.year);
        type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching to monthly shows the month rows m1 and m2 and gives both year bars
                // offset 1369 with max 30; switching back restores offset 1315 with max 84. Only
                // tadie is also moved to its maximum with beginvalue.
                if(i == R.id.month){
                    rootView.findViewById(R.id.m1).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.m2).setVisibility(View.VISIBLE);
                    tadie.setOffset(1369);
                    tadie.setMax(30);
                    tadie.beginvalue(30);
                    resid.setOffset(1369);
                    resid.setMax(30);
                }else{
                    rootView.findViewById(R.id.m1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.m2).setVisibility(View.GONE);
                    tadie.setOffset(1315);
                    tadie.setMax(84);
                    tadie.beginvalue(84);
                    resid.setOffset(1315);
                    resid.setMax(84);
                }
            }
        });

        final EditText cost = (EditText) rootView.findViewById(R.id.cost);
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
                // Detached while rewriting the text; otherwise setText and append would re-enter
                // afterTextChanged.
                cost.removeTextChangedListener(mtxtWatcher);
                DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
                formatter.setGroupingUsed(true);
                formatter.setGroupingSize(3);
                String s = editable.toString();
                if (s.length()!=0){
                    cost.setText("");
                    // Any non-digit left after removing commas throws NumberFormatException; any
                    // number of digits parses.
                    String v = formatter.format(new BigInteger(s.replace(",", "")));
                    // Appending after clearing the field places the cursor after the last digit.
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
                // The mode is read from the RadioGroup at click time, so the validation rule
                // follows whatever is checked then.
                if(type.getCheckedRadioButtonId() == R.id.year) {
                    if(tadie.GetProgress()>resid.GetProgress()) {
                        // The yearly branch passes -1 for both months; Cal's yearly branch does
                        // not use them.
                        if(cost.getText().length()!=0)
                            Cal(cost.getText().toString().replace(",",""),tadie.GetProgress(),resid.GetProgress(),-1,-1);
                        else
                            Toast.makeText(getActivity(),"مبلغ مورد نظر را وارد کنید.",Toast.LENGTH_SHORT).show();
                    }else
                        Toast.makeText(getActivity(),"سال تادیه باید بزرگ تر از سال سر رسید باشد.",Toast.LENGTH_SHORT).show();
                }else{
                    // The month bars are looked up on each click and are read only in monthly
                    // mode.
                    CustomSeekBar mounthtadie = (CustomSeekBar) rootView.findViewById(R.id.mounthtadie);
                    CustomSeekBar mounthresid = (CustomSeekBar) rootView.findViewById(R.id.mounthresid);
                    // Monthly input is accepted when the tadie year is later than resid.
                    if(tadie.GetProgress()>resid.GetProgress()) {
                        if(cost.getText().length()!=0) {
                            Cal(cost.getText().toString().replace(",", ""), tadie.GetProgress(), resid.GetProgress(), mounthtadie.GetProgress(), mounthresid.GetProgress());
                        }else
                            Toast.makeText(getActivity(),"مبلغ مورد نظر را وارد کنید.",Toast.LENGTH_SHORT).show();
                    }else if(tadie.GetProgress()==resid.GetProgress()&&mounthtadie.GetProgress()>mounthresid.GetProgress()) {
                        // A second accepted case is the same year with a later month, for example
                        // year progress 10 and 10 with months 5 and 3; equal months in the same
                        // year fall through to the error toast.
                        if(cost.getText().length()!=0) {
                            Cal(cost.getText().toString().replace(",", ""), tadie.GetProgress(), resid.GetProgress(), mounthtadie.GetProgress(), mounthresid.GetProgress());
                        }else
                            Toast.makeText(getActivity(),"مبلغ مورد نظر را وارد کنید.",Toast.LENGTH_SHORT).show();
                    }else
                        Toast.makeText(getActivity(),"سال تادیه باید بزرگ تر از سال سر رسید باشد.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    public void Cal(String total,int tadie,int LastPay,int mounthTadie,int mounthLastPay){
        // Branches on the radio state again, not on the -1 month arguments.
        if(type.getCheckedRadioButtonId() == R.id.year) {
            DataBaseHelper db = new DataBaseHelper(getActivity());
            double shaksh = 0;
            // total is already free of commas. For example, total 1000000 with index values 300
            // for tadie and 150 for LastPay gives 2,000,000 after the next line.
            shaksh = (Double.valueOf(total) * db.SelectShakhes(tadie));
            shaksh = shaksh / db.SelectShakhes(LastPay);
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formatter.setGroupingUsed(true);
            formatter.setGroupingSize(3);
            String outPut = formatter.format(Math.round(shaksh));
            TextView result = (TextView) rootView.findViewById(R.id.result);
            result.setText("مقدار اصل مبلغ بعلاوه جریمه دیرکرد : "+ outPut + " ریال");
        }else {
            // The monthly figure comes from the server, so it needs a connection. Without one, a
            // toast is shown and no request is made.
            if(networkCheker(getActivity())){
                JsonRequest jsonRequest = new JsonRequest(getActivity());
                // The result is shown in this callback, not by Cal itself. JsonArrayCallback is
                // left empty; only AdObjectCallback carries the result.
                jsonRequest.SetListener(new JsonRequest.JsonListener() {
                    @Override
                    public void JsonArrayCallback(boolean isOk) {
                    }

                    @Override
                    public void AdObjectCallback(boolean isOk, Object[] rows) {
                        // isOk false means the request failed, and the connection-error toast is
                        // shown instead of a result.
                        if(isOk) {
                            // Only the first row is used, cast to Tadie.
                            Tadie tadie1 = (Tadie) rows[0];
                            // A result of -1.0 is treated as "index for the payment month not yet
                            // available" and produces a toast instead of a number.
                            if (tadie1.getResult().doubleValue() != -1.0) {
                                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                formatter.setGroupingUsed(true);
                                formatter.setGroupingSize(3);
                                String output = formatter.format(tadie1.getResult());
                                TextView result = (TextView) rootView.findViewById(R.id.result);
                                result.setText("مقدار اصل مبلغ بعلاوه جریمه دیرکرد : " + output + " ریال\n \n");
                            } else
                                Toast.makeText(rootView.getContext(), "شاخص ماه تادیه هنوز از طرف بانک مرکزی اعلام نشده است.", Toast.LENGTH_SHORT).show();
                        }else
                            Toast.makeText(rootView.getContext(), "ارتباط با سرور برقرار نشد.", Toast.LENGTH_SHORT).show();
                    }
                });
                // The due point is sent as year1/month1 and the payment point as year2/month2,
                // followed by the comma-free total.
                jsonRequest.MakeJsonArrayRequest("http://www.service.example/webservice.php?op=fine&year1=" + LastPay + "&month1=" + mounthLastPay + "&year2=" + tadie + "&month2=" + mounthTadie + "&total=" + total);
            }else
                Toast.makeText(getActivity(), "اتصال به اینترنت برقرار نیست.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true if either the Wi-Fi or the mobile network reports connected or connecting.
     */
    public boolean networkCheker(Context context) {
        ConnectivityManager dManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo Wifi = dManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo MobileNet = dManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both flags start false, so a network type for which getNetworkInfo returns null counts
        // as unavailable.
        boolean Avil = false;
        boolean WifiAvil = false;
        if (MobileNet != null)
            Avil = MobileNet.isConnectedOrConnecting();
        if (Wifi != null)
            WifiAvil = Wifi.isConnectedOrConnecting();
        return Avil || WifiAvil;
    }
}
