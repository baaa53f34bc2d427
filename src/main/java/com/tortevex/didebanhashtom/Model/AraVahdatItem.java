package com.tortevex.didebanhashtom.Model;

/**
 * A ruling row, also used for opinions. title is the ruling number (INTEGER column; for opinions
 * shomarenazarie) and date the ruling date (for opinions shomareparvande).
 */
public class AraVahdatItem {

    private int id;
    private int headerId;
    /**
     * An int, so a ruling number must be purely numeric to be held here.
     */
    private int title;
    /**
     * Kept as text exactly as stored, with no date parsing.
     */
    private String date;
    private String content;
    private String note;

    public AraVahdatItem(int id, int headerId, int title, String date, String content, String note) {
        this.id = id;
        this.headerId = headerId;
        this.title = title;
        this.date = date;
        this.content = content;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public int getHeaderId() {
        return headerId;
    }

    public int getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    /**
     * note is the only mutable field, so notes can change after a row is loaded.
     */
    public void setNote(String note) {
        this.note = note;
    }
}
