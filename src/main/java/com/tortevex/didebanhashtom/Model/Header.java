/*
 * An immutable heading record holding an id, a title and a parentId, all fixed by the constructor
 * because the class only has getters.
 */
package com.tortevex.didebanhashtom.Model;

public class Header {

    private int id;
    private String title;
    private int parentId;

    public Header(int id, String title, int parentId) {
        this.id = id;
        this.title = title;
        this.parentId = parentId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getParentId() {
        return parentId;
    }
}
