/*
 * Runs the app's main screen: a right-side navigation drawer, a badge showing the count of saved
 * inbox items, login and registration dialogs, and startup sync with the server. On create,
 * FillDrawerItems builds drawer entries that each carry a numeric action code, and SelectItem
 * branches on that code. A background thread enqueues Retrofit requests for notes, favourite
 * terms, inbox items and deletions. Their callbacks write the results into the local
 * DataBaseHelper tables. The session and user id that the login and registration dialogs store in
 * spref are sent with later note and favourite requests. Two preference values, the column mode
 * and the day flag, choose drawer labels, and the activity restarts itself after either one
 * changes.
 */
package com.tortevex.didebanhashtom;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.farsitel.bazaar.IUpdateCheckService;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.gson.Gson;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_CustomDrawer;
import com.tortevex.didebanhashtom.Alarm.SettingPreference;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MainListItem;
import com.tortevex.didebanhashtom.Server.Inbox.InboxList;
import com.tortevex.didebanhashtom.Server.RetModel.RetLogin;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;
import com.tortevex.didebanhashtom.Server.RetModel.RetRgester;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import galnodex.app.AppController;

/**
 * The activity owns the drawer, the toolbar buttons and the server callbacks, so the dialogs and
 * network callbacks update its fields and views directly.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Badge text showing how many inbox rows DataBaseHelper.CountInbox reports; it is refreshed in
     * onCreate (after a delay) and in every onResume.
     */
    private TextView countinbox;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private LinearLayout mDrawerLeftLayout;
    /**
     * Column mode read from default preferences: 1 or 2, with 2 when never saved; drawer entry 15
     * flips it and FillDrawerItems picks that entry's label from it.
     */
    private int modemenu;
    /**
     * Drawer entries in display order; each entry's first constructor argument is the action code
     * that SelectItem dispatches on.
     */
    private List<MainListItem> categories;
    /**
     * Created on the main thread in onCreate, so the runnable that the background thread posts to
     * it runs on the main thread and may touch views.
     */
    private Handler handler;
    /**
     * Remote update-check interface, set when the bind in initService succeeds and cleared when
     * the service disconnects.
     */
    private IUpdateCheckService service;
    private UpdateServiceConnection connection;
    /**
     * Version code reported by the update-check service; it stays 0 until the service connects,
     * and SelectItem entry 14 treats exactly -1 as up to date.
     */
    private long version;
    /**
     * Toolbar button whose background shows the lock state: unlock when SESSION is empty, lock
     * otherwise; every login, registration and logout path re-reads SESSION to set it.
     */
    private ImageButton login;
    private ImageButton received;
    private DataBaseHelper myDbHelper;
    /**
     * Reassigned to a new DataBaseHelper at several points (onResume, login, the delayed badge
     * refresh, note and favourite callbacks) instead of being built once.
     */
    DataBaseHelper db;
    /**
     * Set by the first back press and reset 2000 ms later by a posted runnable; a second press
     * while it is true leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Accumulates every deletion record the server returns during this activity's life; DeleteItem
     * adds to it but nothing in this class reads it.
     */
    List<RetReadItem> deleteItems;
    List<RetReadItem> list2;
    List<RetReadItem> list3;
    List<RetReadItem> list4;
    List<RetReadItem> list5;
    List<RetReadItem> list6;
    List<RetReadItem> list7;
    List<RetReadItem> list8;
    List<RetReadItem> list9;
    List<RetReadItem> list10;
    List<RetReadItem> list11;
    List<RetReadItem> list12;
    List<RetReadItem> list13;
    List<RetReadItem> list14;
    /**
     * Each successful ReadNot response is appended here and is not cleared, so a login after
     * startup adds the same notes a second time.
     */
    List<RetReadItem> notes;
    /**
     * Appended to by each successful ReadFavLaw response, at startup and again after each login.
     */
    List<RetReadItem> favoriteTerminology;
    /**
     * Appended to by ReadInbox responses; the badge count comes from the database, not from this
     * list.
     */
    List<RetReadItem> inboxItems;

    /**
     * Builds the screen, shows the one-time info dialog, wires the drawer, then starts sync, the
     * login button, the update-service bind and notification handling, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // myDbHelper is the helper that onDestroy checks; the other database calls build their own
        // DataBaseHelper instances.
        myDbHelper = new DataBaseHelper(this);
        categories = new ArrayList<MainListItem>();
        deleteItems = new ArrayList<RetReadItem>();
        list2 = new ArrayList<RetReadItem>();
        list3 = new ArrayList<RetReadItem>();
        list4 = new ArrayList<RetReadItem>();
        list5 = new ArrayList<RetReadItem>();
        list6 = new ArrayList<RetReadItem>();
        list7 = new ArrayList<RetReadItem>();
        list8 = new ArrayList<RetReadItem>();
        list9 = new ArrayList<RetReadItem>();
        list10 = new ArrayList<RetReadItem>();
        list11 = new ArrayList<RetReadItem>();
        list12 = new ArrayList<RetReadItem>();
        list13 = new ArrayList<RetReadItem>();
        list14 = new ArrayList<RetReadItem>();
        notes = new ArrayList<RetReadItem>();
        favoriteTerminology = new ArrayList<RetReadItem>();
        inboxItems = new ArrayList<RetReadItem>();
        countinbox = (TextView) findViewById(R.id.count_received);


        // The handler must be created here on the main thread; the sync thread below posts to it
        // so the badge update runs on the UI thread.
        handler = new Handler();
        Pushe.initialize(this, true);
        // Reads the column mode before FillDrawerItems runs, because that method picks the label
        // for entry 15 from it.
        modemenu = red("modemenu");
        // The info dialog is shown only while the "info" preference has not been set; writing "1"
        // right after showing it suppresses it on later launches.
        if (spref.get().getString("info", "") == "") {
            DialogInfo();
            spref.get().edit().putString("info", "1").apply();
        }
        // Checks the Google Play listing for a newer version; the chained setters give the Persian
        // titles, button labels and cancelability of the update dialog.
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.start();
        appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        appUpdater.setTitleOnUpdateAvailable("بروزرسانی موجود است").setContentOnUpdateAvailable("")
                .setTitleOnUpdateNotAvailable("به روزرسانی در دسترس نیست").setContentOnUpdateNotAvailable("هیچ به روزرسانی در دسترس نیست بعداً دوباره به روزرسانی کنید!")
                .setButtonUpdate("اکنون به روز شود؟").setButtonDismiss("رد").setButtonDismiss("رد")
                .setButtonDoNotShowAgain("دوباره نشان نده").setCancelable(true);
        // The drawer opens from the right edge (Gravity.RIGHT in the toggle and back handlers),
        // although the shadow below is set for START.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLeftLayout = (LinearLayout) findViewById(R.id.left_drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                Gravity.START);
        // A tapped row is handled by its adapter id, not its list position, so reordering
        // categories does not change which action a row triggers.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // The long row id is turned into an int through its decimal text; an id outside
                // the int range would throw NumberFormatException here.
                SelectItem(Integer.parseInt(id + ""));
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar views must exist before FillDrawerItems runs, because FillDrawerItems ends
        // by calling SelectItem(0), which replaces the content frame.
        InitialView(toolbar);
        FillDrawerItems();
        // Records the "First" flag as false on every launch; nothing else in this class reads or
        // sets it.
        setFirstLuanch(false);
        // The thread only enqueues the four requests, since Retrofit's enqueue returns at once and
        // delivers the callbacks on the main thread; the thread itself finishes almost
        // immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReadNot();
                ReadFavLaw();
                ReadInbox("inbox");
                DeleteItem();
                // The badge is recounted one second after the requests are queued, without waiting
                // for their responses, so inbox rows that arrive later appear at the next
                // onResume.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        db = new DataBaseHelper(getApplication());
                        int cinbox = db.CountInbox();
                        countinbox.setText(cinbox + "");
                    }
                }, 1000);

            }
        }).start();
        // Binds the toolbar login and inbox buttons and sets the lock icon from the stored
        // session.
        login();
        // Starts the asynchronous bind that fills version; until onServiceConnected runs, version
        // stays 0.
        initService();
        // Handles extras from a notification launch only after the main screen is set up, so the
        // detail screen or alert opens over it.
        CheckForNotifEntry();
    }

    /**
     * Recounts inbox rows each time the activity returns to the foreground, for example after the
     * user leaves InboxList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        db = new DataBaseHelper(getApplication());
        int cinbox = db.CountInbox();
        countinbox.setText(cinbox + "");
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs only when myDbHelper is non-null; onCreate assigns it right after
        // super.onCreate.
        if (myDbHelper != null) {
            super.onDestroy();
        }
    }


    /**
     * Receives the binder from the store's update-check service and keeps its version code for
     * drawer entry 14.
     */
    private class UpdateServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stub.asInterface wraps the raw binder as the AIDL interface so that calls on it go
            // across to the service process.
            MainActivity.this.service = IUpdateCheckService.Stub
                    .asInterface(service);
            try {
                // Asks the service for this app's own package; a remote failure is caught and
                // printed, and version keeps its previous value.
                version = MainActivity.this.service.getVersionCode("com.tortevex.didebanhashtom");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Only the service reference is cleared; version keeps the last value it received.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MainActivity.this.service = null;
        }

    }

    /**
     * Finds the toolbar login and inbox buttons, sets the lock icon from SESSION, and routes each
     * tap by the current session state.
     */
    private void login() {
        db = new DataBaseHelper(getApplication());
        login = (ImageButton) findViewById(R.id.action_login);
        received = (ImageButton) findViewById(R.id.action_received);
        countinbox = (TextView) findViewById(R.id.count_received);
        Typeface tf = Typeface.createFromAsset(getAssets(), "iransans_bold.ttf");

        // An empty or missing SESSION means logged out, shown as the unlock icon; any other value
        // shows the lock icon.
        if ("".equals(spref.get().getString("SESSION", ""))) {
            login.setBackgroundResource(R.drawable.unlock);
        } else {
            login.setBackgroundResource(R.drawable.lock);
        }

        // The session is re-read on each tap, so the same button opens the login dialog when
        // logged out and the logout dialog when logged in.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(spref.get().getString("SESSION", ""))) {
                    DialogLogin();

                } else {
                    DialogUnLogin();
                }
            }
        });
        received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, InboxList.class);
                startActivity(intent);

            }
        });

    }

    /**
     * When the right drawer is open, back only closes it; otherwise the first press shows a toast
     * and a second press within two seconds exits.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "برای خروج بار دیگر برگشت را فشار دهید", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms, so a press after that counts as a first press again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    /**
     * Runs the drawer action for a code from FillDrawerItems (0, 7 to 20); a code with no branch
     * does nothing except close the drawer.
     */
    public void SelectItem(int position) {

        // Code 0 swaps Main_Fragment into the content frame; commitAllowingStateLoss lets this run
        // even after the activity state has been saved.
        if (position == 0) {
            Fragment fragment = new Main_Fragment();
            fragment.setRetainInstance(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment).commitAllowingStateLoss();
        } else if (position == 9) {
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_SUBJECT, "انتقادات و پیشنهادات");
            i.setData(Uri.parse("mailto:feedback@mail.example"));

            try {
                startActivity(Intent.createChooser(i,
                        "ارسال ایمیل از طریق: "));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(MainActivity.this, "هیچ گونه سرویس ایمیلی نصب ندارید.", Toast.LENGTH_SHORT).show();
            }

        }

        else if (position == 10) {
            ShareApp();
        } else if (position == 18) {
            Intent i = new Intent(this, Info.class);
            startActivity(i);
        }
        else if (position == 8) {
            Intent i = new Intent(this, About_US.class);
            startActivity(i);
        }
         else if (position == 7) {
            Intent i = new Intent(this, SettingPreference.class);
            startActivity(i);
        }
        else if (position == 11) {
           // Code 11 flips the day flag and the night mode together. With the default (day true),
           // the first tap sets MODE_NIGHT_YES and stores false.
           if (getDayStatus()){
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
               setDayStatus(false);
           }else {
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
               setDayStatus(true);
           }
            // The activity is finished and started again so the new mode, and the drawer label
            // that FillDrawerItems picks from the day flag, take effect.
            Intent i = new Intent(this, MainActivity.class);
                finish();
                startActivity(i);

        }
        else if (position == 12) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
            startActivity (intent);

        }
        else if (position == 13) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/ir.katybeh8.com/?l=fa"));
            startActivity (intent);

        }
        else if (position == 14) {
            // Code 14 opens this app's page in the store's own app, restricted to that package so
            // no other app is offered; a failure to start it is only printed.
            if (version != -1) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("bazaar://details?id=com.tortevex.didebanhashtom"));
                    i.setPackage("com.farsitel.bazaar");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(this, "نسخه شما بروز است.", Toast.LENGTH_SHORT).show();
            }

        }
        else if (position == 15) {

            // Code 15 toggles the column mode: 1 becomes 2, and any other value, including the
            // unsaved default 2, becomes 1.
            if (modemenu == 1) {
                save("modemenu", 2);

            } else {
                save("modemenu", 1);

            }

            // The restart makes onCreate read the new mode; save uses commit, so the value is on
            // disk before the new instance reads it.
            Intent i = new Intent(this, MainActivity.class);
            finish();
            startActivity(i);


        }
        else if(position==16){
            // State 0 is passed to FavoriteActivity as an extra; its meaning is decided by that
            // activity.
            Intent intent =new Intent(this,FavoriteActivity.class);
            intent.putExtra("state", 0);
            startActivity(intent);

        }
        else if(position==17){
            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/_u/example_page"));
            startActivity(intent);

        }
        else if(position==19){
            Intent intent =new Intent(this, References.class);
            startActivity(intent);

        }
        else if(position==20){
            final String appPackageName = getPackageName();
            // Code 20 tries the market: scheme first and, when no app handles it, opens the same
            // store listing in a browser.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "ir.app.daadapp")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "ir.app.daadapp")));
            }

        }
        // Closes the drawer after every action, including codes that restart or leave the
        // activity.
        mDrawerLayout.closeDrawer(mDrawerLeftLayout);
    }

    /**
     * Sets up the toolbar: hides the add button, makes the toggle open or close the right drawer,
     * and makes search open SearchMainPage.
     */
    private void InitialView(View toolbar) {
        ImageButton action_Add_Adv = (ImageButton) toolbar
                .findViewById(R.id.action_Add_Adv);
        action_Add_Adv.setVisibility(View.GONE);

        ImageButton action_Toggle = (ImageButton) toolbar.findViewById(R.id.Action_Toggle);
        action_Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "sf.ttf");
        final ImageButton search = (ImageButton) toolbar.findViewById(R.id.action_search);
        search.setVisibility(View.VISIBLE);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchMainPage.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the drawer entries in display order, sets the adapter and shows the main fragment. Each
     * entry's code must match a branch in SelectItem.
     */
    private void FillDrawerItems() {
        categories.add(new MainListItem(0, "صفحه اصلی", R.drawable.home));
        categories.add(new MainListItem(7, "تغییر سایز فونت", R.drawable.settings));
        categories.add(new MainListItem(18, "راهنما", R.drawable.info));
        categories.add(new MainListItem(16, "علاقه مندی ها", R.drawable.bookmark));

        // The label offers the opposite of the current mode: with mode 2 (the default) the entry
        // offers the single-column view.
        if (modemenu == 2) {
            categories.add(new MainListItem(15, "نمایش تک ستونی", R.drawable.columns2));
        } else {
            categories.add(new MainListItem(15, "نمایش دو ستونی", R.drawable.columns));
        }
        // In day mode the entry offers night mode, and the reverse; the same flag decides the
        // switch in SelectItem code 11.
        if(getDayStatus()){
            categories.add(new MainListItem(11, "نمایش در حالت شب", R.drawable.night));

        }else {
            categories.add(new MainListItem(11, "نمایش در حالت روز", R.drawable.weather));

        }

        categories.add(new MainListItem(14, "بروز رسانی", R.drawable.refresh));
        categories.add(new MainListItem(19, "منابع برنامه", R.drawable.refrence));
        categories.add(new MainListItem(8, "درباره ما", R.drawable.about));
        categories.add(new MainListItem(9, "انتقادات و پیشنهادها", R.drawable.advert));
        categories.add(new MainListItem(10, "معرفی به دوستان", R.drawable.share_menu));
        categories.add(new MainListItem(20, "\u062f\u0627\u062f\u0627\u064e\u067e", R.drawable.logo12));
        categories.add(new MainListItem(12, "کانال تلگرام ما", R.drawable.tel));
        categories.add(new MainListItem(17, "اینستاگرام ما", R.drawable.instagram));
        categories.add(new MainListItem(13, "لغت نامه کتیبه هشتم", R.drawable.katybeh));


        ListAdapter_CustomDrawer menuAdapter = new ListAdapter_CustomDrawer(this, categories);
        mDrawerList.setAdapter(menuAdapter);


        // Loads the main content fragment once the drawer is ready, so the screen is not empty at
        // startup.
        SelectItem(0);
    }


    /**
     * Sends a fixed recommendation text with the app's store link through the system share
     * chooser.
     */
    private void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Demo Store");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "من از اپلیکیشن دیده بان هشتم استفاده میکنم. به شما هم پیشنهاد میکنم... \nhttps://cafebazaar.ir/app/com.tortevex.didebanhashtom/?l=fa");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری از طریق"));
    }

    private void StartService() {
        Intent intent = new Intent();
        intent.setAction("com.tortevex.md8.StartReceiverD");
        sendBroadcast(intent);
    }

    /**
     * Reads extras set when the activity is opened from a notification: NotifAdvID -23 means a
     * plain message, any other value is a news id.
     */
    private void CheckForNotifEntry() {
        if (this.getIntent().getExtras() != null) {

            // Bundle.getInt returns 0 for a missing key, so extras without NotifAdvID open
            // NewsDetail_Activity with News_ID 0.
            if (this.getIntent().getExtras().getInt("NotifAdvID") != -23) {
                Intent intent = new Intent(MainActivity.this, NewsDetail_Activity.class);
                intent.putExtra("state", true);
                intent.putExtra("News_ID", this.getIntent().getExtras().getInt("NotifAdvID"));
                startActivity(intent);
            } else {
                // Shows the "title" and "message" extras in a dialog that can be closed only with
                // its confirm button.
                showAlert(this.getIntent().getExtras().getString("title"), this.getIntent().getExtras().getString("message"));
            }
        }

    }

    private void showAlert(final String title, final String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("تایید", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).setCancelable(false).show();
    }

    /**
     * Binds to the store's update-check service by its action, restricted to the store's package;
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    private void initService() {
        connection = new UpdateServiceConnection();
        Intent i = new Intent(
                "com.farsitel.bazaar.service.UpdateCheckService.BIND");
        i.setPackage("com.farsitel.bazaar");
        bindService(i, connection, Context.BIND_AUTO_CREATE);

    }

    private void releaseService() {
        unbindService(connection);
        connection = null;
    }

    /**
     * Day flag in this app's named preference file; it reads true until the user first switches to
     * night mode.
     */
    public boolean getDayStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.tortevex.didebanhashtom",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("day", true);
    }
    public void setDayStatus(boolean isDay) {
        SharedPreferences sharedPreferences = getSharedPreferences("com.tortevex.didebanhashtom",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("day", isDay).apply();
    }

    /**
     * Stores the "First" flag in the same named preference file as the day flag.
     */
    public void setFirstLuanch(boolean isFirst) {
        SharedPreferences sharedPreferences = getSharedPreferences("com.tortevex.didebanhashtom",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("First", isFirst).apply();
    }

    /**
     * Writes an int to the default preferences with commit, which saves synchronously before
     * returning; its boolean result is not checked.
     */
    public void save(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                this).edit();
        editor.putInt(key, value);
        editor.commit();

    }

    /**
     * Reads an int from the default preferences, with 2 when the key was never saved; used for the
     * column mode.
     */
    public int red(String key){
        SharedPreferences sp  = PreferenceManager.getDefaultSharedPreferences(
                this);
        return sp.getInt(key, 2);
    }
    /**
     * Shows the registration form. The local Button named login is the form's go-to-login link and
     * hides the toolbar login field inside this method.
     */
    private void DialogRegester() {
        View message = LayoutInflater.from(this).inflate(R.layout.dialog_regester, null);
        EditText  edtPass = (EditText) message.findViewById( R.id.password );
        EditText edtRepass = (EditText) message.findViewById( R.id.rePassword );
        EditText edtUser = (EditText) message.findViewById( R.id.username );
        EditText edtTel = (EditText) message.findViewById( R.id.tel );
        Button login = (Button) message.findViewById(R.id.gologin);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(message);
        builder.setCancelable(false);
        // The buttons get null listeners here and real ones in onShow, because a builder listener
        // dismisses the dialog on every click, even when validation fails.
        builder.setPositiveButton("ثبت نام",null);

        builder.setNegativeButton("لغو", null);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // getButton returns the button only once the dialog is shown, which is why the
                // listeners are attached in onShow.
                Button buttonYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    getRegester(edtUser,edtPass,edtRepass,edtTel,alertDialog);
                    }
                });

                Button buttonNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Toast.makeText(getApplicationContext(), "BUTTON NEGATIVE IS CLICKED", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });
                // Switches from registration to the login dialog, opening the new dialog before
                // dismissing this one.
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogLogin();
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // The rounded background and size are applied around show(); setLayout comes after show so
        // it sets the width of the shown window.
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_linear));
        alertDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        // Width is 80 percent of the display, e.g. 1080 px wide gives (int)(1080 * .8) = 864 px;
        // the height wraps the content.
        alertDialog.getWindow().setLayout((int) (mDisplayWidth * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Checks connectivity first; when offline it shows an error toast and sends nothing, leaving
     * the dialog open.
     */
    private void getRegester(EditText edtUser, EditText edtPass, EditText edtRepass, EditText edtTel, AlertDialog alertDialog) {
        if (app.isConnected() == true) {
            ServerRegester(edtUser,edtPass,edtRepass,edtTel,alertDialog);
        } else {
            app.t("به اینترنت متصل نیستین", app.ToastType.ERROR);

        }
    }

    /**
     * Validates the form in order and stops at the first failure, showing one toast and shaking
     * the offending field; only a fully valid form is sent.
     */
    private void ServerRegester(EditText edtUser,EditText edtPass,EditText edtRepass,EditText edtTel,AlertDialog alertDialog) {
        // Usernames need at least 8 characters and passwords at least 6, e.g. a 7-character
        // username fails here before the password is checked.
        if (edtUser.getText().toString().length() < 8) {
            app.t("نام کاربری بزرگتر از ۸ رقم وارد کنید", app.ToastType.ERROR);
            app.animateError(edtUser);
        } else if (edtPass.getText().toString().length() < 6) {
            app.t("پسورد بزرگتر از ۶ کارکتر باشد", app.ToastType.ERROR);
            app.animateError(edtPass);
        } else if (!edtPass.getText().toString().equals(edtRepass.getText().toString())) {
            app.t("پسورد همخوانی ندارد مجددا وارد کنید ", app.ToastType.ERROR);
            app.animateError(edtPass);
            app.animateError(edtRepass);
        } else if (edtTel.getText().toString().length() < 11|| edtTel.getText().toString().length() > 11) {
            app.t("شماره موبایل را وارد کنید", app.ToastType.ERROR);
            app.animateError(edtTel);
        }else{
            // The server route and action travel as map entries, next to the user's fields, in the
            // registration request.
            HashMap<String, String> user_data = new HashMap<String, String>();
            user_data.put("ROUTE", "LOGIN");
            user_data.put("ACTION", "REGISTERATION");
            user_data.put("USERNAME", edtUser.getText().toString());
            user_data.put("PASSWORD", edtPass.getText().toString());
            user_data.put("TEL", edtTel.getText().toString());
            AppController.getApi()
                    .getRegester(user_data)
                    .enqueue(new retrofit2.Callback<RetRgester>() {
                        @Override
                        public void onResponse(Call<RetRgester> call, Response<RetRgester> response) {
                            // A null body is logged as "null" and the dialog stays open; neither
                            // branch below runs.
                            if (response.body() != null) {
                                // A refusal carries an error text; a username holding the word
                                // "error" is no refusal.
                                if (response.body().getError() != null) {
                                    app.t(response.body().getError(), app.ToastType.ERROR);
                                } else {
                                    app.t("Welcome " + response.body().getUsername().toString(), app.ToastType.SUCCESS);
                                    app.l("SESSION");
                                    app.l("USER_ID" + response.body().getId());
                                    // Stores the returned session and id with the typed username
                                    // and phone. A null session removes the key, so the read below
                                    // falls back to "" and shows unlock.
                                    spref.get().edit().putString("SESSION", response.body().getSession())
                                            .putString("USER_ID", response.body().getId()).putString("USERNAME", edtUser.getText().toString())
                                            .putString("TEL", edtTel.getText().toString()).apply();
                                    // apply updates the in-memory preferences at once, so this
                                    // read sees the session just written and sets the matching
                                    // icon.
                                    if ("".equals(spref.get().getString("SESSION", ""))) {
                                        login.setBackgroundResource(R.drawable.unlock);
                                    } else {
                                        login.setBackgroundResource(R.drawable.lock);
                                    }
                                    alertDialog.dismiss();

                                }
                            } else
                                app.l("null");

                        }

                        // Network or parsing failures show a connection error toast and leave the
                        // dialog open for another try.
                        @Override
                        public void onFailure(Call<RetRgester> call, Throwable t) {
                            app.t("مشکل در برقراری اتصال",app.ToastType.ERROR);
                            app.l("fail");
                        }
                    });

        }
    }

    /**
     * First-launch dialog: accepting moves on to the registration form, while cancel only closes
     * it.
     */
    private void DialogInfo() {
        View message = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(message);
        builder.setCancelable(false);
        builder.setPositiveButton("قبول دارم", null);
        builder.setNegativeButton("لغو", null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button buttonYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogRegester();
                        alertDialog.dismiss();

                    }
                });

                Button buttonNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getApplicationContext(), "BUTTON NEGATIVE IS CLICKED", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();

                    }
                });
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_linear));
        alertDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        alertDialog.getWindow().setLayout((int) (mDisplayWidth * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Reuses the info layout with a cleared title and a logout question; confirming clears the
     * session and user id.
     */
    private void DialogUnLogin() {
        View message = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);
        TextView textView = (TextView) message.findViewById(R.id.textView1);
        TextView messageText = (TextView) message.findViewById(R.id.edtName);
        textView.setText("");
        messageText.setText("می خواهید از حساب کاربری خود خارج شوید");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(message);
        builder.setCancelable(false);
        builder.setPositiveButton("خروج", null);

        builder.setNegativeButton("لغو", null);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button buttonYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Clearing SESSION is what every later check treats as logged out; USER_ID
                        // is cleared too, so note and favourite requests send empty values.
                        spref.get().edit().putString("SESSION", "").apply();
                        spref.get().edit().putString("USER_ID", "").apply();
                        // SESSION was just set to "", so this always picks the unlock icon.
                        if ("".equals(spref.get().getString("SESSION", ""))) {
                            login.setBackgroundResource(R.drawable.unlock);
                        } else {
                            login.setBackgroundResource(R.drawable.lock);
                        }
                        alertDialog.dismiss();

                    }
                });
                Button buttonNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Toast.makeText(getApplicationContext(), "BUTTON NEGATIVE IS CLICKED", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_linear));
        alertDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        alertDialog.getWindow().setLayout((int) (mDisplayWidth * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Login form with username and password; its register link swaps to the registration dialog.
     */
    private void DialogLogin() {
        View message = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        EditText edtPass = (EditText) message.findViewById(R.id.password);
        EditText edtUser = (EditText) message.findViewById(R.id.username);
        Button register = (Button) message.findViewById(R.id.goregester);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(message);
        builder.setCancelable(false);
        builder.setPositiveButton("ورود", null);

        builder.setNegativeButton("لغو", null);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button buttonYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // The confirm button runs the connectivity check and the login request; the dialog
                // closes only after a successful response.
                buttonYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        getData(edtUser, edtPass, alertDialog);
                    }
                });

                Button buttonNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Toast.makeText(getApplicationContext(), "BUTTON NEGATIVE IS CLICKED", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                    }
                });
                register.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogRegester();
                        alertDialog.dismiss();
                    }
                });
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_linear));
        alertDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        alertDialog.getWindow().setLayout((int) (mDisplayWidth * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void getData(EditText edtUser, EditText edtPass, AlertDialog alertDialog) {
        if (app.isConnected()) {
            ServerLogin(edtUser, edtPass, alertDialog);
        } else {
            app.t("به اینترنت متصل نیستین", app.ToastType.ERROR);

        }
    }

    /**
     * Rejects an empty username or password, with a toast and shake for the first empty one,
     * before anything is sent.
     */
    private void ServerLogin(EditText edtUser, EditText edtPass, AlertDialog alertDialog) {
        if (edtUser.getText().toString().length() == 0) {
            app.t("نام کاربری خالی است", app.ToastType.ERROR);
            app.animateError(edtUser);
        } else if (edtPass.getText().toString().length() == 0) {
            app.t("پسورد خالی است", app.ToastType.ERROR);
            app.animateError(edtPass);
        } else {
            HashMap<String, String> body = new HashMap<String, String>();
            body.put("ROUTE", "LOGIN");
            body.put("ACTION", "LOGIN");
            body.put("USERNAME", edtUser.getText().toString());
            body.put("PASSWORD", edtPass.getText().toString());
            // only the keys are logged, the request carries the password
            app.l(body.keySet() + "Tom");

            // Sends the login request; the callback runs on the main thread, so it may update the
            // icon and dismiss the dialog directly.
            AppController.getApi()
                    .getLogin(body)
                    .enqueue(new retrofit2.Callback<RetLogin>() {
                        @Override
                        public void onResponse(Call<RetLogin> call, Response<RetLogin> response) {
                            app.l("sucss");
                            // A body with an error text is a refusal and keeps the dialog open; a
                            // null body is only logged.
                            if (response.body() != null) {
                                if (response.body().getError() != null) {
                                    app.t(response.body().getError(), app.ToastType.ERROR);
                                } else {
                                    app.t("Welcome " + response.body().getUsername(), app.ToastType.SUCCESS);
                                    app.l("SESSION");
                                    app.l("USER_ID" + response.body().getUsername());

                                    // Unlike registration, the user id and phone come from the
                                    // server response; the username is the text the user typed.
                                    spref.get().edit().putString("SESSION", response.body().getSession())
                                            .putString("USERNAME", edtUser.getText().toString()).putString("USER_ID", response.body().getUser_id())
                                            .putString("TEL", response.body().getTel()).apply();
                                    if ("".equals(spref.get().getString("SESSION", ""))) {
                                        login.setBackgroundResource(R.drawable.unlock);
                                    } else {
                                        login.setBackgroundResource(R.drawable.lock);
                                    }
                                    // Once the session is stored, the user's notes and favourite
                                    // terms are fetched again so the local tables pick up this
                                    // account's data.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            ReadNot();
                                            ReadFavLaw();

                                        }
                                    }).start();

                                    alertDialog.dismiss();
                                }
                            } else
                                app.l("null");
                        }

                        @Override
                        public void onFailure(Call<RetLogin> call, Throwable t) {
                            app.l("fail");
                            app.t("مشکل در برقراری اتصال",app. ToastType.ERROR);
                        }
                    });

        }
    }

    /**
     * Fetches the user's notes with the stored session and user id, which are empty strings when
     * logged out, and inserts each into the local notes table.
     */
    private void ReadNot() {
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("SESSION", spref.get().getString("SESSION", ""));
        body.put("USER_ID", spref.get().getString("USER_ID", ""));
        body.put("ROUTE", "NOTE");
        body.put("ACTION", "READ");
        // only the keys are logged, the request carries the session
        app.l(body.keySet() + "Ned");

        AppController.getApi()
                .getReadItem(body)
                .enqueue(new retrofit2.Callback<List<RetReadItem>>() {
                    @Override
                    public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                        if (response.body() != null) {
                            app.l(response.body().size() + "Joe");
                        }
                        app.l(response.body() + "Tom");

                        // A null or empty list means nothing to store. Otherwise the first item's
                        // error field marks the whole response as a server error.
                        if (response.body() != null && response.body().size() != 0) {
                            String Result = new Gson().toJson(response.body());
                            if (response.body().get(0).getError() != null) {

                                app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                                app.l("errerReadNot");
                            } else {
                                // The items are serialized back to JSON and searched as text, so a
                                // match in any field name or value lets the insert run.
                                if (Result.contains("table_law")) {
                                    db = new DataBaseHelper(getApplication());
                                    notes.addAll(response.body());
                                    // The try covers the whole loop, so an exception on one insert
                                    // skips the remaining items and is not logged.
                                    try {
                                        for (int i = 0; i < response.body().size(); i++) {
                                            app.l("ReadNot" + i);
                                            db.InserNotRead(response.body().get(i));

                                        }
                                    } catch (Exception e) {
                                    }
                                    app.l("sucssReadNot");
                                }
                            }
                        } else {
                            app.l("responsenullReadNot");
                        }

                    }

                    @Override
                    public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                        app.l("failReadNot");
                    }
                });
    }

    /**
     * Fetches favourite terms for the session and inserts each into the local favourites table.
     */
    private void ReadFavLaw() {
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("SESSION", spref.get().getString("SESSION", ""));
        body.put("USER_ID", spref.get().getString("USER_ID", ""));
        body.put("ROUTE", "TERMINOLOGYFAVORITE");
        body.put("ACTION", "READ");
        // only the keys are logged, the request carries the session
        app.l(body.keySet() + "Ned");

        AppController.getApi()
                .getReadItem(body)
                .enqueue(new retrofit2.Callback<List<RetReadItem>>() {
                    @Override
                    public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                        app.l("sucss");

                        if (response.body() != null && response.body().size() != 0) {
                            String Result = new Gson().toJson(response.body());
                            if (response.body().get(0).getError() != null) {
                                app.l("errerReadFavLaw");
                            } else {
                                // The JSON text of the list must contain "content"; otherwise a
                                // toast reading "response" is shown and nothing is stored.
                                if (Result.contains("content")) {
                                    db = new DataBaseHelper(getApplication());
                                    favoriteTerminology.addAll(response.body());

                                    for (int i = 0; i < response.body().size(); i++) {
                                        app.l("ReadFavLaw" + response.body().get(i).getContent());
                                        db.InsertTerminFaw(response.body().get(i));

                                    }
                                    app.l("sucss2");
                                } else
                                    app.t("response", app.ToastType.NORMAL);
                            }
                        } else {
                            app.l("responsenull");

                        }

                    }

                    @Override
                    public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                        app.l("failReadFavLaw");
                    }
                });
    }

    /**
     * Fetches every item of the named server table and inserts each into the local inbox; onCreate
     * is its only caller and passes "inbox". No session is sent.
     */
    private void ReadInbox(String table) {
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("ROUTE", "READITEM");
        body.put("ACTION", "READ");
        body.put("TABLE", table);
        app.l(body + "Ned");

        AppController.getApi()
                .getReadItem(body)
                .enqueue(new retrofit2.Callback<List<RetReadItem>>() {
                    @Override
                    public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                        if (response.body() != null) {
                            app.l(response.body().size() + "Joe");
                        }
                        app.l(response.body() + "Tom");

                        if (response.body() != null && response.body().size() != 0) {
                            String Result = new Gson().toJson(response.body());
                            if (response.body().get(0).getError() != null) {

                                app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                                app.l("errerTerminologyItem");
                            } else {
                                // Same text test as the favourites fetch: inserts run only when
                                // the serialized items contain "content".
                                if (Result.contains("content")) {
                                    DataBaseHelper helper = new DataBaseHelper(MainActivity.this);
                                    inboxItems.addAll(response.body());

                                    for (int i = 0; i < response.body().size(); i++) {
                                        app.l("inbox" + i);
                                        helper.InserInbox(response.body().get(i));
                                    }

                                    app.l("sucssTerminologyItem");
                                }

                            }
                        } else {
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
     * Fetches the server's list of deleted records and removes each one from the local database,
     * so data synced earlier can be withdrawn.
     */
    private void DeleteItem() {
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("ROUTE", "DELETEITEM");
        body.put("ACTION", "DELETE");
        // The table name is fixed here, unlike ReadInbox, which takes its table name as a
        // parameter.
        body.put("TABLE", "deleteitem");

        app.l(body + "Ned");

        AppController.getApi()
                .getReadItem(body)
                .enqueue(new retrofit2.Callback<List<RetReadItem>>() {
                    @Override
                    public void onResponse(Call<List<RetReadItem>> call, Response<List<RetReadItem>> response) {
                        if (response.body() != null) {
                            app.l(response.body().size() + "Joe");
                        }
                        if (response.body() != null && response.body().size() != 0) {
                            String Result = new Gson().toJson(response.body());
                            if (response.body().get(0).getError() != null) {

                                app.t(response.body().get(0).getError(), app.ToastType.NORMAL);
                                app.l("errerdelet");
                            } else {
                                // Only a response whose JSON text contains "id_delete" is applied;
                                // each returned record is passed to DataBaseHelper.DeleteItem.
                                if (Result.contains("id_delete")) {
                                    DataBaseHelper helper = new DataBaseHelper(MainActivity.this);
                                    deleteItems.addAll(response.body());
                                    for (int i = 0; i < response.body().size(); i++) {
                                        app.l("Delete" + i);
                                        helper.DeleteItem(response.body().get(i));

                                    }
                                    app.l("sucssdelet");
                                }
                            }
                        } else {
                            app.l("responsenulldelet");
                        }

                    }

                    @Override
                    public void onFailure(Call<List<RetReadItem>> call, Throwable t) {
                        app.l("faildelet");
                    }
                });
    }
}
