/*
 * Shows a fixed list of four place names in a RecyclerView and opens MapsDirection when one of
 * them is tapped. onCreate stores a colormap preference, looks up the views and fills namelist,
 * and only then builds the list. It has to wait because Fill_Listview needs both the RecyclerView
 * found by InitialView and the filled namelist. A scroll listener shows or hides a floating button
 * that brings the list back to the top. The nested adapter renders each name and also has helpers
 * for sharing text and reading a font size.
 */
package com.tortevex.didebanhashtom.Map;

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

public class ListType extends AppCompatActivity {
    ArrayList<String> namelist;
    private RecyclerView detail;
    private ListAdapter_KhdrooDetail adapter;
    /**
     * Passed to the adapter as its keyword; while it stays empty, every row gets its name text.
     */
    private String serch = "";
    private String table = "KhdrooIn";
    private DataBaseHelper data;
    private EditText editText;
    private FloatingActionButton up;
    private int lvl1 = -1;
    private boolean isLoading = true;
    private RadioGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type);
        // Writes 3 under colormap in the default shared preferences before any view is set up.
        save("colormap", 3);

        // Must run before Fill_Listview, which uses both detail and up.
        InitialView();
        namelist = new ArrayList<>();
        // The order of this list must match the position switch in Fill_Listview. Positions 0 to 3
        // all open MapsDirection.
        namelist.add("دادگاههای خانواده");
        namelist.add("دادگاههای کیفری");
        namelist.add("دادگاههای حقوقی");
        namelist.add("دادسراهای عمومی و انقلاب");

        Fill_Listview();

        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));

    }

    private void InitialViewActionBar(View toolbar) {
        ImageButton favorite = (ImageButton) toolbar.findViewById(R.id.action_favorite);
        ImageButton serch = (ImageButton) toolbar.findViewById(R.id.action_search);
        // Hides the favorite and search toolbar buttons, leaving only back and the title on this
        // screen.
        favorite.setVisibility(View.GONE);
        serch.setVisibility(View.GONE);
        ImageButton back = (ImageButton) toolbar.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this activity and returns to whatever started it.
                finish();
            }
        });

        TextView txt = (TextView)toolbar.findViewById(R.id.Action_PageName);
        txt.setText("مکان یاب قضایی");
    }

    public void InitialView() {
        up = (FloatingActionButton) findViewById(R.id.up);
        // Starts hidden; the scroll listener in Fill_Listview shows it once the list has moved
        // down.
        up.setVisibility(View.GONE);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.smoothScrollToPosition(0);
            }
        });
        detail = (RecyclerView) findViewById(R.id.law_detail1);
    }

    public void Fill_Listview() {
        // A vertical, non-reversed manager; the scroll listener below reads visible positions from
        // this same instance.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detail.setLayoutManager(layoutManager);
        detail.setNestedScrollingEnabled(true);
        detail.setHasFixedSize(false);
        // Row taps are resolved by position alone, so a row added to namelist past position 3
        // opens nothing.
        detail.addOnItemTouchListener(new RecyclerItemClickListener(this, detail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // All four cases start the same activity with no extras, so which row was tapped
                // is not passed to MapsDirection.
                switch (position) {
                    case 0:
                        Intent i = new Intent(ListType.this, MapsDirection.class);
                        startActivity(i);
                        break;
                    case 1:
                        Intent i1 = new Intent(ListType.this, MapsDirection.class);
                        startActivity(i1);
                        break;
                    case 2:
                        Intent i2 = new Intent(ListType.this, MapsDirection.class);
                        startActivity(i2);
                        break;
                    case 3:
                        Intent i3 = new Intent(ListType.this, MapsDirection.class);
                        startActivity(i3);
                        break;
                }
            }

            @Override
            public void onLongItemClick(final View view, final int position) {


            }


        }));
        // The adapter holds the same namelist object, so rows show whatever that list contains
        // when they are bound.
        adapter = new ListAdapter_KhdrooDetail(this, namelist, serch);
        detail.setAdapter(adapter);
        // A second touch listener whose callbacks are empty; the taps that open a screen come from
        // the first listener.
        detail.addOnItemTouchListener(new RecyclerItemClickListener(this, detail, new RecyclerItemClickListener.OnItemClickListener() {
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
                int firstVisibleItem, itemCount, lastVisibleItem;
                itemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The button shows once the first visible row is past position 1 and hides at
                // positions 0 and 1. It is left as is when findFirstVisibleItemPosition returns -1
                // because no row is visible.
                if (firstVisibleItem > 1) {
                    up.setVisibility(View.VISIBLE);

                } else if (firstVisibleItem != -1) {
                    up.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the note extra, then redraws the row whose adapter position equals requestCode.
        Bundle note = data.getExtras();
        String nt = note.getString("note");
        adapter.notifyItemChanged(requestCode);
    }

    /**
     * Stores an int under the given key in the default preferences; commit writes synchronously
     * and returns only after the write finishes.
     */
    public void save(String name, int color) {
        SharedPreferences preferences5 = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences5.edit();
        editor.putInt(name, color);
        editor.commit();
    }

    /**
     * Returns the int stored under string_id in the default preferences, or -1 when that key has
     * no value.
     */
    public int red(String color) {
        SharedPreferences preferences5 = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences5.getInt("string_id", -1);
    }


    /**
     * Adapter over a list of strings; its constructor also creates a DataBaseHelper for the given
     * context.
     */
    public class ListAdapter_KhdrooDetail extends RecyclerView.Adapter<ListAdapter_KhdrooDetail.ViewHolder> {
        private ArrayList<String> ItemList;
        private DataBaseHelper data;
        private Context context;
        private String keyword;

        public ListAdapter_KhdrooDetail(Context context, ArrayList<String> itemList, String keyword) {
            this.context = context;
            this.ItemList = itemList;
            this.data = new DataBaseHelper(context);
            this.keyword = keyword;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            if (ItemList == null) {
                return 0;
            } else return ItemList.size();
        }

        @Override
        public ListAdapter_KhdrooDetail.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custome_dd_list3, null);
            return new ListAdapter_KhdrooDetail.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Row text is set only when keyword is empty, which holds for the value this screen
            // passes.
            if (keyword.equals("")) {
                holder.content.setText(ItemList.get(position));

            }
            // The size is fixed at 15 here, whatever the font_size preference read by getFontSize
            // holds.
            holder.content.setTextSize(15f);

        }




        /**
         * Opens a chooser for sending note as plain text, with a fixed subject line.
         */
        private void ShareLaws(String note) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "دیده بان هشتم");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, note);
            context.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));

        }


        /**
         * Reads font_size from a private preferences file named after the package, defaulting to
         * 16. This is a separate store from the default preferences used by save and red.
         */
        private int getFontSize() {
            return context.getSharedPreferences("com.tortevex.didebanhashtom",
                    Context.MODE_PRIVATE).getInt("font_size", 16);

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView copy;
            private ImageView share;
            private ImageView favorite;
            private ImageView note;
            private TextView content;
            private TextView dir;
            private LinearLayout lastItem;
            private LinearLayout kb;
            private TextView vote;
            private int fontSize;

            /**
             * Looks up each row view once. fontSize is read at creation, so a later change to the
             * preference reaches only holders created after it.
             */
            ViewHolder(View view) {
                super(view);
                dir = (TextView) view.findViewById(R.id.date);
                vote = (TextView) view.findViewById(R.id.vote);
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
