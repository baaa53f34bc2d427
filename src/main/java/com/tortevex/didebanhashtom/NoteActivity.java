/*
 * Shows one stored item, chosen by the "state" and "id" intent extras, and lets the user edit a
 * note on it, copy or share its text, and toggle it as a favorite. onCreate wires the views, loads
 * the row through SetItem and then fills the screen through the matching *Init method. The
 * favorite field is set when the screen is filled, flipped by the mark button and read later by
 * SetNote. Leaving by the system back key or the toolbar back button goes through SetNote, which
 * stores the note locally and may post it to the server on a background thread, and then returns
 * the note text and state to the caller.
 */
package com.tortevex.didebanhashtom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyFavAra;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class NoteActivity extends AppCompatActivity {
    /**
     * Shows the item text; the *Init methods set it to the title for states 0, 1 and 4 and to the
     * content for states 2 and 3.
     */
    private TextView detail;
    /**
     * Row id from the launching intent; SetItem uses it to load the row, and AraInit and OpiInit
     * use it for their favorite lookups.
     */
    private int id;
    private EditText note_text;
    private ImageButton share,  mark, note,copy;
    /**
     * Loaded only for states 0, 1 and 4; it stays null otherwise.
     */
    private Item item;
    private ImageView delete;
    /**
     * Loaded only for states 2 and 3; it stays null otherwise.
     */
    private AraVahdatItem araVahdatItem;
    private int state;
    /**
     * Last known favorite status of the shown item, set by the *Init methods and by each mark tap.
     * SetNote reads it to decide whether the favorite copy of the note must also be updated.
     */
    private boolean favorite;
    /**
     * Local database access shared by loading, favorite toggling and note saving.
     */
    private DataBaseHelper data;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_activity);
        // Every branch below is keyed on state: 0 law, 1 convention, 2 ara vahdat, 3 opinion, 4
        // terminology. Any other value leaves item and araVahdatItem null and wires no buttons.
        state = this.getIntent().getExtras().getInt("state");
        Log.d("note activity", "value of state: " + state);
        // Bundle.getInt returns 0 for a missing key, so an intent with extras but no "state" is
        // treated as state 0, and a missing "id" becomes id 0.
        id = getIntent().getExtras().getInt("id");
        detail = (TextView) findViewById(R.id.law);
        note_text = (EditText) findViewById(R.id.note_text);
        // The watcher uses delete, which is only assigned further down. This works because the
        // text is first changed by the *Init methods, after delete has been found.
        note_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the delete image while the field is empty and delete1 once it holds any
                // text, so the icon follows every edit, including text loaded from the database.
                if(s.length()==0){
                    delete.setImageResource(R.drawable.delete);
                }else
                    delete.setImageResource(R.drawable.delete1);
            }
        });

        share = (ImageButton) findViewById(R.id.share);
        mark = (ImageButton) findViewById(R.id.favorite);
        copy = (ImageButton) findViewById(R.id.copy);
        delete = (ImageView) findViewById(R.id.deleteNote);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field only changes the view; the empty note reaches storage when
                // the screen is left through SetNote.
                note_text.setText("");
            }
        });
        note = (ImageButton) findViewById(R.id.note);
        // The note button is hidden here, since this screen is the note editor itself.
        note.setVisibility(View.GONE);
        data = new DataBaseHelper(this);
        InitialViewActionBar((Toolbar)findViewById(R.id.toolbar));
        // SetItem must run before IntialView, because every *Init method reads item or araVahdatItem
        // straight away to fill the views and favorite state.
        SetItem();
        IntialView();
    }

    @Override
    public void onBackPressed() {
        // The note is saved before the result is set, so the caller gets the same text that was
        // just written. finish() is called directly instead of the default back handling.
        SetNote();
        Intent intent = new Intent();
        intent.putExtra("note",note_text.getEditableText().toString());
        intent.putExtra("state",state);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Hides the favorite and search actions in the shared toolbar. Its back button repeats
     * onBackPressed step for step, so both exits save and return the note the same way.
     */
    private void InitialViewActionBar(View view) {
        ImageButton favoriteItem = (ImageButton)view.findViewById(R.id.action_favorite);
        favoriteItem.setVisibility(View.GONE);

        ImageButton search = (ImageButton)view.findViewById(R.id.action_search);
        search.setVisibility(View.GONE);

        ImageButton back = (ImageButton)view.findViewById(R.id.Action_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               SetNote();

                Intent intent = new Intent();
                intent.putExtra("note",note_text.getEditableText().toString());
                intent.putExtra("state",state);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        TextView pageName = (TextView)view.findViewById(R.id.Action_PageName);
        pageName.setText("درج یادداشت");
    }


    //initialize views for the current state
    public void IntialView(){
        // A state outside 0 to 4 fills nothing and wires no buttons.
        if (state == 0)
            LawInit();
        else if (state == 1)
            ConInit();
        else if (state == 2)
            AraInit();
        else if (state == 3)
            OpiInit();
        else if (state == 4)
            TerInit();
    }

    /**
     * Exactly one of item or araVahdatItem is loaded per state: states 0, 1 and 4 use item, states 2 and 3
     * use araVahdatItem. SetNote and the *Init methods rely on this split.
     */
    public void SetItem(){
        if(state == 0)
           item = data.SelectLaw(id);
        else if (state == 1)
        item =  data.SelectConvanscion(id);
        else if (state == 2)
            araVahdatItem= data.SelectAraVahdat(id);
        else if (state == 3)
            araVahdatItem = data.SelectOpinion(id);
        else if (state == 4)
            item=data.SelectTerminology(id);
    }

    /**
     * Sends the given text as plain text with a fixed subject through the system chooser. All five
     * *Init methods use it for their share button.
     */
    private void ShareLaws(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));
    }


    /**
     * Wires copy, share and favorite for a law item and fills the text and note. It reads item
     * straight away, so SetItem must already have loaded it.
     */
    public void LawInit(){
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("md8",item.getTitle());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NoteActivity.this,"متن مورد نظر کپی شد.",Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(item.getTitle());
            }
        });



        // The starting icon and flag come from the database, not from the item object.
        if (!data.IsFavoriteLaw(item.getId())) {
            mark.setImageResource(R.drawable.favorite1);
            favorite = false;
        } else {
            mark.setImageResource(R.drawable.favorite3);
            favorite = true;
        }
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap checks the database again instead of trusting the favorite field, so
                // the toggle stays correct even if the flag and the table disagree.
                if (data.IsFavoriteLaw(item.getId())) {
                    data.DeleteFavoriteLaw(item.getId());
                    mark.setImageResource(R.drawable.favorite1);
                    favorite=false;
                } else {
                    // The whole item is inserted, so the favorite row is created with whatever
                    // note the item held when it was loaded. SetNote later brings that copy up to
                    // date when favorite is true.
                    data.InsertFavoriteLaw(item);
                    mark.setImageResource(R.drawable.favorite3);
                    favorite=true;
                }
            }
        });
        detail.setText(item.getTitle());
        // When the stored note is null the field stays empty. Setting text here fires the watcher,
        // which switches the delete icon.
        if (item.getNote() != null)
            note_text.setText(item.getNote());
    }

    /**
     * Same flow as LawInit, but it uses the convention favorite table.
     */
    public void ConInit(){
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("md8",item.getTitle());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NoteActivity.this,"متن مورد نظر کپی شد.",Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(item.getTitle());
            }
        });

        if (!data.IsFavoriteConvanscion(item.getId())) {
            mark.setImageResource(R.drawable.favorite1);
            favorite = false;
        } else {
            mark.setImageResource(R.drawable.favorite3);
            favorite = true;
        }
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.IsFavoriteConvanscion(item.getId())) {
                    data.DeleteFavoriteConvanscion(item.getId());
                    mark.setImageResource(R.drawable.favorite1);
                    favorite=false;
                } else {
                    data.InsertFavoriteConvanscion(item);
                    mark.setImageResource(R.drawable.favorite3);
                    favorite=true;
                }
            }
        });
        detail.setText(item.getTitle());
        if (item.getNote() != null)
            note_text.setText(item.getNote());
    }
    /**
     * Same flow as LawInit, but it uses the terminology favorite table.
     */
    public void TerInit(){
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("md8",item.getTitle());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NoteActivity.this,"متن مورد نظر کپی شد.",Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(item.getTitle());
            }
        });

        if (!data.IsFavoriteTerminology(item.getId())) {
            mark.setImageResource(R.drawable.favorite1);
            favorite = false;
        } else {
            mark.setImageResource(R.drawable.favorite3);
            favorite = true;
        }
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.IsFavoriteTerminology(item.getId())) {
                    data.DeleteFavoriteTerminology(item.getId());
                    mark.setImageResource(R.drawable.favorite1);
                    favorite=false;
                } else {
                    data.InsertFavoriteTerminology(item);
                    mark.setImageResource(R.drawable.favorite3);
                    favorite=true;
                }
            }
        });
        detail.setText(item.getTitle());
        if (item.getNote() != null)
            note_text.setText(item.getNote());
    }



    /**
     * Ara vahdat items use the content text, not a title, for copy, share and display. Favorite
     * lookups use the intent id rather than araVahdatItem.getId().
     */
    public void AraInit(){
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("md8",araVahdatItem.getContent());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NoteActivity.this,"متن مورد نظر کپی شد.",Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ShareLaws(araVahdatItem.getContent());
            }
        });

        // id is the value from the launching intent, which SetItem also used to load araVahdatItem, so both
        // refer to the same row.
        if (!data.IsFavoriteAraVahdat(id)) {
            mark.setImageResource(R.drawable.favorite1);
            favorite = false;
        } else {
            mark.setImageResource(R.drawable.favorite3);
            favorite = true;
        }
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes by the intent id, while insertion passes the loaded object.
                if (data.IsFavoriteAraVahdat(id)) {
                    data.DeleteFavoriteAraVahdat(id);
                    mark.setImageResource(R.drawable.favorite1);
                    favorite=false;
                } else {
                    data.InsertFavoriteAraVahdat(araVahdatItem);
                    mark.setImageResource(R.drawable.favorite3);
                    favorite=true;
                }
            }
        });
        detail.setText(araVahdatItem.getContent());
        if (araVahdatItem.getNote() != null)
            note_text.setText(araVahdatItem.getNote());
    }


    /**
     * Same as AraInit, but for opinion items and their own favorite table.
     */
    public void OpiInit(){
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("md8",araVahdatItem.getContent());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NoteActivity.this,"متن مورد نظر کپی شد.",Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(araVahdatItem.getContent());
            }
        });


        if (!data.IsFavoriteOpinion(id)) {
            mark.setImageResource(R.drawable.favorite1);
            favorite = false;
        } else {
            mark.setImageResource(R.drawable.favorite3);
            favorite = true;
        }
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes by the intent id, while insertion passes the loaded object, as in
                // AraInit.
                if (data.IsFavoriteOpinion(id)) {
                    data.DeleteFavoriteOpinion(id);
                    mark.setImageResource(R.drawable.favorite1);
                    favorite=false;
                } else {
                    data.InsertFavoriteOpinion(araVahdatItem);
                    mark.setImageResource(R.drawable.favorite3);
                    favorite=true;
                }
            }
        });
        detail.setText(araVahdatItem.getContent());
        if (araVahdatItem.getNote() != null)
            note_text.setText(araVahdatItem.getNote());
    }

    /**
     * For the current state, writes the field text to the item's own table, posts it through
     * AddNot, and copies it to the favorite table when favorite is true. AddNot returns at once,
     * whether its network work is done or not, so the order of the local write and the AddNot call
     * does not change what is stored locally. For states 2 and 3 the id comes from
     * araVahdatItem.getId().
     */
    public void SetNote(){
        if(state == 0) {
            data.UpdateLawItemNote(item.getId(),note_text.getText().toString());
            // The last argument names the server-side table, one fixed name per state.
            AddNot(item.getId(),note_text.getText().toString(),"LawItem");
            // If the item is not a favorite, no favorite row is touched, so nothing is created
            // here; favorite rows are only added by the mark button.
            if (favorite)
                data.UpdateLawFavoriteItem(item.getId(), note_text.getText().toString());
        }else if (state == 1) {
            AddNot(item.getId(),note_text.getText().toString(),"ConvanscionItem");
            data.UpdateConvancionItemNote(item.getId(),note_text.getText().toString());
            if (favorite)
                data.UpdateConvansionFavoriteItem(item.getId(), note_text.getText().toString());
        }else if (state==2) {
            AddNot(araVahdatItem.getId(),note_text.getText().toString(),"AraVahdatItem");
            data.UpdateAraVahdatItemNote(araVahdatItem.getId(),note_text.getText().toString());
            if (favorite)
                data.UpdateAraVahdatFavoriteItem(araVahdatItem.getId(), note_text.getText().toString());
        }else if (state==3) {
            AddNot(araVahdatItem.getId(),note_text.getText().toString(),"OpinionItem");
            data.UpdateOpinionItemNote(araVahdatItem.getId(),note_text.getText().toString());
            if (favorite)
                data.UpdateOpinionFavoriteItem(araVahdatItem.getId(), note_text.getText().toString());
        }else if (state==4){
            AddNot(item.getId(),note_text.getText().toString(),"TerminologyItem");
            data.UpdateTerminologyItemNote(item.getId(),note_text.getText().toString());
            if (favorite)
                data.UpdateTerminologyFavoriteItem(item.getId(), note_text.getText().toString());

        }

    }





    /**
     * Sends nothing unless a SESSION value is stored in preferences. With a session, it posts from
     * a new thread when a connection is reported and shows an error toast otherwise, so an offline
     * edit is kept only locally and is not queued for later. An empty note is still sent.
     */
    private void AddNot(final int id, final String note, final String table ){

        if(!"".equals(spref.get().getString("SESSION", ""))){

            if(app.isConnected()) {
                new Thread(new Runnable(){
                    public void run(){
                        // The final parameters let the anonymous Runnable capture the id, note and
                        // table passed in.
                        AddNot2(id,note,table);
                    }
                }).start();
            }else{
                app.t("شما به اینترنت متصل نیستید و یادداشت شما در سرور ذخیره نشد",app.ToastType.ERROR);
            }
        }
    }
    private void AddNot2(int id, String note, String table) {

        // A null note is sent as the literal text "NULL". From SetNote the value comes from
        // toString(), so it is a string.
        if(note == null){
            note = "NULL";
        }



        // The numeric id is sent as its decimal string, for example 42 becomes "42".
        String ID = String.valueOf(id);

        final Map<String, String> map = new HashMap<>();
        // SESSION and USER_ID default to empty strings when missing. AddNot has already checked
        // that SESSION is not empty.
        map.put("SESSION",spref.get().getString("SESSION",""));
        map.put("USER_ID",spref.get().getString("USER_ID",""));
        // ROUTE and ACTION tell the server endpoint to add a note. The request goes out through
        // the getAddFav call of the shared API client.
        map.put("ROUTE","NOTE");
        map.put("ACTION","ADD");
        map.put("NOTE",note);
        map.put("ID",ID);
        map.put("TABLE",table);
        // the session token is left out of the log
        app.l("ID=" + ID + " TABLE=" + table + "omid");

        // enqueue runs the request asynchronously with Retrofit's callback, so this thread ends as
        // soon as the call is queued.
        AppController.getApi().getAddFav(map).enqueue(new Callback<RetMyFavAra>() {
            @Override
            public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response) {
                // The response body and status are not checked, so a rejected request is logged
                // the same as an accepted one.
                app.l("Sucssroya");
            }

            @Override
            public void onFailure(Call<RetMyFavAra> call, Throwable t) {
                // A failed request is only logged. It is not retried, and the user is not told.
                app.l("failroya");
            }
        });

    }






}
