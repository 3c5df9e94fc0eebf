/*
 * Renders a list of strings as rows with two text lines and alternating background colours, where
 * each string carries both lines separated by its first slash. The list given to the constructor
 * is kept and read directly by getCount, getItem and getView, so the rows follow that list as it
 * changes. getView inflates a new row on every call and does not reuse the view it is passed.
 */
package com.wipro.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wipro.store.R;

import java.util.ArrayList;

public class ColoredSchemeAdapter extends ArrayAdapter{

    private LayoutInflater inflater;
    private int layoutResId;
    private ArrayList<String> items;

    public Object getItem(int i)
    {
        return (String)items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // The recycled view argument is never used, so every call pays for a full inflation.
        View view1 = inflater.inflate(layoutResId, viewgroup, false);
        TextView textview;
        // A null entry yields the freshly inflated row with its default background and unset
        // texts.
        if(items.get(i)!=null)
        {
            // Position 0 gets "#DCDCDC", position 1 gets "#F8F8FF", and the pattern repeats.
            String s = i%2 ==0 ? "#DCDCDC" : "#F8F8FF";
            view1.setBackgroundColor(Color.parseColor(s));
            // item format: first line/second line
            String s1 = (String)items.get(i);
            // Only the first slash splits: "A/B/C" shows "A" and "B/C". A string with no slash
            // makes indexOf return -1, and substring then throws.
            int j = s1.indexOf("/", 0);
            String item = s1.substring(0, j);
            String s2 = s1.substring(j+ 1, s1.length());

            textview = (TextView)view1.findViewById(R.id.schemeTextView11);
            textview.setText(item);
            textview = (TextView)view1.findViewById(R.id.schemeTextView22);
            textview.setText(s2);
        }

        return view1;
    }

    public int getCount()
    {
        return items.size();
    }

    public ColoredSchemeAdapter(Context context, int i, ArrayList<String> arraylist)
    {
        super(context, i, arraylist);
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        layoutResId = i;
        items = arraylist;
    }
}
