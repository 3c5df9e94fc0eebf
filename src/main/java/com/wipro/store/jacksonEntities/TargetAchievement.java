/*
 * Holds current and last PC monthly target values and achievements, tagged with a sales rep code
 * and a target key number, as a row that ORMLite maps to a table through its DatabaseField
 * annotations. Its JSON hook from SFAEntity reads nothing, so the fields are filled only through
 * the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.math.BigDecimal;
import java.io.IOException;

public class TargetAchievement extends SFAEntity {

	/**
	 * The four amounts are BigDecimal, so they are stored without binary rounding; each stays null
	 * until its setter is called.
	 */
	@DatabaseField
	BigDecimal currentPCMonthlyTargetAchievement;
	@DatabaseField
	BigDecimal currentPCMonthlyTargetValue;
	@DatabaseField
	BigDecimal lastPCMonthlyTargetAchievement;
	@DatabaseField
	BigDecimal lastPCMonthlyTargetValue;

	@DatabaseField
	String salesRepCode;
	@DatabaseField
	String targetKeyNumber;

	/**
	 * ORMLite generates this key when the row is inserted; with no getter or setter here, only the
	 * database assigns it.
	 */
	@DatabaseField(generatedId=true)
	private long id;

	public BigDecimal getCurrentPCMonthlyTargetAchievement() {
		return this.currentPCMonthlyTargetAchievement;
	}

	public BigDecimal getCurrentPCMonthlyTargetValue() {
		return this.currentPCMonthlyTargetValue;
	}

	public BigDecimal getLastPCMonthlyTargetAchievement() {
		return this.lastPCMonthlyTargetAchievement;
	}

	public BigDecimal getLastPCMonthlyTargetValue() {
		return this.lastPCMonthlyTargetValue;
	}

	public String getSalesRepCode() {
		return this.salesRepCode;
	}

	public String getTargetKeyNumber() {
		return this.targetKeyNumber;
	}

	/**
	 * Leaves the parser untouched and sets no field, so parsing JSON into this class changes
	 * nothing.
	 */
	@Override
	protected void parseToken(JsonParser parser, JsonToken token) throws IOException {

	}

	public void setCurrentPCMonthlyTargetAchievement(
			BigDecimal currentPCMonthlyTargetAchievement) {
		this.currentPCMonthlyTargetAchievement = currentPCMonthlyTargetAchievement;
	}

	public void setCurrentPCMonthlyTargetValue(
			BigDecimal currentPCMonthlyTargetValue) {
		this.currentPCMonthlyTargetValue = currentPCMonthlyTargetValue;
	}

	public void setLastPCMonthlyTargetAchievement(
			BigDecimal lastPCMonthlyTargetAchievement) {
		this.lastPCMonthlyTargetAchievement = lastPCMonthlyTargetAchievement;
	}

	public void setLastPCMonthlyTargetValue(BigDecimal lastPCMonthlyTargetValue) {
		this.lastPCMonthlyTargetValue = lastPCMonthlyTargetValue;
	}

	public void setSalesRepCode(String salesRepCode) {
		this.salesRepCode = salesRepCode;
	}

	public void setTargetKeyNumber(String targetKeyNumber) {
		this.targetKeyNumber = targetKeyNumber;
	}
}
