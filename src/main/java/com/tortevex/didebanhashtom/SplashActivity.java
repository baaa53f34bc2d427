/*
 * Shows a full-screen splash, readies the local database and then opens MainActivity, or a browser
 * or store page when a notification launched it. onCreate copies the bundled database on a worker
 * thread if the local one is empty, binds to the Bazaar update-check service and reads the intent
 * extras; a delayed task then starts IntentLauncher, which waits again before opening
 * MainActivity. Shared fields link these paths: moveOn cancels the hand-off, AdvID carries the
 * notification id, and version arrives from UpdateServiceConnection. The Read methods and
 * DeleteItem each send one request map to the server and write accepted rows through
 * DataBaseHelper.
 */
package com.tortevex.didebanhashtom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.farsitel.bazaar.IUpdateCheckService;
import com.google.gson.Gson;
import com.tortevex.didebanhashtom.Alarm.Notif_Maker;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.OnePageLaw;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;
import com.tortevex.didebanhashtom.Server.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

/**
 * All state lives in instance fields that onCreate, the delayed runnables, IntentLauncher's worker
 * thread and the binder callback share, so a field set on one path is read on another.
 */
public class SplashActivity extends Activity {

    /**
     * Log tag built from the full class name, so log lines show the package as well as the class.
     */
    private static String TAG = SplashActivity.class.getName();
    //make sure to specify the time in miliseconds , for example 5 secs is 5000 millis
    int SleepTimeinmill = 2000;
    /**
     * Binder proxy for the update-check service. It is set when the service connects and set back
     * to null when it disconnects.
     */
    private IUpdateCheckService service;
    private SQLiteDatabase database;
    private DataBaseHelper data;
    private OnePageLaw cat[];
    private Handler mhandeler;
    private Handler handler;
    /**
     * Kept so that releaseService passes unbindService the same ServiceConnection object that
     * initService bound.
     */
    private UpdateServiceConnection connection;
    /**
     * Version code reported by the update-check service. It keeps its default 0 until
     * onServiceConnected sets it, and IntentLauncher treats only -1 as no version.
     */
    private long version;
    /**
     * Notification id taken from the launch intent. -1 means none was read, -24 marks this app's
     * own update notification, -23 marks a mode 3 launch, and only positive values are passed on
     * to MainActivity as NotifAdvID.
     */
    private int AdvID = -1;
    /**
     * onCreate clears this once it has sent the user to a browser or store page, so the delayed
     * task does not also start MainActivity.
     */
    private boolean moveOn = true;

    /**
     * One accumulator per reader. Each Read method and DeleteItem appends its accepted response
     * body to its own list before it writes the rows.
     */
    List<RetReadItem> deleteItems, araHeaders, araItems, conHeaders, lawBooksHeaders, lawBooksItems, conItems, lawHeaders, lawItems, opinionHeaders, opinionItems, requirements, terminologyHeaders, terminologyItems, list15, inboxItems;

    GifImageView gifImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        handler = new Handler();
        // Both handlers are created here on the main thread. Anything later posted to mhandeler,
        // even from the copy thread, therefore runs on the main thread.
        mhandeler = new Handler();

        // The helper is built on the application context, so it is not tied to this activity's
        // lifetime.
        data = new DataBaseHelper(getApplicationContext());
        deleteItems = new ArrayList<>();
        araHeaders = new ArrayList<>();
        araItems = new ArrayList<>();
        conHeaders = new ArrayList<>();
        lawBooksHeaders = new ArrayList<>();
        lawBooksItems = new ArrayList<>();
        conItems = new ArrayList<>();
        lawHeaders = new ArrayList<>();
        lawItems = new ArrayList<>();
        opinionHeaders = new ArrayList<>();
        opinionItems = new ArrayList<>();
        requirements = new ArrayList<>();
        terminologyHeaders = new ArrayList<>();
        terminologyItems = new ArrayList<>();
        list15 = new ArrayList<>();
        inboxItems = new ArrayList<>();

        // Rows of the one-page law book table. Their count decides whether the bundled database
        // has to be copied first.
        cat = data.OnePageLawBook();

        // An empty local database means the bundled one still has to be copied
        if (cat.length == 0) {
            // The copy runs off the main thread, so the splash layout can be drawn and shown while
            // the copy lasts.
            new Thread(new Runnable() {
                public void run() {

                    // copyDbFile returns before the delayed task is posted, so IntentLauncher
                    // cannot start until the copy is done.
                    data.copyDbFile();

                    app.l("dariusCopy");

                    // The 3000 ms delay counts from the end of the copy, not from onCreate. The
                    // whole wait is therefore the copy time plus 3 s, plus IntentLauncher's own wait.
                    mhandeler.postDelayed(new Runnable() {
                        public void run() {

                            // This runs on the main thread because mhandeler belongs to it.
                            // IntentLauncher then moves its own sleep onto a new thread.
                            if (moveOn) new IntentLauncher().start();

                        }
                    }, 3000);
                }
            }).start();
        } else {
            app.l("dariusNotCopy");

            // When data already exists, IntentLauncher starts 3 s after onCreate, unless a branch
            // below has handed the user to a browser or store page (moveOn false).
            mhandeler.postDelayed(new Runnable() {
                public void run() {

                    // moveOn is read here, 3 s later. By then onCreate has finished, and any
                    // branch below that sends the user elsewhere has already cleared it.
                    if (moveOn) new IntentLauncher().start();

                }
            }, 3000);
        }

        // requestWindowFeature has to run before setContentView, or Android throws. The flags and
        // the UI visibility bits then hide the status and navigation bars for a full-screen
        // splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        // The bind is asynchronous. version is filled only when onServiceConnected runs, and that
        // must happen before IntentLauncher reads it for the update check to see a real value.
        initService();

        // A stored day flag of true, or no flag at all, selects light mode, and false selects
        // night mode. The setting is app-wide and is in place before MainActivity opens.
        if (getDayStatus())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);


        // A launch that carries no extras skips this whole block and keeps AdvID at -1.
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing. Extras without NotifAdvID therefore
            // set AdvID to 0, which IntentLauncher neither forwards nor treats as special.
            AdvID = getIntent().getExtras().getInt("NotifAdvID");
            // -24 is the id this class gives its own update notification, so a tap on it goes
            // straight to the app's page in Bazaar.
            if (AdvID == -24) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("bazaar://details?id=com.tortevex.didebanhashtom"));
                goToMarket.setPackage("com.farsitel.bazaar");
                startActivity(goToMarket);
                // moveOn false plus finish() ends the splash here. The delayed task still fires,
                // but it skips IntentLauncher.
                moveOn = false;
                finish();
            } else if (getIntent().getExtras().containsKey("mode")) {
                // mode arrives as a string. The first switch maps "1", "2" and "3" to named cases
                // and anything else to an empty string. For example, "7" becomes "", which matches
                // no case below, so the normal hand-off to MainActivity goes on.
                String modeID = getIntent().getExtras().getString("mode");
                if (modeID != null) {
                    switch (modeID) {
                        case "1":
                            modeID = "mode1";
                            break;
                        case "2":
                            modeID = "mode2";
                            break;
                        case "3":
                            modeID = "mode3";
                            break;
                        default:
                            modeID = "";
                            break;
                    }

                    switch (modeID) {
                        case "mode1":
                            // Opens the url extra with whatever app handles ACTION_VIEW for it,
                            // then ends the splash.
                            Uri uri = Uri.parse(getIntent().getExtras().getString("url"));
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                            moveOn = false;
                            finish();
                            break;
                        case "mode2":
                            // If startActivity throws, for example ActivityNotFoundException when
                            // the store app is missing, a toast is shown instead. moveOn stays
                            // true, so MainActivity still opens after the wait.
                            try {
                                Intent goToMarket2 = new Intent(Intent.ACTION_VIEW);
                                goToMarket2.setData(
                                        Uri.parse("bazaar://details?id=" + getIntent().getExtras().getString("appPackage"))
                                );
                                goToMarket2.setPackage("com.farsitel.bazaar");
                                startActivity(goToMarket2);
                                moveOn = false;
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(this, "لطفا بازار را بر روی دستگاه خود نصب کنید.", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "mode3":
                            // Mode 3 opens nothing here. The -23 marker tells IntentLauncher to
                            // forward the launch extras to MainActivity and to skip the update
                            // notification.
                            AdvID = -23;
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The update service is unbound before the superclass teardown. The database field is
        // closed only when it holds a reference.
        releaseService();
        if (database != null) {
            database.close();
        }
        super.onDestroy();

    }

    /**
     * Reads the same "com.tortevex.didebanhashtom" preferences file as getFirstLaunch. A missing key
     * counts as day mode.
     */
    public boolean getDayStatus() {
        SharedPreferences mPrefs =
                getSharedPreferences("com.tortevex.didebanhashtom",
                        MODE_PRIVATE);
        return mPrefs.getBoolean("day", true);
    }

    /**
     * A missing First key counts as a first launch, which suppresses the update notification in
     * IntentLauncher.
     */
    public boolean getFirstLaunch() {
        SharedPreferences mPrefs =
                getSharedPreferences("com.tortevex.didebanhashtom",
                        MODE_PRIVATE);
        return mPrefs.getBoolean("First", true);
    }

    private void initService() {
        // The bind uses an explicit action plus package, since bindService needs an explicit
        // intent on newer Android versions, and BIND_AUTO_CREATE starts the service if needed. The
        // returned flag is only logged, so a failed bind leaves version at its default.
        Log.i(TAG, "initService()");
        connection = new UpdateServiceConnection();
        Intent i = new Intent(
                "com.farsitel.bazaar.service.UpdateCheckService.BIND");
        i.setPackage("com.farsitel.bazaar");
        boolean ret = bindService(i, connection, Context.BIND_AUTO_CREATE);
        Log.e(TAG, "initService() bound value: " + ret);
    }

    private void releaseService() {
        // Pairs with initService. connection is cleared so it is not reused after the unbind.
        unbindService(connection);
        connection = null;
        Log.d(TAG, "releaseService(): unbound.");
    }

    private boolean isPackageInstalled(String packagename) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false here. GET_ACTIVITIES only widens what would be
            // returned.
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches one server table and writes each row through InsertAraVahdatItem. Unlike most
     * readers it folds every check into one condition: a body that is null, empty, contains
     * "error" or lacks "title" is dropped without a toast or a log line.
     */
    private void ReadAraItem(String TableName) {

        // Request map sent as the call's parameters. ROUTE and ACTION are fixed, and TABLE is the
        // caller's argument, passed as given.
        HashMap<String, String> ReqAra = new HashMap<>();

        ReqAra.put("ROUTE", "READITEM");
        ReqAra.put("ACTION", "READ");
        ReqAra.put("TABLE", TableName);


        // enqueue runs the call in the background and returns at once. Retrofit delivers
        // onResponse or onFailure on the Android main thread, so the database writes below run
        // there.
        AppController.getApi().getReadItem(ReqAra).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                // The error and title tests are substring searches on the whole Gson JSON text of
                // the list. They match a key, or any value that contains the word.
                if (response.body() != null && response.body().size() != 0 && !new Gson().toJson(response.body()).contains("error") && new Gson().toJson(response.body()).contains("title")) {
                    // A fresh helper is built on the activity context for each response, and this
                    // local shadows the field of the same name.
                    DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                    araItems.addAll(response.body());

                    // The loop bound comes from araItems, which keeps every earlier response, but
                    // each index reads the current body. A second call on the same araItems would go
                    // past the end of the body.
                    for (int i = 0; i < araItems.size(); i++) {
                        app.l("AraItem" + i);

                        data.InsertAraVahdatItem(response.body().get(i));
                    }

                    app.l("sucssAraItem");
                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                // Network or parse failures are only logged. Nothing is retried, and the splash
                // goes on.
                app.l("failAraItem");

            }
        });


    }

    /**
     * Same as ReadAraItem, but it collects into araHeaders and stores with InsertAraVahdatHeader.
     */
    private void ReadAraHead(String TableName) {

        HashMap<String, String> ReqAra = new HashMap<>();

        ReqAra.put("ROUTE", "READITEM");
        ReqAra.put("ACTION", "READ");
        ReqAra.put("TABLE", TableName);


        AppController.getApi().getReadItem(ReqAra).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                if (response.body() != null && response.body().size() != 0 && !new Gson().toJson(response.body()).contains("error") && new Gson().toJson(response.body()).contains("title")) {
                    DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                    araHeaders.addAll(response.body());

                    for (int i = 0; i < araHeaders.size(); i++) {
                        app.l("AraHeader" + i);

                        data.InsertAraVahdatHeader(response.body().get(i));
                    }

                    app.l("sucssHead");
                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failAraHead");

            }
        });


    }

    /**
     * Fetches a contract header table. The body is handled in one of three ways: if it holds
     * "error", the first row's error text is toasted; if it holds "title", the rows are stored
     * through InsertConvanscionHeder; if it holds neither, nothing happens. The error test runs
     * first, so a body that contains both words counts as an error.
     */
    private void ReadConHeader(String TableName) {

        HashMap<String, String> ReadhHeaderConteract = new HashMap<>();

        ReadhHeaderConteract.put("ROUTE", "READITEM");
        ReadhHeaderConteract.put("ACTION", "READ");
        ReadhHeaderConteract.put("TABLE", TableName);

        app.l(ReadhHeaderConteract + "darius");


        AppController.getApi().getReadItem(ReadhHeaderConteract).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                // An empty list takes the else branch and is only logged.
                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        // Only the first row's error is shown, through app.t with the normal toast
                        // type.
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerConHeader");

                    } else if (new Gson().toJson(response.body()).contains("title")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        conHeaders.addAll(response.body());

                        for (int i = 0; i < conHeaders.size(); i++) {
                            app.l("conheader" + i);

                            data.InsertConvanscionHeder(response.body().get(i));
                        }
                        app.l("sucssConHeader");
                    }
                } else

                {
                    app.l("responsenullConHeader");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failConHeader");
            }

        });


    }

    /**
     * Same flow as ReadConHeader, but rows need "content" in the JSON text to be stored, and they
     * go through InsertConvanscionItem into conItems.
     */
    private void ReadConItem(String TableName) {

        HashMap<String, String> ReadhContentConteract = new HashMap<>();

        ReadhContentConteract.put("ROUTE", "READITEM");
        ReadhContentConteract.put("ACTION", "READ");
        ReadhContentConteract.put("TABLE", TableName);

        app.l(ReadhContentConteract + "darius");


        AppController.getApi().getReadItem(ReadhContentConteract).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerConItem");

                    } else if (new Gson().toJson(response.body()).contains("content")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        conItems.addAll(response.body());

                        for (int i = 0; i < conItems.size(); i++) {
                            app.l("conitem" + i);

                            data.InsertConvanscionItem(response.body().get(i));
                        }
                        app.l("sucssConItem");
                    }
                } else

                {
                    app.l("responsenullConItem");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failConItem");
            }

        });


    }

    /**
     * Same pattern, with "title" as the marker, lawBooksHeaders, and InsertLawBooksHeder.
     */
    private void ReadLawbooksHeader(String TableName) {

        HashMap<String, String> ReadLawbooksHeaderConteract = new HashMap<>();

        ReadLawbooksHeaderConteract.put("ROUTE", "READITEM");
        ReadLawbooksHeaderConteract.put("ACTION", "READ");
        ReadLawbooksHeaderConteract.put("TABLE", TableName);

        app.l(ReadLawbooksHeaderConteract + "darius");


        AppController.getApi().getReadItem(ReadLawbooksHeaderConteract).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerbooksHeader");

                    } else if (new Gson().toJson(response.body()).contains("title")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        lawBooksHeaders.addAll(response.body());

                        for (int i = 0; i < lawBooksHeaders.size(); i++) {
                            app.l("BookHeader" + i);

                            data.InsertLawBooksHeder(response.body().get(i));
                        }
                        app.l("sucssbooksHeader");
                    }
                } else

                {
                    app.l("responsenullbooksHeader");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failbooksHeader");
            }

        });


    }

    /**
     * Same pattern, with "title" as the marker, lawBooksItems, and InsertLawBooksItem.
     */
    private void ReadLawbooksItem(String TableName) {

        HashMap<String, String> ReadLawbooksItemConteract = new HashMap<>();

        ReadLawbooksItemConteract.put("ROUTE", "READITEM");
        ReadLawbooksItemConteract.put("ACTION", "READ");
        ReadLawbooksItemConteract.put("TABLE", TableName);

        app.l(ReadLawbooksItemConteract + "darius");


        AppController.getApi().getReadItem(ReadLawbooksItemConteract).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerbooksItem");

                    } else if (new Gson().toJson(response.body()).contains("title")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        lawBooksItems.addAll(response.body());

                        for (int i = 0; i < lawBooksItems.size(); i++) {
                            app.l("Bookitem" + i);

                            data.InsertLawBooksItem(response.body().get(i));
                        }
                        app.l("sucssbooksItem");
                    }
                } else

                {
                    app.l("responsenullbooksItem");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failbooksItem");
            }

        });


    }

    /**
     * Gets the rows to remove locally from the same getReadItem endpoint, with a DELETEITEM route
     * and the fixed table deleteitem. When the JSON text holds "id_delete", each row goes to
     * DataBaseHelper.DeleteItem. A body with "error" is toasted instead.
     */
    private void DeleteItem() {

        HashMap<String, String> DeleteItem = new HashMap<>();

        DeleteItem.put("ROUTE", "DELETEITEM");
        DeleteItem.put("ACTION", "DELETE");
        DeleteItem.put("TABLE", "deleteitem");

        app.l(DeleteItem + "darius");


        AppController.getApi().getReadItem(DeleteItem).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerdelet");

                    } else if (new Gson().toJson(response.body()).contains("id_delete")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        deleteItems.addAll(response.body());

                        for (int i = 0; i < deleteItems.size(); i++) {
                            app.l("Delete" + i);

                            data.DeleteItem(response.body().get(i));
                        }
                        app.l("sucssdelet");
                    }
                } else

                {
                    app.l("responsenulldelet");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("faildelet");
            }

        });


    }

    /**
     * Same pattern, with "title" as the marker, lawHeaders, and InsertLawHeader. Each row's title is
     * also logged.
     */
    private void ReadLawHeade(String TableName) {

        HashMap<String, String> ReadLawHeade = new HashMap<>();

        ReadLawHeade.put("ROUTE", "READITEM");
        ReadLawHeade.put("ACTION", "READ");
        ReadLawHeade.put("TABLE", TableName);

        app.l(ReadLawHeade + "darius");


        AppController.getApi().getReadItem(ReadLawHeade).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerLawHeade");

                    } else if (new Gson().toJson(response.body()).contains("title")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        lawHeaders.addAll(response.body());

                        for (int i = 0; i < lawHeaders.size(); i++) {
                            app.l(response.body().get(i).getTitle() + "darius");

                            app.l("LawHeader" + i);

                            data.InsertLawHeader(response.body().get(i));
                        }
                        app.l("sucssLawHeade");
                    }
                } else

                {
                    app.l("responsenullLawHeade");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failLawHeade");
            }

        });


    }

    /**
     * Same pattern, with "content" as the marker, lawItems, and InsertLawItem. This reader logs
     * nothing before its null check, so a null body reaches the else branch.
     */
    private void ReadLawItem(String TableName) {

        HashMap<String, String> ReadLawItem = new HashMap<>();

        ReadLawItem.put("ROUTE", "READITEM");
        ReadLawItem.put("ACTION", "READ");
        ReadLawItem.put("TABLE", TableName);

        app.l(ReadLawItem + "darius");


        AppController.getApi().getReadItem(ReadLawItem).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerLawItem");

                    } else if (new Gson().toJson(response.body()).contains("content")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        lawItems.addAll(response.body());

                        for (int i = 0; i < lawItems.size(); i++) {
                            app.l("lawitem" + i);

                            data.InsertLawItem(response.body().get(i));
                        }
                        app.l("sucssLawItem");
                    }
                } else

                {
                    app.l("responsenullLawItem");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failLawItem");
            }

        });


    }

    /**
     * Same flow as ReadConHeader, but the marker is "name" instead of title. Rows collect in
     * opinionHeaders and are written through InsertOpinionHeader.
     */
    private void ReadOpinionHeader(String TableName) {

        HashMap<String, String> ReadOpinionHeader = new HashMap<>();

        ReadOpinionHeader.put("ROUTE", "READITEM");
        ReadOpinionHeader.put("ACTION", "READ");
        ReadOpinionHeader.put("TABLE", TableName);

        app.l(ReadOpinionHeader + "darius");


        AppController.getApi().getReadItem(ReadOpinionHeader).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerOpinionHeader");

                    } else if (new Gson().toJson(response.body()).contains("name")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        opinionHeaders.addAll(response.body());

                        for (int i = 0; i < opinionHeaders.size(); i++) {
                            app.l("OpinionHeader" + i);

                            data.InsertOpinionHeader(response.body().get(i));
                        }
                        app.l("sucssOpinionHeader");
                    }
                } else

                {
                    app.l("responsenullOpinionHeader");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failOpinionHeader");
            }

        });


    }

    /**
     * Same pattern, with "content" as the marker, opinionItems, and InsertOpinionItem.
     */
    private void ReadOpinionItem(String TableName) {

        HashMap<String, String> ReadOpinionItem = new HashMap<>();

        ReadOpinionItem.put("ROUTE", "READITEM");
        ReadOpinionItem.put("ACTION", "READ");
        ReadOpinionItem.put("TABLE", TableName);

        app.l(ReadOpinionItem + "darius");


        AppController.getApi().getReadItem(ReadOpinionItem).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerOpinionItem");

                    } else if (new Gson().toJson(response.body()).contains("content")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        opinionItems.addAll(response.body());

                        for (int i = 0; i < opinionItems.size(); i++) {
                            app.l("OpinionItem" + i);

                            data.InsertOpinionItem(response.body().get(i));
                        }
                        app.l("sucssOpinionItem");
                    }
                } else

                {
                    app.l("responsenullOpinionItem");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failOpinionItem");
            }

        });


    }

    /**
     * Same pattern, with "title" as the marker, requirements, and InsertRequirement.
     */
    private void ReadRequirement(String TableName) {

        HashMap<String, String> ReadRequirement = new HashMap<>();

        ReadRequirement.put("ROUTE", "READITEM");
        ReadRequirement.put("ACTION", "READ");
        ReadRequirement.put("TABLE", TableName);

        app.l(ReadRequirement + "darius");


        AppController.getApi().getReadItem(ReadRequirement).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerRequirement");

                    } else if (new Gson().toJson(response.body()).contains("title")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        requirements.addAll(response.body());

                        for (int i = 0; i < requirements.size(); i++) {
                            app.l("requirement" + i);

                            data.InsertRequirement(response.body().get(i));
                        }
                        app.l("sucssRequirement");
                    }
                } else

                {
                    app.l("responsenullRequirement");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failRequirement");
            }

        });


    }

    /**
     * Same pattern, with "title" as the marker, terminologyHeaders, and InsertTerminologyHeader.
     */
    private void ReadTerminologyHeader(String TableName) {

        HashMap<String, String> ReadTerminologyHeader = new HashMap<>();

        ReadTerminologyHeader.put("ROUTE", "READITEM");
        ReadTerminologyHeader.put("ACTION", "READ");
        ReadTerminologyHeader.put("TABLE", TableName);

        app.l(ReadTerminologyHeader + "darius");


        AppController.getApi().getReadItem(ReadTerminologyHeader).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerTerminologyHeader");

                    } else if (new Gson().toJson(response.body()).contains("title")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        terminologyHeaders.addAll(response.body());

                        for (int i = 0; i < terminologyHeaders.size(); i++) {
                            app.l("terminologyheader" + i);

                            data.InsertTerminologyHeader(response.body().get(i));
                        }
                        app.l("sucssterminologyheader");
                    }
                } else

                {
                    app.l("responsenullterminologyheader");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failterminologyheader");
            }

        });


    }

    /**
     * Same pattern, with "content" as the marker, terminologyItems, and InserTerminologyItem.
     */
    private void ReadTerminologyItem(String TableName) {

        HashMap<String, String> ReadTerminologyItem = new HashMap<>();

        ReadTerminologyItem.put("ROUTE", "READITEM");
        ReadTerminologyItem.put("ACTION", "READ");
        ReadTerminologyItem.put("TABLE", TableName);

        app.l(ReadTerminologyItem + "darius");


        AppController.getApi().getReadItem(ReadTerminologyItem).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerTerminologyItem");

                    } else if (new Gson().toJson(response.body()).contains("content")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        terminologyItems.addAll(response.body());

                        for (int i = 0; i < terminologyItems.size(); i++) {
                            app.l("terminologyitem" + i);

                            data.InserTerminologyItem(response.body().get(i));
                        }
                        app.l("sucssTerminologyItem");
                    }
                } else

                {
                    app.l("responsenullTerminologyItem");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failTerminologyItem");
            }

        });


    }

    /**
     * Same pattern, with "content" as the marker, inboxItems, and InserInbox. Its log tags repeat the
     * terminology-item names.
     */
    private void ReadInbox(String TableName) {

        HashMap<String, String> ReadInbox = new HashMap<>();

        ReadInbox.put("ROUTE", "READITEM");
        ReadInbox.put("ACTION", "READ");
        ReadInbox.put("TABLE", TableName);

        app.l(ReadInbox + "darius");


        AppController.getApi().getReadItem(ReadInbox).enqueue(new Callback<List<RetReadItem>>() {
            @Override
            public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                app.l(response.body().size() + "omid");
                app.l(response.body() + "reza");

                if (response.body() != null && response.body().size() != 0) {
                    if (new Gson().toJson(response.body()).contains("error")) {
                        app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                        app.l("errerTerminologyItem");

                    } else if (new Gson().toJson(response.body()).contains("content")) {
                        DataBaseHelper data = new DataBaseHelper(SplashActivity.this);

                        inboxItems.addAll(response.body());

                        for (int i = 0; i < inboxItems.size(); i++) {
                            app.l("inbox" + i);

                            data.InserInbox(response.body().get(i));
                        }
                        app.l("sucssTerminologyItem");
                    }
                } else

                {
                    app.l("responsenullTerminologyItem");

                }

            }

            @Override
            public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                app.l("failTerminologyItem");
            }

        });


    }

    /**
     * Worker thread that ends the splash. It sleeps, may post an update notification, then opens
     * MainActivity with any carried notification id and finishes this activity. startActivity and
     * finish are called from this thread, not the main thread.
     */
    private class IntentLauncher extends Thread {

        /**
         * Sleep for some time and than start new activity.
         */
        @Override
        public void run() {
            try {
                // Sleeping
                Log.i("SplashScreen", "onsleep");
                // SleepTimeinmill * 2 is 4000 ms. With an existing database, MainActivity
                // therefore opens about 3000 + 4000 = 7000 ms after onCreate.
                Thread.sleep(SleepTimeinmill * 2);
            } catch (Exception e) {
                // An exception, such as an interrupt, only cuts the sleep short. The hand-off
                // below still runs.
                Log.e(TAG, e.getMessage());
            }

            // Start main activity
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);

            Log.d("Splash Activity", "value of version: " + version);

            // All four must hold: a version other than -1, a launch that did not come from the
            // update notification (-24) or from mode 3 (-23), and a stored First flag of false.
            // Example: version 42, AdvID -1 and First false passes, while the same values with
            // First missing do not.
            if (version != -1 && AdvID != -24 && AdvID != -23 && !getFirstLaunch()) {
                if (isPackageInstalled("com.farsitel.bazaar")) {
                    // The notification is posted only when the store package is installed. Its id
                    // -24 is the value onCreate checks for when a later launch comes from that
                    // notification.
                    Notif_Maker Maker = new Notif_Maker();
                    Maker.MakeNotif_OpenAdv(SplashActivity.this, -24, "نسخه جدید",
                            "نسخه جدید قوانین و اخبار حقوقی منتشر شد. برای بروز رسانی از کافه بازار استفاده کنید.");
                }
            }

            Log.d("Spalsh", "After Make notif");
            // Positive ids pass to MainActivity as NotifAdvID, and 0 and -1 are dropped. For mode
            // 3, the -23 marker is put first and the launch intent's extras are then copied in, so
            // MainActivity also receives mode, url and any other launch data.
            if (AdvID > 0) {
                Log.d("Spalsh", "Adv ID is Bigger Than 0");
                intent.putExtra("NotifAdvID", AdvID);
                Log.d("splash ", "with adv != -1" + AdvID);
            } else if (AdvID == -23) {
                intent.putExtra("NotifAdvID", AdvID);
                intent.putExtras(getIntent());
            }
            startActivity(intent);
            // finish runs right after startActivity, so Back from MainActivity does not return to
            // the splash.
            SplashActivity.this.finish();
        }
    }

    /**
     * Posts a delayed start of another activity. new Handler() binds to the calling thread's
     * Looper, so this has to be called from a thread that has one, normally the main thread. With
     * shouldFinish set, the source activity closes after the start.
     */
    static class Utils {

        public static void startNewActivity(final Activity activity, final Class<?> targerActivity, long delay, final boolean shouldFinish) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Builds an explicit intent for the target class with no extras.
                    Intent intent = new Intent(activity, targerActivity);
                    activity.startActivity(intent);
                    if (shouldFinish) {
                        activity.finish();
                    }
                }
            }, delay);
        }
    }


    /**
     * Receives the binder of the update-check service and turns it into the AIDL interface.
     */
    class UpdateServiceConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName comp, IBinder binder) {
            // asInterface wraps the raw binder in the IUpdateCheckService proxy. The next call
            // asks the store app, across processes, for this package's version code.
            service = IUpdateCheckService.Stub.asInterface(binder);
            try {
                version = service
                        .getVersionCode("com.tortevex.didebanhashtom");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onServiceConnected(): Connected");
        }

        public void onServiceDisconnected(ComponentName comp) {
            // Only service is cleared. version keeps the last value read, so IntentLauncher still
            // uses it.
            service = null;
            Log.e(TAG, "onServiceDisconnected(): Disconnected");
        }
    }

}
