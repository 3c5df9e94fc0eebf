/*
 * Holds one category message, made of a category code, message text and validity text, as ORMLite
 * fields. parseToken fills these from the JSON keys categoryCode, categoryMessage and validTo.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SchemeInfoMessages extends SFAEntity {

	/**
	 * ORMLite assigns this key when the row is created, and parseToken never writes it.
	 */
	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private String catCode;

	@DatabaseField
	private String message;

	@DatabaseField
	private String validity;

	public SchemeInfoMessages() {

	}

	public String getCatCode() {
		return catCode;
	}

	public String getMessage() {
		return message;
	}

	public String getValidity() {
		return validity;
	}

	/**
	 * Copies the text of the three matched keys until the object's END_OBJECT. Matching ignores
	 * case, so VALIDTO also fills validity, and validity is kept as the raw text rather than
	 * parsed as a date.
	 */
	@Override
	protected void parseToken(JsonParser parser, JsonToken token) throws IOException {
		if (token == JsonToken.START_OBJECT) {

			while (token != JsonToken.END_OBJECT) {
				token = parser.nextToken();

				if (token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					parser.nextToken();
					if (fieldName.compareToIgnoreCase("categoryCode") == 0) {
						this.catCode = parser.getText();
					} else if (fieldName
							.compareToIgnoreCase("categoryMessage") == 0) {
						this.message = parser.getText();
					} else if (fieldName.compareToIgnoreCase("validTo") == 0) {
						this.validity = parser.getText();
					}
				}
			}
		} else if (token != null) {
			// Skips any non-object token, and a null token ends the call.
			this.parseToken(parser, parser.nextToken());
		}
	}

	public void setCatCode(String cateCode) {
		this.catCode = cateCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

}
