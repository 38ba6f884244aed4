/*
 * Calls an operation on a SOAP 1.1 web service through ksoap2 and returns its single primitive
 * result as text. Each overload builds a request under Constant.NAMESPACE and uses namespace plus
 * method name as the SOAP action. It posts to Constant.CONN_URL plus the service path, and reads
 * the response as a SoapPrimitive. The second overload also copies each map entry into the request
 * as a named property.
 */
package com.valsavel.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DataAccess {

	public String getData(String ServicePath, String MethodName) throws Exception {

		String SOAP_ACTION = Constant.NAMESPACE + MethodName;

		try {

			// Create SOAP Object
			SoapObject request = new SoapObject(Constant.NAMESPACE, MethodName);

			// Create envelope
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Switches ksoap2 to its .NET-style serialization, which governs how the envelope is
			// written and read.
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONN_URL + ServicePath);
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
			// If the service answers with a complex object instead of a primitive, this cast
			// throws ClassCastException. A null response becomes an empty string.
			SoapPrimitive resultString = (SoapPrimitive) soapEnvelope.getResponse();

			return resultString != null ? resultString.toString() : "";
		} catch (Exception e) {

			// Rethrows the same exception unchanged, so callers see the original transport or
			// parsing failure.
			throw e;
		}

	}

	public String getData(String ServicePath, String MethodName, HashMap<String, String> params) throws Exception {

		try {

			String SOAP_ACTION = Constant.NAMESPACE + MethodName;
			// Create SOAP Object
			SoapObject request = new SoapObject(Constant.NAMESPACE, MethodName);

			// Create envelope
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONN_URL + ServicePath);

			// Properties are added in the map's iteration order, which HashMap does not define. An
			// empty map sends the call with no parameters, and a null map throws
			// NullPointerException before any call is made.
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, String> pairs = it.next();
				request.addProperty(pairs.getKey(), pairs.getValue());
			}
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapPrimitive resultString = (SoapPrimitive) soapEnvelope.getResponse();

			return resultString != null ? resultString.toString() : "";
		} catch (Exception e) {

			throw e;
		}

	}

}
