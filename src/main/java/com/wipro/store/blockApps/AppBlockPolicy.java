/*
 * Empty marker interface, implemented by AppUnlockManager.
 */
package com.wipro.store.blockApps;

public interface AppBlockPolicy {
}
