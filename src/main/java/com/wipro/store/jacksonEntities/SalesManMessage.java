/*
 * Stores one message as an ORMLite row keyed by its own messageId, filled by parseToken from a
 * JSON object that carries messageId and message keys.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.IOException;

@DatabaseTable(tableName = "SalesManMessage")
public class SalesManMessage extends SFAEntity {
    @DatabaseField
    private String message;
    /**
     * id = true makes messageId the primary key. The data supplies it rather than ORMLite
     * generating it, so two messages with the same messageId map to one row.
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

    @Override
    public void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("messageId") == 0) {
                        // Key matching ignores case; getText returns a numeric messageId such as 7
                        // as the string "7".
                        this.messageId = jp.getText();
                    } else if (name.compareToIgnoreCase("message") == 0) {
                        this.message = jp.getText();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            jtoken = jp.nextToken();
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
