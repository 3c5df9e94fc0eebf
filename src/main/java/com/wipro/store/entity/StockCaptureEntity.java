/*
 * Records one stock count line (product and barcode, location and bin, who counted, lot, serial
 * number, status, reference and several quantities) and carries it between Android components as a
 * Parcel. The Parcel constructor and writeToParcel share a fixed order that must stay aligned.
 * getStockIncrease and getStockDecrease turn countedBy and stockLevel into a signed difference.
 * equals identifies a line by barcode plus reference.
 */
package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StockCaptureEntity implements Parcelable {

    private String stockCode;
    private String locationName;
    private String binCode;
    private String countedBy;
    private String lotNumber;
    private String productName;
    private String barcode;
    private String unitOfMeasure;
    private String notes;
    private int sequence;
    private String status;
    private String serialNumber;
    private String reference;
    /**
     * The int quantities default to 0, and none of them is checked against minimumLevel or
     * maximumLevel.
     */
    private int stockLevel;
    private int countedQuantity;
    private int minimumLevel;
    private int maximumLevel;
    private int systemQuantity;
    private int varianceQuantity;

    public StockCaptureEntity(){

    }

    /**
     * Reads nine strings, the int sequence, three more strings, then stockLevel, minimumLevel and
     * maximumLevel as ints, matching writeToParcel. Shifting one field shifts every later read.
     */
    public StockCaptureEntity(Parcel in) {
        stockCode = in.readString();
        locationName = in.readString();
        binCode = in.readString();
        countedBy = in.readString();
        lotNumber = in.readString();
        productName = in.readString();
        barcode = in.readString();
        unitOfMeasure = in.readString();
        notes = in.readString();
        sequence = in.readInt();
        status = in.readString();
        serialNumber = in.readString();
        reference = in.readString();
        stockLevel = in.readInt();
        minimumLevel = in.readInt();
        maximumLevel = in.readInt();
    }
    public void setStockCode(String stockCode) {
        this.stockCode=stockCode;
    }
    public void setBinCode(String binCode) {
        this.binCode=binCode;
    }
    public void setCountedBy(String countedBy) {
        this.countedBy=countedBy;
    }
    public void setLotNumber(String lotNumber) {
        this.lotNumber=lotNumber;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public void setUnitOfMeasure(String uom){
        this.unitOfMeasure = uom;
    }
    public void setNotes(String notes){
        this.notes = notes;
    }
    public void setStatus(String status) { this.status = status; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setReference(String reference) { this.reference = reference; }
    public void setCountedQuantity(int countedQuantity) { this.countedQuantity = countedQuantity; }
    public void setMinimumLevel(int minimumLevel) { this.minimumLevel = minimumLevel; }
    public void setSystemQuantity(int systemQuantity) { this.systemQuantity = systemQuantity; }
    public void setVarianceQuantity(int varianceQuantity) { this.varianceQuantity = varianceQuantity; }
    @Override
    public int describeContents() {
        return 0;
    }
    public String getStockCode() {
        return stockCode;
    }
    public String getBinCode() {
        return binCode;
    }
    public String getCountedBy() {
        return countedBy;
    }
    public String getLotNumber() {
        return lotNumber;
    }
    public String getProductName() {
        return productName;
    }
    public String getBarcode() { return barcode; }
    public String getNotes() { return notes; }
    public String getStatus() { return status; }
    public String getSerialNumber() { return serialNumber;}
    public String getReference() { return reference; }
    public int getCountedQuantity() { return countedQuantity; }
    public int getSystemQuantity() { return systemQuantity; }
    public int getVarianceQuantity() { return varianceQuantity; }
    /** stockLevel holds the stock last captured at the retailer; the counted stock is compared with it. */
    public void setStockLevel(int stockLevel) { this.stockLevel = stockLevel; }
    /**
     * Parses countedBy as a decimal int and subtracts stockLevel, so countedBy "12" with
     * stockLevel 10 gives 2. A null or non-numeric countedBy throws NumberFormatException.
     */
    public int getStockIncrease() { return Integer.parseInt(countedBy) - stockLevel; }
    /**
     * The same difference with its sign flipped, so "12" and 10 give -2. Whenever both return, the
     * two results sum to zero.
     */
    public int getStockDecrease() { return stockLevel - Integer.parseInt(countedBy); }

    /**
     * Raw Creator that rebuilds lines through the Parcel constructor. newArray returns an array of
     * null slots.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public StockCaptureEntity createFromParcel(Parcel in) {
            return new StockCaptureEntity(in);
        }

        public StockCaptureEntity[] newArray(int size) {
            return new StockCaptureEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockCode);
        dest.writeString(locationName);
        dest.writeString(binCode);
        dest.writeString(countedBy);
        dest.writeString(lotNumber);
        dest.writeString(productName);
        dest.writeString(barcode);
        dest.writeString(unitOfMeasure);
        dest.writeString(notes);
        dest.writeInt(sequence);
        dest.writeString(status);
        dest.writeString(serialNumber);
        dest.writeString(reference);
        dest.writeInt(stockLevel);
        dest.writeInt(minimumLevel);
        dest.writeInt(maximumLevel);
    }

    /**
     * Returns false for null or other types. Otherwise this object's barcode must be non-null, and
     * its reference too once the barcodes match, or a NullPointerException is thrown. Lines with
     * the same barcode but a different reference are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof StockCaptureEntity))
            return false;

        return this.barcode.equals(((StockCaptureEntity)obj).getBarcode()) && this.reference.equals(((StockCaptureEntity)obj).getReference());
    }

}
