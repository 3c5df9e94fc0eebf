package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

/**
 * Order_Number is a generated id, yet parseToken can also set it from "Order_Number".
 */
public class StockCaptureHeader extends SFAEntity {

	@DatabaseField(generatedId = true)
	private int Order_Number;
	
	@DatabaseField
	private Date Order_Date;
	
	@DatabaseField
	private String Time;

	@DatabaseField
	private String Store_id;
	
	@DatabaseField
	private String UserCode;
	
	@DatabaseField
	private int MarketId;
	
	@DatabaseField
	private double OrderTotal;
	
	@DatabaseField
	private String mktcde;
	
	@DatabaseField
	private String rtrcde;
	
	@DatabaseField
	private String ordkeyno;
	
	@DatabaseField
	private String poNumber;
	
	@DatabaseField
	private String poDate;
	
	@DatabaseField
	private String remarks;
	
	@DatabaseField	
	private String uploadFlag;
	
	@DatabaseField
	private Date intime;
	
	@DatabaseField
	private double latitude;

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}
	@DatabaseField
	private double longitude;
	
	@DatabaseField
	private Date timestamp;

	/**
	 * @return the poNumber
	 */
	public String getPoNumber() {
		return poNumber;
	}

	/**
	 * @return the poDeliveryDate
	 */
	public String getPoDeliveryDate() {
		return poDate;
	}

	@DatabaseField
	private String address;

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the premises
	 */
	public String getPremises() {
		return premises;
	}

	/**
	 * @return the thoroughFare
	 */
	public String getThoroughFare() {
		return thoroughFare;
	}

	/**
	 * @return the subThouroughFare
	 */
	public String getSubThouroughFare() {
		return subThouroughFare;
	}

	/**
	 * @return the postalCode
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * @return the adminArea
	 */
	public String getAdminArea() {
		return adminArea;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}

	@DatabaseField
	private String premises;

	@DatabaseField
	private String thoroughFare;

	@DatabaseField
	private String subThouroughFare;

	@DatabaseField
	private String postalCode;

	@DatabaseField
	private String country;

	@DatabaseField
	private String locale;

	@DatabaseField
	private String adminArea;
	
	@DatabaseField
	private String area;

	/**
	 * @return the uploadFlag
	 */
	public String getuploadFlag() {
		return uploadFlag;
	}

	/**
	 * @param uploadFlag
	 *            the uploadFlag to set
	 */
	public void setuploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public int getOrder_Number() {
		return Order_Number;
	}

	public String getStore_id() {
		return Store_id;
	}

	public Date getOrder_Date() {
		return Order_Date;
	}

	public String getUserCode() {
		return UserCode;
	}

	/**
	 * @return the marketId
	 */
	public int getMarketId() {
		return MarketId;
	}

	/**
	 * @return the orderTotal
	 */
	public double getOrderTotal() {
		return OrderTotal;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return Time;
	}

	/**
	 * @return the ordkeyno
	 */
	public String getOrdkeyno() {
		return ordkeyno;
	}

	
	/**
	 * Reads one JSON object with keys matched ignoring case. Address, po fields, remarks and
	 * tracking fields are not read here.
	 */
	@Override
	public void parseToken(JsonParser parser, JsonToken token) throws IOException {
		if (token == JsonToken.START_OBJECT) {

			while (token != JsonToken.END_OBJECT) {
				token = parser.nextToken();

				if (token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					parser.nextToken();

					if(fieldName.compareToIgnoreCase("uploadFlag") == 0)
						 this.uploadFlag = parser.getText();

					else if (fieldName.compareToIgnoreCase("Order_Number") == 0)
						this.Order_Number = parser.getIntValue();

					else if (fieldName.compareToIgnoreCase("srpcde") == 0)
						this.UserCode = parser.getText();

					else if (fieldName.compareToIgnoreCase("Store_id") == 0)
						this.Store_id = parser.getText();

					else if (fieldName.compareToIgnoreCase("Order_Date") == 0)
						this.Order_Date = com.mapbox.mapboxsdk.f.parseFeedDate(parser.getText());

					else if (fieldName.compareToIgnoreCase("Time") == 0)
						this.Time = parser.getText();

					else if (fieldName.compareToIgnoreCase("intime") == 0)
						this.intime = com.mapbox.mapboxsdk.f.parseFeedDate(parser.getText());

					else if (fieldName.compareToIgnoreCase("MarketId") == 0)
						this.MarketId = parser.getIntValue();

					else if (fieldName.compareToIgnoreCase("mktcde") == 0)
						this.mktcde = parser.getText();

					else if (fieldName.compareToIgnoreCase("rtrcde") == 0)
						this.rtrcde = parser.getText();
					

				}
			}
		} else {
			this.parseToken(parser, parser.nextToken());
		}
	}

	/**
	 * @param adminArea
	 *            the adminArea to set
	 */
	public void setAdminArea(String adminArea) {
		this.adminArea = adminArea;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * @param marketId
	 *            the marketId to set
	 */
	public void setMarketId(int marketId) {
		MarketId = marketId;
	}

	/**
	 * @param order_Number
	 *            the order_Number to set
	 */
	public void setOrder_Number(int order_Number) {
		Order_Number = order_Number;
	}

	/**
	 * @param order_Date
	 *            the order_Date to set
	 */
	public void setOrder_Date(Date order_Date) {
		Order_Date = order_Date;
	}

	/**
	 * @param orderTotal
	 *            the orderTotal to set
	 */
	public void setOrderTotal(double orderTotal) {
		OrderTotal = orderTotal;
	}

	/**
	 * @param ordkeyno
	 *            the ordkeyno to set
	 */
	public void setOrdkeyno(String ordkeyno) {
		this.ordkeyno = ordkeyno;
	}

	/**
	 * @param poNumber
	 *            the poNumber to set
	 */
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	/**
	 * @param poDeliveryDate
	 *            the poDeliveryDate to set
	 */
	public void setPoDeliveryDate(String poDeliveryDate) {
		this.poDate = poDeliveryDate;
	}
	
	/**
	 * @param remarks
	 *            the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @param postalCode
	 *            the postalCode to set
	 */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * @param premises
	 *            the premises to set
	 */
	public void setPremises(String premises) {
		this.premises = premises;
	}

	
	/**
	 * @param store_id
	 *            the store_id to set
	 */
	public void setStore_id(String store_id) {
		Store_id = store_id;
	}

	/**
	 * @param subThouroughFare
	 *            the subThouroughFare to set
	 */
	public void setSubThouroughFare(String subThouroughFare) {
		this.subThouroughFare = subThouroughFare;
	}

	/**
	 * @param thoroughFare
	 *            the thoroughFare to set
	 */
	public void setThoroughFare(String thoroughFare) {
		this.thoroughFare = thoroughFare;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		Time = time;
	}

	/**
	 * Keeps the position and time passed in; nothing here checks the coordinates.
	 */
	@Override
	public void setTrackingInfo(double latitude, double longitude,
			Date timestamp) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;
	}
	
	/**
	 * @param userCode
	 *            the userCode to set
	 */
	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

}
