package com.tortevex.didebanhashtom.Model;

/**
 * One row of the DDAdapter spinner adapters. The adapters show the title and report the id from
 * getItemId, which is what the selection listeners branch on.
 */
public class DrawerItem {

    private String title;
    private int id;

    /**
     * The argument order is title then id, the reverse of AraVahdatHeader.
     */
    public DrawerItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
