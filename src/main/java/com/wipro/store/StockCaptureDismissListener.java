/*
 * Dialog button handler that only dismisses its dialog; the StockCapture argument is never stored.
 */
package com.wipro.store;

import android.content.DialogInterface;

class StockCaptureDismissListener implements DialogInterface.OnClickListener {
    StockCaptureDismissListener(StockCapture stockCapture) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
