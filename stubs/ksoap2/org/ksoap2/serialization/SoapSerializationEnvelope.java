/*
 * Stand-in for the ksoap2 client API (see org.ksoap2.SoapEnvelope): writes the SOAP 1.1 request
 * and reads the reply's METHODResult text.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Parameters in the method's namespace, as .NET services expect. */
	public boolean dotNet;

	private SoapObject request;
	private SoapPrimitive response;

	/**
	 * This stub ignores the version argument and always writes a SOAP 1.1 envelope, unlike ksoap2,
	 * which keeps the version it is given.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object request) {
		this.request = (SoapObject) request;
	}

	public Object getResponse() {
		return response;
	}

	public String toXml() {
		String tag = dotNet ? request.name : "n0:" + request.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:soap=\"" + ENV
				+ "\"><soap:Body><" + tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + request.namespace + "\">");
		for (Map.Entry<String, Object> p : request.properties.entrySet()) {
			if (p.getValue() == null) {
				xml.append('<').append(p.getKey()).append(" xsi:nil=\"true\"/>");
			} else {
				xml.append('<').append(p.getKey()).append('>')
						.append(p.getValue().toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append("</").append(p.getKey()).append('>');
			}
		}
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads a reply; a SOAP fault throws with its faultstring. */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(in);
		if (doc.getElementsByTagNameNS(ENV, "Fault").getLength() > 0) {
			NodeList text = doc.getElementsByTagName("faultstring");
			throw new IOException(text.getLength() > 0 ? text.item(0).getTextContent() : "SOAP fault");
		}
		NodeList result = doc.getElementsByTagNameNS("*", request.name + "Result");
		String text = result.getLength() > 0 ? result.item(0).getTextContent() : "";
		response = text.isEmpty() ? null : new SoapPrimitive(text);
	}
}
