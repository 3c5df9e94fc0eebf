/*
 * Stores one market row, with its code, name and distance and the distcode and srpcde it belongs
 * to, taken from a JSON object and persisted as ORMLite columns. parseToken seeks the first object
 * in the stream, maps its short keys onto the fields, and leaves the parser on that object's
 * END_OBJECT.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class Market extends SFAEntity {
	/**
	 * Kept as a String read with getText from the id key, while InvoiceHeader and
	 * MarketIntelAnswers hold MarketId as an int.
	 */
	@DatabaseField
    private  String MarketId;
	
	public String getMarketId() {
		return MarketId;
	}

	@DatabaseField
    private  String DistCode; 
	
	@DatabaseField
    private  String UserCode; 
	
	@DatabaseField
    private  String MarketCode; 
	
	@DatabaseField
    private  String MarketName; 
	
	@DatabaseField
    private  int MarketDistance; 
	
	public String getDistCode() {
		return DistCode;
	}

	public String getMarketCode() {
		return MarketCode;
	}

	public int getMarketDistance() {
		return MarketDistance;
	}

	public String getMarketName() {
		return MarketName;
	}

	public String getUserCode() {
		return UserCode;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					jp.nextToken();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						DistCode = jp.getText();
					}
					else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						// The srpcde key fills UserCode, and the id key below fills MarketId;
						// matching ignores case.
						UserCode = jp.getText();
					}
					else if (fieldName.compareToIgnoreCase("id") == 0) {
						MarketId = jp.getText();
					}
					 else if (fieldName.compareToIgnoreCase("mktcde") == 0) {
						MarketCode = jp.getText();
					}
					 else if (fieldName.compareToIgnoreCase("mktnm") == 0) {
						MarketName = jp.getText();
					}
					 else if (fieldName.compareToIgnoreCase("mktdist") == 0) {
						// mktdist must be a JSON number; getIntValue throws on a quoted value,
						// while a number such as 2.7 is truncated to 2.
						MarketDistance = jp.getIntValue();
					}
				}
			}

		} else if (jsonToken != null) {
			// A non-object token is skipped by recursing on the next one; null at end of input
			// stops without setting anything.
			parseToken(jp, jp.nextToken());
		}
		
	}

	public void setDistCode(String distCode) {
		DistCode = distCode;
	}

	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}

	public void setMarketDistance(int marketDistance) {
		MarketDistance = marketDistance;
	}

	public void setMarketId(String marketId) {
		MarketId = marketId;
	}

	public void setMarketName(String marketName) {
		MarketName = marketName;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
    
}
