/*
 * Dialog button handler that, when pressed, asks the owning OrderSummary to remove its conditional
 * items, passing along the two strings it was built with.
 */
package com.wipro.store;

import android.content.DialogInterface;

class OrderSummaryActionListener implements DialogInterface.OnClickListener {
    final OrderSummary summary;
    final String first;
    final String second;

    OrderSummaryActionListener(OrderSummary orderSummary, String string, String string2) {
        this.summary = orderSummary;
        this.first = string;
        this.second = string2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.summary.removeConditionalItems(this.first, this.second);
    }
}
