/*
 * Dialog button handler that clears the retailer home page's poDialogShown flag before dismissing
 * the dialog, so the page can show that dialog again.
 */
package com.wipro.store;

import android.content.DialogInterface;

class ClearFlagDialogListener implements DialogInterface.OnClickListener {
    final RetailerHomePage homePage;

    ClearFlagDialogListener(RetailerHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        homePage.poDialogShown = false;
        dialog.dismiss();
    }
}
