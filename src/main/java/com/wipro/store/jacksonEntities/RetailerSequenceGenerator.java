/*
 * Holds a counter row with beatCode, count, createdDate and uploadFlag, persisted by ORMLite with
 * a generated id. Its parseToken consumes no tokens and sets nothing. As a result, parse leaves
 * the parser where it was, and values reach the object only through the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerSequenceGenerator extends SFAEntity {

    @DatabaseField
    private int beatCode;

    @DatabaseField
    private int count;

    @DatabaseField
    private String createdDate;
    /**
     * Package-private and without accessors; ORMLite writes the generated key into it when the row
     * is created.
     */
    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    private String retailerCode;

    @DatabaseField
    private String uploadFlag;

    public RetailerSequenceGenerator() {
    }

    public int getBeatCode() {
        return beatCode;
    }

    public int getCount() {
        return count;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        return;
    }

    public void setBeatCode(int beatCode) {
        this.beatCode = beatCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
