/*
 * Persists a single category string under an ORMLite-generated id; the empty parseToken means JSON
 * parsing sets nothing, so category is filled only by the setter or a loaded row.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

public class NewRetailerCategory extends SFAEntity {

    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String category;

    public String getCategory() { return category; }
    @Override
    protected void parseToken(JsonParser jp, JsonToken token){}
    public void setCategory(String category) { this.category = category; }

}
