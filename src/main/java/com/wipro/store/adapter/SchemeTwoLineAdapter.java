/*
 * Renders strings of the form "tag/first line/second line" as rows with alternating backgrounds.
 * The first field becomes the row's tag, and the other two fields fill two text views. The list
 * given to the constructor is read directly by getCount, getItem and getView. Each getView call
 * inflates a new row and ignores the view passed in.
 */
package com.wipro.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wipro.store.R;

import java.util.ArrayList;

public class SchemeTwoLineAdapter extends ArrayAdapter{
	
    private LayoutInflater inflater;
    private int layoutResId;
    private ArrayList<String> items;

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = inflater.inflate(layoutResId, viewgroup, false);
       if(items.get(i)!=null)
        {
        	int l;
        	
            // Even rows take the first ARGB colour int and odd rows the second.
            l = i%2 ==0 ? -1 : -3355444;
            view1.setBackgroundColor(l);
            // item format: tag/first line/second line
            String item = (String)items.get(i);
            // Example: "7/Sale/Ends soon" sets the tag "7" and the lines "Sale" and "Ends soon".
            // Any further slash stays inside the second line. With fewer than two slashes, a
            // substring call throws.
            int j = item.indexOf("/", 0);
            String s = item.substring(0, j);
            int k = j + 1;
            int i1 = item.indexOf("/", k);
            String s1 = item.substring(k, i1);
            String s2 = item.substring(i1 + 1, item.length());
            // Keeping the first field on the row view lets a caller recover it from the view
            // alone.
            view1.setTag(s);
            TextView textview = (TextView)view1.findViewById(R.id.schemeTextView1);
            textview.setText(s1);
            System.out.println(s1);
            textview.setVisibility(View.VISIBLE);
            TextView textview1 = (TextView)view1.findViewById(R.id.schemeTextView2);
            textview1.setText(s2);
            textview1.setVisibility(View.VISIBLE);
        }
        return view1;
    }

    public int getCount()
    {
        return items.size();
    }

    public SchemeTwoLineAdapter(Context context, int i, ArrayList<String> arraylist)
    {
        super(context, i, arraylist);
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        layoutResId = i;
        items = arraylist;
    }

}
