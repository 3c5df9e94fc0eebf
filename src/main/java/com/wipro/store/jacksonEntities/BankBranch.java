/*
 * Maps a bank-branch JSON object onto an ORMLite row. The row holds the branch's own id, code,
 * name, account number, street address and user code, the Bank_id of its bank, and two doubles,
 * DistBank and CoaId. parseToken fills these by matching keys without regard to case, and the
 * setters let code build or change a row directly.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class BankBranch extends SFAEntity {


	@DatabaseField
	private String BankBranch_id;
	@DatabaseField
	private String Bank_id;
	@DatabaseField
	private double DistBank;
	@DatabaseField
	private double CoaId;
	@DatabaseField
	private String BnkBrACNo;
	@DatabaseField
	private String BankBranch_Name;
	@DatabaseField
	private String BankBranch_Code;
	@DatabaseField
	private String Street_Address;
	@DatabaseField
	private String UserCode;
	public String getBankBranch_Code() {
		return BankBranch_Code;
	}

	public String getBankBranch_Name() {
		return BankBranch_Name;
	}

	public String getBankBranch_id() {
		return BankBranch_id;
	}

	public String getBank_id() {
		return Bank_id;
	}

	public String getBnkBrACNo() {
		return BnkBrACNo;
	}

	public double getCoaId() {
		return CoaId;
	}

	public double getDistBank() {
		return DistBank;
	}

	public String getStreet_Address() {
		return Street_Address;
	}

	public String getUserCode() {
		return UserCode;
	}

	@Override
	public void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		// The loop stops at the first END_OBJECT it reads, so every value must be a scalar: the
		// closing token of a nested object would end the scan and leave later keys unread.
		if (jsonToken == JsonToken.START_OBJECT) {

			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String name = jp.getCurrentName();
					jp.nextToken();
					  // coaid and distbank are read with getDoubleValue, which throws if the value
					  // token is not numeric (a quoted number included); every other field is read
					  // as text.
					  if (name.compareToIgnoreCase("coaid") == 0) {
						CoaId = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("distbank") == 0) {
						DistBank = jp.getDoubleValue();
					} else if (name.compareToIgnoreCase("bnkbracno") == 0) {
						BnkBrACNo = jp.getText();
					} else if (name.compareToIgnoreCase("bnkid") == 0) {
						Bank_id = jp.getText();
					}else if (name.compareToIgnoreCase("id") == 0) {
						BankBranch_id = jp.getText();
					} else if (name.compareToIgnoreCase("bnkbrcode") == 0) {
						BankBranch_Code = jp.getText();
					}else if (name.compareToIgnoreCase("bnkbrname") == 0) {
						BankBranch_Name = jp.getText();
					}else if (name.compareToIgnoreCase("Street_Address") == 0) {
						Street_Address = jp.getText();
					}
					  else if (name.compareToIgnoreCase("srpcde") == 0) {
							UserCode = jp.getText();
						}
				}
			}

		} else if (jsonToken != null) {

			parseToken(jp, jp.nextToken());
		}
	}

	public void setBankBranch_Code(String bankBranch_Code) {
		BankBranch_Code = bankBranch_Code;
	}

	public void setBankBranch_Name(String bankBranch_Name) {
		BankBranch_Name = bankBranch_Name;
	}

	public void setBankBranch_id(String bankBranch_id) {
		BankBranch_id = bankBranch_id;
	}

	public void setBank_id(String bank_id) {
		Bank_id = bank_id;
	}

	public void setBnkBrACNo(String bnkBrACNo) {
		BnkBrACNo = bnkBrACNo;
	}

	public void setCoaId(double coaId) {
		CoaId = coaId;
	}

	public void setDistBank(double distBank) {
		DistBank = distBank;
	}

	public void setStreet_Address(String street_Address) {
		Street_Address = street_Address;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}


}
