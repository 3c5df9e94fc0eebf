/*
 * Holds per-retailer sales dashboard figures, filled from a streamed Jackson JSON object and
 * stored with ORMLite. parseToken skips tokens until a START_OBJECT. It then copies each
 * recognised key, matched case-insensitively, into a field until it reads END_OBJECT or the input
 * ends. Several JSON keys have names that differ from the fields they fill, so the mapping in
 * parseToken is the only place that ties the two together.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.io.IOException;

public class RetailerDashboard extends SFAEntity{

    @DatabaseField
    private double L3MAvgBills;

    @DatabaseField
    private double L3QAvgSales;

    @DatabaseField
    private double L3QLinesPerBill;

    /**
     * Filled from the JSON key "l3pcAvgSales".
     */
    @DatabaseField
    private double L3MavgSales;

    @DatabaseField
    private double linesPerBill;

    public double getL3MavgSales() {
        return L3MavgSales;
    }

    public void setL3MavgSales(double l3MavgSales) {
        L3MavgSales = l3MavgSales;
    }

    public void setTotalCRValue(double totalCRValue) {
        TotalCRValue = totalCRValue;
    }

    @DatabaseField
    private double TotalCRValue;

    /**
     * Filled from the JSON key "srpCode".
     */
    @DatabaseField
    private String UserCode;

    @DatabaseField
    private int NoOfBills;

    public String getDistCode() {
        return DistCode;
    }

    public void setDistCode(String distCode) {
        DistCode = distCode;
    }

    @DatabaseField
    private String DistCode;

    public double getL3MAvgBills() {
        return L3MAvgBills;
    }

    public void setL3MAvgBills(int l3MAvgBills) {
        L3MAvgBills = l3MAvgBills;
    }

    public double getL3QAvgSales() {
        return L3QAvgSales;
    }

    public void setL3QAvgSales(double l3QAvgSales) {
        L3QAvgSales = l3QAvgSales;
    }

    public int getNoOfBills() {
        return NoOfBills;
    }

    public void setNoOfBills(int noOfBills) {
        NoOfBills = noOfBills;
    }

    public String getRmid() {
        return Rmid;
    }

    public void setRmid(String rmid) {
        Rmid = rmid;
    }

    public String getRtrCode() {
        return RtrCode;
    }

    public void setRtrCode(String rtrCode) {
        RtrCode = rtrCode;
    }
    /**
     * Rmid is filled from the JSON key "marketCode".
     */
    @DatabaseField

    private String Rmid;
    /**
     * RtrCode is filled from the JSON key "retailerCode".
     */
    @DatabaseField

    private String RtrCode;

    /**
     * Taken as-is from the JSON "uploadflag" key, unlike Retailer, which sets its flag itself;
     * stays null when the key is absent.
     */
    @DatabaseField
    private String uploadFlag;

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public double getTotalCRValue() {
        return TotalCRValue;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }


    /**
     * A token that is not START_OBJECT is skipped by reading the next token and recursing, one
     * level of recursion per skipped token.
     */
    @Override
    public void parseToken(JsonParser jp, JsonToken tokenCurrent) throws IOException {
        if(tokenCurrent==JsonToken.START_OBJECT){
            // The loop ends on END_OBJECT, and also on null, which jp.nextToken returns when the
            // input runs out before the object closes.
            do{
                tokenCurrent=jp.nextToken();

                // getIntValue and getDoubleValue in the branches below need numeric tokens; a
                // non-numeric value throws out of parseToken and the remaining keys are not read.
                if(tokenCurrent==JsonToken.FIELD_NAME){
                    String key=jp.getCurrentName();
                    // Moves onto the value; a key not listed below has its value token consumed
                    // and ignored.
                    tokenCurrent=jp.nextToken();
                    if(key.compareToIgnoreCase("distcode")==0){
                        DistCode=jp.getText();
                    }else if(key.compareToIgnoreCase("srpCode")==0){
                        UserCode=jp.getText();
                    }else if(key.compareToIgnoreCase("marketCode")==0){
                        Rmid=jp.getText();
                    }else if(key.compareToIgnoreCase("retailerCode")==0){
                        RtrCode=jp.getText();
                    }else if(key.compareToIgnoreCase("l3pcAvgSales")==0){
                        L3MavgSales=jp.getDoubleValue();
                    }else if(key.compareToIgnoreCase("l3pcLinesPerBill")==0){
                        L3MAvgBills=jp.getDoubleValue();
                    }else if(key.compareToIgnoreCase("noOfBills")==0){
                        NoOfBills=jp.getIntValue();
                    }else if(key.compareToIgnoreCase("totalCRValue")==0){
                        TotalCRValue=jp.getDoubleValue();
                    }else if(key.compareToIgnoreCase("l3qAvgSales")==0){
                        L3QAvgSales=jp.getDoubleValue();
                    }else if(key.compareToIgnoreCase("l3qLinesPerBill")==0){
                        L3QLinesPerBill=jp.getDoubleValue();
                    } else if (key.compareToIgnoreCase("uploadflag") == 0) {
                        uploadFlag = jp.getText();
                    }else if(key.compareToIgnoreCase("linesPerBill")==0){
                        linesPerBill=jp.getDoubleValue();
                    }
                }

            }while(tokenCurrent!=JsonToken.END_OBJECT && tokenCurrent!=null);

        } else {
            JsonToken next=jp.nextToken();
            // A null token means the input ended before any object, leaving every field unset.
            if(next!=null){
                parseToken(jp, next);
            }
        }


    }
}
