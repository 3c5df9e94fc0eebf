/*
 * Holds a user's profile and server-supplied settings and persists them through ORMLite, keyed by
 * UserCode. parseToken walks a Jackson token stream for one JSON object and maps each key, matched
 * ignoring case, onto a field. Along the way it turns 0/1 values into booleans, guards the
 * location and geofencing distance against unusable values, and skips the nested content of keys
 * it does not know. Password, password hash and the fileDownload flag are never read from JSON and
 * come only from setters; fileDownload is also not persisted.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class User extends SFAEntity {
	/**
	 * Primary key of the table; parseToken fills it from either the srpcde key or the username
	 * key.
	 */
	@DatabaseField(id = true)
	private String UserCode;
	@DatabaseField
	private String UserName;
	@DatabaseField
	private String DistCode;
	@DatabaseField
	private String Pin;
	/**
	 * geoFencing and geoFencingDistance are read as ints; the distance falls back to 200 when its
	 * JSON value can't be read as one.
	 */
	@DatabaseField
	private int geoFencing;
	@DatabaseField
	private int geoFencingDistance;

	/**
	 * Filled from the srpid key, not from a key named UserId.
	 */
	@DatabaseField
	private String UserId;

	@DatabaseField
	private String message;

	/**
	 * Filled from the uploadInterval key.
	 */
	@DatabaseField
	private int orderUploadInterval;
	/**
	 * Filled from the versionapp key, kept as text.
	 */
	@DatabaseField
	private String serverAppVersion;

	@DatabaseField
	private String supportemail;
	/**
	 * agencyCode and agencyName come from the salesAgencyCode and salesAgencyName keys.
	 */
	@DatabaseField
	private String agencyCode;
	@DatabaseField
	private String agencyName;

	/**
	 * The four order start and end parts and orderTimeBound are read as plain ints; nothing here
	 * checks them against hour or minute ranges.
	 */
	@DatabaseField
	private int orderStartTimeHour;
	@DatabaseField
	private int orderStartTimeMin;
	@DatabaseField
	private int orderEndTimeHour;
	@DatabaseField
	private int orderEndTimeMin;
	@DatabaseField
	private int orderTimeBound;
	/**
	 * Set by the location key, which may arrive as a number or as text.
	 */
	@DatabaseField
	private int locationTracking;
	/**
	 * Filled from expiredate and kept as the raw text; no date parsing happens here.
	 */
	@DatabaseField
	private String expdate;
	@DatabaseField
	private String distributorName;

	/**
	 * No JSON key sets password or passwordHash; they hold only what the setters are given.
	 */
	@DatabaseField
	private String password;
	@DatabaseField
	private String passwordHash;

	/**
	 * Has no DatabaseField annotation, so ORMLite never stores it, and an object loaded from a row
	 * leaves it false.
	 */
	private boolean fileDownload;
	/**
	 * wipeOutData and changePassword are true only when their JSON value is exactly 1.
	 */
	@DatabaseField
	private boolean wipeOutData;
	@DatabaseField
	private boolean changePassword;
	/**
	 * retailerApprovalApi, retailerApprovalOTPMessage and orderValidationApi are kept as the text
	 * the server sends.
	 */
	@DatabaseField
	private String retailerApprovalApi;
	@DatabaseField
	private String retailerApprovalOTPMessage;
	@DatabaseField
	private String orderValidationApi;
	@DatabaseField
	private int retailerImage;

	@DatabaseField
	private String token_type;
	/**
	 * Set from the access_token key; token_type comes from the key of the same name.
	 */
	@DatabaseField
	private String token;

	@DatabaseField
	private int ssmType;
	@DatabaseField
	private int secondDayStart;
	@DatabaseField
	private int surveyId;
	
	@DatabaseField
	private int status;
	
	@DatabaseField
	private int retailerLocationDuplicate;
	@DatabaseField
	private int distStock;
	public String getAgencyCode() {
		return this.agencyCode;
	}

	public String getAgencyName() {
		return this.agencyName;
	}

	public String getDistCode() {
		return this.DistCode;
	}

	public int getDistStock() {
		return this.distStock;
	}

	public String getDistributorName() {
		return this.distributorName;
	}

	public String getExpdate() {
		return this.expdate;
	}

	public int getGeoFencing() {
		return this.geoFencing;
	}

	public int getGeoFencingDistance() {
		return this.geoFencingDistance;
	}

	public int getLocationTracking() {
		return this.locationTracking;
	}

	public String getMessage() {
		return this.message;
	}

	public int getOrderEndTimeHour() {
		return this.orderEndTimeHour;
	}

	public int getOrderEndTimeMin() {
		return this.orderEndTimeMin;
	}

	public int getOrderStartTimeHour() {
		return this.orderStartTimeHour;
	}

	public int getOrderStartTimeMin() {
		return this.orderStartTimeMin;
	}

	public int getOrderTimeBound() {
		return this.orderTimeBound;
	}

	public int getOrderUploadInterval() {
		return this.orderUploadInterval;
	}

	public String getOrderValidationApi() {
		return this.orderValidationApi;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPasswordHash() {
		return this.passwordHash;
	}

	public String getPin() {
		return this.Pin;
	}

	public String getRetailerApprovalApi() {
		return this.retailerApprovalApi;
	}

	public String getRetailerApprovalOTPMessage() {
		return this.retailerApprovalOTPMessage;
	}

	public int getRetailerImage() {
		return this.retailerImage;
	}

	public int getRetailerLocationDuplicate() {
		return this.retailerLocationDuplicate;
	}

	public int getSecondDayStart() {
		return this.secondDayStart;
	}

	public String getServerAppVersion() {
		return this.serverAppVersion;
	}

	public int getSsmType() {
		return this.ssmType;
	}

	public int getStatus() {
		return this.status;
	}

	public String getSupportemail() {
		return this.supportemail;
	}

	public int getSurveyId() {
		return this.surveyId;
	}

	public String getToken() {
		return this.token;
	}

	public String getToken_type() {
		return this.token_type;
	}

	public String getUserCode() {
		return this.UserCode;
	}

	public String getUserId() {
		return this.UserId;
	}

	public String getUserName() {
		return this.UserName;
	}

	public boolean isChangePassword() {
		return this.changePassword;
	}

	public boolean isFileDownload() {
		return this.fileDownload;
	}

	public boolean isWipeOutData() {
		return this.wipeOutData;
	}

	/**
	 * Parses one JSON object into this user. Called with any other token, it first consumes tokens
	 * until it is handed START_OBJECT.
	 */
	@Override
	public void parseToken(JsonParser parser, JsonToken token) throws IOException {
		String paramName;
		if (token == JsonToken.START_OBJECT) {
			// A do-while, so the first nextToken runs before any check. continue jumps to the
			// END_OBJECT test, which ends the loop once the closing brace has been read.
			do {
				token = parser.nextToken();
				// Tokens other than field names, such as the closing brace, get no handling and go
				// straight to the loop condition.
				if (token != JsonToken.FIELD_NAME)
					continue;
				paramName = parser.getCurrentName();
				// Advances to the value so each branch reads it directly; unmatched keys have their
				// value, nested content included, skipped at the end of the loop body.
				parser.nextToken();
				// Keys are compared ignoring case, so SurveyID also matches. Numeric branches use
				// getIntValue, which throws out of parseToken when the value isn't a JSON number.
				if (paramName.compareToIgnoreCase("surveyId") == 0) {
					this.surveyId = parser.getIntValue();
					continue;
				}
				// Text branches store getText as it is, so a JSON null becomes the string "null"
				// rather than a Java null, and a number is stored as its digits.
				if (paramName.compareToIgnoreCase("srpid") == 0) {
					this.UserId = parser.getText();
					continue;
				}
				// Both keys write UserCode, so when both are present the one later in the object
				// wins, as with any repeated key.
				if ((paramName.compareToIgnoreCase("srpcde") == 0) || (paramName.compareToIgnoreCase("username") == 0)) {
					this.UserCode = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("versionapp") == 0) {
					this.serverAppVersion = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("DistCode") == 0) {
					this.DistCode = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("uploadInterval") == 0) {
					this.orderUploadInterval = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("srpnm") == 0) {
					this.UserName = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("message") == 0) {
					this.message = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("Pin") == 0) {
					this.Pin = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("orderValidationApi") == 0) {
					this.orderValidationApi = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("salesAgencyCode") == 0) {
					this.agencyCode = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("salesAgencyName") == 0) {
					this.agencyName = parser.getText();
					continue;
				}

				if (paramName.compareToIgnoreCase("expiredate") == 0) {
					this.expdate = parser.getText();
					continue;
				}

				if (paramName.compareToIgnoreCase("supportemail") == 0) {
					this.supportemail = parser.getText();
					continue;
				}

				if (paramName.compareToIgnoreCase("distName") == 0) {
					this.distributorName = parser.getText();
					continue;
				}

				// Reads the value as text, so both 1 and "1" give 1, while null (text "null") and
				// "" give 0. Other text, such as "on", throws NumberFormatException.
				if (paramName.compareToIgnoreCase("location") == 0) {
					if ((parser.getText() != null) && (!parser.getText().equals("null")) && (!parser.getText().isEmpty()))
						this.locationTracking = Integer.parseInt(parser.getText());
					else
						this.locationTracking = 0;

					continue;
				}

				if (paramName.compareToIgnoreCase("status") == 0) {
					this.status = parser.getIntValue();
					continue;
				}

				if (paramName.compareToIgnoreCase("wipeOutData") == 0) {
					// Only exactly 1 sets true; 0, 2 or -1 all give false.
					if (1 == parser.getIntValue())
						this.wipeOutData = true;
					else
						this.wipeOutData = false;

					continue;
				}

				if (paramName.compareToIgnoreCase("passchange") == 0) {
					if (1 == parser.getIntValue())
						this.changePassword = true;
					else
						this.changePassword = false;

					continue;
				}

				if (paramName.compareToIgnoreCase("retailerImage") == 0) {
					this.retailerImage = parser.getIntValue();
					continue;
				}

				if (paramName.compareToIgnoreCase("secondDayStart") == 0) {
					this.secondDayStart = parser.getIntValue();
					continue;
				}

				if (paramName.compareToIgnoreCase("retailerLocationDuplicate") == 0) {
					this.retailerLocationDuplicate = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("retailerApprovalOTPMessage") == 0) {
					this.retailerApprovalOTPMessage = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("retailerApprovalApi") == 0) {
					this.retailerApprovalApi = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("access_token") == 0) {
					this.token = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("token_type") == 0) {
					this.token_type = parser.getText();
					continue;
				}
				if (paramName.compareToIgnoreCase("ssmType") == 0) {
					this.ssmType = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("orderStartTimeHour") == 0) {
					this.orderStartTimeHour = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("orderStartTimeMin") == 0) {
					this.orderStartTimeMin = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("orderEndTimeHour") == 0) {
					this.orderEndTimeHour = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("orderEndTimeMin") == 0) {
					this.orderEndTimeMin = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("orderTimeBound") == 0) {
					this.orderTimeBound = parser.getIntValue();
					continue;
				}
				
				if (paramName.compareToIgnoreCase("distStock") == 0) {
					this.distStock = parser.getIntValue();
					continue;
				}
				
				// Matching is on the whole key, so geoFencingDistance never falls into this
				// branch.
				if (paramName.compareToIgnoreCase("geoFencing") == 0) {
					this.geoFencing = parser.getIntValue();
					continue;
				}
				if (paramName.compareToIgnoreCase("geoFencingDistance") == 0) {
					// Any exception falls back to 200: a quoted "150", a non-number, or a number
					// beyond int range all leave 200 instead of failing the parse.
					try {
						this.geoFencingDistance = parser.getIntValue();
					} catch (Exception e) {
						this.geoFencingDistance = 200;
					}
					continue;
				}
				// For a scalar value skipChildren does nothing, so the next pass reads the
				// following field name.
				parser.skipChildren();

			} while (token != JsonToken.END_OBJECT);
		} else {
			// the first token read is passed on, the second one is skipped
			token = parser.nextToken();
			parser.nextToken();
			// Recursion repeats this step, two tokens per level, until the token handed down is
			// START_OBJECT.
			parseToken(parser, token);
		}
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;

	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;

	}

	public void setChangePassword(boolean changePassword) {
		this.changePassword = changePassword;

	}

	public void setDistCode(String distCode) {
		this.DistCode = distCode;

	}

	public void setDistStock(int distStock) {
		this.distStock = distStock;

	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;

	}

	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}

	/**
	 * Sets a value held only in memory, since the field isn't persisted.
	 */
	public void setFileDownload(boolean f) {
		this.fileDownload = f;
	}

	public void setGeoFencing(int geoFencing) {
		this.geoFencing = geoFencing;
	}

	public void setGeoFencingDistance(int geoFencingDistance) {
		this.geoFencingDistance = geoFencingDistance;
	}

	public void setLocationTracking(int locationTracking) {
		this.locationTracking = locationTracking;
	}

	public void setMessage(String message) {
		this.message = message;

	}

	public void setOrderEndTimeHour(int orderEndTimeHour) {
		this.orderEndTimeHour = orderEndTimeHour;
	}

	public void setOrderEndTimeMin(int orderEndTimeMin) {
		this.orderEndTimeMin = orderEndTimeMin;

	}

	public void setOrderStartTimeHour(int orderStartTimeHour) {
		this.orderStartTimeHour = orderStartTimeHour;

	}

	public void setOrderStartTimeMin(int orderStartTimeMin) {
		this.orderStartTimeMin = orderStartTimeMin;

	}

	public void setOrderTimeBound(int orderTimeBound) {
		this.orderTimeBound = orderTimeBound;

	}

	public void setOrderUploadInterval(int orderUploadInterval) {
		this.orderUploadInterval = orderUploadInterval;

	}

	public void setOrderValidationApi(String orderValidationApi) {
		this.orderValidationApi = orderValidationApi;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public void setPin(String pin) {
		this.Pin = pin;

	}

	public void setRetailerApprovalApi(String retailerApprovalApi) {
		this.retailerApprovalApi = retailerApprovalApi;

	}

	public void setRetailerApprovalOTPMessage(String retailerApprovalOTPMessage) {
		this.retailerApprovalOTPMessage = retailerApprovalOTPMessage;

	}

	public void setRetailerImage(int retailerImage) {
		this.retailerImage = retailerImage;

	}

	public void setRetailerLocationDuplicate(int retailerLocationDuplicate) {
		this.retailerLocationDuplicate = retailerLocationDuplicate;

	}

	public void setSecondDayStart(int secondDayStart) {
		this.secondDayStart = secondDayStart;
	}

	public void setServerAppVersion(String serverApVersion) {
		this.serverAppVersion = serverApVersion;

	}

	public void setSsmType(int ssmType) {
		this.ssmType = ssmType;

	}

	public void setStatus(int status) {
		this.status = status;

	}

	public void setSupportemail(String supportemail) {
		this.supportemail = supportemail;
	}

	public void setSurveyId(int surveyId) {
		this.surveyId = surveyId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;

	}

	public void setUserCode(String userCode) {
		this.UserCode = userCode;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public void setWipeOutData(boolean wipeOutData) {
		this.wipeOutData = wipeOutData;

	}
}
