/*
 * Reads one note record from a JSON object into voucher, transaction, store and amount fields and
 * keeps it as an OrmLite row. parseToken skips tokens until START_OBJECT. For each field name it
 * then compares the name case-insensitively with nine keys and stores the value that follows.
 * Unknown keys are ignored, repeated keys keep the last value, and fields whose key is absent keep
 * their prior values. The class declares no generated id column.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class CreditDebitNote extends SFAEntity {
    @DatabaseField
    private double AdjAmount;
    @DatabaseField
    private double Amount;
    /**
     * ReasonId is held as a double, so a JSON value 3 is stored as 3.0.
     */
    @DatabaseField
    private double ReasonId;
    @DatabaseField
    private String Store_id;

    @DatabaseField
    private String TranNo;

    /**
     * Set from the srpcde key.
     */
    @DatabaseField
    private String UserCode;

    @DatabaseField
    private String uploadFlag;

    @DatabaseField
    private String VoucherNum;

    @DatabaseField
    private String Voucher_Type;



    public double getAdjAmount() {
        return AdjAmount;
    }

    public double getAmount() {
        return Amount;
    }

    public double getReasonId() {
        return ReasonId;
    }

    public String getStore_id() {
        return Store_id;
    }

    public String getTranNo() {
        return TranNo;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getVoucherNum() {
        return VoucherNum;
    }

    public String getVoucher_Type() {
        return Voucher_Type;
    }

    /**
     * The accessor names for uploadFlag are lower-case after get and set (getuploadFlag,
     * setuploadFlag), unlike the other pairs, and callers must use them exactly.
     */
    public String getuploadFlag() {
        return uploadFlag;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken token) throws IOException {
        // skip ahead to the object start, then read its fields until the object ends
        if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            token = jp.nextToken();
            while (token != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                // Each pass handles one name and its value: the inner nextToken lands on the
                // value, and the one at the end of the loop moves beyond it.
                if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME) {
                    String fieldName = jp.getCurrentName();
                    jp.nextToken();
                    switch (fieldName.compareToIgnoreCase("srpcde")) {
                        case 0:
                            UserCode = jp.getText();
                            break;
                    }
                    // compareToIgnoreCase returns 0 only for an equal name, so STORE_ID and
                    // store_id both fill Store_id, while storeId does not.
                    switch (fieldName.compareToIgnoreCase("Store_id")) {
                        case 0:
                            Store_id = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("Voucher_Type")) {
                        case 0:
                            Voucher_Type = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("VoucherNum")) {
                        case 0:
                            VoucherNum = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("Amount")) {
                        case 0:
                            // Amount, AdjAmount and ReasonId take the numeric read. The string
                            // fields take jp.getText().
                            Amount = jp.getDoubleValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("TranNo")) {
                        case 0:
                            TranNo = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("AdjAmount")) {
                        case 0:
                            // getDoubleValue needs a numeric token; a quoted amount such as "12.5"
                            // makes it throw a JsonParseException, which leaves this method as an
                            // IOException.
                            AdjAmount = jp.getDoubleValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("ReasonId")) {
                        case 0:
                            ReasonId = jp.getDoubleValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("uploadFlag")) {
                        case 0:
                            uploadFlag = jp.getText();
                            break;
                    }
                }
                token = jp.nextToken();
            }
        } else if (token != null) {
            // A token other than START_OBJECT, such as a value that precedes the object, is
            // dropped, and the check repeats on the next token; each skipped token adds one stack
            // frame, and a null token ends the call with every field untouched.
            parseToken(jp, jp.nextToken());
        }
    }

    public void setAdjAmount(double adjAmount) {
        AdjAmount = adjAmount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setReasonId(double reasonId) {
        ReasonId = reasonId;
    }

    public void setStore_id(String store_id) {
        Store_id = store_id;
    }

    public void setTranNo(String tranNo) {
        TranNo = tranNo;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setVoucherNum(String voucherNum) {
        VoucherNum = voucherNum;
    }

    public void setVoucher_Type(String voucher_Type) {
        Voucher_Type = voucher_Type;
    }

    public void setuploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }


}
