/*
 * Holds one line of a stock capture as ORMLite fields, with its order and line numbers, product,
 * batch, price, retailer, amounts and flags. parseToken fills most fields from one JSON object,
 * with key names matched case-insensitively. The getters and setters cover the numeric and code
 * fields, while stockKeyNo and urcCode are written only by parseToken.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class StockCaptureDetail extends SFAEntity {
	
	/**
	 * ORMLite generates this key on insert, and it has package access with no accessor.
	 */
	@DatabaseField(generatedId=true)
	 long id;

	/**
	 * Read as an int from the JSON key Order_Number.
	 */
	@DatabaseField
	private int Order_Number;

	@DatabaseField
	private int Line_Num;
	
	@DatabaseField
	private int PrdBatId;
	
	@DatabaseField
	private int ProductId;

	@DatabaseField
	private String Product_Code;

	/**
	 * No JSON key fills this field, so it changes only through setOrder_Qty.
	 */
	@DatabaseField
	private int Order_Qty;
	
	/**
	 * Read with getDoubleValue from Line_Total, so a JSON integer such as 5 is stored as 5.0.
	 */
	@DatabaseField
	private double Line_Total;
	
	@DatabaseField
	private int PriceId;
	
	@DatabaseField
	private int RtrId;
	
	@DatabaseField
	private String stockKeyNo;
	
	@DatabaseField
	private String remarks;
	
	@DatabaseField	
	private String uploadFlag;
	
	/**
	 * No JSON key fills this field, so it changes only through setUomId.
	 */
	@DatabaseField
	private int uomId;
	
	@DatabaseField
	private String urcCode;
	
	public int getLine_Num() {
		return Line_Num;
	}

	public double getLine_Total() {
		return Line_Total;
	}

	public int getOrder_Number() {
		return Order_Number;
	}

	public int getOrder_Qty() {
		return Order_Qty;
	}

	public int getPrdBatId() {
		return PrdBatId;
	}

	public int getPriceId() {
		return PriceId;
	}

	public int getProductId() {
		return ProductId;
	}

	public String getProduct_Code() {
		return Product_Code;
	}
	
	public String getRemarks() {
		return remarks;
	}



	public int getRtrId() {
		return RtrId;
	}

	public int getUomId() {
		return uomId;
	}

	/**
	 * Returns the text read from the JSON key uploadFlag.
	 */
	public String getuploadFlag() {
		return uploadFlag;
	}
	
	/**
	 * Walks one object's tokens to its END_OBJECT, reading ints, a double or text according to the
	 * matched key. Keys that match nothing are stepped over, and any non-null token before the
	 * object is skipped by recursion.
	 */
	@Override
	public void parseToken(JsonParser parser, JsonToken token) throws IOException {
		if(token == JsonToken.START_OBJECT) {
			
			while(token != JsonToken.END_OBJECT){
				token = parser.nextToken();
				
				if(token == JsonToken.FIELD_NAME) {
					String fieldName = parser.getCurrentName();
					// Moves onto the value so that the typed getters below read the value and not
					// the key name.
					parser.nextToken();
					// compareToIgnoreCase equals 0 when the names match ignoring case, so
					// order_number also sets Order_Number.
					if(fieldName.compareToIgnoreCase("Order_Number") == 0)
						this.Order_Number = parser.getIntValue();
					else if(fieldName.compareToIgnoreCase("Line_Num") ==0)
						this.Line_Num = parser.getIntValue();
					else if(fieldName.compareToIgnoreCase("ProductId") ==0)
						this.ProductId = parser.getIntValue();
					else if(fieldName.compareToIgnoreCase("Product_Code") ==0)
						this.Product_Code = parser.getText();
					else if(fieldName.compareToIgnoreCase("Line_Total") ==0)
						this.Line_Total = parser.getDoubleValue();
					else if(fieldName.compareToIgnoreCase("PrdBatId") ==0)
						this.PrdBatId = parser.getIntValue();
					else if(fieldName.compareToIgnoreCase("PriceId") ==0)
						this.PriceId = parser.getIntValue();
					else if(fieldName.compareToIgnoreCase("RtrId") ==0)
						this.RtrId = parser.getIntValue();
					else if(fieldName.compareToIgnoreCase("stockKeyNo") ==0)
						this.stockKeyNo = parser.getText();
					else if(fieldName.compareToIgnoreCase("remarks") ==0)
						this.remarks = parser.getText();
					else if(fieldName.compareToIgnoreCase("uploadFlag") ==0)
						 this.uploadFlag = parser.getText();
					else if(fieldName.compareToIgnoreCase("urcCode") ==0)
						this.urcCode = parser.getText();	
				}
			}

		}else if(token != null)
			parseToken(parser, parser.nextToken());
		
	}

	public void setLine_Num(int line_Num) {
		Line_Num = line_Num;
	}

	public void setLine_Total(double line_Total) {
		Line_Total = line_Total;
	}

	public void setOrder_Number(int order_Number) {
		Order_Number = order_Number;
	}

	public void setOrder_Qty(int order_Qty) {
		Order_Qty = order_Qty;
	}

	public void setPrdBatId(int prdBatId) {
		PrdBatId = prdBatId;
	}

	public void setPriceId(int priceId) {
		PriceId = priceId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public void setProduct_Code(String product_Code) {
		Product_Code = product_Code;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRtrId(int rtrId) {
		RtrId = rtrId;
	}
	public void setUomId(int uomId) {
		this.uomId = uomId;
	}

	public void setuploadFlag(String uploadFlag) {
			
	}

}
