package com.syrorio.portal.util;

import com.syrorio.portal.api.EbiUserAgent;
import com.syrorio.portal.core.EboUserAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class EboUserAgentHelper 
{
	public static final String BROWSER_NAME = "BrowserName";
	public static final String BROWSER_MAJOR_VER = "BrowserMajorVer";
	public static final String BROWSER_MINOR_VER = "BrowserMinorVer";
	public static final String PLATFORM = "Platform";

	public static final String UNKNOWN = "Unknown";
	public static final String BROWSER_MSIE = "MSIE";
	public static final String BROWSER_NETSCAPE = "Netscape";
	public static final String BROWSER_OPERA = "Opera";
	public static final String BROWSER_AOL = "AOL";
	public static final String BROWSER_LYNX = "Lynx";
	public static final String BROWSER_MOSAIC = "NCSA Mosaic";
	public static final String BROWSER_UP = "UP.Browser";  
	public static final String BROWSER_NOKIA = "Nokia";

	public static final String PLATFORM_WIN = "Win";
	public static final String PLATFORM_X11 = "X11";
	public static final String PLATFORM_SUN_OS = "SunOS";
	public static final String PLATFORM_LINUX = "Linux";
	public static final String PLATFORM_MAC = "Mac";
	public static final String PLATFORM_PPC = "PPC";
	public static final String PLATFORM_OS2 = "OS/2";
	public static final String PLATFORM_UNIX_OR_VMS = "UNIX/VMS";

	private static final String USER_AGENT_START = "User Agent:";
	private static final String COMPATIBLE = "compatible";
	private static final String MOZILLA = "Mozilla";
	private static final String MSIE_FULL = "Microsoft Internet Explorer";


	/**
	 * Returns null when no browser name is recognised, so callers must check for it. A null
	 * userAgent throws NullPointerException at the first startsWith call.
	 */
	public static EbiUserAgent parseUserAgent(String userAgent)
	{
		Map parsedUA = new HashMap();
		String browserName = UNKNOWN;
		String platformName = UNKNOWN;
		String version = "";
		String majorVersion = "";
		String minorVersion = "";

		//first strip out extra "User Agent:" text on the beginning 
		if (userAgent.startsWith(USER_AGENT_START)) userAgent = userAgent.substring(USER_AGENT_START.length()).trim();

		// set the beginning end ending index for substring calls
		int start = 0;
		int end = userAgent.length();
		String extraInfo = "";
		String browserInfo = "";

		int openMark = userAgent.indexOf("(");
		if (openMark >= 0)
		{
			// substring calls
			browserInfo = userAgent.substring(start, openMark).trim();
			// The text after the first "(" is kept up to the first ")"; if there is no ")",
			// everything to the end is used.
			extraInfo = userAgent.substring(openMark + 1, end);

			int closeMark = extraInfo.indexOf(")");
			if (closeMark >= 0) 
				extraInfo = extraInfo.substring(start, closeMark);

			//now tokenize the string
			StringTokenizer stkExtraInfo = new StringTokenizer(extraInfo, ";");
			int numTokens = stkExtraInfo.countTokens();
			for (int iToken = 0; iToken < numTokens; iToken++)
			{
				String token = stkExtraInfo.nextToken().trim();

				//This is for Mozilla 4.0 compatible browsers
				if (COMPATIBLE.equalsIgnoreCase(token) == false)
					if (token.indexOf(BROWSER_MSIE) >= 0 || token.indexOf(BROWSER_OPERA) >= 0) browserInfo = token;

				// These are the supported Platforms
				if (token.indexOf(PLATFORM_X11) >= 0 || 
					token.indexOf(PLATFORM_SUN_OS) >= 0 || 
					token.indexOf(PLATFORM_LINUX) >= 0 || 
					token.indexOf(PLATFORM_WIN) >= 0 ||
					token.indexOf(PLATFORM_MAC) >= 0  ||
					token.indexOf(PLATFORM_PPC) >= 0  ||
					token.indexOf(PLATFORM_OS2) >= 0)
					platformName = token;

				// The "unusual suspects", for example America On Line
				if (token.indexOf(BROWSER_AOL) >= 0) browserName = BROWSER_AOL;

			}
		}
		else
			browserInfo = userAgent;

		// Specific parsing for IE browsers
		if (browserInfo.startsWith(BROWSER_MSIE))
		{
			browserName = BROWSER_MSIE;
			version = browserInfo.substring(BROWSER_MSIE.length());
		}
		// we will see some of these
		else if (browserInfo.startsWith(MSIE_FULL))
		{
			browserName = BROWSER_MSIE;
			version = browserInfo.substring(MSIE_FULL.length());
		}
		// "old school" lynx is better than none at all
		else if (browserInfo.startsWith(BROWSER_LYNX))
		{
			browserName = BROWSER_LYNX;
			version = browserInfo.substring(BROWSER_LYNX.length());
			if (UNKNOWN.equals(platformName)) platformName = PLATFORM_UNIX_OR_VMS;
		}
		else if (browserInfo.startsWith(BROWSER_OPERA))
		{
			browserName = BROWSER_OPERA;
			version = browserInfo.substring(BROWSER_OPERA.length());
		}				
		else if (browserInfo.startsWith(BROWSER_MOSAIC))
		{
			browserName = BROWSER_MOSAIC;
			version = browserInfo.substring(BROWSER_MOSAIC.length());
		}
		//this has to be at the end since other Mozilla browsers use this as prefix
		//do not allow overwrite of IE or AOL names
		else if (browserInfo.startsWith(MOZILLA))
		{
			// Only fills in Netscape when nothing was found yet, so an AOL name set from the
			// parenthesised tokens survives.
			if (UNKNOWN.equals(browserName)) browserName = BROWSER_NETSCAPE;
			version = browserInfo.substring(MOZILLA.length());
		}

		//Get rid of the left over stuff and dissect the versions
		version = version.trim();
		// Keeps only the first word: " 6.0b" stays "6.0b", while "/4.0 [en]" becomes "/4.0".
		end = version.indexOf(" ");
		if (end >= 0) version = version.substring(start, end);

		// could be Lynx/2.7.1 or Netscape/7.0 etc. so dump the slash if its first.
		if (version.startsWith("/")) version = version.substring(1).trim();

		// Splits at the first dot only, so "2.7.1" gives major "2" and minor "7.1", and the minor
		// then fails to parse as an int.
		end = version.indexOf(".");
		if (end >= 0) 
		{
			majorVersion = version.substring(start, end);
			minorVersion = version.substring(end+1, version.length());
		}
		else
			majorVersion = version;

		// Reference comparison works because browserName is only ever assigned the shared
		// constants.
		if (browserName != UNKNOWN)
		{
			EboUserAgent ua = new EboUserAgent();

			//Save the UA Info...
			ua.setVendor(browserName);
	
			int major = 0;
			int minor = 0;
			// Versions that are not plain integers, such as "6b", leave the major or minor unset
			// on the agent and do not throw.
			if(majorVersion.length() > 0) 
			{
				try
				{
					major = Integer.parseInt(majorVersion);
					ua.setMajorversion(major);
				}
				catch (NumberFormatException nmbfrmtex){}
			}
			if(minorVersion.length() > 0) 
			{
				try
				{
					minor = Integer.parseInt(minorVersion);
					ua.setMinorversion(minor);
				}
				catch (NumberFormatException nmbfrmtex){}
			}

			return ua;
		}		
		return null;
	}
}
