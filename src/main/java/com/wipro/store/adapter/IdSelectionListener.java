/*
 * Receives the label picked in PoAdapter's list, or null when that pick is cleared.
 */
package com.wipro.store.adapter;

public interface IdSelectionListener {
    public void onIdSelected(String id);
}
