package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Maps product dashboard JSON keys onto fields whose names differ from those keys.
 */
public class OrderProductDashboard extends SFAEntity {

	@e_2 private String DistCode;
	@e_2 private String UserCode;
	@e_2 private int RtRid;
	@e_2 private int Prdid;
	@e_2 private String Prdccode;
	@e_2 private double MTDSalesValue;
	@e_2 private double MTDSalesQty;
	@e_2 private double L3MAvgSalValue;
	@e_2 private double L3MAvgSalQty;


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
	public void parseToken(f paramJsonParser, h paramJsonToken) {
		// Tokens before START_OBJECT are skipped through the recursive call in the else branch.
		if(paramJsonToken == h.START_OBJECT)
		{
			for(h jsonToken = paramJsonToken; jsonToken != h.END_OBJECT; )
			{		
				jsonToken = paramJsonParser.t();
				if(jsonToken != h.FIELD_NAME)
					continue;
				String fieldName = paramJsonParser.c();
				jsonToken = paramJsonParser.t();
				// Keys are compared without regard to case. Unknown keys are ignored and leave the
				// fields unchanged.
				if(fieldName.compareToIgnoreCase("distCode") == 0)
					DistCode = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase("srpCode") == 0)
					UserCode = paramJsonParser.r();
				else if(fieldName.compareToIgnoreCase("retailerId") == 0)
					RtRid = paramJsonParser.p();
				else if(fieldName.compareToIgnoreCase("productId") == 0)
					Prdid = paramJsonParser.p();	
				else if(fieldName.compareToIgnoreCase("productCode") == 0)
					Prdccode = paramJsonParser.r();	
				else if(fieldName.compareToIgnoreCase("qtdSalesQty") == 0)
					MTDSalesQty = paramJsonParser.o();
				else if(fieldName.compareToIgnoreCase("qtdSalesValue") == 0)
					MTDSalesValue = paramJsonParser.o();
				else if(fieldName.compareToIgnoreCase("l3pcAvgSalesQty") == 0)
					L3MAvgSalQty = paramJsonParser.o();
				else if(fieldName.compareToIgnoreCase("l3pcAvgSalesValue") == 0)
					L3MAvgSalValue = paramJsonParser.o();
			}
		}
		else
			// not at the object start yet: move on to the next token
			parseToken(paramJsonParser, paramJsonParser.t());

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
