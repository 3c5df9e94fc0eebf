/*
 * Holds the header of one stock entry: the entry date and time text, a user code, rtrid, market
 * id, remarks and an upload flag, keyed by StockNumber. ORMLite persists the fields and generates
 * StockNumber when the row is created. parseToken fills the fields from one JSON object read with
 * a Jackson streaming parser, mapping the JSON key "srpcde" onto UserCode. remarks has no JSON key
 * and is set only through setRemarks. The parser must be handed in with its current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class StockHeader extends SFAEntity
{
    /**
     * A java.util.Date, so it holds date and time; the separate Time field keeps a time as raw
     * text.
     */
    @DatabaseField
    private Date StockEntryDate;
    @DatabaseField
    private int rtrid;
    @DatabaseField
    private String UserCode;
    /**
     * Marked generatedId, so ORMLite fills StockNumber when the row is created; parseToken may
     * also write a value from the "StockNumber" key.
     */
    @DatabaseField(generatedId = true)
    private int StockNumber;
    /**
     * Kept exactly as the JSON text, with no parsing or check of its format.
     */
    @DatabaseField
    private String Time;
    @DatabaseField
    private int MarketId;
    /**
     * Never read by parseToken; it holds only what setRemarks stores.
     */
    @DatabaseField
    private String remarks;
    @DatabaseField
    private String uploadFlag;
    
    public int getMarketId() {
        return this.MarketId;
    }
    
    public String getRemarks() {
        return this.remarks;
    }
    
    public int getRtrid() {
        return this.rtrid;
    }
    
    public Date getStockEntryDate() {
        return this.StockEntryDate;
    }
    
    public int getStockNumber() {
        return this.StockNumber;
    }
    
    public String getTime() {
        return this.Time;
    }
    
    public String getUserCode() {
        return this.UserCode;
    }
    
    /**
     * This getter and setuploadFlag keep a lowercase u after get and set, unlike the other
     * accessors; callers must use these exact names.
     */
    public String getuploadFlag() {
        return this.uploadFlag;
    }
    
    @Override
    public void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
        // Reading starts only on START_OBJECT and stops at the first END_OBJECT, so values are
        // expected to be scalars.
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                // Keys match regardless of case; an unlisted key's value is stepped over by the
                // nextToken call and ignored.
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.getCurrentName();
                    // Puts the parser on the value so the getters below read it rather than the
                    // key.
                    jp.nextToken();
                    if (fieldName.compareToIgnoreCase("uploadFlag") == 0) {
                        this.uploadFlag = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("StockNumber") == 0) {
                        this.StockNumber = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
                        // the sales rep code is kept as the user code
                        this.UserCode = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("rtrid") == 0) {
                        // getIntValue throws for a non-numeric value, so a quoted "15" stops the
                        // parse.
                        this.rtrid = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("StockEntryDate") == 0) {
                        // The date text goes through the helper f.parseFeedDate, so its accepted format is
                        // whatever that helper parses.
                        this.StockEntryDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                    }
                    else if (fieldName.compareToIgnoreCase("Time") == 0) {
                        this.Time = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("MarketId") == 0) {
                        this.MarketId = jp.getIntValue();
                    }
                }
            }
        }
        else if (jsonToken != null) {
            // advance until the object starts
            this.parseToken(jp, jp.nextToken());
        }
    }
    
    public void setMarketId(final int marketId) {
        this.MarketId = marketId;
    }
    
    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }
    
    public void setRtrid(final int rtrid) {
        this.rtrid = rtrid;
    }
    
    public void setStockEntryDate(final Date stockEntryDate) {
        this.StockEntryDate = stockEntryDate;
    }
    
    public void setStockNumber(final int stockNumber) {
        this.StockNumber = stockNumber;
    }
    
    public void setTime(final String time) {
        this.Time = time;
    }
    
    public void setUserCode(final String userCode) {
        this.UserCode = userCode;
    }
    
    public void setuploadFlag(final String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
