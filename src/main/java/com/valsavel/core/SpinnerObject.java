package com.valsavel.core;

/**
 * Key and value pair for the spinners; a spinner shows the value.
 */
public class SpinnerObject {

	private String key = null;
	private String value = null;

	public SpinnerObject(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returns value so an adapter lists the label, not the key; null when value is null.
	 */
	@Override
	public String toString() {
		return value;
	}
}
