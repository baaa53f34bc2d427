/*
 * Lists legal requirement documents from the local database, filtered by a category spinner and
 * optionally by a keyword, and opens the address of a chosen document. onCreate binds the views
 * and the toolbar, and onAttachedToWindow fills the spinner with six fixed categories and opens
 * it. Picking a category stores FilterId and, outside search mode, lists that category; the search
 * button lists the matches for the typed keyword. FillList builds the list through GetListItem,
 * which keeps the queried records in requirementItems for the click handler.
 */
package com.tortevex.didebanhashtom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_MainList;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.MainListItem;

import java.util.ArrayList;
import java.util.List;

public class Requirement extends AppCompatActivity {

    private Spinner level1Spinner;
    private RecyclerView detail;
    private EditText keyword;
    private FloatingActionButton up;
    private LinearLayout SearchLayout;
    /**
     * Id of the last spinner choice; the search button reuses it, so a keyword search stays within
     * the chosen category.
     */
    private int FilterId;
    /**
     * True while the search bar is open. GetListItem uses it to choose between keyword search and
     * plain category listing, and it stops spinner changes from refilling the list.
     */
    private boolean SearchMode=false;
    /**
     * Records from the latest query, kept so a list click can read that record's address.
     */
    private com.tortevex.didebanhashtom.Model.Requirement[] requirementItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);
        InitialView();
    }
    /**
     * Called once the window is attached, after onCreate; the spinner is built and opened here
     * each time that happens.
     */
    @Override
    public void onAttachedToWindow() {
        GetDataLevel1();
        super.onAttachedToWindow();
    }
    public void InitialView(){
        level1Spinner=findViewById(R.id.level1_law);
        up=findViewById(R.id.up);
        // Stays hidden until the list scrolls past its second row, as set by the scroll listener
        // in FillList.
        up.setVisibility(View.GONE);
        final AppBarLayout appbar = findViewById(R.id.main_appbar);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail.smoothScrollToPosition( 0 );
                appbar.setExpanded(true);
            }
        });
        SearchLayout=findViewById(R.id.search);
        keyword=findViewById(R.id.search_word);
        ImageView search_btn=findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; any non-empty text runs the search with the
                // current FilterId.
                if (keyword.getText().length()!=0){
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    //Hide the soft keyboard
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    FillList(FilterId,keyword.getText().toString());
                }else{
                    Toast.makeText(Requirement.this,"کلمه مورد نظر خود را وارد کنید.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        Toolbar toolbar=findViewById(R.id.toolbar);
        InitialViewActionBar(toolbar);

    }
    private void InitialViewActionBar(View view){
        ImageButton fav=view.findViewById(R.id.action_favorite);
        fav.setVisibility(View.GONE);
        ImageButton search=view.findViewById(R.id.action_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Requerment", "value of filter ID: " + FilterId);
                // Toggles the search bar and keeps SearchMode in step with whether it is shown.
                if (SearchLayout.getVisibility() == View.GONE) {
                    SearchLayout.setVisibility(View.VISIBLE);
                    SearchMode=true;
                } else {
                    SearchLayout.setVisibility(View.GONE);
                    SearchMode=false;
                }

            }
        });
        ImageButton back=view.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView Action_PageName=view.findViewById(R.id.Action_PageName);
        Action_PageName.setText("نیازهای حقوقی");

    }

 private void GetDataLevel1(){
    List<DrawerItem> Items=new ArrayList<>();
     // Six fixed categories: -2 for all items, and 0 to 4 for the rest.
     Items.add(new DrawerItem("همه موارد", -2));
     Items.add(new DrawerItem("اظهارنامه",0));
     Items.add(new DrawerItem("دادخواست ها", 1));
     Items.add(new DrawerItem("قراردادها", 2));
     Items.add(new DrawerItem("نمونه درخواست ها", 3));
     Items.add(new DrawerItem("نمونه فرم ها", 4));



	DDAdapter mAdapter=new DDAdapter(this, Items, false, R.color.bg_Color_spinner1);
    level1Spinner.setAdapter(mAdapter);
    // Opens the dropdown as soon as the adapter is set.
    level1Spinner.performClick();
    level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {

            // v can be null, for example during a restore; then only the colour is skipped.
            if (v != null) v.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));

            // FilterId takes the id the adapter reports. An id of -1, or an open search bar, only
            // updates FilterId and leaves the list as it is.
            FilterId=(int)id;
            if (id!=-1&&!SearchMode)
                FillList((int)id,"");
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }
    });
 }

/**
 * Gives the list a new adapter built from GetListItem. Keyword goes only to the adapter, while a
 * keyword search itself reads the text field directly.
 */
public void FillList(final int filterId,String Keyword){
    detail=(RecyclerView)findViewById(R.id.law_detail1);
    final LinearLayoutManager LayoutManager = new LinearLayoutManager(Requirement.this,LinearLayoutManager.VERTICAL,false);
    detail.setLayoutManager(LayoutManager);
    detail.setNestedScrollingEnabled(true);
    detail.setHasFixedSize(false);
    ListAdapter_MainList adapter=new ListAdapter_MainList(Requirement.this, GetListItem(filterId,SearchMode), new ListAdapter_MainList.onItemClickListener() {
        @Override
        public void onItemClick(int id) {
            try{
                // The clicked value is used as an index into requirementItems. Any exception, such
                // as no installed app able to open the address, shows a toast instead.
                Uri Url=Uri.parse(requirementItems[id].getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, Url);
                startActivity(intent);
            }catch(Exception e){
                Toast.makeText(Requirement.this,"برای نمایش این فایل نیاز به مرورگر اینترنت است.",Toast.LENGTH_SHORT).show();
            }
        }
    },Keyword,false);
    detail.setAdapter(adapter);

    detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The up button shows once the first visible row is at position 2 or later and hides
            // at 0 or 1; -1, reported when no row is visible, leaves it unchanged.
            if(LayoutManager.findFirstVisibleItemPosition() > 1){
                up.setVisibility(View.VISIBLE);
            }
            else if (LayoutManager.findFirstVisibleItemPosition() != -1)
            {
                up.setVisibility(View.GONE);
            }
        }
    });
    

}

    /**
     * When SearchM is true it queries by keyword and category, otherwise by category alone. It
     * stores the records in requirementItems and turns each into a row with its id, its title and
     * the same download icon.
     */
    public List<MainListItem> GetListItem(int filterId,boolean SearchM){
        DataBaseHelper myDbHelper=new DataBaseHelper(this);
        List<MainListItem> listItems=new ArrayList<MainListItem>();
        if (SearchM){
            requirementItems=myDbHelper.SearchRequerment(keyword.getText().toString(),filterId);
            for (com.tortevex.didebanhashtom.Model.Requirement requirement:requirementItems) {
                listItems.add(new MainListItem(requirement.getId(),requirement.getTitle(),R.drawable.download));
            }
        }else{
            requirementItems=myDbHelper.SelectRequirements(filterId);
            for (com.tortevex.didebanhashtom.Model.Requirement requirement:requirementItems) {
                listItems.add(new MainListItem(requirement.getId(),requirement.getTitle(),R.drawable.download));
            }
        }


        return listItems;
    }
}
