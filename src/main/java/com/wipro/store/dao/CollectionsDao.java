package com.wipro.store.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.CollectionsEntity;
import com.wipro.store.entity.Receipt;
import com.wipro.store.entity.StringPair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * It loads and stores the collections data: invoices, banks, branches and receipts.
 * 
 */

public class CollectionsDao {
	private SfaDatabaseHelper dbHelper ;

	private SQLiteDatabase database = null;

	/**
	 * 
	 * @param context
	 * 
	 * It is constructor
	 */

	public CollectionsDao(Context context) {
		dbHelper = SfaDatabaseHelper.getInstance(context);

	}

	/**
	 * 
	 * @param bankid the bank id.
	 * @param userCode of the user
	 * @return bank branch id.
	 */

	public int getBankBranchId(int bankid, String userCode){
		int branchId = 0;
		try {
			database = dbHelper.getWritableDatabase();
			Cursor cursor =database.rawQuery("Select BankBranch_id  from BankBranch where UserCode= ? and Bank_id= ?", 
					new String[]{userCode, bankid+""});
			// If several rows match, the last one wins; with no match the result stays 0.
			while (cursor.moveToNext()) {
				branchId = Integer.parseInt(cursor.getString(0));
			}
			cursor.close();

		} catch (SQLException exception) {
			throw exception;
		}
		return branchId;
	}

	/**
	 * 
	 * @param list which takes the branch names
	 * @param banKname name of the bank
	 * 
	 * 
	 * Loads the branch names of the bank
	 */

	public void loadBranchNames(ArrayList<String> list, String banKname) {
		try {
			database = dbHelper.getWritableDatabase();
			Cursor cursor = database.rawQuery("select  b.Bank_id,BankBranch_Name from Bank b,BankBranch br where b.Bank_Name = ?  and b.Bank_id=br.Bank_id", 
					new String[]{banKname});
			// "Branch" is added first as a heading entry, so the list always holds at least one
			// item even when the bank has no branches.
			String tempBranch ="Branch";

			// Each name is added on the next pass, after moveToNext succeeds; for two branches the
			// list becomes "Branch", branch 1, branch 2.
			while (true) {
				list.add(tempBranch);
				if (!cursor.moveToNext()) {
					break;
				}
				tempBranch = cursor.getString(1);
			}

			cursor.close();


		} catch (SQLException exception) {
			throw exception;
		}

	}

	/**
	 * 
	 * @param list invoice_number,invoice_date,balance_amt
	 * @param userCode of the user
	 * @param storeId of the store
	 * 
	 * 
	 * Loads the Invoice Header data with balance amount > 0.
	 */

	public void loadInvoices(ArrayList<CollectionsEntity> list, String userCode, String storeId) {
		try {
			database = dbHelper.getWritableDatabase();

			database = dbHelper.getWritableDatabase();

			// Only invoices with a balance above zero are listed; the title holds the invoice
			// number, the category the date and the status the balance.
			Cursor cursor = database.rawQuery("Select Invoice_Number,Invoice_Date,Balance_Amt from InvoiceHeader where UserCode= ? and Store_id= ? and Balance_Amt >0 ", 
					new String[]{userCode, storeId});
			while (cursor.moveToNext()) {
				CollectionsEntity entity = new CollectionsEntity();
				entity.setTitle(cursor.getString(0));
				entity.setCategory(cursor.getString(1));
				entity.setStatus(cursor.getString(2));
				list.add(entity);
			}
		} catch (SQLException exception) {
			throw exception;
		}

	}

	/**
	 * 
	 * @param list loads the banks of the user, after a "Bank" placeholder entry
	 * @param usercode of the user
	 * 
	 * Loads the bank details.
	 */

	public void loadBanks(ArrayList<StringPair> list,String usercode) {

		Cursor cursor =  dbHelper.getWritableDatabase().rawQuery("select Bank_id,Bank_Name from Bank where UserCode= ? ", 
				new String[]{usercode});

		// The first pair holds only the "Bank" heading and has no id; each following pair gets its
		// id now and its name on the next pass.
		StringPair sp = new StringPair();

		String temp = "Bank";

		// For two banks the list becomes ("Bank"), (name 1, id 1), (name 2, id 2).
		while (true) {
			sp.setFirst(temp);
			list.add(sp);
			if (!cursor.moveToNext()) {
				return;
			}
			sp=new StringPair();
			sp.setSecond(cursor.getString(0));
			temp = cursor.getString(1);
		}
	}


	/**
	 * 
	 * @param list
	 * @param usercode
	 * @param storeId
	 * 
	 * Loads the summation of the balance amount of the invoice header.
	 */

	public void loadBalanceSums(ArrayList<CollectionsEntity> list, String usercode, String storeId) {
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			// An aggregate without GROUP BY always returns one row, so one entity is added even
			// with no invoices, and its code is then null.
			Cursor cursor =database.rawQuery("Select Sum(Balance_Amt) from InvoiceHeader where UserCode= ? and Store_id= ? ", 
					new String[]{usercode, storeId});
			while (cursor.moveToNext()) {
				CollectionsEntity entity = new CollectionsEntity();
				entity.setCode(cursor.getString(0));
				list.add(entity);
			}
		} catch (SQLException exception) {
			throw exception;
		}

	}


	/**
	 * 
	 * @param salesInvoiceNumberList
	 * @param receipts
	 * @param storeId
	 * 
	 * It inserts one receipt row for each of the sales invoices
	 */
	public void insertReceipts(ArrayList<CollectionsEntity> salesInvoiceNumberList, Receipt receipts, String storeId) {
		try {

			// One receipt row is written per invoice, each carrying the full receipt amount and
			// details.
			for(int i =0; i < salesInvoiceNumberList.size(); i++){
				int bankBranchId = 0;

				String salInvNo = salesInvoiceNumberList.get(i).getTitle();
				String SalInvDate = salesInvoiceNumberList.get(i).getCategory();
				String SalInvAmt = null;
				String usercode = receipts.getReference();
				try {
					database = dbHelper.getWritableDatabase();
					Cursor cursor = database.rawQuery("Select Invoice_Amt  from InvoiceHeader where UserCode= ? and Store_id= ? and Invoice_Number= ?", 
							new String[]{usercode, storeId,salInvNo});
					// If no invoice matches, SalInvAmt stays null and String.valueOf stores the
					// text "null".
					while (cursor.moveToNext()) {
						SalInvAmt = cursor.getString(0);
					}
					cursor.close();

				} catch (SQLException exception) {
					throw exception;
				}


				bankBranchId = getBankBranchId(receipts.getIndex(), usercode);

				String invRcpDate = receipts.getSerial();
				double invRcpAmt = receipts.getAmount();
				String invRcpMode = receipts.getAlias();
				String invInsNo = receipts.getCategory();
				String invInsDate = receipts.getCode();
				String invDepDate = receipts.getKind();
				String invInsSta = receipts.getTag();
				double cashAmt = receipts.getMinAmount();
				double chequeAmt = receipts.getMaxAmount();
				double lattitude = receipts.getRate();
				double langtitude = receipts.getCap();
				String remarks = receipts.getMode();
				String upinvrcpno = receipts.getState();

				// The timestamp uses a month abbreviation from the default locale, for example
				// "2024-Jan-05 14:03:09.120", not ISO order.
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
				String TimeStamp = s.format(new Date());
				// Each invoice row is committed on its own, so a failure partway through leaves
				// the earlier receipt rows saved.
				database.beginTransaction();
				try{
					String Query = "Insert Into Receiptinvoice (UserCode,InvRcpNo, InvRcpDate,InvRcpAmt,SalInvNo,SalInvDate,SalInvAmt,InvRcpMode,BnkBrId, InvInsNo," +
							"InvInsDate,InvDepDate,InvInsSta,CashAmt,ChequeAmt,UploadFlag, timestamp,latitude,longitude, remarks, upinvrcpno) Values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N',?,?,?,?,?)";
					// values are bound as text, the same as quoted literals
					database.execSQL(Query, new Object[]{String.valueOf(usercode), receipts.getSteps(), String.valueOf(invRcpDate),
							String.valueOf(invRcpAmt), String.valueOf(salInvNo), String.valueOf(SalInvDate),
							String.valueOf(SalInvAmt), String.valueOf(invRcpMode), String.valueOf(bankBranchId), String.valueOf(invInsNo),
							String.valueOf(invInsDate), String.valueOf(invDepDate), String.valueOf(invInsSta), String.valueOf(cashAmt),
							String.valueOf(chequeAmt), TimeStamp, String.valueOf(lattitude), String.valueOf(langtitude),
							String.valueOf(remarks), String.valueOf(upinvrcpno)});
					database.setTransactionSuccessful();
				}
				finally{
					database.endTransaction();

				}
			}
		} catch (SQLException exception) {
			throw exception;
		}

	}

}
