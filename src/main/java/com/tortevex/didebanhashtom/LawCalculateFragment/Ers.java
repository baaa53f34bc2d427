/*
 * Splits an entered amount into fractional shares for the groups entered on a form of checkboxes
 * and counter seek bars, then writes a text summary into a TextView. onCreateView inflates the
 * layout, sets up the radio group, the collapsible panels and a TextWatcher that keeps the cost
 * field grouped with commas. It then binds the counters through IntialCountItem, and the calculate
 * button parses the cost and calls Cal. Cal picks a branch from CheckChild and the level checks,
 * turns fixed fractions into group totals and passes them to SetResultLevel1, SetResultLevel2 or
 * SetResultLevel3. Those methods divide each total by weighted head counts and format every row
 * with SetResultString, toFraction and GetPercentString. The state they share is the view fields
 * plus the checked ZojeState id, which sets the spouse share, its label and its per-head division.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Component.CustomSeekBar;
import com.tortevex.didebanhashtom.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Every view field is set in onCreateView before the method returns, so a calculate click, which
 * can only come after the view is shown, always finds them bound.
 */
public class Ers extends Fragment {

    /**
     * The inflated layout. Every findViewById goes through it, and the anonymous listeners read it
     * when they fire.
     */
    private View rootView;
    /**
     * The checked id of this group is read again on every calculation. zoj, zoje and the default
     * case each give a different spouse fraction, label and divisor.
     */
    private RadioGroup ZojeState;
    /**
     * Each seek bar is read only through GetProgress as a head count. zoje is bound to the
     * jozeCount bar, which is the divisor for the per-head zoje share.
     */
    private CustomSeekBar zoje, boys, girl, bradarAbaveyni, dayiOmi, khaleOmi, amoAbaveyni, ameAbaveyni, amoAbi, ameAbi, dayiAbaveyni, khaleAbaveyni, dayiAbi, KhaleAbi, amoOmi, ameOmi, khaharAbaveyni, baradarAbi, khaharAbiCount, baradarOmi, khaharOmi;
    /**
     * A checked box counts as one present person. An unchecked one adds nothing to any count or
     * total.
     */
    private AppCompatCheckBox pedar, madar, jadAbi, jadeAbi, jadOmi, jadeOmi;
    private TextView result;
    /**
     * Kept in a field so that afterTextChanged can detach and reattach this same instance while it
     * rewrites the text.
     */
    private TextWatcher mtxtWatcher;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        rootView = inflater.inflate(R.layout.ers, container, false);

        result = rootView.findViewById(R.id.result);

        ZojeState = rootView.findViewById(R.id.zojestate);
        // mojarad is checked before the listener is set, so the listener does not fire for this
        // first state. Until another button is picked, GetZojOrZojePercent falls to its default
        // and returns 0.
        ZojeState.check(R.id.mojarad);

        ZojeState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding jozeCount keeps its value, but that value is only read while zoje is
                // checked, so a hidden count never affects a result.
                if (checkedId == R.id.zoje)
                    rootView.findViewById(R.id.jozeCount).setVisibility(View.VISIBLE);
                else
                    rootView.findViewById(R.id.jozeCount).setVisibility(View.GONE);
            }
        });

        // Each of the three title rows toggles its own panel and swaps the arrow drawable: uparrow
        // while open, downarrow while closed.
        final TextView lvl1 = rootView.findViewById(R.id.lvl1Title);
        lvl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = rootView.findViewById(R.id.lvl1);
                // Only GONE counts as closed. A panel in any other state, INVISIBLE included,
                // takes the collapse branch.
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    lvl1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uparrow, 0, 0, 0);
                } else {
                    view.setVisibility(View.GONE);
                    lvl1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downarrow, 0, 0, 0);
                }
            }
        });

        // Same toggle as lvl1, for the lvl2 panel and title.
        final TextView lvl2 = rootView.findViewById(R.id.lvl2Title);
        lvl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = rootView.findViewById(R.id.lvl2);
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    lvl2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uparrow, 0, 0, 0);
                } else {
                    view.setVisibility(View.GONE);
                    lvl2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downarrow, 0, 0, 0);
                }
            }
        });

        // Same toggle as lvl1, for the lvl3 panel and title.
        final TextView lvl3 = rootView.findViewById(R.id.lvl3Title);
        lvl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = rootView.findViewById(R.id.lvl3);
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    lvl3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uparrow, 0, 0, 0);
                } else {
                    view.setVisibility(View.GONE);
                    lvl3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downarrow, 0, 0, 0);
                }
            }
        });

        // The amount field. Its text is kept in US grouping so that the calculate handler can
        // strip the commas and parse it.
        final EditText cost = rootView.findViewById(R.id.cost);

        // The watcher is assigned to the field in the same expression, so mtxtWatcher is set
        // before the first text change can call afterTextChanged.
        cost.addTextChangedListener(mtxtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText and append below would fire this watcher again. Detaching it first stops
                // the reformat from calling itself without end.
                cost.removeTextChangedListener(mtxtWatcher);
                // Locale.US fixes the separator to a comma and the digits to ASCII. The
                // replace(",", "") here and in the click handler depends on that.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                formatter.setGroupingUsed(true);
                formatter.setGroupingSize(3);

                String text = s.toString();
                // An empty field is left as it is. BigInteger cannot parse an empty string, so
                // reformatting it would throw.
                if (text.length() != 0) {
                    // Clearing and then appending leaves the cursor after the last digit of the
                    // regrouped text.
                    cost.setText("");
                    // Worked example: typing "1234567" shows "1,234,567". The text must hold only
                    // digits and commas, because the BigInteger parse fails on anything else.
                    cost.append("" + formatter.format(new BigInteger(text.replace(",", ""))));
                }
                // Reattached only after the rewrite, so the next keystroke is formatted again.
                cost.addTextChangedListener(mtxtWatcher);
            }
        });

        ((Button) rootView.findViewById(R.id.calculate)).setOnClickListener(new View.OnClickListener() {
            // Hides the keyboard, then runs the calculation on the parsed amount.
            @Override
            public void onClick(View view) {
                // getCurrentFocus can return null when no view has focus. The catch then logs the
                // exception, and the calculation below still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The commas added by the watcher are stripped before parsing, so "1,234,567"
                // becomes 1234567.0. An empty field is calculated as a balance of 0.0, and then
                // SetResultString leaves out every amount line.
                if (cost.getText().length() != 0) {
                    Cal(Double.valueOf(cost.getText().toString().replace(",", "")));
                } else
                    Cal(0.0);
            }
        });

        // Binds the counter and checkbox fields that Cal and its helpers read. It runs before the
        // view is returned, so no click can reach Cal with null fields.
        IntialCountItem();

        return rootView;
    }

    /**
     * Looks up every counter and checkbox once. Several ids differ from the field names: pedar is
     * bound to padar, girl to doughterCount and zoje to jozeCount.
     */
    private void IntialCountItem() {
        zoje = rootView.findViewById(R.id.jozeCount);
        boys = rootView.findViewById(R.id.BoysCount);
        girl = rootView.findViewById(R.id.doughterCount);
        bradarAbaveyni = rootView.findViewById(R.id.bradarAbaveyniCount);
        pedar = rootView.findViewById(R.id.padar);
        madar = rootView.findViewById(R.id.madar);
        dayiOmi = rootView.findViewById(R.id.dayiOmiCount);
        khaleOmi = rootView.findViewById(R.id.khaleOmiCount);
        amoAbaveyni = rootView.findViewById(R.id.amoAbaveyniCount);
        ameAbaveyni = rootView.findViewById(R.id.ameAbaveyniCount);
        amoAbi = rootView.findViewById(R.id.amoAbiCount);
        ameAbi = rootView.findViewById(R.id.ameAbiCount);
        dayiAbaveyni = rootView.findViewById(R.id.dayiAbaveyniCount);
        khaleAbaveyni = rootView.findViewById(R.id.khaleAbaveyniCount);
        dayiAbi = rootView.findViewById(R.id.dayiAbiCount);
        KhaleAbi = rootView.findViewById(R.id.KhaleAbiCount);
        amoOmi = rootView.findViewById(R.id.amoOmiCount);
        ameOmi = rootView.findViewById(R.id.ameOmiCount);
        jadAbi = rootView.findViewById(R.id.jadAbi);
        jadeAbi = rootView.findViewById(R.id.jadeAbi);
        jadOmi = rootView.findViewById(R.id.jadOmi);
        jadeOmi = rootView.findViewById(R.id.jadeOmi);
        khaharAbaveyni = rootView.findViewById(R.id.khaharAbaveyniCount);
        baradarAbi = rootView.findViewById(R.id.baradarAbiCount);
        khaharAbiCount = rootView.findViewById(R.id.khaharAbiCount);
        baradarOmi = rootView.findViewById(R.id.baradarOmiCount);
        khaharOmi = rootView.findViewById(R.id.khaharOmiCount);
    }

    /**
     * Computes each group total as a fraction of 1, and the SetResult methods multiply it by
     * Balance. Locals are reused with different meanings in each branch, so check the argument
     * order of each SetResult call before changing a value.
     */
    private void Cal(double Balance) {
        switch (CheckChild()) {
            // Only the group of the first true test is calculated: pedar or madar, then a level-2
            // person, then level-3 relatives.
            case 0://No Child
                double tempSum, tempPedarSahm, tempMadarSahm, PadarPercent = 0.0, MadarPercent = 0.0, allAkhvalAamshare, allAkhvalAamshareOmi;
                // The spouse fraction without children: 0.5 for zoj, 0.25 for zoje, 0 otherwise.
                tempSum = GetZojOrZojePercent(false);
                // When either parent box is checked, every sibling, grandparent and level-3 count
                // is ignored, except that CheckHojb may lower the madar fraction.
                if (pedar.isChecked() || madar.isChecked()) {
                    //alive father or alive mother(or both)

                    if (CheckHojb())//hojb caused by brother or sister
                        MadarPercent = 0.16666666666666666;
                    else
                        MadarPercent = 0.3333333333333333;
                    // The CheckHojb choice above only matters when madar is checked. Otherwise her
                    // fraction is forced to 0 and all of it falls to pedar.
                    if (!madar.isChecked())
                        MadarPercent = 0.0;

                    // pedar takes what is left after the spouse and madar. With zoj (0.5), madar
                    // and no hojb: madar 1/3, pedar 1 - 0.8333 = 0.1667. With zoje (0.25) and
                    // hojb: madar 1/6, pedar 0.5833.
                    if (pedar.isChecked()) {
                        tempPedarSahm = (1 - (tempSum + MadarPercent));
                        tempMadarSahm = MadarPercent;
                    } else {
                        // With madar alone, she takes all that is left after the spouse. For zoje
                        // that is 1 - 0.25 = 0.75.
                        tempPedarSahm = 0.0;
                        tempMadarSahm = (1 - tempSum);
                    }

                    // The boy and doughter arguments are 0, so SetResultLevel1 prints only the
                    // spouse and parent rows.
                    SetResultLevel1(tempSum, tempPedarSahm, tempMadarSahm, 0.0, 0.0, Balance);
                } else if (CheckLevel2()) {//no alive mother or father, alive grandparent or sibling
                    // tempPedarSahm is reused here as the remainder after the spouse. With zoj it
                    // is 0.5, with no spouse it is 1.
                    tempPedarSahm = (1 - GetZojOrZojePercent(false));

                    // MadarPercent goes to the allAbaveyni argument of SetResultLevel2 and
                    // PadarPercent to allAmiAkhvalOmi. With no Omi person, the whole remainder
                    // goes to the Abaveyni/Abi side.
                    if (CountOmiLevel2() == 0) {
                        MadarPercent = 1.0;
                        PadarPercent = 0.0;
                    } else if (CountAbaveyniLevel2() + CountAbiLevel2() == 0) {//only Omi heirs
                        MadarPercent = 0.0;
                        PadarPercent = 1.0;
                    } else if (CountOmiLevel2() == 1 && !jadOmi.isChecked() && !jadeOmi.isChecked()) {
                        MadarPercent = 0.8333333333333334;
                        PadarPercent = 0.16666666666666666;
                    } else {
                        // In every other mixed case the split is 2/3 to the Abaveyni/Abi side and
                        // 1/3 to the Omi side.
                        MadarPercent = 0.6666666666666666;
                        PadarPercent = 0.3333333333333333;
                    }

                    // Example: zoje (0.25), one bradarAbaveyni and one khaharOmi. The remainder
                    // 0.75 gives 0.625 to the Abaveyni side and 0.125 to the Omi side.
                    SetResultLevel2(GetZojOrZojePercent(false), tempPedarSahm * MadarPercent, tempPedarSahm * PadarPercent, Balance);
                } else {//no alive mother or father, grandparent or sibling

                    // The remainder after the spouse again. Each level-3 branch below scales its
                    // fractions by this value.
                    tempPedarSahm = (1 - GetZojOrZojePercent(false));

                    // Runs when any Abaveyni dayi, khale, amo or ame count is above zero. Abi
                    // relatives are then paid only in a group where no Abaveyni member is present.
                    if (HaveAbaveyniAkhvalAndAam()) {

                        //tempSum is zoj share

                        //no father no mother

                        if (OmiCountLeve3() != 0) {
                            // With exactly one Omi person, the two Omi totals are both set to 1/6,
                            // but only the group holding that person has members to print. So 1/6
                            // goes to the Omi side and 5/6 to the rest.
                            if (OmiCountLeve3() == 1) {
                                // No Abaveyni amo or ame here means an Abaveyni dayi or khale is
                                // present, since the branch test passed.
                                if (CountAamAbaveyni() == 0) {
                                    if (CountAamAbi() == 0) {//no ame or amo
                                        allAkhvalAamshare = 0.0;
                                        MadarPercent = 0.8333333333333334;
                                    } else {
                                        // Abi amo/ame and Abaveyni dayi/khale split the 5/6 in a
                                        // 2:1 ratio: 5/9 and 5/18.
                                        allAkhvalAamshare = 0.5555555555555556;
                                        MadarPercent = 0.2777777777777778;
                                    }
                                } else {//alive amo or ame Abaveyni
                                    // Abaveyni amo or ame are present. With no dayi or khale of
                                    // either kind, they take the full 5/6.
                                    if (CountAkhvalAbaveyni() == 0 && CountAkhvalAbi() == 0) {//no alive dayi or khale
                                        allAkhvalAamshare = 0.8333333333333334;
                                        MadarPercent = 0.0;
                                    } else {
                                        // Otherwise the 5/6 is split 2:1 between amo/ame and
                                        // dayi/khale: 5/9 and 5/18.
                                        allAkhvalAamshare = 0.5555555555555556;
                                        MadarPercent = 0.2777777777777778;
                                    }
                                }
                                // PadarPercent goes to the allAmoAmi argument and
                                // allAkhvalAamshareOmi to allkhalahOmi. Only the Omi group that
                                // has members prints its 1/6.
                                PadarPercent = 0.16666666666666666;
                                allAkhvalAamshareOmi = 0.16666666666666666;

                            } else {
                                //alive more than one Omi

                                if (CountAkhvalOmi() == 0) {
                                    //no alive dayi or alive khale
                                    allAkhvalAamshareOmi = 0.0;
                                    // With two or more Omi persons the Omi side totals 1/3. Here
                                    // there is no Omi dayi or khale, so Omi amo/ame take all of
                                    // it.
                                    PadarPercent = 0.3333333333333333;
                                } else {
                                    // Omi dayi/khale are present. With no Omi amo or ame, they
                                    // take the whole 1/3.
                                    if (CountAamOmi() == 0) {
                                        //no ame or amo
                                        allAkhvalAamshareOmi = 0.3333333333333333;
                                        PadarPercent = 0.0;
                                    } else {
                                        // Both Omi groups are present: 1/9 to dayi/khale and 2/9
                                        // to amo/ame, a 1:2 split of the 1/3.
                                        allAkhvalAamshareOmi = 0.1111111111111111;
                                        PadarPercent = 0.2222222222222222;
                                    }
                                }

                                // The other 2/3 goes to the non-Omi side. With no dayi or khale of
                                // either kind, it all goes to amo/ame, which the branch test
                                // guarantees are Abaveyni.
                                if (CountAkhvalAbaveyni() == 0) {
                                    if (CountAkhvalAbi() == 0) {
                                        allAkhvalAamshare = 0.6666666666666666;
                                        MadarPercent = 0.0;
                                    } else {
                                        // Only Abi dayi/khale are present beside the amo/ame: 4/9
                                        // and 2/9, a 2:1 split of the 2/3.
                                        allAkhvalAamshare = 0.4444444444444444;
                                        MadarPercent = 0.2222222222222222;
                                    }
                                } else {

                                    // Abaveyni dayi/khale are present. With no amo or ame of
                                    // either kind, they take the whole 2/3.
                                    if (CountAamAbaveyni() == 0 && CountAamAbi() == 0) {
                                        allAkhvalAamshare = 0.0;
                                        MadarPercent = 0.6666666666666666;
                                    } else {
                                        allAkhvalAamshare = 0.4444444444444444;
                                        MadarPercent = 0.2222222222222222;
                                    }
                                }

                            }
                        } else {
                            // With no Omi person the whole remainder stays on the non-Omi side.
                            if (CountAamAbaveyni() == 0) {

                                // No amo or ame of either kind means Abaveyni dayi/khale must be
                                // present, and they take everything.
                                if (CountAamAbi() == 0) {//no alive Ame or Amo
                                    allAkhvalAamshare = 0.0;
                                    MadarPercent = 1.0;

                                } else {

                                    // Abi amo/ame get 2/3 and Abaveyni dayi/khale 1/3.
                                    allAkhvalAamshare = 0.6666666666666666;
                                    MadarPercent = 0.3333333333333333;

                                }

                            } else {

                                // Abaveyni amo/ame with no dayi or khale of either kind take the
                                // whole remainder.
                                if (CountAkhvalAbaveyni() == 0 && CountAkhvalAbi() == 0) {//no alive dayi or khale
                                    allAkhvalAamshare = 1;
                                    MadarPercent = 0.0;
                                } else {

                                    // Both kinds are present, so the split is 2:1 in favour of
                                    // amo/ame.
                                    allAkhvalAamshare = 0.6666666666666666;
                                    MadarPercent = 0.3333333333333333;
                                }
                            }
                            // Both Omi totals are zeroed so that SetResultLevel3 prints no Omi
                            // rows.
                            PadarPercent = 0.0;
                            allAkhvalAamshareOmi = 0.0;
                        }
                        // The order is amo/ame total, dayi/khale total, Omi amo/ame, Omi
                        // dayi/khale. Example: zoj (0.5), one amoAbaveyni, one dayiAbaveyni, no
                        // Omi: 0.3333 to the amo and 0.1667 to the dayi.
                        SetResultLevel3(GetZojOrZojePercent(false), allAkhvalAamshare * tempPedarSahm, tempPedarSahm * MadarPercent, tempPedarSahm * PadarPercent, tempPedarSahm * allAkhvalAamshareOmi, Balance);
                    } else if (HaveAbiLevel3()) {//no mother no father no Abaveyni
                        // No Abaveyni level-3 relative exists, so only Abi and Omi relatives are
                        // present. In this branch PadarPercent is the Abi dayi/khale total and
                        // MadarPercent is the Omi amo/ame total, as the call at the end shows.
                        if (OmiCountLeve3() == 0) {
                            //no alive Omi
                            if (CountAamAbi() == 0) {//no alive amo or ame
                                allAkhvalAamshare = 0.0;
                                // Abi dayi/khale alone take the whole remainder.
                                PadarPercent = 1;
                            } else if (CountAkhvalAbi() == 0) {//no alive dayi or khale
                                // Abi amo/ame alone take the whole remainder.
                                allAkhvalAamshare = 1;
                                PadarPercent = 0.0;
                            } else {
                                // Both Abi groups are present: 2/3 to amo/ame and 1/3 to
                                // dayi/khale.
                                allAkhvalAamshare = 0.6666666666666666;
                                PadarPercent = 0.3333333333333333;
                            }
                            // No Omi person, so both Omi totals are zero and print nothing.
                            MadarPercent = 0.0;
                            allAkhvalAamshareOmi = 0.0;
                        } else if (OmiCountLeve3() == 1) {
                            //one alive Omi
                            // As in the Abaveyni table: the single Omi relative's group gets 1/6, and
                            // the 5/6 left goes to amo/ame and dayi/khale Abi, 2:1 when both exist.
                            if (CountAamAbi() == 0) {
                                // With no Abi amo or ame, Abi dayi/khale take all of the 5/6.
                                allAkhvalAamshare = 0.0;
                                PadarPercent = 0.8333333333333334;
                            } else if (CountAkhvalAbi() == 0) {
                                // With no Abi dayi or khale, Abi amo/ame take all of the 5/6.
                                allAkhvalAamshare = 0.8333333333333334;
                                PadarPercent = 0.0;
                            } else {
                                allAkhvalAamshare = 0.5555555555555556;
                                PadarPercent = 0.2777777777777778;
                            }
                            // Both Omi totals are 1/6, and only the group that holds the single
                            // Omi person prints a row.
                            MadarPercent = 0.16666666666666666;
                            allAkhvalAamshareOmi = 0.16666666666666666;
                        } else {
                            //alive more than one Omi
                            if (CountAkhvalOmi() == 0) {//no alive dayi or khale
                                // Two or more Omi persons share 1/3. Omi amo/ame take all of it
                                // when there is no Omi dayi or khale.
                                allAkhvalAamshareOmi = 0;
                                MadarPercent = 0.3333333333333333;
                            } else {
                                if (CountAamOmi() == 0) {//no alive amo or ame
                                    // Only Omi dayi/khale are present, so they take the whole 1/3.
                                    allAkhvalAamshareOmi = 0.3333333333333333;
                                    MadarPercent = 0.0;
                                } else {
                                    // Both Omi groups are present: 1/9 to dayi/khale and 2/9 to
                                    // amo/ame.
                                    allAkhvalAamshareOmi = 0.1111111111111111;
                                    MadarPercent = 0.2222222222222222;
                                }

                            }

                            // The remaining 2/3 goes to Abi amo/ame when there is no Abi dayi or
                            // khale.
                            if (CountAkhvalAbi() == 0) {//no alive dayi or khale
                                allAkhvalAamshare = 0.6666666666666666;
                                PadarPercent = 0.0;
                            } else {
                                if (CountAamAbi() == 0) {
                                    // Only Abi dayi/khale are present, so they take the whole 2/3.
                                    allAkhvalAamshare = 0.0;
                                    PadarPercent = 0.6666666666666666;
                                } else {
                                    // Both Abi groups are present: 4/9 to amo/ame and 2/9 to
                                    // dayi/khale.
                                    allAkhvalAamshare = 0.4444444444444444;
                                    PadarPercent = 0.2222222222222222;
                                }

                            }

                        }

                        // The argument order differs from the Abaveyni call above: PadarPercent
                        // fills the dayi/khale slot and MadarPercent the Omi amo/ame slot.
                        SetResultLevel3(GetZojOrZojePercent(false), allAkhvalAamshare * tempPedarSahm, PadarPercent * tempPedarSahm, MadarPercent * tempPedarSahm, allAkhvalAamshareOmi * tempPedarSahm, Balance);
                    } else {
                        // Reached when no level-3 relative exists outside the Omi side. If there
                        // are no Omi people and no spouse either, no SetResult method runs and the
                        // result text keeps its previous contents.
                        if (OmiCountLeve3() != 0) {
                            //only Omi relatives alive
                            if (CountAamOmi() == 0) {//no alive Ame or Amo
                                // MadarPercent goes to the Omi dayi/khale slot. With no Omi amo or
                                // ame, that group takes the whole remainder.
                                MadarPercent = 1.0;
                                PadarPercent = 0.0;
                            } else if (CountAkhvalOmi() == 0) {
                                // Omi amo/ame alone take the whole remainder, through the
                                // allAmoAmi slot.
                                MadarPercent = 0.0;
                                PadarPercent = 1.0;
                            } else {
                                // Both Omi groups are present: dayi/khale 1/3 and amo/ame 2/3.
                                MadarPercent = 0.3333333333333333;
                                PadarPercent = 0.6666666666666666;
                            }

                            // Zero totals for both non-Omi slots, so only the spouse and Omi rows
                            // print.
                            SetResultLevel3(GetZojOrZojePercent(false), 0.0, 0.0, tempPedarSahm * PadarPercent, tempPedarSahm * MadarPercent, Balance);

                        } else if (GetZojOrZojePercent(false) != 0) {
                            //only the spouse is alive
                            SetResultLevel1(1, 0, 0, 0, 0, Balance);
                        }
                    }
                }
                // The branches above never leave the switch early, so this break also ends case 0.
                break;
            // Taken whenever at least one boy is counted, whatever the girl count.
            case 1://boys
                // The spouse fraction with children: 0.25 for zoj, 0.125 for zoje, 0 otherwise.
                tempSum = GetZojOrZojePercent(true);
                // Boys count twice and girls once. With 2 boys and 1 girl, countChild is 5.
                int countChild = girl.GetProgress() + (boys.GetProgress() * 2);

                allAkhvalAamshareOmi = 0; // this variable is padar
                MadarPercent = 0;

                // Each checked parent takes a fixed 1/6. An unchecked parent takes 0.
                if (pedar.isChecked())
                    allAkhvalAamshareOmi = 0.16666666666666666;
                if (madar.isChecked())
                    MadarPercent = 0.16666666666666666;

                // PadarPercent is reused as the children's total. With zoje (0.125) and both
                // parents: 1 - 0.125 - 0.3333 = 0.5417.
                PadarPercent = 1 - tempSum - allAkhvalAamshareOmi - MadarPercent;//remained share of child

                // With no girls the doughter argument is 0, so SetResultLevel1 prints no girl row.
                if (girl.GetProgress() == 0)
                    allAkhvalAamshare = 0;// no girls
                else
                    allAkhvalAamshare = PadarPercent / countChild; // share of each girl

                // Each boy gets twice the per-girl share. With 0.5417 left, 2 boys and 1 girl: the
                // girl gets 0.1083 and each boy 0.2167.
                SetResultLevel1(tempSum, allAkhvalAamshareOmi, MadarPercent, PadarPercent / countChild * 2, allAkhvalAamshare, Balance);
                break;
            // Taken when there are no boys and at least one girl. The fixed fractions below always
            // add up with tempSum to 1.
            case 2://doughter
                // Only 0, 0.125 or 0.25 can come back here, so the exact == tests below match, and
                // the final else covers zoj (0.25).
                tempSum = GetZojOrZojePercent(true);

                // Two or more girls share the girls' total equally, dividing it by
                // girl.GetProgress().
                if (girl.GetProgress() > 1) {
                    if (pedar.isChecked() && madar.isChecked()) {
                        // Both CheckHojb branches pass the same fractions, so with both parents
                        // the result depends only on tempSum.
                        if (CheckHojb()) {
                            // Each parent gets 1/6, and the girls share 2/3, 0.5417 or 0.4167,
                            // which is 1 minus the spouse share and the parents' 1/3.
                            if (tempSum == 0)
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.6666666667 / girl.GetProgress(), Balance);
                            else if (tempSum == 0.125)
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.5416666666666666 / girl.GetProgress(), Balance);
                            else
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.4166666666666667 / girl.GetProgress(), Balance);
                        } else {
                            // Same fractions as the CheckHojb branch above. Example with tempSum 0
                            // and 4 girls: each girl gets 0.1667.
                            if (tempSum == 0)
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.6666666667 / girl.GetProgress(), Balance);
                            else if (tempSum == 0.125)
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.5416666666666666 / girl.GetProgress(), Balance);
                            else
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.4166666666666667 / girl.GetProgress(), Balance);
                        }
                    } else if (pedar.isChecked() && !madar.isChecked()) {
                        // Only pedar, with two or more girls. With no spouse the split is 0.2 and
                        // 0.8. With zoje it is 0.175 and 0.7 (1:4 of 0.875). With zoj it is 0.1667
                        // and 0.5833 of the 0.75 left.
                        if (tempSum == 0)
                            SetResultLevel1(tempSum, 0.2, 0, 0, 0.8 / girl.GetProgress(), Balance);
                        else if (tempSum == 0.125)
                            SetResultLevel1(tempSum, 0.175, 0, 0, 0.7 / girl.GetProgress(), Balance);
                        else
                            SetResultLevel1(tempSum, 0.16666666666666666, 0, 0, 0.5833333333333334 / girl.GetProgress(), Balance);
                    } else if (!pedar.isChecked() && madar.isChecked()) {
                        // The same values as the pedar-only case, given to madar instead.
                        if (tempSum == 0)
                            SetResultLevel1(tempSum, 0.0, 0.2, 0, 0.8 / girl.GetProgress(), Balance);
                        else if (tempSum == 0.125)
                            SetResultLevel1(tempSum, 0.0, 0.175, 0, 0.7 / girl.GetProgress(), Balance);
                        else
                            SetResultLevel1(tempSum, 0.0, 0.16666666666666666, 0, 0.5833333333333334 / girl.GetProgress(), Balance);
                    } else {
                        // No parents: the girls share what the spouse leaves. With zoj (0.25) and
                        // 3 girls, each gets 0.25.
                        SetResultLevel1(tempSum, 0, 0, 0, (1 - tempSum) / girl.GetProgress(), Balance);
                    }
                } else {
                    // Exactly one girl here, since CheckChild returned 2, so the division by
                    // girl.GetProgress() divides by 1.
                    if (pedar.isChecked() && madar.isChecked()) {

                        if (CheckHojb()) {//hojb or none
                            // With CheckHojb true, madar keeps 1/6 and pedar gets the rest of the
                            // parents' part. With no spouse: 0.2083 + 0.1667 + 0.625 = 1.
                            if (tempSum == 0)
                                SetResultLevel1(tempSum, 0.20833333333333334, 0.16666666666666666, 0, 0.625 / girl.GetProgress(), Balance);
                            else if (tempSum == 0.125)
                                SetResultLevel1(tempSum, 0.17708333333333334, 0.16666666666666666, 0, 0.53125 / girl.GetProgress(), Balance);
                            else
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.4166666666666667 / girl.GetProgress(), Balance);
                        } else {
                            // Without hojb, the parents and the girl split in a 1:1:3 ratio when
                            // there is no spouse (0.2, 0.2, 0.6). With zoje it is 0.175, 0.175,
                            // 0.525.
                            if (tempSum == 0)
                                SetResultLevel1(tempSum, 0.2, 0.2, 0, 0.6 / girl.GetProgress(), Balance);
                            else if (tempSum == 0.125)
                                SetResultLevel1(tempSum, 0.175, 0.175, 0, 0.525 / girl.GetProgress(), Balance);
                            else
                                SetResultLevel1(tempSum, 0.16666666666666666, 0.16666666666666666, 0, 0.4166666666666667 / girl.GetProgress(), Balance);
                        }
                    } else if (pedar.isChecked() && !madar.isChecked()) {
                        // pedar and one girl split in a 1:3 ratio when there is no spouse (0.25,
                        // 0.75) and with zoje (0.21875, 0.65625). With zoj it is 0.1875 and 0.5625
                        // of the 0.75 left.
                        if (tempSum == 0)
                            SetResultLevel1(tempSum, 0.25, 0, 0, 0.75 / girl.GetProgress(), Balance);
                        else if (tempSum == 0.125)
                            SetResultLevel1(tempSum, 0.21875, 0, 0, 0.65625 / girl.GetProgress(), Balance);
                        else
                            SetResultLevel1(tempSum, 0.1875, 0, 0, 0.5625 / girl.GetProgress(), Balance);
                    } else if (!pedar.isChecked() && madar.isChecked()) {
                        // The same values as the pedar-only case, given to madar instead.
                        if (tempSum == 0)
                            SetResultLevel1(tempSum, 0.0, 0.25, 0, 0.75 / girl.GetProgress(), Balance);
                        else if (tempSum == 0.125)
                            SetResultLevel1(tempSum, 0.0, 0.21875, 0, 0.65625 / girl.GetProgress(), Balance);
                        else
                            SetResultLevel1(tempSum, 0.0, 0.1875, 0, 0.5625 / girl.GetProgress(), Balance);
                    } else {
                        // No parents: the single girl takes all that the spouse leaves.
                        SetResultLevel1(tempSum, 0, 0, 0, (1 - tempSum) / girl.GetProgress(), Balance);
                    }

                }


                break;
        }
    }

    /**
     * Returns 0 for no children, 1 when any boy is counted and 2 for girls only. Cal uses this
     * value as its switch key.
     */
    private int CheckChild() {
        if (boys.GetProgress() == 0)
            if (girl.GetProgress() == 0)
                return 0;
            else
                return 2;
        return 1;
    }

    /**
     * The value is the whole spouse total. For zoje, GetZojePercent later divides it by the
     * jozeCount value. Any id other than zoj or zoje gives 0, and then the spouse row is not
     * printed.
     */
    private double GetZojOrZojePercent(boolean haveChild) {
        switch (ZojeState.getCheckedRadioButtonId()) {
            case R.id.zoj:
                if (haveChild)
                    return 0.25;
                else
                    return 0.5;
            case R.id.zoje:
                if (haveChild)
                    return 0.125;
                else
                    return 0.25;
            default:
                return 0;
        }
    }

    /**
     * True for two or more bradarAbaveyni, or for exactly one with two or more khaharAbaveyni. One
     * brother and one sister gives false. Only the Abaveyni counters are read.
     */
    private boolean CheckHojb() {
        return bradarAbaveyni.GetProgress() > 1 || (bradarAbaveyni.GetProgress() == 1 && khaharAbaveyni.GetProgress() > 1);
    }

    /**
     * True when any grandparent box is checked or any sibling counter is above zero. Cal tests
     * this only when neither parent is checked.
     */
    private boolean CheckLevel2() {
        return jadAbi.isChecked() || jadeAbi.isChecked() || jadOmi.isChecked() || jadeOmi.isChecked() ||
                khaharAbaveyni.GetProgress() > 0 || bradarAbaveyni.GetProgress() > 0 || baradarAbi.GetProgress() > 0 || khaharAbiCount.GetProgress() > 0 || baradarOmi.GetProgress() > 0 || khaharOmi.GetProgress() > 0;
    }

    /**
     * Decides which divisor SetResultLevel2 uses for the Abi grandparents: CountAbaveyniLevel2
     * when true, CountAbiLevel2 otherwise.
     */
    private boolean haveAbaveyniLevel2() {
        return bradarAbaveyni.GetProgress() + khaharAbaveyni.GetProgress() > 0;
    }

    /**
     * Selects the first level-3 branch in Cal. It is true when any of the four Abaveyni counters
     * is above zero.
     */
    private boolean HaveAbaveyniAkhvalAndAam() {
        return dayiAbaveyni.GetProgress() + khaleAbaveyni.GetProgress() + amoAbaveyni.GetProgress() + ameAbaveyni.GetProgress() > 0;
    }

    /**
     * Selects the second level-3 branch, checked only when no Abaveyni level-3 counter is set.
     */
    private boolean HaveAbiLevel3() {
        return dayiAbi.GetProgress() + KhaleAbi.GetProgress() + amoAbi.GetProgress() + ameAbi.GetProgress() > 0;
    }

    /**
     * Omi level-3 head count, each person weighted 1. Cal compares it with 0 and 1 to choose
     * between the 1/6 and 1/3 Omi tables.
     */
    private int OmiCountLeve3() {
        return amoOmi.GetProgress() + ameOmi.GetProgress() + dayiOmi.GetProgress() + khaleOmi.GetProgress();
    }

    /**
     * Abaveyni dayi and khale, each weighted 1, so they share their total equally.
     */
    private int CountAkhvalAbaveyni() {
        return dayiAbaveyni.GetProgress() + khaleAbaveyni.GetProgress();
    }

    /**
     * Abi dayi and khale, each weighted 1.
     */
    private int CountAkhvalAbi() {
        return dayiAbi.GetProgress() + KhaleAbi.GetProgress();
    }

    /**
     * amo counts twice and ame once. With 1 amo and 1 ame the count is 3, so the amo gets 2/3 of
     * the group total and the ame 1/3.
     */
    private int CountAamAbaveyni() {
        return (amoAbaveyni.GetProgress() * 2) + ameAbaveyni.GetProgress();
    }

    /**
     * The same 2:1 weighting for Abi amo and ame.
     */
    private int CountAamAbi() {
        return (amoAbi.GetProgress() * 2) + ameAbi.GetProgress();
    }

    /**
     * Omi dayi and khale, each weighted 1.
     */
    private int CountAkhvalOmi() {
        return dayiOmi.GetProgress() + khaleOmi.GetProgress();
    }

    /**
     * Omi amo and ame, each weighted 1, so unlike the Abaveyni and Abi groups they share equally.
     */
    private int CountAamOmi() {
        return amoOmi.GetProgress() + ameOmi.GetProgress();
    }

    //region Level1
    private void SetResultLevel1(double zoj, double father, double madar, double boy, double doughter, double cost) {
        // Rows are appended in a fixed order: spouse, father, madar, boy, daughter. A zero
        // argument adds no row.
        String tempString = "";
        // The base laws text. It is extended or replaced below when a spouse row is shown, and
        // always printed after the rows.
        String laws = "\u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 906 \u062a\u0627 915 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n";
        // The amounts are cast to long before formatting, so any fraction of a unit is dropped.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);


        // The spouse row is added only when there is a spouse share, which needs zoj or zoje to be
        // checked.
        if (zoj != 0) {
            // The alternate laws text applies only when zoje is the only heir. Her line then uses
            // Flag 1: the quarter shared by the wives.
            if (ZojeState.getCheckedRadioButtonId() == R.id.zoje && father == 0 && madar == 0 && boy == 0 && doughter == 0) {
                // This replaces the whole laws text rather than appending to it.
                laws = "\u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 906 \u062a\u0627 915 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n" +
                        "\u0648 \u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 940 \u062a\u0627 949 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n \u0632\u0646 \u062a\u0646\u0647\u0627 \u0648\u0627\u0631\u062b \u06cc\u06a9 \u0686\u0647\u0627\u0631\u0645 \u0627\u0632 \u0627\u0645\u0648\u0627\u0644 \u0634\u0648\u0647\u0631 \u062e\u0648\u062f \u0645\u06cc \u06af\u0631\u062f\u062f. \u0645\u0627\u0628\u0642\u06cc \u0627\u06cc\u0646 \u0627\u0645\u0648\u0627\u0644 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0645\u0627\u0644 \u0628\u062f\u0648\u0646 \u0648\u0627\u0631\u062b \u0637\u0628\u0642 \u0645\u0627\u062f\u0647 \u06cc \u06f8\u06f6\u06f6 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u062d\u06a9\u0648\u0645\u062a \u0645\u06cc \u0628\u0627\u0634\u062f.";
                // Example: zoj = 1 with Flag 1 and one wife gives 1/4. With Balance 1,000,000 the
                // amount shown is 250,000.
                tempString += SetResultString(GetZojeYaZojeText(), GetPercentString(GetZojePercent(zoj, 1) * 100), toFraction(GetZojePercent(zoj, 1), 1000), formatter.format((long) (GetZojePercent(zoj, 1) * cost)));
            } else {
                // Appends a second reference line to the base text for every spouse case except
                // the lone zoje case above.
                laws += "\u0648 \u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 940 \u062a\u0627 949 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n";
                // Flag 0 divides by the jozeCount value, so the row shows one wife's part. With
                // zoje 0.125, 2 wives and Balance 1,000,000, the row shows 0.0625 and 62,500.
                tempString += SetResultString(GetZojeYaZojeText(), GetPercentString(GetZojePercent(zoj, 0) * 100), toFraction(GetZojePercent(zoj, 0), 1000), formatter.format((long) (GetZojePercent(zoj, 0) * cost)));
            }
        }
        // father is already the final fraction, so the amount is just father * cost, truncated.
        if (father != 0)
            tempString += SetResultString("\u0633\u0647\u0645 \u067e\u062f\u0631 : ", GetPercentString(father * 100), toFraction(father, 1000), formatter.format((long) (father * cost)));
        // Same as the father row, for madar.
        if (madar != 0)
            tempString += SetResultString("\u0633\u0647\u0645 \u0645\u0627\u062f\u0631 : ", GetPercentString(madar * 100), toFraction(madar, 1000), formatter.format((long) (madar * cost)));
        // boy is the per-boy fraction. The label changes when more than one boy is counted, but
        // the value shown is still one boy's share.
        if (boy != 0)
            if (boys.GetProgress() == 1)
                tempString += SetResultString("\u0633\u0647\u0645 \u067e\u0633\u0631 : ", GetPercentString(boy * 100), toFraction(boy, 1000), formatter.format((long) (boy * cost)));
            else
                tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u067e\u0633\u0631 : ", GetPercentString(boy * 100), toFraction(boy, 1000), formatter.format((long) (boy * cost)));
        // doughter is the per-girl fraction, labelled by the girl count in the same way as the boy
        // row.
        if (doughter != 0)
            if (girl.GetProgress() == 1)
                tempString += SetResultString("\u0633\u0647\u0645 \u062f\u062e\u062a\u0631 : ", GetPercentString(doughter * 100), toFraction(doughter, 1000), formatter.format((long) (doughter * cost)));
            else
                tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062f\u062e\u062a\u0631 : ", GetPercentString(doughter * 100), toFraction(doughter, 1000), formatter.format((long) (doughter * cost)));


        // The rows come first, then a blank line, then the laws text.
        result.setText(tempString + "\n" + laws);
    }
    //endregion

    //region level3
    private void SetResultLevel3(double zoj, double allAamAbaveyni, double allkhalahAbaveyni, double allAmoAmi, final double allkhalahOmi, double balance) {
        String tempString = "";
        // The base laws text. It is replaced below when a spouse row is shown.
        String laws = "\u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 928 \u062a\u0627 939 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n";
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);
        // Here the spouse fraction is searched with denominators up to 100 only. That is still
        // enough for 1/2, 1/4 or 1/8 per wife.
        if (zoj != 0) {
            laws = "\u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 928 \u062a\u0627 939 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n" +
                    "\u0648 \u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 940 \u062a\u0627 949 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n";
            // Flag 0 gives the per-wife share when zoje is checked, and the zoj total as it is
            // otherwise.
            tempString += SetResultString(GetZojeYaZojeText(), GetPercentString(GetZojePercent(zoj, 0) * 100), toFraction(GetZojePercent(zoj, 0), 100), formatter.format((long) (GetZojePercent(zoj, 0) * balance)));
        }
        // This total holds whichever amo/ame group Cal chose. Abaveyni members print first, and
        // Abi members print only when no Abaveyni amo or ame is counted.
        if (allAamAbaveyni != 0) {
            // The expression is read left to right as (total / count) * 2, giving each amo a
            // double weight. With a total of 0.5, 1 amo and 1 ame (count 3): amo 0.3333, ame
            // 0.1667.
            if (amoAbaveyni.GetProgress() > 0)
                if (amoAbaveyni.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u0639\u0645\u0648 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbaveyni() * 2), toFraction(allAamAbaveyni / CountAamAbaveyni() * 2, 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbaveyni() * 2)));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0639\u0645\u0648 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbaveyni() * 2), toFraction(allAamAbaveyni / CountAamAbaveyni() * 2, 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbaveyni() * 2)));

            // Each ame takes a single unit: total / CountAamAbaveyni().
            if (ameAbaveyni.GetProgress() > 0)
                if (ameAbaveyni.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u0639\u0645\u0647 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbaveyni()), toFraction(allAamAbaveyni / CountAamAbaveyni(), 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbaveyni())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0639\u0645\u0647 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbaveyni()), toFraction(allAamAbaveyni / CountAamAbaveyni(), 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbaveyni())));

            // Abi amo/ame are paid from the same total only when no Abaveyni amo or ame exists,
            // the same rule Cal follows when it builds the total.
            if (CountAamAbaveyni() == 0) {

                // Each Abi amo takes two units of CountAamAbi, the same weighting as the Abaveyni
                // amo rows.
                if (amoAbi.GetProgress() > 0)
                    if (amoAbi.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u0639\u0645\u0648 \u0627\u0628\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbi() * 2), toFraction(allAamAbaveyni / CountAamAbi() * 2, 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbi() * 2)));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0639\u0645\u0648 \u0627\u0628\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbi() * 2), toFraction(allAamAbaveyni / CountAamAbi() * 2, 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbi() * 2)));

                // Each Abi ame takes one unit of CountAamAbi.
                if (ameAbi.GetProgress() > 0)
                    if (ameAbi.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u0639\u0645\u0647 \u0627\u0628\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbi()), toFraction(allAamAbaveyni / CountAamAbi(), 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbi())));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0639\u0645\u0647 \u0627\u0628\u06cc : ", GetPercentString(allAamAbaveyni * 100 / CountAamAbi()), toFraction(allAamAbaveyni / CountAamAbi(), 1000), formatter.format((long) (balance * allAamAbaveyni / CountAamAbi())));
            }
        }

        // dayi and khale have equal weight, so every member gets total / count. With 0.1667 for 1
        // dayi and 1 khale, each gets 0.0833.
        if (allkhalahAbaveyni != 0) {
            if (dayiAbaveyni.GetProgress() > 0)
                if (dayiAbaveyni.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u062f\u0627\u06cc\u06cc \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbaveyni()), toFraction(allkhalahAbaveyni / CountAkhvalAbaveyni(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbaveyni())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062f\u0627\u06cc\u06cc \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbaveyni()), toFraction(allkhalahAbaveyni / CountAkhvalAbaveyni(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbaveyni())));

            // The same equal share as the Abaveyni dayi row.
            if (khaleAbaveyni.GetProgress() > 0)
                if (khaleAbaveyni.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u062e\u0627\u0644\u0647 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbaveyni()), toFraction(allkhalahAbaveyni / CountAkhvalAbaveyni(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbaveyni())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062e\u0627\u0644\u0647 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbaveyni()), toFraction(allkhalahAbaveyni / CountAkhvalAbaveyni(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbaveyni())));

            // Abi dayi/khale rows print only when no Abaveyni dayi or khale is counted, so the
            // same total is never shown for both.
            if (CountAkhvalAbaveyni() == 0) {

                // Each Abi dayi gets total / CountAkhvalAbi().
                if (dayiAbi.GetProgress() > 0)
                    if (dayiAbi.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u062f\u0627\u06cc\u06cc \u0627\u0628\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbi()), toFraction(allkhalahAbaveyni / CountAkhvalAbi(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbi())));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062f\u0627\u06cc\u06cc \u0627\u0628\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbi()), toFraction(allkhalahAbaveyni / CountAkhvalAbi(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbi())));

                // Each Abi khale gets the same share as an Abi dayi.
                if (KhaleAbi.GetProgress() > 0)
                    if (KhaleAbi.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u062e\u0627\u0644\u0647 \u0627\u0628\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbi()), toFraction(allkhalahAbaveyni / CountAkhvalAbi(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbi())));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062e\u0627\u0644\u0647 \u0627\u0628\u06cc : ", GetPercentString(allkhalahAbaveyni * 100 / CountAkhvalAbi()), toFraction(allkhalahAbaveyni / CountAkhvalAbi(), 1000), formatter.format((long) (balance * allkhalahAbaveyni / CountAkhvalAbi())));

            }
        }

        // Omi amo and ame are split equally by CountAamOmi. With 0.3333 for 2 amo and 1 ame, each
        // gets 0.1111.
        if (allAmoAmi != 0) {

            if (amoOmi.GetProgress() > 0)
                if (amoOmi.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u0639\u0645\u0648 \u0627\u0645\u06cc : ", GetPercentString(allAmoAmi * 100 / CountAamOmi()), toFraction(allAmoAmi / CountAamOmi(), 1000), formatter.format((long) (balance * allAmoAmi / CountAamOmi())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0639\u0645\u0648 \u0627\u0645\u06cc : ", GetPercentString(allAmoAmi * 100 / CountAamOmi()), toFraction(allAmoAmi / CountAamOmi(), 1000), formatter.format((long) (balance * allAmoAmi / CountAamOmi())));
            // The same per-head share as the Omi amo rows.
            if (ameOmi.GetProgress() > 0)
                if (ameOmi.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u0639\u0645\u0647 \u0627\u0645\u06cc : ", GetPercentString(allAmoAmi * 100 / CountAamOmi()), toFraction(allAmoAmi / CountAamOmi(), 1000), formatter.format((long) (balance * allAmoAmi / CountAamOmi())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0639\u0645\u0647 \u0627\u0645\u06cc : ", GetPercentString(allAmoAmi * 100 / CountAamOmi()), toFraction(allAmoAmi / CountAamOmi(), 1000), formatter.format((long) (balance * allAmoAmi / CountAamOmi())));
        }
        // Omi dayi and khale are split equally by CountAkhvalOmi.
        if (allkhalahOmi != 0) {
            if (dayiOmi.GetProgress() > 0)
                if (dayiOmi.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u062f\u0627\u06cc\u06cc \u0627\u0645\u06cc : ", GetPercentString(allkhalahOmi * 100 / CountAkhvalOmi()), toFraction(allkhalahOmi / CountAkhvalOmi(), 1000), formatter.format((long) (balance * allkhalahOmi / CountAkhvalOmi())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062f\u0627\u06cc\u06cc \u0627\u0645\u06cc : ", GetPercentString(allkhalahOmi * 100 / CountAkhvalOmi()), toFraction(allkhalahOmi / CountAkhvalOmi(), 1000), formatter.format((long) (balance * allkhalahOmi / CountAkhvalOmi())));
            // 100 * total / count gives the same percentage as the dayi row's total * 100 / count.
            if (khaleOmi.GetProgress() > 0)
                if (khaleOmi.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u062e\u0627\u0644\u0647 \u0627\u0645\u06cc : ", GetPercentString(100 * allkhalahOmi / CountAkhvalOmi()), toFraction(allkhalahOmi / CountAkhvalOmi(), 1000), formatter.format((long) (balance * allkhalahOmi / CountAkhvalOmi())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062e\u0627\u0644\u0647 \u0627\u0645\u06cc : ", GetPercentString(100 * allkhalahOmi / CountAkhvalOmi()), toFraction(allkhalahOmi / CountAkhvalOmi(), 1000), formatter.format((long) (balance * allkhalahOmi / CountAkhvalOmi())));
        }
        // The rows come first, then a blank line, then the laws text.
        result.setText(tempString + "\n" + laws);
    }
    //endregion

    private int CountOmiLevel2() {
        // Every Omi sibling and every checked Omi grandparent counts once. SetResultLevel2 divides
        // the Omi total by this count.
        int toReturn = baradarOmi.GetProgress() + khaharOmi.GetProgress();

        if (jadOmi.isChecked())
            toReturn++;
        if (jadeOmi.isChecked())
            toReturn++;

        return toReturn;

    }

    /**
     * Males count 2 and females 1, and the Abi grandparents are added as jadAbi 2 and jadeAbi 1.
     * With 1 bradarAbaveyni, 1 khaharAbaveyni and jadAbi: 2 + 1 + 2 = 5.
     */
    private int CountAbaveyniLevel2() {
        int toReturn = bradarAbaveyni.GetProgress() * 2 + khaharAbaveyni.GetProgress();

        if (jadAbi.isChecked())
            toReturn += 2;
        if (jadeAbi.isChecked())
            toReturn++;

        return toReturn;
    }

    /**
     * The same weighting for Abi siblings, again with the Abi grandparents added. With no Abi
     * siblings, only the checked grandparents are counted.
     */
    private int CountAbiLevel2() {
        int toReturn = baradarAbi.GetProgress() * 2 + khaharAbiCount.GetProgress();

        if (jadAbi.isChecked())
            toReturn += 2;
        if (jadeAbi.isChecked())
            toReturn++;

        return toReturn;
    }

    //region Level2
    private void SetResultLevel2(double zoj, double allAbaveyni, double allAmiAkhvalOmi, double Balance) {


        // allAbaveyni is the total for the Abaveyni or Abi side, and allAmiAkhvalOmi the Omi
        // total, both already scaled by Cal.
        String tempString = "";
        // The base laws text. It is replaced below when a spouse row is shown.
        String laws = "\u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 916 \u062a\u0627 927 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n";
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);


        // The spouse row is built the same way as in the other two SetResult methods.
        if (zoj != 0) {
            laws = "\u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 916 \u062a\u0627 927 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n" +
                    "\u0648 \u0628\u0647 \u0627\u0633\u062a\u0646\u0627\u062f \u0645\u0648\u0627\u062f 940 \u062a\u0627 949 \u0642\u0627\u0646\u0648\u0646 \u0645\u062f\u0646\u06cc \n";
            tempString += SetResultString(GetZojeYaZojeText(), GetPercentString(GetZojePercent(zoj, 0) * 100), toFraction(GetZojePercent(zoj, 0), 1000), formatter.format((long) (GetZojePercent(zoj, 0) * Balance)));
        }
        // The non-Omi side is shown through one of two sets of rows. Which one depends on whether
        // any Abaveyni sibling is counted.
        if (allAbaveyni != 0) {
            // With an Abaveyni sibling present, the Abi grandparents share with them, and Abi
            // siblings get no row. With jadAbi, 1 khaharAbaveyni and a total of 0.5 (count 3):
            // jadAbi 0.3333, khahar 0.1667.
            if (haveAbaveyniLevel2()) {
                if (jadAbi.isChecked())
                    tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbaveyniLevel2() * 2), toFraction(allAbaveyni / CountAbaveyniLevel2() * 2, 1000), formatter.format((long) (Balance * allAbaveyni / CountAbaveyniLevel2() * 2)));
                if (jadeAbi.isChecked())
                    tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f\u0647 \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbaveyniLevel2()), toFraction(allAbaveyni / CountAbaveyniLevel2(), 1000), formatter.format((long) (Balance * allAbaveyni / CountAbaveyniLevel2())));

                // The Omi grandparent rows are printed here while the non-Omi total is nonzero.
                // The later block skips them in that case, so they appear only once.
                if (allAmiAkhvalOmi != 0) {
                    if (jadOmi.isChecked())
                        tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
                    if (jadeOmi.isChecked())
                        tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f\u0647 \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
                }

                // Each Abaveyni brother takes two units of CountAbaveyniLevel2.
                if (bradarAbaveyni.GetProgress() > 0)
                    if (bradarAbaveyni.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u0628\u0631\u0627\u062f\u0631 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbaveyniLevel2() * 2), toFraction(allAbaveyni / CountAbaveyniLevel2() * 2, 1000), formatter.format((long) (Balance * allAbaveyni / CountAbaveyniLevel2() * 2)));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0628\u0631\u0627\u062f\u0631 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbaveyniLevel2() * 2), toFraction(allAbaveyni / CountAbaveyniLevel2() * 2, 1000), formatter.format((long) (Balance * allAbaveyni / CountAbaveyniLevel2() * 2)));
                // Each Abaveyni sister takes one unit of CountAbaveyniLevel2.
                if (khaharAbaveyni.GetProgress() > 0)
                    if (khaharAbaveyni.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u062e\u0648\u0627\u0647\u0631 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbaveyniLevel2()), toFraction(allAbaveyni / CountAbaveyniLevel2(), 1000), formatter.format((long) (Balance * allAbaveyni / CountAbaveyniLevel2())));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062e\u0648\u0627\u0647\u0631 \u0627\u0628\u0648\u06cc\u0646\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbaveyniLevel2()), toFraction(allAbaveyni / CountAbaveyniLevel2(), 1000), formatter.format((long) (Balance * allAbaveyni / CountAbaveyniLevel2())));
            } else {
                // With no Abaveyni sibling, the Abi grandparents share with the Abi siblings,
                // dividing by CountAbiLevel2.
                if (jadAbi.isChecked())
                    tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbiLevel2() * 2), toFraction(allAbaveyni / CountAbiLevel2() * 2, 1000), formatter.format((long) (Balance * allAbaveyni / CountAbiLevel2() * 2)));
                if (jadeAbi.isChecked())
                    tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f\u0647 \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbiLevel2()), toFraction(allAbaveyni / CountAbiLevel2(), 1000), formatter.format((long) (Balance * allAbaveyni / CountAbiLevel2())));

                // Same Omi grandparent rows as in the Abaveyni branch, for the case with no
                // Abaveyni sibling.
                if (allAmiAkhvalOmi != 0) {
                    if (jadOmi.isChecked())
                        tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
                    if (jadeOmi.isChecked())
                        tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f\u0647 \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
                }

                // Each Abi brother takes two units of CountAbiLevel2.
                if (baradarAbi.GetProgress() > 0)
                    if (baradarAbi.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u0628\u0631\u0627\u062f\u0631 \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbiLevel2() * 2), toFraction(allAbaveyni / CountAbiLevel2() * 2, 1000), formatter.format((long) (Balance * allAbaveyni / CountAbiLevel2() * 2)));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0628\u0631\u0627\u062f\u0631 \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbiLevel2() * 2), toFraction(allAbaveyni / CountAbiLevel2() * 2, 1000), formatter.format((long) (Balance * allAbaveyni / CountAbiLevel2() * 2)));
                // Each Abi sister takes one unit of CountAbiLevel2.
                if (khaharAbiCount.GetProgress() > 0)
                    if (khaharAbiCount.GetProgress() == 1)
                        tempString += SetResultString("\u0633\u0647\u0645 \u062e\u0648\u0627\u0647\u0631 \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbiLevel2()), toFraction(allAbaveyni / CountAbiLevel2(), 1000), formatter.format((long) (Balance * allAbaveyni / CountAbiLevel2())));
                    else
                        tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062e\u0648\u0627\u0647\u0631 \u0627\u0628\u06cc : ", GetPercentString(allAbaveyni * 100 / CountAbiLevel2()), toFraction(allAbaveyni / CountAbiLevel2(), 1000), formatter.format((long) (Balance * allAbaveyni / CountAbiLevel2())));
            }

        }

        // Omi siblings share the Omi total equally, with CountOmiLevel2 as the divisor. With no
        // Abaveyni/Abi side the Omi grandparents are printed here too.
        if (allAmiAkhvalOmi != 0) {
            if (allAbaveyni == 0 && jadOmi.isChecked())
                tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
            if (allAbaveyni == 0 && jadeOmi.isChecked())
                tempString += SetResultString("\u0633\u0647\u0645 \u062c\u062f\u0647 \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));

            // Every Omi person has weight 1, so brothers and sisters get equal shares. With an Omi
            // total of 0.1667, jadOmi and 1 baradarOmi get 0.0833 each.
            if (baradarOmi.GetProgress() > 0)
                if (baradarOmi.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u0628\u0631\u0627\u062f\u0631 \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u0628\u0631\u0627\u062f\u0631 \u0627\u0645\u06cc : ", GetPercentString(allAmiAkhvalOmi * 100 / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));

            if (khaharOmi.GetProgress() > 0)
                if (khaharOmi.GetProgress() == 1)
                    tempString += SetResultString("\u0633\u0647\u0645 \u062e\u0648\u0627\u0647\u0631 \u0627\u0645\u06cc : ", GetPercentString(100 * allAmiAkhvalOmi / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
                else
                    tempString += SetResultString("\u0633\u0647\u0645 \u0647\u0631 \u062e\u0648\u0627\u0647\u0631 \u0627\u0645\u06cc : ", GetPercentString(100 * allAmiAkhvalOmi / CountOmiLevel2()), toFraction(allAmiAkhvalOmi / CountOmiLevel2(), 1000), formatter.format((long) (Balance * allAmiAkhvalOmi / CountOmiLevel2())));
        }

        // The rows come first, then a blank line, then the laws text.
        result.setText(tempString + "\n" + laws);
    }

    //endregion
    public static String toFraction(double number, int maxDenominator) {
        StringBuilder f = new StringBuilder();
        // The sign is written once, and the rest of the method works on the absolute value.
        if (number < 0) { // minus sign? then add it
            f.append('-');
            number = -number;
        }
        // The cast truncates toward zero, so 1.75 gives a whole part of 1 and a fractional part of
        // 0.75.
        long whole = (long) number; // extract integral part
        if (whole != 0) // add integral part
            f.append(whole);
        double fract = number - whole; // extract fractional part
        // The starting error is that of numerator 0 over 1. A denominator is chosen only if it
        // beats simply dropping the fractional part.
        double minError = Math.abs(fract); // init abs. error

        int minErrorDenominator = 1;

        // The search runs maxDenominator - 1 times, about a thousand for most callers here.
        for (int d = 2; d <= maxDenominator; d++) {
            double n = Math.round(fract * d); // closest numerator for this denominator
            double error = Math.abs(fract - n / d); // absolute error
            if (error < minError) {
                minErrorDenominator = d;
                minError = error; // new best numerator&denominator
            }
        }

        // The denominator stays 1 when no candidate beat the starting error, as for an exact whole
        // number like 1.0. Then only the whole part is returned.
        if (minErrorDenominator > 1) // if fractional part != 0
        {
            f.append(' '); // sep. whole from fract.
            // The numerator is recomputed by rounding fract * d with the chosen denominator.
            f.append(Math.round(fract * minErrorDenominator)); // calculate numerator
            f.append('/');
            f.append(minErrorDenominator);
        }
        return f.toString();
    }
    /**
     * Builds one row: label, then fraction and percent, then the amount line. When the formatted
     * amount is "0", because the balance was 0 or the share is under one unit, the amount line is
     * left out.
     */
    private String SetResultString(String shareToShow, String percent, String fraction, String costToShow) {
        if (!costToShow.equals("0"))
            return "\n" + shareToShow + "\n" + fraction + " = %" + percent + "\n\u0631\u06cc\u0627\u0644" + costToShow;
        else
            return "\n" + shareToShow + "\n" + fraction + " = %" + percent;
    }
    /**
     * zoj always gets one label. zoje gets a singular label for a count of 1 and a per-head label
     * otherwise. Any other checked id gives no label.
     */
    private String GetZojeYaZojeText() {
        switch (ZojeState.getCheckedRadioButtonId()) {
            case R.id.zoj:
                return "\u0633\u0647\u0645 \u0632\u0648\u062c : ";
            case R.id.zoje:
                if (zoje.GetProgress() == 1)
                    return "\u0633\u0647\u0645 \u0632\u0648\u062c\u0647 : ";
                else
                    return "\u0633\u0647\u0645 \u0647\u0631 \u0632\u0648\u062c\u0647 : ";
            default:
                return "";
        }
    }

    /**
     * Only zoje is divided. Flag 1 divides by 4 times the jozeCount value; Flag 0 divides by the
     * jozeCount value. The zoj share is returned as it is.
     */
    private double GetZojePercent(double zojePesare, int Flag) {
        // Only zoje is divided. If the jozeCount value is 0, temp is 0, and dividing a double by 0
        // gives Infinity rather than throwing.
        if (ZojeState.getCheckedRadioButtonId() == R.id.zoje) {

            int temp;
            // Flag 1 divides by four times the count: a value of 1 with one wife gives 0.25. Flag
            // 0 divides by the count: 0.25 with two wives gives 0.125.
            if (Flag == 1)
                temp = 4 * zoje.GetProgress();
            else
                temp = zoje.GetProgress();
            return zojePesare / temp;
        }
        return zojePesare;
    }

    /**
     * Rounds to one decimal with a dot separator, so 33.3333 becomes "33.3".
     */
    private String GetPercentString(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
