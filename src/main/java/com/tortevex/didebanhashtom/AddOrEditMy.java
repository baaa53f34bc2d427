/*
 * Lets the user write a new personal law entry or edit a stored one; the intent's "state" extra
 * chooses the mode (0 to add, 1 to edit), and edit also needs an "id" extra. Register checks both
 * fields, then each mode chooses its path from the stored SESSION value. With no session, the
 * entry goes straight to the local database and the screen closes. With a session, a worker thread
 * checks data access and, back on the UI thread, a Retrofit request is sent. The server's reply is
 * announced through NoteBroadCast so other screens can update their lists.
 */
package com.tortevex.didebanhashtom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyLaw;
import com.tortevex.didebanhashtom.Server.NoteBroadCast;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyLaw;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import galnodex.app.AppController;

public class AddOrEditMy extends AppCompatActivity {

    private AppCompatEditText title, content;
    private DataBaseHelper db;
    /**
     * State 0 means add and 1 means edit; it is read once in onCreate. Any other value makes
     * register do nothing except set RESULT_OK.
     */
    private int state;
    /**
     * Written on the worker thread and read in the runnable that thread posts; posting after the
     * write orders the read after it.
     */
    Boolean dataState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addoredit);
        // The starting intent must carry extras, since getExtras() is used directly; a missing
        // "state" key gives 0, which is add mode.
        state = getIntent().getExtras().getInt("state");
        db = new DataBaseHelper(this);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckText()) {
                    switch (state) {
                        case 0: {
                            ServerAdd();
                        }
                        break;
                        case 1: {
                            ServerEdite();
                        }
                        break;
                    }
                    // The result is set as soon as validation passes, before any server reply;
                    // whichever path later calls finish() hands it back to the caller.
                    setResult(Activity.RESULT_OK);
                }
            }
        });
        // In edit mode both fields are filled from the local row before the user types.
        if (state == 1) SetView();

        InitialViewActionBar(findViewById(R.id.toolbar));

    }

    private void SetView() {
        // The row is found by the intent's "id" extra, so that id must name a stored entry.
        MyLaw item = db.SelectMy(getIntent().getExtras().getInt("id"));
        title.setText(item.getTitle());
        content.setText(item.getContent());
    }

    private void InitialViewActionBar(View v) {

        ImageButton fav = v.findViewById(R.id.action_favorite);
        ImageButton search = v.findViewById(R.id.action_search);
        fav.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        ImageButton back = v.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddOrEditMy.this.finish();
            }
        });
        TextView pageName = v.findViewById(R.id.Action_PageName);
        // States other than 0 and 1 keep the layout's default title.
        switch (state) {
            case 0:
                pageName.setText("ثبت قوانین من");
                break;
            case 1:
                pageName.setText("ویرایش قوانین من");
                break;

        }


    }

    /**
     * The title is checked before the content, so each press marks only the first empty field.
     * Text made only of spaces passes, because only isEmpty is tested.
     */
    private boolean CheckText() {
        if (title.getText().toString().isEmpty()) {
            title.setError("عنوان را وارد کنید.");
            return false;
        } else if (content.getText().toString().isEmpty()) {
            content.setError("متن خود را وارد کنید.");
            return false;
        }
        return true;
    }

    private void ServerAdd() {
        // A non-empty session goes online and an empty one saves locally.
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            // isConnected is asked on the UI thread. isDataAvailable runs on a new thread, and its
            // answer is handed back through runOnUiThread so that views are touched and the
            // request starts on the main thread.
            if (app.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dataState = app.isDataAvailable();
                        AddOrEditMy.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // When data is available the request is sent; the activity
                                // finishes once the server has taken the entry.
                                if (dataState) {
                                    AddOnline(title.getText().toString(), content.getText().toString());
                                } else {
                                    app.t("اینترنت قطع می باشد", app.ToastType.ERROR);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                app.t("شما به اینترنت متصل نیستید", app.ToastType.ERROR);
            }
        } else {
            // The local insert passes id 0, and this path makes no server call and sends no
            // broadcast.
            db.InsertMy(new MyLaw(0, title.getText().toString(), content.getText().toString()));
            finish();
        }
    }

    private void ServerEdite() {
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dataState = app.isDataAvailable();
                        AddOrEditMy.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (dataState) {
                                    // The local row is updated before the request goes out, and
                                    // the screen finishes without waiting for the reply. A later
                                    // refusal therefore shows only as a toast, while the local
                                    // copy keeps the new text.
                                    db.UpdateMy(new MyLaw(getIntent().getExtras().getInt("id"), title.getText().toString(), content.getText().toString()));
                                    EditeOnline(getIntent().getExtras().getInt("id"), title.getText().toString(), content.getText().toString());
                                    finish();
                                } else {
                                    app.t("اینترنت قطع می باشد", app.ToastType.ERROR);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                app.t("شما به اینترنت متصل نیستید", app.ToastType.ERROR);
            }
        } else {
            // Without a session the edit stays local, with no request or broadcast.
            db.UpdateMy(new MyLaw(getIntent().getExtras().getInt("id"), title.getText().toString(), content.getText().toString()));
            finish();
        }
    }

    /**
     * Sends an EDIT request for the given id; once the server takes it, it clears the stored TITLE
     * and CONTENT prefs and broadcasts the new values with type 2 and the caller's "position"
     * (default 0). A refusal or a failure is told.
     */
    private void EditeOnline(final int id, final String Title, final String Content) {

        String ID = String.valueOf(id);
        // These checks read the field views, not the Title and Content parameters, and flag an
        // empty one with a toast and app.animateError.
        if (title.length() == 0) {
            app.t("Please enter a title", app.ToastType.ERROR);
            app.animateError(title);
            return;
        } else if (content.length() == 0) {
            app.t("Please enter a Note", app.ToastType.ERROR);
            app.animateError(content);
            return;
        }
        // The request is a flat string map; SESSION and USER_ID come from stored prefs and fall
        // back to empty strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("SESSION", spref.get().getString("SESSION", ""));
        params.put("USER_ID", spref.get().getString("USER_ID", ""));
        params.put("ROUTE", "MYLAW");
        params.put("ACTION", "EDIT");
        params.put("MYLAW_ID", ID);
        params.put("TITLE", Title);
        params.put("CONTENT", Content);
        AppController.getApi().getEditMyLaw(params).enqueue(new retrofit2.Callback<RetMyLaw>() {
            @Override
            public void onResponse(Call<RetMyLaw> call, Response<RetMyLaw> response) {
                app.l(response.body() + "lumi");
                // Retrofit leaves the body null for a non-2xx status, so either that or a filled
                // error field counts as a refusal.
                if (response.body() == null || response.body().getError() != null) {
                    app.t(response.body() == null ? "مشکل در برقراری اتصال" : response.body().getError(), app.ToastType.ERROR);
                    return;
                }
                spref.get().edit().remove("TITLE").remove("CONTENT").apply();
                app.l("TITLElumi");
                app.l(id + "lumi");

                // The broadcast model is built from the local values, with "now" as its last
                // field, rather than from the response body.
                RetMyLaw retModel = new RetMyLaw(id, spref.get().getString("USER_ID", ""), Title, Content, "now");
                // Edit broadcasts carry the list position passed by the caller, so a missing
                // "position" extra targets index 0.
                NoteBroadCast.send(getIntent().getExtras().getInt("position", 0), NoteBroadCast.ACTION_EDIT, retModel);
                app.l(retModel + "lumi");
                app.l(spref.get().getString("USER_ID", "") + "lumi");
            }

            @Override
            public void onFailure(Call<RetMyLaw> call, Throwable t) {
                app.l("faillumi");
                app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
            }
        });

    }

    /**
     * Sends an ADD request through the same API method as edit, told apart only by ACTION; once
     * the server takes it, it broadcasts the server id with type 1 and closes the screen.
     */
    private void AddOnline(final String Title, final String Content) {

        if (title.length() == 0) {
            app.t("Please enter a title", app.ToastType.ERROR);
            app.animateError(title);
            return;
        } else if (content.length() == 0) {
            app.t("Please enter a Note", app.ToastType.ERROR);
            app.animateError(content);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("SESSION", spref.get().getString("SESSION", ""));
        params.put("USER_ID", spref.get().getString("USER_ID", ""));
        params.put("ROUTE", "MYLAW");
        params.put("ACTION", "ADD");
        params.put("TITLE", Title);
        params.put("CONTENT", Content);
        app.l(params + "");
        // Add reuses the edit API call; the server tells the two apart by the ACTION value.
        AppController.getApi().getEditMyLaw(params).enqueue(new retrofit2.Callback<RetMyLaw>() {
            @Override
            public void onResponse(Call<RetMyLaw> call, Response<RetMyLaw> response) {
                app.l("sucss");
                // These prefs are removed before the error check, so a refused reply clears them
                // too.
                spref.get().edit().remove("TITLE").remove("CONTENT").apply();
                // A refusal or an empty body keeps the screen open with the entry, and says so.
                if (response.body() == null || response.body().getError() != null) {
                    app.t(response.body() == null ? "مشکل در برقراری اتصال" : response.body().getError(), app.ToastType.ERROR);
                    return;
                }
                // The server assigns the id; for example, a reply id of 42 becomes the id of the
                // broadcast model, which the local database never receives on this path.
                int id = response.body().getId();
                spref.get().edit().remove("TITLE").remove("CONTENT").apply();
                RetMyLaw retModel = new RetMyLaw(id, spref.get().getString("USER_ID", ""), Title, Content, "now");
                // Add broadcasts carry no position, unlike edits.
                NoteBroadCast.send(NoteBroadCast.ACTION_ADD, retModel);
                finish();
            }

            @Override
            public void onFailure(Call<RetMyLaw> call, Throwable t) {
                app.l("fail");
                app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
            }
        });
    }
}
