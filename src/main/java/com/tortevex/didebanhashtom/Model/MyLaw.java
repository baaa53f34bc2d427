/*
 * An immutable note with an int id, a title and a content string, all set in the constructor and
 * only read afterwards.
 */
package com.tortevex.didebanhashtom.Model;

public class MyLaw {

    private int id;
    private String title;
    private String content;

    public MyLaw(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
