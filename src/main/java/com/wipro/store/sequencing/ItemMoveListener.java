/*
 * Receives a finished drag as adapter positions, from the source row to the drop row.
 */
package com.wipro.store.sequencing;

public interface ItemMoveListener {
	
	public void onItemMoved(int from,int to);
	
}
