/*
 * Pairs an integer reason code with a description and notes, and passes them between Android
 * components as a Parcel.
 */
package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReasonCodes implements Parcelable {

    private int code;
    private String description;
    private String notes;

    /**
     * code defaults to 0 and the two strings to null.
     */
    public ReasonCodes(){

    }
    /**
     * Reads the int code, then description, then notes, the same order writeToParcel writes them
     * in.
     */
    public  ReasonCodes(Parcel in){
        code = in.readInt();
        description = in.readString();
        notes= in.readString();
    }

    public void setCode(int code) {
        this.code=code;
    }
    public void setDescription(String description) {
        this.description=description;
    }

    public void setNotes(String notes){
        this.notes = notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNotes() {
        return notes;
    }

    public int  getCode() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(description);
        dest.writeString(notes);
    }
    /**
     * Rebuilds instances through the Parcel constructor. newArray gives an array of null slots of
     * the requested size.
     */
    public static Parcelable.Creator<ReasonCodes> CREATOR = new Parcelable.Creator() {
        public ReasonCodes createFromParcel(Parcel in) {
            return new ReasonCodes(in);
        }

        public ReasonCodes[] newArray(int size) {
            return new ReasonCodes[size];
        }
    };
}
