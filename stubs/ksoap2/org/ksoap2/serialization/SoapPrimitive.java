/*
 * Stand-in for the ksoap2 client API (see org.ksoap2.SoapEnvelope): the text of a reply's result.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
