/*
 * Click listener that dismisses the dialog it was built with; the RetailerHomePage argument is not
 * kept.
 */
package com.wipro.store;

import android.app.Dialog;
import android.view.View;

class RetailerDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    RetailerDialogCloseListener(RetailerHomePage retailerHomePage, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
