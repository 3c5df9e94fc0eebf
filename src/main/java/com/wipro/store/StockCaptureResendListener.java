/*
 * Dialog button handler that starts a new SubmitStockTask on the enclosing StockCapture, passing
 * the saved order number and an empty second argument.
 */
package com.wipro.store;

import android.content.DialogInterface;

class StockCaptureResendListener implements DialogInterface.OnClickListener {
    final StockCapture.MustOrderCheckTask source;
    final String orderCode;

    StockCaptureResendListener(StockCapture.MustOrderCheckTask task, String orderNumber) {
        this.source = task;
        this.orderCode = orderNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        source.outer.new SubmitStockTask().execute(this.orderCode, "");
    }
}
