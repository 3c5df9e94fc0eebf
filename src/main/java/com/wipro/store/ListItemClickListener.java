/*
 * Keeps the select-all checkbox in step with the list: after any item click, chkAll is ticked only
 * when the outer activity's checked count equals its list's row count.
 */
package com.wipro.store;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SalesManSetReasonAll.LoadStoresTask reasonListener;

    ListItemClickListener(SalesManSetReasonAll.LoadStoresTask top) {
        this.reasonListener = top;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = this.reasonListener.outer.findViewById(R.id.chkAll);
        int checkedStoreCount = reasonListener.outer.getCheckedCount();
        // Equality means every row is checked; for example, 5 rows with 4 checked untick the box.
        cb.setChecked(this.reasonListener.outer.getListView().getCount() == checkedStoreCount);
    }
}
