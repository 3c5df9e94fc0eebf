/*
 * Callback that takes one integer count from whatever reports it.
 */
package com.wipro.store.helper;

public interface CountListener {
    void onCount(int count);
}
