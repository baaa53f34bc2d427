/*
 * Lets the user pick a law-book category, then a sub-category, from two spinners and lists the
 * books of that sub-category. onCreate wires the views with an empty adapter. onAttachedToWindow
 * loads the top-level headers into the first spinner and opens it; choosing one loads its child
 * headers into the second spinner and opens that. Choosing a child replaces the list with
 * db.SelectLawBooks for its id. The chosen spinner positions are kept in lvl1 and lvl2 and passed
 * to SearchActivity.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapterLawBooks;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Header;

import java.util.ArrayList;

public class LawBooks extends AppCompatActivity {

    private ListAdapterLawBooks adapter;
    private Spinner level1Spinner,level2Spinner;
    private DataBaseHelper db;
    /**
     * Spinner positions, not header ids; position 0 is the "choose" placeholder, so the first real
     * header is at 1.
     */
    private int lvl1;
    private int lvl2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);

        db = new DataBaseHelper(this);

        level1Spinner=(Spinner)findViewById(R.id.level1_law);
        level2Spinner=(Spinner)findViewById(R.id.level2_law);

        final RecyclerView detail = (RecyclerView) findViewById(R.id.law_detail1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);

        // Starts empty; GetDataLevel2's listener later swaps in the books with setItem.
        adapter = new ListAdapterLawBooks(this,new ArrayList<>(),"");
        detail.setAdapter(adapter);

        FloatingActionButton up = (FloatingActionButton) findViewById(R.id.up);
        up.setVisibility(View.GONE);
        final AppBarLayout appbar = (AppBarLayout) findViewById(R.id.main_appbar);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.smoothScrollToPosition(0);
                appbar.setExpanded(true);

            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        InitialViewActionBar(toolbar);

    }

    /**
     * Loading here rather than in onCreate lets performClick open the spinner's dropdown, a popup
     * that needs the activity window to be attached.
     */
    @Override
    public void onAttachedToWindow() {
        GetDataLevel1();
        super.onAttachedToWindow();
    }

    private void GetDataLevel1(){
        ArrayList<DrawerItem> items = new ArrayList<>();
        // Called with 0 here for the first level; GetDataLevel2 passes a chosen header's id
        // instead.
        Header[] headers = db.SelectLawBooksHeader(0);
        // The placeholder row has id -1, which the listeners treat as no choice.
        items.add(new DrawerItem("انتخاب کنید", -1));
        for(Header header : headers)
            items.add(new DrawerItem(header.getTitle(),header.getId()));


        DDAdapter adapter = new DDAdapter(this, items, false, R.color.bg_Color_spinner1);
        level1Spinner.setAdapter(adapter);

        level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                // Choosing a real header shows and fills the second spinner; the placeholder hides
                // it, and lvl1 keeps its last value.
                if (l != -1) {
                    level2Spinner.setVisibility(View.VISIBLE);
                    lvl1=i;
                    GetDataLevel2((int)l);
                } else
                    level2Spinner.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Opens the first dropdown as soon as it is filled.
        level1Spinner.performClick();
    }

    private void GetDataLevel2(final int id){
        ArrayList<DrawerItem> items = new ArrayList<>();
        Header[] headers = db.SelectLawBooksHeader(id);
        items.add(new DrawerItem("انتخاب کنید", -1));
        for(Header header : headers)
            items.add(new DrawerItem(header.getTitle(),header.getId()));

        // Each level-1 choice builds a new adapter and listener for the second spinner, dropping
        // the old ones.
        DDAdapter adapter = new DDAdapter(this,items,false,R.color.bg_Color_spinner2);
        level2Spinner.setAdapter(adapter);
        level2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner2));
                // lvl2 is recorded before the check, so choosing the placeholder sets it to 0
                // while the book list stays as it was.
                lvl2=i;
                if (l != -1) {
                    LawBooks.this.adapter.setItem(db.SelectLawBooks((int) l));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Opens the second dropdown right after it is refilled.
        level2Spinner.performClick();
    }

    private void InitialViewActionBar(View view) {

        ImageButton favorite = (ImageButton) view.findViewById(R.id.action_favorite);
        ImageButton search = (ImageButton) view.findViewById(R.id.action_search);
        favorite.setVisibility(View.GONE);
        // Search stays visible here and opens SearchActivity with state 5, the two positions and
        // an empty keyword.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LawBooks.this, SearchActivity.class);
                intent.putExtra("state", 5);
                intent.putExtra("lvl1", lvl1);
                intent.putExtra("lvl2", lvl2);
                intent.putExtra("keyword","");
                startActivity(intent);
            }
        });

        ImageButton back = (ImageButton) view.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView pageName = (TextView) view.findViewById(R.id.Action_PageName);
        pageName.setText("کتب حقوقی");
    }
}
