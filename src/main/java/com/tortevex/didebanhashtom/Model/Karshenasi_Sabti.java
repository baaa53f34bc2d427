/*
 * An immutable record like KarshenaciConst, but with two totals instead of one (totalcostBaGozar
 * and totalcostBedoneGozar) next to the same max_baze, min_baze and darsad doubles. All five are
 * set by the constructor and only read afterwards.
 */
package com.tortevex.didebanhashtom.Model;

public class Karshenasi_Sabti {

    private double max_baze;
    private double min_baze;
    private double darsad;
    private double totalcostBaGozar;
    private double totalcostBedoneGozar;

    /**
     * The two totals come last and in this order, BaGozar before BedoneGozar; since every argument
     * is a double, a swapped pair compiles silently.
     */
    public Karshenasi_Sabti(double max_baze, double min_baze, double darsad, double totalcostBaGozar, double totalcostBedoneGozar) {
        this.max_baze = max_baze;
        this.min_baze = min_baze;
        this.darsad = darsad;
        this.totalcostBaGozar = totalcostBaGozar;
        this.totalcostBedoneGozar = totalcostBedoneGozar;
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

    public double getTotalcostBaGozar() {
        return totalcostBaGozar;
    }

    public double getTotalcostBedoneGozar() {
        return totalcostBedoneGozar;
    }
}
