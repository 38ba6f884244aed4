/*
 * Stand-in for the PCB maker's SOAP web service pwapi.asmx (namespace http://tempuri.org/), which
 * cannot be had here. It serves the nine methods that the app calls, on the JDK's own HTTP server
 * and XML parser, and keeps its state in memory for the life of the process.
 *
 * Start: java stubs/pwapi/PwApi.java [port]   (default 8080; serves
 * http://127.0.0.1:PORT/WebServices/pwapi.asmx, the address that -Dvalsavel.connUrl names)
 *
 * Settings (system properties, read at each call):
 *   pwapi.version      the newest app version, default 1.1 (the manifest's versionName)
 *   pwapi.creditLimit  a company's credit limit for its open orders, default 10000
 *
 * Rules of its own:
 *   Sign-up: GenerateCode mails a six-digit code (mail is printed and kept in MAILS, the stand-in
 *   for a mail server); UsersRegistration answers "0", "1", "2" when the company name, user name
 *   or email is taken, "3" when the delivery company name or first address line is blank, else
 *   the new user's id. India (countryId 30) gets currency 13 and 18 % tax; others the currency
 *   sent and no tax.
 *   Price: area = X * Y / 10000 (dm2); unit = (10 + area * layer rate) * (1 + 3 / delivery days)
 *   * finish * service, where the layer rate is 2, 3, 6, 9 for 1, 2, 4, 6 layers, finish is 1 for
 *   HAL and 1.1 for others, service is 1, 0.9, 0.8 for services 1, 2, 3; transport = 5 + area *
 *   qty / 2; total = unit * qty * (1 + taxPerc / 100) + transport. The 3-day term above 50 dm2 of
 *   boards in all has no price: both prices are the text null.
 *   Order: "2" for an unknown user or a missing price, "0" when the company's open orders and this
 *   one pass the credit limit, else "1"; delivery is delDays after today.
 */
package pwapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PwApi {

	public record Mail(String to, String subject, String body) {
	}

	record Order(long number, String pcbName, String status, long orderDate, long deliveryDate, double price) {
	}

	static class User {
		long id;
		long companyId;
		String username, password, company, email;
		int taxper, currency;
		List<String[]> addresses = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
	}

	/** Mail "sent" by the service, newest last. */
	public static final List<Mail> MAILS = new java.util.concurrent.CopyOnWriteArrayList<>();

	private static final String NS = "http://tempuri.org/";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final Map<String, Integer> TERM_DAYS = Map.of("333", 3, "334", 5, "529", 7, "1452", 10,
			"7271", 12, "1453", 15, "7272", 18, "7273", 21, "1455", 25, "1642", 30);
	private static final Map<String, String> codes = new HashMap<>();
	private static final List<User> users = new ArrayList<>();
	private static final SecureRandom random = new SecureRandom();
	private static long nextId = 1000;
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("pwapi stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/WebServices/pwapi.asmx");
	}

	public static synchronized void start(int port) throws Exception {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/WebServices/pwapi.asmx", PwApi::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange ex) {
		String reply;
		int status = 200;
		try (InputStream in = ex.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Element call = firstElement(body.getFirstChild());
			Map<String, String> p = new HashMap<>();
			for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
				p.put(e.getLocalName(), "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
						? null : e.getTextContent());
			String method = call.getLocalName();
			String result;
			synchronized (PwApi.class) {
				result = call(method, p);
			}
			reply = "<" + method + "Response xmlns=\"" + NS + "\">"
					+ (result == null ? "" : "<" + method + "Result>" + xml(result) + "</" + method + "Result>")
					+ "</" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + xml(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		try (OutputStream out = ex.getResponseBody()) {
			byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\">"
					+ "<soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(status, bytes.length);
			out.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String call(String method, Map<String, String> p) {
		switch (method) {
		case "GetAndroidAppVersion":
			return System.getProperty("pwapi.version", "1.1");
		case "GenerateCode": {
			String id = String.valueOf(nextId++);
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(id, code);
			mail(p.get("email"), "Your confirmation code", "Dear " + p.get("firstName") + " " + p.get("lastName")
					+ ", your confirmation code is " + code + ".");
			return id;
		}
		case "GetVarificationCode":
			return String.valueOf(p.get("code") != null && p.get("code").equals(codes.get(p.get("id"))));
		case "UsersRegistration":
			return register(p);
		case "GetUserLoginData": {
			// Anyone else gets a user whose fields are all 0 and who has no addresses.
			User u = users.stream().filter(x -> x.username.equals(p.get("username")) && x.password.equals(p.get("password")))
					.findFirst().orElse(new User());
			StringBuilder addresses = new StringBuilder();
			for (String[] a : u.addresses)
				addresses.append(addresses.length() == 0 ? "" : ",").append("{\"addressId\":").append(json(a[0]))
						.append(",\"addressName\":").append(json(a[1])).append("}");
			return "{\"user\":{\"Table\":[{\"userId\":" + json("" + u.id) + ",\"taxper\":" + json("" + u.taxper)
					+ ",\"companyId\":" + json("" + u.companyId) + ",\"currency\":" + json("" + u.currency)
					+ "}],\"Table1\":[" + addresses + "]}}";
		}
		case "SendEmail":
			mail("sales desk", "Call back request", p.get("name") + " of " + p.get("companyName") + ", " + p.get("email")
					+ ", " + p.get("contactNo") + ": " + p.get("massage"));
			return null;
		case "CalculatePrice": {
			double[] price = price(p);
			return "{\"price\":[{\"UnitPrice\":" + json(price == null ? "null" : money(price[0])) + ",\"TotalPrice\":"
					+ json(price == null ? "null" : money(price[1])) + ",\"TransportAmt\":"
					+ json(price == null ? "null" : money(price[2])) + "}]}";
		}
		case "PlaceOrder":
			return placeOrder(p);
		case "GetOrderTrackingData": {
			StringBuilder orders = new StringBuilder();
			for (User u : users)
				if (String.valueOf(u.id).equals(p.get("userID")))
					for (Order o : u.orders)
						orders.append(orders.length() == 0 ? "" : ",").append("{\"orderno\":").append(json("" + o.number))
								.append(",\"pcbname\":").append(json(o.pcbName)).append(",\"orderstatus\":").append(json(o.status))
								.append(",\"orderdate\":").append(json("/Date(" + o.orderDate + ")/"))
								.append(",\"deliverydate\":").append(json("/Date(" + o.deliveryDate + ")/"))
								.append(",\"price\":").append(json(money(o.price))).append("}");
			return "{\"orders\":[" + orders + "]}";
		}
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	private static String register(Map<String, String> p) {
		for (User u : users) {
			if (u.company.equalsIgnoreCase(p.get("companyName")))
				return "0";
			if (u.username.equals(p.get("username")))
				return "1";
			if (u.email.equalsIgnoreCase(p.get("email")))
				return "2";
		}
		if (blank(p.get("delCompname")) || blank(p.get("dAddress1")))
			return "3";
		User u = new User();
		u.id = nextId++;
		u.companyId = nextId++;
		u.username = p.get("username");
		u.password = p.get("uPassword");
		u.company = p.get("companyName");
		u.email = p.get("email");
		boolean india = "30".equals(p.get("countryId"));
		u.currency = india ? 13 : Integer.parseInt(p.get("currency"));
		u.taxper = india ? 18 : 0;
		u.addresses.add(new String[] { String.valueOf(nextId++),
				p.get("delCompname") + ", " + p.get("dAddress1") + ", " + p.get("DCity") + " " + p.get("DZip") });
		users.add(u);
		return String.valueOf(u.id);
	}

	/** Unit price, total price and transport, or null where the rule gives no price. */
	private static double[] price(Map<String, String> p) {
		double area = Double.parseDouble(p.get("from")) * Double.parseDouble(p.get("to")) / 10000;
		int qty = Integer.parseInt(p.get("qty"));
		int days = TERM_DAYS.get(p.get("DelTerm"));
		if (days == 3 && area * qty > 50)
			return null;
		double rate = Map.of("1", 2.0, "2", 3.0, "4", 6.0, "6", 9.0).get(p.get("layers"));
		double finish = "HAL".equals(p.get("surfaceFinish")) ? 1 : 1.1;
		double service = Map.of("1", 1.0, "2", 0.9, "3", 0.8).get(p.get("service"));
		double unit = (10 + area * rate) * (1 + 3.0 / days) * finish * service;
		double transport = 5 + area * qty / 2;
		return new double[] { unit, unit * qty * (1 + Double.parseDouble(p.get("taxPerc")) / 100) + transport, transport };
	}

	private static String placeOrder(Map<String, String> p) {
		User user = users.stream().filter(u -> String.valueOf(u.id).equals(p.get("userID"))).findFirst().orElse(null);
		double total;
		try {
			Double.parseDouble(p.get("unitPrice"));
			total = Double.parseDouble(p.get("totalPrice"));
		} catch (RuntimeException e) {
			return "2";
		}
		if (user == null)
			return "2";
		double open = total;
		for (User u : users)
			if (u.companyId == user.companyId)
				for (Order o : u.orders)
					open += o.price;
		if (open > Double.parseDouble(System.getProperty("pwapi.creditLimit", "10000")))
			return "0";
		long now = System.currentTimeMillis();
		String pcb = p.get("layers") + " layers, " + p.get("from") + " x " + p.get("to") + " mm, " + p.get("qty") + " pcs, "
				+ p.get("surfaceFinish");
		user.orders.add(new Order(nextId++, pcb, "Order received", now,
				now + Integer.parseInt(p.get("delDays")) * 86400000L, total));
		return "1";
	}

	private static void mail(String to, String subject, String body) {
		MAILS.add(new Mail(to, subject, body));
		System.out.println("MAIL to " + to + ": " + subject + "\n" + body);
	}

	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String money(double d) {
		return String.format(java.util.Locale.ROOT, "%.2f", d);
	}

	private static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
