/*
 * Handles the logout button. It asks OrderDao how many orders are pending. If the count is
 * nonzero, it shows a dialog that cannot be dismissed without a choice: OK opens SyncChoices, and
 * "Logout any way" logs out. With no pending orders it logs out at once.
 */
package com.wipro.store.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.wipro.store.MobileStoreActivity;
import com.wipro.store.SyncChoices;
import com.wipro.store.dao.OrderDao;

/**
 * Handles logout, warning first when orders are still pending upload.
 */
public class LogoutClickListener implements android.view.View.OnClickListener {
	
	private Context context;
	
	public LogoutClickListener(Context context){
		
		this.context = context;
	}
	
	/**
	 * Logging out means returning to MobileStoreActivity. FLAG_ACTIVITY_NEW_TASK allows the start
	 * from a Context that is not an Activity.
	 */
	private void navigateToMain()
	{
		Intent intent = new Intent();
		intent.setClass(context, MobileStoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clears the activity stack above the main screen
		context.startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		
		PreferenceManager.getDefaultSharedPreferences(context);
		OrderDao orderDao = new OrderDao(context);
		long cntPendingOrders = orderDao.countPendingOrders();		
		// Any count other than 0 shows the warning.
		if(cntPendingOrders != 0) { 
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Upload Pending Orders ?");
			builder.setMessage("You should upload all the pending orders to server before you log-out.")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						// Opens SyncChoices without logging out, so the user stays signed in while
						// uploading.
						public void onClick(DialogInterface dialog,int id) {
							Intent intent = new Intent();
					        intent.setClass(context, SyncChoices.class);
					        context.startActivity(intent);							
						}
					}).setNegativeButton("Logout any way", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							navigateToMain();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();			
		}else {
			navigateToMain();
		}
	}		
}
