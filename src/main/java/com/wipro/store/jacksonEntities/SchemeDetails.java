/*
 * Holds one scheme-to-product line as ORMLite fields in the SchemeDetails table, filled from one
 * JSON object. parseToken matches five keys case-insensitively and stores each value's text in its
 * String field. Getters expose all five fields, and setters are provided for all of them.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.IOException;

/**
 * ORMLite maps this class to the table named SchemeDetails.
 */
@DatabaseTable(tableName = "SchemeDetails")
public class SchemeDetails extends SFAEntity {

	/**
	 * Filled from the JSON key srpcde.
	 */
	@DatabaseField
	private String UserCode;

	@DatabaseField
	private String CmpschCode;

	/**
	 * Filled from the JSON key schdsc, unlike Scheme's schdesc.
	 */
	@DatabaseField
	private String SchDsc;

	@DatabaseField
	private String Prdcode;

	@DatabaseField
	private String Prdname;

	/**
	 * @return the cmpSchCode
	 */
	public String getCmpschCode() {
		return CmpschCode;
	}
	
	/**
	 * @return the prdcode
	 */
	public String getPrdcode() {
		return Prdcode;
	}
	
	public void setPrdcode(String Prdcode) {
		this.Prdcode = Prdcode;
	}

	/**
	 * @return the prdname
	 */
	public String getPrdname() {
		return Prdname;
	}
	
	public void setPrdname(String Prdname) {
		this.Prdname = Prdname;
	}

	/**
	 * @return the schDsc
	 */
	public String getSchDsc() {
		return SchDsc;
	}

	/**
	 * @return the userCode
	 */
	public String getUserCode() {
		return UserCode;
	}

	/**
	 * Walks tokens until the END_OBJECT of one object and copies the text of each matched key.
	 * Keys that match nothing are passed over, and a key that repeats keeps its last value.
	 */
	@Override
	public void parseToken(JsonParser parser, JsonToken token) throws IOException {
		if (token == JsonToken.START_OBJECT) {

			while (token != JsonToken.END_OBJECT) {
				token = parser.nextToken();

				if (token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					// Advances onto the value so that getText reads the value rather than the key.
					parser.nextToken();

					if (fieldName.compareToIgnoreCase("srpcde") == 0)
						UserCode = parser.getText();
					else if (fieldName.compareToIgnoreCase("cmpschcode") == 0) {
						CmpschCode = parser.getText();
					} else if (fieldName.compareToIgnoreCase("schdsc") == 0) {
						SchDsc = parser.getText();
					} else if (fieldName.compareToIgnoreCase("prdcode") == 0) {
						Prdcode = parser.getText();
					} else if (fieldName.compareToIgnoreCase("prdname") == 0) {
						Prdname = parser.getText();
					}

				}
			}
		} else if (token != null) {
			// Recurses past a non-object token, and a null token ends the call with nothing
			// filled.
			this.parseToken(parser, parser.nextToken());
		}
	}

	/**
	 * @param cmpSchCode
	 *            the cmpSchCode to set
	 */
	public void setCmpschCode(String cmpschCode) {
		CmpschCode = cmpschCode;
	}

	/**
	 * @param schDsc
	 *            the schDsc to set
	 */
	public void setSchDsc(String schDsc) {
		SchDsc = schDsc;
	}

	/**
	 * @param userCode
	 *            the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.UserCode = userCode;
	}
}
