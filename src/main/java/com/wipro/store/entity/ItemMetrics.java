/*
 * Groups numeric metrics for one item code: money and size figures as doubles, stock thresholds
 * and counts as nullable Integers, and a long timestamp. Values are only stored and returned.
 * Nothing here computes, checks ranges or relates one threshold to another, such as minStock to
 * maxStock.
 */
package com.wipro.store.entity;

public class ItemMetrics {

    private String code;
    /**
     * Doubles default to 0.0, so an unset value, weight or volume cannot be told apart from a real
     * zero.
     */
    private double value;
    private double weight;
    private double volume;
    /**
     * averageCost has no setter, so it stays 0.0.
     */
    private double discount;
    private double averageCost;
    /**
     * Integer fields default to null, not 0. Unboxing a null getter result into an int throws
     * NullPointerException.
     */
    private Integer rank;
    private Integer reorderPoint;
    private Integer onOrder;
    private Integer minStock;
    private Integer maxStock;
    private Integer safetyStock;
    private Integer currentStock;
    private Integer capacity;
    private Integer sequence;
    /**
     * timestamp is a primitive long that defaults to 0. Its unit is whatever the caller passes to
     * setTimestamp.
     */
    private long timestamp;

    public void setCode(String code) {
        this.code=code;
    }
    public void setValue(double value) {
        this.value=value;
    }
    public void setWeight(double weight) {
        this.weight=weight;
    }
    public void setVolume(double volume) {
        this.volume=volume;
    }
    public void setRank(Integer rank){
        this.rank=rank;
    }
    public void setReorderPoint(Integer reorderPoint) {
        this.reorderPoint=reorderPoint;
    }
    public void setMaxStock(Integer maxStock) { this.maxStock = maxStock; }
    public void setSafetyStock(Integer safetyStock) { this.safetyStock = safetyStock; }
    public void setMinStock(Integer minStock) { this.minStock = minStock; }
    public void setCapacity(Integer capacity) { this.capacity = capacity; }
    public String getCode() {
        return code;
    }
    public double getValue() { return value; }
    public double getWeight() { return weight; }
    public double getVolume() { return volume; }
    public double getDiscount() { return discount; }
    /**
     * Stores the discount exactly as given, with no clamping to any range.
     */
    public void setDiscount(double discount) { this.discount = discount; }
    public double getAverageCost() { return averageCost; }
    public Integer getRank() { return rank; }
    public Integer getReorderPoint() { return reorderPoint; }
    public Integer getMaxStock() { return maxStock; }
    public Integer getSafetyStock() { return safetyStock; }
    public Integer getMinStock() { return minStock; }
    public Integer getOnOrder() { return onOrder; }
    public Integer getCurrentStock() { return currentStock; }
    public Integer getSequence() { return sequence; }
    public void setSequence(Integer sequence) {
        this.sequence=sequence;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp=timestamp;
    }
    public long getTimestamp() { return timestamp; }
    public Integer getCapacity() { return capacity; }
}
