/*
 * Stand-in for the ksoap2 client API (see org.ksoap2.SoapEnvelope): a request, its method and
 * namespace, and its properties in the order added.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

	final String namespace;
	final String name;
	final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Repeating a name replaces its value here; ksoap2 adds a second property.
	 */
	public void addProperty(String name, Object value) {
		properties.put(name, value);
	}
}
