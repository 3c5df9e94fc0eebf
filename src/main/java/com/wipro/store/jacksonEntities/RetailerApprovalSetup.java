/*
 * Holds one approval-setup row that pairs three retailer category codes with a mandatory value,
 * persisted through ORMLite under an id that ORMLite generates. parseToken reads nothing from the
 * parser, so the fields are filled only through the setters or a database load.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RetailerApprovalSetup extends SFAEntity {

    /**
     * ORMLite generates this id when the row is created.
     */
    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    String rtrCtgCode1;

    @DatabaseField
    String rtrCtgCode2;

    @DatabaseField
    String rtrCtgCode3;

    @DatabaseField
    int mandatory;

    public long getId() {
        return id;
    }

    public int getMandatory() {
        return mandatory;
    }

    public String getRtrCtgCode1() {
        return rtrCtgCode1;
    }

    public String getRtrCtgCode2() {
        return rtrCtgCode2;
    }

    public String getRtrCtgCode3() {
        return rtrCtgCode3;
    }

    /**
     * Leaves the parser untouched, so parsing JSON into this class consumes no tokens.
     */
    @Override
    protected void parseToken(JsonParser jp, JsonToken tokenCurrent) throws IOException {

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public void setRtrCtgCode1(String rtrCtgCode1) {
        this.rtrCtgCode1 = rtrCtgCode1;
    }

    public void setRtrCtgCode2(String rtrCtgCode2) {
        this.rtrCtgCode2 = rtrCtgCode2;
    }

    public void setRtrCtgCode3(String rtrCtgCode3) {
        this.rtrCtgCode3 = rtrCtgCode3;
    }
}
