package com.wipro.store;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses its dialog; the OrderCapture constructor argument is
 * discarded.
 */
class OrderCaptureWarningDismiss implements DialogInterface.OnClickListener {
    OrderCaptureWarningDismiss(OrderCapture orderCapture) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
