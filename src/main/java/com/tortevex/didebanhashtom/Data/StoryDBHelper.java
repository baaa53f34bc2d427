/*
 * Defines the SQLite schema of the app's local database as string constants and applies it through
 * Android's SQLiteOpenHelper. Each table has a name constant, column-name constants that several
 * tables share, and a CREATE TABLE IF NOT EXISTS command built by string concatenation. The
 * constructor passes the file name and schema version. The framework calls onCreate the first time
 * the database is opened, and onUpgrade when the stored version is lower than DATABASE_VERSION.
 * onUpgrade drops each of the 32 tables that onCreate makes and then calls onCreate, so an upgrade
 * rebuilds the schema empty and does not migrate rows.
 */
package com.tortevex.didebanhashtom.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps no state of its own beyond what SQLiteOpenHelper holds. The first getWritableDatabase or
 * getReadableDatabase call on an instance opens the file and runs onCreate or onUpgrade as needed,
 * so no table exists before that call.
 */
public class StoryDBHelper extends SQLiteOpenHelper {
    /**
     * Mehrie has only the three columns named below and no declared key, so its rows are told
     * apart only by SQLite's implicit rowid.
     */
    public static final String TABLE_MEHRIE="Mehrie";
    public static final String KEY_SALE="sal";
    public static final String KEY_SHAKHES="shakhes";
    public static final String KEY_TAVAROM="tavarom";
    /**
     * KhdrooIn, KhdrooEx and the other In/Ex pairs below share one column layout: id, name, seven
     * INTEGER columns yer97 down to yer91, and pricesell. Only the pricesell default differs
     * between the In and Ex tables.
     */
    public static final String TABLE_KHDROOIN="KhdrooIn";
    /**
     * The id column appears in every table but Mehrie, with different constraints per table: an
     * autoincrementing key in some, and a plain INTEGER with no uniqueness in others.
     */
    public static final String KEY_ID="id";
    public static final String KEY_NAME="name";
    /**
     * The seven yer columns are all NOT NULL with no default, so an insert into any In/Ex table
     * must supply every one of them as well as name.
     */
    public static final String KEY_YER97="yer97";
    public static final String KEY_YER96="yer96";
    public static final String KEY_YER95="yer95";
    public static final String KEY_YER94="yer94";
    public static final String KEY_YER93="yer93";
    public static final String KEY_YER92="yer92";
    public static final String KEY_YER91="yer91";
    /**
     * pricesell is the only column of the In/Ex tables that an insert may leave out. SQLite then
     * stores the table's DEFAULT, which is 2 for the In tables and 1 for the Ex tables.
     */
    public static final String KEY_PRICESELL="pricesell";
    /**
     * Concatenates to CREATE TABLE IF NOT EXISTS KhdrooIn (id INTEGER PRIMARY KEY AUTOINCREMENT
     * NOT NULL UNIQUE, name TEXT NOT NULL, yer97 INTEGER NOT NULL, ... pricesell INTEGER NOT NULL
     * DEFAULT 2 ). Leaving id out of an insert lets SQLite assign it, and AUTOINCREMENT keeps ids
     * of deleted rows from being handed out again.
     */
    public static final String CMD_CREATE_KHDROOIN="CREATE TABLE IF NOT EXISTS "
            +TABLE_KHDROOIN+" ("
            +KEY_ID+ " INTEGER PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 2 )";
    /**
     * inbox is keyed on id_inbox, so id here is a plain nullable INTEGER that may repeat across
     * rows.
     */
    public static final String TABLE_INBOX="inbox";
    public static final String KEY_ID_INBOX="id_inbox";
    public static final String KEY_TITLE="title";
    public static final String KEY_CONTENT="content";
    public static final String KEY_DATE="date";
    /**
     * seen cannot be NULL and defaults to 0, so a row inserted without it starts at 0.
     */
    public static final String KEY_SEEN="seen";
    /**
     * Only id_inbox and seen carry constraints; title, content and date all accept NULL.
     */
    public static final String CMD_CREATE_INBOX="CREATE TABLE IF NOT EXISTS "
            +TABLE_INBOX+" ("
            +KEY_ID_INBOX+" INTEGER PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE , "

            +KEY_ID+" INTEGER , "

            +KEY_TITLE+ " TEXT , "

            +KEY_CONTENT+ " TEXT , "

            +KEY_DATE+" TEXT ,"

            +KEY_SEEN+" INTEGER "
            +" NOT NULL DEFAULT 0 )";

    /**
     * KhdrooEx repeats KhdrooIn's layout column for column; its command differs only in the table
     * name and in DEFAULT 1 on pricesell.
     */
    public static final String TABLE_KHDROOEX="KhdrooEx";
    public static final String CMD_CREATE_KHDROOEX="CREATE TABLE IF NOT EXISTS "
            +TABLE_KHDROOEX+" ("
            +KEY_ID+ " INTEGER PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 1 )";

    /**
     * RoadMachinIn and RoadMachinEx use the same In/Ex layout, with pricesell defaulting to 2 and
     * 1 respectively.
     */
    public static final String TABLE_ROADMACHININ="RoadMachinIn";
    public static final String CMD_CREATE_ROADMACHININ="CREATE TABLE IF NOT EXISTS "
            +TABLE_ROADMACHININ+" ("
            +KEY_ID+" INTEGER"
            +" PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 2 )";
    public static final String TABLE_ROADMACHINEX="RoadMachinEx";
    public static final String CMD_CREATE_ROADMACHINEX="CREATE TABLE IF NOT EXISTS "
            +TABLE_ROADMACHINEX+" ("
            +KEY_ID+" INTEGER"
            +" PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 1 )";

    /**
     * MotorcycleIn and MotorcycleEx use the same In/Ex layout; pricesell defaults to 2 in the In
     * table and 1 in the Ex table.
     */
    public static final String TABLE_MOTORCYCLEIN="MotorcycleIn";
    public static final String CMD_CREATE_MOTORCYCLEIN="CREATE TABLE IF NOT EXISTS "
            +TABLE_MOTORCYCLEIN+" ("
            +KEY_ID+" INTEGER"
            +" PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 2 )";
    public static final String TABLE_MOTORCYCLEEX="MotorcycleEx";
    public static final String CMD_CREATE_MOTORCYCLEEX="CREATE TABLE IF NOT EXISTS "
            +TABLE_MOTORCYCLEEX+" ("
            +KEY_ID+" INTEGER"
            +" PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 1 )";

    /**
     * FarmerMachinIn and FarmerMachinEx use the same In/Ex layout, again with pricesell defaults
     * of 2 and 1.
     */
    public static final String TABLE_FARMERMACHININ="FarmerMachinIn";
    public static final String CMD_CREATE_FARMERMACHININ="CREATE TABLE IF NOT EXISTS "
            +TABLE_FARMERMACHININ+" ("
            +KEY_ID+" INTEGER"
            +" PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 2 )";
    public static final String TABLE_FARMERMACHINEX="FarmerMachinEx";
    public static final String CMD_CREATE_FARMERMACHINEX="CREATE TABLE IF NOT EXISTS "
            +TABLE_FARMERMACHINEX+" ("
            +KEY_ID+" INTEGER"
            +" PRIMARY KEY"
            +" AUTOINCREMENT"
            +" NOT NULL"
            +" UNIQUE, "

            +KEY_NAME+" TEXT"
            +" NOT NULL, "

            +KEY_YER97+" INTEGER"
            +" NOT NULL, "

            +KEY_YER96+" INTEGER"
            +" NOT NULL, "

            +KEY_YER95+" INTEGER"
            +" NOT NULL, "

            +KEY_YER94+" INTEGER"
            +" NOT NULL, "

            +KEY_YER93+" INTEGER"
            +" NOT NULL, "

            +KEY_YER92+" INTEGER"
            +" NOT NULL, "

            +KEY_YER91+" INTEGER"
            +" NOT NULL, "

            +KEY_PRICESELL+" INTEGER"
            +" NOT NULL DEFAULT 1 )";

    /**
     * Each Mehrie column is NOT NULL with DEFAULT (null). If an insert leaves one out, SQLite
     * tries to store NULL and rejects the row with a constraint error, so every insert must supply
     * sal, shakhes and tavarom.
     */
    public static final String CMD_CREATE_MEHRIE="CREATE TABLE IF NOT EXISTS "
        +TABLE_MEHRIE+" ("
        +KEY_SALE+ " TEXT "
        +"NOT NULL "
        +"DEFAULT (null), "


        +KEY_SHAKHES +" TEXT "
        +"NOT NULL "
        +"DEFAULT (null), "

        +KEY_TAVAROM+" TEXT "
        +"NOT NULL "
        +"DEFAULT (null) )";
////    AraVahdat
    public static final String TABLE_ARAVAHDATITEM="AraVahdatItem";
    public static final String KEY_MAHE="mahe";
    /**
     * headerId is declared without a FOREIGN KEY in every table that has it, so SQLite checks no
     * link between it and any other table's id.
     */
    public static final String KEY_HEDID="headerId";
    public static final String KEY_NOTE="note";
    /**
     * AraVahdatItem declares no key and no NOT NULL, so every column may be NULL and the same id
     * may appear in several rows. title is declared INTEGER here, but under SQLite type affinity a
     * text value that does not look like a number is still stored as text.
     */
    public static final String CMD_CREATE_TABLE_ARAVAHDATITEM="CREATE TABLE IF NOT EXISTS "

            +TABLE_ARAVAHDATITEM
            +" ("
                +KEY_CONTENT
                    +" TEXT, "

                +KEY_DATE
                    +" TEXT, "

                +KEY_HEDID
                    +" INTEGER, "

                +KEY_ID
                    +" INTEGER, "


                +KEY_TITLE
                    +" INTEGER, "

                +KEY_NOTE
                    +" TEXT )";
/////////////////      AraVahdatFavoriteItem
    public static final String TABLE_ARAVAHDATFAVORITEITEM="AraVahdatFavoriteItem";
    /**
     * AraVahdatFavoriteItem has the same columns and types as AraVahdatItem, so a row can be
     * copied between the two with one column list.
     */
    public static final String CMD_CREATE_ARAVAHDATFAVORITEITEM="CREATE TABLE IF NOT EXISTS "

            +TABLE_ARAVAHDATFAVORITEITEM
            +" ("
            +KEY_CONTENT
            +" TEXT , "

            +KEY_DATE
            +" TEXT , "

            +KEY_HEDID
            +" INTEGER , "

            +KEY_ID
            +" INTEGER , "


            +KEY_TITLE
            +" INTEGER,"

            +KEY_NOTE
            +" TEXT )";
    /**
     * AraVahdatHeader has no primary key; id, parentId and the three has* columns are plain
     * nullable INTEGERs.
     */
    public static final String TABLE_ARAVAHDATHEADER="AraVahdatHeader";
    public static final String KEY_PARENT="parent";
    public static final String KEY_PARENTID="parentId";
    /**
     * KEY_HASPARENT and KEY_HAZPRENT hold the same string, so either constant names the single
     * hasParent column. The hasContent and hasChild pairs below work the same way.
     */
    public static final String KEY_HASPARENT="hasParent";
    public static final String KEY_HAZPRENT="hasParent";
    public static final String KEY_HASCONTENT="hasContent";
    public static final String KEY_HAZCONTENT="hasContent";
    public static final String KEY_HASCHILD="hasChild";
    public static final String KEY_HAZCILD="hasChild";
    public static final String KEY_PRENTID="prentId";
    /**
     * Declares the columns in the order hasChild, hasContent, hasParent, id, parentId, title. An
     * insert given without a column list must supply values in that order.
     */
    public static final String CMD_CREATE_ARAVAHDATHEADER="CREATE TABLE IF NOT EXISTS "

            +TABLE_ARAVAHDATHEADER
            +" ("
            +KEY_HASCHILD
            +" INTEGER, "

            +KEY_HASCONTENT
            +" INTEGER, "

            +KEY_HASPARENT
            +" INTEGER, "


            +KEY_ID
            +" INTEGER, "


            +KEY_PARENTID
            +" INTEGER, "

            +KEY_TITLE
            +" TEXT )";
    /**
     * All tables live in this one file in the app's database directory. Changing the name opens a
     * new, empty database rather than renaming the existing one.
     */
    public static final String DATABASE_NAME="md8.db";
    public static final String KEY_LINK="link";
    /**
     * Raising it makes SQLiteOpenHelper run onUpgrade, which here wipes every table. Lowering it
     * below the version already on a device makes the default onDowngrade throw.
     */
    public static final int DATABASE_VERSION=39;
    /**
     * LawBooksItem requires headerId on every insert; title, writer, publisher and link may be
     * NULL.
     */
    public static final String TABLE_LAWBOOKSITEM="LawBooksItem";
    public static final String KEY_WRITER="writer";
    public static final String KEY_PUBLISHER="publisher";
    public static final String KEY_URL="url";
    public static final String CMD_CREATE_LAWBOOKSITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_LAWBOOKSITEM
            +" ("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_TITLE+" TEXT, "
            +KEY_WRITER+" TEXT, "
            +KEY_PUBLISHER+" TEXT, "
            +KEY_LINK+" TEXT, "
            +KEY_HEDID+" INTEGER NOT NULL )";

    /**
     * LawBooksHeader requires parentId and gives it no default, so an insert that omits it fails.
     */
    public static final String TABLE_LAWBOOKSHEADER="LawBooksHeader";
    public static final String CMD_CREATE_LAWBOOKSHEADER="CREATE TABLE IF NOT EXISTS "
            +TABLE_LAWBOOKSHEADER
            +" ("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_TITLE+" TEXT,"
            +KEY_PARENTID+" INTEGER NOT NULL )";


    /**
     * LawFavoriteItem has no primary key: id and headerId are plain NOT NULL integers, so the same
     * pair can be stored more than once. content is also required.
     */
    public static final String TABLE_LAWFAVORITEITEM="LawFavoriteItem";
    public static final String KEY_DIR="dir";
    public static final String CMD_CREATE_LAWFAVORITEITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_LAWFAVORITEITEM
            +" ("+KEY_ID+" INTEGER NOT NULL, "
            +KEY_HEDID+" INTEGER NOT NULL, "
            +KEY_CONTENT+" TEXT NOT NULL, "
            +KEY_NOTE+" TEXT, "
            +KEY_DIR+" TEXT )";

    /**
     * catid, introtext, publish_up, metadesc, hits and image appear only in News and FavoriteNews,
     * and state appears only in News.
     */
    public static final String KEY_CATID="catid";
    public static final String KEY_INTROTEXT="introtext";
    public static final String KEY_STATE="state";
    public static final String KEY_PUBLISH="publish_up";
    public static final String KEY_METADESC="metadesc";
    public static final String KEY_HITS="hits";
    public static final String KEY_IMAGE="image";
    /**
     * News requires id, title, catid, publish_up, metadesc and state, while introtext, hits and
     * image may be NULL. publish_up is TEXT, so ordering by it uses string comparison.
     */
    public static final String TABLE_NEWS="News";
    public static final String CMD_CREATE_NEWS="CREATE TABLE IF NOT EXISTS "
            +TABLE_NEWS
            +" ("

            +KEY_ID
                                                                                +" INTEGER NOT NULL, "

            +KEY_TITLE
                                                                            +" TEXT NOT NULL, "

            +KEY_INTROTEXT
                                                                            +" TEXT, "

            +KEY_CATID
                                                                            +" INTEGER NOT NULL, "

            +KEY_PUBLISH
                                                                            +" TEXT NOT NULL, "

            +KEY_METADESC
                                                                            +" TEXT NOT NULL, "

            +KEY_HITS
                                                                            +" INTEGER, "

            +KEY_IMAGE
                                                                            +" TEXT, "

            +KEY_STATE
                                                                            +" INTEGER NOT NULL )";
    /**
     * FavoriteNews has the columns of News except state, so copying a News row into it must leave
     * state out of the column list.
     */
    public static final String TABLE_FAVORITENEWS="FavoriteNews";
    public static final String CMD_CREATE_FAVORITENEWS="CREATE TABLE IF NOT EXISTS "
            +TABLE_FAVORITENEWS
            +" ("
            +KEY_ID
            +" INTEGER NOT NULL, "

            +KEY_TITLE
            +" TEXT NOT NULL, "

            +KEY_INTROTEXT
            +" TEXT, "

            +KEY_CATID
            +" INTEGER NOT NULL, "

            +KEY_PUBLISH
            +" TEXT NOT NULL, "

            +KEY_METADESC
            +" TEXT NOT NULL, "

            +KEY_HITS
            +" INTEGER, "

            +KEY_IMAGE
            +" TEXT)";
    /**
     * Concatenates to CREATE TABLE IF NOT EXISTS LawHeader (id INTEGER PRIMARY KEY AUTOINCREMENT,
     * parentId INTEGER,title TEXT ). Unlike in LawBooksHeader, parentId here may be NULL.
     */
    public static final String TABLE_LAWHEADER="LawHeader";
    public static final String CMD_CREATE_TABLE_LAWHEADER="CREATE TABLE IF NOT EXISTS "
            +TABLE_LAWHEADER
            +" ("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_PARENTID+" INTEGER,"
            +KEY_TITLE+" TEXT )";
    /**
     * LawItem has the same columns as LawFavoriteItem, but here id is an autoincrementing key, and
     * headerId and content may be NULL.
     */
    public static final String TABLE_LAWITEM="LawItem";
    public static final String CMD_CREATE_TABLE_LAWITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_LAWITEM
            +" ("+KEY_ID
            +" INTEGER PRIMARY KEY AUTOINCREMENT, "+KEY_HEDID
            +" INTEGER, "+KEY_CONTENT
            +" TEXT, "+KEY_NOTE
            +" TEXT, "+KEY_DIR
            +" TEXT )";

    /**
     * OpinionHeader stores name rather than title, plus headerId and sort, and none of them is NOT
     * NULL. Because SQLite treats NULL as the smallest value, ORDER BY sort puts rows without a
     * sort value first.
     */
    public static final String TABLE_OPINIONHEADER="OpinionHeader";
    public static final String KEY_SORT="sort";
    public static final String CMD_CREATE_TABLE_OPINIONHEADER="CREATE TABLE IF NOT EXISTS "
            +TABLE_OPINIONHEADER
            +" ("+KEY_ID
            +" INTEGER PRIMARY KEY AUTOINCREMENT, "+KEY_NAME
            +" TEXT, "+KEY_HEDID
            +" INTEGER ,"+KEY_SORT
            +" INTEGER )";

    /**
     * In OpinionItem, shomareparvande is required TEXT, shomarenazarie is an optional INTEGER, and
     * fav cannot be NULL and defaults to 0.
     */
    public static final String TABLE_OPINIONITEM="OpinionItem";
    public static final String KEY_SHOMAREPARVANDE="shomareparvande";
    public static final String KEY_SHOMARENAZARY="shomarenazarie";
    public static final String KEY_FAV="fav";
    public static final String CMD_CREATE_TABLE_OPINIONITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_OPINIONITEM
            +" ("

            +KEY_ID
            +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, "


            +KEY_SHOMAREPARVANDE
            +" TEXT NOT NULL, "

            +KEY_SHOMARENAZARY
            +" INTEGER, "

            +KEY_HEDID
            +" INTEGER, "

            +KEY_CONTENT
            +" TEXT, "

            +KEY_NOTE
            +" TEXT, "

            +KEY_FAV
            +" INTEGER NOT NULL  DEFAULT 0)";

    /**
     * ConvanscionItem needs headerId and content on every insert; note and dir may be NULL, and id
     * is assigned automatically.
     */
    public static final String TABLE_CONVANSCINITEM="ConvanscionItem";
    public static final String CMD_CREATE_CONVANSCINITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_CONVANSCINITEM
            +" ("
            +KEY_ID
            +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            +KEY_HEDID
            +" INTEGER NOT NULL, "
            +KEY_CONTENT
            +" TEXT NOT NULL, "
            +KEY_NOTE
            +" TEXT, "
            +KEY_DIR
            +" TEXT )";
    /**
     * ConvanscionHeader requires both parentId and title and gives neither a default.
     */
    public static final String TABLE_CONVANSCIONHEADER="ConvanscionHeader";
    public static final String CMD_CREATE_CONVANSCIONHEADER="CREATE TABLE IF NOT EXISTS "
            +TABLE_CONVANSCIONHEADER
            +" ("
                    +KEY_ID
                    +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                    +KEY_PARENTID
                    +" INTEGER NOT NULL,"
                    +KEY_TITLE
                    +" TEXT NOT NULL )";
    /**
     * ConvanscionFavoriteItem matches ConvanscionItem's columns, but id here is a required plain
     * INTEGER with no uniqueness. The insert must set it, and the same item can be stored twice.
     */
    public static final String TABLE_CONVANSCIONFAVORITEITEM="ConvanscionFavoriteItem";
    public static final String CMD_CREATE_CONVANSCIONFAVORITEITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_CONVANSCIONFAVORITEITEM
            +" ("

            +KEY_ID
            +" INTEGER NOT NULL, "

            +KEY_HEDID
            +" INTEGER NOT NULL, "

            +KEY_CONTENT
            +" TEXT NOT NULL, "

            +KEY_NOTE
            +" TEXT, "

            +KEY_DIR
            +" TEXT )";
    /**
     * OpinionFavoriteItem is OpinionItem without fav. Its id autoincrements, so a copied row gets
     * a new id unless the insert sets id, and setting an id that already exists fails on the
     * primary key.
     */
    public static final String TABLE_OPINIONFAVORITEITEM="OpinionFavoriteItem";
    public static final String CMD_CREATE_OPINIONFAVORITEITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_OPINIONFAVORITEITEM
            +" ("

            +KEY_ID
            +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "


            +KEY_SHOMAREPARVANDE
            +" TEXT NOT NULL, "

            +KEY_SHOMARENAZARY
            +" INTEGER, "

            +KEY_HEDID
            +" INTEGER, "

            +KEY_CONTENT
            +" TEXT, "

            +KEY_NOTE
            +" TEXT )";
    /**
     * TerminologyHeader holds only an autoincrementing id and a nullable title.
     */
    public static final String TABLE_TERMINOLOGYHEADER="TerminologyHeader";
    public static final String CMD_CREATE_TERMINOLOGYHEADER="CREATE TABLE IF NOT EXISTS "
            +TABLE_TERMINOLOGYHEADER
            +" ("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+KEY_TITLE+" TEXT )";
    /**
     * TerminologyFavorite and TerminologyItem share headerId, word, content and note; only
     * TerminologyItem requires headerId.
     */
    public static final String TABLE_TERMINOLOGYFAVORITE="TerminologyFavorite";
    public static final String KEY_WORD="word";
    public static final String CMD_CREATE_TERMINOLOGYFAVORITE="CREATE TABLE IF NOT EXISTS "
            +TABLE_TERMINOLOGYFAVORITE
            +" ("+KEY_ID
            +" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +KEY_HEDID+" INTEGER, "+ KEY_WORD
            +" TEXT, "+KEY_CONTENT
            +" TEXT, "+KEY_NOTE
            +" TEXT )";

    public static final String TABLE_TERMINOLOGYITEM="TerminologyItem";
    public static final String CMD_CREATE_TERMINOLOGYITEM="CREATE TABLE IF NOT EXISTS "
            +TABLE_TERMINOLOGYITEM
            +" ("+KEY_ID
            +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            +KEY_HEDID+" INTEGER NOT NULL, "
            +KEY_WORD+" TEXT, "
            +KEY_CONTENT+" TTEXT, "
            + KEY_NOTE+" TEXT )";
    /**
     * Requirement requires title, url and parentId, with no defaults; id is assigned
     * automatically.
     */
    public static final String TABLE_REQUIREMENT="Requirement";
    public static final String CMD_CREATE_REQUIREMENT="CREATE TABLE IF NOT EXISTS "
            +TABLE_REQUIREMENT
            +" ("+KEY_ID
            +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            +KEY_TITLE
            +" TEXT NOT NULL, "
            +KEY_URL
            +" TEXT NOT NULL, "
            +KEY_PARENTID
            +" INTEGER NOT NULL)";
    /**
     * Note requires only type; name, location, number, date and subject may be NULL. number is
     * TEXT, so sorting compares strings: '10' sorts before '9'.
     */
    public static final String TABLE_NOTE="Note";
    public static final String KEY_TYPE="type";
    public static final String KEY_LOCATION="location";
    public static final String KEY_NUMBER="number";
    public static final String KEY_SUBJECT="subject";
    public static final String CMD_CREATE_NOTE="CREATE TABLE IF NOT EXISTS "
            +TABLE_NOTE
            +" ("
            +KEY_ID
            +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            +KEY_TYPE
            +" INTEGER NOT NULL, "
            +KEY_NAME
            +" TEXT, "
            +KEY_LOCATION
            +" TEXT, "

            +KEY_NUMBER
            +" TEXT, "
            + KEY_DATE
            +" TEXT , "
            +KEY_SUBJECT
            +" TEXT )";

    /**
     * Passing null as the CursorFactory gives queries the default cursor type. The version passed
     * here is compared with the one stored in the file to choose between onCreate and onUpgrade.
     */
    public StoryDBHelper(Context context) {
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    /**
     * Runs only for a file with no schema version yet, inside the transaction SQLiteOpenHelper
     * opens for it. If any statement throws, the whole creation rolls back and no version is
     * recorded.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // No table declares a foreign key, so the order of these CREATE statements has no effect
        // on whether they succeed.
        db.execSQL(CMD_CREATE_ARAVAHDATFAVORITEITEM);
        db.execSQL(CMD_CREATE_CONVANSCIONFAVORITEITEM);
        db.execSQL(CMD_CREATE_FARMERMACHINEX);
        db.execSQL(CMD_CREATE_FARMERMACHININ);
        db.execSQL(CMD_CREATE_FARMERMACHININ);
        db.execSQL(CMD_CREATE_MOTORCYCLEEX);
        db.execSQL(CMD_CREATE_MOTORCYCLEIN);
        db.execSQL(CMD_CREATE_KHDROOEX);
        db.execSQL(CMD_CREATE_KHDROOIN);
        db.execSQL(CMD_CREATE_LAWBOOKSHEADER);
        db.execSQL(CMD_CREATE_LAWBOOKSITEM);
        db.execSQL(CMD_CREATE_LAWFAVORITEITEM);
        db.execSQL(CMD_CREATE_FAVORITENEWS);
        // CMD_CREATE_MYLAW is declared further down, but as a static final compile-time constant
        // it already holds its value when onCreate runs.
        db.execSQL(CMD_CREATE_MYLAW);
        db.execSQL(CMD_CREATE_NEWS);
        db.execSQL(CMD_CREATE_TABLE_LAWHEADER);
        db.execSQL(CMD_CREATE_TABLE_LAWITEM);
        db.execSQL(CMD_CREATE_ARAVAHDATHEADER);
        db.execSQL(CMD_CREATE_TABLE_ARAVAHDATITEM);

        db.execSQL(CMD_CREATE_TABLE_OPINIONHEADER);
        db.execSQL(CMD_CREATE_TABLE_OPINIONITEM);
        db.execSQL(CMD_CREATE_CONVANSCINITEM);
        db.execSQL(CMD_CREATE_CONVANSCIONHEADER);
        db.execSQL(CMD_CREATE_TERMINOLOGYHEADER);
        db.execSQL(CMD_CREATE_TERMINOLOGYITEM);
        db.execSQL(CMD_CREATE_REQUIREMENT);
        db.execSQL(CMD_CREATE_NOTE);
        db.execSQL(CMD_CREATE_OPINIONFAVORITEITEM);
        db.execSQL(CMD_CREATE_ROADMACHINEX);
        db.execSQL(CMD_CREATE_ROADMACHININ);
        db.execSQL(CMD_CREATE_TERMINOLOGYFAVORITE);
        db.execSQL(CMD_CREATE_MEHRIE);
        // A new table needs both its CREATE here and a matching DROP in onUpgrade. If the DROP is
        // missing, devices that upgrade keep that table's old layout, because IF NOT EXISTS skips
        // it.
        db.execSQL(CMD_CREATE_INBOX);

    }

    /**
     * MyLaw requires title and content on every insert; id is assigned automatically.
     */
    public static final String TABLE_MYLAW = "MyLaw";
    public static final String CMD_CREATE_MYLAW ="CREATE TABLE IF NOT EXISTS "
            + TABLE_MYLAW+ " ("
            +KEY_ID +
            " INTEGER PRIMARY KEY" +
            " AUTOINCREMENT, "

            +KEY_TITLE+
            " TEXT" +
            " NOT NULL, "
            +KEY_CONTENT +
            " TEXT" +
            " NOT NULL )";
    /**
     * oldVersion and newVersion are not read, so an upgrade from 1 to 39 and one from 38 to 39
     * take the same path, and rows in the favorite, note and inbox tables are lost along with the
     * rest.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS skips tables that an older schema on the device never had, rather
        // than throwing, so the upgrade works whatever subset of tables exists.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_ARAVAHDATFAVORITEITEM);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_CONVANSCIONFAVORITEITEM );
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FARMERMACHINEX );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_FARMERMACHININ);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_LAWFAVORITEITEM );
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_KHDROOEX );
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_KHDROOIN );
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FAVORITENEWS );

        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_LAWBOOKSHEADER );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_LAWHEADER );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_LAWBOOKSITEM );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_LAWITEM );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_ARAVAHDATHEADER );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_ARAVAHDATITEM );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_OPINIONHEADER );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_OPINIONITEM );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_CONVANSCIONHEADER );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_CONVANSCINITEM );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_TERMINOLOGYHEADER );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_TERMINOLOGYITEM );
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_REQUIREMENT);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MEHRIE);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MOTORCYCLEIN);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MOTORCYCLEEX);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MYLAW);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NOTE);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_OPINIONFAVORITEITEM);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ROADMACHININ);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ROADMACHINEX);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_TERMINOLOGYFAVORITE);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_INBOX);

        // Recreates every table after the drops. The drops must come first, because onCreate's IF
        // NOT EXISTS statements would leave any surviving table with its old columns.
        onCreate(db);
    }
}
