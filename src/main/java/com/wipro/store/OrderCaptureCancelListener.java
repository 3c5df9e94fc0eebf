/*
 * Dialog button handler that has the OrderCapture activity enclosing the given MustOrderCheckTask
 * start its location service.
 */
package com.wipro.store;

import android.content.DialogInterface;

class OrderCaptureCancelListener implements DialogInterface.OnClickListener {
    final OrderCapture.MustOrderCheckTask source;

    OrderCaptureCancelListener(OrderCapture.MustOrderCheckTask task) {
        this.source = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.source.outer.startLocationService();
    }
}
