package com.tortevex.didebanhashtom.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortevex.didebanhashtom.Model.KhdrooItem;
import com.tortevex.didebanhashtom.Model.MyInbox;
import com.tortevex.didebanhashtom.Model.MyNote;
import com.tortevex.didebanhashtom.Model.News;
import com.tortevex.didebanhashtom.Model.OnePageLaw;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import galnodex.volley.utils.Const;

/**
 * Opens md8.db with the schema of StoryDBHelper. The bundled content lives in assets/md8.sql, one INSERT
 * statement a line; copyDbFile() loads it into the tables that are still empty.
 */
public class DataBaseHelper extends StoryDBHelper {

    private static final String TAG = "DataBaseHelper";
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context);
        this.context = context;
    }

    public void copyDbFile() {
        SQLiteDatabase db = getWritableDatabase();
        HashSet<String> filled = new HashSet<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            if (DatabaseUtils.queryNumEntries(db, c.getString(0)) > 0) {
                filled.add(c.getString(0));
            }
        }
        c.close();
        db.beginTransaction();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(Const.DB_NAME.replace(".db", ".sql")), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.split("[ (]+", 4);
                if (words.length > 2 && !filled.contains(words[2])) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "copyDbFile", e);
        } finally {
            db.endTransaction();
        }
    }

    public OnePageLaw[] OnePageLawBook() {
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title FROM LawHeader WHERE parentId=0", null);
        OnePageLaw[] result = new OnePageLaw[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            result[i] = new OnePageLaw(c.getInt(0), c.getString(1));
        }
        c.close();
        return result;
    }

    /**
     * The vehicles of one kind (table "Khdroo", "Motorcycle", "FarmerMachin" or "RoadMachin") whose name holds
     * keyword: the home-made rows ("In", pricesell 2) first, then the imported ones ("Ex").
     */
    public ArrayList<KhdrooItem> SelectKhdroo(String table, String keyword) {
        String select = "SELECT name, yer91, yer92, yer93, yer94, yer95, yer96, yer97, pricesell FROM ";
        Cursor c = getReadableDatabase().rawQuery(select + table + "In WHERE instr(name, ?) > 0 UNION ALL "
                + select + table + "Ex WHERE instr(name, ?) > 0", new String[]{keyword, keyword});
        ArrayList<KhdrooItem> result = new ArrayList<>();
        while (c.moveToNext()) {
            result.add(new KhdrooItem(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4),
                    c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8)));
        }
        c.close();
        return result;
    }

    // ---- inbox: admin messages (InboxList, InboxDetail, MainActivity's sync); seen is 0 while unread

    public ArrayList<MyInbox> SelectInbox() {
        ArrayList<MyInbox> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, title, content, date, seen FROM inbox ORDER BY id_inbox DESC", null);
        while (c.moveToNext()) {
            list.add(new MyInbox(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
        }
        c.close();
        return list;
    }

    public void UpdateInbox(int id) {
        getWritableDatabase().execSQL("UPDATE inbox SET seen=1 WHERE id=?", new Object[]{id});
    }

    /** The number of unread messages. */
    public int CountInbox() {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM inbox WHERE seen=0", null);
    }

    /** Stores a server message unless its id is stored already (the whole inbox comes on every start). */
    public void InserInbox(RetReadItem item) {
        getWritableDatabase().execSQL("INSERT INTO inbox (id, title, content, date) SELECT ?, ?, ?, ?"
                        + " WHERE NOT EXISTS (SELECT 1 FROM inbox WHERE id=?)",
                new Object[]{item.getId(), item.getTitle(), item.getContent(), item.getDate(), item.getId()});
    }

    // ---- server sync: deletions, notes and terminology favourites

    /** The tables the server fills and may delete rows from. */
    private static final List<String> SERVER_TABLES = Arrays.asList(TABLE_LAWHEADER, TABLE_LAWITEM,
            TABLE_CONVANSCIONHEADER, TABLE_CONVANSCINITEM, TABLE_ARAVAHDATHEADER, TABLE_ARAVAHDATITEM,
            TABLE_OPINIONHEADER, TABLE_OPINIONITEM, TABLE_TERMINOLOGYHEADER, TABLE_TERMINOLOGYITEM,
            TABLE_LAWBOOKSHEADER, TABLE_LAWBOOKSITEM, TABLE_REQUIREMENT, TABLE_INBOX);

    /** Deletes the row id_delete of the table table_law; a table name it does not know is skipped. */
    public void DeleteItem(RetReadItem item) {
        if (!SERVER_TABLES.contains(item.getTable_law())) {
            Log.w(TAG, "DeleteItem: unknown table " + item.getTable_law());
            return;
        }
        getWritableDatabase().execSQL("DELETE FROM " + item.getTable_law() + " WHERE id=?",
                new Object[]{item.getId_delete()});
    }

    /** The five tables that take notes, each with its favourites table, which keeps a copy of the note. */
    private static final String[][] NOTE_TABLES = {
            {TABLE_LAWITEM, TABLE_LAWFAVORITEITEM},
            {TABLE_CONVANSCINITEM, TABLE_CONVANSCIONFAVORITEITEM},
            {TABLE_ARAVAHDATITEM, TABLE_ARAVAHDATFAVORITEITEM},
            {TABLE_OPINIONITEM, TABLE_OPINIONFAVORITEITEM},
            {TABLE_TERMINOLOGYITEM, TABLE_TERMINOLOGYFAVORITE}};

    /** Applies a note kept on the server to the item and to its favourite copy, as NoteActivity saves it. */
    public void InserNotRead(RetReadItem item) {
        for (String[] tables : NOTE_TABLES) {
            if (tables[0].equals(item.getTable_law())) {
                SQLiteDatabase db = getWritableDatabase();
                for (String table : tables) {
                    db.execSQL("UPDATE " + table + " SET note=? WHERE id=?", new Object[]{item.getNote(), item.getId()});
                }
                return;
            }
        }
        Log.w(TAG, "InserNotRead: unknown table " + item.getTable_law());
    }

    /** Stores a terminology favourite from the server; one it has already is left as it is. */
    public void InsertTerminFaw(RetReadItem item) {
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO TerminologyFavorite (id, headerId, word, content, note)"
                        + " VALUES (?, ?, ?, ?, ?)",
                new Object[]{item.getId(), item.getHeaderId(), item.getWord(), item.getContent(), item.getNote()});
    }

    // ---- news: state 0 special, 1 latest, 2 most viewed; FavoriteNews has the same columns without state

    private static final String NEWS_COLUMNS = "id, title, introtext, catid, publish_up, metadesc, hits, image";

    private ArrayList<News> news(String sql, Object arg) {
        ArrayList<News> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, arg == null ? null : new String[]{String.valueOf(arg)});
        while (c.moveToNext()) {
            list.add(new News(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                    c.getString(5), c.getInt(6), c.getString(7)));
        }
        c.close();
        return list;
    }

    public News SelectNews(int id) {
        ArrayList<News> list = news("SELECT " + NEWS_COLUMNS + " FROM News WHERE id=?", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The stored news of one list, newest first. */
    public ArrayList<News> SelectNewsList(int state) {
        return news("SELECT " + NEWS_COLUMNS + " FROM News WHERE state=? ORDER BY publish_up DESC", state);
    }

    /** Replaces the stored news of one list with the rows the server sent. */
    public void InsertNews(List<News> list, int state) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM News WHERE state=?", new Object[]{state});
            for (News n : list) {
                db.execSQL("INSERT INTO News (" + NEWS_COLUMNS + ", state) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{n.getId(), n.getTitle(), n.getIntrotext(), n.getCatid(), n.getPublish_up(),
                                n.getMetadesc(), n.getHits(), n.getImage(), state});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public News SelectNewsFavoriteItem(int id) {
        ArrayList<News> list = news("SELECT " + NEWS_COLUMNS + " FROM FavoriteNews WHERE id=?", id);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<News> SelectNewsFavoriteItem() {
        return news("SELECT " + NEWS_COLUMNS + " FROM FavoriteNews", null);
    }

    public boolean IsFavoriteNews(int id) {
        return DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM FavoriteNews WHERE id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public void DeleteFavoriteNews(int id) {
        getWritableDatabase().execSQL("DELETE FROM FavoriteNews WHERE id=?", new Object[]{id});
    }

    public void InsertFavoriteNews(News n) {
        getWritableDatabase().execSQL("INSERT INTO FavoriteNews (" + NEWS_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{n.getId(), n.getTitle(), n.getIntrotext(), n.getCatid(), n.getPublish_up(),
                        n.getMetadesc(), n.getHits(), n.getImage()});
    }

    /** Index i holds the image of the newest news of list i (0 special, 1 latest, 2 most viewed), or null. */
    public String[] SelectLastImage() {
        String[] images = new String[3];
        for (int state = 0; state < images.length; state++) {
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT image FROM News WHERE state=? ORDER BY publish_up DESC LIMIT 1",
                    new String[]{String.valueOf(state)});
            if (c.moveToFirst()) {
                images[state] = c.getString(0);
            }
            c.close();
        }
        return images;
    }

    // ---- the user's notes (MyNoteActivity, AddOrEditNote, the two note list adapters); type 0-4

    private static final String NOTE_COLUMNS = "id, type, name, location, number, date, subject";

    private ArrayList<MyNote> notes(String where, int arg) {
        ArrayList<MyNote> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT " + NOTE_COLUMNS + " FROM Note WHERE " + where + "=?",
                new String[]{String.valueOf(arg)});
        while (c.moveToNext()) {
            list.add(new MyNote(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6)));
        }
        c.close();
        return list;
    }

    public ArrayList<MyNote> SelectMyNoteList(int type) {
        return notes("type", type);
    }

    public MyNote SelectMyNote(int id) {
        ArrayList<MyNote> list = notes("id", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A note made here: the table gives it its id. */
    public void InsertMyNote(MyNote n) {
        getWritableDatabase().execSQL("INSERT INTO Note (type, name, location, number, date, subject) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{n.getType(), n.getName(), n.getLocation(), n.getNumber(), n.getDate(), n.getSubject()});
    }

    /** A note from the server, kept under the server's id; a row of that id is replaced. */
    public void InsertMyNote2(MyNote n) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO Note (" + NOTE_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{n.getId(), n.getType(), n.getName(), n.getLocation(), n.getNumber(), n.getDate(), n.getSubject()});
    }

    public void UpdateMyNote(MyNote n) {
        getWritableDatabase().execSQL("UPDATE Note SET type=?, name=?, location=?, number=?, date=?, subject=? WHERE id=?",
                new Object[]{n.getType(), n.getName(), n.getLocation(), n.getNumber(), n.getDate(), n.getSubject(), n.getId()});
    }

    public void DeleteMyNote(int id) {
        getWritableDatabase().execSQL("DELETE FROM Note WHERE id=?", new Object[]{id});
    }
}
