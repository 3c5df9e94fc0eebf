/*
 * Holds one setup row as ORMLite fields: a generated id, three retailer category codes and an int
 * mandatory value. All values are set through setters, because parseToken reads nothing.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class StockCaptureSetup extends SFAEntity {

	/**
	 * ORMLite generates this key on insert, and setId can also assign it directly.
	 */
	@DatabaseField(generatedId= true)
	long id;
	
	@DatabaseField
	String rtrCtgCode1;

	@DatabaseField
	String rtrCtgCode2;
	
	@DatabaseField
	String rtrCtgCode3;
	
	/**
	 * Stored as an int, so its meaning depends only on the values callers pass to setMandatory.
	 */
	@DatabaseField
	int mandatory;
	
	public long getId() {
		return id;
	}

	/**
	 * @return the mandatory
	 */
	public int getMandatory() {
		return mandatory;
	}

	public String getRtrCtgCode1() {
		return rtrCtgCode1;
	}

	public String getRtrCtgCode2() {
		return rtrCtgCode2;
	}

	public String getRtrCtgCode3() {
		return rtrCtgCode3;
	}

	/* (non-Javadoc)
	 * @see com.wipro.store.jacksonEntities.SFAEntity#parseToken(com.fasterxml.jackson.core.JsonParser, com.fasterxml.jackson.core.JsonToken)
	 */
		
	@Override
	protected void parseToken(JsonParser parser, JsonToken token) throws IOException {
		// not filled from JSON
	}

	public void setId(long id) {
		this.id= id;
	}
	/**
	 * @param mandatory  to set
	 */
		public void setMandatory(int mandatory) {
		this.mandatory = mandatory;
	}

	public void setRtrCtgCode1(String rtrCtgCode1) {
		this.rtrCtgCode1 = rtrCtgCode1;
	}

	public void setRtrCtgCode2(String rtrCtgCode2) {
		this.rtrCtgCode2 = rtrCtgCode2;
	}

	public void setRtrCtgCode3(String rtrCtgCode3) {
		this.rtrCtgCode3 = rtrCtgCode3;
	}

	
	
	
}
