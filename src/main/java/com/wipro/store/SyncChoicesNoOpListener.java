/*
 * Dialog button handler that does nothing when pressed; the callback given to its constructor is
 * discarded.
 */
package com.wipro.store;

import android.content.DialogInterface;

class SyncChoicesNoOpListener implements DialogInterface.OnClickListener {
    SyncChoicesNoOpListener(SyncChoicesCallback syncChoicesCallback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
