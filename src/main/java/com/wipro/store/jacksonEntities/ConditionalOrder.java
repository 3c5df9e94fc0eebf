/*
 * Describes a rule that links a parent product to a child product, each with a code, a BigDecimal
 * value and an int quantity. The rule is scoped by three rtrCtgCode values and a setupName and
 * flagged by mandatory and multiple. OrmLite stores each annotated field as a column. Getters and
 * setters are the only access path, since parseToken reads nothing from the parser.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.math.BigDecimal;
import java.io.IOException;

public class ConditionalOrder extends SFAEntity {

    @DatabaseField(generatedId = true)
    long id;

    /**
     * Boolean rather than boolean, so a row can hold null as well as true or false; callers that
     * unbox getMandatory or getMultiple get a NullPointerException on null.
     */
    @DatabaseField
    Boolean mandatory;

    @DatabaseField
    String rtrCtgCode1;
    @DatabaseField
    String rtrCtgCode2;
    @DatabaseField
    String rtrCtgCode3;

    @DatabaseField
    String parentProductCode;
    /**
     * BigDecimal keeps the exact decimal the caller sets, so 0.1 stays 0.1 rather than becoming
     * the nearest double, and nothing here fixes its scale.
     */
    @DatabaseField
    BigDecimal parentValue;
    /**
     * In a newly built object the int quantities read 0, while the BigDecimal values and the
     * Boolean flags read null.
     */
    @DatabaseField
    int parentQuantity;

    @DatabaseField
    String childProductCode;
    @DatabaseField
    BigDecimal childValue;
    @DatabaseField
    int childQuantity;

    @DatabaseField
    String setupName;

    @DatabaseField
    Boolean multiple;

    public String getChildProductCode() {
        return childProductCode;
    }

    public int getChildQuantity() {
        return childQuantity;
    }

    public BigDecimal getChildValue() {
        return childValue;
    }

    public long getId() {
        return id;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public Boolean getMultiple() {
        return multiple;
    }

    public String getParentProductCode() {
        return parentProductCode;
    }

    public int getParentQuantity() {
        return parentQuantity;
    }

    public BigDecimal getParentValue() {
        return parentValue;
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

    /**
     * Has no body, so a call changes no field and leaves the parser where it was.
     */
    @Override
    protected void parseToken(JsonParser jp, JsonToken token) throws IOException {

    }

    public void setChildProductCode(String childProductCode) {
        this.childProductCode = childProductCode;
    }

    public void setChildQuantity(int childQuantity) {
        this.childQuantity = childQuantity;
    }

    public void setChildValue(BigDecimal childValue) {
        this.childValue = childValue;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }

    public void setParentProductCode(String parentProductCode) {
        this.parentProductCode = parentProductCode;
    }

    public void setParentQuantity(int parentQuantity) {
        this.parentQuantity = parentQuantity;
    }

    public void setParentValue(BigDecimal parentValue) {
        this.parentValue = parentValue;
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
