/*
 * Holds one category node for retailers: its own id, level, code and name, plus a link id and link
 * code. parseToken fills these from one JSON object, matching keys without regard to case, and the
 * getters and setters expose them. The node's own id comes from the JSON key "id" and not from
 * "CtgMainId".
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class RTLCTG extends SFAEntity {
        @DatabaseField
        private int CtgMainId;

        @DatabaseField
        private int CtgLinkId;

        @DatabaseField
        private int CtgLevelId;

        @DatabaseField
        private String CtgLinkCode;

        @DatabaseField
        private String CtgCode;

        @DatabaseField
        private String CtgName;

public String getCtgCode() {
		return CtgCode;
	}

	public int getCtgLevelId() {
		return CtgLevelId;
	}

	public String getCtgLinkCode() {
		return CtgLinkCode;
	}

	public int getCtgLinkId() {
		return CtgLinkId;
	}

	public int getCtgMainId() {
		return CtgMainId;
	}

	public String getCtgName() {
		return CtgName;
	}
	@Override
    public void parseToken(JsonParser parser, JsonToken t) throws IOException {

        if(t == JsonToken.START_OBJECT) {
            while(t != JsonToken.END_OBJECT) {
                t = parser.nextToken();

                if(t == JsonToken.FIELD_NAME) {

                    String key = parser.getCurrentName();
                    parser.nextToken();

                    // For {"id": 7, "CtgCode": "A"}, CtgMainId becomes 7 and CtgCode becomes "A".
                    if (key.compareToIgnoreCase("id") == 0) {
                        CtgMainId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("CtgLinkId") == 0) {
                        CtgLinkId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("CtgLevelId") == 0) {
                        CtgLevelId = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("CtgLinkCode") == 0) {
                        CtgLinkCode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("CtgCode") == 0) {
                        CtgCode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("CtgName") == 0) {
                        CtgName = parser.getText();
                    }

                }
            }
        }
        else {
            // Any token other than START_OBJECT is skipped by moving one token forward and calling
            // again.
            t = parser.nextToken();
            parseToken(parser, t);
        }
    }


	public void setCtgCode(String ctgCode) {
		CtgCode = ctgCode;
	}

	public void setCtgLevelId(int ctgLevelId) {
		CtgLevelId = ctgLevelId;
	}

	public void setCtgLinkCode(String ctgLinkCode) {
		CtgLinkCode = ctgLinkCode;
	}

	public void setCtgLinkId(int ctgLinkId) {
		CtgLinkId = ctgLinkId;
	}

	public void setCtgMainId(int ctgMainId) {
		CtgMainId = ctgMainId;
	}

	public void setCtgName(String ctgName) {
		CtgName = ctgName;
	}

}
