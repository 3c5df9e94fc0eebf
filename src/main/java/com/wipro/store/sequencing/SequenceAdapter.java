/*
 * Backs the sequencing list with Slot objects. Each row shows a slot's first value as its text and
 * stores its second value as the text view's tag. It implements ItemMoveListener by moving an
 * element within that same list. RetailerSequencing relies on this when it saves the order it
 * reads back through getItem.
 */
package com.wipro.store.sequencing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wipro.store.entity.Slot;

import java.util.ArrayList;
import java.util.List;

public class SequenceAdapter extends ArrayAdapter implements DragCallbacks,ItemMoveListener {
	private LayoutInflater inflater;
	private int layoutResId;
	private ArrayList<Slot> items;
	private int textViewResId;

	static class ItemViewHolder {
		TextView label;
	}
	
	public SequenceAdapter(Context context, int layoutResourceId, int textViewResourceId,
			List objects) {
		
		super(context, layoutResourceId, textViewResourceId, objects);
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResourceId;
		this.textViewResId = textViewResourceId;
		// The list must be an ArrayList or this cast throws. The superclass holds the same list,
		// so moves show through both.
		this.items = (ArrayList<Slot>) objects;
	}

	@Override
	public void onItemMoved(int from, int to) {
		// Removes the element first, then inserts it, so `to` is read as an index after the
		// removal. Example: [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B].
		Slot f= items.get(from);
	    items.remove(from);
	    items.add(to, f);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i); 
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder viewHolder = null; 
		
		// Text views are looked up once per inflated row and cached in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			viewHolder = new ItemViewHolder();
			
			viewHolder.label = (TextView) convertView.findViewById(textViewResId);
			
			convertView.setTag(viewHolder);
			
		}
		else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		
		viewHolder.label.setText(items.get(position).getFirst());
		// The second value is stored on the text view, not on the row view.
		viewHolder.label.setTag(items.get(position).getSecond());
		
		return convertView;
	}


}
