/*
 * Holds a beatDate, a dayStartDateTime, coordinates, a locale, a selfieLink, an uploadFlag and a
 * set of address parts, each mapped to an OrmLite column, with a generated id. Values come only
 * through the setters or from the database layer, since parseToken reads nothing and neither
 * constructor sets a field.
 */
package com.wipro.store.jacksonEntities;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class DayStartInfo  extends SFAEntity {
    /**
     * Assigned by the database on insert; the class offers no setter for it, so only OrmLite
     * writes it.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private Date beatDate;

    /**
     * dayStartDateTime and beatDate are separate Date columns, and setting one leaves the other
     * unchanged.
     */
    @DatabaseField
    private Date dayStartDateTime;

    @DatabaseField
    private double latitude;

    @DatabaseField
    private String locale;

    @DatabaseField
    private double longitude;
    @DatabaseField
    private String selfieLink;

    @DatabaseField
    private String uploadFlag;

    /**
     * The address parts are independent strings; nothing here builds address from the others or
     * checks that they agree.
     */
    @DatabaseField
    private String address;
    @DatabaseField
    private String adminArea;
    @DatabaseField
    private String premises;
    @DatabaseField
    private String subThouroughFare;
    @DatabaseField
    private String thoroughFare;
    @DatabaseField
    private String area;
    @DatabaseField
    private String country;
    @DatabaseField
    private String postalCode;


    /**
     * A public no-argument constructor lets OrmLite create instances when it loads rows.
     */
    public DayStartInfo() {
    }

    public DayStartInfo(Context context) {

    }

    public String getAddress() {
        return address;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getArea() {
        return area;
    }

    public Date getBeatDate() {
        return beatDate;
    }

    public String getCountry() {
        return country;
    }

    public Date getDayStartDateTime() {
        return dayStartDateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocale() {
        return locale;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPremises() {
        return premises;
    }

    public String getSelfieLink() {
        return selfieLink;
    }

    public String getSubThouroughFare() {
        return subThouroughFare;
    }

    public String getThoroughFare() {
        return thoroughFare;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Has no body, so a call leaves every field and the parser position as they were.
     */
    @Override
    public void parseToken(JsonParser jp, JsonToken token) throws IOException {

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBeatDate(Date beatDate) {
        this.beatDate = beatDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDayStartDateTime(Date dayStartDateTime) {
        this.dayStartDateTime = dayStartDateTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPostalCode(String postal_code) {
        this.postalCode = postal_code;
    }

    public void setPremises(String premises) {
        this.premises = premises;
    }

    public void setSelfieLink(String selfieLink) {
        this.selfieLink = selfieLink;
    }

    public void setSubThouroughFare(String subThouroughFare) {
        this.subThouroughFare = subThouroughFare;
    }

    public void setThoroughFare(String thoroughFare) {
        this.thoroughFare = thoroughFare;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
