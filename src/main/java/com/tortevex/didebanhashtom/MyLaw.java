/*
 * Shows the user's saved laws and chooses between a server list and the local database each time
 * getData runs, which happens in onCreate and again on every onResume. The server path checks data
 * availability on a background thread, then sends an asynchronous request whose callback fills the
 * shared list behind adapter2. The offline path swaps in a database-backed adapter. A local
 * broadcast receiver, registered for the activity's whole lifetime, edits that same list in place.
 */
package com.tortevex.didebanhashtom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortevex.didebanhashtom.Adapter.MyLawList_Adapter;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Server.AdapterServer.MyLawList_Adapter2;
import com.tortevex.didebanhashtom.Server.NoteBroadCast;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyLaw;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

/**
 * Lists the user's saved laws. With a session and a working connection it shows server data via
 * adapter2; otherwise it shows the local database via adapter. Add, edit and delete broadcasts
 * keep list in step.
 */
public class MyLaw extends AppCompatActivity {
/**
 * Opened once in onCreate and queried only by getdataOffline.
 */
DataBaseHelper db;
    private MyLawList_Adapter adapter;
    private MyLawList_Adapter2 adapter2;
    private RecyclerView myList;
    /**
     * Shared by adapter2, the server callback and the broadcast receiver. Each of them changes it
     * on the main thread and then notifies adapter2.
     */
    List<RetMyLaw> list ;
    /**
     * Written on the worker thread in getData and read in the runnable that thread posts to the UI
     * thread.
     */
    Boolean dataState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my);
        list=new ArrayList<>();
        db = new DataBaseHelper(this);
         myList = (RecyclerView) findViewById(R.id.MyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myList.setLayoutManager(layoutManager);
        myList.setNestedScrollingEnabled(true);
        // The adapter starts on an empty list that is filled later by the server response or by
        // broadcasts.
        myList.setHasFixedSize(false);
        adapter2 = new MyLawList_Adapter2(this, list,"");
        myList.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        // Registered here and removed only in onDestroy, so broadcasts still arrive while the
        // activity is paused or stopped behind another screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("LFNotes"));
        Toolbar mheader=(Toolbar)findViewById(R.id.toolbar);
        InitialViewActionBar(mheader);



        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent add = new Intent(MyLaw.this, AddOrEditMy.class);
                add.putExtra("state",0);
                // onActivityResult below only calls super, so the result for request 118 is not
                // read. The list is refreshed instead by onResume and by the broadcast receiver.
                startActivityForResult(add,118);
            }
        });
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void InitialViewActionBar(View header) {
        final ImageButton favorite=(ImageButton)header.findViewById(R.id.action_favorite);
        favorite.setVisibility(View.GONE);
        ImageButton search=(ImageButton)header.findViewById(R.id.action_search);
        TextView Action_PageName =(TextView)header.findViewById(R.id.Action_PageName);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent search = new Intent(MyLaw.this, SearchActivity.class);
                search.putExtra("state",6);
                search.putExtra("keyword","");
                startActivity(search); }
        });
        Action_PageName.setText("قوانین من");
        ((ImageButton)header.findViewById(R.id.Action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so a first launch calls getData twice; every later
        // return to this screen reloads as well.
        getData();
    }

    private void getData() {
        // Without a stored session the server is never contacted, and the local database is shown
        // without any toast.
        if (!"".equals(spref.get().getString("SESSION", ""))) {
        if (app.isConnected()) {
            // isDataAvailable is called off the main thread. Its result is handed back with
            // runOnUiThread because getdataOnline and the toasts touch views.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    dataState = app.isDataAvailable();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataState) {
                              getdataOnline();
                            } else {
                                app.t("اینترنت قطع می باشد", app.ToastType.ERROR);
                            }

                        }
                    });
                }
            });
            t.start();
        } else {
            // A session but no connection: local data is shown together with an error toast.
            getdataOffline();
            app.t("شما به اینترنت متصل نیستید", app.ToastType.ERROR);
        }
        }else {
            getdataOffline();
            }
    }

    private void getdataOffline() {

        // Replaces adapter2 on the RecyclerView. Later broadcasts still update list and
        // adapter2, which are then no longer the ones on screen until the next online load puts
        // adapter2 back.
        adapter = new MyLawList_Adapter(this, db.SelectMy(), "");
        myList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getdataOnline() {
        // Sends the session and user id from preferences, or empty strings if they are missing,
        // with route and action values that request a read of saved laws.
        HashMap<String,String> m=new HashMap<>();
        m.put("SESSION",spref.get().getString("SESSION", ""));
        m.put("USER_ID",spref.get().getString("USER_ID", ""));
        m.put("ROUTE","MYLAW");
        m.put("ACTION","READ");
        app.l(m + "Dara");
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so list and
        // the RecyclerView are changed directly here.
        AppController.getApi().getMyLaw(m).enqueue(new Callback<List<RetMyLaw>>() {
            @Override
            public void onResponse(Call<List<RetMyLaw>> call, Response<List<RetMyLaw>> response) {
                // A refusal is one element with an error text; otherwise the serialized JSON is
                // searched for "content".
                if(response.body()==null || response.body().size()==0) {
                    // An empty or missing body clears list and puts adapter2 back. The screen then
                    // ends up empty even if offline data was shown before.
                    list.clear();
                    myList.setAdapter(adapter2);
                    app.l("responsenull");
                }else  if (response.body().get(0).getError() != null) {
                    // Only the first element is checked for an error; list keeps its previous
                    // contents.
                    app.t(response.body().get(0).getError(), app.ToastType.ERROR);
                } else if (new Gson().toJson(response.body()).contains("content")) {
                     list.clear();
                    list.addAll(response.body());
                    myList.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                    app.l("sucss");
                } else {
                    // A body whose JSON lacks "content" changes nothing on screen.
                    app.l("response");
                }
            }

            @Override
            public void onFailure(Call<List<RetMyLaw>> call, Throwable t) {
                // A network failure only logs; the current adapter and list are kept as they are.
                app.l("fail");
            }



        });
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An add prepends a new item, an edit replaces the item at "position", and a delete
            // removes by id. Missing extras give action -1, which does nothing.
            int action = intent.getIntExtra("action",-1);
            app.l(action+"Navid");
            // The new item goes to index 0 by building a fresh list with it first and copying that
            // back into list, so adapter2 keeps the same list object. Both branches below do this
            // the same way.
            if (action == NoteBroadCast.ACTION_ADD) {
                RetMyLaw newNote = (RetMyLaw) intent.getSerializableExtra("object");
                List<RetMyLaw> newNotes = new ArrayList<>();
                if (list.size() == 0) {
                    newNotes.add(newNote);
                    newNotes.addAll(list);
                list.clear();
                list.addAll(newNotes);
                adapter2.notifyDataSetChanged();
                } else {
                    newNotes.add(newNote);
                    newNotes.addAll(list);
                    list.clear();
                    list.addAll(newNotes);
                    adapter2.notifyDataSetChanged();
                }
            } else if(action==NoteBroadCast.ACTION_EDIT) {
                app.l("Dara");
                // Position defaults to 0 when absent; an index at or past the end of list is
                // ignored.
                int position=intent.getIntExtra("position",0);
                if (list.size() > position) {
                    RetMyLaw newnote = (RetMyLaw) intent.getSerializableExtra("object");
                    list.set(position, newnote);
                    adapter2.notifyDataSetChanged();
                }
            }else if(action==NoteBroadCast.ACTION_DELETE) {
                RetMyLaw newnote = (RetMyLaw) intent.getSerializableExtra("object");
                // Removes only the first entry whose id matches and then stops; if nothing
                // matches, the list is left unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == newnote.getId()) {
                        list.remove(i);
                        adapter2.notifyDataSetChanged();
                        break;
                    }
                }
            }
            app.l("i got BroadCast in NoteFragment");
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity and keep touching its list.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                broadcastReceiver);
        super.onDestroy();
    }
}
