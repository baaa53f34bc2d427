/*
 * Lets the user pick a top-level header and then a child header from two spinners filled from
 * DataBaseHelper. It lists the chosen child's items, or every item under the parent through the
 * "all" row, in a RecyclerView that grows 15 items at a time. Intent extras "item" and
 * "parent_item" can preselect both spinners, and a stored "one2con" index overrides the level-1
 * part. GetDataLevel1 runs once the window is attached, a level-1 choice rebuilds the level-2
 * spinner, and a level-2 choice calls Fill_Listview. allItems holds the full query result and
 * loadedItems the shown part; isLoading and isBack link the scroll listener, the delayed loader
 * and back handling.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_ConvanscionDetail;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Header;
import com.tortevex.didebanhashtom.Model.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvancionActivity extends AppCompatActivity {

    private RecyclerView detail;
    private Spinner level1Spinner, level2Spinner;
    private DataBaseHelper data;
    private ListAdapter_ConvanscionDetail adapter;
    /**
     * Leading part of allItems that the adapter shows, grown 15 rows per load; it is cleared
     * before each new fill.
     */
    private ArrayList<Item> loadedItems;
    /**
     * Whole result of the current query; the delayed loader reads this field when it runs.
     */
    private Item[] allItems;
    private FloatingActionButton up;
    private AppBarLayout appbar;
    /**
     * Set while a page load is scheduled so that scroll events during the 3-second wait add no
     * second load.
     */
    private boolean isLoading = false;
    /**
     * Flips to false on any scroll and back to true after the first back press that reopens the
     * level-2 dropdown.
     */
    private boolean isBack = true;
    /**
     * Header id from the "item" extra, and its parent's from "parent_item" (a title hit on a child
     * header). When there are no extras they stay at -1, which matches no header and so selects
     * nothing.
     */
    private int item_id = -1, parent_id = -1;
    /**
     * Level-1 spinner position including the placeholder; it is 0 until the listener first sets
     * it, and is sent to SearchActivity.
     */
    private int lvl1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(getIntent().getExtras() != null){
            // If extras exist but lack a key, Bundle.getInt returns 0, not -1.
            item_id = getIntent().getExtras().getInt("item");
            parent_id = getIntent().getExtras().getInt("parent_item");
        }
        data = new DataBaseHelper(this);
        loadedItems = new ArrayList<>();

        InitialView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GetDataLevel1();
    }

    public void InitialView(){

        level1Spinner = (Spinner)findViewById(R.id.level1_law);
        level2Spinner = (Spinner)findViewById(R.id.level2_law);

        up = (FloatingActionButton)findViewById(R.id.up);
        // Hidden until the first visible row moves past position 1.
        up.setVisibility(View.GONE);
        appbar = (AppBarLayout)findViewById(R.id.main_appbar);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                detail.smoothScrollToPosition(0);
                appbar.setExpanded(true);
            }
        });

        detail = (RecyclerView)findViewById(R.id.law_detail1);
        InitialViewActionBar((Toolbar)findViewById(R.id.toolbar));
    }
    private void InitialViewActionBar(View parent){
        ImageButton Search = (ImageButton)parent.findViewById(R.id.action_search);
        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent search = new Intent(ConvancionActivity.this,SearchActivity.class);
                // Sends state 1, the current level-1 position and an empty keyword;
                // FavoriteActivity receives the same state.
                search.putExtra("state",1);
                search.putExtra("lvl1",lvl1);
                search.putExtra("keyword","");
                startActivity(search);
            }
        });
        ImageButton favorite = (ImageButton)parent.findViewById(R.id.action_favorite);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favoritePage = new Intent(ConvancionActivity.this, FavoriteActivity.class);
                favoritePage.putExtra("state",1);
                startActivity(favoritePage);
            }
        });
        ImageButton back = (ImageButton)parent.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView)parent.findViewById(R.id.Action_PageName);
        title.setText("کنوانسیون ها");
    }

    private void GetDataLevel1(){
        List<DrawerItem> Level1_items = new ArrayList<>();
        // The level-1 list comes from SelectConvanscionHeader with 0; GetDataLevel2 calls the same
        // query with the chosen header's id.
        Header[] Level1_models = data.SelectConvanscionHeader(0);
        // Index in Level1_models of the header whose id equals item_id or parent_id, or -1. It
        // excludes the placeholder row.
        int jaygah = -1;
        Level1_items.add(new DrawerItem("انتخاب کنید", -1));
        for (int i = 0; i<Level1_models.length; i++) {
            Level1_items.add(new DrawerItem(Level1_models[i].getTitle(), Level1_models[i].getId()));
            // A header matches if its id is the intent's item or that item's parent; if several
            // match, the last one wins.
            if (item_id == Level1_models[i].getId() || parent_id == Level1_models[i].getId())
                jaygah = i;
        }

        DDAdapter adapter1 = new DDAdapter(this,Level1_items,false,R.color.bg_Color_spinner1);
        level1Spinner.setAdapter(adapter1);

        level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                lvl1 = i;
                // The placeholder's id -1 leaves the level-2 spinner as it is, and only a real
                // header id rebuilds it.
                if(l != -1){
                    level2Spinner.setVisibility(View.VISIBLE);
                    GetDataLevel2((int)l);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A stored "one2con" index takes priority over the intent's item. Both are shifted by one to
        // skip the placeholder, so jaygah 2 selects position 3. With neither present, the level-1
        // dropdown is opened for the user.
        int one2 = red("one2con");
        if (one2 != -1)
            level1Spinner.setSelection(one2 + 1);
        else if (one2 == -1){
            if (jaygah != -1)
                level1Spinner.setSelection(jaygah + 1);
            else
                level1Spinner.performClick();
        }
    }
    private void GetDataLevel2(final int parentId){
        List<DrawerItem> Level2_items = new ArrayList<>();
        Header[] Level2_models = data.SelectConvanscionHeader(parentId);
        Level2_items.add(new DrawerItem("انتخاب کنید",-1));
        // Fixed "all" row with id -2, which Fill_Listview turns into a query over the parent;
        // children start at position 2.
        Level2_items.add(new DrawerItem("همه مواد",-2));
        int jaygah = -1;
        for(Header item: Level2_models) {
            // Taking the list size before the add gives the spinner position directly, so the
            // first child is 2 and no +1 shift is needed.
            if (item.getId() == item_id) jaygah = Level2_items.size();
            Level2_items.add(new DrawerItem(item.getTitle(),item.getId()));
        }

        DDAdapter adapter2 = new DDAdapter(this,Level2_items,false,R.color.bg_Color_spinner2);
        level2Spinner.setAdapter(adapter2);
        // The child from the intent is selected; else the dropdown opens right away so the user
        // picks a child without an extra tap.
        if (jaygah != -1) level2Spinner.setSelection(jaygah);
        else level2Spinner.performClick();
        level2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner2));
                if(l != -1){
                    // Emptied first so the new first page does not follow the old rows.
                    loadedItems.clear();
                    Fill_Listview((int)l,parentId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void Fill_Listview(int childId,int pId){
        // Each fill makes its own layout manager, which the scroll listener below keeps using.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);
        // Id -2 queries everything under the parent id and any other id queries that child. The
        // first page is the first 15 rows, or all of them if fewer: 9 results give 9 rows, and 0
        // results give an empty list that never triggers a load.
        if(childId != -2)
            allItems = data.SelectConvanscionItem(childId);
        else allItems = data.SelectConvanscionLevel1Item(pId);
        //control for first 15 items
        loadedItems.addAll(Arrays.asList(allItems).subList(0,allItems.length > 15 ? 15 : allItems.length));
        adapter = new ListAdapter_ConvanscionDetail(this,loadedItems,"");
        detail.setAdapter(adapter);
        // Removes the earlier fill's listener so that only this one, tied to the current layout
        // manager, can load pages.
        detail.clearOnScrollListeners();
        detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isBack = false;
                int totalItem = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // The up button appears past row 1 and hides at rows 0 and 1; a -1 (nothing
                // visible) keeps its current state.
                if(layoutManager.findFirstVisibleItemPosition() <= 1){
                    if(layoutManager.findFirstVisibleItemPosition() != -1)
                        up.setVisibility(View.GONE);
                }else up.setVisibility(View.VISIBLE);
                if(!isLoading){
                    // The last row is visible: with 30 rows loaded, lastItem 29 gives 30 <= 30.
                    if(totalItem <= (lastItem+1) && (totalItem != 0)){
                        isLoading = true;
                        // All rows are shown, so loading is released at once without scheduling.
                        if(loadedItems.size() == allItems.length) {

                            findViewById(R.id.progressBar1).setVisibility(View.GONE);
                            isLoading = false;
                            return;
                        }else findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);

                        // The next page is added 3000 ms later; until then the progress bar shows
                        // and isLoading blocks repeats.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.progressBar1).setVisibility(View.GONE);
                                if (loadedItems.size() != 0) {
                                    int start = loadedItems.size();
                                    // Adds min(remaining, 15) to start: with 40 results and 30
                                    // loaded, 10 remain, so end is 40.
                                    int end = allItems.length - loadedItems.size() <= 15 ? allItems.length - loadedItems.size() : 15;
                                    end += start;
                                    loadedItems.addAll(Arrays.asList(allItems).subList(start, end));
                                    adapter.notifyDataSetChanged();
                                }
                                isLoading = false;
                            }
                        },3000);
                    }
                }
            }
        });
    }

    /**
     * The request code doubles as the row position in loadedItems, and the returned extras must
     * hold "note"; with no result intent nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a row no longer listed (after a turn) is left; the note screen has saved the note
        if (data == null || requestCode >= loadedItems.size()) return;
        String note = data.getExtras().getString("note");
        loadedItems.get(requestCode).setNote(note);
        // Only the row whose note changed is redrawn.
        adapter.notifyItemChanged(requestCode);
    }

    @Override
    public void onBackPressed() {
        // After any scroll, back expands the app bar without animation and reopens the level-2
        // dropdown; another back with no scroll in between finishes the activity.
        if(!isBack){
            appbar.setExpanded(true,false);
            level2Spinner.performClick();
            isBack = true;
        }else finish();
    }
    /**
     * Saves an int under the key in the default shared preferences; commit writes it
     * synchronously.
     */
    public void save(String str,int val){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(str,val);
        editor.commit();
    }
    /**
     * Returns the stored int, or -1 when the key is absent, which GetDataLevel1 treats as no saved
     * choice.
     */
    public int red(String str){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getInt(str,-1);
    }
}
