/*
 * Stand-in for the ksoap2 client API (see org.ksoap2.SoapEnvelope): POSTs the envelope with its
 * SOAPAction header over HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(envelope.toXml().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// A SOAP fault comes back as HTTP 500 with a fault envelope; any other error has none.
			if (status >= 400 && status != 500) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			envelope.parse(in);
			if (status >= 400) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
		} finally {
			connection.disconnect();
		}
	}
}
