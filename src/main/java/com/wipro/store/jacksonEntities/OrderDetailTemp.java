/*
 * Keeps the same order-line columns in its own ORMLite-mapped class, with identical JSON handling:
 * parseToken copies order number, line number, product id and code, line total, batch id, price id
 * and upload flag from the first object in a Jackson stream. uomId and Order_Qty come only from
 * their setters, and uploadFlag only from parsing, since its setter keeps nothing.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OrderDetailTemp extends SFAEntity {
    /**
     * Numeric fields default to 0 when the JSON omits them, so an object without Order_Number
     * produces order number 0.
     */
    @DatabaseField
    private int Order_Number;
    @DatabaseField
    private int Line_Num;
    @DatabaseField
    private int ProductId;
    @DatabaseField
    private String Product_Code;
    @DatabaseField
    private double Line_Total;
    @DatabaseField
    private int PrdBatId;
    @DatabaseField
    private int PriceId;
    @DatabaseField
    private String uploadFlag;
    //uomId
    @DatabaseField
    private int uomId;

    //OrderQty
    @DatabaseField
    private int Order_Qty;

    public int getLine_Num() {
        return Line_Num;
    }

    public double getLine_Total() {
        return Line_Total;
    }

    public int getOrder_Number() {
        return Order_Number;
    }

    public int getOrder_Qty() { return Order_Qty; }

    public int getPrdBatId() {
        return PrdBatId;
    }

    public int getPriceId() { return PriceId; }

    public int getProductId() {
        return ProductId;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public int getUomId() {
        return uomId;
    }

    public String getuploadFlag() { return uploadFlag; }

    /**
     * If the token passed in is not START_OBJECT, the method calls itself with the next token, so
     * leading tokens are dropped until an object starts; a null token ends the search without
     * reading anything.
     */
    @Override
    public void parseToken(JsonParser jp, JsonToken token) throws IOException {
        if(token == JsonToken.START_OBJECT) {
            while (token != JsonToken.END_OBJECT) {
                token = jp.nextToken();
                if(token == JsonToken.FIELD_NAME) {
                    String key = jp.getCurrentName();
                    // Reads past the field name so each branch sees the value; unmatched keys
                    // leave their value unread and the loop moves on.
                    jp.nextToken();

                    // Matching ignores case, so "LINE_NUM": 4 sets Line_Num to 4; a quoted number
                    // such as "4" makes getIntValue throw.
                    if(key.compareToIgnoreCase("Order_Number") == 0) {
                        Order_Number = jp.getIntValue();
                    }
                    else if(key.compareToIgnoreCase("Line_Num") == 0) {
                        Line_Num = jp.getIntValue();
                    }
                    else if(key.compareToIgnoreCase("ProductId") == 0) {
                        ProductId = jp.getIntValue();
                    }
                    else if(key.compareToIgnoreCase("Product_Code") == 0) {
                        Product_Code = jp.getText();
                    }
                    else if(key.compareToIgnoreCase("Line_Total") == 0) {
                        Line_Total = jp.getDoubleValue();
                    }
                    else if(key.compareToIgnoreCase("PrdBatId") == 0) {
                        PrdBatId = jp.getIntValue();
                    }
                    else if(key.compareToIgnoreCase("PriceId") == 0) {
                        PriceId = jp.getIntValue();
                    }
                    else if(key.compareToIgnoreCase("uploadFlag") == 0) {
                        uploadFlag = jp.getText();
                    }
                }
            }
        }
        else if(token != null)
            parseToken(jp, jp.nextToken());
    }

    public void setLine_Num(int line_Num) {
        Line_Num = line_Num;
    }
    public void setLine_Total(double line_Total) {
        Line_Total = line_Total;
    }
    public void setOrder_Number(int order_Number) {
        Order_Number = order_Number;
    }
    public void setOrder_Qty (int order_Qty) { Order_Qty = order_Qty; }
    public void setPrdBatId(int prdBatId) {
        PrdBatId = prdBatId;
    }
    public void setPriceId(int priceId) { PriceId = priceId; }
    public void setProductId(int productId) {
        ProductId = productId;
    }
    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }
    public void setUomId(int uomId) { this.uomId = uomId; }
    /**
     * Discards the passed flag, so uploadFlag keeps whatever parseToken last stored, or null.
     */
    public void setuploadFlag(String upldFlg) { }
}
