/*
 * Dialog button handler that has the owning OrderSummary validate and submit the order when
 * pressed; which button fired is ignored.
 */
package com.wipro.store;

import android.content.DialogInterface;

class OrderSummaryCancelListener implements DialogInterface.OnClickListener {
    final OrderSummary summary;

    OrderSummaryCancelListener(OrderSummary orderSummary) {
        this.summary = orderSummary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.summary.validateAndSubmit();
    }
}
