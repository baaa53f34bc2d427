/*
 * Shows a fixed menu of four lookup entries in a vertical RecyclerView, and tapping a row opens
 * ShowWeb with a web address and a page title for that entry. onCreate first stores 3 under
 * "colormap" in the default shared preferences, then looks up the views, builds the labels and
 * calls Fill_Listview to attach the layout manager, the position-based click handler, the adapter
 * and the scroll listener that toggles the back-to-top button. The nested adapter inflates
 * custome_dd_list3 rows and writes one label per row.
 */
package com.tortevex.didebanhashtom.Asnad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.RecyclerItemClickListener;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.ShowWeb;

import java.util.ArrayList;

/**
 * Menu screen whose label order must match the cases of the click switch in Fill_Listview.
 */
public class ListMohasbat extends AppCompatActivity {

    /**
     * Row labels; each entry's text is also sent as the "title" extra by its matching case.
     */
    ArrayList<String> namelist;
    private boolean isLoading = true;
    private RecyclerView detail;
    private ListAdapter_KhdrooDetail adapter;
    private EditText editText;
    private int lvl1=-1;
    private DataBaseHelper data;
    private RadioGroup group;
    /**
     * Keyword passed to the adapter; left empty, so every row gets its label text.
     */
    private String serch="" ;
    /**
     * Back-to-top floating button, hidden until the list scrolls past its second row.
     */
    private FloatingActionButton up;
    private String table ="KhdrooIn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_mohasbat);
        // Written with commit() before any view setup, so the value is stored by the time this
        // screen's views are built.
        save("colormap", 3);
        // Assigns detail and up; Fill_Listview and its listeners use both, so this call has to
        // come first.
        InitialView();
        namelist = new ArrayList<String>();
        // Positions 0 to 3 here correspond to cases 0 to 3 below.
        namelist.add( "کانون وکلا");
        namelist.add("مرکز وکلا(۱۸۷)");
        namelist.add(" کارشناس رسمی دادگستری");
        namelist.add("کارشناس رسمی قوه قضاییه");
        Fill_Listview();
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * Hides the favourite and search toolbar buttons, sets the screen title and wires the back
     * button to finish().
     */
    private void InitialViewActionBar(View view) {
        ((ImageButton) view.findViewById(R.id.action_favorite)).setVisibility(View.GONE);
        ((ImageButton) view.findViewById(R.id.action_search)).setVisibility(View.GONE);
        ImageButton back = ((ImageButton) view.findViewById(R.id.Action_back));
        ((TextView) view.findViewById(R.id.Action_PageName)).setText("جستجو وکلا و کارشناسان");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void InitialView() {
        up=(FloatingActionButton)findViewById(R.id.up);
        up.setVisibility(View.GONE);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates the list back to row 0.
                detail.smoothScrollToPosition(0);
            }
        });
        detail = (RecyclerView) findViewById(R.id.law_detail1);
    }

    public void Fill_Listview() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);
        // Each tapped position starts ShowWeb with two extras, "url" and "title"; a position
        // without a case, which cannot occur with four labels, does nothing.
        detail.addOnItemTouchListener(new RecyclerItemClickListener(ListMohasbat.this, detail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position){
                    case 0:
                        Intent i1= new Intent(ListMohasbat.this,ShowWeb.class);
                        // The title extra below repeats this row's label from namelist.
                        i1.putExtra("url","http://search-hamivakil.ir/");
                        i1.putExtra("title","کانون وکلا");
                        startActivity(i1);
                        break;
                    case 1:
                        Intent i2= new Intent(ListMohasbat.this,ShowWeb.class);
                        i2.putExtra("url","http://77.237.94.52:880/CLAE/Search_Attorney.aspx");
                        i2.putExtra("title","مرکز وکلا(۱۸۷)");
                        startActivity(i2);
                        break;

                    case 2:
                        Intent i3= new Intent(ListMohasbat.this,ShowWeb.class);
                        i3.putExtra("url","https://www.solh.ir/expert-search");
                        i3.putExtra("title"," کارشناس رسمی دادگستری");
                        startActivity(i3);
                        break;
                    case 3:
                        Intent i4= new Intent(ListMohasbat.this,ShowWeb.class);
                        i4.putExtra("url","http://77.237.94.52:880/jamea/Search_Expert.aspx");
                        i4.putExtra("title"," کارشناس رسمی قوه قضاییه");
                        startActivity(i4);
                        break;
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Adapter gets the empty keyword, so the label branch in onBindViewHolder is always taken.
        adapter=new ListAdapter_KhdrooDetail(ListMohasbat.this,namelist,serch);
        detail.setAdapter(adapter);
        detail.addOnItemTouchListener(new RecyclerItemClickListener(ListMohasbat.this, detail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onLongItemClick(View view, int position) {


            }
        }));
        detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Visible when the first shown row is position 2 or later, hidden for 0 or 1,
                // unchanged when the position is -1 because nothing is laid out. Example: a first
                // visible position of 1 hides the button.
                if (layoutManager.findFirstVisibleItemPosition() > 1)
                    up.setVisibility(View.VISIBLE);
                else if(layoutManager.findFirstVisibleItemPosition()!=-1)
                    up.setVisibility(View.GONE);

            }
        });

    }
    /**
     * Pulls the "note" extra from the result and refreshes only the row at index requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = data.getExtras();
        String newnote = bundle.getString("note");
        adapter.notifyItemChanged(requestCode);
    }
    /**
     * Puts an int into the default shared preferences and commits synchronously.
     */
    public void save(String key, int star_id) {
        SharedPreferences.Editor sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this).edit();

        sharedPrefs.putInt(key, star_id);
        sharedPrefs.commit();
    }
    /**
     * Looks up "string_id" in the default shared preferences and returns -1 if it was never
     * stored.
     */
    public int red(String key) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(this);
        int string_id = settings.getInt("string_id", -1);
        return string_id;
    }
    /**
     * Adapter that shows each label in a custome_dd_list3 row at a fixed text size.
     */
    public class ListAdapter_KhdrooDetail extends RecyclerView.Adapter<ListAdapter_KhdrooDetail.ViewHolder> {


        private Context context;
        private ArrayList<String> ItemList;
        private DataBaseHelper data ;
        private String keyword;

        public ListAdapter_KhdrooDetail(Context context, ArrayList<String> list, String keyword) {
            this.context = context;
            this.ItemList = list;
            this.data = new DataBaseHelper(context);
            this.keyword =keyword;

        }

        @Override
        public int getItemCount() {
            // Treats a null list as zero rows instead of failing.
            if (ItemList == null)
                return 0;

            return ItemList.size();
        }

        @Override
        public ListAdapter_KhdrooDetail.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_dd_list3, null);

            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;


        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Text is set only for an empty keyword; the 15-scaled-pixel size below is applied on
            // every bind.
            if(keyword.equals("")){
                holder.content.setText(ItemList.get(position));
            }
            holder.content.setTextSize(15.0F);
        }



        /**
         * Builds a text/plain share intent with a constant subject and the given body, and shows
         * it through a chooser.
         */
        private void ShareLaws(String bodytext) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "دیده بان هشتم");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodytext);
            context.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));

        }
        /**
         * Private-mode (0) preferences file named after the app package; "font_size" defaults to
         * 16 when unset.
         */
        private int getFontSize() {
            SharedPreferences se=context.getSharedPreferences("com.tortevex.didebanhashtom",0);
            int fontSize =se.getInt("font_size",16);
            return fontSize;
        }


        /**
         * Looks up the row's child views once at creation; fontSize is read from preferences at
         * that time and not re-read when the holder is rebound.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView dir,vote,content;
            private ImageView  share, copy, note, favorite;
            private LinearLayout  lastItem,kb;
            private int fontSize;

            ViewHolder(View view) {
                super(view);

                dir = (TextView) view.findViewById(R.id.date);
                vote=(TextView)view.findViewById(R.id.vote);

                content = (TextView) view.findViewById(R.id.law);
                share = (ImageView) view.findViewById(R.id.share);
                copy = (ImageView) view.findViewById(R.id.copy);
                note = (ImageView) view.findViewById(R.id.note);
                favorite = (ImageView) view.findViewById(R.id.favorite);
                lastItem = (LinearLayout) view.findViewById(R.id.item);

                kb = (LinearLayout) view.findViewById(R.id.kb);

                fontSize = getFontSize();

            }
        }

    }
}
