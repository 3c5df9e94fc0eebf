/*
 * Holds one retailer scheme entry (RtrId, SchemeCode, SchemeDesc and Narration) as an ORMLite row,
 * filled from a JSON object by parseToken through the inherited parse. None of the four columns is
 * declared as an id.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerSchemes extends SFAEntity{

    @DatabaseField
    private String Narration;

    @DatabaseField
    private int RtrId;

    @DatabaseField
    private String SchemeCode;

    @DatabaseField
    private String SchemeDesc;

    public RetailerSchemes() {
    }

    public String getNarration() {
        return Narration;
    }

    public int getRtrId() {
        return RtrId;
    }

    public String getSchemeCode() {
        return SchemeCode;
    }

    public String getSchemeDesc() {
        return SchemeDesc;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    // The keys are written in lower case but compared ignoring case, so "RtrId"
                    // and "SCHEMECODE" match as well; any other key is skipped.
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("rtrid") == 0) {
                        // RtrId must be a JSON number; a string such as "42" makes getIntValue
                        // throw, and the exception ends parse.
                        RtrId = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("narration") == 0) {
                        Narration = jp.getText();
                    } else if (name.compareToIgnoreCase("schemecode") == 0) {
                        SchemeCode = jp.getText();
                    } else if (name.compareToIgnoreCase("schemedesc") == 0) {
                        SchemeDesc = jp.getText();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            // Moves forward one token per call until a START_OBJECT appears, so the parser may
            // start on an array or a field name.
            jtoken = jp.nextToken();
            parseToken(jp, jtoken);
        }
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public void setRtrId(int rtrId) {
        RtrId = rtrId;
    }

    public void setSchemeCode(String schemeCode) {
        SchemeCode = schemeCode;
    }

    public void setSchemeDesc(String schemeDesc) {
        SchemeDesc = schemeDesc;
    }
}
