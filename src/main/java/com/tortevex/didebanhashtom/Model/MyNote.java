/*
 * A mutable note record with seven fields. The empty constructor leaves the strings null and id
 * and type at 0, so callers fill that object through the setters; the full constructor sets
 * everything at once. id has no setter, so a note built empty keeps id 0.
 */
package com.tortevex.didebanhashtom.Model;

public class MyNote {

    private int id;
    private int type;
    private String name;
    private String location;
    private String number;
    private String date;
    private String subject;

    public MyNote() {
    }

    public MyNote(int id, int type, String name, String location, String number, String date, String subject) {
        this.id = id;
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

    public int getType() {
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

    /**
     * type is an int here while RetMyNot carries it as a String, so copying between the two needs
     * a conversion.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
