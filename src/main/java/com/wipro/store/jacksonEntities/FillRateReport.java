/*
 * Pairs invoice figures with the matching order figures for one product line, taking its values
 * from a JSON object read token by token and persisting them as columns of the FillRateReport
 * table. parseToken advances the shared JsonParser until it reaches an object, copies each
 * recognised key into a field, and returns with that object's END_OBJECT as the current token.
 * Fields whose key is absent keep their defaults: null for text, dates and BigDecimal amounts, and
 * zero for the two quantities.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.util.Date;
import java.io.IOException;

@DatabaseTable(tableName = "FillRateReport")
public class FillRateReport extends SFAEntity {

	@DatabaseField
	private String invoiceNumber;
	@DatabaseField
	private Date invoiceDate;

	@DatabaseField
	private int quantity;
	@DatabaseField
	private BigDecimal netTaxAmount;
	@DatabaseField
	private BigDecimal netAmount;
	@DatabaseField
	private String distCode;
	@DatabaseField
	private String srpCode;
	@DatabaseField
	private String orderNumber;
	@DatabaseField
	private String urcode;
	@DatabaseField
	private String productId;
	@DatabaseField
	private Date orderDate;
	@DatabaseField
	private int orderedQuantity;
	@DatabaseField
	private BigDecimal lineLevelNetAmount;
	@DatabaseField
	private BigDecimal lineLevelOrderAmount;
	@DatabaseField
	private String productCode;
	private String lossOrGain;

	public String getDistCode() {
		return distCode;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public BigDecimal getLineLevelNetAmount() {
		return lineLevelNetAmount;
	}

	public BigDecimal getLineLevelOrderAmount() {
		return lineLevelOrderAmount;
	}

	public String getLossOrGain() {
		return lossOrGain;
	}

	public BigDecimal getNetAmount() {
		return netAmount;
	}

	public BigDecimal getNetTaxAmount() {
		return netTaxAmount;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public int getOrderedQuantity() {
		return orderedQuantity;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSrpCode() {
		return srpCode;
	}

	public String getUrcode() {
		return urcode;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		// Field reading starts only on a START_OBJECT token; any other non-null token is skipped
		// by the recursive branch below until an object begins or input ends.
		if (jsonToken == JsonToken.START_OBJECT) {
			// The loop stops on the first END_OBJECT it reads, and keys that match no branch are
			// passed over.
			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					// Moves from the key to its value, so each getter call in the branches below
					// reads the value belonging to fieldName.
					jp.nextToken();
					// Keys match ignoring case, so "DISTCODE" and "distcode" both land in
					// distCode; a repeated key overwrites the earlier value.
					if (fieldName.compareToIgnoreCase("distCode") == 0) {
						distCode = jp.getText();
					} else if (fieldName.compareToIgnoreCase("srpCode") == 0) {
						srpCode = jp.getText();
					} else if (fieldName.compareToIgnoreCase("invoiceNumber") == 0) {
						invoiceNumber = jp.getText();
					}else if (fieldName.compareToIgnoreCase("orderNumber") == 0) {
						orderNumber = jp.getText();
					}
					else if (fieldName.compareToIgnoreCase("urcode") == 0) {
						urcode = jp.getText();
					}else if (fieldName.compareToIgnoreCase("productId") == 0) {
						productId = jp.getText();
					}else if (fieldName.compareToIgnoreCase("quantity") == 0) {
						// getIntValue needs a numeric token; a quantity sent as the string "12"
						// makes Jackson throw, which ends the whole parse with an IOException.
						quantity = jp.getIntValue();
					}else if (fieldName.compareToIgnoreCase("netTaxAmount") == 0) {
						netTaxAmount = jp.getDecimalValue();
					}else if (fieldName.compareToIgnoreCase("netAmount") == 0) {
						netAmount = jp.getDecimalValue();
					}else if (fieldName.compareToIgnoreCase("productCode") == 0) {
						productCode = jp.getText();
					}else if (fieldName.compareToIgnoreCase("orderedQuantity") == 0) {
						orderedQuantity = jp.getIntValue();
					}else if (fieldName.compareToIgnoreCase("lineLevelInvoiceAmount") == 0) {
						// The JSON key lineLevelInvoiceAmount fills lineLevelNetAmount, so
						// renaming either side breaks this mapping.
						lineLevelNetAmount = jp.getDecimalValue();
					}else if (fieldName.compareToIgnoreCase("lineLevelOrderAmount") == 0) {
	// Only this amount is guarded: if getDecimalValue throws, as for "lineLevelOrderAmount": null
	// or a text value, the field becomes zero and parsing continues.
	try {
	lineLevelOrderAmount = jp.getDecimalValue();
} catch (Exception e) {
	lineLevelOrderAmount= new BigDecimal(0);
						}
	}else if (fieldName.compareToIgnoreCase("invoiceDate") == 0) {
		// Both dates pass the raw value text to parseFeedDate and store what it returns.
		invoiceDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
	}else if (fieldName.compareToIgnoreCase("orderDate") == 0) {
		orderDate = com.mapbox.mapboxsdk.f.parseFeedDate(jp.getText());
	}
					
				}
			}

		} else if (jsonToken != null) {
			// Advances one token and retries; for input starting with [ this skips the START_ARRAY
			// and parses the first object. A null token, at end of input, returns with every field
			// unchanged.
			parseToken(jp, jp.nextToken());
		}

	}

	public void setDistCode(String distCode) {
		this.distCode = distCode;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setLineLevelNetAmount(BigDecimal lineLevelNetAmount) {
		this.lineLevelNetAmount = lineLevelNetAmount;
	}

	public void setLineLevelOrderAmount(BigDecimal lineLevelOrderAmount) {
		this.lineLevelOrderAmount = lineLevelOrderAmount;
	}

	public void setLossOrGain(String lossOrGain) {
		this.lossOrGain = lossOrGain;
	}

	public void setNetAmount(BigDecimal netAmount) {
		this.netAmount = netAmount;
	}

	public void setNetTaxAmount(BigDecimal netTaxAmount) {
		this.netTaxAmount = netTaxAmount;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderedQuantity(int orderedQuantity) {
		this.orderedQuantity = orderedQuantity;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSrpCode(String srpCode) {
		this.srpCode = srpCode;
	}

	public void setUrcode(String urcode) {
		this.urcode = urcode;
	}

}
