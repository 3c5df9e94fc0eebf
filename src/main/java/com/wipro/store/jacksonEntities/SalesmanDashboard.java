/*
 * Holds a salesman's codes, counts and sales figures as ORMLite-mapped fields that are filled from
 * one JSON object. parseToken walks the Jackson token stream of that object and copies each
 * recognised key into its field, and the getters and setters give plain access to the stored
 * values afterwards. Keys are matched without regard to case, several JSON keys differ from the
 * field they fill, and a key that appears twice keeps its last value.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class SalesmanDashboard extends SFAEntity {

	@DatabaseField
	private String RmCode;

	/**
	 * Read as an int from the JSON key marketId, while RmCode comes from marketCode.
	 */
	@DatabaseField
	private int Rmid;

	@DatabaseField
	private String DistCode;

	/**
	 * Filled from the JSON key srpCode.
	 */
	@DatabaseField
	private String UserCode;
	// MTD
	@DatabaseField
	private double MTDSalesValue;

	/**
	 * Filled from the JSON key linesPerBill, not from a key named after the field.
	 */
	@DatabaseField
	private double MTDLPC;

	// MTD
	@DatabaseField
	private double MTDSalesPerProdCall;

	// MTD productive call %
	@DatabaseField
	private double MTDProductiveCallPer;

	@DatabaseField
	private int unBilledOutlets;

	@DatabaseField
	private int MTDBilledPrdCount;

	/* new outlet enrolled */
	@DatabaseField
	private int NewOutletsEnrolled;

	@DatabaseField
	private int Target;
	
	/**
	 * Filled from the JSON key salesPerProdCall, which is a different key from mtdsalesperprodcall
	 * that fills MTDSalesPerProdCall.
	 */
	@DatabaseField
	private double valuePerBill;
	
	

	public String getDistCode() {
		return DistCode;
	}

	public int getMTDBilledPrdCount() {
		return MTDBilledPrdCount;
	}

	public double getMTDLPC() {
		return MTDLPC;
	}

	public double getMTDProductiveCallPer() {
		return MTDProductiveCallPer;
	}

	/**
	 * Returns the same field as getMTDSalesValue, and setMTDSaleValue and setMTDSalesValue both
	 * write that one field.
	 */
	public double getMTDSaleValue() {
		return MTDSalesValue;
	}

	public double getMTDSalesPerProdCall() {
		return MTDSalesPerProdCall;
	}

	public double getMTDSalesValue() {
		return MTDSalesValue;
	}

	public int getNewOutletsEnrolled() {
		return NewOutletsEnrolled;
	}

	public String getRmCode() {
		return RmCode;
	}

	public int getRmid() {
		return Rmid;
	}

	public int getTarget() {
		return Target;
	}

	public int getUnBilledOutlets() {
		return unBilledOutlets;
	}

	public String getUserCode() {
		return UserCode;
	}

	public double getValuePerBill() {
		return valuePerBill;
	}

	/**
	 * Reads one JSON object: a START_OBJECT token starts the loop and the next END_OBJECT stops
	 * it, leaving the parser on that token. Any other non-null token is passed over by recursing
	 * on the next one. For example, START_ARRAY followed by START_OBJECT fills this entity from
	 * the array's first object. A null token returns with nothing read.
	 */
	@Override
	public void parseToken(JsonParser parser, JsonToken token) throws IOException {

		if (token == JsonToken.START_OBJECT) {

			// Each pass advances one token and acts only on FIELD_NAME, so a key that matches
			// nothing has its value stepped over without effect.
			while (token != JsonToken.END_OBJECT) {
				token = parser.nextToken();

				if (token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					// Moves onto the value, so that getText, getIntValue or getDoubleValue below
					// read the value rather than the key.
					parser.nextToken();
					// compareToIgnoreCase returns 0 for strings that are equal ignoring case, so
					// DISTCODE or distCode also set DistCode.
					if (fieldName.compareToIgnoreCase("Distcode") == 0)
						this.DistCode = parser.getText();
					else if (fieldName.compareToIgnoreCase("srpCode") == 0)
						this.UserCode = parser.getText();
					else if (fieldName.compareToIgnoreCase("marketId") == 0)
						this.Rmid = parser.getIntValue();
					else if (fieldName.compareToIgnoreCase("marketCode") == 0)
						this.RmCode = parser.getText();
					else if (fieldName.compareToIgnoreCase("mtdsalesvalue") == 0)
						this.MTDSalesValue = parser.getDoubleValue();
					else if (fieldName.compareToIgnoreCase("linesPerBill") == 0)
						this.MTDLPC = parser.getDoubleValue();
					else if (fieldName.compareToIgnoreCase("mtdsalesperprodcall") == 0)
						this.MTDSalesPerProdCall = parser.getDoubleValue();
					else if (fieldName.compareToIgnoreCase("mtdbilledprdcount") == 0)
						this.MTDBilledPrdCount = parser.getIntValue();
					else if (fieldName
							.compareToIgnoreCase("mtdproductivecallper") == 0)
						this.MTDProductiveCallPer = parser.getDoubleValue();
					else if (fieldName.compareToIgnoreCase("newOutletEnrolled") == 0)
						this.NewOutletsEnrolled = parser.getIntValue();
					else if (fieldName.compareToIgnoreCase("target") == 0)
						this.Target = parser.getIntValue();
					else if (fieldName.compareToIgnoreCase("salesPerProdCall") == 0)
						this.valuePerBill = parser.getDoubleValue();
					else if (fieldName.compareToIgnoreCase("unbilledOutlets") == 0)
						this.unBilledOutlets = parser.getIntValue();
				}
			}

		} else if (token != null)
			this.parseToken(parser, parser.nextToken());

	}

	public void setDistCode(String distCode) {
		DistCode = distCode;
	}

	public void setMTDBilledPrdCount(int mTDBilledPrdCount) {
		MTDBilledPrdCount = mTDBilledPrdCount;
	}

	public void setMTDLPC(double mTDLPC) {
		MTDLPC = mTDLPC;
	}

	public void setMTDProductiveCallPer(double mTDProductiveCallPer) {
		MTDProductiveCallPer = mTDProductiveCallPer;
	}

	public void setMTDSaleValue(double mTDSaleValue) {
		MTDSalesValue = mTDSaleValue;
	}

	public void setMTDSalesPerProdCall(double mTDSalesPerProdCall) {
		MTDSalesPerProdCall = mTDSalesPerProdCall;
	}

	public void setMTDSalesValue(double mTDSalesValue) {
		MTDSalesValue = mTDSalesValue;
	}

	public void setNewOutletsEnrolled(int newOutletsEnrolled) {
		NewOutletsEnrolled = newOutletsEnrolled;
	}

	public void setRmCode(String rmCode) {
		RmCode = rmCode;
	}

	public void setRmid(int rmid) {
		Rmid = rmid;
	}

	public void setTarget(int target) {
		Target = target;
	}

	public void setUnBilledOutlets(int unBilledOutlets) {
		this.unBilledOutlets = unBilledOutlets;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public void setValuePerBill(double valuePerBill) {
		this.valuePerBill = valuePerBill;
	}

	
}
