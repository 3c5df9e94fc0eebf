/*
 * Holds one invoice's number, date, amounts and store and market links, filled from a JSON object
 * whose short keys parseToken maps onto these columns. The parser is advanced token by token to
 * the first object, each matched value is copied into its field, and that object's END_OBJECT is
 * left as the current token. Fields whose key is absent keep their defaults: null for text and the
 * date, and zero for the amounts and MarketId.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.io.IOException;

public class InvoiceHeader extends SFAEntity {
	@DatabaseField
	private    String Invoice_id;
	@DatabaseField
	private    String Invoice_Number;
	@DatabaseField
	private    String UserCode; 
	@DatabaseField
	private    Date Invoice_Date; 
	/**
	 * The three amounts are read with getDoubleValue and taken as sent; nothing here checks that
	 * Paid_Amt plus Balance_Amt equals Invoice_Amt.
	 */
	@DatabaseField
	private    double Invoice_Amt; 
	@DatabaseField
	private    double Paid_Amt; 
	@DatabaseField
	private    double Balance_Amt; 
	@DatabaseField
	private    String Store_id; 
	@DatabaseField
	private    int MarketId;
	public double getBalance_Amt() {
		return Balance_Amt;
	}
	public double getInvoice_Amt() {
		return Invoice_Amt;
	}
	public Date getInvoice_Date() {
		return Invoice_Date;
	}
	public String getInvoice_Number() {
		return Invoice_Number;
	}
	public String getInvoice_id() {
		return Invoice_id;
	}
	
	public int getMarketId() {
		return MarketId;
	}
	
	public double getPaid_Amt() {
		return Paid_Amt;
	}
	public String getStore_id() {
		return Store_id;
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
					// Key names differ from field names: id fills Invoice_id, salinvno fills
					// Invoice_Number, srpcde fills UserCode and rtrid fills Store_id, all matched
					// ignoring case.
					if (fieldName.compareToIgnoreCase("id") == 0) {
						Invoice_id = jp.getText();
					} else if (fieldName.compareToIgnoreCase("salinvno") == 0) {
						Invoice_Number = jp.getText();
					} else if (fieldName.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.getText();
					}
					 else if (fieldName.compareToIgnoreCase("rtrid") == 0) {
						Store_id = jp.getText();
					} else if (fieldName.compareToIgnoreCase("salinvdte") == 0) {
						Invoice_Date = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
					}
					 else if (fieldName.compareToIgnoreCase("totalinvoiceamount") == 0) {
						Invoice_Amt = jp.getDoubleValue();
					}
					 else if (fieldName.compareToIgnoreCase("paidamount") == 0) {
						Paid_Amt = jp.getDoubleValue();
					}
					 else if (fieldName.compareToIgnoreCase("balanceamount") == 0) {
						Balance_Amt = jp.getDoubleValue();
					}
					 else if (fieldName.compareToIgnoreCase("MarketId") == 0) {
						// getIntValue throws on a non-numeric token, so a MarketId sent as quoted
						// text stops the parse with an IOException.
						MarketId = jp.getIntValue();
					}
				}
			}

		} else if (jsonToken != null) {
			// Skips a leading non-object token such as an array start, one recursive call per
			// token, until an object is reached or the parser returns null at end of input.
			parseToken(jp, jp.nextToken());
		}
	}
	public void setBalance_Amt(double balance_Amt) {
		Balance_Amt = balance_Amt;
	}
	public void setInvoice_Amt(double invoice_Amt) {
		Invoice_Amt = invoice_Amt;
	}
	public void setInvoice_Date(Date invoice_Date) {
		Invoice_Date = invoice_Date;
	}
	public void setInvoice_Number(String invoice_Number) {
		Invoice_Number = invoice_Number;
	}
	public void setInvoice_id(String invoice_id) {
		Invoice_id = invoice_id;
	}
	public void setMarketId(int marketId) {
		MarketId = marketId;
	}
	public void setPaid_Amt(double paid_Amt) {
		Paid_Amt = paid_Amt;
	}
	public void setStore_id(String store_id) {
		Store_id = store_id;
	}
	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
	
}
