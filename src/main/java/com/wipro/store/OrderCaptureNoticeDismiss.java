package com.wipro.store;

import android.content.DialogInterface;

/**
 * Dialog button handler that simply dismisses its dialog and ignores the OrderCapture passed in.
 */
class OrderCaptureNoticeDismiss implements DialogInterface.OnClickListener {
    OrderCaptureNoticeDismiss(OrderCapture orderCapture) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
