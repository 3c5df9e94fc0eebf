/*
 * Dialog button handler that cancels the dialog it is attached to; the HomePage argument is
 * ignored.
 */
package com.wipro.store;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(HomePage homePage) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
