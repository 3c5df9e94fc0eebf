/*
 * Handles a choice in a reason list for one product entry. A real reason stores its code on the
 * entry, sets fixed size and pack values and the current location if one is known, then saves the
 * entry as beat compliance under the store's postal code. After that it closes the dialog and
 * finishes order entry.
 */
package com.wipro.store;

import android.content.DialogInterface;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.ReasonCodes;

class ReasonSelectListener implements DialogInterface.OnClickListener {
    final OrderCapture capture;
    final ProductDetails orderEntry;
    final ReasonCodes[] reasonCodes;
    final BeatDataStore submitter;

    ReasonSelectListener(OrderCapture orderCapture, ProductDetails orderEntry, ReasonCodes[] reasonCodes, BeatDataStore dataDao) {
        this.capture = orderCapture;
        this.orderEntry = orderEntry;
        this.reasonCodes = reasonCodes;
        this.submitter = dataDao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is skipped, so choosing the first item saves nothing and leaves the dialog open.
        if (which > 0) {
            // The code must parse as an integer, or Integer.valueOf throws NumberFormatException
            // before anything is saved.
            orderEntry.setReorderLevel(Integer.valueOf(reasonCodes[which].getCode()));
            orderEntry.setSize("Z");
            orderEntry.setPack(1);
            // Without a location fix, weight and price keep their previous values.
            if (this.capture.currentLocation != null) {
                orderEntry.setWeight(this.capture.currentLocation.getLatitude());
                orderEntry.setPrice(this.capture.currentLocation.getLongitude());
            }
            this.submitter.saveBeatCompliance(orderEntry, this.capture.storeInfo.getPostalCode());
            dialog.dismiss();

            this.capture.finishOrderEntry();
        }
    }
}
