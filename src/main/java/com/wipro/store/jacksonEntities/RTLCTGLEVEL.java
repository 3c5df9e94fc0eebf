/*
 * Holds one category level: its id and two name fields, filled by parseToken from a JSON object
 * and exposed by getters and setters. Keys are matched without regard to case, and the level id
 * comes from the key "id".
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RTLCTGLEVEL extends SFAEntity {
        /**
         * Filled from the JSON key "id", not from "CtgLevelId".
         */
        @DatabaseField
        private int CtgLevelId;

        @DatabaseField
        private String CtgLevelName;

        @DatabaseField
        private String LevelName;

public int getCtgLevelId() {
		return CtgLevelId;
	}

	public String getCtgLevelName() {
		return CtgLevelName;
	}

	public String getLevelName() {
		return LevelName;
	}
	@Override
    public void parseToken(JsonParser parser, JsonToken t) throws IOException {

        if(t == JsonToken.START_OBJECT) {
            while(t != JsonToken.END_OBJECT) {
                t = parser.nextToken();

                if(t == JsonToken.FIELD_NAME) {

                    String key = parser.getCurrentName();
                    // Moves onto the value token before it is read.
                    parser.nextToken();

                    if (key.compareToIgnoreCase("id") == 0) {
                        CtgLevelId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("CtgLevelName") == 0) {
                        CtgLevelName = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("LevelName") == 0) {
                        LevelName = parser.getText();
                    }
                }
            }
        }
        else {
            // Steps forward past tokens until START_OBJECT is reached, then parses from there.
            t = parser.nextToken();
            parseToken(parser, t);
        }
    }


	public void setCtgLevelId(int ctgLevelId) {
		CtgLevelId = ctgLevelId;
	}

	public void setCtgLevelName(String ctgLevelName) {
		CtgLevelName = ctgLevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
}
