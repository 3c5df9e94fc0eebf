/*
 * Dialog button handler that starts a fresh SubmitOrderTask on the OrderCapture enclosing the
 * ConditionalOrderTask, passing the stored order number and an empty string.
 */
package com.wipro.store;

import android.content.DialogInterface;

class OrderCaptureSaveRetryListener implements DialogInterface.OnClickListener {
    final OrderCapture.ConditionalOrderTask source;
    final String orderCode;

    OrderCaptureSaveRetryListener(OrderCapture.ConditionalOrderTask task, String orderNumber) {
        this.source = task;
        this.orderCode = orderNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        source.outer.new SubmitOrderTask().execute(this.orderCode, "");
    }
}
