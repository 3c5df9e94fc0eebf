/*
 * Shows each ContentValues entry as one black TextView with padding, using the entry's "VAL"
 * string as the visible text and its "ID" string as the view tag; the same view is built for the
 * closed list and for the drop-down.
 */
package com.wipro.store.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class ContentValuesAdapter extends ArrayAdapter<ContentValues> {

    public ContentValuesAdapter(Context context, int resource,
                                ContentValues[] objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows go through getView so both lists show entries the same way.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentValues entry = getItem(position);
        TextView text;
        if (convertView == null) {
            text = new TextView(getContext());
        } else {
            text = (TextView) convertView;
        }

        text.setPadding(4, 4, 4, 4);
        text.setTextColor(Color.BLACK);
        String val = entry.getAsString("VAL");
        text.setText(val);
        // The ID is kept on the view so a selected row can be mapped back to its record.
        text.setTag(entry.getAsString("ID"));
        return text;
    }
}
