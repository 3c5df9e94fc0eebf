/*
 * Holds one product line of a stock entry: a product id and code, the stock number it is filed
 * under, a quantity and an upload flag. ORMLite persists each annotated field as a column, and
 * parseToken fills the same fields from one JSON object read through a Jackson streaming parser.
 * The getters and setters only read and write those fields. parseToken must be given the parser
 * together with the token the parser is currently on.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class StockDetail extends SFAEntity
{
    /**
     * ORMLite takes each column name from the field name when none is given, so renaming a field
     * such as PrdCode also renames its column.
     */
    @DatabaseField
    private String PrdCode;
    @DatabaseField
    private int PrdId;
    @DatabaseField
    private int StockNumber;
    @DatabaseField
    private int StockQty;
    @DatabaseField
    private String uploadFlag;
    
    public String getPrdCode() {
        return this.PrdCode;
    }
    
    public int getPrdId() {
        return this.PrdId;
    }
    
    public int getStockNumber() {
        return this.StockNumber;
    }
    
    public int getStockQty() {
        return this.StockQty;
    }
    
    public String getUploadFlag() {
        return this.uploadFlag;
    }
    
    @Override
    public void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
        // Reading starts only on START_OBJECT; the loop then takes tokens until the first
        // END_OBJECT it meets, so every value is expected to be a scalar.
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                // Keys match regardless of case, so "stocknumber" and "STOCKNUMBER" both fill
                // StockNumber; a key not listed below only has its value stepped over by the
                // nextToken call.
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.getCurrentName();
                    // Moves from the key onto its value so the getters below read the value, not
                    // the key.
                    jp.nextToken();
                    if (fieldName.compareToIgnoreCase("StockNumber") == 0) {
                        // getIntValue throws when the value token is not numeric, so a quoted
                        // number such as "12" stops the parse with an IOException.
                        this.StockNumber = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("PrdId") == 0) {
                        this.PrdId = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("PrdCode") == 0) {
                        this.PrdCode = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("StockQty") == 0) {
                        this.StockQty = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("uploadFlag") == 0) {
                        this.uploadFlag = jp.getText();
                    }
                }
            }
        }
        else if (jsonToken != null) {
            // advance until the object starts
            this.parseToken(jp, jp.nextToken());
        }
    }
    
    public void setPrdCode(final String prdCode) {
        this.PrdCode = prdCode;
    }
    
    public void setPrdId(final int prdId) {
        this.PrdId = prdId;
    }
    
    public void setStockNumber(final int stockNumber) {
        this.StockNumber = stockNumber;
    }
    
    public void setStockQty(final int stockQty) {
        this.StockQty = stockQty;
    }
    
    public void setUploadFlag(final String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
