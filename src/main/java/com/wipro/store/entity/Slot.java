/*
 * Pairs two strings with an int count through plain getters and setters and no other logic; the
 * strings start as null and count as 0.
 */
package com.wipro.store.entity;

public class Slot {

	private String first;
	private String second;
	private int count;

	public String getSecond() {
		return second;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public int getCount() {
		return count;
	}

}
