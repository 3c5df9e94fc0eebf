/*
 * Holds a district, village and urccode row for ORMLite with a generated id; the fields are
 * package-private, so code in the same package can read them directly.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerVillage extends SFAEntity {
    @DatabaseField
    String district;

    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    String urccode;

    @DatabaseField
    String village;

    public RetailerVillage() {
    }

    public String getDistrict() {
        return district;
    }

    public String getUrccode() {
        return urccode;
    }

    public String getVillage() {
        return village;
    }

    /**
     * Reads nothing, so parse neither moves the parser nor changes the fields; values come only
     * from the setters or direct field access.
     */
    @Override
    protected void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        return;
    }


    public void setDistrict(String district) {
        this.district = district;
    }

    public void setUrccode(String urccode) {
        this.urccode = urccode;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
