/*
 * Maps a bank JSON object onto an ORMLite row: parseToken copies the id, bnkname, bnkcode and
 * srpcde values into Bank_id, Bank_Name, Bank_Code and UserCode, and the getters and setters
 * expose those fields.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class Bank extends SFAEntity {

	@DatabaseField
	private String Bank_id;
	@DatabaseField
	private String Bank_Name;
	@DatabaseField
	private String Bank_Code;
	@DatabaseField
	private String UserCode;
	
	public String getBank_Code() {
		return Bank_Code;
	}

	public String getBank_Name() {
		return Bank_Name;
	}

	public String getBank_id() {
		return Bank_id;
	}

	public String getUserCode() {
		return UserCode;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		// Tokens before the first START_OBJECT are skipped, one per recursive call. Inside the
		// object each key is matched ignoring case and its value is read as text, so a numeric id
		// is kept as a string. Keys that match nothing are ignored.
		if (jsonToken == JsonToken.START_OBJECT) {

			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String name = jp.getCurrentName();
					// Moves the parser onto the value, so getText reads the value rather than the
					// key.
					jp.nextToken();
					if (name.compareToIgnoreCase("id") == 0) {
						Bank_id = jp.getText();
					} else if (name.compareToIgnoreCase("bnkname") == 0) {
						Bank_Name = jp.getText();
					} else if (name.compareToIgnoreCase("bnkcode") == 0) {
						Bank_Code = jp.getText();
					} else if (name.compareToIgnoreCase("srpcde") == 0) {
						UserCode = jp.getText();
					}
				}
			}

		} else if (jsonToken != null) {

			parseToken(jp, jp.nextToken());
		}
	}

	public void setBank_Code(String bank_Code) {
		Bank_Code = bank_Code;
	}

	public void setBank_Name(String bank_Name) {
		Bank_Name = bank_Name;
	}

	public void setBank_id(String bank_id) {
		Bank_id = bank_id;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

}
