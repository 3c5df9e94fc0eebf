/*
 * Dialog button handler that dismisses its dialog and does nothing else; the page is ignored.
 */
package com.wipro.store;

import android.content.DialogInterface;

class RetailerHomeDismissListener implements DialogInterface.OnClickListener {
    RetailerHomeDismissListener(RetailerHomePage retailerHomePage) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
