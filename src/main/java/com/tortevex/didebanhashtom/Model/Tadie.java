package com.tortevex.didebanhashtom.Model;

/**
 * Reply of the fine web service. A result of -1 means the payment month's index is not published.
 */
public class Tadie {

    /**
     * A boxed Double, so it stays null when the reply has no result field.
     */
    private Double result;

    public Double getResult() {
        return result;
    }
}
