/*
 * Lets the user pick a law through three cascading spinners and then lists the matching law items
 * in a paged RecyclerView. The level-1 spinner is filled from DataBaseHelper.SelectLawHeader(0)
 * once the window is attached. Each selection fills the next spinner from SelectLawHeader with the
 * chosen id, and a level-3 selection calls Fill_Listview. Fill_Listview shows 15 items, then
 * appends 15 more after a 3-second delay each time the list is scrolled to its end. Chosen
 * positions are kept in the default SharedPreferences through save and red, so the level-1 choice
 * can be restored. After any scroll, Back first reopens the level-3 dropdown and only then closes
 * the screen.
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
import com.tortevex.didebanhashtom.Adapter.ListAdapter_LawDetail;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Header;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.Model.OnePageLaw;
import com.tortevex.didebanhashtom.Model.TwoPageLaw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LawsActivity extends AppCompatActivity {
    /**
     * Cascading choosers; each list starts with a prompt entry at position 0 whose id is -1, so a
     * list index i appears at spinner position i + 1.
     */
    private Spinner Level1, Level2, level3;
    /**
     * parent_id and item_id come from the launching intent and pick the default level-1 and
     * level-2 entries. lvl1 and lvl2 hold the current spinner positions, prompt included, and are
     * handed to the search screen.
     */
    private int parent_id = -1, item_id, lvl1, lvl2;
    private RecyclerView detail;
    private FloatingActionButton up;
    private TwoPageLaw twoPageLaw;
    /**
     * allItems holds every match for the current level-3 choice; items is the shown prefix of it,
     * grown in pages of 15, and is the list given to the adapter.
     */
    private Item[] allItems;
    private List<Item> items;
    private ListAdapter_LawDetail adapter;
    private boolean isLoading = false;
    private AppBarLayout appBarLayout;
    private DataBaseHelper dataBaseHelper;
    private OnePageLaw onePageLaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.laws_activity);
        // Keeps the screen from dimming while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dataBaseHelper = new DataBaseHelper(this);
        items = new ArrayList<>();
        // Without extras, parent_id stays -1 and item_id keeps its default 0, so no entry is
        // preselected from the intent unless a header id matches.
        if (getIntent().getExtras() != null) {
            parent_id = getIntent().getExtras().getInt("parent_item");
            item_id = getIntent().getExtras().getInt("item");
        }

        red("one2");
        InitialView();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The spinners are filled here rather than in onCreate. Every attach rebuilds level 1,
        // which then cascades to the lower levels through the selection listeners.
        GetDataLevel1();

    }

    /**
     * Looks up the views and wires the scroll-to-top button. It must run before GetDataLevel1,
     * because the spinners and the list are looked up here.
     */
    public void InitialView() {

        Level1 = (Spinner) findViewById(R.id.level1_law);
        Level2 = (Spinner) findViewById(R.id.level2_law);
        level3 = (Spinner) findViewById(R.id.level3_law);
        up = (FloatingActionButton) findViewById(R.id.up);
        // Hidden until the list is scrolled past its second row, as checked by the scroll listener
        // in Fill_Listview.
        up.setVisibility(View.GONE);
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail.smoothScrollToPosition(0);
                appBarLayout.setExpanded(true);
            }
        });
        detail = (RecyclerView) findViewById(R.id.law_detail1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        InitialViewActionBar(toolbar);
    }

    /**
     * Wires the custom toolbar buttons; search passes the current lvl1 and lvl2 positions and an
     * empty keyword.
     */
    private void InitialViewActionBar(View view) {
        ImageButton favoriteAction = (ImageButton) view.findViewById(R.id.action_favorite);
        ImageButton searchAction = (ImageButton) view.findViewById(R.id.action_search);
        ImageButton backAction = (ImageButton) view.findViewById(R.id.Action_back);
        TextView titleAction = (TextView) view.findViewById(R.id.Action_PageName);

        favoriteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LawsActivity.this, FavoriteActivity.class);
                intent.putExtra("state", 0);
                startActivity(intent);
            }
        });

        searchAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LawsActivity.this, SearchActivity.class);
                intent.putExtra("state", 0);
                intent.putExtra("lvl1", lvl1);
                intent.putExtra("lvl2", lvl2);
                intent.putExtra("keyword", "");
                startActivity(intent);
            }
        });

        backAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleAction.setText("بانک قوانین");
    }

    /**
     * Builds the level-1 list from the top-level headers (parent 0) and picks an initial entry. It
     * uses the stored "one2" index first, else the header whose id equals parent_id; failing both,
     * it opens the dropdown so the user must choose.
     */
    private void GetDataLevel1() {

        Header[] header_list;
        List<DrawerItem> spinnerList = new ArrayList<>();
        int select = -1;
        DrawerItem item;
        header_list = dataBaseHelper.SelectLawHeader(0);

        item = new DrawerItem("انتخاب کنید", -1);
        spinnerList.add(item);

        for (int i = 0; i < header_list.length; i++) {
            item = new DrawerItem(header_list[i].getTitle(), header_list[i].getId());
            spinnerList.add(item);
            // select holds the index in header_list, not the spinner position; the prompt entry
            // shifts it by one when it is applied.
            if (header_list[i].getId() == parent_id) {
                select = i;
            }
        }

        DDAdapter adapter = new DDAdapter(LawsActivity.this, spinnerList, false, R.color.bg_Color_spinner1);

        Level1.setAdapter(adapter);

        Level1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recolors the selected row view with the level-1 color; view can be null, hence
                // the check.
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                lvl1 = position;
                // A real header loads level 2 and stores its header index (position - 1) under
                // "one2". For example, picking spinner position 3 stores 2, which later restores
                // position 3. The prompt entry hides both lower spinners instead.
                if (id != -1) {
                    Level2.setVisibility(View.VISIBLE);
                    GetDataLevel2((int) id);
                    save("one2", position - 1);

                } else {
                    Level2.setVisibility(View.GONE);
                    level3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        int pos = red("one2");
        if (pos != -1) {
            Level1.setSelection(pos + 1);
        } else if (select != -1) {
            Level1.setSelection(select + 1);
        } else {
            // Opens the dropdown when there is nothing to restore.
            Level1.performClick();
        }


    }

    /**
     * Fills level 2 with the children of the chosen level-1 header. The initial pick is the stored
     * "two" index if it is not -1, else the child whose id equals item_id; failing both, the
     * dropdown is opened.
     */
    private void GetDataLevel2(final int id) {

        save("listtwo", id);

        Header[] header_list;
        DrawerItem item;
        int position = -1;
        List<DrawerItem> spinnerList = new ArrayList<>();
        header_list = dataBaseHelper.SelectLawHeader(id);

        item = new DrawerItem("انتخاب کنید", -1);
        spinnerList.add(item);

        for (int i = 0; i < header_list.length; i++) {
            item = new DrawerItem(header_list[i].getTitle(), header_list[i].getId());
            spinnerList.add(item);
            if (header_list[i].getId() == item_id) {
                position = i;
            }
        }

        DDAdapter adapter = new DDAdapter(LawsActivity.this, spinnerList, false, R.color.bg_Color_spinner2);

        Level2.setAdapter(adapter);

        Level2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner2));
                lvl2 = position;
                // A real child loads level 3 from its id; the prompt hides level 3.
                if (id != -1) {
                    level3.setVisibility(View.VISIBLE);
                    GetDataLevel3((int) id);

                } else {
                    level3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        int pos = red("two");
        if (pos != -1) {
            Level2.setSelection(pos + 1);
        } else if (position != -1) {
            Level2.setSelection(position + 1);
        } else {
            Level2.performClick();
        }

    }

    /**
     * Fills level 3 with the children of the chosen level-2 header, after a prompt (-1) and an
     * entry with id -2 that makes Fill_Listview use SelectLawLevel2Item with Parentid. The
     * dropdown opens at once. "two" is reset to -1, so a later level-2 load falls back to item_id.
     */
    private void GetDataLevel3(final int Parentid) {
        Header[] header_list;
        DrawerItem item;
        List<DrawerItem> spinnerList = new ArrayList<>();
        header_list = dataBaseHelper.SelectLawHeader(Parentid);

        item = new DrawerItem("انتخاب کنید", -1);
        spinnerList.add(item);

        item = new DrawerItem("همه مواد", -2);
        spinnerList.add(item);


        for (Header aHeader_list : header_list) {
            item = new DrawerItem(aHeader_list.getTitle(), aHeader_list.getId());
            spinnerList.add(item);
        }
        DDAdapter adapter = new DDAdapter(LawsActivity.this, spinnerList, false, R.color.bg_Color_spinner3);
        level3.setAdapter(adapter);
        level3.performClick();

        level3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner3));
                // Any real or -2 choice starts a fresh list. items is emptied before Fill_Listview
                // adds the first page, so pages of the previous choice do not remain.
                if (id != -1) {
                    items.clear();
                    Fill_Listview((int) id, Parentid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        save("two", -1);
    }

    /**
     * Loads all matches for the chosen entry into allItems, shows the first page and sets up
     * paging. An id of -2 loads the whole level-2 header (ParentId) instead of one level-3 entry.
     * It relies on the caller having cleared items.
     */
    public void Fill_Listview(int id, int ParentId) {

        // A new layout manager, adapter and scroll listener are attached on every selection; the
        // older scroll listener is removed first.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);
        if (id != -2) {
            allItems = dataBaseHelper.SelectLawItem(id);
        } else {
            allItems = dataBaseHelper.SelectLawLevel2Item(ParentId);
        }
        // First page holds at most 15 items: 40 matches give indices 0 to 14, while 6 matches give
        // all 6.
        items.addAll(Arrays.asList(allItems).subList(0, allItems.length <= 15 ? allItems.length : 15));

        adapter = new ListAdapter_LawDetail(LawsActivity.this, items, "");
        detail.setAdapter(adapter);

        detail.clearOnScrollListeners();
        detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll arms the back button to reopen the level-3 dropdown (see
                // onBackPressed).
                isBack = false;

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The up button shows once the first visible row is past index 1 and hides again
                // near the top. A value of -1, meaning no rows are laid out, leaves it unchanged.
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    up.setVisibility(View.VISIBLE);
                } else if (layoutManager.findFirstVisibleItemPosition() != -1) {
                    up.setVisibility(View.GONE);
                }
                // isLoading blocks a second load while a delayed page is pending; it is cleared when
                // the delayed page has run or when every match is already shown.
                if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                    // The end is reached when the last visible position is the final item; an
                    // empty list never loads more.
                    if (totalItemCount != 0) {
                        Log.d("law activity", "load more :D");
                        isLoading = true;
                        // When every match is already shown, the else branch clears isLoading and
                        // hides the spinner instead of scheduling another load.
                        if (items.size() != allItems.length) {

                            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);

                            // The next page is appended after a 3000 ms delay through a Handler on
                            // the thread running onScrolled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("haint", "Load More 2");


                                    //add items to arraylist here
                                    findViewById(R.id.progressBar1).setVisibility(View.GONE);
                                    if (items.size() != 0) {


                                        // start is the first unshown index; with 40 matches and 15
                                        // shown, 25 remain, so end = 15 + 15 = 30.
                                        int start = items.size();
                                        int end;

                                        // The last page only takes what is left. With 40 matches
                                        // and 30 shown, end = 30 + 10 = 40, so subList never runs
                                        // past allItems.
                                        if (allItems.length - items.size() <= 15) {
                                            end = start + (allItems.length - items.size());
                                        } else {
                                            end = start + 15;
                                        }

                                        Log.d("search", "check end: " + end);

                                        items.addAll(Arrays.asList(allItems).subList(start, end));
                                        // A full refresh is used; the adapter was built with this
                                        // same items list.
                                        adapter.notifyDataSetChanged();


                                    }
                                    isLoading = false;


                                }
                            }, 3000);
                        } else {
                            isLoading = false;
                            findViewById(R.id.progressBar1).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The note screen may return no result intent, or a row no longer listed (after a turn);
        // then nothing changes here, the note screen has saved the note.
        if (data == null || requestCode >= items.size()) return;
        // requestCode is used as the row index in items; only that row's note is replaced and
        // rebound.
        Bundle bundle = data.getExtras();
        String note = bundle.getString("note");

        items.get(requestCode).setNote(note);
        adapter.notifyItemChanged(requestCode);
    }


    /**
     * Stays true until the list is scrolled, so Back closes the screen at once if nothing was
     * scrolled.
     */
    private boolean isBack = true;
    @Override
    public void onBackPressed() {
        // After a scroll, Back expands the app bar without animation and reopens the level-3
        // dropdown instead of leaving. The next Back, with no scroll between, finishes.
        if (!isBack) {
            appBarLayout.setExpanded(true, false);
            level3.performClick();
            isBack = true;
        } else {
            finish();
        }

    }

    /**
     * Stores an int in the default shared preferences; commit writes synchronously before
     * returning.
     */
    public void save(String k, int d) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LawsActivity.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(k, d);
        editor.commit();
    }

    /**
     * Reads an int from the same preferences. It returns -1 when the key was never saved, which
     * callers treat as nothing to restore.
     */
    public int red(String k) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LawsActivity.this);
        return preferences.getInt(k, -1);
    }

}
