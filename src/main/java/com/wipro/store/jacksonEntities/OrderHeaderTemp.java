/*
 * Keeps the same order-header columns as OrderHeader in a separate ORMLite-mapped class and reads
 * the same JSON keys into the same fields. ORMLite names each column after its field, so the
 * column names match OrderHeader's. The location, total-independent PO and position columns have
 * no accessors here and are read and written by ORMLite directly on the private fields, or through
 * setTrackingInfo for the position.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class OrderHeaderTemp extends SFAEntity
{
	@DatabaseField
	private int MarketId;
	@DatabaseField
	private String mktcde;
	@DatabaseField
	private String rtrcde;
	@DatabaseField
	private double OrderTotal;

	@DatabaseField
	private String address;
	@DatabaseField
	private String adminArea;
	@DatabaseField
	private String area;
	@DatabaseField
	private String subThouroughFare;
	@DatabaseField
	private String thoroughFare;
	@DatabaseField
	private String premises;
	@DatabaseField
	private String country;
	@DatabaseField
	private String postalCode;
	@DatabaseField
	private String locale;

	//Getter and Setter methods
	public int getMarketId() {
		return MarketId;
	}
	public void setMarketId(int marketId) {
		MarketId = marketId;
	}

	public double getOrderTotal() {
		return OrderTotal;
	}
	public void setOrderTotal(double orderTotal) {
		OrderTotal = orderTotal;
	}
	/**
	 * Uses the same key table as OrderHeader.parseToken without braces: each else-if picks one
	 * field. A key matching none of them, such as "remarks", is stepped over, and the remarks
	 * column then keeps its earlier value.
	 */
	@Override
	public void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
	{
		if(paramJsonToken == JsonToken.START_OBJECT)
			for(JsonToken jsonToken = paramJsonToken; jsonToken != JsonToken.END_OBJECT; )
			{
				// Advancing before the FIELD_NAME test means the START_OBJECT the call began on is
				// never treated as a key.
				jsonToken = paramJsonParser.nextToken();
				if(jsonToken != JsonToken.FIELD_NAME)
					continue;
				String fieldName = paramJsonParser.getCurrentName();
				// The value token is put in jsonToken, but the loop test only sees jsonToken after
				// the next pass has advanced again, so the object ends only on a fresh END_OBJECT
				// read at the top of the loop.
				jsonToken = paramJsonParser.nextToken();
				if(fieldName.compareToIgnoreCase("uploadFlag") == 0)
					uploadFlag = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("Order_Number") == 0)
					Order_Number = paramJsonParser.getIntValue();
				else if(fieldName.compareToIgnoreCase("srpcde") == 0)
					UserCode = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("Store_id") == 0)
					Store_id = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("Order_Date") == 0)
					Order_Date= com.mapbox.mapboxsdk.f.parseFeedDate(paramJsonParser.getText());
				else if(fieldName.compareToIgnoreCase("Time") == 0)
					Time = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("intime") == 0)
					;
				else if(fieldName.compareToIgnoreCase("MarketId") == 0)
					MarketId = paramJsonParser.getIntValue();
				else if(fieldName.compareToIgnoreCase("mktcde") == 0)
					mktcde = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("rtrcde") == 0)
					rtrcde = paramJsonParser.getText();
			}
		else
			// not at the object start yet: move on to the next token
			parseToken(paramJsonParser, paramJsonParser.nextToken());
	}

	@DatabaseField
	private String poNumber;
	@DatabaseField
	private String poDate;
	@DatabaseField
	private String uploadFlag;
	/**
	 * The database assigns this id on create and ORMLite copies it back here. A value parsed from
	 * "Order_Number" only sits in the field until then.
	 */
	@DatabaseField(generatedId = true)
	private int Order_Number;
	@DatabaseField
	private String Store_id;

	public String getStore_id() {
		return Store_id;
	}

	public void setStore_id(String store_id) {
		Store_id = store_id;
	}

	@DatabaseField
	private String Time;

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	@DatabaseField
	private String remarks;
	@DatabaseField
	private String UserCode;
	@DatabaseField
	private Date Order_Date;
	@DatabaseField
	private Date intime;

	public Date getOrder_Date() {
		return Order_Date;
	}

	public void setOrder_Date(Date order_Date) {
		Order_Date = order_Date;
	}

	/**
	 * Stores the position and time into the three columns below, replacing any previous values.
	 */
	@Override
	public void setTrackingInfo(double latitude, double longitude,
			Date timestamp) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;			
	}


	/**
	 * A string key kept separately from the numeric Order_Number.
	 */
	@DatabaseField
	private String ordkeyno;

	@DatabaseField
	private double latitude;

	@DatabaseField
	private double longitude;

	@DatabaseField
	private Date timestamp;


	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getOrder_Number() {
		return Order_Number;
	}

	public void setOrder_Number(int order_Number) {
		Order_Number = order_Number;
	}


	public void setOrdkeyno(String ordkeyno) {
		this.ordkeyno = ordkeyno;
	}
	public String getOrdkeyno() {
		return ordkeyno;
	}



	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}


	public String getuploadFlag() {
		return uploadFlag;
	}

	public void setuploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

}
