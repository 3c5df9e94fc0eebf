/*
 * Spinner listener that copies the chosen reason code into the SalesManSetReasonAll activity's
 * reasonId.
 */
package com.wipro.store;

import android.view.View;
import android.widget.AdapterView;

class SalesManReasonSelectListener implements AdapterView.OnItemSelectedListener {
    final SalesManSetReasonAll.LoadStoresTask reasonListener;

    SalesManReasonSelectListener(SalesManSetReasonAll.LoadStoresTask top) {
        this.reasonListener = top;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Position 0 is ignored, so selecting it keeps whatever reasonId was chosen before.
        if (i != 0) {
            this.reasonListener.outer.reasonId = this.reasonListener.outer.reasonCodes[i].getCode();
        }
    }
}
