/*
 * Click handler for the select-all checkbox that sets every row of the outer activity's list to
 * the box's new checked state.
 */
package com.wipro.store;

import android.view.View;
import android.widget.CheckBox;

class SelectAllCheckListener implements View.OnClickListener {
    final SalesManSetReasonAll.LoadStoresTask reasonListener;

    SelectAllCheckListener(SalesManSetReasonAll.LoadStoresTask top) {
        this.reasonListener = top;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // The row count is read once, and rows are then checked by index from 0 to count minus 1.
        int count = this.reasonListener.outer.getListView().getCount();
        for (int index = 0; index < count; index++) {
            this.reasonListener.outer.getListView().setItemChecked(index, cb.isChecked());
        }
    }
}
