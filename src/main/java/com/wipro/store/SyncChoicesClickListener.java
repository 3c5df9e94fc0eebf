/*
 * Dialog button handler that, when pressed, runs SyncChoices.resetOrdersAndUpload on the
 * SyncChoices instance reached through the callback it was built with.
 */
package com.wipro.store;

import android.content.DialogInterface;

class SyncChoicesClickListener implements DialogInterface.OnClickListener {
    final SyncChoicesCallback choices;

    SyncChoicesClickListener(SyncChoicesCallback syncChoicesCallback) {
        this.choices = syncChoicesCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SyncChoices.resetOrdersAndUpload(this.choices.syncChoices);
    }
}
