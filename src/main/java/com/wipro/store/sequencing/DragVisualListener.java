/*
 * Hooks that DragNDropListView calls when a drag starts, on each move of the floating image, and
 * when the drag ends. The start and end calls receive the row view.
 */
package com.wipro.store.sequencing;

import android.view.View;
import android.widget.ListView;

public interface DragVisualListener {
	
	public void 		onDragStarted				(View v);
	public void 		onDragMoved					(int offsetX,int offsetY,ListView listView);
	public void 		onDragEnded					(View v);

}
