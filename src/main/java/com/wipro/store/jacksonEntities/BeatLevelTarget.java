/*
 * Holds one target row, marked by distCode, salesRepCode and beatCode text and keyed by a long id,
 * as an ORMLite entity. parseToken copies each JSON key onto the field of the same name, compared
 * ignoring case. That covers five strings, six ints (pc, tls and workingHour, each suffixed 1 and
 * 2), eight doubles (incentiveAmount1-4 and value1-4) and the id. A missing key leaves its field
 * at 0 or null.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class BeatLevelTarget extends SFAEntity{

	@DatabaseField
	private String distCode;
	@DatabaseField
	private String salesRepCode;
	@DatabaseField
	private String beatCode;
	@DatabaseField
	private String remarks;
	@DatabaseField
	private String isrType;
	@DatabaseField
	private int pc1;
	@DatabaseField
	private int tls1;
	@DatabaseField
	private int workingHour1;
	@DatabaseField
	private int pc2;
	@DatabaseField
	private int tls2;
	@DatabaseField
	private int workingHour2;
	@DatabaseField
	private double incentiveAmount1;
	@DatabaseField
	private double incentiveAmount2;
	@DatabaseField
	private double incentiveAmount3;
	@DatabaseField
	private double incentiveAmount4;
	@DatabaseField
	private double value1;
	@DatabaseField
	private double value2;
	@DatabaseField
	private double value3;
	@DatabaseField
	private double value4;
	/**
	 * id=true makes this the ORMLite primary key, but unlike AttendanceCriteria's generated id it
	 * is not assigned by the database. It comes from the JSON "id" key or from setId, and stays 0
	 * if neither sets it.
	 */
	@DatabaseField(id=true)
	private long id;

	public String getBeatCode() {
		return beatCode;
	}

	public String getDistCode() {
		return distCode;
	}

	public long getId() {
		return id;
	}

	public double getIncentiveAmount1() {
		return incentiveAmount1;
	}

	public double getIncentiveAmount2() {
		return incentiveAmount2;
	}

	public double getIncentiveAmount3() {
		return incentiveAmount3;
	}

	public double getIncentiveAmount4() {
		return incentiveAmount4;
	}

	public String getIsrType() {
		return isrType;
	}

	public int getPc1() {
		return pc1;
	}

	public int getPc2() {
		return pc2;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSalesRepCode() {
		return salesRepCode;
	}

	public int getTls1() {
		return tls1;
	}

	public int getTls2() {
		return tls2;
	}

	public double getValue1() {
		return value1;
	}

	public double getValue2() {
		return value2;
	}

	public double getValue3() {
		return value3;
	}

	public double getValue4() {
		return value4;
	}

	public int getWorkingHour1() {
		return workingHour1;
	}

	public int getWorkingHour2() {
		return workingHour2;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		// Tokens before the object are skipped, one recursive call each; a null token at the end
		// of input ends parsing with no change.
		if (jsonToken == JsonToken.START_OBJECT) {

			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String name = jp.getCurrentName();

					// Advances from the key to its value, so the getters below read the value
					// itself.
					jp.nextToken();
					// Text fields use getText, so a numeric code such as 101 is stored as "101".
					if (name.compareToIgnoreCase("distCode") == 0) {
						distCode = jp.getText();
					} else if (name.compareToIgnoreCase("salesRepCode") == 0) {
						salesRepCode = jp.getText();
					} else if (name.compareToIgnoreCase("remarks") == 0) {
						remarks = jp.getText();
					} else if (name.compareToIgnoreCase("isrType") == 0) {
						isrType = jp.getText();
					} else if (name.compareToIgnoreCase("beatCode") == 0) {
						beatCode = jp.getText();
					} else if (name.compareToIgnoreCase("pc1") == 0) {
						pc1 = jp.getIntValue();
					} else if (name.compareToIgnoreCase("tls1") == 0) {
						tls1 = jp.getIntValue();
					} else if (name.compareToIgnoreCase("workingHour1") == 0) {
						workingHour1 = jp.getIntValue();
					} else if (name.compareToIgnoreCase("pc2") == 0) {
						pc2 = jp.getIntValue();
					} else if (name.compareToIgnoreCase("tls2") == 0) {
						tls2 = jp.getIntValue();
					} else if (name.compareToIgnoreCase("workingHour2") == 0) {
						workingHour2 = jp.getIntValue();
					} else if (name.compareToIgnoreCase("incentiveAmount1") == 0) {
						incentiveAmount1 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("incentiveAmount2") == 0) {
						incentiveAmount2 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("incentiveAmount3") == 0) {
						incentiveAmount3 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("incentiveAmount4") == 0) {
						incentiveAmount4 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("value1") == 0) {
						value1 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("value2") == 0) {
						value2 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("value3") == 0) {
						value3 = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("value4") == 0) {
						value4 = jp.getDoubleValue();
					}else if (name.compareToIgnoreCase("id") == 0) {
						id = jp.getLongValue();
					}
				}
			}

		} else if (jsonToken != null) {

			// Each call here consumes one token, so a long run of tokens before the object
			// recurses once per token.
			parseToken(jp, jp.nextToken());
		}
	}

	public void setBeatCode(String beatCode) {
		this.beatCode = beatCode;
	}

	public void setDistCode(String distCode) {
		this.distCode = distCode;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncentiveAmount1(double incentiveAmount1) {
		this.incentiveAmount1 = incentiveAmount1;
	}

	public void setIncentiveAmount2(double incentiveAmount2) {
		this.incentiveAmount2 = incentiveAmount2;
	}

	public void setIncentiveAmount3(double incentiveAmount3) {
		this.incentiveAmount3 = incentiveAmount3;
	}

	public void setIncentiveAmount4(double incentiveAmount4) {
		this.incentiveAmount4 = incentiveAmount4;
	}

	public void setIsrType(String isrType) {
		this.isrType = isrType;
	}

	public void setPc1(int pc1) {
		this.pc1 = pc1;
	}

	public void setPc2(int pc2) {
		this.pc2 = pc2;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSalesRepCode(String salesRepCode) {
		this.salesRepCode = salesRepCode;
	}

	public void setTls1(int tls1) {
		this.tls1 = tls1;
	}

	public void setTls2(int tls2) {
		this.tls2 = tls2;
	}

	public void setValue1(double value1) {
		this.value1 = value1;
	}

	public void setValue2(double value2) {
		this.value2 = value2;
	}

	public void setValue3(double value3) {
		this.value3 = value3;
	}

	public void setValue4(double value4) {
		this.value4 = value4;
	}

	public void setWorkingHour1(int workingHour1) {
		this.workingHour1 = workingHour1;
	}

	public void setWorkingHour2(int workingHour2) {
		this.workingHour2 = workingHour2;
	}
}
