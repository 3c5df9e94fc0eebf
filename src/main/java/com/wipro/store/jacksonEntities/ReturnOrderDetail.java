/*
 * Represents one line of a return order as an ORMLite row with product, batch, price, quantity,
 * line total, reason code, sales invoice and upload flag columns. parse passes the current token
 * to parseToken, which fills the fields from a JSON object by case-insensitive key match. Line_Num
 * serves both as the generated key and as a JSON key.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class ReturnOrderDetail  extends SFAEntity{
    /**
     * Marked generatedId, so ORMLite fills it when the row is created; parseToken can also set it
     * from a Line_Num key.
     */
    @DatabaseField(generatedId = true)
    private int Line_Num;
    /**
     * Line_Total is the only double column; getDoubleValue also accepts integer JSON numbers, so 5
     * becomes 5.0.
     */
    @DatabaseField
    private double Line_Total;
    @DatabaseField
    private String Order_Number;
    @DatabaseField
    private int Order_Qty;
    @DatabaseField
    private String PrdBatId;
    @DatabaseField
    private String PriceId;
    @DatabaseField
    private String Product_Code;
    @DatabaseField
    private int ReasonCodeId;
    @DatabaseField
    private String SalesInvNum;
    @DatabaseField
    private String Usr_Stk_Typ;
    @DatabaseField
    private String uploadFlag;

    public ReturnOrderDetail() {
    }

    public int getLine_Num() {
        return Line_Num;
    }

    public double getLine_Total() {
        return Line_Total;
    }

    public String getOrder_Number() {
        return Order_Number;
    }

    public int getOrder_Qty() {
        return Order_Qty;
    }

    public String getPrdBatId() {
        return PrdBatId;
    }

    public String getPriceId() {
        return PriceId;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public int getReasonCodeId() {
        return ReasonCodeId;
    }

    public String getSalesInvNum() {
        return SalesInvNum;
    }

    public String getUsr_Stk_Typ() {
        return Usr_Stk_Typ;
    }

    public String getuploadFlag() { return uploadFlag; }

    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    // Every column has a matching key here, and matching ignores case, so
                    // "order_number" fills Order_Number; a repeated key overwrites the earlier
                    // value.
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("uploadFlag") == 0) {
                        uploadFlag = jp.getText();
                    } else if (name.compareToIgnoreCase("Usr_Stk_Typ") == 0) {
                        Usr_Stk_Typ = jp.getText();
                    } else if (name.compareToIgnoreCase("PriceId") == 0) {
                        PriceId = jp.getText();
                    } else if (name.compareToIgnoreCase("PrdBatId") == 0) {
                        PrdBatId = jp.getText();
                    } else if (name.compareToIgnoreCase("Order_Number") == 0) {
                        // Order_Number is kept as text, so a JSON number such as 1001 is stored
                        // through getText as the string "1001".
                        Order_Number = jp.getText();
                    } else if (name.compareToIgnoreCase("Line_Num") == 0) {
                        // Line_Num, Order_Qty and ReasonCodeId need numeric tokens: a quoted value
                        // makes getIntValue throw out of parse, and a fractional 2.5 is stored as
                        // 2.
                        Line_Num = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("Product_Code") == 0) {
                        Product_Code = jp.getText();
                    } else if (name.compareToIgnoreCase("Order_Qty") == 0) {
                        Order_Qty = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("Line_Total") == 0) {
                        Line_Total = jp.getDoubleValue();
                    } else if (name.compareToIgnoreCase("SalesInvNum") == 0) {
                        SalesInvNum = jp.getText();
                    } else if (name.compareToIgnoreCase("ReasonCodeId") == 0) {
                        ReasonCodeId = jp.getIntValue();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            // Skips one token per recursive call until an object starts. After parse returns, the
            // parser sits on this object's END_OBJECT, so calling parse again on the same parser
            // moves on to the next array element's START_OBJECT.
            jtoken = jp.nextToken();
            parseToken(jp, jtoken);
        }
    }

    public void setLine_Num(int lineNum) {
        Line_Num = lineNum;
    }

    public void setLine_Total(double lineTotal) {
        Line_Total = lineTotal;
    }

    public void setOrder_Number(String orderNumber) {
        Order_Number = orderNumber;
    }

    public void setOrder_Qty(int orderQty) {
        Order_Qty = orderQty;
    }

    public void setPrdBatId(String prdBatId) {
        PrdBatId = prdBatId;
    }

    public void setPriceId(String priceId) {
        PriceId = priceId;
    }

    public void setProduct_Code(String productCode) {
        Product_Code = productCode;
    }

    public void setReasonCodeId(int reasonCodeId) {
        ReasonCodeId = reasonCodeId;
    }

    public void setSalesInvNum(String salesInvNum) {
        SalesInvNum = salesInvNum;
    }

    public void setUsr_Stk_Typ(String usrStkTyp) {
        Usr_Stk_Typ = usrStkTyp;
    }

    public void setuploadFlag(String uploadFlag) { }
}
