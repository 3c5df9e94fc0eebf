/*
 * Holds one activity-log record as an ORMLite-persisted row: a distCode and srpCode, a
 * latitude/longitude pair, an int transactionType, a timestamp and an uploadFlag string. Its
 * parseToken override is empty, so a JSON parse through SFAEntity fills none of these fields. They
 * are set only through the setters, and any field not set stays 0 or null.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class ActivityLog extends SFAEntity{
	@DatabaseField
	private String distCode;
	@DatabaseField
	private double latitude;
	@DatabaseField
	private double longitude;
	@DatabaseField
	private int transactionType;
	@DatabaseField
	private Date timestamp;
	@DatabaseField
	private String srpCode;
	@DatabaseField
	private String uploadFlag;
	public String getDistCode() {
		return distCode;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getTransactionType() {
		return transactionType;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public String getSrpCode() {
		return srpCode;
	}
	public String getUploadFlag() {
		return uploadFlag;
	}
	public void setDistCode(String distCode) {
		this.distCode = distCode;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public void setSrpCode(String srpCode) {
		this.srpCode = srpCode;
	}
	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}
	/**
	 * Consumes no tokens and assigns nothing, so any token passed in leaves this object exactly as
	 * it was.
	 */
	@Override
	protected void parseToken(JsonParser jsonParser, JsonToken jsonToken) throws IOException {
				
	}
	
	
}
