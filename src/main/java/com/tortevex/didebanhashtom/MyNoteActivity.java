/*
 * Lists the user's notes of one chosen type and opens the note editor to add new ones. Notes come
 * from the server when a session is stored, and from the local database when it is not. A spinner
 * is built once the window is attached, and it sets the shared type field; onResume reloads from
 * that field and onActivityResult refreshes from it. Server results fill the shared list behind
 * adapter2. Local broadcasts on "LFNotes" add, replace or remove entries in that same list. The
 * local-database path puts a database-backed adapter onto the RecyclerView in place of adapter2.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.MyNoteList_Adapter;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Server.AdapterServer.MyNoteList_Adapter2;
import com.tortevex.didebanhashtom.Server.NoteBroadCastNot;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyNot;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import galnodex.app.AppController;

public class MyNoteActivity extends AppCompatActivity
{

    private RecyclerView myList;
    /**
     * Adapter fed by DataBaseHelper.SelectMyNoteList. It is on screen only after getData takes the
     * no-session branch; otherwise it is filled but not shown.
     */
    private MyNoteList_Adapter adapter;
    /**
     * Adapter built from the list field. Server loads and broadcasts change that list in place and
     * then call notifyDataSetChanged on this adapter.
     */
    private MyNoteList_Adapter2 adapter2;
    private FloatingActionsMenu Addmenu;
    /**
     * Written on the background thread in getData and read in the runOnUiThread callback that
     * follows it.
     */
    Boolean dataState = false;

    /**
     * Note type currently selected, taken from the spinner item id. Before the spinner reports a
     * selection it holds the int default 0, so the first onResume loads type 0.
     */
    private int type;
    /**
     * Backing list for adapter2. It is assigned once in onCreate and after that only cleared and
     * refilled.
     */
    List<RetMyNot> list;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_note);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        list = new ArrayList<>();

        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));

        myList = (RecyclerView) findViewById(R.id.law_detail1);
        // Starts with no items. It is set on the RecyclerView first, but adapter2 replaces it a
        // few lines below, so at start the screen shows the server-backed list.
        adapter = new MyNoteList_Adapter(MyNoteActivity.this, null);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyNoteActivity.this, LinearLayoutManager.VERTICAL, false);
        myList.setLayoutManager(layoutManager1);
        myList.setNestedScrollingEnabled(true);
        myList.setHasFixedSize(false);
        myList.setAdapter(adapter);


        adapter2 = new MyNoteList_Adapter2(MyNoteActivity.this, list);
        myList.setAdapter(adapter2);

        Addmenu = (FloatingActionsMenu) findViewById(R.id.right_labels);
        // Each of the five menu buttons opens the editor for one note type, 0 to 4, matching the
        // type values listed in the spinner.
        findViewById(R.id.type0).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddNote(0);


            }
        });
        findViewById(R.id.type1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddNote(1);


            }
        });
        findViewById(R.id.type2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddNote(2);


            }
        });

        findViewById(R.id.type3).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddNote(3);


            }
        });
        findViewById(R.id.type4).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddNote(4);


            }
        });

        // Registered here and unregistered in onDestroy, so note changes sent by other screens
        // reach the list for as long as this activity exists.
        LocalBroadcastManager.getInstance(MyNoteActivity.this).registerReceiver(broadcastReceiver, new IntentFilter("LFNotes"));


    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before the superclass call, so the receiver stops touching list and adapter2
        // once the activity is destroyed.
        LocalBroadcastManager.getInstance(MyNoteActivity.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    /**
     * Handles note changes sent under "LFNotes". The int extra "action" picks the case and
     * "object" carries the serialized RetMyNot. Any other action, including the default -1, leaves
     * the list unchanged and only logs.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int action = intent.getIntExtra("action", -1);
            app.l(action + "Kaveh");
            // An added note is put at index 0 and the old items follow, so the newest note shows
            // first.
            if (action == NoteBroadCastNot.ACTION_ADD)
            {

                // receive the new object and put it first
                RetMyNot newNote = (RetMyNot) intent.getSerializableExtra("object");
                List<RetMyNot> newNotes = new ArrayList<>();
                if (list != null)
                {

                    newNotes.add(newNote);
                    newNotes.addAll(list);
                    list.clear();
                    list.addAll(newNotes);
                    adapter2.notifyDataSetChanged();
                } else
                {
                    newNotes.add(newNote);
                    newNotes.addAll(list);
                    list.clear();
                    list.addAll(newNotes);
                    adapter2.notifyDataSetChanged();
                }


            } else if (action == NoteBroadCastNot.ACTION_EDIT)
            {
                app.l("navid");
                // An edit replaces the note at "position"; a missing extra defaults to 0, and a
                // position beyond the list is ignored.
                int position = intent.getIntExtra("position", 0);


                // receive and replace the object at the position
                if (list.size() > position)
                {
                    RetMyNot retMyNot = (RetMyNot) intent.getSerializableExtra("object");
                    list.set(position, retMyNot);

                    adapter2.notifyDataSetChanged();
                }


            } else if (action == NoteBroadCastNot.ACTION_DELETE)
            {

                RetMyNot retMyNot = (RetMyNot) intent.getSerializableExtra("object");

                for (int i1 = 0; i1 < list.size(); i1++)
                {

                    // Notes are matched by getId, so the first entry with the same id is removed,
                    // not necessarily the same object that was sent.
                    if (list.get(i1).getId() == retMyNot.getId())
                    {
                        list.remove(i1);
                        adapter2.notifyDataSetChanged();

                        // Leaves the loop right after the removal, so it never reads an index
                        // that shifted after remove.
                        break;
                    }


                }


            }

            app.l("i got BroadCast in NoteFragment");

        }
    };


    /**
     * Builds the spinner and its listener each time the window is attached, before calling the
     * superclass.
     */
    @Override
    public void onAttachedToWindow()
    {
        GetDataLevel1();
        super.onAttachedToWindow();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful return from the editor started by AddNote (request code 124) triggers
        // a reload. That reload refreshes only the database-backed adapter for the current type.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 124)
            {
                DataBaseHelper DH = new DataBaseHelper(this);
                adapter.setItem(DH.SelectMyNoteList(type));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The first spinner entry has id -1 and the others use the note types 0 to 4. Choosing an
     * entry reloads that type from both sources.
     */
    private void GetDataLevel1()
    {
        ArrayList<DrawerItem> list2 = new ArrayList<>();
        list2.add(new DrawerItem("انتخاب کنید", -1));
        list2.add(new DrawerItem("جلسه رسیدگی", 0));
        list2.add(new DrawerItem("بایگانی پرونده", 1));
        list2.add(new DrawerItem("ثبت حق الوکاله", 2));
        list2.add(new DrawerItem("قرار ملاقات", 3));
        list2.add(new DrawerItem("یادداشت ساده", 4));


        final DDAdapter adapter = new DDAdapter(this, list2, false, R.color.bg_Color_spinner1);
        Spinner spin = (Spinner) findViewById(R.id.level1_law);
        spin.setAdapter(adapter);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
                // The id from DDAdapter is taken as the note type, so the item order here must
                // match the type values 0 to 4 used by AddNote.
                type = (int) id;
                // getData may load the server list into adapter2 while the lines below fill the
                // database-backed adapter, so both sources are refreshed on each selection.
                getData(type);
                Log.e("MY Note", "vaue of type: " + type);
                DataBaseHelper DH = new DataBaseHelper(MyNoteActivity.this);


                MyNoteActivity.this.adapter.setItem(DH.SelectMyNoteList(type));

                Log.d("My Note Adapter", "count apapter: " + MyNoteActivity.this.adapter.getItemCount());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
        // Opens the spinner's dropdown at once, so the user is asked to pick a type on arrival.
        spin.performClick();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads the current type each time the screen returns to the foreground.
        getData(type);
    }

    /**
     * The editor receives state 0 and the chosen type. Request code 124 ties its result back to
     * onActivityResult. The floating menu is collapsed after the launch.
     */
    private void AddNote(int type)
    {
        Intent IN = new Intent(this, AddOrEditNote.class);
        IN.putExtra("state", 0);
        IN.putExtra("type", type);
        startActivityForResult(IN, 124);
        if (this.Addmenu.isExpanded())
            this.Addmenu.collapse();
    }

    private void InitialViewActionBar(View v)
    {
        v.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        v.findViewById(R.id.action_search).setVisibility(View.GONE);
        ((ImageButton) v.findViewById(R.id.Action_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ((TextView) v.findViewById(R.id.Action_PageName)).setText("یادداشت های من");
    }


    /**
     * The stored SESSION string chooses the source. If it is non-empty, a server load is tried
     * when a connection exists; if it is empty, notes come only from the local database.
     */
    private void getData(final int type)
    {
        if (!spref.get().getString("SESSION", "").isEmpty())
        {
            // isConnected is checked on the UI thread. isDataAvailable runs on a new thread, and
            // its result comes back through dataState and runOnUiThread so that getdataOnline
            // starts from the UI thread.
            if (app.isConnected())
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dataState = app.isDataAvailable();
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (dataState)
                                {
                                    getdataOnline(type);
                                }
                                else
                                    app.t("اینترنت قطع می باشد", app.ToastType.NORMAL);
                            }
                        });
                    }
                }).start();
            else
            {
                app.t("شما به اینترنت متصل نیستید", app.ToastType.NORMAL);
            }
        }
        else
        {

            // setItem fills the current adapter. Then a new database-backed adapter is created and
            // set on the RecyclerView, which takes adapter2 off the screen.
            DataBaseHelper DH = new DataBaseHelper(this);


            adapter.setItem(DH.SelectMyNoteList(type));


            adapter = new MyNoteList_Adapter(this, new DataBaseHelper(this).SelectMyNoteList(type));
            myList.setAdapter(adapter);


        }

    }


    /**
     * Sends the session, user id, route MYNOTE, action READ and the type as a string map. When the
     * server's notes arrive, they replace the shared list.
     */
    private void getdataOnline(int type)
    {

        HashMap<String, String> objects = new HashMap<>();
        String SType = String.valueOf(type);

        objects.put("SESSION", spref.get().getString("SESSION", ""));
        objects.put("USER_ID", spref.get().getString("USER_ID", ""));
        objects.put("ROUTE", "MYNOTE");
        objects.put("ACTION", "READ");
        objects.put("TYPE", SType);


        // The request runs asynchronously, and Retrofit delivers these callbacks on the Android
        // main thread, so list and adapter2 are changed on the UI thread.
        AppController.getApi().getMyNOT(objects).enqueue(new retrofit2.Callback<List<RetMyNot>>()
        {
            @Override
            public void onResponse(Call<List<RetMyNot>> call, Response<List<RetMyNot>> response)
            {
                // A non-empty body is checked for an error first. For example, a single element
                // carrying error text shows that text as a toast, and the list stays as it was.
                if ((response.body() != null) && (response.body().size() != 0))
                {
                    // The body is turned back into JSON only to check that the text "type" appears
                    // in it. A non-empty body without that text also leaves the list unchanged.
                    String Json = new Gson().toJson(response.body());
                    // A refusal comes as one element with an error text, which is shown instead of
                    // loading the list.
                    if (response.body().get(0).getError() != null)
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                    else if(Json.contains("type"))
                    {
                        list.clear();
                        list.addAll(response.body());
                        adapter2.notifyDataSetChanged();
                    }
                } else
                {
                    // An empty or missing body ends with an empty list, so no notes are shown for
                    // this type.
                    list.clear();
                    if (response.body() != null)
                        list.addAll(response.body());
                    adapter2.notifyDataSetChanged();
                    app.l("responsenull");
                }
            }

            @Override
            public void onFailure(Call<List<RetMyNot>> call, Throwable t)
            {

                // A failed request only logs, and the list keeps whatever it held before.
                app.l("fail");

            }
        });
    }


}
