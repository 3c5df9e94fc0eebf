package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

public class Market extends SFAEntity {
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
	public void parseToken(JsonParser jp, JsonToken jsonToken) {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.t();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.c();
					jp.t();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						DistCode = jp.r();
					}
					else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.r();
					}
					else if (fieldName.compareToIgnoreCase("id") == 0) {
						MarketId = jp.r();
					}
					 else if (fieldName.compareToIgnoreCase("mktcde") == 0) {
						MarketCode = jp.r();
					}
					 else if (fieldName.compareToIgnoreCase("mktnm") == 0) {
						MarketName = jp.r();
					}
					 else if (fieldName.compareToIgnoreCase("mktdist") == 0) {
						MarketDistance = jp.p();
					}
				}
			}

		} else {
			parseToken(jp, jp.t());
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
