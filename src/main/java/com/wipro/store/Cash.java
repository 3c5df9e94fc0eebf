/*
 * Records a cash amount as a one-item order. onCreate clears the shared OrderSummary, and each
 * onResume sets its item count to 1 and its subtotal from the cash field.
 */
package com.wipro.store;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import java.math.BigDecimal;

import com.wipro.store.entity.OrderSummary;

public class Cash extends Activity {
	private OrderSummary summary;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash);
		summary = OrderSummary.getInstance();
		summary.reset();
	}
	
	protected void onResume() {
		super.onResume();
		summary = OrderSummary.getInstance();
		summary.setItemCount(1);
		final EditText cashEditText =(EditText)findViewById(R.id.cash);
		// The field is read only on resume, so an amount typed while the screen is showing is
		// picked up at the next resume.
		String cashValue=cashEditText.getText().toString();
		// An empty field, or text that is not yet a number such as ".", leaves the subtotal
		// unchanged.
		if(!cashValue.isEmpty()){
			try {
				// Text such as "12.50" becomes a BigDecimal that keeps scale 2.
				BigDecimal cashValueBD=new BigDecimal(cashValue);
				summary.setSubtotal(cashValueBD);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
	}

}
