/*
 * A class with no members; its instances carry no data.
 */
package com.tortevex.didebanhashtom.Model;

public class TwoPageLaw {
}
