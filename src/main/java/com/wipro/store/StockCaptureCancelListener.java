/*
 * Dialog button handler that calls cancelCapture on the StockCapture activity enclosing the given
 * MustOrderCheckTask.
 */
package com.wipro.store;

import android.content.DialogInterface;

class StockCaptureCancelListener implements DialogInterface.OnClickListener {
    final StockCapture.MustOrderCheckTask source;

    StockCaptureCancelListener(StockCapture.MustOrderCheckTask task) {
        this.source = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.source.outer.cancelCapture();
    }
}
