/*
 * Stores one order-booking summary row (distributor code, user code, retailer code, order date,
 * value and line count) as ORMLite columns. parseToken reads these values from a Jackson stream:
 * it skips forward to the first object, then walks its fields and copies each recognised one into
 * the matching field, leaving the rest at their defaults.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class OrderBookingDashboard extends SFAEntity{

        @DatabaseField
        private String DistCode;
        @DatabaseField
        private int NumOfLines;
        @DatabaseField
        private Date OrderDate;
        @DatabaseField
        private double OrderValue;
        @DatabaseField
        private String UserCode;
        @DatabaseField
        private String retailerCode;

        public String getDistCode() { return DistCode; }
        public int getNumOfLines() {
            return NumOfLines;
        }
        public Date getOrderDate() { return OrderDate; }
        public double getOrderValue() { return OrderValue; }
        public String getRetailerCode() { return retailerCode; }
        public String getUserCode() {
            return UserCode;
        }

        /**
         * Tokens before the object are skipped one at a time by recursion until START_OBJECT
         * arrives or the stream returns null. Keys are matched ignoring case, so
         * {"DISTCODE":"D1","NumOfLines":3} gives DistCode "D1" and NumOfLines 3; scalar values
         * under other keys are stepped over.
         */
        @Override
        public void parseToken(JsonParser jp, JsonToken token) throws IOException {
            if (token == JsonToken.START_OBJECT) {
                while (token != JsonToken.END_OBJECT) {
                    token = jp.nextToken();
                    if (token == JsonToken.FIELD_NAME) {
                        String key = jp.getCurrentName();
                        // Moves onto the value so the getters below read it rather than the field
                        // name.
                        jp.nextToken();

                        if (key.compareToIgnoreCase("distcode") == 0) {
                            DistCode = jp.getText();
                        } else if (key.compareToIgnoreCase("srpcde") == 0) {
                            UserCode = jp.getText();
                        } else if (key.compareToIgnoreCase("retailerCode") == 0) {
                            // Read with getValueAsString() instead of the getText() used by the other string fields.
                            retailerCode = jp.getValueAsString();
                        } else if (key.compareToIgnoreCase("orderdate") == 0) {
                            OrderDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
                        } else if (key.compareToIgnoreCase("ordervalue") == 0) {
                            // getDoubleValue and getIntValue need a numeric token; Jackson throws
                            // if the value is, for example, a quoted string.
                            OrderValue = jp.getDoubleValue();
                        } else if (key.compareToIgnoreCase("numoflines") == 0) {
                            NumOfLines = jp.getIntValue();
                        }
                    }
                }
            } else if (token != null)
                parseToken(jp, jp.nextToken());
        }

    public void setDistCode(String distCode) { DistCode = distCode; }
    public void setNumOfLines(int numOfLines) {
        NumOfLines = numOfLines;
    }
    public void setOrderDate(Date orderDate) { OrderDate = orderDate; }
    public void setOrderValue(double orderValue) { OrderValue = orderValue; }
    public void setRetailerCode(String retailerCode) { this.retailerCode = retailerCode; }
    public void setUserCode(String userCode) {UserCode = userCode; }
}
