/*
 * Holds one parse run's settings as public mutable fields with no methods, so callers set and read
 * them directly. finishWhile, doForm and firstTime start false; every other field starts at its
 * Java default, null or false.
 */
package com.novell.afw.portal.portlet.html.util;

import java.io.BufferedWriter;
import java.io.InputStream;

import javax.portlet.PortletSession;

/**
 * This class is basically a config bean for the HTMLParser.
 */
public class HTMLParserConfig
{
	public String portletID;
	public String portletPath;
	public String portletActionPath;
	public PortletSession session;
	public String urlString;
	public boolean wizardEntry;
	public boolean redirURL;
	public boolean bodyOnly;
	public boolean launchInSepWin;
	public boolean linkFullPage;
	public String encoding;
	public BufferedWriter out;
	public InputStream in;
	public String host;
	public String protocol;
	public boolean finishWhile = false;
	public String pathString;
	public boolean doForm = false;
	public String formURL;
	public boolean firstTime = false;
	public boolean forwardCookies;
}
