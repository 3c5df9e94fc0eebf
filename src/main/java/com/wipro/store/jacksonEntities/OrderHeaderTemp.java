package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

import java.util.Date;

public class OrderHeaderTemp extends SFAEntity
{
	@e_2
	private int MarketId;
	@e_2
	private String mktcde;
	@e_2
	private String rtrcde;
	@e_2
	private double OrderTotal;

	@e_2
	private String address;
	@e_2
	private String adminArea;
	@e_2
	private String area;
	@e_2
	private String subThouroughFare;
	@e_2
	private String thoroughFare;
	@e_2
	private String premises;
	@e_2
	private String country;
	@e_2
	private String postalCode;
	@e_2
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
	 * Same parsing rules as OrderHeader: names match regardless of case, other tokens are skipped,
	 * and the loop ends at END_OBJECT.
	 */
	@Override
	public void parseToken(f paramJsonParser, h paramJsonToken)
	{
		// Without braces, the if covers the whole for statement, so the else below belongs to this
		// if.
		if(paramJsonToken == h.START_OBJECT)
			for(h jsonToken = paramJsonToken; jsonToken != h.END_OBJECT; )
			{
				jsonToken = paramJsonParser.t();
				if(jsonToken != h.FIELD_NAME)
					continue;
				String fieldName = paramJsonParser.c();
				// The token is stored but the loop test still sees the value token; only the next
				// read inside the loop can end it.
				jsonToken = paramJsonParser.t();
				if(fieldName.compareToIgnoreCase("uploadFlag") == 0)
					uploadFlag = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase("Order_Number") == 0)
					Order_Number = paramJsonParser.p();
				else if(fieldName.compareToIgnoreCase("srpcde") == 0)
					UserCode = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase("Store_id") == 0)
					Store_id = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase("Order_Date") == 0)
					Order_Date= com.mapbox.mapboxsdk.f.d(paramJsonParser.r());
				else if(fieldName.compareToIgnoreCase("Time") == 0)
					Time = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase("intime") == 0)
					;
				else if(fieldName.compareToIgnoreCase(" MarketId") == 0)
					MarketId = paramJsonParser.p();
				else if(fieldName.compareToIgnoreCase(" mktcde") == 0)
					mktcde = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase(" rtrcde") == 0)
					rtrcde = paramJsonParser.r();
			}
		else
			// not at the object start yet: move on to the next token
			parseToken(paramJsonParser, paramJsonParser.t());
	}

	/**
	 * Address, poNumber, remarks and ordkeyno are not filled by parseToken.
	 */
	@e_2
	private String poNumber;
	@e_2
	private String poDate;
	@e_2
	private String uploadFlag;
	/**
	 * The generatedId flag on Order_Number matches OrderHeader, so the two classes hold the same
	 * column set.
	 */
	@e_2(generatedId = true)
	private int Order_Number;
	@e_2
	private String Store_id;

	public String getStore_id() {
		return Store_id;
	}

	public void setStore_id(String store_id) {
		Store_id = store_id;
	}

	@e_2
	private String Time;

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	@e_2
	private String remarks;
	@e_2
	private String UserCode;
	@e_2
	private Date Order_Date;
	@e_2
	private Date intime;

	public Date getOrder_Date() {
		return Order_Date;
	}

	public void setOrder_Date(Date order_Date) {
		Order_Date = order_Date;
	}

	@Override
	public void setTrackingInfo(double latitude, double longitude,
			Date timestamp) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;			
	}


	@e_2
	private String ordkeyno;

	@e_2
	private double latitude;

	@e_2
	private double longitude;

	@e_2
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
