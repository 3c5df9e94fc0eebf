/*
 * Maps one ORMLite row that pairs a product code and urcCode with a line count and an int
 * incentive amount. parseToken reads nothing from the parser, so the values arrive through the
 * setters or from ORMLite when rows are loaded.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

public class OrderToTake extends SFAEntity
{
	/**
	 * Stays 0 until the database assigns the generated id on create and ORMLite copies it back.
	 */
	@DatabaseField (generatedId = true)
	long id;
	@DatabaseField
	int totalLinesToTake;
	@DatabaseField
	String productCode;
	@DatabaseField
	int incentiveAmount; 
	@DatabaseField
	String urcCode;

	public long getId() {
		return id;
	}

	public int getIncentiveAmount() {
		return incentiveAmount;
	}

	public String getProductCode() {
		return productCode;
	}

	public int getTotalLinesToTake() {
		return totalLinesToTake;
	}

	public String getUrcCode() {
		return urcCode;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncentiveAmount(int incentiveAmount) {
		this.incentiveAmount = incentiveAmount;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setTotalLinesToTake(int totalLinesToTake) {
		this.totalLinesToTake = totalLinesToTake;
	}

	public void setUrcCode(String urcCode) {
		this.urcCode = urcCode;
	}

	/**
	 * Neither moves the parser nor sets a field. Its narrower signature, without IOException, is
	 * allowed for an override.
	 */
	@Override
	protected void parseToken(JsonParser paramJsonParser,
			JsonToken paramJsonToken) {
	}
}
