package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable line of a retailer stock entry. The code is the product id (Products.prdid), the
 * title the product name, the unit the selling price and the quantity the counted stock as text.
 */
public class StockEntryEntity implements Parcelable {
    /**
     * unit is written to and read from the parcel but has no getter here.
     */
    private String code;
    private String title;
    private String unit;
    private String quantity;

    /**
     * Leaves every field null; null strings survive a parcel round trip as null.
     */
    public StockEntryEntity() {
    }

    public StockEntryEntity(Parcel in) {
        // The read order must match writeToParcel: code, title, unit, quantity. Swapping two reads
        // shifts every later field.
        code = in.readString();
        title = in.readString();
        unit = in.readString();
        quantity = in.readString();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCode() {
        return code;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * The product id is the code.
     */
    public String getProductId() {
        // Returns the same field as getCode().
        return code;
    }

    /**
     * The product name is the title.
     */
    public String getProductName() {
        return title;
    }

    /**
     * The stock quantity is the quantity.
     */
    public String getStockQty() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<StockEntryEntity> CREATOR = new Parcelable.Creator<StockEntryEntity>() {
        public StockEntryEntity createFromParcel(Parcel in) {
            return new StockEntryEntity(in);
        }

        public StockEntryEntity[] newArray(int size) {
            return new StockEntryEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(unit);
        dest.writeString(quantity);
    }
}
