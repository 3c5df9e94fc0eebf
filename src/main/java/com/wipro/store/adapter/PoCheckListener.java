/*
 * Handles a tap on one PoAdapter row's check box by toggling the adapter's single selection and
 * reporting the result.
 */
package com.wipro.store.adapter;

import android.view.View;

class PoCheckListener implements View.OnClickListener {
    final PoAdapter.PoViewHolder holder;
    final int position;
    final PoAdapter adapter;

    PoCheckListener(PoAdapter adapter,int position,PoAdapter.PoViewHolder holder){
        this.adapter=adapter;
        this.position=position;
        this.holder=holder;
    }
    public void onClick(View v){
        // Tapping the already selected row clears the selection: it unchecks the box, reports
        // null, and resets the position to -1.
        if(position== adapter.selectedPosition) {
            holder.checkBox.setChecked(false);
            adapter.selectedId = null;
            adapter.selectionListener.onIdSelected(adapter.selectedId);
            adapter.selectedPosition = -1;
        }
        else {
            // Any other row becomes the selection and its label is reported. Rebinding every row
            // then unchecks the previously selected one.
            adapter.selectedPosition=holder.getAdapterPosition();
            adapter.selectedId= adapter.poList.get(position).getLabel();
            adapter.selectionListener.onIdSelected(adapter.selectedId);
            adapter.notifyDataSetChanged();
        }
    }
}
