package com.wipro.store.jacksonEntities;

import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.d.DatabaseField;

public class LastCapturedStock extends SFAEntity {
    @DatabaseField
    private  int prdid;
    
    @DatabaseField
    private String distcode;
    
    @DatabaseField
    private  String urccode;

   
    @DatabaseField
    private String srpcde;
    
    @DatabaseField
    private int stock;
    
	public String getDistcode() {
		return distcode;
	}

	public int getPrdid() {
		return prdid;
	}

	public String getSrpcde() {
		return srpcde;
	}

	public int getStock() {
		return stock;
	}

	public String getUrccode() {
		return urccode;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.t();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.c();
					// parse next token, the value
					jp.t();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						distcode = jp.r();
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						srpcde = jp.r();
					} else if (fieldName.compareToIgnoreCase("prdid") == 0) {
						prdid = jp.p();
					} 
					else if (fieldName.compareToIgnoreCase("stock") == 0) {
						stock = jp.p();
					}
					else if (fieldName.compareToIgnoreCase("urccode") == 0) {
						urccode = jp.r();
					}
				}
			}

		} else {
			parseToken(jp, jp.t());
		}

	}

	public void setDistcode(String distcode) {
		this.distcode = distcode;
	}

	public void setPrdid(int prdid) {
		this.prdid = prdid;
	}

	public void setSrpcde(String srpcde) {
		this.srpcde = srpcde;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setUrccode(String urccode) {
		this.urccode = urccode;
	}

}
