/*
 * Shows labels as rows with a check box, with a single selection tracked in selectedPosition and
 * selectedId. onBindViewHolder gives each check box a PoCheckListener. That listener updates these
 * two fields and tells the IdSelectionListener. Binding then checks a box only when its row equals
 * selectedPosition.
 */
package com.wipro.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.R;
import com.wipro.store.entity.Label;

import java.util.List;

public class PoAdapter extends RecyclerView.Adapter {

    /**
     * Label text of the selected row, or null when nothing is selected.
     */
    public String selectedId;
    List<Label> poList;
    IdSelectionListener selectionListener;

    public class PoViewHolder extends RecyclerView.ViewHolder{
        public TextView poNumberView;
        public CheckBox checkBox;
        public PoViewHolder(View v){
            super(v);
            poNumberView= (TextView) v.findViewById(R.id.po_number);
            checkBox = (CheckBox) v.findViewById(R.id.check_box);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PoViewHolder poViewHolder= (PoViewHolder) holder;
        Label label= poList.get(position);
        poViewHolder.poNumberView.setText(label.getLabel());
        // Drops any change listener left on a recycled check box, so the setChecked below cannot
        // fire it.
        poViewHolder.checkBox.setOnCheckedChangeListener(null);
        // A new listener is made on every bind, so a recycled holder never keeps the position it
        // was bound to before.
        poViewHolder.checkBox.setOnClickListener(new PoCheckListener(this,position,poViewHolder));
        poViewHolder.checkBox.setChecked(selectedPosition == position);

    }
    /**
     * Holds -1 when no row is selected. It is package-private so PoCheckListener can read and
     * write it.
     */
    int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.po_list_recycler_view, parent, false);
        PoViewHolder poViewHolder = new PoViewHolder(itemView);
        return poViewHolder;
    }

    public PoAdapter(List<Label> poList,IdSelectionListener selectionListener){
        this.poList=poList;
        this.selectionListener=selectionListener;
    }

    @Override
    public int getItemCount() {
        return poList.size();
    }
}
