/*
 * Records the stock count for one prdid against the distcode, urccode and srpcde codes, read from
 * a JSON object and stored as ORMLite columns. parseToken walks the parser to the first object,
 * copies matching keys, and returns with that object's END_OBJECT as the current token.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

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
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		if (jsonToken == JsonToken.START_OBJECT) {
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					// parse next token, the value
					jp.nextToken();
					if (fieldName.compareToIgnoreCase("distcode") == 0) {
						distcode = jp.getText();
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						srpcde = jp.getText();
					} else if (fieldName.compareToIgnoreCase("prdid") == 0) {
						// prdid and stock must arrive as JSON numbers; getIntValue throws on other
						// tokens and on a value beyond int range, which ends the parse.
						prdid = jp.getIntValue();
					} 
					else if (fieldName.compareToIgnoreCase("stock") == 0) {
						stock = jp.getIntValue();
					}
					else if (fieldName.compareToIgnoreCase("urccode") == 0) {
						urccode = jp.getText();
					}
				}
			}

		} else if (jsonToken != null) {
			// Any other non-null token, for example START_ARRAY, is skipped by recursing with the
			// next one; end of input gives null and the method returns with every field unset.
			parseToken(jp, jp.nextToken());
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
