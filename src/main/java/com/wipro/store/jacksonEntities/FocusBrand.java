package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;
import b.f.a.i.DatabaseTable;

@DatabaseTable(tableName = "FocusBrand")
public class FocusBrand extends SFAEntity {
	public String getBrandCode() {
		return brandCode;
	}

	@DatabaseField
	private   String brandCode; 

	

	@Override
	protected void parseToken(JsonParser jp, JsonToken jsonToken) {
		
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

}
