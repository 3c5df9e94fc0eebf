/*
 * Represents a return order header as an ORMLite row holding amounts, invoice references, store,
 * user and market codes, remarks, a date, a time string and an upload flag. Callers run the
 * inherited parse, which forwards the current token to parseToken; that method walks one JSON
 * object and copies each recognised key into its field. Fields the JSON does not carry keep their
 * previous values, so a reused instance can mix old and new data.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class ReturnOrderHeader extends SFAEntity {
    @DatabaseField
    private int Discount;
    @DatabaseField
    private int MarketId;
    @DatabaseField
    private int Net_Amount;
    @DatabaseField
    private Date Order_Date;
    /**
     * Marked generatedId, so ORMLite assigns the key when a row is created; parseToken can also
     * set it from an Order_Number key. Here it is an int, whereas ReturnOrderDetail keeps
     * Order_Number as a String.
     */
    @DatabaseField(generatedId = true)
    private int Order_Number;
    @DatabaseField
    private String Remarks;
    @DatabaseField
    private int ReturnMode;
    @DatabaseField
    private String SalesInvNum;
    @DatabaseField
    private int SalesInvType;
    @DatabaseField
    private String Store_id;
    @DatabaseField
    private int SubTotal;
    @DatabaseField
    private int Tax;
    @DatabaseField
    private String UserCode;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    /**
     * srno is not read by parseToken; it changes only through setSrno.
     */
    @DatabaseField
    private String srno;
    /**
     * Filled from the JSON key "Time", not "timeStamp"; a "timeStamp" key in the input is ignored.
     */
    @DatabaseField
    private String timeStamp;
    @DatabaseField
    private String uploadFlag;

    public ReturnOrderHeader() {
    }

    public int getDiscount() {
        return Discount;
    }

    public int getMarketId() {
        return MarketId;
    }

    public int getNet_Amount() {
        return Net_Amount;
    }

    public Date getOrder_Date() {
        return Order_Date;
    }

    public int getOrder_Number() {
        return Order_Number;
    }

    public String getRemarks() {
        return Remarks;
    }

    public int getReturnMode() {
        return ReturnMode;
    }

    public String getSalesInvNum() {
        return SalesInvNum;
    }

    public int getSalesInvType() {
        return SalesInvType;
    }

    public String getSrno() {
        return srno;
    }

    public String getStore_id() {
        return Store_id;
    }

    public int getSubTotal() {
        return SubTotal;
    }

    public int getTax() {
        return Tax;
    }

    public String getTime() {
        return timeStamp;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getuploadFlag() { return uploadFlag; }

    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    // Keys match without regard to case, so "store_ID" fills Store_id;
                    // unrecognised keys such as "latitude" leave their fields untouched.
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("uploadFlag") == 0) {
                        uploadFlag = jp.getText();
                    } else if (name.compareToIgnoreCase("Remarks") == 0) {
                        Remarks = jp.getText();
                    } else if (name.compareToIgnoreCase("Order_Number") == 0) {
                        // Order_Number must be numeric here; a quoted "15" makes getIntValue throw
                        // a JsonParseException that ends parse.
                        Order_Number = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("UserCode") == 0) {
                        UserCode = jp.getText();
                    } else if (name.compareToIgnoreCase("Store_id") == 0 || name.compareToIgnoreCase("Store_id") == 0) {
                        Store_id = jp.getText();
                    } else if (name.compareToIgnoreCase("Order_Date") == 0) {
                        // Order_Date is the only Date field. It is built from the string value by
                        // com.mapbox.mapboxsdk.f.parseFeedDate.
                        Order_Date = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                    } else if (name.compareToIgnoreCase("SalesInvNum") == 0) {
                        SalesInvNum = jp.getText();
                    } else if (name.compareToIgnoreCase("SalesInvType") == 0) {
                        SalesInvType = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("ReturnMode") == 0) {
                        ReturnMode = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("SubTotal") == 0) {
                        // SubTotal, Tax, Discount and Net_Amount are int columns read with
                        // getIntValue, so a JSON amount of 99.75 is stored as 99.
                        SubTotal = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("Tax") == 0) {
                        Tax = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("Discount") == 0) {
                        Discount = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("Net_Amount") == 0) {
                        Net_Amount = jp.getIntValue();
                    } else if (name.compareToIgnoreCase("Time") == 0) {
                        timeStamp = jp.getText();
                    } else if (name.compareToIgnoreCase("MarketId") == 0) {
                        MarketId = jp.getIntValue();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            // Takes one token per recursive call until START_OBJECT. When the caller leaves the
            // parser on a FIELD_NAME whose value is the header object, the next token is that
            // START_OBJECT and parsing starts there.
            jtoken = jp.nextToken();
            parseToken(jp, jtoken);
        }

    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public void setNet_Amount(int netAmount) {
        Net_Amount = netAmount;
    }

    public void setOrder_Date(Date orderDate) {
        Order_Date = orderDate;
    }

    public void setOrder_Number(int orderNumber) {
        Order_Number = orderNumber;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setReturnMode(int returnMode) {
        ReturnMode = returnMode;
    }

    public void setSalesInvNum(String salesInvNum) {
        SalesInvNum = salesInvNum;
    }

    public void setSalesInvType(int salesInvType) {
        SalesInvType = salesInvType;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setStore_id(String storeId) {
        Store_id = storeId;
    }

    public void setSubTotal(int subTotal) {
        SubTotal = subTotal;
    }

    public void setTax(int tax) {
        Tax = tax;
    }

    /**
     * Writes timeStamp, the same field that the JSON key "Time" fills.
     */
    public void setTime(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setuploadFlag(String uploadFlag) { }
}
