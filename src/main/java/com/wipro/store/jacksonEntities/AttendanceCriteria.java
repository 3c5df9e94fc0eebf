/*
 * Holds attendance thresholds (workHours, nonTls, tls, minimumOrder, noOfStockCapture) as one
 * ORMLite row; parseToken is empty, so these values are filled only through the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class AttendanceCriteria extends SFAEntity{

	@DatabaseField
	int workHours;
	@DatabaseField
	int nonTls;
	@DatabaseField
	int tls;
	@DatabaseField
	int minimumOrder;
	@DatabaseField
	int noOfStockCapture;
	/**
	 * ORMLite assigns this key itself when the row is created, so it has no getter or setter and
	 * stays 0 until the row is inserted.
	 */
	@DatabaseField(generatedId=true)
	private long id;

	public int getMinimumOrder() {
		return minimumOrder;
	}

	public int getNoOfStockCapture() {
		return noOfStockCapture;
	}

	public int getNonTls() {
		return nonTls;
	}

	public int getTls() {
		return tls;
	}

	public int getWorkHours() {
		return workHours;
	}

	/**
	 * Does nothing, so JSON input never changes these values.
	 */
	@Override
	protected void parseToken(JsonParser jsonParser, JsonToken jsonToken) throws IOException {

	}

	public void setMinimumOrder(int minimumOrder) {
		this.minimumOrder = minimumOrder;
	}

	public void setNoOfStockCapture(int noOfStockCapture) {
		this.noOfStockCapture = noOfStockCapture;
	}

	public void setNonTls(int nonTls) {
		this.nonTls = nonTls;
	}

	public void setTls(int tls) {
		this.tls = tls;
	}

	public void setWorkHours(int workHours) {
		this.workHours = workHours;
	}

}
