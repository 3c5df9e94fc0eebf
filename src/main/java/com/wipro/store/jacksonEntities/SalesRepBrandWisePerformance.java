/*
 * Holds brand-level figures for one distCode and srpCode pair as an ORMLite row: ly and ty
 * quantity and value doubles plus lyEco and tyEco ints. parse hands the current token to
 * parseToken, which reads one JSON object and assigns the nine recognised keys. id is left to
 * ORMLite.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SalesRepBrandWisePerformance extends SFAEntity {

    @DatabaseField
    private String brand;

    @DatabaseField
    private String distCode;

    /**
     * Package-private generated key; ORMLite sets it on create, and setId can overwrite it.
     */
    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    private int lyEco;

    @DatabaseField
    private double lyQty;

    @DatabaseField
    private double lyValue;

    @DatabaseField
    private String srpCode;

    @DatabaseField
    private int tyEco;

    @DatabaseField
    private double tyQty;

    @DatabaseField
    private double tyValue;

    public SalesRepBrandWisePerformance() {
    }

    public String getBrand() {
        return brand;
    }

    public String getDistCode() {
        return distCode;
    }

    public long getId() {
        return id;
    }

    public int getLyEco() {
        return lyEco;
    }

    public double getLyQty() {
        return lyQty;
    }

    public double getLyValue() {
        return lyValue;
    }

    public String getSrpCode() {
        return srpCode;
    }

    public int getTyEco() {
        return tyEco;
    }

    public double getTyQty() {
        return tyQty;
    }

    public double getTyValue() {
        return tyValue;
    }

    @Override
    protected void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    // Matching ignores case, so "BRAND" or "lyqty" match, and a key seen twice
                    // keeps its last value.
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("distCode") == 0) {
                        // For a JSON null, getText returns the text "null", so distCode and
                        // srpCode become that four-letter string, while brand, read with
                        // getValueAsString, becomes Java null.
                        distCode = jp.getText();
                    } else if (name.compareToIgnoreCase("srpCode") == 0) {
                        srpCode = jp.getText();
                    } else if (name.compareToIgnoreCase("brand") == 0) {
                        // brand is read with jp.getValueAsString(), while distCode and srpCode use jp.getText(). Keep
                        // each call as it is when editing.
                        brand = jp.getValueAsString();
                    } else if (name.compareToIgnoreCase("lyQty") == 0) {
                        // The four qty and value fields share jp.getDoubleValue(), and lyEco and tyEco share
                        // jp.getIntValue().
                        lyQty = jp.getDoubleValue();
                    } else if (name.compareToIgnoreCase("tyQty") == 0) {
                        // getDoubleValue also accepts integer JSON numbers, so a tyQty of 12
                        // becomes 12.0; a quoted number throws out of parse.
                        tyQty = jp.getDoubleValue();
                    } else if (name.compareToIgnoreCase("lyValue") == 0) {
                        lyValue = jp.getDoubleValue();
                    } else if (name.compareToIgnoreCase("tyValue") == 0) {
                        tyValue = jp.getDoubleValue();
                    } else if (name.compareToIgnoreCase("lyEco") == 0) {
                        // lyEco and tyEco go through getIntValue, so 4.8 is stored as 4 and a
                        // value beyond int range throws.
                        lyEco = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("tyEco") == 0) {
                        tyEco = jp.getIntValue();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            // Each call consumes one token until START_OBJECT. For example, entered on START_ARRAY
            // it parses the first element and leaves the parser on that element's END_OBJECT for
            // the next parse call.
            jtoken = jp.nextToken();
            parseToken(jp, jtoken);
        }
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLyEco(int lyEco) {
        this.lyEco = lyEco;
    }

    public void setLyQty(double lyQty) {
        this.lyQty = lyQty;
    }

    public void setLyValue(double lyValue) {
        this.lyValue = lyValue;
    }

    public void setSrpCode(String srpCode) {
        this.srpCode = srpCode;
    }

    public void setTyEco(int tyEco) {
        this.tyEco = tyEco;
    }

    public void setTyQty(double tyQty) {
        this.tyQty = tyQty;
    }

    public void setTyValue(double tyValue) {
        this.tyValue = tyValue;
    }
}
