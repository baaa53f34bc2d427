package com.tortevex.didebanhashtom.Server.RetModel;

import java.io.Serializable;

/**
 * Gson reply model; the JSON names are the field names. Callers tell an error reply by its error
 * field, and a good one by searching the re-serialised body for field names, so unset fields
 * must stay null.
 * Serializable because it is the payload of MyLawBroadCast and NoteBroadCastNot.
 */
public class RetMyNot implements Serializable {

    private int id;
    private String user_id;
    /**
     * type is a String here, unlike the int type of MyNote.
     */
    private String type;
    private String name;
    private String location;
    private String number;
    private String date;
    private String subject;
    /**
     * error has no constructor argument, so it is null on locally built objects and is set only by
     * Gson.
     */
    private String error;

    /**
     * Parameter userId fills field user_id, whose name is the JSON key.
     */
    public RetMyNot(int id, String userId, String type, String name, String location, String number, String date, String subject) {
        this.id = id;
        this.user_id = userId;
        this.type = type;
        this.name = name;
        this.location = location;
        this.number = number;
        this.date = date;
        this.subject = subject;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getSubject() {
        return subject;
    }

    public String getError() {
        return error;
    }
}
