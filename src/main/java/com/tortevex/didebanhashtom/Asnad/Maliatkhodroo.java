/*
 * Lists the vehicle rows of one table family and filters them as the user types. Every text change
 * calls Fill_Listview, which reruns DataBaseHelper.SelectKhdroo and sets a new adapter on the
 * RecyclerView. list keeps the rows now on screen, so a tap's position picks the matching row.
 * table, title and detailScreen are protected so that a subclass can set them before calling
 * super.onCreate, which reads them; MashinSearch does this for machines.
 */
package com.tortevex.didebanhashtom.Asnad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.ListAdapter_KhdrooDetail;
import com.tortevex.didebanhashtom.Adapter.RecyclerItemClickListener;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.KhdrooItem;
import com.tortevex.didebanhashtom.R;

import java.util.ArrayList;

/**
 * Cars (KhdrooIn, then KhdrooEx) whose name holds the typed text; a tap opens KhdrooDetail with the row under ".db".
 */
public class Maliatkhodroo extends AppCompatActivity {

    private RecyclerView detail;
    private DataBaseHelper data;
    private ArrayList<KhdrooItem> list;
    /**
     * The table name prefix. SelectKhdroo appends "In" and "Ex" to it, so "Khdroo" reads KhdrooIn
     * and then KhdrooEx.
     */
    protected String table = "Khdroo";
    protected String title = "هزینه انتقال خودرو";
    /**
     * This is the screen a tap opens. A subclass swaps it for its own detail screen.
     */
    protected Class<?> detailScreen = KhdrooDetail.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_khdroo);
        data = new DataBaseHelper(this);
        detail = (RecyclerView) findViewById(R.id.law_detail1);
        detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detail.addOnItemTouchListener(new RecyclerItemClickListener(this, detail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row that is being removed has no adapter position (-1), and a tap on it is
                // ignored.
                if (position >= 0) {
                    Intent i = new Intent(Maliatkhodroo.this, detailScreen);
                    // The row itself goes as the extra, taken from list, which always holds the
                    // rows of the adapter now shown.
                    i.putExtra(".db", list.get(position));
                    startActivity(i);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Fill_Listview(s.toString());
            }
        });
        // Filled once before any typing so the screen opens with rows. The toolbar is set up after
        // this, using the title field.
        Fill_Listview("");
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    private void InitialViewActionBar(View view) {
        ((ImageButton) view.findViewById(R.id.action_favorite)).setVisibility(View.GONE);
        ((ImageButton) view.findViewById(R.id.action_search)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.Action_PageName)).setText(title);
        view.findViewById(R.id.Action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void Fill_Listview(String serch) {
        // list is replaced before the new adapter is set, so the click handler indexes the same
        // rows that are drawn. The keyword is also handed to the adapter.
        list = data.SelectKhdroo(table, serch);
        detail.setAdapter(new ListAdapter_KhdrooDetail(this, list, serch));
    }
}
