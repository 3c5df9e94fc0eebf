/*
 * Holds retailer validation data (retailer, sales rep and distributor codes, status, image, upload
 * flag, timestamp and three OTP values) as an ORMLite row keyed by retailerCode. parseToken reads
 * one JSON object and stores each key it matches, ignoring case, as text, passing over the others.
 * Called on any other token, it steps forward until it reaches an object.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class ValidateRetailer extends SFAEntity {

	// local db persistence instance variables
	@DatabaseField(id = true)
	private String retailerCode;

	@DatabaseField
	private String salesRepCode;

	@DatabaseField
	private String distCode;

	/**
	 * status and retailerImage are kept as text, so a numeric JSON value such as 1 is stored as
	 * "1".
	 */
	@DatabaseField
	private String status;

	@DatabaseField
	private String retailerImage;

	@DatabaseField
	private String uploadFlag;

	@DatabaseField
	private String timestamp;

	@DatabaseField
	private String Otp;

	@DatabaseField
	private String OtpResponse;

	@DatabaseField
	private String otpNumber;

	public String getDistCode() {
		return this.distCode;
	}

	public String getOtp() {
		return this.Otp;
	}

	public String getOtpNumber() {
		return this.otpNumber;
	}

	public String getOtpResponse() {
		return this.OtpResponse;
	}

	public String getRetailerCode() {
		return this.retailerCode;
	}

	public String getRetailerImage() {
		return this.retailerImage;
	}

	public String getSalesRepCode() {
		return this.salesRepCode;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public String getUploadFlag() {
		return this.uploadFlag;
	}

	@Override
	public void parseToken(JsonParser parser,
			JsonToken token) throws IOException {
		if (token == JsonToken.START_OBJECT)
			while (token != JsonToken.END_OBJECT) {
				// Each pass reads one token, and the while test stops after END_OBJECT. Unmatched
				// keys fall through, and their scalar value is passed over by the next read.
				token = parser.nextToken();
				if (token != JsonToken.FIELD_NAME)
					continue;
				String fieldName = parser.getCurrentName();
				// Moves onto the value, so getText below reads it rather than the key.
				parser.nextToken();
				if (fieldName.compareToIgnoreCase("distCode") == 0) {
					this.distCode = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("retailerCode") == 0) {
					this.retailerCode = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("retailerImage") == 0) {
					this.retailerImage = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("status") == 0) {
					this.status = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("uploadFlag") == 0) {
					this.uploadFlag = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("timestamp") == 0) {
					this.timestamp = parser.getText();
					continue;
				}
				// Otp, OtpResponse and otpNumber are three separate keys, each matched whole, so
				// one never fills another.
				if (fieldName.compareToIgnoreCase("Otp") == 0) {
					this.Otp = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("OtpResponse") == 0) {
					this.OtpResponse = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("salesRepCode") == 0) {
					this.salesRepCode = parser.getText();
					continue;
				}
				if (fieldName.compareToIgnoreCase("otpNumber") == 0) {
					this.otpNumber = parser.getText();
					continue;
				}
			}
		else if (token != null) {
			// Consumes one token per call until START_OBJECT arrives: for [ {...} ], START_ARRAY
			// is followed by START_OBJECT, which is then parsed. A null token, the end of input,
			// stops the descent.
			parseToken(parser, parser.nextToken());
		}
	}

	public void setDistCode(String distCode) {
		this.distCode = distCode;
	}

	public void setOtp(String otp) {
		this.Otp = otp;
	}

	public void setOtpNumber(String otpNumber) {
		this.otpNumber = otpNumber;
	}

	public void setOtpResponse(String otpResponse) {
		this.OtpResponse = otpResponse;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	public void setRetailerImage(String retailerImage) {
		this.retailerImage = retailerImage;
	}

	public void setSalesRepCode(String salesRepCode) {
		this.salesRepCode = salesRepCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}
}
