/*
 * Shows advisory opinions picked through two linked spinners: level 1 lists top headers from the
 * database, and choosing one fills level 2 with that header's children plus an "all" entry.
 * Choosing a level 2 entry loads its items into a RecyclerView, shown 15 at a time, with more
 * appended three seconds after the user scrolls to the end. allItems holds the full result, and
 * items holds the slice the adapter shows. isLoading keeps one append pending at a time. The level
 * 1 position in lvl1 is handed to the search screen, and isBack decides whether a back press
 * reopens level 2 or closes the screen.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_Opinion;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Opinion extends AppCompatActivity {

    /**
     * True from the moment an append is scheduled until it runs, so scroll events in the meantime
     * don't queue a second one.
     */
    private boolean isLoading = false;
    /**
     * Cleared by any scroll and set again once a back press has reopened the level 2 dropdown;
     * while true, back closes the activity.
     */
    private boolean isBack = true;
    private RecyclerView detail;
    private FloatingActionButton scrollUpButton;
    private AppBarLayout appbar;
    private ListAdapter_Opinion adapter;
    private DataBaseHelper data;
    /**
     * The rows handed to the adapter, always a prefix of allItems; appends and note edits change
     * this same list.
     */
    private ArrayList<AraVahdatItem> items;
    /**
     * Full query result for the current level 2 choice; items grows toward its length.
     */
    private AraVahdatItem[] allItems;
    private Spinner level1Spinner;
    private Spinner level2Spinner;
    /**
     * Level 1 spinner position, where 0 is the placeholder row; stays -1 until the first selection
     * event.
     */
    private int lvl1 = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);
        data = new DataBaseHelper(this);
        // Created here because Fill_Listview only appends to it and onActivityResult indexes it.
        items = new ArrayList<>();
        InitialView();
        // GetDataLevel1 runs here after a one second delay on the UI thread unless
        // onAttachedToWindow has already built the level 1 spinner.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (level1Spinner.getAdapter() == null) GetDataLevel1();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GetDataLevel1();
    }

    /**
     * The scroll-up button starts hidden and is only shown by the list's scroll listener.
     */
    public void InitialView(){

        level1Spinner = (Spinner)findViewById(R.id.level1_law);
        level2Spinner = (Spinner)findViewById(R.id.level2_law);
        scrollUpButton = (FloatingActionButton) findViewById(R.id.up);
        scrollUpButton.setVisibility(View.GONE);
        appbar = (AppBarLayout) findViewById(R.id.main_appbar);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.smoothScrollToPosition(0);
                appbar.setExpanded(true);
            }
        });
        // The click listener above reads detail only when clicked, so assigning it after
        // registration still works.
        detail = (RecyclerView)findViewById(R.id.law_detail1);

        InitialViewActionBar((Toolbar)findViewById(R.id.toolbar));
    }

    private void InitialViewActionBar(View view){
        ImageButton favButton = (ImageButton)view.findViewById(R.id.action_favorite);

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Opinion.this,FavoriteActivity.class);
                // State 3 is the same value PreSearch sends for its opinion row.
                intent.putExtra("state", 3);
                startActivity(intent);
            }
        });

        ImageButton searchButton = (ImageButton)view.findViewById(R.id.action_search);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Opinion.this,SearchActivity.class);
                intent.putExtra("state", 3);
                // Passes -1 when no level 1 choice has been made yet.
                intent.putExtra("lvl1",lvl1);
                intent.putExtra("keyword","");
                startActivity(intent);
            }
        });

        ImageButton backButton = (ImageButton)view.findViewById(R.id.Action_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView pageName = (TextView)view.findViewById(R.id.Action_PageName);
        pageName.setText("نظرات مشورتی");
    }

    /**
     * Can run more than once (from onAttachedToWindow and the delayed fallback); each run builds a
     * fresh adapter and listener. Headers with parent 0 form the level 1 list, after a placeholder
     * with id -1.
     */
    private void GetDataLevel1(){

        List<DrawerItem> level1Items = new ArrayList<>();
        Header[]headers = data.SelectOpinionHeader(0);

        level1Items.add(new DrawerItem("انتخاب کنید",-1));

        for (Header d : headers) {
            level1Items.add(new DrawerItem(d.getTitle(),d.getId()));
        }

        DDAdapter adapter1 = new DDAdapter(this,level1Items,false, R.color.bg_Color_spinner1);
        level1Spinner.setAdapter(adapter1);

        // perform setOnItemSelectedListener on the spinner
        level1Spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        // v can be null here, so the background tint is applied only when a row
                        // view exists.
                        if (v != null) v.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                        lvl1 = position;
                        // The placeholder row was added with -1; choosing it records lvl1 = 0 but
                        // leaves level 2 as it was.
                        if(id!=-1){
                            level2Spinner.setVisibility(View.VISIBLE);
                            GetDataLevel2((int) id);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // A saved index under "one2opi" is a header index, so 1 is added to skip the placeholder; for
        // example a stored 2 selects position 3.
        int one2 = red("one2opi");
        if(one2!=-1)
            level1Spinner.setSelection(one2+1);
    }

    /**
     * Level 2 starts with a placeholder (-1) and an "all opinions" entry (-2), then the children
     * of parentId. performClick opens the dropdown at once so the user picks straight away.
     */
    private void GetDataLevel2(final int parentId){

        final List<DrawerItem> level2Items = new ArrayList<>();
        Header[] headers = data.SelectOpinionHeader(parentId);

        level2Items.add(new DrawerItem("انتخاب کنید",-1));
        level2Items.add(new DrawerItem("همه نظریات",-2));

        for (Header d : headers) {
            level2Items.add(new DrawerItem(d.getTitle(),d.getId()));
        }

        DDAdapter adapter2 = new DDAdapter(this,level2Items,false, R.color.bg_Color_spinner2);

        level2Spinner.setAdapter(adapter2);
        level2Spinner.performClick();

        // perform setOnItemSelectedListener on the spinner
        level2Spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            // Unlike level 1 there is no null check; a failure here is caught and
                            // logged so the selection still loads.
                            v.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner2));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Both real ids and -2 pass; Fill_Listview tells them apart.
                        if(id!=-1){
                            // Emptying the shared list makes the new choice replace the old rows
                            // instead of adding to them.
                            items.clear();
                            Fill_Listview((int) id,parentId);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * A new layout manager is set on each call; the scroll listener below captures it to measure
     * positions.
     */
    public void Fill_Listview(int id,int parent){
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);

        // -2 is the "all" entry, which loads every item under the level 1 parent instead of one
        // child header.
        if(id!=-2)
            allItems = data.SelectOpinionItem(id);
        else
            allItems = data.SelectOpinionLevel1Item(parent);

        // First page caps at 15 rows: 40 results show 15, 7 results show all 7.
        items.addAll(Arrays.asList(allItems).subList(0,allItems.length<=15?allItems.length:15));

        // The adapter wraps the shared items list, so later appends only need
        // notifyDataSetChanged.
        adapter = new ListAdapter_Opinion(this,items,"");
        detail.setAdapter(adapter);

        // The listener of the previous list is removed before this list's listener is added.
        detail.clearOnScrollListeners();
        detail.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                isBack=false;
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // The button appears once the first visible row is past position 1 and hides at 0
                // or 1; -1 (nothing laid out) leaves it unchanged.
                if(layoutManager.findFirstVisibleItemPosition() > 1 )
                    scrollUpButton.setVisibility(View.VISIBLE);
                else if(layoutManager.findFirstVisibleItemPosition() != -1 )
                    scrollUpButton.setVisibility(View.GONE);

                // Fires when the last visible row is the last loaded row, the list is not empty
                // and no append is pending.
                if (!isLoading && totalItemCount <= (lastVisibleItem + 1) && totalItemCount != 0) {
                    isLoading = true;
                    // Everything is already shown, so the spinner is hidden and the flag released
                    // without scheduling.
                    if(items.size()==allItems.length) {
                        findViewById(R.id.progressBar1).setVisibility(View.GONE);
                        isLoading=false;
                        return;
                    }
                    findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
                    // The Handler is made on the UI thread, so the append runs there after 3000
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("haint", "Load More 2");
                            // Here we add some more elements to the list
                            findViewById(R.id.progressBar1).setVisibility(View.GONE);
                            if (items.size() != 0) {
                                int start = items.size();
                                // Next page is at most 15 rows: with 40 results, 15 shown gives
                                // end 30, then 30 shown gives end 40.
                                int end = start+(allItems.length-items.size()<=15?allItems.length-items.size():15);
                                Log.d("search","check end: "+end);
                                items.addAll(Arrays.asList(allItems).subList(start,end));
                                adapter.notifyDataSetChanged();
                            }
                            isLoading = false;
                        }
                    }, 3000);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is used as the position of the edited item, and the returned "note" extra is
        // written back to that row. With no result intent, or a row no longer listed (after a
        // turn), nothing changes; the note screen has saved the note.
        if (data == null || requestCode >= items.size()) return;
        String res = data.getExtras().getString("note");
        items.get(requestCode).setNote(res);
        // Only the edited row is redrawn.
        adapter.notifyItemChanged(requestCode);
    }

    @Override
    public void onBackPressed() {
        // First back after scrolling expands the app bar without animation and reopens level 2; a
        // second back with no scroll in between finishes.
        if(!isBack) {
            appbar.setExpanded(true, false);
            level2Spinner.performClick();
            isBack = true;
        }
        else
            finish();
    }
    /**
     * Stores an int under the key in the default shared preferences; commit writes synchronously.
     */
    public void save(String s,int val){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(s,val);
        prefsEditor.commit();
    }

    /**
     * Returns -1 when the key is absent, which GetDataLevel1 treats as no saved choice.
     */
    public int red(String s){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getInt(s, -1);
    }
}
