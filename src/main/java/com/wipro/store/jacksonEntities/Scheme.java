/*
 * Holds one scheme record, made of its codes, description, channel, outlet classifications,
 * narration and distributor code, as ORMLite fields in the Scheme table. parseToken fills these
 * from one JSON object by case-insensitive key matching. Only some fields have getters and setters
 * here, while channel, channelcode, rtrclassid, narration, subtype and distcode are written only
 * by parseToken.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.IOException;

@DatabaseTable(tableName = "Scheme")
public class Scheme extends SFAEntity {

	/**
	 * Filled from the JSON key srpcde.
	 */
	@DatabaseField
	private String UserCode;

	@DatabaseField
	private String CmpschCode;

	/**
	 * Filled from the JSON key schdesc, whereas SchemeDetails reads schdsc.
	 */
	@DatabaseField
	private String SchDsc;
	
	@DatabaseField
	private String channel;
	
	@DatabaseField
	private String channelcode;
	
	/**
	 * Filled from the JSON key outletClassification2, and outletClasssification3 from
	 * outletClassification3.
	 */
	@DatabaseField
	private String outletClasssification2;	
	
	@DatabaseField
	private String outletClasssification3;
	
	@DatabaseField
	private String subtype;

	@DatabaseField	
	private String rtrclassid;

	@DatabaseField
	private String narration;
	
	@DatabaseField
	private String distcode;

	/**
	 * @return the cmpSchCode
	 */
	public String getCmpschCode() {
		return CmpschCode;
	}

	/**
	 * @return the outletClasssification2
	 */
	public String getOutletClasssification2() {
		return outletClasssification2;
	}

	/**
	 * @return the outletClasssification3
	 */
	public String getOutletClasssification3() {
		return outletClasssification3;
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
	 * Consumes tokens up to the END_OBJECT of one object and assigns each matched key's text to
	 * its String field. Because every value is read with getText, a numeric JSON value is stored
	 * as its text, for example 12 becomes "12". Any other non-null starting token is skipped by
	 * recursing on the next token, and a null token reads nothing.
	 */
	@Override
	public void parseToken(JsonParser parser, JsonToken token) throws IOException {
		if (token == JsonToken.START_OBJECT) {

			while (token != JsonToken.END_OBJECT) {
				token = parser.nextToken();

				if (token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					// Steps from the key onto its value, so the getText calls below return the
					// value.
					parser.nextToken();

					// A key matches when compareToIgnoreCase returns 0, so SRPCDE and srpCde are
					// treated alike.
					if (fieldName.compareToIgnoreCase("srpcde") == 0)
						UserCode = parser.getText();
					else if (fieldName.compareToIgnoreCase("cmpschcode") == 0) {
						CmpschCode = parser.getText();
					} else if (fieldName.compareToIgnoreCase("schdesc") == 0) {
						SchDsc = parser.getText();
					}else if (fieldName.compareToIgnoreCase("channel") == 0) {
						channel = parser.getText();
					}else if (fieldName.compareToIgnoreCase("channelcode") == 0) {
						channelcode = parser.getText();
					}
					else if (fieldName.compareToIgnoreCase("rtrclassid") == 0) {

						rtrclassid = parser.getText();

					}
					
					/** Narration **/
					else if (fieldName.compareToIgnoreCase("narration") == 0) {

						narration = parser.getText();

					}
					
					else if (fieldName.compareToIgnoreCase("outletClassification2") == 0) {

						outletClasssification2 = parser.getText();

					}
					else if (fieldName.compareToIgnoreCase("outletClassification3") == 0) {

						outletClasssification3 = parser.getText();

					}
					/** SubType **/
					else if (fieldName.compareToIgnoreCase("subtype") == 0) {

						subtype = parser.getText();

					}
					/** distributorcode **/
					else if (fieldName.compareToIgnoreCase("distcode") == 0) {

						distcode = parser.getText();

					}
				}
			}
		} else if (token != null) {
			// Skips a leading token such as START_ARRAY until an object begins.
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
	 * @param outletClasssification2
	 *            the outletClasssification2 to set
	 */
	public void setOutletClasssification2(String outletClasssification2) {
		this.outletClasssification2 = outletClasssification2;
	}

	/**
	 * @param outletClasssification3
	 *            the outletClasssification3 to set
	 */
	public void setOutletClasssification3(String outletClasssification3) {
		this.outletClasssification3 = outletClasssification3;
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
