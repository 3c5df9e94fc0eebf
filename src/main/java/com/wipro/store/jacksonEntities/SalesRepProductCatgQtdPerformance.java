/*
 * Holds target and achievement figures for a distcode, srpCode and entity combination as an
 * ORMLite row with a generated id, filled from JSON through the inherited parse and parseToken.
 * Its fields are package-private, and both figures are long columns.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SalesRepProductCatgQtdPerformance extends SFAEntity {

    @DatabaseField
    long achievement;

    @DatabaseField
    String distcode;

    @DatabaseField
    String entity;

    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    String srpCode;

    @DatabaseField
    long target;

    public SalesRepProductCatgQtdPerformance() {
    }

    public long getAchievement() {
        return achievement;
    }

    public String getDistcode() {
        return distcode;
    }

    public String getEntity() {
        return entity;
    }

    public long getId() {
        return id;
    }

    public String getSrpCode() {
        return srpCode;
    }

    public long getTarget() {
        return target;
    }

    @Override
    protected void parseToken(JsonParser jp, JsonToken jtoken) throws IOException {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.nextToken();
                if (jtoken == JsonToken.FIELD_NAME) {
                    String name = jp.getCurrentName();
                    jp.nextToken();
                    if (name.compareToIgnoreCase("distCode") == 0) {
                        // The JSON key is distCode but the field is distcode; because matching
                        // ignores case, "DISTCODE" fills it too, and a repeated key overwrites the
                        // earlier value.
                        distcode = jp.getText();
                    } else if (name.compareToIgnoreCase("srpCode") == 0) {
                        // srpCode uses getText, which turns a JSON null into the string "null";
                        // entity below becomes Java null in that case.
                        srpCode = jp.getText();
                    } else if (name.compareToIgnoreCase("entity") == 0) {
                        // entity uses jp.getValueAsString(), not jp.getText() as the code fields do.
                        entity = jp.getValueAsString();
                    } else if (name.compareToIgnoreCase("target") == 0) {
                        // target is read with jp.getLongValue(), while achievement below uses jp.getIntValue(). Both
                        // are then stored in long fields.
                        target = jp.getLongValue();
                    } else if (name.compareToIgnoreCase("achievement") == 0) {
                        // Because achievement goes through getIntValue, 3000000000 throws an
                        // exception here, while the same number given for target is kept; either
                        // way the stored result is widened to long.
                        achievement = jp.getIntValue();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            // One token is consumed per recursive call until START_OBJECT. Parsing then stops on
            // that object's END_OBJECT, where the next parse call on the same parser resumes.
            jtoken = jp.nextToken();
            parseToken(jp, jtoken);
        }
    }

    public void setAchievement(long achievement) {
        this.achievement = achievement;
    }

    public void setDistcode(String distcode) {
        this.distcode = distcode;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSrpCode(String srpCode) {
        this.srpCode = srpCode;
    }

    public void setTarget(long target) {
        this.target = target;
    }
}
