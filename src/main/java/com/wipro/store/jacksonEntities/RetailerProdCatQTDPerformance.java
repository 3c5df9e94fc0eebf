/*
 * Holds one row of target and achievement counts tagged with distCode, srpCode, retailerCode and
 * entity strings, stored by ORMLite and filled from a JSON object. Callers use the inherited
 * parse, which hands the parser's current token to parseToken. That method copies the six
 * recognised keys into the fields and leaves id to ORMLite.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerProdCatQTDPerformance extends SFAEntity {

    @DatabaseField
    private int achievement;

    @DatabaseField
    private String distCode;

    @DatabaseField
    private String entity;

    /**
     * ORMLite assigns this key when the row is created; parseToken never sets it, so a freshly
     * parsed object has id null until then.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField
    private String retailerCode;

    @DatabaseField
    private String srpCode;

    @DatabaseField
    private int target;

    public RetailerProdCatQTDPerformance() {
    }

    public int getAchievement() {
        return achievement;
    }

    public String getDistCode() {
        return distCode;
    }

    public String getEntity() {
        return entity;
    }

    public Long getId() {
        return id;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getSrpCode() {
        return srpCode;
    }

    public int getTarget() {
        return target;
    }

    /**
     * Reads one JSON object into this row. If the given token is not START_OBJECT, it takes the
     * token returned by jp.nextToken() and tries again, so leading tokens are skipped.
     */
    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    // Keys match regardless of case, so "DISTCODE" fills distCode, and a key given
                    // twice keeps its last value; the scalar value of an unrecognised key is
                    // stepped over by the next nextToken call.
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("distCode") == 0) {
                        distCode = jp.getText();
                    } else if (name.compareToIgnoreCase("srpCode") == 0) {
                        srpCode = jp.getText();
                    } else if (name.compareToIgnoreCase("entity") == 0) {
                        entity = jp.getText();
                    } else if (name.compareToIgnoreCase("retailerCode") == 0) {
                        retailerCode = jp.getText();
                    } else if (name.compareToIgnoreCase("target") == 0) {
                        // target and achievement need numeric tokens: a quoted "50" makes
                        // getIntValue throw a JsonParseException out of parse, and a value of 12.9
                        // is stored as 12.
                        target = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("achievement") == 0) {
                        achievement = jp.getIntValue();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            // For example, entered on START_ARRAY this step reaches the first element's
            // START_OBJECT and parses it, leaving the parser on that element's END_OBJECT.
            jtoken = jp.nextToken();
            parseToken(jp, jtoken);
        }
    }

    public void setAchievement(int achievement) {
        this.achievement = achievement;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setSrpCode(String srpCode) {
        this.srpCode = srpCode;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
