package com.tortevex.didebanhashtom.Model;

/**
 * A tile or drawer row. id is the code the click handlers switch on and icon a drawable resource id.
 */
public class MainListItem {

    private int id;
    private String title;
    private int icon;

    /**
     * Fields are fixed here. A changed id must still match a case in the click handlers.
     */
    public MainListItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
