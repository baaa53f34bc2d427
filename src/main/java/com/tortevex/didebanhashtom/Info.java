/*
 * Shows the help screen from activity_info and sets up its toolbar; the back button and the home
 * menu item both close the activity.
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

public class Info extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Typeface iransansFont = Typeface.createFromAsset(getAssets(), "IRANSans.ttf");

        // The toolbar view holds the back button and title that InitialViewActionBar sets up.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        InitialViewActionBar(toolbar);

    }

    /**
     * Hides the toolbar's favorite and search buttons, makes back call finish() and titles the
     * page with the help label.
     */
    private void InitialViewActionBar(View view) {
        ImageButton favorite = (ImageButton) view.findViewById(R.id.action_favorite);
        ImageButton search = (ImageButton) view.findViewById(R.id.action_search);
        favorite.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        ImageButton back = (ImageButton) view.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView pageName = (TextView) view.findViewById(R.id.Action_PageName);
        pageName.setText("راهنما");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // android.R.id.home is the action bar's home/up item; any other item goes to the default
        // handler.
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
