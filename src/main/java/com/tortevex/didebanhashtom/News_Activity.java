/*
 * onCreate reads the starting list from the "state" extra, wires up the spinner, the
 * pull-to-refresh and the row click, and then calls LoadNews once. LoadNews fetches the list's URL
 * on OkHttp's background thread, parses the body with Gson and moves to the UI thread, where a
 * good reply is saved through DataBaseHelper.InsertNews before ShowNews reads the table back.
 * ShowNews ignores a reply whose list is no longer selected, so the state field alone decides what
 * the screen shows.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_News;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.News;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galnodex.volley.utils.Const;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The news lists: "state" 0 special, 1 latest, 2 most viewed. Each list is fetched from the news
 * webservice, stored in News with its state and shown from there, so the last fetched rows stay
 * readable offline. The spinner switches list and a pull reloads it.
 */
public class News_Activity extends AppCompatActivity {

    /**
     * Indexed by state, so the order must match the spinner rows 0, 1 and 2 built in onCreate.
     */
    private static final String[] URLS = {Const.URL_JSON_Special_News, Const.URL_JSON_Last_News,
            Const.URL_JSON_MostView_News};

    private int state;
    private DataBaseHelper data;
    private SwipeRefreshLayout refresh;
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity);
        // The default of 1 selects the latest-news list when the caller gives no "state".
        state = getIntent().getIntExtra("state", 1);
        data = new DataBaseHelper(this);
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));

        List<DrawerItem> types = new ArrayList<>();
        types.add(new DrawerItem("اخبار ویژه", 0));
        types.add(new DrawerItem("آخرین اخبار", 1));
        types.add(new DrawerItem("پربازدیدترین اخبار", 2));
        Spinner spinner = (Spinner) findViewById(R.id.news_type_spinner);
        spinner.setAdapter(new DDAdapter(this, types, false, R.color.bg_Color_spinner1));
        spinner.setSelection(state, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's row id is used as the list number and as the URLS index, so
                // DDAdapter must report the ids 0, 1 and 2. Reselecting the current list, or an
                // initial report of the preset row, does not refetch.
                if (id != state) {
                    state = (int) id;
                    LoadNews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadNews();
            }
        });

        ((ListView) findViewById(R.id.news_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent IN = new Intent(News_Activity.this, NewsDetail_Activity.class);
                // true makes the detail screen read from the News table.
                IN.putExtra("state", true);
                // The ListView row id becomes News_ID, so this relies on ListAdapter_News
                // returning the news id from getItemId.
                IN.putExtra("News_ID", (int) id);
                startActivity(IN);
            }
        });
        LoadNews();
    }

    private void InitialViewActionBar(View v) {
        // The shared toolbar's search button is hidden on this screen.
        v.findViewById(R.id.action_search).setVisibility(View.GONE);
        v.findViewById(R.id.action_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(News_Activity.this, NewsFavorite_Activity.class));
            }
        });
        ((ImageButton) v.findViewById(R.id.Action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) v.findViewById(R.id.Action_PageName)).setText("اخبار حقوقی");
    }

    /** Fetches the current list; a failed fetch keeps the stored rows and says so. */
    private void LoadNews() {
        // Captured so the reply is stored under, and checked against, the list it was requested
        // for, even if the spinner changes before it arrives.
        final int loading = state;
        // Only ShowNews clears this, so the spinner keeps turning while a left list's reply is
        // handled, until the current list's own reply arrives.
        refresh.setRefreshing(true);
        // enqueue runs the request on OkHttp's worker threads, and both callbacks arrive off the
        // UI thread, which is why each one posts through runOnUiThread.
        client.newCall(new Request.Builder().url(URLS[loading]).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                News[] parsed = null;
                try {
                    if (response.isSuccessful()) {
                        // A non-2xx status leaves parsed null, so it is treated the same as a
                        // failed request.
                        parsed = new Gson().fromJson(response.body().string(), News[].class);
                    }
                } catch (JsonParseException e) {
                    // Malformed JSON is logged and leaves parsed null, which again falls to the
                    // toast branch.
                    Log.e("News_Activity", "bad reply", e);
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or not.
                    response.close();
                }
                final News[] rows = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rows != null) {
                            // The rows are stored with the list number they were fetched for, and
                            // the screen then shows the table, not this array.
                            data.InsertNews(Arrays.asList(rows), loading);
                        } else {
                            Toast.makeText(News_Activity.this, "ارتباط با سرور برقرار نشد.", Toast.LENGTH_SHORT).show();
                        }
                        // Runs for good and bad replies alike, so rows stored by an earlier fetch
                        // stay visible offline.
                        ShowNews(loading);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(News_Activity.this, "ارتباط با سرور برقرار نشد.", Toast.LENGTH_SHORT).show();
                        ShowNews(loading);
                    }
                });
            }
        });
    }

    private void ShowNews(int shown) {
        // a reply for a list the user has left is stored but not shown
        if (shown != state || isFinishing()) {
            // Example: start on list 1 and switch to 2. List 1's reply is still saved, but shown
            // != state returns here, and the spinner keeps turning until list 2's reply comes.
            // isFinishing stops a late reply from touching a closing screen.
            return;
        }
        // Each call builds a fresh adapter from SelectNewsList(state) rather than updating the old
        // one.
        refresh.setRefreshing(false);
        ((ListView) findViewById(R.id.news_list)).setAdapter(new ListAdapter_News(this, data.SelectNewsList(state)));
    }
}
