/*
 * Shows a fixed menu of five calculation entries in a vertical RecyclerView and opens a different
 * screen for whichever row is tapped. onCreate looks up the views, builds the label list and then
 * calls Fill_Listview, which attaches the layout manager, a touch listener that turns a row
 * position into a target activity, the adapter and a scroll listener for the back-to-top button.
 * The last three rows all open MashinSearch and differ only by the integer each writes under
 * "mode" in the default shared preferences. The nested adapter renders each label into a row
 * layout.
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

import java.util.ArrayList;

/**
 * Menu screen whose row order in namelist must stay in step with the position switch in
 * Fill_Listview.
 */
public class ListAsnad extends AppCompatActivity {

    /**
     * Row labels; index i here is the position handled by case i of the click switch.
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
     * Search keyword handed to the adapter; it stays empty, so onBindViewHolder always writes the
     * label.
     */
    private String serch="" ;
    /**
     * Floating button that scrolls the list back to the top; hidden until the list has been
     * scrolled past its second row.
     */
    private FloatingActionButton up;
    private String table ="KhdrooIn";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_asnad);
        // Must run before Fill_Listview, because it assigns detail and up, which Fill_Listview and
        // its listeners dereference.
        InitialView();
        namelist = new ArrayList<String>();
        namelist.add("هزینه انتقال اموال(غیر خودرو)");
        namelist.add("هزینه انتقال خودرو");
        namelist.add("هزینه انتقال موتورسیکلت");
        namelist.add("هزینه انتقال ماشين آلات كشاورزی");
        namelist.add("هزینه انتقال ماشين آلات راهسازی");
        // Reads namelist, so the list has to be filled first.
        Fill_Listview();
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
        // Resets the "listtwo" preference to -1 each time this screen is created.
        save("listtwo", -1);
    }

    /**
     * Hides the favourite and search buttons of the shared toolbar, sets this screen's title and
     * makes the back button close the activity.
     */
    private void InitialViewActionBar(View view) {
        ((ImageButton) view.findViewById(R.id.action_favorite)).setVisibility(View.GONE);
        ((ImageButton) view.findViewById(R.id.action_search)).setVisibility(View.GONE);
        ImageButton back = ((ImageButton) view.findViewById(R.id.Action_back));
        ((TextView) view.findViewById(R.id.Action_PageName)).setText("محاسبات در دفاتر اسناد رسمی");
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
                // Smooth scroll to the first row.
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
        // This listener carries the navigation: position 0 and 1 open fixed screens, positions 2
        // to 4 open MashinSearch with mode 101, 102 or 103.
        detail.addOnItemTouchListener(new RecyclerItemClickListener(ListAsnad.this, detail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position){
                    case 0:
                        Intent i1= new Intent(ListAsnad.this,MohasbeAsnad.class);
                        startActivity(i1);
                        break;
                    case 1:
                        Intent i= new Intent(ListAsnad.this,Maliatkhodroo.class);
                        startActivity(i);
                        break;
                    case 2:
                        i= new Intent(ListAsnad.this,MashinSearch.class);
                        startActivity(i);
                        // commit() writes synchronously inside this click handler, so the value is
                        // stored before the handler returns and before the started activity is
                        // created on the main thread.
                        save("mode",101);
                        break;
                    case 3:
                        i= new Intent(ListAsnad.this,MashinSearch.class);
                        startActivity(i);
                        save("mode",102);
                        break;
                    case 4:
                        i= new Intent(ListAsnad.this,MashinSearch.class);
                        startActivity(i);
                        save("mode",103);
                        break;
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Passing serch (empty) makes every bound row show its label.
        adapter=new ListAdapter_KhdrooDetail(ListAsnad.this,namelist,serch);
        detail.setAdapter(adapter);
        detail.addOnItemTouchListener(new RecyclerItemClickListener(ListAsnad.this, detail, new RecyclerItemClickListener.OnItemClickListener() {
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
                // Shows the up button once the top visible row is position 2 or later and hides it
                // for positions 0 and 1; -1 means no row is laid out, and then the visibility is
                // left as it was. Example: scrolling so row 3 is at the top gives 3 > 1, so the
                // button appears.
                if (layoutManager.findFirstVisibleItemPosition() > 1)
                    up.setVisibility(View.VISIBLE);
                else if(layoutManager.findFirstVisibleItemPosition()!=-1)
                    up.setVisibility(View.GONE);

            }
        });

    }
    /**
     * Takes the "note" extra from the returned intent and redraws the single row whose index
     * equals requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = data.getExtras();
        String newnote = bundle.getString("note");
        adapter.notifyItemChanged(requestCode);
    }
    /**
     * Stores an int in the default shared preferences; commit() blocks until the write is done.
     */
    public void save(String key, int star_id) {
        SharedPreferences.Editor sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this).edit();

        sharedPrefs.putInt(key, star_id);
        sharedPrefs.commit();
    }
    /**
     * Returns the int stored under "string_id" in the default shared preferences, or -1 when it is
     * absent.
     */
    public int red(String key) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(this);
        int string_id = settings.getInt("string_id", -1);
        return string_id;
    }
    /**
     * Adapter that binds the label list to rows inflated from custome_dd_list4.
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
            // A null list is treated as empty, so no rows are created.
            if (ItemList == null)
                return 0;

            return ItemList.size();
        }

        @Override
        public ListAdapter_KhdrooDetail.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_dd_list4, null);

            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;


        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // The label is written only when the keyword is empty; the text size is set on every
            // bind.
            if(keyword.equals("")){
                holder.content.setText(ItemList.get(position));
            }
            // setTextSize(float) interprets 15 as scaled pixels.
            holder.content.setTextSize(15.0F);
        }



        /**
         * Wraps a plain-text ACTION_SEND with a fixed subject in a chooser and launches it from
         * the adapter's context.
         */
        private void ShareLaws(String bodytext) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "دیده بان هشتم");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodytext);
            context.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));

        }
        /**
         * Reads "font_size" from the app-named preferences file opened in private mode (0),
         * falling back to 16.
         */
        private int getFontSize() {
            SharedPreferences se=context.getSharedPreferences("com.tortevex.didebanhashtom",0);
            int fontSize =se.getInt("font_size",16);
            return fontSize;
        }


        /**
         * Caches the row's child views once per holder so binding does no view lookups; fontSize
         * is captured when the holder is created and not refreshed later.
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
