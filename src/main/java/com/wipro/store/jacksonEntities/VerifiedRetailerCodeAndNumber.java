/*
 * Holds a retailer code, phone number, upload flag and order number as an ORMLite row with no id
 * column. parseToken fills the first three from a JSON object's rtrcode, rtrphoneno and uploadFlag
 * keys, matched ignoring case; orderNumber comes only from its setter.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class VerifiedRetailerCodeAndNumber extends SFAEntity {
	@DatabaseField
	private String rtrcode;
	@DatabaseField
	private String rtrphoneno;
	@DatabaseField
	private String uploadFlag;
	@DatabaseField
	private String orderNumber;

	public String getOrderNumber() {
		return this.orderNumber;
	}

	public String getRtrcode() {
		return this.rtrcode;
	}

	public String getRtrphoneno() {
		return this.rtrphoneno;
	}

	public String getUploadFlag() {
		return this.uploadFlag;
	}

	/**
	 * Called on a token other than START_OBJECT, it recurses with the next token until an object
	 * starts or the input ends with null.
	 */
	@Override
	public void parseToken(JsonParser parser,
			JsonToken token) throws IOException {
		if (token == JsonToken.START_OBJECT)
			while (token != JsonToken.END_OBJECT) {
				// The loop stops once this read returns END_OBJECT, and the scalar value of an
				// unknown key is passed over by the following read.
				token = parser.nextToken();
				if (token != JsonToken.FIELD_NAME)
					continue;
				String fieldName = parser.getCurrentName();
				parser.nextToken();
				if (fieldName.compareToIgnoreCase("uploadFlag") == 0) {
					this.uploadFlag = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("rtrcode") == 0) {
					this.rtrcode = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("rtrphoneno") == 0) {
					this.rtrphoneno = parser.getText();
					continue;
				}
			}
		else if (token != null)
			parseToken(parser, parser.nextToken());
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setRtrcode(String rtrcode) {
		this.rtrcode = rtrcode;
	}

	public void setRtrphoneno(String rtrphoneno) {
		this.rtrphoneno = rtrphoneno;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}
}
