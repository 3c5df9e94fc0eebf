/*
 * Spinner adapter that shows each ImageType as a plain black TextView with 4-pixel padding, using
 * the same view for the closed and drop-down states.
 */
package com.wipro.store;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wipro.store.entity.ImageType;

import java.util.ArrayList;

public class TextItemAdapter extends ArrayAdapter<ImageType> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageType st = getItem(position);

        // A TextView is created in code rather than inflated from the resource id given to the
        // constructor.
        if (convertView == null) {
            convertView = new TextView(getContext());
        }
        convertView.setPadding(4, 4, 4, 4);

        // Names over 40 characters are cut to 40; a null item leaves the text and tag from the
        // recycled view in place.
        if(st != null) {
            ((TextView) convertView).setText(st.getName().length() > 40 ? st.getName().substring(0, 40) : st.getName());
        }
        ((TextView) convertView).setTextColor(Color.BLACK);
        if(st != null) {
            // The item's value is stored as the view's tag.
            convertView.setTag(st.getValue());
        }
        return convertView;
    }

    TextItemAdapter(Context context, int textViewResourceId, ArrayList<ImageType> st) {
        super(context, textViewResourceId, st);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
