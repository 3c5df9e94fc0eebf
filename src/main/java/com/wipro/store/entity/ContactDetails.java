/*
 * Holds a person's name, phone numbers, email and postal address as plain strings that are set and
 * read one at a time. It does no validation or formatting of any value. It is not Parcelable, so
 * it cannot be put into an Intent as a Parcel.
 */
package com.wipro.store.entity;

public class ContactDetails {

    /**
     * No constructor fills defaults, so every field stays null until its setter runs and any
     * getter may return null.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String street;
    private String city;
    private String phone;
    /**
     * phone and mobile are separate fields with separate setters, so setting one leaves the other
     * unchanged.
     */
    private String mobile;
    private String postalCode;
    private String country;
    /**
     * region and district are independent of city and country; nothing here derives one from
     * another.
     */
    private String region;
    private String district;

    public void setFirstName(String firstName) {
        this.firstName=firstName;
    }
    public void setLastName(String lastName) {
        this.lastName=lastName;
    }
    public void setEmail(String email) {
        this.email=email;
    }
    public void setCity(String city) {
        this.city=city;
    }
    public void setStreet(String street) {
        this.street=street;
    }
    public void setPostalCode(String postalCode) {
        this.postalCode=postalCode;
    }
    public void setCountry(String country) {
        this.country=country;
    }
    public void setPhone(String phone) {
        this.phone=phone;
    }
    public void setDistrict(String district){ this.district=district; }
    public void setMobile(String mobile) {
        this.mobile=mobile;
    }
    public String getCity() {
        return city;
    }
    public String getStreet() {
        return street;
    }
    public String getPostalCode() {
        return postalCode;
    }
    public String getCountry() {
        return country;
    }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getMobile() { return mobile;}
    public String getDistrict() { return district; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
}
