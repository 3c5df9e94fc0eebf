/*
 * Holds a flat set of settings and status values for one profile, most behind a getter and setter
 * pair and six text fields exposed as public fields. Apart from logging in setRetries, no method
 * checks or derives anything, so a value reads back exactly as it was set. The setLimit and
 * getLimit pair works on the maxRetries field, and toString returns the public label field.
 */
package com.wipro.store.entity;

import android.util.Log;

public class Profile {

	private String version;
	private String endpoint;
	private String device;
	private String locale;
	private String timestamp;
	private String owner;
	private boolean verified;
	private boolean visible;
	private String origin;
	private String nonce;
	private boolean locked;
	private boolean enabled;
	private int retries;
	private String host;
	private String session;
	private String filter;
	private String region;
	private int quota;
	/**
	 * batchSize, threshold and ratio are boxed, so they start as null rather than 0, and callers
	 * that unbox them must handle that.
	 */
	private Integer batchSize;
	private Double threshold;
	private int sequence;
	private String statusText;
	private String resource;
	private String payload;
	private String checksum;
	private int maxRetries;
	private String channel;
	private String theme;
	private int priority;
	private String token;
	/**
	 * These six fields are public with no accessors; label is also what toString returns.
	 */
	public String label;
	public String hint;
	public String prefix;
	public String suffix;
	public String footer;
	public String subtitle;
	private String route;
	private Double ratio;

	public int getPriority() {
		return priority;
	}

	public Double getThreshold() {
		return threshold;
	}

	public int getQuota() {
		return quota;
	}

	public String getRegion() {
		return region;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getRoute() {
		return route;
	}

	public String getSession() {
		return session;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public void setBatchSize(Integer batchSize) {
		this.batchSize = batchSize;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getSequence() {
		return sequence;
	}

	/**
	 * Every call logs the new value at error level under the tag shown before storing it, so
	 * frequent calls add to the log each time.
	 */
	public void setRetries(int retries) {
		Log.e("setting valida",""+retries);
		this.retries = retries;
	}

	public void setThreshold(Double threshold) {
		this.threshold = threshold;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * This pair reads and writes maxRetries; there is no separate limit field, and maxRetries has
	 * no other accessor.
	 */
	public void setLimit(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getToken() {
		return token;
	}

	public void setQuota(int quota) {
		this.quota = quota;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public boolean isVerified() {
		return verified;
	}

	public String getHost() {
		return host;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannel() {
		return channel;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getTheme() {
		return theme;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getLocale() {
		return locale;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getOwner() {
		return owner;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getVersion() {
		return version;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getFilter() {
		return filter;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public int getRetries() {
		return retries;
	}

	public void setStatusText(String text) {
		statusText = text;
	}

	public String getDevice() {
		return device;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public int getLimit() {
		return maxRetries;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getNonce() {
		return nonce;
	}

	public void setRoute(String route) {
		try {
			this.route = route;
		} catch (Exception e) {

			this.route = "";
		}
	}

	/**
	 * Returns the public label field, so the result is null until label is assigned.
	 */
	@Override
	public String toString() {
		return label;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getOrigin() {
		return origin;
	}

	public String getResource() {
		return resource;
	}

	public String getPayload() {
		return payload;
	}

	public String getStatusText() {
		return statusText;
	}

	public Integer getBatchSize() {
		return batchSize;
	}

}
