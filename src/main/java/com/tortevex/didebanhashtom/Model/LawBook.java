/*
 * An immutable book row holding an int id, a title, writer, publisher and link string, and an int
 * headerId, all set once by the constructor and then only read through getters.
 */
package com.tortevex.didebanhashtom.Model;

public class LawBook {

    private int id;
    private String title;
    private String writer;
    private String publisher;
    private String link;
    private int headerId;

    /**
     * The four Strings are positional, so title, writer, publisher and link must be passed in this
     * exact order.
     */
    public LawBook(int id, String title, String writer, String publisher, String link, int headerId) {
        this.id = id;
        this.title = title;
        this.writer = writer;
        this.publisher = publisher;
        this.link = link;
        this.headerId = headerId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWriter() {
        return writer;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getLink() {
        return link;
    }

    public int getHeaderId() {
        return headerId;
    }
}
