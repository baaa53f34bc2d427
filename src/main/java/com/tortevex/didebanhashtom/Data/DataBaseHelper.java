/*
 * Serves the app's SQLite queries on the schema inherited from StoryDBHelper: lists for the
 * browse, search, favourites and notes screens, and the writes for the sync with the server. Most
 * reads go through rows, which binds every argument as text and maps each cursor row with a Row
 * lambda. The fixed SELECT prefixes list their columns in the order those lambdas read them, so a
 * column list and its Row must change together. Where a screen shows both a count and a list, the
 * two share one SQL string so they report the same hits.
 */
package com.tortevex.didebanhashtom.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortevex.didebanhashtom.Model.AraVahdatHeader;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.Header;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.Model.KhdrooItem;
import com.tortevex.didebanhashtom.Model.LawBook;
import com.tortevex.didebanhashtom.Model.MyInbox;
import com.tortevex.didebanhashtom.Model.MyLaw;
import com.tortevex.didebanhashtom.Model.MyNote;
import com.tortevex.didebanhashtom.Model.News;
import com.tortevex.didebanhashtom.Model.OnePageLaw;
import com.tortevex.didebanhashtom.Model.Requirement;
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
    /**
     * Used only for the asset manager in copyDbFile.
     */
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context);
        this.context = context;
    }

    public void copyDbFile() {
        // First collects the tables that already hold rows, so the bundled data never adds to a
        // table that the app or the server has filled.
        SQLiteDatabase db = getWritableDatabase();
        HashSet<String> filled = new HashSet<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            // queryNumEntries runs a COUNT over the whole table. One row is enough to mark it
            // filled.
            if (DatabaseUtils.queryNumEntries(db, c.getString(0)) > 0) {
                filled.add(c.getString(0));
            }
        }
        c.close();
        // All inserts run in one transaction. An IOException partway through skips
        // setTransactionSuccessful, so endTransaction rolls back every line already run, and a
        // table is never left half-loaded.
        db.beginTransaction();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(Const.DB_NAME.replace(".db", ".sql")), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // The table name is taken as the third word. "INSERT INTO LawItem (id, ...) VALUES
                // ..." splits on spaces and '(' into INSERT, INTO, LawItem and the rest, so
                // words[2] is LawItem. A blank line splits into one word and is skipped.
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
        // Top-level law headers are the ones with parentId 0.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title FROM LawHeader WHERE parentId=0", null);
        // getCount sizes the array up front, and the loop fills it in cursor order.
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
        // The table name is joined into the SQL because SQLite cannot bind names, while the
        // keyword is bound once for each half. instr matches the keyword exactly as typed, letter
        // case included. Example: "Motorcycle" reads MotorcycleIn and then MotorcycleEx.
        Cursor c = getReadableDatabase().rawQuery(select + table + "In WHERE instr(name, ?) > 0 UNION ALL "
                + select + table + "Ex WHERE instr(name, ?) > 0", new String[]{keyword, keyword});
        ArrayList<KhdrooItem> result = new ArrayList<>();
        while (c.moveToNext()) {
            // The arguments follow the SELECT list: name, the seven year columns, then pricesell.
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
        // An id with no row changes nothing.
        getWritableDatabase().execSQL("UPDATE inbox SET seen=1 WHERE id=?", new Object[]{id});
    }

    /** The number of unread messages. */
    public int CountInbox() {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM inbox WHERE seen=0", null);
    }

    /** Stores a server message unless its id is stored already (the whole inbox comes on every start). */
    public void InserInbox(RetReadItem item) {
        // The NOT EXISTS guard turns a repeat insert into a no-op. seen is not written, so a new
        // row takes the column's default.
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
        // The table name is joined into the SQL, so only names in SERVER_TABLES get through to it;
        // any other name is logged and dropped.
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
        // Finds the entry whose item table matches, then updates both of its tables. If the item
        // is not a favourite, the second UPDATE simply matches no row.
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
        // Each value binds to the column in the same position of the list above.
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO TerminologyFavorite (id, headerId, word, content, note)"
                        + " VALUES (?, ?, ?, ?, ?)",
                new Object[]{item.getId(), item.getHeaderId(), item.getWord(), item.getContent(), item.getNote()});
    }

    // ---- news: state 0 special, 1 latest, 2 most viewed; FavoriteNews has the same columns without state

    private static final String NEWS_COLUMNS = "id, title, introtext, catid, publish_up, metadesc, hits, image";

    private ArrayList<News> news(String sql, Object arg) {
        ArrayList<News> list = new ArrayList<>();
        // arg is bound as its text. A null arg runs the query with no arguments, as the favourites
        // list needs.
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
        // null when no row has this id.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The stored news of one list, newest first. */
    public ArrayList<News> SelectNewsList(int state) {
        return news("SELECT " + NEWS_COLUMNS + " FROM News WHERE state=? ORDER BY publish_up DESC", state);
    }

    /** Replaces the stored news of one list with the rows the server sent. */
    public void InsertNews(List<News> list, int state) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts run in one transaction, so an exception in any insert also
        // rolls back the delete and the old list stays.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM News WHERE state=?", new Object[]{state});
            for (News n : list) {
                // state is the ninth value, after the eight NEWS_COLUMNS.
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
        // null when the id is not a favourite.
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
        // FavoriteNews has no state column, so only the eight shared columns are written.
        getWritableDatabase().execSQL("INSERT INTO FavoriteNews (" + NEWS_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{n.getId(), n.getTitle(), n.getIntrotext(), n.getCatid(), n.getPublish_up(),
                        n.getMetadesc(), n.getHits(), n.getImage()});
    }

    /** Index i holds the image of the newest news of list i (0 special, 1 latest, 2 most viewed), or null. */
    public String[] SelectLastImage() {
        String[] images = new String[3];
        // One query for each list. A list with no rows leaves its slot null.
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

    /** The Mehrie table's price index (shakhes) for a Persian year; 0 when the year has no row. */
    public double SelectShakhes(int year) {
        Cursor c = getReadableDatabase().rawQuery("SELECT shakhes FROM Mehrie WHERE sal = ?",
                new String[]{String.valueOf(year)});
        // The stored value is read as text, trimmed and parsed into a double.
        double shakhes = c.moveToFirst() ? Double.parseDouble(c.getString(0).trim()) : 0;
        c.close();
        return shakhes;
    }

    // ---- content items, notes and favourites (NoteActivity and the ListAdapter_* rows)

    private interface Row<T> {
        /**
         * Maps the cursor's current row. The column indexes follow the SELECT that the lambda is
         * used with.
         */
        T from(Cursor c);
    }

    /**
     * ITEM reads id, headerId and three text columns, so one lambda fits the law, convention and
     * terminology selects, whose fourth column is dir or word.
     */
    private static final Row<Item> ITEM = c -> new Item(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4));
    private static final Row<AraVahdatItem> ARA = c -> new AraVahdatItem(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3), c.getString(4), c.getString(5));
    private static final String LAW = "SELECT id, headerId, content, dir, note FROM LawItem";
    private static final String CON = "SELECT id, headerId, content, dir, note FROM ConvanscionItem";
    /**
     * Terminology puts word where the others have dir, so the word arrives in the Item's fourth
     * slot.
     */
    private static final String TER = "SELECT id, headerId, content, word, note FROM TerminologyItem";
    private static final String AVI = "SELECT id, headerId, title, date, content, note FROM AraVahdatItem";
    /**
     * Opinion's two number columns fill AraVahdatItem's title and date slots, which is where
     * InsertFavoriteOpinion takes them back from.
     */
    private static final String OPI = "SELECT id, headerId, shomarenazarie, shomareparvande, content, note FROM OpinionItem";

    /**
     * Every argument is bound as its String.valueOf text. With an integer column such as id,
     * SQLite compares the bound text as a number, so "5" matches id 5.
     */
    private <T> ArrayList<T> rows(Row<T> row, String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        ArrayList<T> result = new ArrayList<>();
        // try-with-resources closes the cursor even if a Row lambda throws.
        try (Cursor c = getReadableDatabase().rawQuery(sql, values)) {
            while (c.moveToNext()) {
                result.add(row.from(c));
            }
        }
        return result;
    }

    /**
     * The whole result is read and only the first row is kept; null when there is none.
     */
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
        // pairs alternates column name and value, so an odd count would fail on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            // Integers stay integers, a null becomes SQL NULL, and any other value is stored as
            // its toString text.
            if (v == null) values.putNull((String) pairs[i]);
            else if (v instanceof Integer) values.put((String) pairs[i], (Integer) v);
            else values.put((String) pairs[i], v.toString());
        }
        try {
            // With CONFLICT_NONE, a row whose key is already stored is refused and caught below.
            // CONFLICT_REPLACE deletes the old row first.
            return getWritableDatabase().insertWithOnConflict(table, null, values, conflict);
        } catch (SQLException e) {
            Log.e(TAG, "insert " + table, e);
            return -1;
        }
    }

    public Item SelectLaw(int id) {
        return first(ITEM, LAW + " WHERE id=?", id);
    }

    public Item SelectConvanscion(int id) {
        return first(ITEM, CON + " WHERE id=?", id);
    }

    public Item SelectTerminology(int id) {
        return first(ITEM, TER + " WHERE id=?", id);
    }

    public AraVahdatItem SelectAraVahdat(int id) {
        return first(ARA, AVI + " WHERE id=?", id);
    }

    public AraVahdatItem SelectOpinion(int id) {
        return first(ARA, OPI + " WHERE id=?", id);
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
        // The Item's title goes into the content column and its parentId into headerId.
        insert("LawFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getParentId(),
                "content", item.getTitle(), "note", item.getNote(), "dir", item.getDir());
    }

    public void InsertFavoriteConvanscion(Item item) {
        insert("ConvanscionFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getParentId(),
                "content", item.getTitle(), "note", item.getNote(), "dir", item.getDir());
    }

    public void InsertFavoriteTerminology(Item item) {
        // For terminology the Item's dir carries the word, in line with TER's column order.
        insert("TerminologyFavorite", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getParentId(),
                "word", item.getDir(), "content", item.getTitle(), "note", item.getNote());
    }

    public void InsertFavoriteAraVahdat(AraVahdatItem item) {
        insert("AraVahdatFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getHeaderId(),
                "title", item.getTitle(), "date", item.getDate(), "content", item.getContent(), "note", item.getNote());
    }

    public void InsertFavoriteOpinion(AraVahdatItem item) {
        // The two opinion numbers travel in the title and date slots and go back to their own
        // columns here.
        insert("OpinionFavoriteItem", SQLiteDatabase.CONFLICT_NONE, "id", item.getId(), "headerId", item.getHeaderId(),
                "shomarenazarie", item.getTitle(), "shomareparvande", item.getDate(), "content", item.getContent(),
                "note", item.getNote());
    }

    public void DeleteFavoriteLaw(int id) {
        // Deleting an id that is not there changes nothing.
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
        // write passes note first and id second, in the order of the placeholders. An id with no
        // row updates nothing and raises no error.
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

    // ---- browsing, favourites lists and search (the browse screens, FavoriteActivity, SearchActivity)

    private static final Row<Header> HEADER = c -> new Header(c.getInt(0), c.getString(1), c.getInt(2));
    private static final Row<AraVahdatHeader> ARA_HEADER = c -> new AraVahdatHeader(c.getInt(0), c.getString(1));
    private static final Row<LawBook> BOOK = c -> new LawBook(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5));
    private static final String BOOKS = "SELECT id, title, writer, publisher, link, headerId FROM LawBooksItem";
    private static final String LIKE = " WHERE content LIKE ?";

    private static String like(String keyword) {
        return "%" + keyword + "%";
    }

    private Item[] items(String sql, Object... args) {
        return rows(ITEM, sql, args).toArray(new Item[0]);
    }

    private AraVahdatItem[] araItems(String sql, Object... args) {
        return rows(ARA, sql, args).toArray(new AraVahdatItem[0]);
    }

    private Header[] headers(String sql, Object... args) {
        return rows(HEADER, sql, args).toArray(new Header[0]);
    }

    public Header[] SelectLawHeader(int parentId) {
        // The children of parentId; 0 gives the top level, as OnePageLawBook reads it.
        return headers("SELECT id, title, parentId FROM LawHeader WHERE parentId=?", parentId);
    }

    public Header[] SelectConvanscionHeader(int parentId) {
        return headers("SELECT id, title, parentId FROM ConvanscionHeader WHERE parentId=?", parentId);
    }

    public Header[] SelectOpinionHeader(int parentId) {
        // Opinion headers keep their title in name and their parent in headerId, and are listed by
        // sort. HEADER reads by index, so the differing names do not matter.
        return headers("SELECT id, name, headerId FROM OpinionHeader WHERE headerId=? ORDER BY sort", parentId);
    }

    public Header[] SelectTerminologyHeader() {
        // Terminology headers have no parent, so a literal 0 fills the Header's third slot.
        return headers("SELECT id, title, 0 FROM TerminologyHeader");
    }

    public Header[] SelectLawBooksHeader(int parentId) {
        return headers("SELECT id, title, parentId FROM LawBooksHeader WHERE parentId=?", parentId);
    }

    public AraVahdatHeader[] SelectParentAraVahdatHeader() {
        return rows(ARA_HEADER, "SELECT id, title FROM AraVahdatHeader WHERE parentId=0").toArray(new AraVahdatHeader[0]);
    }

    public AraVahdatHeader[] SelectChildAraVahdatHeader(int parentId) {
        return rows(ARA_HEADER, "SELECT id, title FROM AraVahdatHeader WHERE parentId=?", parentId).toArray(new AraVahdatHeader[0]);
    }

    public Item[] SelectLawItem(int headerId) {
        return items(LAW + " WHERE headerId=?", headerId);
    }

    public Item[] SelectLawLevel2Item(int parentId) {
        // Items of every header directly under parentId, one level down.
        return items(LAW + " WHERE headerId IN (SELECT id FROM LawHeader WHERE parentId=?)", parentId);
    }

    public Item[] SelectConvanscionItem(int headerId) {
        return items(CON + " WHERE headerId=?", headerId);
    }

    public Item[] SelectConvanscionLevel1Item(int parentId) {
        // Items filed under any child header of parentId. Items filed right under parentId itself
        // are not included.
        return items(CON + " WHERE headerId IN (SELECT id FROM ConvanscionHeader WHERE parentId=?)", parentId);
    }

    public AraVahdatItem[] SelectAraVahdatItem(int headerId) {
        return araItems(AVI + " WHERE headerId=?", headerId);
    }

    public AraVahdatItem[] SelectAraVahdatLevel1Item(int parentId) {
        // Items filed right under the header as well as under its children. parentId is bound
        // twice, once for each placeholder.
        return araItems(AVI + " WHERE headerId=? OR headerId IN (SELECT id FROM AraVahdatHeader WHERE parentId=?)", parentId, parentId);
    }

    public AraVahdatItem[] SelectOpinionItem(int headerId) {
        return araItems(OPI + " WHERE headerId=?", headerId);
    }

    public AraVahdatItem[] SelectOpinionLevel1Item(int parentId) {
        // Opinion headers nest through headerId rather than parentId.
        return araItems(OPI + " WHERE headerId IN (SELECT id FROM OpinionHeader WHERE headerId=?)", parentId);
    }

    public Item[] SelectTerminologyItem(int headerId) {
        return items(TER + " WHERE headerId=?", headerId);
    }

    public ArrayList<LawBook> SelectLawBooks(int headerId) {
        return rows(BOOK, BOOKS + " WHERE headerId=?", headerId);
    }

    public ArrayList<Item> SelectLawFavoriteItem() {
        return rows(ITEM, "SELECT id, headerId, content, dir, note FROM LawFavoriteItem");
    }

    public ArrayList<Item> SelectConvancionFavoriteItem() {
        return rows(ITEM, "SELECT id, headerId, content, dir, note FROM ConvanscionFavoriteItem");
    }

    public ArrayList<Item> SelectTerminologyFavoriteItem() {
        return rows(ITEM, "SELECT id, headerId, content, word, note FROM TerminologyFavorite");
    }

    public ArrayList<AraVahdatItem> SelectAraVahdatFavoriteItem() {
        return rows(ARA, "SELECT id, headerId, title, date, content, note FROM AraVahdatFavoriteItem");
    }

    public ArrayList<AraVahdatItem> SelectOpinionFavoriteItem() {
        return rows(ARA, "SELECT id, headerId, shomarenazarie, shomareparvande, content, note FROM OpinionFavoriteItem");
    }

    // The content searches match the text the result adapters highlight (content), so every hit holds the keyword.

    public Item[] SearchLawAllItem(String keyword) {
        // like() wraps the keyword in %, so LIKE finds it anywhere in content. A % or _ typed by
        // the user also acts as a wildcard.
        return items(LAW + LIKE, like(keyword));
    }

    public Item[] SearchLawLevel1Item(String keyword, int topId) {
        // Two levels down: items whose header's parent is a child of topId.
        return items(LAW + LIKE + " AND headerId IN (SELECT id FROM LawHeader WHERE parentId IN"
                + " (SELECT id FROM LawHeader WHERE parentId=?))", like(keyword), topId);
    }

    public Item[] SearchLawLevel2Item(String keyword, int parentId) {
        return items(LAW + LIKE + " AND headerId IN (SELECT id FROM LawHeader WHERE parentId=?)", like(keyword), parentId);
    }

    public Item[] SearchLawLevel3Item(String keyword, int headerId) {
        return items(LAW + LIKE + " AND headerId=?", like(keyword), headerId);
    }

    public Item[] SearchConvanscionAllItem(String keyword) {
        return items(CON + LIKE, like(keyword));
    }

    public Item[] SearchConvanscionLevel1Item(String keyword, int topId) {
        // Items of the headers directly under topId that hold the keyword.
        return items(CON + LIKE + " AND headerId IN (SELECT id FROM ConvanscionHeader WHERE parentId=?)", like(keyword), topId);
    }

    public Item[] SearchConvanscionLevel2Item(String keyword, int headerId) {
        return items(CON + LIKE + " AND headerId=?", like(keyword), headerId);
    }

    public AraVahdatItem[] SearchAraVahdatAllItem(String keyword) {
        return araItems(AVI + LIKE, like(keyword));
    }

    public AraVahdatItem[] SearchAraVahdatLevel1Item(String keyword, int topId) {
        // topId is bound twice, once for items right under it and once for its children's items.
        return araItems(AVI + LIKE + " AND (headerId=? OR headerId IN (SELECT id FROM AraVahdatHeader WHERE parentId=?))",
                like(keyword), topId, topId);
    }

    public AraVahdatItem[] SearchAraVahdatLevel2Item(String keyword, int headerId) {
        return araItems(AVI + LIKE + " AND headerId=?", like(keyword), headerId);
    }

    public AraVahdatItem[] SearchOpinionAllItem(String keyword) {
        return araItems(OPI + LIKE, like(keyword));
    }

    public AraVahdatItem[] SearchOpinionLevel1Item(String keyword, int topId) {
        return araItems(OPI + LIKE + " AND headerId IN (SELECT id FROM OpinionHeader WHERE headerId=?)", like(keyword), topId);
    }

    public AraVahdatItem[] SearchOpinionLevel2Item(String keyword, int headerId) {
        return araItems(OPI + LIKE + " AND headerId=?", like(keyword), headerId);
    }

    public Item[] SearchTerminologyAllItem(String keyword) {
        // TER_LIKE has two placeholders, for word and content, so the pattern is bound twice. The
        // constant is declared further down, which Java allows because it is read inside a method.
        return items(TER + TER_LIKE, like(keyword), like(keyword));
    }

    public Item[] SearchTerminologyLevel1Item(String keyword, int headerId) {
        // The parentheses keep the OR within the keyword test, so headerId limits both branches.
        return items(TER + " WHERE (word LIKE ? OR content LIKE ?) AND headerId=?", like(keyword), like(keyword), headerId);
    }

    private static final String BOOK_LIKE = " WHERE (title LIKE ? OR writer LIKE ? OR publisher LIKE ?)";

    public LawBook[] SearchLawBookAllItem(String keyword) {
        // A book matches on title, writer or publisher: three placeholders, three bindings.
        return rows(BOOK, BOOKS + BOOK_LIKE, like(keyword), like(keyword), like(keyword)).toArray(new LawBook[0]);
    }

    public LawBook[] SearchLawBookLevel1Item(String keyword, int topId) {
        return rows(BOOK, BOOKS + BOOK_LIKE + " AND headerId IN (SELECT id FROM LawBooksHeader WHERE parentId=?)",
                like(keyword), like(keyword), like(keyword), topId).toArray(new LawBook[0]);
    }

    public LawBook[] SearchLawBookLevel2Item(String keyword, int headerId) {
        return rows(BOOK, BOOKS + BOOK_LIKE + " AND headerId=?", like(keyword), like(keyword), like(keyword), headerId)
                .toArray(new LawBook[0]);
    }

    // ---- the user's own laws (MyLaw, AddOrEditMy, the MyLawList adapters, SearchActivity)

    private static final Row<MyLaw> MY = c -> new MyLaw(c.getInt(0), c.getString(1), c.getString(2));

    public ArrayList<MyLaw> SelectMy() {
        return rows(MY, "SELECT id, title, content FROM MyLaw");
    }

    public MyLaw SelectMy(int id) {
        return first(MY, "SELECT id, title, content FROM MyLaw WHERE id=?", id);
    }

    public void InsertMy(MyLaw law) {
        // No id is written, so the table supplies one.
        insert("MyLaw", SQLiteDatabase.CONFLICT_NONE, "title", law.getTitle(), "content", law.getContent());
    }

    /** A server row kept under the server's id; a later bind of the same row replaces it. */
    public void InsertMy2(MyLaw law) {
        insert("MyLaw", SQLiteDatabase.CONFLICT_REPLACE, "id", law.getId(), "title", law.getTitle(), "content", law.getContent());
    }

    public void UpdateMy(MyLaw law) {
        // Matched on id, so the law keeps its id while its title and content change.
        write("UPDATE MyLaw SET title=?, content=? WHERE id=?", law.getTitle(), law.getContent(), law.getId());
    }

    public void DeleteMyLaw(int id) {
        write("DELETE FROM MyLaw WHERE id=?", id);
    }

    /** As Items: dir is the title and title the text, as SearchActivity rebuilds them into MyLaw rows. */
    public Item[] SearchMyLawAllItem(String keyword) {
        // MY_HITS is declared below. Its two placeholders take the pattern for title and for
        // content.
        return items(MY_HITS, like(keyword), like(keyword));
    }

    // ---- the search hub and the legal requirements (PreSearch, PreSearch1, Requirement)

    // Each count runs the query of the list that SearchActivity shows for the same source, so the two agree.
    private static final String TER_LIKE = " WHERE (word LIKE ? OR content LIKE ?)";
    /**
     * The columns line up with ITEM's five reads, with the literal 0 and NULL filling the headerId
     * and note slots.
     */
    private static final String MY_HITS = "SELECT id, 0, content, title, NULL FROM MyLaw WHERE title LIKE ? OR content LIKE ?";

    private int count(String sql, Object... args) {
        // Wraps the list query in a subquery and counts its rows, and COUNT(*) always gives
        // exactly one row, so get(0) is always there. The explicit <Integer> fixes T, which an
        // implicit lambda in a chained call cannot, so the result unboxes to int.
        return this.<Integer>rows(c -> c.getInt(0), "SELECT COUNT(*) FROM (" + sql + ")", args).get(0);
    }

    public int SearchLawAllItemCount(String keyword) {
        return count(LAW + LIKE, like(keyword));
    }

    public int SearchConvanscionAllItemCount(String keyword) {
        return count(CON + LIKE, like(keyword));
    }

    public int SearchAraVahdatAllItemCount(String keyword) {
        return count(AVI + LIKE, like(keyword));
    }

    public int SearchOpinionAllItemCount(String keyword) {
        return count(OPI + LIKE, like(keyword));
    }

    public int SearchTerminologyAllItemCount(String keyword) {
        return count(TER + TER_LIKE, like(keyword), like(keyword));
    }

    public int SearchMyLawCount(String keyword) {
        return count(MY_HITS, like(keyword), like(keyword));
    }

    // The title searches give the titles that hold the keyword as written (instr, not LIKE, which ignores the case
    // of Latin letters), as ListAdapter_SearchTitle and ListAdapter_MainList highlight it with indexOf.

    private ArrayList<Header> titleHits(String sql, String keyword) {
        // The keyword is bound as it is, without % around it, because instr looks for plain
        // substrings.
        return rows(HEADER, sql + " WHERE instr(title, ?) > 0", keyword);
    }

    public ArrayList<Header> SearchLawHeader(String keyword) {
        return titleHits("SELECT id, title, parentId FROM LawHeader", keyword);
    }

    public ArrayList<Header> SearchConvanscionHeder(String keyword) {
        return titleHits("SELECT id, title, parentId FROM ConvanscionHeader", keyword);
    }

    public ArrayList<Header> SearchAraVahdatHeader(String keyword) {
        return titleHits("SELECT id, title, parentId FROM AraVahdatHeader", keyword);
    }

    public ArrayList<Header> SearchMyLawHeader(String keyword) {
        // MyLaw has no parent, so 0 fills the third slot.
        return titleHits("SELECT id, title, 0 FROM MyLaw", keyword);
    }

    private static final Row<Requirement> REQUIREMENT = c -> new Requirement(c.getInt(0), c.getString(1), c.getString(2));
    private static final String REQUIREMENTS = "SELECT id, title, url FROM Requirement";

    /** filterId is a category (parentId 0-4), or -2 for every category. */
    public Requirement[] SelectRequirements(int filterId) {
        // -2 removes the filter. Any other value is matched against parentId, so a value with no
        // category gives an empty array.
        return (filterId == -2 ? rows(REQUIREMENT, REQUIREMENTS)
                : rows(REQUIREMENT, REQUIREMENTS + " WHERE parentId=?", filterId)).toArray(new Requirement[0]);
    }

    public Requirement[] SearchRequerment(String keyword, int filterId) {
        String sql = REQUIREMENTS + " WHERE instr(title, ?) > 0";
        // The same filter rule as SelectRequirements, applied on top of the title match.
        return (filterId == -2 ? rows(REQUIREMENT, sql, keyword)
                : rows(REQUIREMENT, sql + " AND parentId=?", keyword, filterId)).toArray(new Requirement[0]);
    }

    // ---- the user's notes (MyNoteActivity, AddOrEditNote, the two note list adapters); type 0-4

    private static final String NOTE_COLUMNS = "id, type, name, location, number, date, subject";

    private ArrayList<MyNote> notes(String where, int arg) {
        ArrayList<MyNote> list = new ArrayList<>();
        // where is joined into the SQL and is one of the two column names passed by the callers
        // below; the value is bound.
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
        // Looked up through the same helper by id; null when no note has it.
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
        // Every column but id is rewritten, so the caller must pass the whole note, not just the
        // changed fields.
        getWritableDatabase().execSQL("UPDATE Note SET type=?, name=?, location=?, number=?, date=?, subject=? WHERE id=?",
                new Object[]{n.getType(), n.getName(), n.getLocation(), n.getNumber(), n.getDate(), n.getSubject(), n.getId()});
    }

    public void DeleteMyNote(int id) {
        getWritableDatabase().execSQL("DELETE FROM Note WHERE id=?", new Object[]{id});
    }

    // ---- server rows of the content tables (SplashActivity's readers), one insert each

    public void InsertAraVahdatItem(RetReadItem item) {
        // Plain INSERT through write, which catches nothing. Any constraint the schema places on
        // these rows reaches the caller as an SQLException.
        write("INSERT INTO AraVahdatItem (content, date, headerId, id, title, note) VALUES (?, ?, ?, ?, ?, ?)",
                item.getContent(), item.getDate(), item.getHeaderId(), item.getId(), item.getTitle(), item.getNote());
    }

    public void InsertAraVahdatHeader(RetReadItem item) {
        // Each insert lists its columns in its own order, and the values follow that list, not the
        // table's layout.
        write("INSERT INTO AraVahdatHeader (hasChild, hasContent, hasParent, id, parentId, title) VALUES (?, ?, ?, ?, ?, ?)",
                item.getHasChild(), item.getHasContent(), item.getHasParent(), item.getId(), item.getParentId(), item.getTitle());
    }

    public void InsertConvanscionHeder(RetReadItem item) {
        write("INSERT INTO ConvanscionHeader (id, parentId, title) VALUES (?, ?, ?)",
                item.getId(), item.getParentId(), item.getTitle());
    }

    public void InsertConvanscionItem(RetReadItem item) {
        write("INSERT INTO ConvanscionItem (id, headerId, content, note, dir) VALUES (?, ?, ?, ?, ?)",
                item.getId(), item.getHeaderId(), item.getContent(), item.getNote(), item.getDir());
    }

    public void InsertLawBooksHeder(RetReadItem item) {
        write("INSERT INTO LawBooksHeader (id, title, parentId) VALUES (?, ?, ?)",
                item.getId(), item.getTitle(), item.getParentId());
    }

    public void InsertLawBooksItem(RetReadItem item) {
        write("INSERT INTO LawBooksItem (id, title, writer, publisher, link, headerId) VALUES (?, ?, ?, ?, ?, ?)",
                item.getId(), item.getTitle(), item.getWriter(), item.getPublisher(), item.getLink(), item.getHeaderId());
    }

    public void InsertLawHeader(RetReadItem item) {
        write("INSERT INTO LawHeader (id, parentId, title) VALUES (?, ?, ?)",
                item.getId(), item.getParentId(), item.getTitle());
    }

    public void InsertLawItem(RetReadItem item) {
        write("INSERT INTO LawItem (id, headerId, content, note, dir) VALUES (?, ?, ?, ?, ?)",
                item.getId(), item.getHeaderId(), item.getContent(), item.getNote(), item.getDir());
    }

    public void InsertOpinionHeader(RetReadItem item) {
        // sort is stored here because SelectOpinionHeader orders the headers by it.
        write("INSERT INTO OpinionHeader (id, name, headerId, sort) VALUES (?, ?, ?, ?)",
                item.getId(), item.getName(), item.getHeaderId(), item.getSort());
    }

    public void InsertOpinionItem(RetReadItem item) {
        write("INSERT INTO OpinionItem (id, shomareparvande, shomarenazarie, headerId, content, note) VALUES (?, ?, ?, ?, ?, ?)",
                item.getId(), item.getShomareparvande(), item.getShomarenazarie(), item.getHeaderId(), item.getContent(), item.getNote());
    }

    public void InsertRequirement(RetReadItem item) {
        // parentId is the category that SelectRequirements filters on.
        write("INSERT INTO Requirement (id, title, url, parentId) VALUES (?, ?, ?, ?)",
                item.getId(), item.getTitle(), item.getUrl(), item.getParentId());
    }

    public void InsertTerminologyHeader(RetReadItem item) {
        write("INSERT INTO TerminologyHeader (id, title) VALUES (?, ?)",
                item.getId(), item.getTitle());
    }

    public void InserTerminologyItem(RetReadItem item) {
        // word and content are stored separately, as the terminology search matches either one.
        write("INSERT INTO TerminologyItem (id, headerId, word, content, note) VALUES (?, ?, ?, ?, ?)",
                item.getId(), item.getHeaderId(), item.getWord(), item.getContent(), item.getNote());
    }
}
