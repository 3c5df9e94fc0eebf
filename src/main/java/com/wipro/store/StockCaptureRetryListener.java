/*
 * Dialog button handler that starts a fresh SubmitStockTask on the StockCapture enclosing the
 * ConditionalOrderCheckTask, with the stored order number and an empty string.
 */
package com.wipro.store;

import android.content.DialogInterface;

class StockCaptureRetryListener implements DialogInterface.OnClickListener {
    final StockCapture.ConditionalOrderCheckTask source;
    final String orderCode;

    StockCaptureRetryListener(StockCapture.ConditionalOrderCheckTask task, String orderNumber) {
        this.source = task;
        this.orderCode = orderNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        source.outer.new SubmitStockTask().execute(this.orderCode, "");
    }
}
