/*
 * Dialog button handler that starts a new SubmitOrderTask on the enclosing OrderCapture, passing
 * the saved order number and an empty second argument.
 */
package com.wipro.store;

import android.content.DialogInterface;

class OrderCaptureRetryListener implements DialogInterface.OnClickListener {
    final OrderCapture.MustOrderCheckTask source;
    final String orderCode;

    OrderCaptureRetryListener(OrderCapture.MustOrderCheckTask task, String orderNumber) {
        this.source = task;
        this.orderCode = orderNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        source.outer.new SubmitOrderTask().execute(this.orderCode, "");
    }
}
