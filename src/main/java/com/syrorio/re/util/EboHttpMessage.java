package com.syrorio.re.util;

/**
 * Encodes text for an HTML page: the characters that HTML gives a meaning to are written as
 * character entities, so merged values show as text and can't add markup.
 */
public class EboHttpMessage {

	/**
	 * HTML encodes the given text; null gives null.
	 */
	public static String encode(String text) {
		if (text == null)
			return null;
		// The 16 extra characters leave room for a few entities before the buffer grows.
		StringBuffer sb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				// Both quote marks are encoded, so a value can sit inside an attribute quoted with
				// either mark without closing it.
				case '\'': sb.append("&#39;");  break;
				// All other characters, including non-ASCII ones, are copied unchanged.
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Same as encode; the name used for template text.
	 */
	public static String toEncodedString(String text) {
		return encode(text);
	}

}
