/*
 * Resource bundle that maps the session error codes to message texts; EboHttpSession uses the
 * bundle ID with ERR_GET_HTTP_SESSION when it reports a missing HTTP session.
 */
package com.syrorio.fw.session;

import java.util.ListResourceBundle;

public class EboSessionExceptionRsrc extends ListResourceBundle {

	/**
	 * Not final; the session classes copy it into their own constants when they are loaded.
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.session.EboSessionExceptionRsrc";

	public static final String ERR_ILLEGAL_INPUT_PARAMS = "1";
	public static final String ERR_LOGIN_APP_SERVER = "2";
	public static final String ERR_INVOKE_BUSOBJ = "3";
	public static final String ERR_GET_HTTP_SESSION = "4";
	public static final String ERR_INVALID_OPERATION = "5";
	public static final String ERR_GET_EBISESSION = "10";

	public Object[][] getContents() {

		return contents;
	}

	/**
	 * Entries are looked up by the code strings above, so their order here does not matter and
	 * need not follow code order.
	 */
	static final Object[][] contents =
		{
			{ERR_INVOKE_BUSOBJ, "EboSession.initialize: failed to invoke business object"},
			{ERR_ILLEGAL_INPUT_PARAMS, "Got illegal input parameter(s)."},
			{ERR_INVALID_OPERATION, "Invalid Operation %1."},
			{ERR_GET_HTTP_SESSION, "EboHttpSession: failed to find the associated http session."},
			{ERR_GET_EBISESSION, "EboSessionManager: failed to get an EbiSession object."},
			{ERR_LOGIN_APP_SERVER, "error loging into the application server."}};

}
