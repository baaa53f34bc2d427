package com.tortevex.didebanhashtom.Server.RetModel;

/**
 * Gson model for one element of a getReadItem reply. It is a union of the row types the
 * DataBaseHelper insert methods take, plus error, id_delete (the id of a server-side deletion) and
 * table_law (the local table of a server note or deletion). Every field is a String so that Gson
 * accepts numbers and strings alike and absent fields stay null: callers search the re-serialised
 * body for field names such as error, title, content, name, table_law and id_delete.
 */
public class RetReadItem {

    /**
     * id also stays text. Convert it where an int is needed; a non-numeric value fails at that
     * point, not while parsing.
     */
    private String id;
    private String title;
    private String content;
    private String note;
    private String date;
    private String headerId;
    private String parentId;
    /**
     * Flags such as hasChild, hasContent and hasParent also arrive as text, so compare them as
     * strings or parse them first.
     */
    private String hasChild;
    private String hasContent;
    private String hasParent;
    private String dir;
    private String writer;
    private String publisher;
    private String link;
    private String name;
    private String sort;
    private String shomareparvande;
    private String shomarenazarie;
    private String url;
    private String word;
    private String error;
    /**
     * Renaming any field changes both the JSON key Gson reads and the name the callers search for
     * in the re-serialised body.
     */
    private String id_delete;
    private String table_law;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getHeaderId() {
        return headerId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getHasChild() {
        return hasChild;
    }

    public String getHasContent() {
        return hasContent;
    }

    public String getHasParent() {
        return hasParent;
    }

    public String getDir() {
        return dir;
    }

    public String getWriter() {
        return writer;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getShomareparvande() {
        return shomareparvande;
    }

    public String getShomarenazarie() {
        return shomarenazarie;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

    public String getError() {
        return error;
    }

    public String getId_delete() {
        return id_delete;
    }

    public String getTable_law() {
        return table_law;
    }
}
