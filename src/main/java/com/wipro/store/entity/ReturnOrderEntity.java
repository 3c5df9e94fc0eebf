/*
 * Represents one returned order line (return and order numbers, customer, reason, refund status
 * and code, comments, carrier, counts and an approval flag) and carries it between Android
 * components as a Parcel. Most fields are public, so they can be set directly as well as through
 * setters. equals identifies a return by its returnLineId alone.
 */
package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnOrderEntity implements Parcelable {
    public String returnNumber;
    public String orderNumber;
    public String customerName;
    public String reasonText;
    public String refundStatus;
    public String refundCode;
    public String comments;
    public String carrier;
    public int itemCount;
    public String returnLineId;
    /**
     * approved and quantity are private. The other fields are public, so outside code may change
     * them without going through setters.
     */
    private boolean approved;
    private int quantity;

    public ReturnOrderEntity(){

    }
    /**
     * Reads eight strings, the int itemCount, returnLineId, then approved and quantity, in the
     * order writeToParcel writes them. approved arrives as an int, and only 1 reads as true; any
     * other value, including 0, reads as false.
     */
    public  ReturnOrderEntity(Parcel in){
        returnNumber = in.readString();
        orderNumber = in.readString();
        customerName = in.readString();
        reasonText = in.readString();
        refundStatus = in.readString();
        refundCode = in.readString();
        comments = in.readString();
        carrier = in.readString();
        itemCount = in.readInt();
        returnLineId = in.readString();
        approved = in.readInt() == 1;
        quantity = in.readInt();
    }
    public void setReturnNumber(String returnNumber) {
        this.returnNumber=returnNumber;
    }
    public void setCarrier(String carrier) {
        this.carrier=carrier;
    }
    public void setItemCount(int itemCount) {
    }
    public void setReasonText(String reasonText) {
        this.reasonText=reasonText;
    }
    public void setComments(String comments){
        this.comments = comments;
    }
    public void setCustomerName(String customerName){
        this.customerName = customerName;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public String getReturnNumber() {
        return returnNumber;
    }
    public String getCarrier() {
        return carrier;
    }
    public String getReturnLineId() {
        return returnLineId;
    }
    public String getReasonText() {
        return reasonText;
    }
    public String getComments() {
        return comments;
    }

    /**
     * Raw Creator whose createFromParcel returns Object, so callers cast the result to
     * ReturnOrderEntity.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ReturnOrderEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new ReturnOrderEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnNumber);
        dest.writeString(orderNumber);
        dest.writeString(customerName);
        dest.writeString(reasonText);
        dest.writeString(refundStatus);
        dest.writeString(refundCode);
        dest.writeString(comments);
        dest.writeString(carrier);
        dest.writeInt(itemCount);
        dest.writeString(returnLineId);
        // The boolean is written as 1 or 0 because the constructor reads it back with readInt.
        dest.writeInt(approved == true ? 1 : 0);
        dest.writeInt(quantity);
    }

    /**
     * Returns false for null or other types. Otherwise this object's returnLineId must be non-null
     * or a NullPointerException is thrown. A null returnLineId on the other object makes the
     * result false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof ReturnOrderEntity))
            return false;

        return this.returnLineId.equals(((ReturnOrderEntity)obj).getReturnLineId());
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public boolean isApproved() {
        return approved;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getRefundCode() {
        return refundCode;
    }
}
