package com.wipro.store.entity;

/**
 * One brand target of an outlet: the brand alias and whether it is completed (0 = pending).
 */
public class BrandTargetEntry {

    private String brandAlias;
    private int completed;

    /**
     * There are no setters, so both values are fixed once the entry is built.
     */
    public BrandTargetEntry(String brandAlias, int completed) {
        this.brandAlias = brandAlias;
        this.completed = completed;
    }

    public String getBrandAlias() {
        return brandAlias;
    }

    public int getCompleted() {
        return completed;
    }
}
