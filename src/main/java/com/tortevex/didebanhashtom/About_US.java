/*
 * Shows a fixed description screen: the layout's justified text view gets its text, wider line
 * spacing and a font read from the assets folder. The shared toolbar layout is then trimmed down
 * to a back button and a page title.
 */
package com.tortevex.didebanhashtom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Component.JustifiedTextView;

public class About_US extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        JustifiedTextView aboutus_desc = (JustifiedTextView) findViewById(R.id.AppDesc);
        aboutus_desc.setText(R.string.about_khabaronline);
        aboutus_desc.setLineSpacing(6);
        // The typeface is built from the asset file each time the screen is created, so the file
        // name must match an asset that ships with the app.
        aboutus_desc.setTypeFace(Typeface.createFromAsset(getAssets(), "IRANSans.ttf"));

        Toolbar toolbar = findViewById(R.id.toolbar);

        InitialViewActionBar(toolbar);

    }

    /**
     * The ids are looked up inside the toolbar view passed in, not in the whole activity. Hiding
     * favourite and search leaves back as the only action.
     */
    private void InitialViewActionBar(View v) {

        ImageButton fav = v.findViewById(R.id.action_favorite);
        ImageButton search = v.findViewById(R.id.action_search);
        fav.setVisibility(View.GONE);
        search.setVisibility(View.GONE);

        ImageButton back = v.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes only this activity, so control returns to whatever started it.
                About_US.this.finish();
            }
        });

        TextView pageName = v.findViewById(R.id.Action_PageName);
        pageName.setText("درباره ما");

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // This is the id of the action bar's up button. Any other item falls through to the
            // default handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
