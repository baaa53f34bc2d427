package com.tortevex.didebanhashtom.Server.RetModel;

/**
 * Gson reply model; the JSON names are the field names. Callers tell an error reply from a good
 * one by its error field.
 */
public class RetLogin {

    /**
     * All fields are Strings, so numeric JSON values such as user_id still parse.
     */
    private String error;
    private String username;
    private String session;
    private String user_id;
    private String tel;

    public String getError() {
        return error;
    }

    public String getUsername() {
        return username;
    }

    public String getSession() {
        return session;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTel() {
        return tel;
    }
}
