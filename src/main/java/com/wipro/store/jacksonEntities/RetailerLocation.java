/*
 * Records a retailer's captured location, stored as ORMLite columns. It keeps latitude and
 * longitude plus address parts, along with distCode, srpCode and rtrCode values, a timestamp and
 * flags. The address-part setters strip the characters < > [ ] & ' " , and - from their input
 * before storing it. The 16-argument constructor assigns its arguments unchanged. parseToken reads
 * nothing, so instances are built through a constructor or the setters, or loaded from the
 * database.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerLocation extends SFAEntity{

    @DatabaseField
    private String distCode;

    @DatabaseField
    private String srpCode;

    @DatabaseField
    private String rtrCode;

    @DatabaseField
    private String timestamp;

    @DatabaseField
    private String uploadFlag;

    @DatabaseField
    private double latitude;

    @DatabaseField
    private double longitude;

    @DatabaseField
    private String address;

    @DatabaseField
    private String locale;

    @DatabaseField
    private String thoroughFare;

    @DatabaseField
    private String subThouroughFare;

    @DatabaseField
    private String area;

    @DatabaseField
    private String adminArea;

    @DatabaseField
    private String postalCode;

    @DatabaseField
    private String country;

    @DatabaseField
    private String premises;

    /**
     * Not set by the full constructor; only setOtpVerified or a database load fills it.
     */
    @DatabaseField
    private String otpVerified;

    /**
     * Not set by the full constructor; only setUrccode or a database load fills it.
     */
    @DatabaseField
    private String urccode;

    /**
     * Copies every argument straight into its field, so address parts passed here keep the
     * characters the setters would remove. otpVerified and urccode stay null.
     */
    public RetailerLocation(String distCode, String srpCode, String rtrCode, String timestamp, String uploadFlag, double latitude, double longitude, String address, String locale, String thoroughFare, String subThouroughFare, String area, String adminArea, String postalCode, String country, String premises) {
        this.distCode = distCode;
        this.srpCode = srpCode;
        this.rtrCode = rtrCode;
        this.timestamp = timestamp;
        this.uploadFlag = uploadFlag;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.locale = locale;
        this.thoroughFare = thoroughFare;
        this.subThouroughFare = subThouroughFare;
        this.area = area;
        this.adminArea = adminArea;
        this.postalCode = postalCode;
        this.country = country;
        this.premises = premises;
    }

    /**
     * No-argument constructor, which ORMLite needs in order to instantiate rows when reading them;
     * all fields start null or 0.0.
     */
    public RetailerLocation() {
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

    public String getCountry() {
        return country;
    }

    public String getDistCode() {
        return distCode;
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

    public String getOtpVerified() {
        return otpVerified;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPremises() {
        return premises;
    }

    public String getRtrCode() {
        return rtrCode;
    }

    public String getSrpCode() {
        return srpCode;
    }

    public String getSubThouroughFare() {
        return subThouroughFare;
    }

    public String getThoroughFare() {
        return thoroughFare;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getUrccode() {
        return urccode;
    }

    /**
     * Reads nothing from the parser and consumes no tokens.
     */
    @Override
    protected void parseToken(JsonParser jp, JsonToken tokenCurrent) throws IOException {

    }

    /**
     * Removes every < > [ ] & ' " , and - from the text, so "12-A, Main St" is stored as "12A Main
     * St". The argument must not be null, since replaceAll is called on it.
     */
    public void setAddress(String address) {
        this.address = address.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    /**
     * Same stripping as setAddress; a null argument throws NullPointerException.
     */
    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setArea(String area) {
        this.area = area.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setCountry(String country) {
        this.country = country.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Stored as a double, whereas Retailer keeps its latitude as text.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Stripped like the other address parts, so a locale tag such as "en-IN" is stored as "enIN";
     * a null argument throws.
     */
    public void setLocale(String locale) {
        this.locale = locale.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOtpVerified(String otpVerified) {
        this.otpVerified = otpVerified;
    }

    /**
     * Hyphens are removed too, so "560-001" is stored as "560001"; a null argument throws.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setPremises(String premises) {
        this.premises = premises.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setRtrCode(String rtrCode) {
        this.rtrCode = rtrCode;
    }

    public void setSrpCode(String srpCode) {
        this.srpCode = srpCode;
    }

    public void setSubThouroughFare(String subThouroughFare) {
        // Same stripping as setAddress; a null argument throws NullPointerException.
        this.subThouroughFare = subThouroughFare.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setThoroughFare(String thoroughFare) {
        // Same stripping as setAddress; a null argument throws NullPointerException.
        this.thoroughFare = thoroughFare.replaceAll("[<>\\[\\]&\\'\",-]", "");
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUrccode(String urccode) {
        this.urccode = urccode;
    }
}
