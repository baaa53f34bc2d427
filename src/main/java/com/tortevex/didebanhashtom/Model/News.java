/*
 * An immutable news article row that Gson fills from the news webservice JSON in News_Activity, so
 * the field names are the JSON keys, and renaming one means that field is no longer filled. id,
 * catid and hits are ints and the rest are strings; an absent key leaves a string null and an int
 * 0.
 */
package com.tortevex.didebanhashtom.Model;

public class News {

    private int id;
    private String title;
    private String introtext;
    private int catid;
    private String publish_up;
    private String metadesc;
    private int hits;
    private String image;

    public News(int id, String title, String introtext, int catid, String publish_up, String metadesc, int hits,
                String image) {
        this.id = id;
        this.title = title;
        this.introtext = introtext;
        this.catid = catid;
        this.publish_up = publish_up;
        this.metadesc = metadesc;
        this.hits = hits;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntrotext() {
        return introtext;
    }

    public int getCatid() {
        return catid;
    }

    public String getPublish_up() {
        return publish_up;
    }

    public String getMetadesc() {
        return metadesc;
    }

    public int getHits() {
        return hits;
    }

    public String getImage() {
        return image;
    }
}
