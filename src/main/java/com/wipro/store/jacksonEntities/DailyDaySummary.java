/*
 * Collects one store visit's counts, identifiers, timestamps and coordinates as an OrmLite row,
 * filled either from a JSON object by parseToken or through setters. parseToken skips to the first
 * START_OBJECT and assigns each recognised key case-insensitively: ints for the counts and ids,
 * doubles for latitude and longitude, text for srpcde, ReasonId and UploadFlag, and a Date for
 * VisitedTS. The VisitedTS accessors and the store_intime accessors share the single store_intime
 * field, so writing through either changes what both getters return. parseToken never sets
 * BeatDate, store_outtime or locationCaptured.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class DailyDaySummary extends SFAEntity {
    @DatabaseField
    private Date BeatDate;
    /**
     * Collection, Ordered, StockEntered, SalesReturn and Visited are int columns read with
     * getIntValue, so a JSON null or a quoted number under these keys makes the read throw.
     */
    @DatabaseField
    private int Collection;
    @DatabaseField
    private int MarketId;
    @DatabaseField
    private int Ordered;
    /**
     * Unlike the numeric ReasonId in CreditDebitNote, this one is text, so a JSON value 7 is
     * stored as the string "7".
     */
    @DatabaseField
    private String ReasonId;
    @DatabaseField
    private int SalesReturn;
    @DatabaseField
    private int StockEntered;
    @DatabaseField
    private int Storeid;
    /**
     * store_intime doubles as the VisitedTS value: getVisitedTS, setVisitedTS and the VisitedTS
     * key all read or write this field.
     */
    @DatabaseField
    private Date store_intime;
    @DatabaseField
    private Date store_outtime;
    @DatabaseField
    private String UploadFlag;
    @DatabaseField
    private String UserCode;
    @DatabaseField
    private int Visited;
    /**
     * latitude and longitude stay 0.0 until the latitude and longitude keys or setTrackingInfo
     * fill them, so 0.0 cannot be told apart from no reading.
     */
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private int locationCaptured;

    public Date getBeatDate() {
        return BeatDate;
    }

    public int getCollection() {
        return Collection;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocationCaptured() {
        return locationCaptured;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMarketId() {
        return MarketId;
    }

    public int getOrdered() {
        return Ordered;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public int getSalesReturn() {
        return SalesReturn;
    }

    public int getStockEntered() {
        return StockEntered;
    }

    public Date getStore_intime() {
        return store_intime;
    }

    public Date getStore_outtime() {
        return store_outtime;
    }

    public int getStoreid() {
        return Storeid;
    }

    public String getUploadFlag() {
        return UploadFlag;
    }

    public String getUserCode() {
        return UserCode;
    }

    public int getVisited() {
        return Visited;
    }

    /**
     * Returns store_intime, since there is no separate VisitedTS field.
     */
    public Date getVisitedTS() {
        return store_intime;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken token) throws IOException {
        // skip ahead to the object start, then read its fields until the object ends
        if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            token = jp.nextToken();
            while (token != JsonToken.END_OBJECT) {
                // A value that is itself an object or array is not skipped as a unit, so the loop
                // stops at the first END_OBJECT it meets, including a nested one.
                if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME) {
                    String fieldName = jp.getCurrentName();
                    jp.nextToken();
                    switch (fieldName.compareToIgnoreCase("srpcde")) {
                        case 0:
                            UserCode = jp.getText();
                            break;
                    }
                    // BeatDate is not taken from the JSON
                    switch (fieldName.compareToIgnoreCase("BeatDate")) {
                        case 0:
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("Storeid")) {
                        case 0:
                            // getIntValue needs a numeric token; for example, "Storeid": 105 sets
                            // Storeid to 105.
                            Storeid = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("MarketId")) {
                        case 0:
                            MarketId = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("Visited")) {
                        case 0:
                            Visited = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("Ordered")) {
                        case 0:
                            Ordered = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("StockEntered")) {
                        case 0:
                            StockEntered = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("SalesReturn")) {
                        case 0:
                            SalesReturn = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("Collection")) {
                        case 0:
                            Collection = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("VisitedTS")) {
                        case 0:
                            // The VisitedTS string is turned into a Date by
                            // com.mapbox.mapboxsdk.f.parseFeedDate.
                            store_intime = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("ReasonId")) {
                        case 0:
                            ReasonId = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("UploadFlag")) {
                        case 0:
                            UploadFlag = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("longitude")) {
                        case 0:
                            longitude = jp.getDoubleValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("latitude")) {
                        case 0:
                            latitude = jp.getDoubleValue();
                            break;
                    }
                }
                token = jp.nextToken();
            }
            // Without this return, the END_OBJECT left in token would fall through to the skip
            // step below, and parsing would go on into whatever follows the object.
            return;
        }
        // A null token means the parser has no more input, so the call ends with no field changed.
        if (token == null) {
            return;
        }
        // Each skipped token adds one recursive call, so a long run of tokens before the object
        // deepens the stack by that many frames.
        parseToken(jp, jp.nextToken());
    }

    public void setBeatDate(Date beatDate) {
        BeatDate = beatDate;
    }

    public void setCollection(int collection) {
        Collection = collection;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationCaptured(int locationCaptured) {
        this.locationCaptured = locationCaptured;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public void setOrdered(int ordered) {
        Ordered = ordered;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    public void setSalesReturn(int salesReturn) {
        SalesReturn = salesReturn;
    }

    public void setStockEntered(int stockEntered) {
        StockEntered = stockEntered;
    }

    public void setStore_intime(Date store_intime) {
        this.store_intime = store_intime;
    }

    public void setStore_outtime(Date store_outtime) {
        this.store_outtime = store_outtime;
    }

    public void setStoreid(int storeid) {
        Storeid = storeid;
    }

    /**
     * Stores the coordinates. The date argument is not stored.
     */
    public void setTrackingInfo(double lati, double lng, Date date) {
        // These are the same fields the latitude and longitude keys fill, so whichever runs last
        // wins.
        latitude = lati;
        longitude = lng;
    }

    public void setUploadFlag(String uploadFlag) {
        UploadFlag = uploadFlag;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setVisited(int visited) {
        Visited = visited;
    }

    /**
     * Assigns store_intime, so it also replaces the value that getStore_intime returns.
     */
    public void setVisitedTS(Date visitedTS) {
        this.store_intime = visitedTS;
    }


}
