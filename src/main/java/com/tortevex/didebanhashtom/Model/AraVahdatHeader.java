package com.tortevex.didebanhashtom.Model;

public class AraVahdatHeader {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
