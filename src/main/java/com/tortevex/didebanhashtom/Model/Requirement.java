/*
 * An immutable row with an int id, a title and a url string, fixed by the constructor and read
 * through getters.
 */
package com.tortevex.didebanhashtom.Model;

public class Requirement {

    private int id;
    private String title;
    private String url;

    public Requirement(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
