/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.wipro.store;

public interface Marker {
}
