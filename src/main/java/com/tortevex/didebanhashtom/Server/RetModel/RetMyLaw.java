package com.tortevex.didebanhashtom.Server.RetModel;

import java.io.Serializable;

/**
 * Gson reply model; the JSON names are the field names. Callers tell an error reply by its error
 * field, and a good one by searching the re-serialised body for field names, so unset fields
 * must stay null.
 * Serializable because it is the payload of NoteBroadCast.
 */
public class RetMyLaw implements Serializable {

    private int id;
    private String user_id;
    private String title;
    private String content;
    private String date;
    /**
     * error has no constructor argument, so it is null on locally built objects and is set only by
     * Gson.
     */
    private String error;

    /**
     * Parameter userId fills field user_id, whose name is the JSON key.
     */
    public RetMyLaw(int id, String userId, String title, String content, String date) {
        this.id = id;
        this.user_id = userId;
        this.title = title;
        this.content = content;
        this.date = date;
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

    public String getError() {
        return error;
    }
}
