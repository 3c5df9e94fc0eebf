/*
 * Reads one message record from a JSON stream into six fields and keeps it as an OrmLite row.
 * parseToken advances the parser to the first START_OBJECT, then walks FIELD_NAME tokens until
 * END_OBJECT, matching each name case-insensitively against fixed keys. For example,
 * {"DISTCODE":"D1","srpcde":"U9"} leaves DistCode as "D1" and UserCode as "U9". Keys that match
 * nothing are passed over, a key repeated in the object keeps its last value, and fields whose key
 * is absent keep what they held before the call.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class BulletinBoard extends SFAEntity {

    /**
     * This is both the generated key and a value that parseToken overwrites when the messageId key
     * is present.
     */
    @DatabaseField(generatedId = true)
    private int messageId;

    @DatabaseField
    private String DistCode;

    /**
     * Filled from the JSON key srpcde, not from a key named UserCode.
     */
    @DatabaseField
    private String UserCode;

    @DatabaseField
    private String ChannelCode;
    @DatabaseField
    private String MessageDesc;

    @DatabaseField
    private String Attachement;


    public String getAttachement() {
        return Attachement;
    }

    public String getChannelCode() {
        return ChannelCode;
    }

    public String getDistCode() {
        return DistCode;
    }

    public String getMessageDesc() {
        return MessageDesc;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getUserCode() {
        return UserCode;
    }

    @Override
    public void parseToken(JsonParser jp, JsonToken token) throws IOException {

        // skip ahead to the object start, then read its fields until the object ends
        if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            token = jp.nextToken();
            while (token != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                // After a name is handled, the nextToken at the bottom of the loop steps past its
                // scalar value, so only names reach this check; the loop ends at the first
                // END_OBJECT it meets.
                if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME) {
                    String fieldName = jp.getCurrentName();
                    // Moves onto the value so that getIntValue and getText below read the value
                    // and not the name.
                    jp.nextToken();
                    // Each key gets its own switch, where case 0 means the name equals the key
                    // ignoring case; the six keys differ, so at most one switch fires for a given
                    // name.
                    switch (fieldName.compareToIgnoreCase("messageId")) {
                        case 0:
                            messageId = jp.getIntValue();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("distcode")) {
                        case 0:
                            // getText gives the value's text form, so a JSON null stores the
                            // string "null" and a number such as 12 stores "12".
                            DistCode = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("srpcde")) {
                        case 0:
                            UserCode = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("channelcode")) {
                        case 0:
                            ChannelCode = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("message")) {
                        case 0:
                            MessageDesc = jp.getText();
                            break;
                    }
                    switch (fieldName.compareToIgnoreCase("attachmenturl")) {
                        case 0:
                            Attachement = jp.getText();
                            break;
                    }
                }
                token = jp.nextToken();
            }
        } else if (token != null) {
            // Any token before the object start is skipped by recursing on the next token. A
            // stream with no START_OBJECT stops at the end of input.
            parseToken(jp, jp.nextToken());
        }
    }

    public void setAttachement(String attachement) {
        Attachement = attachement;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    public void setDistCode(String distCode) {
        DistCode = distCode;
    }

    public void setMessageDesc(String messageDesc) {
        MessageDesc = messageDesc;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }


}
