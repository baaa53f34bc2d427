package com.tortevex.didebanhashtom.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortevex.didebanhashtom.Model.OnePageLaw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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

    /** The Mehrie table's price index (shakhes) for a Persian year; 0 when the year has no row. */
    public double SelectShakhes(int year) {
        Cursor c = getReadableDatabase().rawQuery("SELECT shakhes FROM Mehrie WHERE sal = ?",
                new String[]{String.valueOf(year)});
        double shakhes = c.moveToFirst() ? Double.parseDouble(c.getString(0).trim()) : 0;
        c.close();
        return shakhes;
    }
}
