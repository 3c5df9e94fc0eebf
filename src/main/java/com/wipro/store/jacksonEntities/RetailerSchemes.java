package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

/**
 * Scheme row for a retailer, keyed by RtrId, read from a JSON object.
 */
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

    /**
     * Same object walk as the other entities: skip to START_OBJECT, then stop at END_OBJECT.
     */
    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.t();
                if (jtoken == JsonToken.FIELD_NAME) {
                    String name = jp.c();
                    jp.t();
                    // Keys are compared ignoring case, so the lower-case literals also match
                    // "RtrId" or "SchemeCode". Any other key is ignored.
                    if (name.compareToIgnoreCase("rtrid") == 0) {
                        RtrId = jp.p();
                    } else if (name.compareToIgnoreCase("narration") == 0) {
                        Narration = jp.r();
                    } else if (name.compareToIgnoreCase("schemecode") == 0) {
                        SchemeCode = jp.r();
                    } else if (name.compareToIgnoreCase("schemedesc") == 0) {
                        SchemeDesc = jp.r();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            jtoken = jp.t();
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
