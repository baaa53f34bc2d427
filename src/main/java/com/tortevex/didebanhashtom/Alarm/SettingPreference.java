/*
 * Builds the font-size choices at run time: one radio button per entry of SIZES, each drawn at its
 * own size, with the stored size checked. A click writes that size at once and resizes the sample
 * text, so there is no separate save step. The toolbar's back button just finishes the screen.
 */
package com.tortevex.didebanhashtom.Alarm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortevex.didebanhashtom.R;

/**
 * Font size setting (drawer code 7): the picked size goes as the int "font_size" into the
 * app-named preferences file, which the lists read with a default of 16.
 */
public class SettingPreference extends AppCompatActivity {

    /**
     * The sizes offered, in sp, as setTextSize takes them. A stored size that is not in this list
     * leaves every button unchecked.
     */
    private static final int[] SIZES = {12, 14, 16, 18, 20, 24};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));

        final SharedPreferences prefs = getSharedPreferences("com.tortevex.didebanhashtom", MODE_PRIVATE);
        final TextView sample = (TextView) findViewById(R.id.font_sample);
        RadioGroup group = (RadioGroup) findViewById(R.id.font_sizes);
        // 16 is the same default the readers use, so when nothing is stored yet the 16 button is
        // the one checked.
        int current = prefs.getInt("font_size", 16);
        sample.setTextSize(current);
        for (final int size : SIZES) {
            RadioButton button = new RadioButton(this);
            button.setText(size + "");
            button.setTextSize(size);
            // The button is added to the group before it is checked, so the RadioGroup knows of it
            // and unchecks the others when a new one is picked.
            group.addView(button);
            button.setChecked(size == current);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apply() changes the in-memory preferences at once and writes to disk in the
                    // background, so the click does not block and a read straight after already
                    // sees the new size.
                    prefs.edit().putInt("font_size", size).apply();
                    sample.setTextSize(size);
                }
            });
        }
    }

    /**
     * The shared toolbar layout has favourite and search buttons that this screen does not use, so
     * they are hidden.
     */
    private void InitialViewActionBar(View v) {
        v.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        v.findViewById(R.id.action_search).setVisibility(View.GONE);
        ((ImageButton) v.findViewById(R.id.Action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) v.findViewById(R.id.Action_PageName)).setText("تغییر سایز فونت");
    }
}
