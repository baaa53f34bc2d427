/*
 * Lists inbox messages read from DataBaseHelper.SelectInbox in a vertical RecyclerView and opens
 * InboxDetail for a tapped item, passing the MyInbox under the extra key ".db". The list and
 * adapter are built in onCreate and rebuilt in onResume. Android runs onResume after onCreate and
 * again on return from InboxDetail, so database changes made there are reloaded. The click
 * listener reads the inboxes field at tap time, so it indexes the same list the current adapter
 * was built from.
 */
package com.tortevex.didebanhashtom.Server.Inbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.RecyclerItemClickListener;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyInbox;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.AdapterServer.InboxList_Adapter;
import com.tortevex.didebanhashtom.Server.app;

import java.util.ArrayList;

public class InboxList extends AppCompatActivity {
    private ArrayList<MyInbox> inboxes;
    private RecyclerView myList;
    private InboxList_Adapter adapter2;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_list);

        inboxes = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        InitialViewActionBar(toolbar);

        myList = findViewById(R.id.MyList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myList.setLayoutManager(mLayoutManager);
        myList.setNestedScrollingEnabled(true);
        myList.setHasFixedSize(false);
       inboxes=new DataBaseHelper(this).SelectInbox();
       adapter2 = new InboxList_Adapter(this, inboxes,"");
       myList.setAdapter(adapter2);
       adapter2.notifyDataSetChanged();

       myList.addOnItemTouchListener(new RecyclerItemClickListener(this, myList, new RecyclerItemClickListener.OnItemClickListener() {
           @Override public void onItemClick(View view, int position) {

               // position comes from a touch on the current adapter, which onCreate or onResume
               // built from this same inboxes list.
               MyInbox message = inboxes.get(position);

               Intent intent = new Intent (InboxList.this,InboxDetail.class);
               //Sending data to another Activity
               intent.putExtra(".db", message);
               // The title is passed to app.l, and concatenating "" keeps a null title from being
               // passed as null.
               app.l(message.getTitle()+"");
             startActivity(intent);

           }

           @Override public void onLongItemClick(View view, int position) {
           }
       }));



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here replaces both the list and the adapter, so on first start the data is
        // loaded twice: once in onCreate and once here.
        inboxes=new DataBaseHelper(this).SelectInbox();
        adapter2 = new InboxList_Adapter(this, inboxes,"");
        myList.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
    }


    /**
     * Hides the favorite and search buttons, makes the back button finish the activity and sets
     * the page title. The casts require those ids in the toolbar layout to be ImageButtons and a
     * TextView.
     */
    private void InitialViewActionBar(View toolbar) {

        ((ImageButton)toolbar.findViewById(R.id.action_favorite)).setVisibility(View.GONE);
        ((ImageButton)toolbar.findViewById(R.id.action_search)).setVisibility(View.GONE);




        ((ImageButton) toolbar.findViewById(R.id.Action_back))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InboxList.this.finish();
                    }
                });


        ((TextView)toolbar.findViewById(R.id.Action_PageName)).setText("صندق پیام");



    }


}
