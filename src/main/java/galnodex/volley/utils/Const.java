/*
 * Holds shared string constants: web service URLs, groups of names and keys marked by a prefix,
 * and the database file location, name and version. Most groups start with a *_Name value followed
 * by keys that share its prefix; the kdroo group has no name, and the favorite group has names
 * only. Many keys hold the same text, such as "id" or "title", so a constant's prefix, not its
 * value, tells which group it belongs to.
 */
package galnodex.volley.utils;

public class Const {

    /**
     * Both base addresses have no trailing slash, so any path appended to them must begin with
     * one.
     */
    public static final String WebSite = "http://www.studio.example";
    public static final String md8 = "http://portal.example";

    /**
     * Ends with year1= and no value, so callers append the year to form the query; the other JSON
     * URLs are complete as they stand.
     */
    public static final String URL_JSON_TakhirTadie = "http://www.service.example/webservice.php?op=fine&year1=";

    /**
     * These three share the webservice.php endpoint on the md8 host and differ only in the op
     * parameter.
     */
    public static final String URL_JSON_Special_News = "http://portal.example/webservice.php?op=criminal";

    public static final String URL_JSON_MostView_News = "http://portal.example/webservice.php?op=encyclopedia";

    public static final String URL_JSON_Last_News = "http://portal.example/webservice.php?op=last";



    /**
     * NT_Name is the group name, and the rest of this group are field keys for news items.
     */
    public static final String NT_Name = "News";
    public static final String NT_id = "id";
    public static final String NT_title = "title";
    public static final String NT_state = "state";
    public static final String NT_introtext = "introtext";
    public static final String NT_publish_up = "publish_up";
    public static final String NT_hits = "hits";
    public static final String NT_metadesc = "metadesc";
    public static final String NT_image = "image";
    public static final String NT_catid = "catid";


    public static final String MT_Name = "Mehrie";
    public static final String MT_shakhes = "shakhes";
    public static final String MT_sal = "sal";
    public static final String MT_tavarom = "tavarom";

    public static final String RT_Name = "Requirement";
    public static final String RT_id = "id";
    public static final String RT_title = "title";
    public static final String RT_parentId = "parentId";
    public static final String RT_url = "url";


    /**
     * DB_PATH ends with a slash, so DB_PATH + DB_NAME gives
     * /data/data/com.tortevex.didebanhashtom/databases/md8.db. The package segment is hard-coded
     * and must match the application id for this path to point at the app's own storage.
     */
    public static final String DB_PATH = "/data/data/com.tortevex.didebanhashtom/databases/";
    public static final String DB_NAME = "md8.db";
    public static final int DB_Version = 20;


    /**
     * LIT and CIT carry the same five keys (id, headerId, content, note, dir), and only their
     * _Name values differ.
     */
    public static final String LIT_Name = "LawItem";
    public static final String LIT_id = "id";
    public static final String LIT_headerId = "headerId";
    public static final String LIT_content = "content";
    public static final String LIT_note = "note";
    public static final String LIT_dir = "dir";

    public static final String LHT_Name = "LawHeader";
    public static final String LHT_id = "id";
    public static final String LHT_title = "title";
    public static final String LHT_parentId = "parentId";

    public static final String LBIT_Name = "LawBooksItem";
    public static final String LBIT_id = "id";
    public static final String LBIT_title = "title";
    public static final String LBIT_headerId = "headerId";
    public static final String LBIT_writer = "writer";
    public static final String LBIT_publisher = "publisher";
    public static final String LBIT_link = "link";

    public static final String LBHT_Name = "LawBooksHeader";
    public static final String LBHT_id = "id";
    public static final String LBHT_title = "title";
    public static final String LBHT_parentId = "parentId";

    public static final String AVIT_Name = "AraVahdatItem";
    public static final String AVIT_id = "id";
    public static final String AVIT_headerId = "headerId";
    public static final String AVIT_date = "date";
    public static final String AVIT_title = "title";
    public static final String AVIT_content = "content";
    public static final String AVIT_note = "note";

    /**
     * The AraVahdat header adds hasContent, hasParent and hasChild to parentId, while LHT, LBHT
     * and CHT carry only id, title and parentId.
     */
    public static final String AVHT_Name = "AraVahdatHeader";
    public static final String AVHT_id = "id";
    public static final String AVHT_title = "title";
    public static final String AVHT_hasContent = "hasContent";
    public static final String AVHT_hasParent= "hasParent";
    public static final String AVHT_hasChild= "hasChild";
    public static final String AVHT_parentId = "parentId";

    public static final String CIT_Name = "ConvanscionItem";
    public static final String CIT_id = "id";
    public static final String CIT_headerId = "headerId";
    public static final String CIT_content = "content";
    public static final String CIT_note = "note";
    public static final String CIT_dir = "dir";

    public static final String CHT_Name = "ConvanscionHeader";
    public static final String CHT_id = "id";
    public static final String CHT_title = "title";
    public static final String CHT_parentId = "parentId";

    public static final String TT_Name = "TerminologyItem";
    public static final String TT_id = "id";
    public static final String TT_word = "word";
    public static final String TT_note = "note";
    public static final String TT_Content = "content";
    public static final String TT_HeaderId = "headerId";

    public static final String THT_Name = "TerminologyHeader";
    public static final String THT_id = "id";
    public static final String THT_title = "title";

    public static final String OIT_Name = "OpinionItem";
    public static final String OIT_id = "id";
    public static final String OIT_Content = "content";
    public static final String OIT_HeaderId = "headerId";
    public static final String OIT_note = "note";
    /**
     * These constant names differ from their values (NumFolder holds "shomareparvande"), so match
     * data against the value, not the name.
     */
    public static final String OIT_NumFolder = "shomareparvande";
    public static final String OIT_NumOpinion = "shomarenazarie";

    public static final String OHT_Name = "OpinionHeader";
    public static final String OHT_id = "id";
    /**
     * OHT_name holds "name" and differs only by case from OHT_Name, which holds the group name
     * "OpinionHeader".
     */
    public static final String OHT_name = "name";
    public static final String OHT_HeaderId = "headerId";

    public static final String MLT_Name = "MyLaw";
    public static final String MLT_id = "id";
    public static final String MLT_date = "date";
    public static final String MLT_title = "title";
    public static final String MLT_content = "content";

    /**
     * The kdroo keys have no _Name constant, and yer90 to yer96 are seven consecutive keys that
     * differ only in their number.
     */
    public static final String kdroo_name = "name";
    public static final String kdroo_sellprice = "sellprice";
    public static final String kdroo_id = "id";
    public static final String kdroo_yer90 = "yer90";
    public static final String kdroo_yer91 = "yer91";
    public static final String kdroo_yer92 = "yer92";
    public static final String kdroo_yer93 = "yer93";
    public static final String kdroo_yer94 = "yer94";
    public static final String kdroo_yer95 = "yer95";
    public static final String kdroo_yer96 = "yer96";


    /**
     * These six favorite group names have no key constants of their own here.
     */
    public static final String AVFIT_Name = "AraVahdatFavoriteItem";
    public static final String CFIT_Name = "ConvanscionFavoriteItem";
    public static final String FNT_Name = "FavoriteNews";
    public static final String LFIT_Name = "LawFavoriteItem";
    public static final String OFT_Name = "OpinionFavoriteItem";
    public static final String TFT_Name = "TerminologyFavorite";

    public static final String MNT_Name = "Note";
    public static final String MNT_id = "id";
    public static final String MNT_name = "name";
    public static final String MNT_type = "type";
    public static final String MNT_subject = "subject";
    public static final String MNT_date = "date";
    public static final String MNT_location = "location";
    public static final String MNT_number = "number";


}
