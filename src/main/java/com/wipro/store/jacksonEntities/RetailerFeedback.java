/*
 * Holds a retailer feedback entry: a message and an image URL stored with rtrcode, distcode and
 * srpcde values as ORMLite columns, with plain getters and setters. parseToken reads nothing from
 * the parser, so values come only from the setters or a database load.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerFeedback extends SFAEntity{

    @DatabaseField
    private String srpcde;

    @DatabaseField
    private String distcode;

    @DatabaseField
    private String message;

    @DatabaseField
    private String rtrcode;

    @DatabaseField
    private String imageUrl;

    public String getDistcode() {
        return distcode;
    }

    public void setDistcode(String distcode) {
        this.distcode = distcode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRtrcode() {
        return rtrcode;
    }

    public void setRtrcode(String rtrcode) {
        this.rtrcode = rtrcode;
    }

    public String getSrpcde() {
        return srpcde;
    }

    public void setSrpcde(String srpcde) {
        this.srpcde = srpcde;
    }


    /**
     * Consumes no tokens, so parsing this class leaves the parser where it was.
     */
    @Override
    protected void parseToken(JsonParser jp, JsonToken tokenCurrent) throws IOException {

    }
}
