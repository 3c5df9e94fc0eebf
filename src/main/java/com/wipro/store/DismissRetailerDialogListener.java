/*
 * Dialog button handler that just dismisses its dialog; the RetailerHomePage passed in is never
 * stored.
 */
package com.wipro.store;

import android.content.DialogInterface;

class DismissRetailerDialogListener implements DialogInterface.OnClickListener {
    DismissRetailerDialogListener(RetailerHomePage homePage) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
