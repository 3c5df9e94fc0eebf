/*
 * Holds one retailer record that ORMLite persists in the Retailers table and that is filled from a
 * streamed Jackson JSON object. parse starts from the parser's current token and hands off to
 * parseToken. parseToken skips forward to the next START_OBJECT, then walks field-name/value pairs
 * until END_OBJECT, matching keys case-insensitively and copying each known value into a field.
 * Several JSON keys differ from the field they fill, and the address is re-cased on the way in.
 * getBeatCompliance turns a loaded retailer into a new BeatCompliance record for today, reusing
 * its user code, store id and market id.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.wipro.store.utilites.DateUtils;

import java.io.IOException;

@DatabaseTable(tableName = "Retailers")
public class Retailer extends SFAEntity {
    @DatabaseField
    private int rtrid;
    @DatabaseField
    private String rtrcode;
    @DatabaseField
    private String rtrphoneno;
    @DatabaseField
    private String rtrname;
    /**
     * Set to "Y" whenever parseToken reads an rtrid key; otherwise it keeps whatever a setter or
     * the database put there.
     */
    @DatabaseField
    private String uploadFlag;
    @DatabaseField
    private String ctgcode;
    @DatabaseField
    private String ctgname;
    @DatabaseField
    private String valueclasscode;
    @DatabaseField
    private String valueclassname;
    @DatabaseField
    private int mktid;
    @DatabaseField
    private int billedret;
    @DatabaseField
    private String rtradd1;
    /**
     * Filled from the JSON key "srpcde", not "UserCode"; getBeatCompliance copies it into the
     * record it builds.
     */
    @DatabaseField
    private String UserCode;

    /**
     * Not read by parseToken; only setImageFlag or a database load gives it a value.
     */
    @DatabaseField
    private String imageFlag;

    @DatabaseField
    private String rtrclassid;

    @DatabaseField
    private String rtrmobno;

    /**
     * Filled from the JSON key "retailersequence".
     */
    @DatabaseField
    private int seqNum;

    /**
     * Filled from the JSON key "rtrCtg2Code".
     */
    @DatabaseField
    private String retailerCategory2;

    /**
     * Filled from the JSON key "rtrCtg3Code".
     */
    @DatabaseField
    private String retailerCategory3;

    @DatabaseField
    private String retailerCategory2Name;

    @DatabaseField
    private String retailerCategory3Name;

    @DatabaseField
    private String urccode;
    @DatabaseField
    private String panNo;
    @DatabaseField
    private String latitude;
    @DatabaseField
    private String longitude;
    /**
     * Separate from latitude: filled from its own "retailerLatitude" key, while the "latitude" key
     * fills the field above.
     */
    @DatabaseField
    private String retailerLatitude;

    /**
     * Filled from the JSON key "gstTinNo".
     */
    @DatabaseField
    private String tinNo;

    @DatabaseField
    private String retailerLongitude;

    @DatabaseField
    private String aadharNo;

    /**
     * Boxed, so it stays null when the JSON has no incentiveAmount key, unlike the int fields,
     * which default to 0.
     */
    @DatabaseField
    private Double incentiveAmount;

    @DatabaseField
    private Double targetAmount;

    @DatabaseField
    private String otpNumber;

    /**
     * Not read by parseToken; set only through setOtpFlag or a database load.
     */
    @DatabaseField
    private String otpFlag;
    /**
     * Boxed: null when the key is absent, 0 when the JSON value cannot be read as an int.
     */
    @DatabaseField
    private Integer approvalStatus;

    public String getAadharNo() {
        return aadharNo;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Builds a new BeatCompliance on each call: store id, market id and user code come from this
     * retailer, the date from DateUtils.getCurrentDate, the upload flag is "N" and the reason id
     * "0". Calling it before the retailer is parsed or loaded gives ids of 0 and a null user code.
     */
    public BeatCompliance getBeatCompliance()
    {
        BeatCompliance beatCompliance = new BeatCompliance();
        beatCompliance.setUserCode(this.UserCode);
        beatCompliance.setStoreid(rtrid);
        beatCompliance.setMarketId(mktid);
        beatCompliance.setBeatDate(DateUtils.getCurrentDate());
        beatCompliance.setUploadFlag("N");
        beatCompliance.setReasonId("0");
        return beatCompliance;
    }

    public int getBilledret() {
        return billedret;
    }

    public String getCtgcode() {
        return ctgcode;
    }

    public String getCtgname() {
        return ctgname;
    }

    public String getImageFlag() {
        return imageFlag;
    }

    public Double getIncentiveAmount() {
        return incentiveAmount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMktid() {
        return mktid;
    }

    public String getOtpFlag() {
        return otpFlag;
    }

    public String getOtpNumber() {
        return otpNumber;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getRetailerCategory2() {
        return retailerCategory2;
    }


    public String getRetailerCategory2Name() {
        return retailerCategory2Name;
    }

    public String getRetailerCategory3() {
        return retailerCategory3;
    }


    public String getRetailerCategory3Name() {
        return retailerCategory3Name;
    }

    public String getRetailerLatitude() {
        return retailerLatitude;
    }

    public String getRetailerLongitude() {
        return retailerLongitude;
    }

    public String getRtradd1() {
        return rtradd1;
    }

    public String getRtrclassid() {
        return rtrclassid;
    }

    public String getRtrcode() {
        return rtrcode;
    }

    public int getRtrid() {
        return rtrid;
    }

    public String getRtrmobno() {
        return rtrmobno;
    }

    public String getRtrname() {
        return rtrname;
    }

    public String getRtrphoneno() {
        return rtrphoneno;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }

    public String getTinNo() {
        return tinNo;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getUrccode() {
        return urccode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getValueclasscode() {
        return valueclasscode;
    }

    public String getValueclassname() {
        return valueclassname;
    }

    /**
     * Passes the parser's current token, which is null if the parser has not been advanced yet;
     * parseToken then steps forward until it reaches START_OBJECT.
     */
    @Override
    public void parse(JsonParser jp) throws IOException {
        parseToken(jp, jp.getCurrentToken());
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken tokenCurrent) throws IOException {
        // Only a START_OBJECT begins reading fields; any other token, including START_ARRAY, goes
        // to the else branch and is skipped.
        if (tokenCurrent == JsonToken.START_OBJECT) {
            // Loops until the token just read is END_OBJECT, so the parser is left positioned on
            // that END_OBJECT when the method returns.
            do {
                // read the next token
                tokenCurrent = jp.nextToken();
                // Tokens that are not field names, such as the closing END_OBJECT, pass straight
                // through to the loop condition.
                if (tokenCurrent == JsonToken.FIELD_NAME) {
                    String key = jp.getCurrentName();
                    // Advances to the value so the getText and get*Value calls below read it; for
                    // a key that matches no branch, this value is consumed and dropped.
                    tokenCurrent = jp.nextToken();
                    // Keys match case-insensitively, so "RtrId" or "RTRID" also reach this branch.
                    if (key.compareToIgnoreCase("rtrid") == 0) {
                        // getIntValue needs a numeric token; on any other value the exception
                        // leaves parseToken and the remaining keys are not read.
                        rtrid = jp.getIntValue();
                        // Every retailer that arrives with an rtrid from JSON gets upload flag
                        // "Y".
                        uploadFlag = "Y";
                    } else if (key.compareToIgnoreCase("rtrcode") == 0) {
                        rtrcode = jp.getText();
                    } else if (key.compareToIgnoreCase("rtrname") == 0) {
                        rtrname = jp.getText();
                    } else if (key.compareToIgnoreCase("ctgcode") == 0) {
                        ctgcode = jp.getText();
                    } else if (key.compareToIgnoreCase("ctgname") == 0) {
                        ctgname = jp.getText();
                    } else if (key.compareToIgnoreCase("valueclasscode") == 0) {
                        valueclasscode = jp.getText();
                    } else if (key.compareToIgnoreCase("rtrphoneno") == 0) {
                        rtrphoneno = jp.getText();
                    } else if (key.compareToIgnoreCase("valueclassname") == 0) {
                        valueclassname = jp.getText();
                    } else if (key.compareToIgnoreCase("mktid") == 0) {
                        mktid = jp.getIntValue();
                    } else if (key.compareToIgnoreCase("billedret") == 0) {
                        billedret = jp.getIntValue();
                    } else if (key.compareToIgnoreCase("rtradd1") == 0) {
                        // Re-cases the address: a character is upper-cased when it comes first or
                        // follows a space, apostrophe, hyphen, slash or dot, and lower-cased
                        // otherwise. For example "12 MAIN st/o'neil" becomes "12 Main St/O'Neil",
                        // while "12TH" becomes "12th" because a digit is not a separator.
                        String token = jp.getText();
                        StringBuilder sb = new StringBuilder();
                        boolean nextTitleCase = true;
                        for (char c : token.toCharArray()) {
                            if (nextTitleCase) {
                                c = Character.toUpperCase(c);
                            } else {
                                c = Character.toLowerCase(c);
                            }
                            sb.append(c);
                            // capitalize the letter that follows a separator
                            nextTitleCase = " '-/.".indexOf(c) >= 0;
                        }
                        // rtradd1 is re-cased only here; setRtradd1 stores its argument unchanged.
                        rtradd1 = sb.toString();
                    } else if (key.compareToIgnoreCase("rtrclassid") == 0) {
                        rtrclassid = jp.getText();
                    } else if (key.compareToIgnoreCase("srpcde") == 0) {
                        // The JSON key "srpcde" supplies the user code.
                        UserCode = jp.getText();
                    } else if (key.compareToIgnoreCase("rtrmobno") == 0) {
                        rtrmobno = jp.getText();
                    } else if (key.compareToIgnoreCase("retailersequence") == 0) {
                        seqNum = jp.getIntValue();
                    } else if (key.compareToIgnoreCase("rtrCtg2Code") == 0) {
                        retailerCategory2 = jp.getText();
                    } else if (key.compareToIgnoreCase("rtrCtg3Code") == 0) {
                        retailerCategory3 = jp.getText();
                    } else if (key.compareToIgnoreCase("rtrCtg2Name") == 0) {

                        retailerCategory2Name = jp.getText();
                    } else if (key.compareToIgnoreCase("rtrCtg3Name") == 0) {
                        retailerCategory3Name = jp.getText();
                    } else if (key.compareToIgnoreCase("urccode") == 0) {
                        urccode = jp.getText();
                    } else if (key.compareToIgnoreCase("panNo") == 0) {
                        panNo = jp.getText();
                    } else if (key.compareToIgnoreCase("latitude") == 0) {
                        latitude = jp.getText();
                    } else if (key.compareToIgnoreCase("longitude") == 0) {
                        longitude = jp.getText();
                    } else if (key.compareToIgnoreCase("retailerLatitude") == 0) {
                        retailerLatitude = jp.getText();
                    } else if (key.compareToIgnoreCase("gstTinNo") == 0) {
                        tinNo = jp.getText();
                    } else if (key.compareToIgnoreCase("retailerLongitude") == 0) {
                        retailerLongitude = jp.getText();
                    } else if (key.compareToIgnoreCase("aadharNo") == 0) {
                        aadharNo = jp.getText();
                    } else if (key.compareToIgnoreCase("incentiveAmount") == 0) {
                        // getDoubleValue also accepts an integer token such as 500, storing 500.0.
                        incentiveAmount = jp.getDoubleValue();
                    } else if (key.compareToIgnoreCase("targetAmount") == 0) {
                        targetAmount = jp.getDoubleValue();
                    } else if (key.compareToIgnoreCase("otpNumber") == 0) {
                        // If getText fails, an empty string is stored and parsing continues.
                        try {
                            otpNumber = jp.getText();
                        } catch (Exception e) {
                            otpNumber = "";
                        }
                    }else if(key.compareToIgnoreCase("approvalStatus") ==0) {
                        // A value that getIntValue cannot read, such as JSON null or a non-numeric
                        // string, stores 0 and lets parsing continue.
                        try {
                            approvalStatus = jp.getIntValue();
                        } catch (Exception e) {
                            approvalStatus = 0;
                        }
                    }
                }
            } while (tokenCurrent != JsonToken.END_OBJECT);
        } else {
            // Skips tokens one at a time until START_OBJECT or the end of input is reached; each
            // skipped token adds one level of recursion.
            JsonToken next = jp.nextToken();
            // A null token means the input ended before any object was found, so no field is set.
            if (next != null) {
                parseToken(jp, next);
            }
        }
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setBilledret(int billedret) {
        this.billedret = billedret;
    }

    public void setCtgcode(String ctgcode) {
        this.ctgcode = ctgcode;
    }

    public void setCtgname(String ctgname) {
        this.ctgname = ctgname;
    }

    public void setImageFlag(String imageFlag) {
        this.imageFlag = imageFlag;
    }

    public void setIncentiveAmount(Double incentiveAmount) {
        this.incentiveAmount = incentiveAmount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMktid(int mktid) {
        this.mktid = mktid;
    }

    public void setOtpFlag(String otpFlag) {
        this.otpFlag = otpFlag;
    }

    public void setOtpNumber(String otpNumber) {
        this.otpNumber = otpNumber;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setRetailerCategory2(String retailerCategory2) {
        this.retailerCategory2 = retailerCategory2;
    }

    public void setRetailerCategory2Name(String retailerCategory2Name) {
        this.retailerCategory2Name = retailerCategory2Name;
    }

    public void setRetailerCategory3(String retailerCategory3) {
        this.retailerCategory3 = retailerCategory3;
    }

    public void setRetailerCategory3Name(String retailerCategory3Name) {
        this.retailerCategory3Name = retailerCategory3Name;
    }

    public void setRetailerLatitude(String retailerLatitude) {
        this.retailerLatitude = retailerLatitude;
    }

    public void setRetailerLongitude(String retailerLongitude) {
        this.retailerLongitude = retailerLongitude;
    }

    public void setRtradd1(String rtradd1) {
        this.rtradd1 = rtradd1;
    }

    public void setRtrclassid(String rtrclassid) {
        this.rtrclassid = rtrclassid;
    }

    public void setRtrcode(String rtrcode) {
        this.rtrcode = rtrcode;
    }

    public void setRtrid(int rtrid) {
        this.rtrid = rtrid;
    }

    public void setRtrmobno(String rtrmobno) {
        this.rtrmobno = rtrmobno;
    }

    public void setRtrname(String rtrname) {
        this.rtrname = rtrname;
    }

    public void setRtrphoneno(String rtrphoneno) {
        this.rtrphoneno = rtrphoneno;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public void setTargetAmount(Double targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setTinNo(String tinNo) {
        this.tinNo = tinNo;
    }

    /**
     * Overrides the "Y" that parseToken sets when it reads an rtrid.
     */
    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUrccode(String urccode) {
        this.urccode = urccode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setValueclasscode(String valueclasscode) {
        this.valueclasscode = valueclasscode;
    }

    public void setValueclassname(String valueclassname) {
        this.valueclassname = valueclassname;
    }
}
