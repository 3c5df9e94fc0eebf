/*
 * Carries a brand's target and completed counts for one urccode, together with a brandAlias, a
 * brandCode and an uploadFlag, as an OrmLite-mapped row with plain getters and setters. parseToken
 * consumes no input, so a row is filled only through the setters or loaded by the database layer.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class BrandTargetOutlet extends SFAEntity {

    /**
     * The database assigns this key on insert, and the class offers no setter for it.
     */
    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    String brandAlias;
    @DatabaseField
    String brandCode;

    @DatabaseField
    int completed;

    /**
     * target and completed are independent ints, and nothing here keeps completed at or below
     * target.
     */
    @DatabaseField
    int target;
    @DatabaseField
    String urccode;
    @DatabaseField
    String uploadFlag;

    public String getBrandAlias() {
        return brandAlias;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public int getCompleted() {
        return completed;
    }

    public int getTarget() {
        return target;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getUrccode() {
        return urccode;
    }

    @Override
    protected void parseToken(JsonParser jp, JsonToken token) throws IOException {

    }

    public void setBrandAlias(String brandAlias) {
        this.brandAlias = brandAlias;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUrccode(String urccode) {
        this.urccode = urccode;
    }
}
