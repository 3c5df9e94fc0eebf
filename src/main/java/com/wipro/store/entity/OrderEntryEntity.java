/*
 * Models one line of an order (product, quantities, price, status, batch and store) and moves it
 * between Android components as a Parcel. The Parcel constructor and writeToParcel read and write
 * fields in one fixed order that must stay aligned. equals treats two entries as the same line
 * when both entryId and storeCode match.
 */
package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderEntryEntity implements Parcelable {
    private String orderNumber;
    private String entryId;
    private String productCode;
    private String productName;
    /**
     * The three int quantities default to 0. quantity and unitPrice are strings, so nothing here
     * parses or checks them as numbers.
     */
    private int shippedQuantity;
    private int pickedQuantity;
    private int orderedQuantity;
    private String quantity;
    private String unitPrice;
    private String uom;
    private String lineStatus;
    private String batchNumber;
    private String storeCode;
    private String reason;
    private String notes;
    private int sequence;
    private String customerName;

    /**
     * Reads fourteen values in the exact order writeToParcel writes them: orderNumber,
     * customerName, productCode, productName, quantity, unitPrice, entryId, uom, lineStatus, the
     * int sequence, batchNumber, reason, storeCode, notes. Reordering either side shifts every
     * later field.
     */
    public OrderEntryEntity(Parcel in) {
        orderNumber = in.readString();
        customerName = in.readString();
        productCode = in.readString();
        productName = in.readString();
        quantity = in.readString();
        unitPrice = in.readString();
        entryId = in.readString();
        uom = in.readString();
        lineStatus = in.readString();
        sequence = in.readInt();
        batchNumber = in.readString();
        reason = in.readString();
        storeCode = in.readString();
        notes = in.readString();
    }

    /**
     * Leaves every String field null and every int 0 until setters run.
     */
    public OrderEntryEntity() {
    }


    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShippedQuantity(int shippedQuantity) {
        this.shippedQuantity = shippedQuantity;
    }

    public void setPickedQuantity(int pickedQuantity) {
        this.pickedQuantity = pickedQuantity;
    }

    public void setOrderedQuantity(int orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public void setSequence(int sequence) {
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }


    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getShippedQuantity() {
        return shippedQuantity;
    }

    public int getPickedQuantity() {
        return pickedQuantity;
    }

    public int getOrderedQuantity() {
        return orderedQuantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUom() {
        return uom;
    }

    public String getBatchNumber() { return batchNumber;}

    public String getStoreCode() { return  storeCode; }

    public String getReason() { return  reason; }

    public String getNotes() { return  notes; }

    public String getUnitPrice() { return  unitPrice; }

    /**
     * Raw Creator that Android uses to rebuild entries from a Parcel and to size arrays of them.
     * newArray returns an array of null slots.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public OrderEntryEntity createFromParcel(Parcel in) {
            return new OrderEntryEntity(in);
        }

        public OrderEntryEntity[] newArray(int size) {
            return new OrderEntryEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNumber);
        dest.writeString(customerName);
        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(quantity);
        dest.writeString(unitPrice);
        dest.writeString(entryId);
        dest.writeString(uom);
        dest.writeString(lineStatus);
        dest.writeInt(sequence);
        dest.writeString(batchNumber);
        dest.writeString(reason);
        dest.writeString(storeCode);
        dest.writeString(notes);
    }

    /**
     * Returns false for null or any other type. Otherwise it compares entryId first and storeCode
     * second. This object's entryId must be non-null, and so must its storeCode when the entryIds
     * match, or a NullPointerException is thrown. Entries with equal entryId but different
     * storeCode are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof OrderEntryEntity))
            return false;

        return this.entryId.equals(((OrderEntryEntity)obj).getEntryId()) && this.storeCode.equals(((OrderEntryEntity)obj).getStoreCode());
    }

}
