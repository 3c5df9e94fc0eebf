package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Only holds values stored or set locally; parseToken reads nothing from JSON.
 */
public class OrderToTake extends SFAEntity
{
	/**
	 * Marked generatedId, so a value passed to setId may be replaced when the row is stored.
	 */
	@e_2 (generatedId = true)
	long id;
	@e_2
	int totalLinesToTake;
	@e_2
	String productCode;
	@e_2
	int incentiveAmount; 
	@e_2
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
	 * Left empty, so JSON parsing never fills any field of this class.
	 */
	@Override
	protected void parseToken(f paramJsonParser,
			h paramJsonToken) {
	}
}
