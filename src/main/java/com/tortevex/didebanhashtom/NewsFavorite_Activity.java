/*
 * Lists the news items saved as favorites in the local database and opens a tapped one in
 * NewsDetail_Activity. The list is rebuilt when the activity is created and again when the detail
 * screen returns, so a favorite removed there disappears from the list. The shared news layout is
 * reused with its type spinner hidden and pull-to-refresh turned off.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.ListAdapter_News;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.News;

import java.util.ArrayList;

public class NewsFavorite_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity);
        InitialView();
        FillNewsFavoriteList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the detail screen, whatever its codes, triggers a full reload from the
        // favorites table.
        FillNewsFavoriteList();
    }


    public void InitialView() {
        ((Spinner) findViewById(R.id.news_type_spinner)).setVisibility(View.GONE);
        ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    private void InitialViewActionBar(View v) {
        v.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        v.findViewById(R.id.action_search).setVisibility(View.GONE);
        ((ImageButton) v.findViewById(R.id.Action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) v.findViewById(R.id.Action_PageName)).setText("علاقه مندی ها");
    }

    /**
     * Builds a new adapter from the favorites table on each call. An empty table shows a toast
     * above an empty list.
     */
    public void FillNewsFavoriteList() {
        DataBaseHelper data = new DataBaseHelper(this);
        final ListView newsList = (ListView) findViewById(R.id.news_list);
        ArrayList<News> list = data.SelectNewsFavoriteItem();
        if (list.size() == 0) {
            Toast.makeText(this, "هیچ موردی یافت نشد.", Toast.LENGTH_SHORT).show();
        }
        ListAdapter_News adapter_news = new ListAdapter_News(this, list);
        newsList.setAdapter(adapter_news);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // state false makes the detail screen read from the favorites table. The adapter's
                // row id is passed as the news id.
                Intent IN = new Intent(NewsFavorite_Activity.this, NewsDetail_Activity.class);
                IN.putExtra("state", false);
                IN.putExtra("News_ID", (int) id);
                startActivityForResult(IN, 110);
            }
        });
    }


}
