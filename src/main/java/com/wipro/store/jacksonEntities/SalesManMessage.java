package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;
import b.f.a.i.DatabaseTable;

/**
 * Stored in the SalesManMessage table, keyed by messageId.
 */
@DatabaseTable(tableName = "SalesManMessage")
public class SalesManMessage extends SFAEntity {
    @DatabaseField
    private String message;
    /**
     * messageId is the primary key given in the data, not generated, so two messages with the same
     * id share one key.
     */
    @DatabaseField(id = true)
    private String messageId;

    public SalesManMessage() {
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    /**
     * Reads one message object. Keys match ignoring case, and other keys are ignored.
     */
    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.t();
                if (jtoken == JsonToken.FIELD_NAME) {
                    String name = jp.c();
                    // The value reads below follow this call and must not be moved ahead of it.
                    jp.t();
                    if (name.compareToIgnoreCase("messageId") == 0) {
                        this.messageId = jp.r();
                    } else if (name.compareToIgnoreCase("message") == 0) {
                        this.message = jp.r();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            jtoken = jp.t();
            parseToken(jp, jtoken);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
