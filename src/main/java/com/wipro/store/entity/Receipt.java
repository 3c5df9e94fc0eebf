/*
 * Holds the values of one receipt or charge entry: identifying strings, an amount with optional
 * lower and upper bounds, a step count, a rate, a cap, and mode and state text. Every stored field
 * has a plain getter and setter with no checks, so, for example, an amount outside minAmount and
 * maxAmount is kept as given.
 */
package com.wipro.store.entity;

import java.util.Date;

public class Receipt {

	private String reference;
	private String serial;
	/**
	 * amount, minAmount, maxAmount and steps are boxed and start as null; rate and cap are
	 * primitives and start at 0.0, so an unset rate cannot be told apart from a rate of zero.
	 */
	private Double amount;
	private String alias;
	private int index;
	private String category;
	private String code;
	private String kind;
	private String tag;
	private Double minAmount;
	private Double maxAmount;
	private Integer steps;
	private double rate;
	private double cap;
	private String mode;
	private String state;

	public String getAlias() {
		return alias;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMinAmount(Double minAmount) {
		this.minAmount = minAmount;
	}

	public void setSteps(Integer steps) {
		this.steps = steps;
	}

	public void setAlias(String alias) {
		this.alias=alias;
	}

	public void setExpiry(Date expiry) {

	}

	public Integer getSteps() {
		return steps;
	}

	public void setCap(double cap) {
		this.cap = cap;
	}

	public void setMaxAmount(Double maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public double getRate() {
		return rate;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getCap() {
		return cap;
	}

	public void setHint(String hint) {

	}

	public String getMode() {
		return mode;
	}

	public void setFootnote(String footnote) {

	}

	public String getState() {
		return state;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIndex() {
		return index;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public Double getMinAmount() {
		return minAmount;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Double getMaxAmount() {
		return maxAmount;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCode() {
		return code;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getKind() {
		return kind;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getTag() {
		return tag;
	}

	public String getCategory() {
		return category;
	}

	public Double getAmount() {
		return amount;
	}

	public String getSerial() {
		return serial;
	}

	public String getReference() {
		return reference;
	}

}
