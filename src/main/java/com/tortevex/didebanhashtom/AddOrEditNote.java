/*
 * Creates or edits one note of type 0 to 4 and saves it to the local database or, when a session
 * is stored in preferences, to the server. onCreate reads the "type" and "state" extras, seeds
 * timeText and dateText from the pickers, loads the stored note in edit mode, and lets SetView set
 * the labels and hide rows for the type. The register button runs SetData, which copies the
 * visible inputs into data and calls ServerAdd or ServerEdite. The picker listeners keep timeText
 * and dateText current, and SetData joins them as "hour:minute year-month-day", the form
 * SetDateAndTime parses back. Server saves check connectivity on a worker thread, send through
 * Retrofit, clear preference keys and broadcast a RetMyNot.
 */
package com.tortevex.didebanhashtom;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyNote;
import com.tortevex.didebanhashtom.Server.MyLawBroadCast;
import com.tortevex.didebanhashtom.Server.NoteBroadCastNot;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyNot;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.HashMap;

import lanmelin.PersianDatePicker;
import lanmelin.util.PersianCalendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class AddOrEditNote extends AppCompatActivity implements TimePicker.OnTimeChangedListener, PersianDatePicker.OnDateChangedListener {
    /**
     * The note being built. In add mode it is created in onCreate. In edit mode it is replaced by
     * the database row. SetData writes the inputs into it.
     */
    MyNote data;
    /**
     * 0 adds a note and 1 edits the note whose "id" extra is given. SetData uses it to choose
     * between ServerAdd and ServerEdite.
     */
    private int state;
    private TextView Tname, Tlocation, Tsubject, Tnumber;
    private EditText name, location, subject, number;
    private TimePicker simpleTimePicker; // initiate a time picker
    private PersianDatePicker persianDatePicker;
    /**
     * Picker values as text, kept current by the listeners and joined by SetData into the stored
     * date string.
     */
    private String timeText, dateText;
    /**
     * Written by the worker thread in ServerAdd and ServerEdite, then read inside the
     * runOnUiThread block that it posts.
     */
    Boolean dataState = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addoredit_note);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // getExtras() is dereferenced here and below, so the screen needs an intent that carries
        // extras, at least "type".
        data = new MyNote();
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
        data.setType(getIntent().getExtras().getInt("type"));
        state = getIntent().getExtras().getInt("state");
        Tname = findViewById(R.id.Tname);
        Tlocation = findViewById(R.id.Tlocation);
        Tsubject = findViewById(R.id.Tsubject);
        Tnumber = findViewById(R.id.Tnumber);
        name = findViewById(R.id.iname);
        location = findViewById(R.id.ilocation);
        subject = findViewById(R.id.isubject);
        number = findViewById(R.id.inumber);
        simpleTimePicker = findViewById(R.id.time); // initiate a time picker
        persianDatePicker = findViewById(R.id.start_page_date_picker);
        // The picker's current date seeds dateText because onDateChanged only fires on a change. "/"
        // becomes "-" so the stored value has the "hour:minute year-month-day" form that
        // SetDateAndTime splits on "-".
        dateText = persianDatePicker.getDisplayPersianDate().getPersianShortDate().replace("/", "-");
        app.l(persianDatePicker.getDisplayDate().getTime() + "");
        app.l(persianDatePicker.getDisplayPersianDate().getPersianShortDate() + "");

        // timeText is seeded for the same reason. getHour/getMinute exist only from API 23 (M), so
        // older devices use the deprecated getCurrentHour/getCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            timeText = simpleTimePicker.getHour() + ":" + simpleTimePicker.getMinute();
        else timeText = simpleTimePicker.getCurrentHour() + ":" + simpleTimePicker.getCurrentMinute();

        // The row loaded by "id" replaces the MyNote created above, including the type set from
        // the intent.
        if (state == 1)
            data = new DataBaseHelper(this).SelectMyNote(getIntent().getExtras().getInt("id"));

        // Without a session the layout follows the intent type. With one it follows the note's
        // type, which in add mode is the same intent type and in edit mode is the stored type.
        if ("".equals(spref.get().getString("SESSION", "")))
            SetView(getIntent().getExtras().getInt("type"));
        else
            SetView(data.getType());
        AppCompatButton appCompatButton = findViewById(R.id.register);
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before saving, so it is already RESULT_OK whenever a save path
                // calls finish().
                setResult(RESULT_OK);
                SetData(state);
                app.l(persianDatePicker.getDisplayDate().getTime() + "");
                app.l(persianDatePicker.getDisplayPersianDate().getPersianShortDate() + "");
            }
        });

    }

    /**
     * Sets labels and hides rows for each type. Only types 0 and 3 keep the date row and register
     * the picker listeners, so those two alone store a date. For example, type 2 hides the date,
     * so SetData never calls setDate for it.
     */
    private void SetView(int type) {
        Boolean is24HourView = true;
        if (type == 4) {
            Tname.setText("عنوان :");
            Tlocation.setText("توضیحات :");
            if (state == 1) {
                name.setText(data.getName());
                location.setText(data.getLocation());
            }
            // Type 4 keeps only the name and location rows, so only those two fields are saved for
            // it.
            findViewById(R.id.subject).setVisibility(View.GONE);
            findViewById(R.id.number).setVisibility(View.GONE);
            findViewById(R.id.date).setVisibility(View.GONE);

        } else if (type == 3) {
            Tname.setText("مدعو :");
            Tlocation.setText("محل قرار :");
            Tsubject.setText("موضوع جلسه :");
            findViewById(R.id.number).setVisibility(View.GONE);
            simpleTimePicker.setIs24HourView(is24HourView);
            simpleTimePicker.setOnTimeChangedListener(this);
            persianDatePicker.setOnDateChangedListener(this);
            if (state == 1) {
                name.setText(data.getName());
                location.setText(data.getLocation());
                subject.setText(data.getSubject());

                // The stored date must have the "hour:minute year-month-day" form, or
                // SetDateAndTime throws while parsing it.
                SetDateAndTime(data.getDate());
            }

        } else if (type == 2) {
            Tname.setText("موکل :");
            Tlocation.setText("مجموع :");
            Tnumber.setText("پیش پرداخت :");
            Tsubject.setText("باقیمانده :");
            findViewById(R.id.date).setVisibility(View.GONE);
            if (state == 1) {
                name.setText(data.getName());
                location.setText(data.getLocation());
                subject.setText(data.getSubject());
                number.setText(data.getNumber());
            }
        } else if (type == 1) {
            Tname.setText("موکل :");
            Tlocation.setText("شعبه :");
            Tnumber.setText("کلاسه پرونده :");
            Tsubject.setText("موضوع دعوا :");
            findViewById(R.id.date).setVisibility(View.GONE);
            if (state == 1) {
                name.setText(data.getName());
                location.setText(data.getLocation());
                number.setText(data.getNumber());
                subject.setText(data.getSubject());
            }
        } else {
            Tname.setText("موکل :");
            Tlocation.setText("شعبه :");
            Tnumber.setText("کلاسه پرونده :");
            Tsubject.setText("موضوع دعوا :");
            simpleTimePicker.setIs24HourView(is24HourView);
            simpleTimePicker.setOnTimeChangedListener(this);
            persianDatePicker.setOnDateChangedListener(this);
            if (state == 1) {
                name.setText(data.getName());
                location.setText(data.getLocation());
                number.setText(data.getNumber());
                subject.setText(data.getSubject());
                SetDateAndTime(data.getDate());
            }

        }
    }

    /**
     * Hides two toolbar actions and wires the back button to close the screen without saving. The
     * title follows the intent type, and a type outside 0 to 4 leaves it unchanged.
     */
    private void InitialViewActionBar(View view) {

        view.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        view.findViewById(R.id.action_search).setVisibility(View.GONE);

        ImageButton ib = view.findViewById(R.id.Action_back);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        TextView tv = view.findViewById(R.id.Action_PageName);


        switch (getIntent().getExtras().getInt("type")) {
            case 0:
                tv.setText("جلسه رسیدگی");
                break;
            case 1:
                tv.setText("بایگانی پرونده");
                break;
            case 2:
                tv.setText("ثبت حق الوکاله");
                break;
            case 3:
                tv.setText("قرار ملاقات");
                break;
            case 4:
                tv.setText("یادداشت ساده");
                break;
        }

    }

    /**
     * Tests the visibility of the row containers, not the EditTexts. A field whose row is hidden
     * keeps its previous value in data, which is null in add mode and becomes "NULL" on the
     * server. For example, type 4 fills only the name and location.
     */
    private void SetData(int state) {
        if (findViewById(R.id.name).getVisibility() != View.GONE) {


            EditText E = (EditText) findViewById(R.id.iname);
            data.setName(E.getText().toString());
        }
        if (findViewById(R.id.location).getVisibility() != View.GONE) {

            EditText E = (EditText) findViewById(R.id.ilocation);
            data.setLocation(E.getText().toString());
        }
        if (findViewById(R.id.number).getVisibility() != View.GONE) {

            EditText E = (EditText) findViewById(R.id.inumber);
            data.setNumber(E.getText().toString());
        }
        if (findViewById(R.id.subject).getVisibility() != View.GONE) {

            EditText E = (EditText) findViewById(R.id.isubject);
            data.setSubject(E.getText().toString());
        }
        if (findViewById(R.id.date).getVisibility() != View.GONE) {

            // Minutes are not zero-padded, so 9:05 is stored as "9:5". SetDateAndTime's parseInt
            // accepts that.
            data.setDate(timeText + " " + dateText);
        }
        if (state == 0)
            ServerAdd();
        else ServerEdite();

    }

    /**
     * Hour is the text before the first ":", minute is between it and the first space, and the
     * rest is split on "-" into year, month and day. For example, "14:30 " followed by the date
     * yields hour 14 and minute 30. A null or differently shaped string throws.
     */
    private void SetDateAndTime(String dateTime) {
        // format: hour:minute year-month-day
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            simpleTimePicker.setHour(Integer.parseInt(dateTime.substring(0, dateTime.indexOf(":"))));
        else
            simpleTimePicker.setCurrentHour(Integer.parseInt(dateTime.substring(0, dateTime.indexOf(":"))));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            simpleTimePicker.setMinute(Integer.parseInt(dateTime.substring(dateTime.indexOf(":") + 1, dateTime.indexOf(" "))));
        else
            simpleTimePicker.setCurrentMinute(Integer.parseInt(dateTime.substring(dateTime.indexOf(":") + 1, dateTime.indexOf(" "))));
        String[] dateParts = dateTime.substring(dateTime.indexOf(" ") + 1).split("-");
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]));

        persianDatePicker.setDisplayPersianDate(calendar);
        // Seeds dateText with the stored date, so saving without touching the picker keeps that
        // date rather than the one seeded in onCreate.
        dateText = dateTime.substring(dateTime.indexOf(" ") + 1);

    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int i, int i1) {
        // Hour and minute. This only fires for types 0 and 3, where SetView registers the
        // listener.
        timeText = i + ":" + i1;
    }

    @Override
    public void onDateChanged(int i, int i1, int i2) {
        // Joined with "-" in the order the callback gives them, which matches the form
        // SetDateAndTime splits.
        dateText = i + "-" + i1 + "-" + i2;
    }

    /**
     * With no session, the note is inserted locally and the screen closes. With a session, there
     * is no local insert here; the screen stays open until AddOnline succeeds.
     */
    private void ServerAdd() {
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs off the main thread. Its answer reaches the UI thread through
                        // dataState.
                        dataState = app.isDataAvailable();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (dataState) {

                                    // The screen finishes once the server has taken the note.
                                    AddOnline(data);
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
            new DataBaseHelper(this).InsertMyNote(data);
            finish();
        }

    }

    /**
     * With a session, the local row is updated first, and finish() follows right after the request
     * is enqueued. The server's answer shows up only as a toast or a broadcast.
     */
    private void ServerEdite() {
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        dataState = app.isDataAvailable();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (dataState) {
                                    new DataBaseHelper(AddOrEditNote.this).UpdateMyNote(data);

                                    EditeOnline(data);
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
            new DataBaseHelper(this).UpdateMyNote(data);
            finish();
        }

    }


    /**
     * Null fields are sent as the text "NULL", as AddOnline sends them.
     */
    private void EditeOnline(final MyNote note) {

        // Id and type are sent as decimal strings.
        String MYNOT_ID = String.valueOf(note.getId()), TYPE = String.valueOf(note.getType());


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("SESSION", spref.get().getString("SESSION", ""));
        params.put("USER_ID", spref.get().getString("USER_ID", ""));
        params.put("ROUTE", "MYNOTE");
        params.put("ACTION", "EDIT");
        params.put("MYNOT_ID", MYNOT_ID);
        params.put("TYPE", TYPE);
        // NAME and LOCATION skip the "NULL" substitution. SetView never hides those rows, so
        // SetData always fills them from the inputs.
        params.put("NAME", note.getName());
        params.put("LOCATION", note.getLocation());
        params.put("SUBJECT", (note.getSubject() == null) ? "NULL" : note.getSubject());
        params.put("DATE", (note.getDate() == null) ? "NULL" : note.getDate());
        params.put("NUMBER", (note.getNumber() == null) ? "NULL" : note.getNumber());


        app.l(params + "");
        // Add and edit share the same API call, and the ACTION parameter tells them apart.
        Call<RetMyNot> call = AppController.getApi().getEditMyNot(params);
        call.enqueue(new Callback<RetMyNot>() {


            @Override
            public void onResponse(Call<RetMyNot> call, Response<RetMyNot> response) {
                app.l(response.body() + "kiwi");
                // Retrofit gives a null body for a non-2xx response, so an HTTP error and a
                // server-reported error both end in a toast with no broadcast.
                if (response.body() == null || response.body().getError() != null) {
                    app.t(response.body() == null ? "مشکل در برقراری اتصال" : response.body().getError(), app.ToastType.ERROR);
                    return;
                }


                // Clears the note keys from shared preferences once the server has taken the edit.
                spref.get().edit()
                        .remove("MYNOT_ID")
                        .remove("DATE")
                        .remove("LOCATION")
                        .remove("SUBJECT")
                        .remove("NAME")
                        .remove("NUMBER")
                        .remove("TYPE")
                        .apply();

                app.l("TITLEkiwi");
                // Built from the local note rather than the response, and broadcast with
                // ACTION_EDIT.
                RetMyNot ret = new RetMyNot(note.getId(), spref.get().getString("USER_ID", ""), TYPE, note.getName(), note.getLocation(), note.getNumber(), note.getDate(), note.getSubject());
                // The list position comes from the intent and defaults to 0.
                NoteBroadCastNot.send(getIntent().getExtras().getInt("position", 0), NoteBroadCastNot.ACTION_EDIT, ret);
                app.l(ret + "kiwi");
                app.l(spref.get().getString("USER_ID", "") + "kiwi");
            }

            @Override
            public void onFailure(Call<RetMyNot> call, Throwable t) {
                // A transport failure only shows a toast and does not retry.
                app.l("failkiwi");
                app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
            }
        });
    }

    /**
     * Sends a new note with ACTION "ADD", and finishes only when the server accepts it.
     */
    private void AddOnline(final MyNote note) {

        String TYPE = String.valueOf(note.getType());

        // Fields hidden by the type stay null and go to the server as "NULL".
        String Date = (note.getDate() == null) ? "NULL" : note.getDate();
        String Number = (note.getNumber() == null) ? "NULL" : note.getNumber();
        String Subject = (note.getSubject() == null) ? "NULL" : note.getSubject();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("SESSION", spref.get().getString("SESSION", ""));
        params.put("USER_ID", spref.get().getString("USER_ID", ""));
        params.put("ROUTE", "MYNOTE");
        params.put("ACTION", "ADD");
        params.put("TYPE", TYPE);
        params.put("NAME", note.getName());
        params.put("LOCATION", note.getLocation());
        params.put("SUBJECT", Subject);
        params.put("DATE", Date);
        params.put("NUMBER", Number);


        app.l(params + "lark");
        Call<RetMyNot> call = AppController.getApi().getEditMyNot(params);
        call.enqueue(new Callback<RetMyNot>() {


            @Override
            public void onResponse(Call<RetMyNot> call, Response<RetMyNot> response) {
                app.l("Sucsskiwi");
                // A refusal or an empty body keeps the screen open with the note, and says so.
                if (response.body() == null || response.body().getError() != null) {
                    app.t(response.body() == null ? "مشکل در برقراری اتصال" : response.body().getError(), app.ToastType.ERROR);
                    return;
                }
                // The id assigned by the server goes into the broadcast.
                int id = response.body().getId();

                // MYNOT_ID is not removed here, unlike the edit path, because an added note has no
                // prior id key.
                spref.get().edit()
                        .remove("NAME")
                        .remove("LOCATION")
                        .remove("TYPE")
                        .remove("SUBJECT")
                        .remove("NUMBER")
                        .remove("DATE")
                        .apply();

                // USER_ID is read again from preferences at callback time.
                MyLawBroadCast.send(MyLawBroadCast.ACTION_ADD, new RetMyNot(id, spref.get().getString("USER_ID", ""), TYPE, note.getName(), note.getLocation(), note.getNumber(), note.getDate(), note.getSubject()));
                // Finishing only on success leaves the inputs in place after any failure, so the
                // user can press register again.
                finish();
            }

            @Override
            public void onFailure(Call<RetMyNot> call, Throwable t) {
                app.l("failkiwi");
                app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
            }
        });
    }
}
