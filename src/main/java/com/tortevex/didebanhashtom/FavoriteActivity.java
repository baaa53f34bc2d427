/*
 * Lists the user's saved favorites of one of five kinds, chosen with a spinner, and keeps note
 * edits made on another screen in step with the list. onCreate reads the starting spinner position
 * from the "state" extra, InitialView wires the RecyclerView, scroll-to-top button and toolbar,
 * and GetDataLevel1 fills the spinner, whose selection listener calls one Fill method. Each Fill
 * method reloads its favorites from DataBaseHelper into araVahdatItems or items and puts a fresh
 * adapter on the RecyclerView. onActivityResult writes a returned note into the matching list
 * entry and refreshes that row through the adapter that shows it.
 */
package com.tortevex.didebanhashtom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_AraVahdatDetail;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_ConvanscionDetail;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_LawDetail;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_Opinion;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_Terminology;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Item;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Activity {


    private Spinner level1Spinner;
    private LinearLayoutManager layoutManager;
    private RecyclerView detail;
    private FloatingActionButton up;

    /**
     * araVahdatItems holds the AraVahdat or Opinion favorites and items the Law, Convention or
     * Terminology favorites, whichever was filled last; each Fill method replaces the list.
     */
    private List<AraVahdatItem> araVahdatItems;
    private ArrayList<Item> items;

    /**
     * Each adapter is null until its Fill method first runs; onActivityResult picks one by the
     * returned state.
     */
    private ListAdapter_AraVahdatDetail AraVahdat_adapter;
    private ListAdapter_ConvanscionDetail Convancion_adapter;
    private ListAdapter_LawDetail Law_adapter;
    private ListAdapter_Terminology ter_adapter;
    private ListAdapter_Opinion Opinion_adapter;

    /**
     * Spinner position to select at start, 0 to 4 in the order of GetDataLevel1's entries.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);

        // Requires the starting intent to carry an int extra "state".
        state = getIntent().getExtras().getInt("state");

        araVahdatItems = new ArrayList<AraVahdatItem>();
        items = new ArrayList<Item>();

        InitialView();
        GetDataLevel1();
    }

    public void InitialView() {
        level1Spinner = (Spinner) findViewById(R.id.level1_law);
        up = (FloatingActionButton) findViewById(R.id.up);
        // Hidden until the list has scrolled past its first rows.
        up.setVisibility(View.GONE);
        final AppBarLayout appbar = (AppBarLayout) findViewById(R.id.main_appbar);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detail is assigned further down; the click can only arrive after InitialView has
                // finished.
                detail.smoothScrollToPosition(0);
                appbar.setExpanded(true);

            }
        });
        detail = (RecyclerView) findViewById(R.id.law_detail1);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);
        detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the button once the first visible row is past position 1 and hides it at 0
                // or 1; -1, meaning no visible row, leaves it unchanged.
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    up.setVisibility(View.VISIBLE);
                } else if (layoutManager.findFirstVisibleItemPosition() != -1)
                    up.setVisibility(View.GONE);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        InitialViewActionBar(toolbar);
    }

    private void InitialViewActionBar(View view) {

        ImageButton favorite = (ImageButton) view.findViewById(R.id.action_favorite);
        ImageButton search = (ImageButton) view.findViewById(R.id.action_search);
        // Favorite and search are hidden on this screen; back closes the activity.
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
        pageName.setText("علاقه مندی ها");
    }

    private void GetDataLevel1() {

        List<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem("بانک قوانین", 1));
        items.add(new DrawerItem("کنوانسیون ها", 2));
        items.add(new DrawerItem("بانک آراء وحدت رویه", 3));
        items.add(new DrawerItem("نطریات مشورتی", 4));
        items.add(new DrawerItem("ترمینولوژی", 5));

        DDAdapter adapter = new DDAdapter(this, items, true, R.color.bg_Color_spinner1);
        level1Spinner.setAdapter(adapter);

        // The start position is set before the listener is added; the list itself is only filled
        // from the listener.
        level1Spinner.setSelection(state);
        level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // view can be null, so the row recoloring is guarded.
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                // Dispatches on the row id l, with cases 1 to 5 matching the numbers given to the
                // DrawerItems, rather than on the position i.
                switch ((int) l) {
                    case 1:
                        FillLawFavoriteList();
                        break;
                    case 2:
                        FillConvancionFavoriteList();
                        break;
                    case 3:
                        FillAraVahdatFavoriteList();
                        break;
                    case 4:
                        FillOpinionFavoriteList();
                        break;
                    case 5:
                        FillTerminologyFavoriteList();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void FillAraVahdatFavoriteList() {
        araVahdatItems = (new DataBaseHelper(this)).SelectAraVahdatFavoriteItem();
        // An empty result shows a toast but the empty adapter is still set, which clears whatever
        // list was shown before.
        if (araVahdatItems.size() == 0)
            Toast.makeText(this, "هیچ موردی یافت نشد.", Toast.LENGTH_SHORT).show();
        // The fresh adapter replaces any earlier one, so onActivityResult refreshes rows through
        // the adapter of the last list loaded.
        AraVahdat_adapter = new ListAdapter_AraVahdatDetail(this, araVahdatItems, "");
        detail.setAdapter(AraVahdat_adapter);
    }

    public void FillConvancionFavoriteList() {
        items = (new DataBaseHelper(this)).SelectConvancionFavoriteItem();

        if (items.size() == 0)
            Toast.makeText(this, "هیچ موردی یافت نشد.", Toast.LENGTH_SHORT).show();

        Convancion_adapter  = new ListAdapter_ConvanscionDetail(this, items, "");
        detail.setAdapter(Convancion_adapter);
    }

    public void FillLawFavoriteList() {

        // Law favorites go into items, replacing any Convention or Terminology list held there.
        items = (new DataBaseHelper(this)).SelectLawFavoriteItem();

        if (items.size() == 0)
            Toast.makeText(this, "هیچ موردی یافت نشد.", Toast.LENGTH_SHORT).show();

        Law_adapter = new ListAdapter_LawDetail(this, items, "");
        detail.setAdapter(Law_adapter);

    }

    public void FillOpinionFavoriteList() {
        // Opinion favorites reuse araVahdatItems, so loading them replaces any AraVahdat list in
        // that field.
        araVahdatItems = (new DataBaseHelper(this)).SelectOpinionFavoriteItem();
        if (araVahdatItems.size() == 0)
            Toast.makeText(this, "هیچ موردی یافت نشد.", Toast.LENGTH_SHORT).show();

        Opinion_adapter = new ListAdapter_Opinion(this, araVahdatItems, "");
        detail.setAdapter(Opinion_adapter);
    }

    public void FillTerminologyFavoriteList() {

        // Terminology favorites share items with the Law and Convention lists.
        items = (new DataBaseHelper(this)).SelectTerminologyFavoriteItem();

        if (items.size() == 0)
            Toast.makeText(this, "هیچ موردی یافت نشد.", Toast.LENGTH_SHORT).show();


        ter_adapter = new ListAdapter_Terminology(this, items, "");
        detail.setAdapter(ter_adapter);
    }

    /**
     * requestCode is used as the row index of the edited item, and the returned "state" is the
     * spinner position (0 to 4), unlike the ids 1 to 5 above. With no result intent nothing
     * changes; the matching adapter must already exist.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // a row no longer listed (after a turn) is left; the note screen has saved the note
        int shown = data.getExtras().getInt("state") == 2 || data.getExtras().getInt("state") == 3 ? araVahdatItems.size() : items.size();
        // Example: with 3 rows shown, a requestCode of 3 or more returns here before get() could
        // throw.
        if (requestCode >= shown) return;
        String note = data.getExtras().getString("note");
        Log.d("favorite activity", "on activity result, value of state: " + data.getExtras().getInt("state"));
        // Cases 0 to 4 follow the spinner order: law, convention, AraVahdat, opinion, terminology.
        switch (data.getExtras().getInt("state")) {
            case 0:
                // Updates the note on the in-memory item and redraws only that row.
                items.get(requestCode).setNote(note);
                Law_adapter.notifyItemChanged(requestCode);
                break;
            case 1:
                items.get(requestCode).setNote(note);
                Convancion_adapter.notifyItemChanged(requestCode);
                break;
            case 2:
                araVahdatItems.get(requestCode).setNote(note);
                AraVahdat_adapter.notifyItemChanged(requestCode);
                break;
            case 3:
                araVahdatItems.get(requestCode).setNote(note);
                Opinion_adapter.notifyItemChanged(requestCode);
                break;
            case 4:
                items.get(requestCode).setNote(note);
                ter_adapter.notifyItemChanged(requestCode);
                break;
        }
    }
}
