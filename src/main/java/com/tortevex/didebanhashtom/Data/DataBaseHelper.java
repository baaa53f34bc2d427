package com.tortevex.didebanhashtom.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.Model.OnePageLaw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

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

    // ---- content items, notes and favourites (NoteActivity and the ListAdapter_* rows)

    private interface Row<T> {
        T from(Cursor c);
    }

    private static final Row<Item> ITEM = c -> new Item(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4));
    private static final Row<AraVahdatItem> ARA = c -> new AraVahdatItem(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3), c.getString(4), c.getString(5));
    private static final String LAW = "SELECT id, headerId, content, dir, note FROM LawItem WHERE ";
    private static final String CON = "SELECT id, headerId, content, dir, note FROM ConvanscionItem WHERE ";
    private static final String TER = "SELECT id, headerId, content, word, note FROM TerminologyItem WHERE ";
    private static final String AVI = "SELECT id, headerId, title, date, content, note FROM AraVahdatItem WHERE ";
    private static final String OPI = "SELECT id, headerId, shomarenazarie, shomareparvande, content, note FROM OpinionItem WHERE ";

    private <T> ArrayList<T> rows(Row<T> row, String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        ArrayList<T> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, values)) {
            while (c.moveToNext()) {
                result.add(row.from(c));
            }
        }
        return result;
    }

    private <T> T first(Row<T> row, String sql, Object... args) {
        ArrayList<T> result = rows(row, sql, args);
        return result.isEmpty() ? null : result.get(0);
    }

    private boolean exists(String table, int id) {
        return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT COUNT(*) FROM " + table + " WHERE id=?",
                new String[]{String.valueOf(id)}) > 0;
    }

    private void write(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    /** Inserts columns and values given in pairs; a refused row (NOT NULL, key) is only logged, as insert() does. */
    private long insert(String table, int conflict, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v == null) values.putNull((String) pairs[i]);
            else if (v instanceof Integer) values.put((String) pairs[i], (Integer) v);
            else values.put((String) pairs[i], v.toString());
        }
        try {
            return getWritableDatabase().insertWithOnConflict(table, null, values, conflict);
        } catch (SQLException e) {
            Log.e(TAG, "insert " + table, e);
            return -1;
        }
    }

    public Item SelectLaw(int id) {
        return first(ITEM, LAW + "id=?", id);
    }

    public Item SelectConvanscion(int id) {
        return first(ITEM, CON + "id=?", id);
    }

    public Item SelectTerminology(int id) {
        return first(ITEM, TER + "id=?", id);
    }

    public AraVahdatItem SelectAraVahdat(int id) {
        return first(ARA, AVI + "id=?", id);
    }

    public AraVahdatItem SelectOpinion(int id) {
        return first(ARA, OPI + "id=?", id);
    }

    public boolean IsFavoriteLaw(int id) {
        return exists("LawFavoriteItem", id);
    }

    public boolean IsFavoriteConvanscion(int id) {
        return exists("ConvanscionFavoriteItem", id);
    }

    public boolean IsFavoriteAraVahdat(int id) {
        return exists("AraVahdatFavoriteItem", id);
    }

    public boolean IsFavoriteOpinion(int id) {
        return exists("OpinionFavoriteItem", id);
    }

    public boolean IsFavoriteTerminology(int id) {
        return exists("TerminologyFavorite", id);
    }

    public void InsertFavoriteLaw(Item item) {
        insert("LawFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getParentId(),
                "content", item.getTitle(), "note", item.getNote(), "dir", item.getDir());
    }

    public void InsertFavoriteConvanscion(Item item) {
        insert("ConvanscionFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getParentId(),
                "content", item.getTitle(), "note", item.getNote(), "dir", item.getDir());
    }

    public void InsertFavoriteTerminology(Item item) {
        insert("TerminologyFavorite", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getParentId(),
                "word", item.getDir(), "content", item.getTitle(), "note", item.getNote());
    }

    public void InsertFavoriteAraVahdat(AraVahdatItem item) {
        insert("AraVahdatFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getHeaderId(),
                "title", item.getTitle(), "date", item.getDate(), "content", item.getContent(), "note", item.getNote());
    }

    public void InsertFavoriteOpinion(AraVahdatItem item) {
        insert("OpinionFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getHeaderId(),
                "shomarenazarie", item.getTitle(), "shomareparvande", item.getDate(), "content", item.getContent(),
                "note", item.getNote());
    }

    public void DeleteFavoriteLaw(int id) {
        write("DELETE FROM LawFavoriteItem WHERE id=?", id);
    }

    public void DeleteFavoriteConvanscion(int id) {
        write("DELETE FROM ConvanscionFavoriteItem WHERE id=?", id);
    }

    public void DeleteFavoriteAraVahdat(int id) {
        write("DELETE FROM AraVahdatFavoriteItem WHERE id=?", id);
    }

    public void DeleteFavoriteOpinion(int id) {
        write("DELETE FROM OpinionFavoriteItem WHERE id=?", id);
    }

    public void DeleteFavoriteTerminology(int id) {
        write("DELETE FROM TerminologyFavorite WHERE id=?", id);
    }

    public void UpdateLawItemNote(int id, String note) {
        write("UPDATE LawItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateLawFavoriteItem(int id, String note) {
        write("UPDATE LawFavoriteItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateConvancionItemNote(int id, String note) {
        write("UPDATE ConvanscionItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateConvansionFavoriteItem(int id, String note) {
        write("UPDATE ConvanscionFavoriteItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateAraVahdatItemNote(int id, String note) {
        write("UPDATE AraVahdatItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateAraVahdatFavoriteItem(int id, String note) {
        write("UPDATE AraVahdatFavoriteItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateOpinionItemNote(int id, String note) {
        write("UPDATE OpinionItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateOpinionFavoriteItem(int id, String note) {
        write("UPDATE OpinionFavoriteItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateTerminologyItemNote(int id, String note) {
        write("UPDATE TerminologyItem SET note=? WHERE id=?", note, id);
    }

    public void UpdateTerminologyFavoriteItem(int id, String note) {
        write("UPDATE TerminologyFavorite SET note=? WHERE id=?", note, id);
    }
}
