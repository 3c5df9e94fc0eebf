/*
 * Describes a URL together with three retailer category codes and a mandatory marker, persisted by
 * ORMLite as one row per instance. The inherited JSON hook does nothing, so values come only from
 * the setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class UrlLinkingSetup extends SFAEntity{
	

	// local db persistence instance variables

	@DatabaseField(generatedId=true)
	long id;

	@DatabaseField
	String url;

	@DatabaseField
	String rtrCtgCode1;

	@DatabaseField
	String rtrCtgCode2;

	@DatabaseField
	String rtrCtgCode3;

	/**
	 * Stored as a plain int whose values this class gives no meaning to; it is 0 until set.
	 */
	@DatabaseField
	int mandatory;

	public long getId() {
		return this.id;
	}

	public int getMandatory() {
		return this.mandatory;
	}

	public String getRtrCtgCode1() {
		return this.rtrCtgCode1;
	}

	public String getRtrCtgCode2() {
		return this.rtrCtgCode2;
	}

	public String getRtrCtgCode3() {
		return this.rtrCtgCode3;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Ignores both the parser and the token, so no field changes when JSON is handed to this
	 * class.
	 */
	@Override
	protected void parseToken(JsonParser parser, JsonToken token) throws IOException {

	}

	public void setId(long id) {
		this.id = id;
	}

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

	public void setUrl(String url) {
		this.url = url;

	}
		
		
		
	}
