/*
 * Stores identifier fields and four double sales figures for one product and fills them from a
 * JSON object with Jackson's streaming parser. parseToken maps JSON keys whose names differ from
 * the fields: for example, retailerId goes to RtRid and qtdSalesQty goes to MTDSalesQty. The
 * getters and setters expose the same fields that ORMLite persists.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OrderProductDashboard extends SFAEntity {

	@DatabaseField private String DistCode;
	@DatabaseField private String UserCode;
	@DatabaseField private int RtRid;
	@DatabaseField private int Prdid;
	@DatabaseField private String Prdccode;
	@DatabaseField private double MTDSalesValue;
	@DatabaseField private double MTDSalesQty;
	/**
	 * Filled from the keys l3pcAvgSalesValue and l3pcAvgSalesQty. The field names do not match
	 * those keys.
	 */
	@DatabaseField private double L3MAvgSalValue;
	@DatabaseField private double L3MAvgSalQty;


	public String getDistCode() {
		return DistCode;
	}


	public double getL3MAvgSalQty() {
		return L3MAvgSalQty;
	}


	public double getL3MAvgSalValue() {
		return L3MAvgSalValue;
	}


	public double getMTDSalesQty() {
		return MTDSalesQty;
	}


	public double getMTDSalesValue() {
		return MTDSalesValue;
	}


	public String getPrdccode() {
		return Prdccode;
	}


	public int getPrdid() {
		return Prdid;
	}


	public int getRtRid() {
		return RtRid;
	}


	public String getUserCode() {
		return UserCode;
	}

	@Override
	public void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException {
		// When the current token is not START_OBJECT, the method advances and retries. A null
		// token, which Jackson returns at end of input, ends the call with no field changed.
		if(paramJsonToken == JsonToken.START_OBJECT)
		{
			// Each pass reads one token; a FIELD_NAME is followed by a step onto its value, and
			// END_OBJECT ends the loop after the continue.
			for(JsonToken jsonToken = paramJsonToken; jsonToken != JsonToken.END_OBJECT; )
			{		
				jsonToken = paramJsonParser.nextToken();
				if(jsonToken != JsonToken.FIELD_NAME)
					continue;
				String fieldName = paramJsonParser.getCurrentName();
				jsonToken = paramJsonParser.nextToken();
				// Matching is case-insensitive. The key map is: distCode to DistCode, srpCode to
				// UserCode, retailerId to RtRid, productId to Prdid, productCode to Prdccode, qtd*
				// to MTD* and l3pcAvg* to L3MAvg*. getDoubleValue also accepts integer tokens, so
				// "qtdSalesQty": 40 is stored as 40.0.
				if(fieldName.compareToIgnoreCase("distCode") == 0)
					DistCode = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("srpCode") == 0)
					UserCode = paramJsonParser.getText();
				else if(fieldName.compareToIgnoreCase("retailerId") == 0)
					RtRid = paramJsonParser.getIntValue();
				else if(fieldName.compareToIgnoreCase("productId") == 0)
					Prdid = paramJsonParser.getIntValue();	
				else if(fieldName.compareToIgnoreCase("productCode") == 0)
					Prdccode = paramJsonParser.getText();	
				else if(fieldName.compareToIgnoreCase("qtdSalesQty") == 0)
					MTDSalesQty = paramJsonParser.getDoubleValue();
				else if(fieldName.compareToIgnoreCase("qtdSalesValue") == 0)
					MTDSalesValue = paramJsonParser.getDoubleValue();
				else if(fieldName.compareToIgnoreCase("l3pcAvgSalesQty") == 0)
					L3MAvgSalQty = paramJsonParser.getDoubleValue();
				else if(fieldName.compareToIgnoreCase("l3pcAvgSalesValue") == 0)
					L3MAvgSalValue = paramJsonParser.getDoubleValue();
			}
		}
		else if(paramJsonToken != null)
			// not at the object start yet: move on to the next token
			parseToken(paramJsonParser, paramJsonParser.nextToken());

	}


	public void setDistCode(String distCode) {
		DistCode = distCode;
	}


	public void setL3MAvgSalQty(double l3mAvgSalQty) {
		L3MAvgSalQty = l3mAvgSalQty;
	}


	public void setL3MAvgSalValue(double l3mAvgSalValue) {
		L3MAvgSalValue = l3mAvgSalValue;
	}


	public void setMTDSalesQty(double mtdSalesQty) {
		MTDSalesQty = mtdSalesQty;
	}


	public void setMTDSalesValue(double mtdSalesValue) {
		MTDSalesValue = mtdSalesValue;
	}


	public void setPrdccode(String prdccode) {
		Prdccode = prdccode;
	}


	public void setPrdid(int prdid) {
		Prdid = prdid;
	}


	public void setRtRid(int rtRid) {
		RtRid = rtRid;
	}


	public void setUserCode(String userCode) {
		UserCode = userCode;
	}
}
