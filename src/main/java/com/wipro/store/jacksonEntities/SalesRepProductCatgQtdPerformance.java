package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

/**
 * Product category quarter row for a sales rep. target and achievement are stored as longs.
 */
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

    /**
     * Reads one object. The JSON key "distCode" fills the lower-case field distcode, because
     * matching ignores case.
     */
    @Override
    protected void parseToken(JsonParser jp, JsonToken jtoken) {
        if(jtoken == JsonToken.START_OBJECT) {
            do {
                jtoken = jp.t();
                if (jtoken == JsonToken.FIELD_NAME) {
                    String name = jp.c();
                    jp.t();
                    if (name.compareToIgnoreCase("distCode") == 0) {
                        distcode = jp.r();
                    } else if (name.compareToIgnoreCase("srpCode") == 0) {
                        srpCode = jp.r();
                    } else if (name.compareToIgnoreCase("entity") == 0) {
                        // entity uses jp.s(), not jp.r() as the code fields do.
                        entity = jp.s();
                    } else if (name.compareToIgnoreCase("target") == 0) {
                        // target is read with jp.q(), while achievement below uses jp.p(). Both
                        // are then stored in long fields.
                        target = jp.q();
                    } else if (name.compareToIgnoreCase("achievement") == 0) {
                        achievement = jp.p();
                    }
                }
            } while (jtoken != JsonToken.END_OBJECT);
        } else {
            jtoken = jp.t();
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
