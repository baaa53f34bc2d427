package com.tortevex.didebanhashtom.Model;

/**
 * An article row. title holds the body text, dir the heading (the word for terminology) and
 * parentId the header id.
 */
public class Item {

    private int id;
    private String title;
    private String dir;
    private String note;
    private int parentId;

    /**
     * Arguments are not in field order: parentId comes second, before title, so check call sites
     * when reordering.
     */
    public Item(int id, int parentId, String title, String dir, String note) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.dir = dir;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDir() {
        return dir;
    }

    public String getNote() {
        return note;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * The only setter: note is the one field that can change after construction.
     */
    public void setNote(String note) {
        this.note = note;
    }
}
