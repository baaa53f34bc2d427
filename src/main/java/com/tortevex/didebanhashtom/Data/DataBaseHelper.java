package com.tortevex.didebanhashtom.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortevex.didebanhashtom.Model.KhdrooItem;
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
}
