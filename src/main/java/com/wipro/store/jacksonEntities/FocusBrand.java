/*
 * Persists a single brandCode in the FocusBrand table; its parseToken reads no tokens, so the code
 * comes only from setBrandCode or the database.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.IOException;

@DatabaseTable(tableName = "FocusBrand")
public class FocusBrand extends SFAEntity {
	public String getBrandCode() {
		return brandCode;
	}

	@DatabaseField
	private   String brandCode; 

	

	@Override
	protected void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

}
