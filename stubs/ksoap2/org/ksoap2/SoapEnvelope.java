/*
 * Stand-in for the ksoap2 client API, which no registry serves: only what DataAccess calls,
 * written from its calls. SOAP 1.1 only.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
