/*
 * Holds one stored tab entry as ORMLite columns: a tabName and its position for a companyCode and
 * salesRepCode. Its parseToken reads no tokens, so every value comes from the setters or from the
 * database.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

public class DynamicTabs extends SFAEntity {
	

	@DatabaseField
	String companyCode;
	
	@DatabaseField
	String salesRepCode;
	
	/**
	 * ORMLite assigns this key when the row is inserted; until then it holds the long default of
	 * 0.
	 */
	@DatabaseField(generatedId=true)
	long id;
	
	@DatabaseField
	String tabName;

	@DatabaseField
	int position;
	
	@DatabaseField
	String salesRepName;
	
	public String getCompanyCode() {
		return companyCode;
	}

	public int getPosition() {
		return position;
	}

	public String getSalesRepCode() {
		return salesRepCode;
	}

	public String getSalesRepName() {
		return salesRepName;
	}

	public String getTabName() {
		return tabName;
	}

	@Override
	protected void parseToken(JsonParser jp, JsonToken jsonToken) {
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSalesRepCode(String salesRepCode) {
		this.salesRepCode = salesRepCode;
	}

	public void setSalesRepName(String salesRepName) {
		this.salesRepName = salesRepName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
	

}
