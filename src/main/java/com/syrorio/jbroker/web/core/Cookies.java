package com.syrorio.jbroker.web.core;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class stores all cookies issued by a service.
 */

public class Cookies
{
private static final boolean _debug = false;
/**
 * Keyed by name + path + domain, so a later cookie with the same key replaces the earlier one.
 */
private TreeMap _cookies = new TreeMap ();

/**
 * Return cookies from a service endpoint.
 * @return The map of cookies.
 */

public Map getCookies ()
{
return _cookies;
}

/**
 * Return a text used to report cookies for a service.
 * @return The cookie text.
 */

public String toString ()
{
StringBuffer buf = new StringBuffer ();
// Cookies are joined with ',' and each one ends in ';'.
for (Iterator lv = _cookies.entrySet ().iterator(); lv.hasNext(); )
	{
	Cookie c = (Cookie)((Map.Entry)lv.next ()).getValue ();
	buf.append (c.getCookieString ());
	if (lv.hasNext ())
		buf.append (',');
	}
return buf.toString ();
}

/**
 * Parse a Cookie header using the following syntax:
 * <p>
 * cookie		= 	"Cookie:" cookie-version 1#cookie-value 
 * cookie-value	= 	NAME "=" VALUE [";" path] [";" domain] [";" port] 
 * cookie-version= "$Version" "=" value 
 * NAME			= attr 
 * VALUE		= value 
 * path			= "$Path" "=" value 
 * domain		= "$Domain" "=" value 
 * port			= "$Port" "=" value
 */

public void readCookieInfo (String set)
{
String key = null, value = null;

int start = 0;

boolean first = true;
TreeMap args = new TreeMap ();

for (;;)
	{
	int idx1 = set.indexOf ('=', start);
	int idx2 = set.indexOf (';', start);
	
	// A ';' before the next '=' marks a bare attribute such as "Discard". It is stored with itself
	// as the value, so presence checks find it.
	if (idx2 != -1 && idx2 < idx1)
		{
		//	add to key/value pair when 'name*'

		String name = set.substring (start, idx2);
		args.put (name, name);
		
		//	continue only while a comma follows

		if (set.indexOf (',', start) != -1)
			{
			start = idx2 + 1;
			continue;
			}
		}
	else if (idx1 != -1)
		{
		//	expect name=value*
		
		String name = set.substring (start, idx1);

		//	expect value.

		int valStart = idx1 + 1;
		int valEnd;
	
		//	a quoted value may contain a ';'.
	
		if (valStart < set.length () && set.charAt (valStart) == '\"')
			valEnd = set.indexOf ('\"', ++valStart);
		else
			valEnd = set.indexOf (';', valStart);

		// A value with no terminator runs to the end of the header.
		if (valEnd == -1)
			valEnd = set.length ();

		String val = set.substring (valStart, valEnd);

		// The first name=value pair becomes the cookie's name and value; later pairs are kept as
		// attributes.
		if (first)
			{
			//	save real name/value for later creation
			
			key = name;
			value = val;
			
			first = false;
			}

		//	add to key/value pair
		
		args.put (name, val);
		
		//	a comma ends the current cookie

		int comma = set.indexOf (',', valEnd);
	
		// With no comma, the following attributes still belong to the current cookie.
		if (comma == -1)
			comma = valEnd;
		else
			{
			addCookie (key, value, args);

			//	setup for new scan
	
			args = new TreeMap ();
			first = true;
			}
		
		//	init for search of next 'cookie-av*'

		start = set.indexOf (';', comma);
		if (start != -1)
			{
			//	skip over ';'

			++start;
			continue;
			}
	
		//	record the last cookie.
	
		addCookie (key, value, args);
		}

	// Any path that does not continue ends the parse here.
	if (idx1 == -1 && key != null && !args.isEmpty ())
		{
		//	record the pending cookie, with any trailing flag.

		String name = set.substring (start, idx2 == -1 ? set.length () : idx2);
		if (name.length () > 0)
			args.put (name, name);
		addCookie (key, value, args);
		}
	return;
	}
}

/**
 * Store a parsed cookie unless it is to be discarded.
 */

private void addCookie (String key, String value, Map args)
{
Cookie c = new Cookie (key, value, args);
if (c.discard () == false)
	_cookies.put (c.getKey (), c);
}

/**
 * This class represents a single Cookie instance.
 */

private static class Cookie
	{
	private String _name, _value, _path, _domain;
	private String _comment, _commentURL;
	private boolean _discard;
	private double _maxAge = -1;
	private long _ageStart;

private Cookie (String name, String value, Map attrb)
{
//	create name/value then any cookie-av info.

_name = name;
_value = value;

// Attribute lookups are exact, case-sensitive matches on the names as parsed.
_path = (String)attrb.get (_PATH);
if (_path != null)
	_path = _path.toLowerCase ();
	
_domain = (String)attrb.get (_DOMAIN);
if (_domain != null)
	_domain = _domain.toLowerCase ();
	
_comment = (String)attrb.get (_COMMENT);
_commentURL = (String)attrb.get (_COMMENT_URL);
_discard = attrb.get (_DISCARD) != null;

String maxAge = (String)attrb.get (_MAX_AGE);
if (maxAge != null)
	{
	// A non-numeric Max-Age throws NumberFormatException out of the constructor.
	_maxAge = Double.parseDouble (maxAge);
	_ageStart = new Date ().getTime ();
	}
}

private String getKey ()
{
// A missing path or domain adds the text "null", so name "a" alone gives key "anullnull".
return _name + _path + _domain;
}

private boolean discard ()
{
// A cookie marked Discard or with Max-Age 0 is never stored.
if (_discard || _maxAge == 0)
	return true;

// _ageStart is non-zero only when Max-Age was given, so cookies without it never expire here.
if (_ageStart != 0 && (new Date ().getTime () - _ageStart) > _maxAge)
	return true;

return false;
}

private String getCookieString ()
{
return toString ();
}

/**
 * Return the cookie as a String.
 * @return Encoded cookie info.
 */

public String toString ()
{
StringBuffer buf = new StringBuffer ();

// The output looks like "sid=42;$Path=/app;". Values are written unquoted, and Port is never
// written.
buf.append (_name);
buf.append ('=');
buf.append (_value);
buf.append (';');

if (_path != null)
	{
	buf.append ('$');
	buf.append (_PATH);
	buf.append ('=');
	buf.append (_path);
	buf.append (';');
	}
	
if (_domain != null)
	{
	buf.append ('$');
	buf.append (_DOMAIN);
	buf.append ('=');
	buf.append (_domain);
	buf.append (';');
	}

if (_comment != null)
	{
	buf.append ('$');
	buf.append (_COMMENT);
	buf.append ('=');
	buf.append (_comment);
	buf.append (';');
	}

if (_commentURL != null)
	{
	buf.append ('$');
	buf.append (_COMMENT_URL);
	buf.append ('=');
	buf.append (_commentURL);
	buf.append (';');
	}

return new String (buf);
}
}

private static final String _PATH = "Path";
private static final String _PORT = "Port";
private static final String _DOMAIN = "Domain";
private static final String _DISCARD = "Discard";
private static final String _MAX_AGE = "Max-Age";
private static final String _COMMENT = "Comment";
private static final String _COMMENT_URL = "CommentURL";

}
