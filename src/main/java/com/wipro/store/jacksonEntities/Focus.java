package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;

/**
 * One downloaded focus product; the day summary counts order lines whose product id is listed
 * here. Keys are matched ignoring case, and unknown keys are skipped.
 */
@DatabaseTable(tableName = "Focus")
public class Focus extends SFAEntity {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String productId;

    public String getProductId() {
        return productId;
    }

    @Override
    protected void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
        if (jsonToken == JsonToken.START_OBJECT) {
            while (jsonToken != JsonToken.END_OBJECT) {
                jsonToken = jp.nextToken();
                if (jsonToken == JsonToken.FIELD_NAME) {
                    String name = jp.getCurrentName();
                    // Moves onto the value, so getText() returns the value and not the key.
                    jp.nextToken();
                    if (name.compareToIgnoreCase("productId") == 0) {
                        productId = jp.getText();
                    }
                }
            }
        } else if (jsonToken != null) {
            // Any token before the object is skipped; a null token, the end of input, stops the
            // search.
            parseToken(jp, jp.nextToken());
        }
    }
}
