/*
 * Displays ReasonCodes as plain text rows, in both the normal view and the drop-down view. Each
 * row shows the notes cut to 40 characters, and the row's tag holds the code.
 */
package com.wipro.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wipro.store.entity.ReasonCodes;

public class ReasonCodeAdapter extends ArrayAdapter<ReasonCodes> {


    public ReasonCodeAdapter(Context context, int resourceId,
                                 ReasonCodes[] items) {
        super(context, resourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonCodes item = getItem(position);

        View v = convertView;

        // A bare TextView is built when nothing is recycled. A recycled view is cast to TextView,
        // so it must be one.
        if (v == null) {
            v = new TextView(getContext());
        }

        TextView tv = (TextView) v;

        tv.setPadding(4, 4, 4, 4);
        String notes = item.getNotes();

        // A 55-character note shows only its first 40 characters; shorter notes are shown whole.
        if(notes.length()> 40){
            notes = notes.substring(0, 40);
        }
        tv.setText(notes);

        tv.setTextColor(Color.BLACK);
        // Storing the code in the tag lets whoever holds the row view read the code back.
        tv.setTag(item.getCode());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

}
