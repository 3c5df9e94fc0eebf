/*
 * Holds a receipt row of text, int, double and Date values that ORMLite maps to columns, and fills
 * that row from a streaming Jackson parser. parseToken scans one JSON object and matches keys to
 * fields without regard to case. It reads text, int and double values directly, and passes each
 * date string through parseFeedDate before storing the result. parseToken has no branch that
 * assigns longitude, latitude, timestamp, upinvrcpno or remarks, so those keep whatever the object
 * already held.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

/**
 * Overrides the parseToken method inherited from SFAEntity. A new instance has null strings and
 * dates and zero numbers until it is parsed or set.
 */
public class Receiptinvoice extends SFAEntity{

    @DatabaseField
    private String DistCode;
    @DatabaseField
    private String UserCode;
    /**
     * Read with getIntValue, so the JSON value must be numeric; a quoted number makes Jackson
     * throw.
     */
    @DatabaseField
    private int InvRcpNo;
    /**
     * parseToken assigns this field from the key "InvRcpDate" or "Invoice_Date". setInvRcpDate
     * also sets it.
     */
    @DatabaseField
    private Date InvRcpDate;
    /**
     * Read with getDoubleValue, which also accepts integer JSON numbers, so 150 is stored as
     * 150.0.
     */
    @DatabaseField
    private double InvrcpAmt;
    @DatabaseField
    private String SalInvNo;
    /**
     * parseToken assigns this field from the key "SalInvDate". setSalInvDate also sets it.
     */
    @DatabaseField
    private Date SalInvDate;
    @DatabaseField
    private double SalInvAmt;
    @DatabaseField
    private String InvRcpMode;
    @DatabaseField
    private int BnkBrId;
    @DatabaseField
    private String InvInsNo;
    @DatabaseField
    private Date InvInsDate;
    @DatabaseField
    private Date InvDepDate;
    @DatabaseField
    private String InvInsSta;
    @DatabaseField
    private double CashAmt;
    @DatabaseField
    private double ChequeAmt;
    @DatabaseField
    private String UploadFlag;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private Date timestamp;

    /**
     * Accessed through setInvrcpno and getInvrcpno, whose names differ from the field. No JSON key
     * fills it.
     */
    @DatabaseField
    private String upinvrcpno;

    /**
     * Written only through setRemarks; parseToken has no key for it.
     */
    @DatabaseField
    private String remarks;

    public void setInvrcpno(String upinvrcpno) {
        this.upinvrcpno = upinvrcpno;
    }

    public String getInvrcpno(){
        return upinvrcpno;
    }

    public void setRemarks(String remarks){this.remarks=remarks;}

    public String getRemarks(){return remarks;}

    public int getBnkBrId() {
        return BnkBrId;
    }

    public double getCashAmt() {
        return CashAmt;
    }

    public double getChequeAmt() {
        return ChequeAmt;
    }

    public String getDistCode() {
        return DistCode;
    }

    public Date getInvDepDate() {
        return InvDepDate;
    }

    public Date getInvInsDate() {
        return InvInsDate;
    }

    public String getInvInsNo() {
        return InvInsNo;
    }

    public String getInvInsSta() {
        return InvInsSta;
    }

    public Date getInvRcpDate() {
        return InvRcpDate;
    }

    public String getInvRcpMode() {
        return InvRcpMode;
    }

    public int getInvRcpNo() {
        return InvRcpNo;
    }

    public double getInvrcpAmt() {
        return InvrcpAmt;
    }

    public double getSalInvAmt() {
        return SalInvAmt;
    }

    public Date getSalInvDate() {
        return SalInvDate;
    }

    public String getSalInvNo() {
        return SalInvNo;
    }

    public String getUploadFlag() {
        return UploadFlag;
    }

    public String getUserCode() {
        return UserCode;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken current) throws IOException {
        // Reads fields only when the current token is START_OBJECT. The else branch advances and
        // tries again.
        if (current == JsonToken.START_OBJECT) {

            while (current != JsonToken.END_OBJECT) {
                current = jp.nextToken();
                if (current == JsonToken.FIELD_NAME) {
                    String fName = jp.getCurrentName();
                    // move to the field's value
                    jp.nextToken();
                    // Keys are compared ignoring case, so these mixed-case literals also match
                    // "distcode" or "DISTCODE". The first matching branch wins, and a repeated key
                    // overwrites the earlier value.
                    if (fName.compareToIgnoreCase("DistCode") == 0) {
                        DistCode = jp.getText();
                    } else if (fName.compareToIgnoreCase("srpcde") == 0) {
                        // UserCode comes from the key "srpcde", not from a key named like the
                        // field.
                        UserCode = jp.getText();
                    } else if (fName.compareToIgnoreCase("InvRcpNo") == 0) {
                        InvRcpNo = jp.getIntValue();
                    } else if (fName.compareToIgnoreCase("InvRcpDate") == 0 || fName.compareToIgnoreCase("Invoice_Date") == 0) {
                        // If both "InvRcpDate" and "Invoice_Date" appear, the one later in the
                        // object is kept.
                        InvRcpDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                    } else if (fName.compareToIgnoreCase("InvrcpAmt") == 0) {
                        // getDoubleValue takes integer or decimal numbers. A quoted amount makes
                        // Jackson throw out of this method.
                        InvrcpAmt = jp.getDoubleValue();
                    } else if (fName.compareToIgnoreCase("SalInvNo") == 0) {
                        SalInvNo = jp.getText();
                    } else if (fName.compareToIgnoreCase("SalInvDate") == 0) {
                        SalInvDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                    } else if (fName.compareToIgnoreCase("SalInvAmt") == 0) {
                        SalInvAmt = jp.getDoubleValue();
                    } else if (fName.compareToIgnoreCase("InvRcpMode") == 0) {
                        InvRcpMode = jp.getText();
                    } else if (fName.compareToIgnoreCase("BnkBrId") == 0) {
                        BnkBrId = jp.getIntValue();
                    } else if (fName.compareToIgnoreCase("InvInsNo") == 0) {
                        InvInsNo = jp.getText();
                    } else if (fName.compareToIgnoreCase("InvInsDate") == 0) {
                       // Each date this method fills is
                       // converted from the string returned by jp.getText().
                       InvInsDate =  com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                    } else if (fName.compareToIgnoreCase("InvDepDate") == 0) {
                        InvDepDate= com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                    } else if (fName.compareToIgnoreCase("InvInsSta") == 0) {
                        InvInsSta = jp.getText();
                    } else if (fName.compareToIgnoreCase("CashAmt") == 0) {
                        CashAmt = jp.getDoubleValue();
                    } else if (fName.compareToIgnoreCase("ChequeAmt") == 0) {
                        ChequeAmt = jp.getDoubleValue();
                    } else if (fName.compareToIgnoreCase("UploadFlag") == 0) {
                        // Copied as text, so a numeric value such as 0 is stored as "0". Matching
                        // "Time" below reads the value without storing it, and the timestamp field
                        // stays as it was.
                        UploadFlag = jp.getText();
                    } else if (fName.compareToIgnoreCase("Time") == 0) {
                        // value is not read
                    }
                }
            }
        } else {
            // Skips one token and recurses until a START_OBJECT is current.
            parseToken(jp, jp.nextToken());
        }
    }
    /**
     * Each setter writes the same field that parseToken fills, so calling one after parsing
     * replaces the parsed value.
     */
    public void setBnkBrId(int bnkBrId) {
        BnkBrId = bnkBrId;
    }

    public void setCashAmt(double cashAmt) {
        CashAmt = cashAmt;
    }

    public void setChequeAmt(double chequeAmt) {
        ChequeAmt = chequeAmt;
    }

    public void setDistCode(String distCode) {
        DistCode = distCode;
    }

    public void setInvDepDate(Date invDepDate) {
        InvDepDate = invDepDate;
    }

    public void setInvInsDate(Date invInsDate) {
        InvInsDate = invInsDate;
    }

    public void setInvInsNo(String invInsNo) {
        InvInsNo = invInsNo;
    }

    public void setInvInsSta(String invInsSta) {
        InvInsSta = invInsSta;
    }

    public void setInvRcpDate(Date invRcpDate) {
        InvRcpDate = invRcpDate;
    }

    public void setInvRcpMode(String invRcpMode) {
        InvRcpMode = invRcpMode;
    }

    public void setInvRcpNo(int invRcpNo) {
        InvRcpNo = invRcpNo;
    }

    public void setInvrcpAmt(double invrcpAmt) {
        InvrcpAmt = invrcpAmt;
    }

    public void setSalInvAmt(double salInvAmt) {
        SalInvAmt = salInvAmt;
    }

    public void setSalInvDate(Date salInvDate) {
        SalInvDate = salInvDate;
    }

    public void setSalInvNo(String salInvNo) {
        SalInvNo = salInvNo;
    }

    public void setUploadFlag(String uploadFlag) {
        UploadFlag = uploadFlag;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
}
