/*
 * Holds one persisted record of a product code, a minimum quantity, a mandatory flag, a setup name
 * and three category codes, stored by ORMLite through the annotated fields. Its parseToken
 * override has an empty body, so values reach an instance only through the setters or when ORMLite
 * loads a row.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

public class MustOrder extends SFAEntity {

    /**
     * Assigned by ORMLite on insert because generatedId is set; a newly built object holds 0 until
     * then.
     */
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String setupName;
    @DatabaseField
    int minQuantity;
    /**
     * A Boolean wrapper, so it can be null when unset, whereas the int minQuantity falls back to
     * 0.
     */
    @DatabaseField
    Boolean mandatory;
    @DatabaseField
    String productCode;
    @DatabaseField
    String rtrCtgCode1;
    @DatabaseField
    String rtrCtgCode2;
    @DatabaseField
    String rtrCtgCode3;

    public long getId() { return id; }
    public Boolean getMandatory() {
        return mandatory;
    }
    public int getMinQuantity() { return minQuantity; }
    public String getProductCode() {
        return productCode;
    }
    public String getRtrCtgCode1() { return rtrCtgCode1; }
    public String getRtrCtgCode2() { return rtrCtgCode2; }
    public String getRtrCtgCode3() { return rtrCtgCode3; }
    public String getSetupName() {
        return setupName;
    }

    @Override
    protected void parseToken(JsonParser jp, JsonToken token){}

    public void setId(long id) { this.id = id; }
    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }
    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }
    public void setProductCode(String productCode) {
        this.productCode = productCode;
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
    public void setSetupName(String setupName) {
        this.setupName = setupName;
    }
}
