/*
 * Records a store visit on a beat as an ORMLite row. It holds who visited (UserCode), the store
 * and market, int flags for visit, order, stock entry, sales return and collection, a reason id,
 * in and out times, coordinates and an upload flag. parseToken fills most fields from JSON, while
 * BeatDate, store_outtime, telephonicOrder and locationCaptured are set only through setters.
 * store_intime also serves as the visit timestamp: getVisitedTS, setVisitedTS and the VisitedTS
 * key all read or write it.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class BeatCompliance  extends SFAEntity{

	@DatabaseField
	private String UserCode;
	@DatabaseField
	private Date BeatDate;
	/**
	 * Storeid and MarketId are ints, so the JSON must send them as numbers, not text.
	 */
	@DatabaseField
	private int Storeid;
	@DatabaseField
	private int MarketId;
	@DatabaseField
	private int Visited;
	@DatabaseField
	private int StockEntered;
	@DatabaseField
	private String ReasonId;
	/**
	 * Also returned and set by getVisitedTS and setVisitedTS; no separate VisitedTS field exists.
	 */
	@DatabaseField
	private Date store_intime;
	@DatabaseField
	private String UploadFlag;
	@DatabaseField
	private Date store_outtime;
	@DatabaseField
	private double latitude;
	@DatabaseField
	private double longitude;
	@DatabaseField
	private int Ordered;
	@DatabaseField
	private int SalesReturn;
	@DatabaseField
	private int Collection;
	@DatabaseField
	private int telephonicOrder;
	@DatabaseField
	private int locationCaptured;


    public Date getBeatDate() {
		return BeatDate;
	}
	public int getCollection() {
		return Collection;
	}
	public double getLatitude() {
		return latitude;
	}
	public int getLocationCaptured() {
		return locationCaptured;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getMarketId() {
		return MarketId;
	}
	public int getOrdered() {
		return Ordered;
	}
	public String getReasonId() {
		return ReasonId;
	}
	public int getSalesReturn() {
		return SalesReturn;
	}
	public int getStockEntered() {
		return StockEntered;
	}
	public Date getStore_intime() {
		return store_intime;
	}
	public Date getStore_outtime() {
		return store_outtime;
	}
	public int getStoreid() {
		return Storeid;
	}
	public int getTelephonicOrder() {
		return telephonicOrder;
	}
	public String getUploadFlag() {
		return UploadFlag;
	}
	public String getUserCode() {
		return UserCode;
	}
	public int getVisited() {
		return Visited;
	}
	/**
	 * Returns store_intime, so a value set through setStore_intime is returned here too.
	 */
	public Date getVisitedTS() {
		return store_intime;
	}
	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		// Leading tokens are skipped by recursion. Then each key inside the object is matched
		// ignoring case, after the parser has moved onto its value.
		if (jsonToken == JsonToken.START_OBJECT) {

			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String name = jp.getCurrentName();

					jp.nextToken();
					if (name.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.getText();
					} else if (name.compareToIgnoreCase("BeatDate") == 0) {
							continue;
					} else if (name.compareToIgnoreCase("Storeid") == 0) {
						// getIntValue throws if the value is not an integer token or does not fit
						// an int, so these counters must arrive as JSON numbers.
						Storeid = jp.getIntValue();
					} else if (name.compareToIgnoreCase("MarketId") == 0) {
						MarketId = jp.getIntValue();
					} else if (name.compareToIgnoreCase("Visited") == 0) {
						Visited = jp.getIntValue();
					} else if (name.compareToIgnoreCase("Ordered") == 0) {
						Ordered = jp.getIntValue();
					} else if (name.compareToIgnoreCase("StockEntered") == 0) {
						StockEntered = jp.getIntValue();
					} else if (name.compareToIgnoreCase("SalesReturn") == 0) {
						SalesReturn = jp.getIntValue();
					} else if (name.compareToIgnoreCase("Collection") == 0) {
						Collection = jp.getIntValue();
					} else if (name.compareToIgnoreCase("VisitedTS") == 0) {
						// The VisitedTS text goes through f.parseFeedDate, and the returned Date
						// becomes store_intime.
						store_intime = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
					}else if (name.compareToIgnoreCase("ReasonId") == 0) {
						ReasonId = jp.getText();
					}else if (name.compareToIgnoreCase("UploadFlag") == 0) {
						UploadFlag = jp.getText();
					}
					else if (name.compareToIgnoreCase("longitude") == 0) {
						longitude = jp.getDoubleValue();
					}
					else if (name.compareToIgnoreCase("latitude") == 0) {
						latitude = jp.getDoubleValue();
					}
				}
			}

		} else if (jsonToken != null) {

			parseToken(jp, jp.nextToken());
		}
	}

	public void setBeatDate(Date beatDate) {
		BeatDate = beatDate;
	}
	public void setCollection(int collection) {
		Collection = collection;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLocationCaptured(int locationCaptured) {
		this.locationCaptured = locationCaptured;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setMarketId(int marketId) {
		MarketId = marketId;
	}
	public void setOrdered(int ordered) {
		Ordered = ordered;
	}
	public void setReasonId(String reasonId) {
		ReasonId = reasonId;
	}
	public void setSalesReturn(int salesReturn) {
		SalesReturn = salesReturn;
	}
	public void setStockEntered(int stockEntered) {
		StockEntered = stockEntered;
	}
	public void setStore_intime(Date store_intime) {
		this.store_intime = store_intime;
	}
	public void setStore_outtime(Date store_outtime) {
		this.store_outtime = store_outtime;
	}
	public void setStoreid(int storeid) {
		Storeid = storeid;
	}
	public void setTelephonicOrder(int telephonicOrder) {
		this.telephonicOrder = telephonicOrder;
	}
	/**
	 * Stores the coordinates; tracktime is not stored.
	 */
	public void setTrackingInfo(double latitude,double longitude,Date tracktime)
	{
		this.latitude= latitude;
		this.longitude = longitude;
	}
	public void setUploadFlag(String uploadFlag) {
		UploadFlag = uploadFlag;
	}
	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
	public void setVisited(int visited) {
		Visited = visited;
	}
	/**
	 * Writes store_intime, replacing any value from setStore_intime or the VisitedTS key.
	 */
	public void setVisitedTS(Date visitedTS) {
		this.store_intime = visitedTS;
	}
}
