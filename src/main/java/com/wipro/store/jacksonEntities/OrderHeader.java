/*
 * Holds one order header as an ORMLite-mapped row and fills part of it from a JSON object read
 * with Jackson's streaming parser. parseToken moves the parser to the object's start, then reads
 * key/value pairs and copies the recognized ones into fields. The order total, address, remarks,
 * PO and position columns are never set by parseToken; they are set through the setters or through
 * setTrackingInfo. parseToken and the setters write the same fields, so whichever runs last before
 * a save decides what ORMLite stores.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class OrderHeader extends SFAEntity
{
	@DatabaseField
	private int MarketId;
	@DatabaseField
	private String mktcde;
	@DatabaseField
	private String rtrcde;
	@DatabaseField
	private double OrderTotal;

	/**
	 * The location columns from address down to locale are not read from JSON here and hold
	 * whatever the caller sets through these accessors.
	 */
	@DatabaseField
	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@DatabaseField
	private String adminArea;

	public String getAdminArea() {
		return adminArea;
	}

	public void setAdminArea(String adminArea) {
		this.adminArea = adminArea;
	}

	@DatabaseField
	private String area;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@DatabaseField
	private String subThouroughFare;

	public String getSubThouroughFare() {
		return subThouroughFare;
	}

	public void setSubThouroughFare(String subThouroughFare) {
		this.subThouroughFare = subThouroughFare;
	}

	@DatabaseField
	private String thoroughFare;

	public String getThoroughFare() {
		return thoroughFare;
	}

	public void setThoroughFare(String thoroughFare) {
		this.thoroughFare = thoroughFare;
	}

	@DatabaseField
	private String premises;

	public String getPremises() {
		return premises;
	}

	public void setPremises(String premises) {
		this.premises = premises;
	}

	@DatabaseField
	private String country;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@DatabaseField
	private String postalCode;

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	@DatabaseField
	private String locale;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	// Getter and Setter methods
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
	 * Key names are compared with compareToIgnoreCase, so "ORDER_NUMBER" and "order_number" both
	 * land in Order_Number. An unlisted key with a scalar value is skipped, because its value
	 * becomes the current token and the next pass steps past it.
	 */
	@Override
	public void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
	{
		if(paramJsonToken == JsonToken.START_OBJECT)
		{
			// Each pass advances at least one token. For {"Time":"10:30"} the tokens are
			// START_OBJECT, FIELD_NAME, VALUE_STRING and END_OBJECT. The first pass reads the
			// name, steps to the value and stores "10:30". The second pass reaches END_OBJECT,
			// takes the continue, and the loop test then stops.
			for(JsonToken jsonToken = paramJsonToken; jsonToken != JsonToken.END_OBJECT; )
			{
				jsonToken = paramJsonParser.nextToken();
				if(jsonToken != JsonToken.FIELD_NAME)
				{
					continue;
				}
				String fieldName = paramJsonParser.getCurrentName();
				// Steps from the key onto its value, so that getText or getIntValue below read the
				// value and not the field name.
				paramJsonParser.nextToken();
				if(fieldName.compareToIgnoreCase("uploadFlag") == 0)
				{
					uploadFlag = paramJsonParser.getText();
				}
				else if(fieldName.compareToIgnoreCase("Order_Number") == 0)
				{
					// getIntValue needs a numeric token; a quoted number such as "12" makes
					// Jackson throw instead of converting it.
					Order_Number = paramJsonParser.getIntValue();
				}
				else if(fieldName.compareToIgnoreCase("srpcde") == 0)
				{
					// The JSON key is srpcde, but the value is stored in the UserCode column.
					UserCode = paramJsonParser.getText();
				}
				else if(fieldName.compareToIgnoreCase("Store_id") == 0)
				{
					Store_id = paramJsonParser.getText();
				}
				else if(fieldName.compareToIgnoreCase("Order_Date") == 0)
				{
					// The date text is handed to parseFeedDate, and the Date it returns is stored
					// as it is.
					Order_Date= com.mapbox.mapboxsdk.f.parseFeedDate(paramJsonParser.getText());
				}
				else if(fieldName.compareToIgnoreCase("Time") == 0)
				{
					Time = paramJsonParser.getText();
				}
				else if(fieldName.compareToIgnoreCase("intime") == 0)
				{
				}
				else if(fieldName.compareToIgnoreCase("MarketId") == 0)
				{
					MarketId = paramJsonParser.getIntValue();
				}
				else if(fieldName.compareToIgnoreCase("mktcde") == 0)
				{
					mktcde = paramJsonParser.getText();
				}
				else if(fieldName.compareToIgnoreCase("rtrcde") == 0)
				{
					rtrcde = paramJsonParser.getText();
				}
			}
		}
		else
		{ 
			// not at the object start yet: move on to the next token
			parseToken(paramJsonParser, paramJsonParser.nextToken());
		}
	}

	/**
	 * poNumber and poDate are kept as strings. poDate is read and written through
	 * getPoDeliveryDate and setPoDeliveryDate, so the column name and the accessor names differ.
	 */
	@DatabaseField private String poNumber;
	@DatabaseField private String poDate;
	@DatabaseField private String uploadFlag;  
	/**
	 * ORMLite's generated id: the database assigns it when the row is created, and ORMLite writes
	 * it back into this field.
	 */
	@DatabaseField(generatedId = true) private int Order_Number;
	@DatabaseField private String Store_id;

	public String getStore_id() {
		return Store_id;
	}

	public void setStore_id(String store_id) {
		Store_id = store_id;
	}

	@DatabaseField private String Time;

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	@DatabaseField private String remarks;
	@DatabaseField private String UserCode;
	@DatabaseField private Date Order_Date;
	@DatabaseField private Date intime;

	public Date getOrder_Date() {
		return Order_Date;
	}

	public void setOrder_Date(Date order_Date) {
		Order_Date = order_Date;
	}

	/**
	 * Overwrites the latitude, longitude and timestamp columns declared below with the given
	 * values. parseToken never sets these three, so this call is how a position reaches the row.
	 */
	@Override
	public void setTrackingInfo(double latitude, double longitude,
			Date timestamp) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;			
	}


	/**
	 * ordkeyno is a string key kept beside the generated Order_Number; nothing in this class
	 * derives one from the other.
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

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getPoDeliveryDate() {
		return poDate;
	}

	public void setPoDeliveryDate(String poDate) {
		this.poDate = poDate;
	}

	/**
	 * The same field is also assigned by parseToken from the "uploadFlag" key, so a later parse
	 * replaces a value set here.
	 */
	public String getuploadFlag() {
		return uploadFlag;
	}

	public void setuploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}



}
