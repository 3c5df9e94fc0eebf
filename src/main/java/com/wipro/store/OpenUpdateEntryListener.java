/*
 * Dialog button handler that dismisses the dialog, opens UpdateStoreEntry for the current store
 * tagged as coming from RetailerHomePage, and then finishes the home page.
 */
package com.wipro.store;

import android.content.DialogInterface;
import android.content.Intent;

class OpenUpdateEntryListener implements DialogInterface.OnClickListener {
    final RetailerHomePage homePage;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RetailerHomePage oPage = this.homePage;
        // The store code must be numeric, or parseLong throws NumberFormatException before any
        // activity is started.
        long retailerId = Long.parseLong(oPage.storeInfo.getStoreCode());
        Intent intentMapper = new Intent(oPage, UpdateStoreEntry.class);
        intentMapper.putExtra("retailerId", retailerId);
        intentMapper.putExtra("fromAdapter", "RetailerHomePage");
        oPage.startActivity(intentMapper);
        oPage.finish();
    }

    OpenUpdateEntryListener(RetailerHomePage homePage) {
        this.homePage = homePage;
    }
}
