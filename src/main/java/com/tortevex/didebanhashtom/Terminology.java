/*
 * Lists terminology items in a RecyclerView, filtered by a header chosen from a spinner and shown
 * in pages of fifteen. When the window attaches, headers are read from DataBaseHelper into the
 * spinner. Its selection calls InitialList, which reloads the items for that header and installs a
 * scroll listener that appends the next page after a three-second delay. The fields items,
 * displayedItems, adap and isLoading are shared by that listener, the delayed load, and
 * onActivityResult, which writes a returned note into a shown item. Back reopens the spinner after
 * any scroll and otherwise finishes the activity.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.tortevex.didebanhashtom.Adapter.ListAdapter_Terminology;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Header;
import com.tortevex.didebanhashtom.Model.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Terminology extends AppCompatActivity {

  private RecyclerView detail;
  /**
   * The shown prefix of items; it only grows, a page at a time, until it holds every element of
   * items.
   */
  private ArrayList<Item> displayedItems;
  private Item[] items;
  private ListAdapter_Terminology adap;
  private DataBaseHelper data;
  /**
   * True while a page is pending, so scroll events during the delay do not queue another load.
   */
  private boolean isLoading = false;
  private FloatingActionButton scrollUpButton;
  /**
   * Cleared by any scroll and set again by onBackPressed, so back first reopens the spinner, and
   * only a back press with no scroll since the last one finishes.
   */
  private boolean isBack = true;
  private Spinner level1Spinner;
  private AppBarLayout appbar;
  /**
   * Spinner position of the current header, -1 until a selection. It is passed to SearchActivity
   * as "lvl1", and position 0 is the placeholder entry.
   */
  private int selectedLevel1Position = -1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.laws_activity);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    data = new DataBaseHelper(this);

    //Initialize
    InitialView();
  }

  /**
   * Headers are loaded each time the window attaches, and that load ends by opening the spinner's
   * dropdown.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    GetDataLevel1();
  }

  public void InitialView() {
    //Initialize Spinners
    level1Spinner = (Spinner) findViewById(R.id.level1_law);
    // The layout's second and third level spinners are hidden; only one level of headers is used
    // here.
    Spinner level2Spinner = (Spinner) findViewById(R.id.level2_law);
    level2Spinner.setVisibility(View.GONE);

    Spinner level3Spinner = (Spinner) findViewById(R.id.level3_law);
    level3Spinner.setVisibility(View.GONE);

    appbar = (AppBarLayout) findViewById(R.id.main_appbar);

    scrollUpButton = (FloatingActionButton) findViewById(R.id.up);
    // Hidden until the list is scrolled past its second row; the scroll listener toggles it.
    scrollUpButton.setVisibility(View.GONE);
    scrollUpButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        detail.smoothScrollToPosition(0);
        appbar.setExpanded(true);
      }
    });

    detail = (RecyclerView) findViewById(R.id.law_detail1);

    //initial actionbar view
    InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
  }

  private void InitialViewActionBar(View view) {
    ((ImageButton) view.findViewById(R.id.action_favorite)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            startActivity(new Intent(Terminology.this,
                FavoriteActivity.class).putExtra("state", 4));
          }
        });

    ((ImageButton) view.findViewById(R.id.action_search)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            startActivity(new Intent(Terminology.this, SearchActivity.class)
                .putExtra("state", 4)
                .putExtra("lvl1", selectedLevel1Position)
                .putExtra("keyword", ""));
          }
        });

    ((ImageButton) view.findViewById(R.id.Action_back)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            finish();
          }
        });

    ((TextView) view.findViewById(R.id.Action_PageName)).setText("ترمینولوژی");
  }

  //Get terminology headers for level 1
  private void GetDataLevel1() {
    List<DrawerItem> spinnerNavDrawerItems = new ArrayList<>();
    Header[] dataLevel1 = data.SelectTerminologyHeader();

    // The placeholder row comes first with id -1, so each header's spinner position is its index
    // in dataLevel1 plus one.
    spinnerNavDrawerItems.add(new DrawerItem("انتخاب کنید", -1));
    for (Header header : dataLevel1) {
      spinnerNavDrawerItems.add(new DrawerItem(header.getTitle(), header.getId()));
    }
    DDAdapter adapter =
        new DDAdapter(this, spinnerNavDrawerItems, false, R.color.bg_Color_spinner1);
    level1Spinner.setAdapter(adapter);
    // A spinner also reports its first selection when laid out, so the placeholder row triggers
    // InitialList too, with whatever id the adapter gives position 0.
    level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // view is null when the selected row has no view, and the recoloring is then skipped.
        if (view != null) view.findViewById(R.id.item)
            .setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
        selectedLevel1Position = i;
        InitialList((int) id);
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
    level1Spinner.performClick();
  }

  //Initial show data
  public void InitialList(int lvl) {
    // Each call builds a fresh layout manager, adapter and first page, replacing the previous
    // header's list, so paging restarts from the top.
    final LinearLayoutManager layoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    detail.setLayoutManager(layoutManager);

    detail.setNestedScrollingEnabled(true);
    detail.setHasFixedSize(false);

    items = data.SelectTerminologyItem(lvl);
    displayedItems = new ArrayList<>();
    // The first page holds at most 15 items: with 40 items it shows indexes 0 to 14, and with 7 it
    // shows all 7.
    displayedItems.addAll(Arrays.asList(items).subList(0, items.length > 15 ? 15 : items.length));
    adap = new ListAdapter_Terminology(this, displayedItems, "");

    detail.setAdapter(adap);
    // The listener of the previous list is removed, so only this list's listener runs.
    detail.clearOnScrollListeners();
    detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        isBack = false;

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // The button shows once the first visible row is past index 1. A result of -1 means no row
        // is laid out, and visibility is then left unchanged.
        if (layoutManager.findFirstVisibleItemPosition() > 1) {
          scrollUpButton.setVisibility(View.VISIBLE);
        } else if (layoutManager.findFirstVisibleItemPosition() != -1) {
          scrollUpButton.setVisibility(View.GONE);
        }

        // The last row is visible when lastVisibleItem + 1 reaches the count: with 15 rows and
        // last visible index 14, 15 <= 15 starts a load.
        if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
          if (totalItemCount != 0) {
            isLoading = true;
            // When every item is shown, isLoading is cleared and this returns, so the next list
            // can page again.
            if (displayedItems.size() == items.length) { isLoading = false; return; }
            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);

            // The next page is appended after 3000 ms while the progress bar shows, and isLoading
            // stays true until then.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                Log.e("haint", "Load More 2");

                findViewById(R.id.progressBar1).setVisibility(View.GONE);
                if (displayedItems.size() == 0) { isLoading = false; return; }
                int start = displayedItems.size();
                // The page end is start plus the smaller of 15 and the remaining count. With 40
                // items and 15 shown, end is 15 + 15 = 30; the next load gives 30 + 10 = 40, after
                // which the size check above stops paging.
                int end = (items.length - displayedItems.size() <= 15) ? items.length - displayedItems.size()
                    : 15;
                end += start;
                Log.d("search", "check end: " + end);
                displayedItems.addAll(Arrays.asList(items).subList(start, end));
                // notifyDataSetChanged rebinds the whole list, including the rows already shown.
                adap.notifyDataSetChanged();
                isLoading = false;
              }
            }, 3000);
          }
        }
      }
    });
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Expects an Intent whose extras hold "note", or none when the note screen returned no result;
    // the request code is used as the item's index in displayedItems. A row no longer listed, as
    // after a turn, is left; the note screen has saved the note.
    if (data == null || requestCode >= displayedItems.size()) return;
    String lastNoteString = data.getExtras().getString("note");

    // The note is set on the shared item object, and only that row is rebound.
    displayedItems.get(requestCode).setNote(lastNoteString);
    adap.notifyItemChanged(requestCode);
  }

  /**
   * With isBack false, the app bar expands without animation and the spinner reopens so another
   * header can be picked. The next back press with no scroll in between finishes the activity.
   */
  @Override public void onBackPressed() {
    if (!isBack) {
      appbar.setExpanded(true, false);
      level1Spinner.performClick();
      isBack = true;
    } else {
      finish();
    }
  }
}
