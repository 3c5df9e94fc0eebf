/*
 * Declares no methods. SequenceAdapter implements it, and RetailerSequencing hands an instance to
 * DragNDropListView.
 */
package com.wipro.store.sequencing;

public interface DragCallbacks {

}
