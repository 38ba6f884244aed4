/*
 * Stand-in for the ksoap2 client API (see org.ksoap2.SoapEnvelope): POSTs the envelope with its
 * SOAPAction header over HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.IOException;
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
			if (status >= 400) {
				// A SOAP fault comes back as HTTP 500 with a fault envelope, which parse throws with
				// its faultstring; any other error has none.
				if (status == 500)
					envelope.parse(connection.getErrorStream());
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
			envelope.parse(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
