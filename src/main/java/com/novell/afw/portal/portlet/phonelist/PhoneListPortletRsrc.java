/*
 * Default English resource bundle for the phone-list portlet, holding the standard portlet title,
 * short title, description and keywords plus the message keys the portlet looks up for logging and
 * the help link.
 */
package com.novell.afw.portal.portlet.phonelist;

import com.novell.afw.portlet.api.EbiPortletConstants;

import java.util.ListResourceBundle;

public class PhoneListPortletRsrc extends ListResourceBundle implements EbiPortletConstants {

	/**
	 * Built from the portlet's class name plus "Rsrc", which is this class's fully qualified name.
	 */
	static public String BUNDLE_ID = PhoneListPortlet.class.getName()+"Rsrc";
	
	/**
	 * These keys must match the literal strings PhoneListPortlet passes to getString; renaming one
	 * means changing both.
	 */
	public static final String DOCUMENT_IS = "document-is";
	public static final String EXCEPTION_IN_DOVIEW = "exception-happened-in-doView";
	public static final String EXCEPTION_IN_DOHELP = "exception-happened-in-doHelp";
	public static final String EXCEPTION_IN_QUERYPHONELIST = "exception-happened-in-queryPhoneList";
	public static final String SQL_IS = "sql-is";
	public static final String BACK_TO_PHONELISTPORTLET = "back-to-PhoneListPortlet";

	/**
	 * Each row is a key/value pair; the "javax.portlet.*" keys are the standard portlet-bundle
	 * keys for title, short title, description and keywords.
	 */
	final static Object[][] contents =
		{{"javax.portlet.title", "Phone List"}, {"javax.portlet.short-title", "Phone List"}, {"javax.portlet.description", "Phone List"},{"javax.portlet.keywords", "Phone, List"},

		{DOCUMENT_IS,"Document is \n "},
		{EXCEPTION_IN_DOVIEW,"Exception happened in doView of PhoneListPortlet"},
		{EXCEPTION_IN_DOHELP,"Exception happened in doHelp of PhoneListPortlet"},
		{EXCEPTION_IN_QUERYPHONELIST,"Exception happened in queryPhoneList of PhoneListPortlet"},
		{SQL_IS,"Sql is \n "},
		{BACK_TO_PHONELISTPORTLET,"Back to PhoneListPortlet"}};

		@Override
		public Object[][] getContents() {
			// Returns the same shared array on every call.
			return contents;
		}

}
