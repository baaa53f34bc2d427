/*
 * Immutable pair of an integer id and a title, set once by the constructor and only read
 * afterwards.
 */
package com.tortevex.didebanhashtom.Model;

public class AraVahdatHeader {

    private int id;
    private String title;

    public AraVahdatHeader(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
