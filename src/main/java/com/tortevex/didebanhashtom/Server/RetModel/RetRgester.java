package com.tortevex.didebanhashtom.Server.RetModel;

/**
 * Gson reply model; the JSON names are the field names. Callers tell an error reply from a good
 * one by its error field.
 */
public class RetRgester {

    private String error;
    private String username;
    /**
     * id is a String, so a numeric id in the JSON still parses.
     */
    private String id;
    private String session;

    public String getError() {
        return error;
    }

    public String getUsername() {
        return username;
    }

    public String getId() {
        return id;
    }

    public String getSession() {
        return session;
    }
}
