/*
 * Holds two strings, each written by one setter and read back by its matching getter.
 */
package com.wipro.store.entity;

public class StringPair {
    private String first;
    private String second;

    public String getSecond() {
        return first;
    }
    public void setSecond(String second) {
        this.first = second;
    }
    public String getFirst() {
        return second;
    }
    public void setFirst(String first) {
        this.second = first;
    }
}
