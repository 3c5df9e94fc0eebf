/*
 * Cheque tab of the collection payment screen: loads the user's banks from CollectionsDao into a
 * bank spinner, reloads the branch spinner whenever a bank is picked, and copies each choice into
 * the shared OrderSummary instance. Bank name, bank id and branch go in as the selections change.
 * The cheque number, the amount and an item count of 2 are copied each time onResume runs, and the
 * date is copied when it is picked in the dialog. The submitting screen reads the same
 * OrderSummary instance, so these fields are what passes between the two screens.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.wipro.store.dao.CollectionsDao;
import com.wipro.store.entity.OrderSummary;
import com.wipro.store.entity.StringPair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class ChequeDetails extends Activity {
	private Spinner bankSpinner;
	private Spinner branchSpinner;
	/**
	 * Bank pairs as loaded: the first value is the display name and the second the id. bankNames
	 * is built from this list in the same order, so one spinner position indexes both lists.
	 */
	private ArrayList<StringPair> banks = new ArrayList<StringPair>();
	private ArrayList<String> bankNames = new ArrayList<String>();
	private ArrayList<String> branchNames = new ArrayList<String>();
	private CollectionsDao database;
	private Button datePickerButton;
	Calendar calendar = Calendar.getInstance();
	
	/**
	 * Assigned in onResume from OrderSummary.getInstance(); the spinner and date listeners write
	 * into it.
	 */
	private OrderSummary cheque;
	
	public String selectedBank;
	public String selectedBranch;
	
	
	public void populateBanks(ArrayList<String> bankNames) {
		bankSpinner = (Spinner) findViewById(R.id.spinner_bank);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinnertextitem, bankNames);
		dataAdapter.setDropDownViewResource(R.layout.spinnertextitem);
		bankSpinner.setPrompt("Select Bank");
		bankSpinner.setAdapter(dataAdapter);
		
		bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedBank = parent.getItemAtPosition(pos).toString();
				cheque.setShippingMethod(selectedBank);
				
				// Relies on banks and bankNames sharing order. The second value of the pair is
				// stored as the voucher, which the submit screen later parses as the integer bank
				// id.
				String bankId = banks.get(pos).getSecond();
				cheque.setVoucher(bankId);
				
				// Cleared before reloading so branches of the previously chosen bank do not
				// linger; on a database error the list stays empty and the branch spinner is shown
				// empty.
				branchNames.clear();
				try {

					database.loadBranchNames(branchNames, selectedBank);
					
				} catch (SQLException e) {
					Toast.makeText(getApplicationContext(), "Problem reading database", Toast.LENGTH_SHORT).show();
				}
				
				populateBranches(branchNames);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	public void populateBranches(ArrayList<String> branchNames) {
		// A new adapter is built on every bank change, so the branch spinner always reflects the
		// current branchNames contents.
		branchSpinner = (Spinner) findViewById(R.id.spinner_branch);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinnertextitem, branchNames);
		dataAdapter.setDropDownViewResource(R.layout.spinnertextitem);
		branchSpinner.setAdapter(dataAdapter);
		branchSpinner.setPrompt("Select Branch");
		
		branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedBranch = parent.getItemAtPosition(pos).toString();
				cheque.setPaymentMethod(selectedBranch);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheque);
		
		// A missing UserCode preference falls back to an empty string, which is passed to
		// loadBanks as it is.
		String userId = PreferenceManager.getDefaultSharedPreferences(this).getString("UserCode", "");
		database = new CollectionsDao(this);
		
		

		try {

			database.loadBanks(banks, userId);
			
		} catch (SQLException e) {
			Toast.makeText(getApplicationContext(), "Problem reading database", Toast.LENGTH_SHORT).show();
		}
		

		for (int idx = 0; idx < banks.size(); idx++) {
			bankNames.add(banks.get(idx).getFirst());
		}
		
		populateBanks(bankNames);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		cheque = OrderSummary.getInstance();
		// Item count 2 makes the submit screen read the cheque fields from OrderSummary and apply
		// its cheque checks.
		cheque.setItemCount(2);
		
		// The field text is read only here, so edits reach OrderSummary on the next resume; the
		// submit screen forces one by switching tabs away and back.
		EditText chequeNo = (EditText) findViewById(R.id.chequeno);
		cheque.setNote(chequeNo.getText().toString());
		
		datePickerButton = (Button) findViewById(R.id.pickDate);
		datePickerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
						
						// DatePicker months are zero-based, so a picked month index of 2 becomes 3
						// and is padded to "03"; the day is never padded.
						arg2 = arg2+1;
						
						String myDetailedDate = arg1 + "-" + ((arg2 < 10) ? "0"+arg2 : arg2) + "-" + arg3;
						// The button shows day-month-year, while the tracking code keeps
						// year-month-day.
						String detailedDate =arg3 + "-" + ((arg2 < 10) ? "0"+arg2 : arg2) + "-" + arg1;
						
						datePickerButton.setText(detailedDate);
						
						cheque.setTrackingCode(myDetailedDate);
					}
				};
				
				// The dialog opens at the moment this activity was created, since calendar is set
				// once when the field is initialised.
				DatePickerDialog dpDialog = new DatePickerDialog(ChequeDetails.this, myDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				dpDialog.show();
			}
		});
		
		
		
		EditText chequeAmounteditText = (EditText) findViewById(R.id.chequeamt);
		String chequeAmount = chequeAmounteditText.getText().toString();
		
		// An empty field leaves the previous total in place; any other text must parse as a
		// decimal, as the BigDecimal constructor rejects anything else.
		if (!chequeAmount.isEmpty()) {
			cheque.setTotal(new BigDecimal(chequeAmount));
		}
		
		
		
	}

}
