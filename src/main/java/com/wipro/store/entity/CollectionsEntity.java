/*
 * Carries one collection record (status, code, category, title, reference) between Android
 * components by flattening it into a Parcel and rebuilding it through CREATOR. writeToParcel and
 * the Parcel constructor must keep the same field order, because a Parcel is read back by
 * position.
 */
package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionsEntity implements Parcelable {

    public String status;
    public String code;
    public String category;
    public String title;
    public String reference;

    /**
     * A new instance has empty strings for code and category, and null for status, title and
     * reference.
     */
    public CollectionsEntity(){
        code="";
        category="";
    }

    /**
     * Reads five strings in the order code, title, category, status, reference, which matches
     * writeToParcel. A new field must go at the same position on both sides.
     */
    public CollectionsEntity(Parcel in) {
        code= in.readString();
        title =in.readString();
        category = in.readString();
        status = in.readString();
        reference = in.readString();
    }
    public void setStatus(String status) {
        this.status=status;
    }
    public void setCode(String code) {
        this.code=code;
    }
    public void setCategory(String category) {
        this.category=category;
    }
    public void setTitle(String title) {
        this.title=title;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }
    public String getCode() {
        return code;
    }
    public String getCategory() {
        return category;
    }
    public String getTitle() {
        return title;
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CollectionsEntity createFromParcel(Parcel in) {
            return new CollectionsEntity(in);
        }

        public CollectionsEntity[] newArray(int size) {
            return new CollectionsEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(status);
        dest.writeString(reference);
    }
}
