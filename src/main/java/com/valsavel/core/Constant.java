/*
 * Builds the option lists for PCB order choices as SpinnerObject pairs of a code string and a
 * display name, and holds the fixed strings shared by the rest of the app. The layer,
 * delivery-term, surface-finish and quantity lists depend on boolean flags for the chosen service
 * or layer count. A caller must call these builders again after a flag changes to get the matching
 * options. getPcbServices caches one shared list; every other builder makes a fresh list on each
 * call. CONN_URL and NAMESPACE feed DataAccess, which joins them with a service path and a method
 * name to reach the SOAP service.
 */
package com.valsavel.core;

import java.util.ArrayList;
import java.util.List;

public class Constant {

	public static final String PREFS_NAME = "VALSAVEL";

	public static final String LIST_MENU = "Menu";

	// Constant between activities
	public static final String LIST_CONTACTUS = "Contactus";

	public static final String CURRENT_VERSION = "1.1";
	public static final String ACTIVITY_CALLBACK = "Callback";
	public static final String ACTIVITY_LOGIN = "Login";

	// The setting valsavel.connUrl points the app at another service, such as the local stand-in.
	public static final String CONN_URL = System.getProperty("valsavel.connUrl", "http://203.0.113.10:8080/WebServices/");

	/**
	 * Ends with a slash because DataAccess forms the SOAP action by appending the method name
	 * directly to this text.
	 */
	public static final String NAMESPACE = "http://tempuri.org/";

	/**
	 * A relative path meant to follow CONN_URL; it has no leading slash because CONN_URL already
	 * ends with one.
	 */
	public static final String SERVICE_PWAPI = "pwapi.asmx";

	/**
	 * Cache for getPcbServices; it stays null until the first call.
	 */
	private static List<SpinnerObject> pcbServices = null;

	/**
	 * Overwritten by each getSurfaceFinishes call, so it holds the list from the latest call and
	 * never serves as a cache.
	 */
	private static List<SpinnerObject> surfaceFinishes = null;

	/**
	 * Builds the list on the first call and returns that same instance afterwards. Anything a
	 * caller adds to it or removes from it is therefore seen by every later caller.
	 */
	public static List<SpinnerObject> getPcbServices() {
		if (pcbServices == null) {

			pcbServices = new ArrayList<SpinnerObject>();

			// Codes run 1, 2, 3 in list order, so in this list only, position plus one equals the
			// code.
			pcbServices.add(new SpinnerObject("1", "Power Standard"));
			pcbServices.add(new SpinnerObject("2", "Power Package"));
			pcbServices.add(new SpinnerObject("3", "Power Plot N Go"));
		}
		return pcbServices;
	}

	/**
	 * Returns a new list each call. Non-standard services get three entries with codes 1, 2 and 4;
	 * the standard service gets a fourth, ML6 with code 6. Code 3 is skipped, so list positions do
	 * not match codes. The ML4 and ML6 codes match LAYER_ML4 and LAYER_ML6.
	 */
	public static List<SpinnerObject> getLayers(boolean isStandardService) {

		List<SpinnerObject> layers = new ArrayList<SpinnerObject>();

		layers.add(new SpinnerObject("1", "Single Sided"));
		layers.add(new SpinnerObject("2", "Double Sided"));
		layers.add(new SpinnerObject("4", "ML4"));
		if (isStandardService) {
			layers.add(new SpinnerObject("6", "ML6"));
		}
		return layers;
	}

	/**
	 * Builds the delivery choices from three flags, and only the 7-day term is unconditional.
	 * Example: the standard service with ML4 or ML6 gives 9 terms, from 5 to 30 days. The standard
	 * service with single- or double-sided boards also gets 3 days, for 10 terms. The package
	 * service alone gives 5 and 7 days, and with neither flag set the list holds only 7 days.
	 */
	public static List<SpinnerObject> getDeliveryTerms(boolean isStandardService, boolean isML6or4,
			boolean isPackageService) {
		List<SpinnerObject> deliveryTerms = new ArrayList<SpinnerObject>();

		// The 3-day term is left out for ML4 and ML6 boards, even on the standard service.
		if (isStandardService && !isML6or4)
			deliveryTerms.add(new SpinnerObject("333", "3 Working Days"));

		// When both service flags are true, the result equals the standard list, because the
		// package flag adds nothing the standard flag does not.
		if (isPackageService || isStandardService)
			deliveryTerms.add(new SpinnerObject("334", "5 Working Days"));

		deliveryTerms.add(new SpinnerObject("529", "7 Working Days"));

		// These codes do not follow day order (1452, 7271, 1453, ...), so sorting by code would
		// scramble the order of days shown here.
		if (isStandardService) {
			deliveryTerms.add(new SpinnerObject("1452", "10 Working Days"));
			deliveryTerms.add(new SpinnerObject("7271", "12 Working Days"));
			deliveryTerms.add(new SpinnerObject("1453", "15 Working Days"));
			deliveryTerms.add(new SpinnerObject("7272", "18 Working Days"));
			deliveryTerms.add(new SpinnerObject("7273", "21 Working Days"));
			deliveryTerms.add(new SpinnerObject("1455", "25 Working Days"));
			deliveryTerms.add(new SpinnerObject("1642", "30 Working Days"));
		}

		return deliveryTerms;
	}

	/**
	 * Starts a fresh list on every call and stores it in the static field before filling it. HAL
	 * is the only finish outside the standard service; the standard service adds six more, for
	 * seven in total.
	 */
	public static List<SpinnerObject> getSurfaceFinishes(boolean isStandardService) {

		surfaceFinishes = new ArrayList<SpinnerObject>();

		surfaceFinishes.add(new SpinnerObject("HAL", "HAL (Sn-Pb)"));

		if (isStandardService) {

			surfaceFinishes.add(new SpinnerObject("Ag", "Immersion Silver"));
			surfaceFinishes.add(new SpinnerObject("Au", "Immersion GOLD/ENIG"));
			surfaceFinishes.add(new SpinnerObject("PBFREE", "Any Lead Free"));
			surfaceFinishes.add(new SpinnerObject("NP", "No Copper"));
			surfaceFinishes.add(new SpinnerObject("I", "OSP"));
			surfaceFinishes.add(new SpinnerObject("OC", "Only Copper"));
		}

		return surfaceFinishes;
	}

	/**
	 * The package service offers only 5 and 7. Every other service offers 1 to 10 except 5 and 7.
	 * The two lists share no value, so a quantity chosen under one service is absent from the
	 * other service's list.
	 */
	public static List<SpinnerObject> getQty(boolean isPackageService) {

		List<SpinnerObject> qty = new ArrayList<SpinnerObject>();

		if (isPackageService) {
			qty.add(new SpinnerObject("5", "5"));
			qty.add(new SpinnerObject("7", "7"));
		} else {
			qty.add(new SpinnerObject("1", "1"));
			qty.add(new SpinnerObject("2", "2"));
			qty.add(new SpinnerObject("3", "3"));
			qty.add(new SpinnerObject("4", "4"));
			qty.add(new SpinnerObject("6", "6"));
			qty.add(new SpinnerObject("8", "8"));
			qty.add(new SpinnerObject("9", "9"));
			qty.add(new SpinnerObject("10", "10"));
		}
		return qty;
	}

	/**
	 * Builds a new list of 161 entries on each call, ordered by name rather than by code. Codes
	 * are neither contiguous nor sorted, so find an entry by its code and never by its position.
	 */
	public static List<SpinnerObject> getCountries() {
		List<SpinnerObject> country = new ArrayList<SpinnerObject>();
		country.add(new SpinnerObject("107", "ALBANIA"));
		country.add(new SpinnerObject("124", "ALGERIA"));
		country.add(new SpinnerObject("101", "ANDORRA"));
		country.add(new SpinnerObject("108", "ANGOLA"));
		country.add(new SpinnerObject("126", "ANGUILLA"));
		country.add(new SpinnerObject("136", "ANTIGUA"));
		country.add(new SpinnerObject("127", "ARGENTINA"));
		country.add(new SpinnerObject("109", "ARMENIA"));
		country.add(new SpinnerObject("18", "AUSTRALIA"));
		country.add(new SpinnerObject("19", "AUSTRIA"));
		country.add(new SpinnerObject("114", "AZERBAIJAN"));
		country.add(new SpinnerObject("103", "AZORES"));
		country.add(new SpinnerObject("99", "BAHRAIN"));
		country.add(new SpinnerObject("80", "BANGLADESH"));
		country.add(new SpinnerObject("137", "BARBODAS"));
		country.add(new SpinnerObject("13", "BELGIUM"));
		country.add(new SpinnerObject("138", "BELIZE"));
		country.add(new SpinnerObject("128", "BENIN"));
		country.add(new SpinnerObject("129", "BERMUDA"));
		country.add(new SpinnerObject("135", "BHUTAN"));
		country.add(new SpinnerObject("130", "BOLIVIA"));
		country.add(new SpinnerObject("110", "BOSNIA"));
		country.add(new SpinnerObject("139", "BOTSWANA"));
		country.add(new SpinnerObject("20", "BRASIL"));
		country.add(new SpinnerObject("121", "BULGARIA"));
		country.add(new SpinnerObject("140", "BURUNDI"));
		country.add(new SpinnerObject("131", "CAMEROON"));
		country.add(new SpinnerObject("95", "CANADA"));
		country.add(new SpinnerObject("115", "CAPE VERDE"));
		country.add(new SpinnerObject("141", "CHILE"));
		country.add(new SpinnerObject("86", "CHINA"));
		country.add(new SpinnerObject("142", "COLOMBIA"));
		country.add(new SpinnerObject("143", "CONGO"));
		country.add(new SpinnerObject("132", "COSTORICA"));
		country.add(new SpinnerObject("21", "CYPRUS"));
		country.add(new SpinnerObject("22", "CZECH"));
		country.add(new SpinnerObject("144", "CZECHREPUBLIC"));
		country.add(new SpinnerObject("23", "DENMARK"));
		country.add(new SpinnerObject("145", "DOMINICA"));
		country.add(new SpinnerObject("123", "EGYPT FIJI"));
		country.add(new SpinnerObject("116", "ERITREA"));
		country.add(new SpinnerObject("24", "ESTONIA"));
		country.add(new SpinnerObject("25", "FINLAND"));
		country.add(new SpinnerObject("26", "FRANCE"));
		country.add(new SpinnerObject("146", "FRENCH GUIANA"));
		country.add(new SpinnerObject("147", "GAMBIA"));
		country.add(new SpinnerObject("2", "GERMANY"));
		country.add(new SpinnerObject("122", "GHANA"));
		country.add(new SpinnerObject("27", "GIBRALTAR"));
		country.add(new SpinnerObject("28", "GREECE"));
		country.add(new SpinnerObject("111", "GREENLAND"));
		country.add(new SpinnerObject("148", "GUYANA"));
		country.add(new SpinnerObject("92", "HOLLAND"));
		country.add(new SpinnerObject("133", "HONDURAS"));
		country.add(new SpinnerObject("84", "HONGKONG"));
		country.add(new SpinnerObject("1", "HUNGARY"));
		country.add(new SpinnerObject("29", "ICELAND"));
		country.add(new SpinnerObject("30", "INDIA"));
		country.add(new SpinnerObject("89", "INDONESIA"));
		country.add(new SpinnerObject("195", "IRAN"));
		country.add(new SpinnerObject("134", "IRAQ"));
		country.add(new SpinnerObject("31", "IRELAND"));
		country.add(new SpinnerObject("149", "ISAREL"));
		country.add(new SpinnerObject("32", "ISRAEL"));
		country.add(new SpinnerObject("33", "ITALY"));
		country.add(new SpinnerObject("87", "JAPAN"));
		country.add(new SpinnerObject("150", "JORDAN"));
		country.add(new SpinnerObject("117", "KAZAKHSTAN"));
		country.add(new SpinnerObject("152", "LAOS"));
		country.add(new SpinnerObject("34", "LATVIA"));
		country.add(new SpinnerObject("153", "LEBANON"));
		country.add(new SpinnerObject("154", "LIBERIA"));
		country.add(new SpinnerObject("35", "LIECHTENSTEIN"));
		country.add(new SpinnerObject("36", "LITHUANIA"));
		country.add(new SpinnerObject("37", "LUXEMBOURG"));
		country.add(new SpinnerObject("85", "MACAU"));
		country.add(new SpinnerObject("118", "MACEDONIA"));
		country.add(new SpinnerObject("155", "MADAGASCAR"));
		country.add(new SpinnerObject("156", "MALAWI"));
		country.add(new SpinnerObject("38", "MALAYSIA"));
		country.add(new SpinnerObject("104", "MALDIVES"));
		country.add(new SpinnerObject("157", "MALI"));
		country.add(new SpinnerObject("39", "MALTA"));
		country.add(new SpinnerObject("158", "MARTINIQUE"));
		country.add(new SpinnerObject("159", "MAURITANIA"));
		country.add(new SpinnerObject("100", "MAURITIUS"));
		country.add(new SpinnerObject("96", "MEXICO"));
		country.add(new SpinnerObject("40", "MONACO"));
		country.add(new SpinnerObject("160", "MONGOLIA"));
		country.add(new SpinnerObject("161", "MONTSERRAT"));
		country.add(new SpinnerObject("162", "MOROCCO"));
		country.add(new SpinnerObject("163", "MOZAMBIQUE"));
		country.add(new SpinnerObject("164", "NAMIBIA"));
		country.add(new SpinnerObject("74", "NEPAL"));
		country.add(new SpinnerObject("41", "NETHERLANDS"));
		country.add(new SpinnerObject("165", "NETHERLANDS ANTILLES"));
		country.add(new SpinnerObject("105", "NEW CALEDONEA"));
		country.add(new SpinnerObject("42", "NEW ZEALAND"));
		country.add(new SpinnerObject("166", "NICARAGUA"));
		country.add(new SpinnerObject("167", "NIGER"));
		country.add(new SpinnerObject("168", "NIGERIA"));
		country.add(new SpinnerObject("43", "NORWAY"));
		country.add(new SpinnerObject("102", "OMAN"));
		country.add(new SpinnerObject("69", "PAKISTAN"));
		country.add(new SpinnerObject("169", "PALAU"));
		country.add(new SpinnerObject("170", "PANAMA"));
		country.add(new SpinnerObject("172", "PARAGUAY"));
		country.add(new SpinnerObject("171", "PERU"));
		country.add(new SpinnerObject("88", "PHILLIPPINE"));
		country.add(new SpinnerObject("44", "POLAND"));
		country.add(new SpinnerObject("45", "PORTUGAL"));
		country.add(new SpinnerObject("97", "PUERTO"));
		country.add(new SpinnerObject("173", "QATAR"));
		country.add(new SpinnerObject("151", "QUWAIT"));
		country.add(new SpinnerObject("98", "RICO"));
		country.add(new SpinnerObject("46", "ROMANIA"));
		country.add(new SpinnerObject("106", "ROTA"));
		country.add(new SpinnerObject("112", "RUSSIA"));
		country.add(new SpinnerObject("174", "RWANDA"));
		country.add(new SpinnerObject("90", "S KOREA"));
		country.add(new SpinnerObject("175", "SABA"));
		country.add(new SpinnerObject("91", "SAN MARINO"));
		country.add(new SpinnerObject("176", "SAUDI ARABIA"));
		country.add(new SpinnerObject("93", "SCOTLAND"));
		country.add(new SpinnerObject("177", "SENEGAL"));
		country.add(new SpinnerObject("178", "SEYCHELLES"));
		country.add(new SpinnerObject("179", "SIERRA LEONE"));
		country.add(new SpinnerObject("81", "SINGAPORE"));
		country.add(new SpinnerObject("47", "SLOVAKIA"));
		country.add(new SpinnerObject("48", "SLOVENIA"));
		country.add(new SpinnerObject("113", "SOLVENIA"));
		country.add(new SpinnerObject("125", "SOMANA"));
		country.add(new SpinnerObject("180", "SOUTH AFRICA"));
		country.add(new SpinnerObject("49", "SOUTH AFRIKA"));
		country.add(new SpinnerObject("8", "SPAIN"));
		country.add(new SpinnerObject("16", "SRI LANKA"));
		country.add(new SpinnerObject("15", "SRILANKA"));
		country.add(new SpinnerObject("181", "SWAZILAND"));
		country.add(new SpinnerObject("50", "SWEDEN"));
		country.add(new SpinnerObject("51", "SWITZERLAND"));
		country.add(new SpinnerObject("182", "SYRIA"));
		country.add(new SpinnerObject("83", "TAIWAN"));
		country.add(new SpinnerObject("183", "TANZANIA"));
		country.add(new SpinnerObject("82", "THAILAND"));
		country.add(new SpinnerObject("184", "TOGO"));
		country.add(new SpinnerObject("185", "TONGA"));
		country.add(new SpinnerObject("52", "TURKEY"));
		country.add(new SpinnerObject("79", "UAE"));
		country.add(new SpinnerObject("186", "UGANDA"));
		country.add(new SpinnerObject("53", "UNITED KINGDOM"));
		country.add(new SpinnerObject("54", "UNITED STATES"));
		country.add(new SpinnerObject("194", "UNITEDSTATEOFAMERICA"));
		country.add(new SpinnerObject("187", "URUGUAY"));
		country.add(new SpinnerObject("119", "UZBEKISTAN"));
		country.add(new SpinnerObject("188", "VANUATU"));
		country.add(new SpinnerObject("189", "VENEZUELA"));
		country.add(new SpinnerObject("190", "VIETNAM"));
		country.add(new SpinnerObject("94", "WALES"));
		country.add(new SpinnerObject("120", "YUGOSLAVIA"));
		country.add(new SpinnerObject("191", "ZAMBIA"));
		country.add(new SpinnerObject("192", "ZIMBABWE"));
		return country;
	}

	/**
	 * Builds a new list of 34 entries, ordered by name. The codes cover 1 to 35 except 3, so here
	 * too positions and codes differ.
	 */
	public static List<SpinnerObject> getStates() {

		List<SpinnerObject> state = new ArrayList<SpinnerObject>();

		state.add(new SpinnerObject("34", "Andaman and Nicobar Islands"));
		state.add(new SpinnerObject("15", "Andhra Pradesh"));
		state.add(new SpinnerObject("24", "Arunachal Pradesh"));
		state.add(new SpinnerObject("25", "Assam"));
		state.add(new SpinnerObject("20", "Bihar"));
		state.add(new SpinnerObject("7", "Chandigarh"));
		state.add(new SpinnerObject("6", "Chattisgarh"));
		state.add(new SpinnerObject("33", "DAMAN"));
		state.add(new SpinnerObject("8", "Delhi"));
		state.add(new SpinnerObject("2", "Goa"));
		state.add(new SpinnerObject("1", "Gujarat"));
		state.add(new SpinnerObject("9", "Haryana"));
		state.add(new SpinnerObject("10", "Himachal Pradesh"));
		state.add(new SpinnerObject("32", "Jammu and Kashmir"));
		state.add(new SpinnerObject("21", "Jharkhand"));
		state.add(new SpinnerObject("16", "Karnataka"));
		state.add(new SpinnerObject("17", "Kerala"));
		state.add(new SpinnerObject("5", "Madhya Pradesh"));
		state.add(new SpinnerObject("4", "Maharashtra"));
		state.add(new SpinnerObject("26", "Manipur"));
		state.add(new SpinnerObject("27", "Meghalaya"));
		state.add(new SpinnerObject("28", "Mizoram"));
		state.add(new SpinnerObject("29", "Nagaland"));
		state.add(new SpinnerObject("22", "Orissa"));
		state.add(new SpinnerObject("18", "Pondicherry"));
		state.add(new SpinnerObject("11", "Punjab"));
		state.add(new SpinnerObject("12", "Rajasthan"));
		state.add(new SpinnerObject("31", "Sikkim"));
		state.add(new SpinnerObject("19", "Tamil Nadu"));
		state.add(new SpinnerObject("35", "Telangana"));
		state.add(new SpinnerObject("30", "Tripura"));
		state.add(new SpinnerObject("13", "Uttar Pradesh"));
		state.add(new SpinnerObject("14", "Uttrakhand"));
		state.add(new SpinnerObject("23", "West Bengal"));

		return state;
	}

	/**
	 * This is the only instance field, since all other members are static. Its value therefore
	 * lives on each Constant object and starts true for each one.
	 */
	public boolean apkVisible = true;

	public static final String CURRENT_DATE = "curentdate";

	// Activity Name
	public static final String ACTIVITY_MAIN = "MainActivity";
	/**
	 * Same text as LIST_MENU. Likewise ACTIVITY_RUNNINGORDERS equals LIST_RUNNING_ORDERS, so a
	 * check by value cannot tell either pair apart.
	 */
	public static final String ACTIVITY_MENU = "Menu";
	public static final String ACTIVITY_RUNNINGORDERS = "RunningOrders";
	public static final String LIST_RUNNING_ORDERS = "RunningOrders";
	public static final String ACTIVITY_CALCULATOR = "Calculator";

	// PCB Layer Names

	public static final String LAYER_ML4 = "4";
	/**
	 * LAYER_ML4 and LAYER_ML6 hold the same codes that getLayers gives the ML4 and ML6 entries. A
	 * selected layer code can be compared with them to derive the isML6or4 flag for
	 * getDeliveryTerms.
	 */
	public static final String LAYER_ML6 = "6";

}
