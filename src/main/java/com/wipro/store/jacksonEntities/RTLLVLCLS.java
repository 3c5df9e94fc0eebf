/*
 * Holds one retailer value class: its class id, company, category, class code and name, turnover,
 * and the group, sub-channel and channel names and codes. parseToken fills all of these from one
 * JSON object using lower-case keys that are matched without regard to case. Only the first six
 * fields have getters and setters; the six group and channel fields are package-private and are
 * set here only by parseToken.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RTLLVLCLS extends SFAEntity {
    @DatabaseField
    private int RtrClassId;

    @DatabaseField
    private int CmpId;

    @DatabaseField
    private int CtgMainId;

    @DatabaseField
    private String ValueClassCode;

    @DatabaseField
    private String ValueClassName;

    /**
     * Read with getDoubleValue, so an integer turnover such as 5000 is stored as 5000.0.
     */
    @DatabaseField
    private double Turnover;

    /**
     * This field and the five below have no accessors and package-level access, so code outside
     * this package can change them only through parseToken.
     */
    @DatabaseField
    String groupname ;

    @DatabaseField
    String groupcode ;

    @DatabaseField
    String subchannelname ;

    @DatabaseField
    String subchannelcode ;

    @DatabaseField
    String channelname ;

    @DatabaseField
    String channelcode ;




    public int getCmpId() {
        return CmpId;
    }

    public int getCtgMainId() {
        return CtgMainId;
    }

    public int getRtrClassId() {
        return RtrClassId;
    }

    public double getTurnover() {
        return Turnover;
    }

    public String getValueClassCode() {
        return ValueClassCode;
    }

    public String getValueClassName() {
        return ValueClassName;
    }

    @Override
    public void parseToken(JsonParser parser, JsonToken t) throws IOException {

        if(t == JsonToken.START_OBJECT) {
            while(t != JsonToken.END_OBJECT) {
                t = parser.nextToken();

                if(t == JsonToken.FIELD_NAME) {

                    String key = parser.getCurrentName();
                    parser.nextToken();

                    // The keys are written in lower case, but matching ignores case, so
                    // "RtrClassId" or "RTRCLASSID" also fill RtrClassId.
                    if (key.compareToIgnoreCase("rtrclassid") == 0) {
                        RtrClassId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("cmpid") == 0) {
                        CmpId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("ctgmainid") == 0) {
                        CtgMainId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("valueclasscode") == 0) {
                        ValueClassCode = parser.getText();
                    }

                    else if (key.compareToIgnoreCase("valueclassname") == 0) {
                        ValueClassName = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("turnover") == 0) {
                        Turnover = parser.getDoubleValue();
                    }

                    else if (key.compareToIgnoreCase("channelcode") == 0) {
                        channelcode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("channelname") == 0) {
                        channelname = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("subchannelcode") == 0) {
                        subchannelcode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("subchannelname") == 0) {
                        subchannelname = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("groupcode") == 0) {
                        groupcode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("groupname") == 0) {
                        groupname = parser.getText();
                    }

                }
            }
        }
        else {
            // A token other than START_OBJECT is passed over, and parsing restarts from the next
            // token.
            t = parser.nextToken();
            parseToken(parser, t);
        }
    }

    /**
     * Only the six values with getters have setters; the group and channel fields are set only
     * through parseToken.
     */
    public void setCmpId(int cmpId) {
        CmpId = cmpId;
    }

    public void setCtgMainId(int ctgMainId) {
        CtgMainId = ctgMainId;
    }

    public void setRtrClassId(int rtrClassId) {
        RtrClassId = rtrClassId;
    }

    public void setTurnover(double turnover) {
        Turnover = turnover;
    }

    public void setValueClassCode(String valueClassCode) {
        ValueClassCode = valueClassCode;
    }

    public void setValueClassName(String valueClassName) {
        ValueClassName = valueClassName;
    }
}
