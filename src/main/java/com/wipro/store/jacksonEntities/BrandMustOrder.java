/*
 * Holds one row of a rule keyed by three rtrCtgCode values, a setupName and a categoryCode, with
 * the int values mandatory, quarterlyMandatory and minQuantity. OrmLite persists each annotated
 * field as a column, and the getters and setters are the only way other code reads or fills a row.
 * The parseToken override takes no tokens from the parser, so values arrive through the setters or
 * from rows the database layer loads.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class BrandMustOrder extends SFAEntity {

    /**
     * generatedId makes OrmLite assign this key when the row is created, so a newly built object
     * keeps 0 here until then.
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
    String setupName;
    @DatabaseField
    String categoryCode;

    /**
     * mandatory and quarterlyMandatory are plain int columns, not booleans, and the class puts no
     * range on them or on minQuantity.
     */
    @DatabaseField
    int mandatory;

    @DatabaseField
    int minQuantity;
    @DatabaseField
    int quarterlyMandatory;

    public String getCategoryCode() {
        return categoryCode;
    }

    public long getId() {
        return id;
    }

    public int getMandatory() {
        return mandatory;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public int getQuarterlyMandatory() {
        return quarterlyMandatory;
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

    public String getSetupName() {
        return setupName;
    }

    @Override
    protected void parseToken(JsonParser jp, JsonToken token) throws IOException {

    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setQuarterlyMandatory(int quarterlyMandatory) {
        this.quarterlyMandatory = quarterlyMandatory;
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
