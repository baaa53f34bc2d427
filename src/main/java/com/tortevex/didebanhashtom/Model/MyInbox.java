/*
 * A message record that crosses activity boundaries as a Parcel. writeToParcel writes id, title,
 * content, date and seen, and the private Parcel constructor reads them back in that same order
 * when CREATOR rebuilds it. There is no setter, so the seen value stays as it was when the object
 * was built.
 */
package com.tortevex.didebanhashtom.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An admin message from the local inbox table. Parcelable because InboxList hands it to
 * InboxDetail as the ".db" extra. seen is 0 while unread.
 */
public class MyInbox implements Parcelable {

    private int id;
    private String title;
    private String content;
    private String date;
    private int seen;

    public MyInbox(int id, String title, String content, String date, int seen) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.seen = seen;
    }

    /**
     * The order must mirror writeToParcel exactly: two ints bracket three strings, and any shift
     * would put one string's text into another field.
     */
    private MyInbox(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        date = in.readString();
        seen = in.readInt();
    }

    public static final Creator<MyInbox> CREATOR = new Creator<MyInbox>() {
        @Override
        public MyInbox createFromParcel(Parcel in) {
            return new MyInbox(in);
        }

        @Override
        public MyInbox[] newArray(int size) {
            return new MyInbox[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeInt(seen);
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

    public String getDate() {
        return date;
    }

    public int getSeen() {
        return seen;
    }
}
