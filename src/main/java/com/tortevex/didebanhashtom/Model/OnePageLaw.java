/*
 * An id and a title, set only through the constructor.
 */
package com.tortevex.didebanhashtom.Model;

public class OnePageLaw {
    private int id;
    private String title;

    public OnePageLaw(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
