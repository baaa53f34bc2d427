/*
 * Collects the string constants the app uses as keys and values. They are compile-time constants,
 * so Java inlines them into the classes that use them, and changing a value means recompiling
 * those classes. Nothing here checks the spelling, so any code that compares against these strings
 * must match them exactly, including case. Several names hold the same string and are
 * interchangeable wherever only the value counts.
 */
package com.tortevex.didebanhashtom.Server;

public class ROUTER {
    public static final String SUCCESS="SUCCESS";
    public static final String SESSION="SESSION";
    public static final String FONT_SIZE = "FONT_SIZE";
    public static final String FONT = "FONT";
    public static final String BG_COLOR = "BG_COLOR";
    public static final String NIGHT_MODE = "NIGHT_MODE";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String AVATAR_ID = "AVATAR_ID";
    public static final String USER_ID = "USER_ID";
    public static final String ACTION_EDIT = "EDIT";
    public static final String ACTION_REGISTERATION = "REGISTERATION";
    public static final String INPUT_EMAIL = "EMAIL";
    public static final String INPUT_INTROTEXT = "INTROTEXT";
    public static final String INPUT_IMAGE = "IMAGE";
    /**
     * Holds "ID", the same value as the ID constant below, so either one yields the identical key.
     */
    public static final String INPUT_ID = "ID";
    public static final String INPUT_PASSWORD = "PASSWORD";
    public static final String INPUT_USERNAME = "USERNAME";
    public static final String INPUT_MYLAW_ID = "MYLAW_ID";
    public static final String INPUT_MYNOT_ID = "MYNOT_ID";
    public static final String INPUT_MYNOT_NAME = "NAME";
    public static final String INPUT_MYNOT_SUBJECT = "SUBJECT";
    public static final String INPUT_MYNOT_NUMBER = "NUMBER";
    public static final String INPUT_MYNOT_DATE = "DATE";
    public static final String INPUT_MYNOT_LOCATION = "LOCATION";
    /**
     * Holds "TYPE", the same value as ROUTE_TYPE, so the two cannot be told apart by value.
     */
    public static final String INPUT_MYNOT_TYPE = "TYPE";
    public static final String INPUT_CONTENT = "CONTENT";
    public static final String INPUT_TEL = "TEL";
    public static final String INPUT_NOTE = "NOTE";
    public static final String INPUT_HEADERID = "HEADERID";
    public static final String INPUT_SHOMARENAZARIE = "SHOMARENAZARIE";
    public static final String INPUT_SHOMAREPARVANDE = "SHOMAREPARVANDE";
    public static final String INPUT_CATID = "CATID";
    public static final String INPUT_NOTE_ID = "NOTE_ID";
    /**
     * ACTION_READ and ACTION_READ_ITEM both hold "READ", and ACTION_DELETE_ITEM holds the same
     * "DELETE" as ACTION_DELETE, so a request built with either name of a pair carries the same
     * string and only other fields can separate such requests.
     */
    public static final String ACTION_READ = "READ";
    public static final String ACTION_READ_ITEM = "READ";
    public static final String ACTION_DELETE_ITEM = "DELETE";

    public static final String ROUTE = "ROUTE";
    public static final String ACTION = "ACTION";
    /**
     * Holds the same value as INPUT_ID above.
     */
    public static final String ID = "ID";
    public static final String ACTION_SET = "SET";
    public static final String ACTION_CHANGE_STATE = "CHANGE_STATE";
    public static final String ACTION_GET = "GET";

    public static final String ROUTE_SETTINGS = "SETTINGS";
    public static final String ROUTE_DELETEITEM = "DELETEITEM";

    public static final String ROUTE_READITEM = "READITEM";
    public static final String ROUTE_NOTE = "NOTE";
    public static final String ROUTE_NOTES = "NOTES";
    public static final String ROUTE_MYNOTE = "MYNOTE";
    public static final String ROUTE_MYLAW = "MYLAW";
    /**
     * ACTION_LOGIN and ROUTE_LOGIN share the value "LOGIN".
     */
    public static final String ACTION_LOGIN = "LOGIN";
    public static final String ROUTE_LOGIN = "LOGIN";
    public static final String ROUTE_TYPE = "TYPE";
    public static final String ACTION_ADD = "ADD";
    public static final String ACTION_DELETE = "DELETE";

    public static final String INPUT_PUBLISH_UP = "PUBLISH_UP";
    public static final String INPUT_START = "START";
    public static final String INPUT_HITS ="HITS";
    public static final String INPUT_DIR = "DIR";
    public static final String INPUT_METADESC = "METADESC";
    public static final String INPUT_TITLE = "TITLE";
    public static final String INPUT_STATE = "STATE";
    public static final String INPUT_TABLE = "TABLE";
    public static final String INPUT_WORD = "WORD";
    public static final String ROUTE_FAVORITENEWS = "FAVORITENEWS";
    public static final String ROUTE_LAWFAVORITEITEM = "LAWFAVORITEITEM";
    /**
     * This value, ROUTE_OpinionFavoriteItem and ROUTE_ConvanscionFavoriteItem keep mixed case,
     * unlike the rest, and because string comparison is case-sensitive they must stay exactly as
     * written.
     */
    public static final String ROUTE_AraVahdatFavoriteItem = "AraVahdatFavoriteItem";
    public static final String ROUTE_OpinionFavoriteItem = "OpinionFavoriteItem";
    public static final String ROUTE_TERMINOLOGYFAVORITE = "TERMINOLOGYFAVORITE";
    public static final String ROUTE_ConvanscionFavoriteItem = "ConvanscionFavoriteItem";
}
