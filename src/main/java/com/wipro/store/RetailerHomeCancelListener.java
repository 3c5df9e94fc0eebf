/*
 * Dialog button handler that only dismisses its dialog; the page argument is not stored.
 */
package com.wipro.store;

import android.content.DialogInterface;

class RetailerHomeCancelListener implements DialogInterface.OnClickListener {
    RetailerHomeCancelListener(RetailerHomePage retailerHomePage) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
