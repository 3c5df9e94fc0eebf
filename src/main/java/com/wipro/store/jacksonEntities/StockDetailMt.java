/*
 * Holds one product line of a stock entry with opening, free and closing quantities, stored as an
 * ORMLite row. parseToken fills the stock number, product id and code, the opening quantity and
 * the upload flag from one JSON object read with a Jackson streaming parser. freeQty and
 * closingStkQty have no JSON key and are set only through their setters, so a freshly parsed
 * object has them at 0. The parser must be passed along with its current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class StockDetailMt extends SFAEntity
{
    /**
     * ORMLite names each column after its field, so these names are also the table's column names.
     */
    @DatabaseField
    private int StockNumber;
    @DatabaseField
    private int PrdId;
    @DatabaseField
    private String uploadFlag;
    @DatabaseField
    private String PrdCode;
    /**
     * Filled from the JSON key "StockQty", not from a key of its own name.
     */
    @DatabaseField
    private int opnStkQty;
    /**
     * No key in parseToken sets this; it stays 0 until setFreeQty is called.
     */
    @DatabaseField
    private int freeQty;
    /**
     * Like freeQty, this is set only through its setter and stays 0 after parsing.
     */
    @DatabaseField
    private int closingStkQty;
    
    public int getClosingStkQty() {
        return this.closingStkQty;
    }
    
    public int getFreeQty() {
        return this.freeQty;
    }
    
    public int getOpnStkQty() {
        return this.opnStkQty;
    }
    
    public String getPrdCode() {
        return this.PrdCode;
    }
    
    public int getPrdId() {
        return this.PrdId;
    }
    
    public int getStockNumber() {
        return this.StockNumber;
    }
    
    public String getUploadFlag() {
        return this.uploadFlag;
    }
    
    @Override
    public void parseToken(final JsonParser jp, final JsonToken jsonToken) throws IOException {
        // Any token other than START_OBJECT skips this block; reading runs to the first
        // END_OBJECT, so values are expected to be scalars.
        if (jsonToken == JsonToken.START_OBJECT) {
            JsonToken current = jsonToken;
            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                // Key names match case-insensitively; an unlisted key has its value stepped over
                // and is otherwise ignored.
                if (current == JsonToken.FIELD_NAME) {
                    final String fieldName = jp.getCurrentName();
                    // Moves the parser onto the value so getIntValue and getText read it instead
                    // of the key.
                    jp.nextToken();
                    if (fieldName.compareToIgnoreCase("StockNumber") == 0) {
                        // A non-numeric value, such as the string "7", makes getIntValue throw and
                        // ends the parse.
                        this.StockNumber = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("PrdId") == 0) {
                        this.PrdId = jp.getIntValue();
                    }
                    else if (fieldName.compareToIgnoreCase("PrdCode") == 0) {
                        this.PrdCode = jp.getText();
                    }
                    else if (fieldName.compareToIgnoreCase("StockQty") == 0) {
                        // the received stock quantity is the opening stock
                        this.opnStkQty = jp.getIntValue();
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
    
    public void setClosingStkQty(final int closingStkQty) {
        this.closingStkQty = closingStkQty;
    }
    
    public void setFreeQty(final int freeQty) {
        this.freeQty = freeQty;
    }
    
    public void setOpnStkQty(final int opnStkQty) {
        this.opnStkQty = opnStkQty;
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
    
    public void setUploadFlag(final String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
