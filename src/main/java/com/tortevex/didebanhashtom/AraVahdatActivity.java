/*
 * Lets the user pick a parent header and then a child header from two spinners filled from
 * DataBaseHelper, then lists that child's items in a RecyclerView. The "all" row in the second
 * spinner lists every item under the parent instead. onCreate looks up the views, GetDataLevel1
 * runs once the window is attached, each level-1 choice rebuilds the level-2 spinner, and each
 * level-2 choice calls Fill_Listview. The list starts with 15 items and adds up to 15 more, after
 * a 3-second delay, whenever its last row scrolls into view. allItems holds the full query result
 * and loadedItems the part the adapter shows, while isLoading and isBack link the scroll listener,
 * the delayed loader and back handling.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_AraVahdatDetail;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatHeader;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.DrawerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AraVahdatActivity extends AppCompatActivity {

    private RecyclerView detail;
    private Spinner level1Spinner, level2Spinner;
    private DataBaseHelper data;
    private ListAdapter_AraVahdatDetail adapter;
    /**
     * Rows the adapter shows: always a leading part of allItems, grown 15 at a time. The level-2
     * listener clears it before Fill_Listview appends the first page.
     */
    private ArrayList<AraVahdatItem> loadedItems;
    /**
     * Full result of the latest query; the delayed loader reads this field when it runs, not when
     * it is scheduled.
     */
    private AraVahdatItem[] allItems;
    private FloatingActionButton up;
    private AppBarLayout appbar;
    /**
     * True while a delayed page load is pending, so further scroll events schedule no second load.
     */
    private boolean isLoading = false;
    /**
     * Starts true and turns false on any scroll; onBackPressed uses it to choose between reopening
     * the level-2 dropdown and closing the screen.
     */
    private boolean isBack = true;
    /**
     * Level-1 spinner position, counting the placeholder as 0; it stays -1 until the listener
     * first fires. Sent to SearchActivity as "lvl1".
     */
    private int lvl1 = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadedItems = new ArrayList<>();
        data = new DataBaseHelper(this);

        InitialView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Level-1 data is loaded here and relies on InitialView, run in onCreate, having already
        // assigned both spinner fields.
        GetDataLevel1();
    }

    public void InitialView(){

        level1Spinner = (Spinner)findViewById(R.id.level1_law);
        level2Spinner = (Spinner)findViewById(R.id.level2_law);

        up = (FloatingActionButton)findViewById(R.id.up);
        // Stays hidden until the list is scrolled past its second row; the scroll listener toggles
        // it.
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
                Intent search = new Intent(AraVahdatActivity.this,SearchActivity.class);
                // Sends state 2, the current level-1 position and an empty keyword; the favorite
                // button below sends the same state.
                search.putExtra("state",2);
                search.putExtra("lvl1",lvl1);
                search.putExtra("keyword","");
                startActivity(search);
            }
        });
        ImageButton favorite = (ImageButton)parent.findViewById(R.id.action_favorite);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favoritePage = new Intent(AraVahdatActivity.this, FavoriteActivity.class);
                favoritePage.putExtra("state",2);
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
        title.setText("بانک آراء وحدت رویه");
    }

    private void GetDataLevel1(){
        List<DrawerItem> Level1_items = new ArrayList<>();
        AraVahdatHeader[] Level1_models = data.SelectParentAraVahdatHeader();
        // Placeholder at position 0 with id -1; because the listener treats id -1 as no choice,
        // real headers start at position 1.
        Level1_items.add(new DrawerItem("انتخاب کنید",-1));
        for(AraVahdatHeader model : Level1_models)
            Level1_items.add(new DrawerItem(model.getTitle(),model.getId()));

        DDAdapter adapter1 = new DDAdapter(this,Level1_items,false,R.color.bg_Color_spinner1);
        level1Spinner.setAdapter(adapter1);

        level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                lvl1 = i;
                // A real header's id loads its children into the second spinner, while the
                // placeholder hides that spinner again.
                if(l != -1){
                    level2Spinner.setVisibility(View.VISIBLE);
                    GetDataLevel2((int)l);
                }else level2Spinner.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A stored "one2ara" index is shifted by one to skip the placeholder row, so 0 selects the
        // first header at position 1. The default of -1 leaves the placeholder selected.
        int one2 = red("one2ara");
        if(one2 != -1){
            level1Spinner.setSelection(one2+1);
        }
    }
    private void GetDataLevel2(final int parentId){
        List<DrawerItem> Level2_items = new ArrayList<>();
        AraVahdatHeader[] Level2_models = data.SelectChildAraVahdatHeader(parentId);
        Level2_items.add(new DrawerItem("انتخاب کنید",-1));
        // Second fixed row with id -2, which Fill_Listview turns into a query over the whole
        // parent, so children start at position 2.
        Level2_items.add(new DrawerItem("همه آراء",-2));
        for(AraVahdatHeader item: Level2_models)
            Level2_items.add(new DrawerItem(item.getTitle(),item.getId()));

        DDAdapter adapter2 = new DDAdapter(this,Level2_items,false,R.color.bg_Color_spinner2);
        level2Spinner.setAdapter(adapter2);
        // Opens the new level-2 dropdown at once so the user can pick a child without another tap.
        level2Spinner.performClick();
        level2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner2));
                if(l != -1){
                    // Clearing first keeps the previous list's rows from staying in front of the
                    // new first page.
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
        // A new layout manager is made per fill, and the scroll listener below captures this one.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);
        // Id -2 is the "all" row and queries by the parent id; any other id queries that child.
        // For 40 results the first page holds items 0 to 14 and for 9 results it holds all 9. With
        // none, the item count stays 0, so no further load ever triggers.
        if(childId != -2)
            allItems = data.SelectAraVahdatItem(childId);
        else allItems = data.SelectAraVahdatLevel1Item(pId);
        //control for first 15 items
        loadedItems.addAll(Arrays.asList(allItems).subList(0,allItems.length > 15 ? 15 : allItems.length));
        adapter = new ListAdapter_AraVahdatDetail(this,loadedItems,"");
        detail.setAdapter(adapter);
        // Drops the listener from any earlier fill, so only one loader, bound to the current
        // layout manager, remains.
        detail.clearOnScrollListeners();
        detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isBack = false;
                int totalItem = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // The up button shows once the first visible row is past position 1 and hides at 0
                // or 1; with no visible row (-1) it is left as it was.
                if(layoutManager.findFirstVisibleItemPosition() <= 1){
                    if(layoutManager.findFirstVisibleItemPosition() != -1)
                        up.setVisibility(View.GONE);
                }else up.setVisibility(View.VISIBLE);
                if(!isLoading){
                    // True when the last row is on screen: with 15 rows loaded, lastItem 14 gives
                    // 15 <= 15.
                    if(totalItem <= (lastItem+1) && (totalItem != 0)){
                        Log.d("law activity","load more :D");
                        isLoading = true;
                        // Everything is already shown, so the flag is reset at once and nothing is
                        // scheduled.
                        if(loadedItems.size() == allItems.length) {

                            findViewById(R.id.progressBar1).setVisibility(View.GONE);
                            isLoading = false;
                            return;
                        }else findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);

                        // After 3000 ms the next page is appended and the progress bar hidden;
                        // isLoading stays true until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("haint","Load More 2");
                                findViewById(R.id.progressBar1).setVisibility(View.GONE);
                                if (loadedItems.size() != 0) {
                                    int start = loadedItems.size();
                                    // end is start plus the smaller of the remaining count and 15:
                                    // with 40 results, 15 loaded gives items 15 to 29, then 30 to
                                    // 39.
                                    int end = allItems.length - loadedItems.size() <= 15 ? allItems.length - loadedItems.size() : 15;
                                    end += start;
                                    Log.d("search", "check end: " + end);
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
     * The request code is used as the row position in loadedItems, and the returned extras must
     * hold "note"; with no result intent nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a row no longer listed (after a turn) is left; the note screen has saved the note
        if (data == null || requestCode >= loadedItems.size()) return;
        String note = data.getExtras().getString("note");
        loadedItems.get(requestCode).setNote(note);
        // Only the edited row is rebound, not the whole list.
        adapter.notifyItemChanged(requestCode);
    }

    @Override
    public void onBackPressed() {
        // The first back after a scroll expands the app bar without animation and reopens the
        // level-2 dropdown. A second back with no scroll in between closes the screen.
        if(!isBack){
            appbar.setExpanded(true,false);
            level2Spinner.performClick();
            isBack = true;
        }else finish();
    }
    /**
     * Stores an int in the default shared preferences; commit writes it before returning.
     */
    public void save(String str,int val){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(str,val);
        editor.commit();
    }
    /**
     * Reads an int from the same preferences, giving -1 for a missing key, which GetDataLevel1
     * reads as nothing stored.
     */
    public int red(String str){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getInt(str,-1);
    }
}
