/*
 * Show listener that stretches an AlertDialog's positive button across its row once the dialog
 * appears; the OutletPage argument is not kept.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

class OutletDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;

    OutletDialogShowListener(OutletPage outletPage, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // -1 is the positive button, which is only available after the dialog is shown. Weight 1
        // with width -1 (match parent) fills the button bar, and the cast requires LinearLayout
        // parameters.
        Button button = this.dialog.getButton(-1);
        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        buttonLayoutParams.weight = 1.0f;
        buttonLayoutParams.width = -1;
        button.setLayoutParams(buttonLayoutParams);
    }
}
