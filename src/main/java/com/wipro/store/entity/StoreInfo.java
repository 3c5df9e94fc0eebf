/*
 * Describes one store: codes, name, postal and contact details, opening hours, time zone and zone
 * id, currency, locale, radius, people, notes, and numeric capacity, latitude and sort order. It
 * travels between Android components as a Parcel, through a constructor and writeToParcel that
 * share one fixed field order. Values are stored and returned as given; nothing validates formats
 * or derives one field from another.
 */
package com.wipro.store.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable {
    /**
     * Each String field is null until set, including on instances rebuilt from a Parcel into which
     * null was written.
     */
    private String siteCode;
    private String storeCode;
    private String storeName;
    private String city;
    private String region;
    private String country;
    private String postalCode;
    private String address;
    private String phone;
    private String email;
    private String fax;
    private String openingHours;
    private String timezone;
    /**
     * zoneId, radius, capacity and sortOrder default to 0 and latitude to 0.0, so an unset value
     * reads the same as a real zero.
     */
    private int zoneId;
    private String currency;
    private String locale;
    private int radius;
    private String manager;
    private String contactName;
    private String website;
    private String notes;
    private int sortOrder;
    private double latitude;
    private int capacity;

    public StoreInfo(){

    }

    /**
     * Fills only storeCode and city; every other String stays null and every number stays zero.
     */
    public StoreInfo(String storeCode, String city){
        this.storeCode=storeCode;
        this.city=city;

    }

    /**
     * Reads the values in the order writeToParcel writes them, ending with capacity as an int,
     * latitude as a double and sortOrder as an int. That last order differs from the order the
     * fields are declared in, so it must be copied exactly when fields are added.
     */
    public StoreInfo(Parcel in) {
        storeCode =  in.readString();
        storeName = in.readString();
        city=in.readString();
        region=in.readString();
        country=in.readString();
        postalCode=in.readString();
        address=in.readString();
        phone=in.readString();
        email=in.readString();
        fax=in.readString();
        openingHours=in.readString();
        timezone=in.readString();
        zoneId=in.readInt();
        currency=in.readString();
        locale=in.readString();
        radius=in.readInt();
        manager=in.readString();
        contactName=in.readString();
        website=in.readString();
        notes=in.readString();
        capacity = in.readInt();
        latitude = in.readDouble();
        sortOrder = in.readInt();
    }
    public void setStoreName(String storeName) {
        this.storeName=storeName;
    }
    public void setRegion(String region) {
        this.region=region;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setEmail(String email){this.email = email;}
    public void setFax(String fax){
        this.fax = fax;
    }
    public void setOpeningHours(String openingHours){
        this.openingHours = openingHours;
    }
    public void setTimezone(String timezone){
        this.timezone = timezone;
    }
    /**
     * zoneId is a plain int kept apart from the timezone string; setting one does not change the
     * other.
     */
    public void setZoneId(int zoneId){
        this.zoneId = zoneId;
    }
    public void setCurrency(String currency){
        this.currency = currency;
    }
    public void setLocale(String locale){
        this.locale = locale;
    }
    /**
     * No unit or range is enforced on radius here.
     */
    public void setRadius(int radius){
        this.radius = radius;
    }
    public void setManager(String manager){ this.manager = manager;}
    public void setContactName(String contactName){
        this.contactName = contactName;
    }
    public void setWebsite(String website){
        this.website = website;
    }
    public void setNotes(String notes){
        this.notes = notes;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public String getStoreCode() {
        return storeCode;
    }
    public String getSiteCode() {
        return siteCode;
    }
    public String getStoreName() {
        return storeName;
    }
    public String getCity() {
        return city;
    }
    public String getRegion() {
        return region;
    }
    public String getCountry() {
        return country;
    }
    public String getPostalCode() {
        return postalCode;
    }
    public String getAddress() {
        return address;
    }
    public String getPhone() {
        return phone;
    }
    public String getEmail(){
        return email;
    }
    public String getFax() {
        return fax;
    }
    public String getNotes() {
        return notes;
    }
    public String getOpeningHours() {
        return openingHours;
    }
    public String getManager() { return manager; }
    public String getContactName() { return contactName; }
    public int getZoneId(){return  zoneId;}
    public String getCurrency() {
        return currency;
    }
    public String getLocale() { return locale; }
    public int getRadius() { return radius;}
    public String getTimezone() { return timezone; }
    public String getWebsite() { return website; }
    public int getCapacity() { return capacity; }
    public int getSortOrder() { return  sortOrder; }
    public double getLatitude() { return latitude; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    /**
     * latitude is stored as given, with no range check against plus or minus 90.
     */
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }


    /**
     * Typed Creator, so createFromParcel returns StoreInfo without a cast. newArray returns an
     * array of null slots.
     */
    public static Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };


    /**
     * Every call writes twenty-three values (eighteen strings, four ints and one double), whatever
     * flags is. The Parcel constructor must read the same count and types in the same order, or
     * later fields receive misaligned data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeCode);
        dest.writeString(storeName);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeString(postalCode);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(fax);
        dest.writeString(openingHours);
        dest.writeString(timezone);
        dest.writeInt(zoneId);
        dest.writeString(currency);
        dest.writeString(locale);
        dest.writeInt(radius);
        dest.writeString(manager);
        dest.writeString(contactName);
        dest.writeString(website);
        dest.writeString(notes);
        dest.writeInt(capacity);
        dest.writeDouble(latitude);
        dest.writeInt(sortOrder);
    }

}
