/*
 * Holds one unit-of-measure record for a product, such as its code, description, conversion factor
 * and group, stored by ORMLite in the ProductUOM table. parseToken is the only code here that
 * assigns the fields: it reads one JSON object and matches keys without regard to case. The class
 * has no getters or setters, so its values are reached through the database mapping.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.IOException;

/**
 * No field is marked id = true, so this table has no primary key declared by ORMLite.
 */
@DatabaseTable(tableName = "ProductUOM")
public class ProductUOM extends SFAEntity {
    @DatabaseField
    private String baseUom;
    @DatabaseField
    private String uomCode;
    @DatabaseField
    private String uomDescription;
    /**
     * Read with getIntValue from the key "conversionFactor".
     */
    @DatabaseField
    private int conversionFactor;
    @DatabaseField
    private int uomGroupId;
    @DatabaseField
    private int uomId;
    @DatabaseField
    private String uomGroupCode;
    @DatabaseField
    private String uomGroupDescription;

    @Override
    protected void parseToken(JsonParser parser, JsonToken t) throws IOException {

        if(t == JsonToken.START_OBJECT) {
            while(t != JsonToken.END_OBJECT) {
                t = parser.nextToken();

                if(t == JsonToken.FIELD_NAME) {

                    String key = parser.getCurrentName();
                    // Steps from the field name onto its value before the matching below reads it.
                    parser.nextToken();

                    if (key.compareToIgnoreCase("baseUom") == 0) {
                        baseUom = parser.getText();
                    } else if (key.compareToIgnoreCase("uomCode") == 0) {
                        uomCode = parser.getText();
                    } else if (key.compareToIgnoreCase("uomDescription") == 0) {
                        uomDescription = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("uomGroupCode") == 0) {
                        uomGroupCode = parser.getText();
                    } else if (key.compareToIgnoreCase("conversionFactor") == 0) {
                        conversionFactor = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("uomId") == 0) {
                        uomId = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("uomGroupId") == 0) {
                        uomGroupId = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("uomGroupDescription") == 0) {
                        uomGroupDescription = parser.getText();
                    }
                }
            }
        }
        else {
            // Steps past tokens before the object's START_OBJECT, then parses again from the new
            // token.
            t = parser.nextToken();
            parseToken(parser, t);
        }
    }
}
