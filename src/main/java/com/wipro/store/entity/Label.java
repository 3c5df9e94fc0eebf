/*
 * Wraps one text value that the constructor sets and getLabel reads back; with no setter it cannot
 * change afterwards.
 */
package com.wipro.store.entity;

public class Label {

	private String label;

	public String getLabel() {
		return label;
	}

	public Label(String label, String action) {
		this.label = label;
	}

}
