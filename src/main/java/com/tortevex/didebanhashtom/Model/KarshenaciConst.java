/*
 * An immutable record of four doubles (max_baze, min_baze, darsad and totalcost), set once by the
 * constructor and then only read through getters.
 */
package com.tortevex.didebanhashtom.Model;

public class KarshenaciConst {

    private double max_baze;
    private double min_baze;
    private double darsad;
    private double totalcost;

    /**
     * Arguments follow field order, so a positional caller must pass max_baze before min_baze; all
     * four are doubles, and a swap still compiles.
     */
    public KarshenaciConst(double max_baze, double min_baze, double darsad, double totalcost) {
        this.max_baze = max_baze;
        this.min_baze = min_baze;
        this.darsad = darsad;
        this.totalcost = totalcost;
    }

    public double getMax_baze() {
        return max_baze;
    }

    public double getMin_baze() {
        return min_baze;
    }

    public double getDarsad() {
        return darsad;
    }

    public double getTotalcost() {
        return totalcost;
    }
}
