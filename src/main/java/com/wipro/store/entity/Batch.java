/*
 * Holds one page of a list: total, offset and limit numbers plus header and footer text and an
 * array of choice strings, each read and written through plain accessors with no validation or
 * derived values.
 */
package com.wipro.store.entity;

public class Batch {

	private int total;
	private int offset;
	private int limit;
	private String header;
	private String footer;
	private String[] choices;

	public String getFooter() {
		return footer;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * Stores the caller's array reference as is, so later changes the caller makes to that array
	 * are seen through getChoices.
	 */
	public void setChoices(String[] choices) {
		this.choices = choices;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String[] getChoices() {
		return choices;
	}

	public String getHeader() {
		return header;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void ignoreLabel(String label) {

	}

	public int getOffset() {
		return offset;
	}

	public int getTotal() {
		return total;
	}

	public int getLimit() {
		return limit;
	}

}
