/*
 * A vehicle price row that can be passed between Android components. writeToParcel writes name and
 * then the eight ints, and the private Parcel constructor reads them back in exactly that order
 * when CREATOR rebuilds the object on the receiving side. Adding or reordering a field means
 * changing both lists together; otherwise every later value lands in the wrong field.
 */
package com.tortevex.didebanhashtom.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vehicle row: its name, its price for each year column yer91..yer97 and sellprice, where 2
 * selects the Persian-year list. Parcelable because it travels as the ".db" extra.
 */
public class KhdrooItem implements Parcelable {

    private String name;
    private int yer91;
    private int yer92;
    private int yer93;
    private int yer94;
    private int yer95;
    private int yer96;
    private int yer97;
    private int sellprice;

    public KhdrooItem(String name, int yer91, int yer92, int yer93, int yer94, int yer95, int yer96, int yer97, int sellprice) {
        this.name = name;
        this.yer91 = yer91;
        this.yer92 = yer92;
        this.yer93 = yer93;
        this.yer94 = yer94;
        this.yer95 = yer95;
        this.yer96 = yer96;
        this.yer97 = yer97;
        this.sellprice = sellprice;
    }

    /**
     * Reads one string, then yer91 through yer97, then sellprice, mirroring writeToParcel; since
     * all eight ints look alike, an order slip shifts prices without any error.
     */
    private KhdrooItem(Parcel in) {
        name = in.readString();
        yer91 = in.readInt();
        yer92 = in.readInt();
        yer93 = in.readInt();
        yer94 = in.readInt();
        yer95 = in.readInt();
        yer96 = in.readInt();
        yer97 = in.readInt();
        sellprice = in.readInt();
    }

    /**
     * Android locates this public static field named CREATOR by reflection when it unparcels a
     * KhdrooItem extra, so its name and modifiers must stay as they are.
     */
    public static final Creator<KhdrooItem> CREATOR = new Creator<KhdrooItem>() {
        @Override
        public KhdrooItem createFromParcel(Parcel in) {
            return new KhdrooItem(in);
        }

        @Override
        public KhdrooItem[] newArray(int size) {
            return new KhdrooItem[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(yer91);
        dest.writeInt(yer92);
        dest.writeInt(yer93);
        dest.writeInt(yer94);
        dest.writeInt(yer95);
        dest.writeInt(yer96);
        dest.writeInt(yer97);
        dest.writeInt(sellprice);
    }

    public String getName() {
        return name;
    }

    public int getYer91() {
        return yer91;
    }

    public int getYer92() {
        return yer92;
    }

    public int getYer93() {
        return yer93;
    }

    public int getYer94() {
        return yer94;
    }

    public int getYer95() {
        return yer95;
    }

    public int getYer96() {
        return yer96;
    }

    public int getYer97() {
        return yer97;
    }

    public int getSellprice() {
        return sellprice;
    }
}
