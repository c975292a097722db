package com.novell.afw.portal.portlet.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import javax.portlet.RenderResponse;

/**
 * Renders an error in place of a portlet's view. The map holds "ErrorMessage" and optionally
 * "ErrorLink" and "ErrorLinkMessage"; each entry becomes an element of the error document,
 * which the portlet's style sheet shows.
 */
public class ErrorUtility
{
	/**
	 * Entries with null values are skipped. Keys are written unescaped as element names, so they
	 * must be valid XML names. Element order follows the map's iteration order.
	 */
	public static void displayErrorMessage(RenderResponse response, Map messages)
	{
		StringBuffer xml = new StringBuffer("<error>");
		for (Iterator it = messages.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() != null)
				xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue().toString()))
					.append("</").append(e.getKey()).append('>');
		}
		xml.append("</error>");
		write(response, xml);
	}

	/** Renders the one message given. */
	public static void displayErrorMessage(RenderResponse response, String message)
	{
		Map messages = new java.util.HashMap();
		messages.put("ErrorMessage", message);
		displayErrorMessage(response, messages);
	}

	static void write(RenderResponse response, StringBuffer xml)
	{
		// The content type is set before getWriter(), which throws IllegalStateException when no
		// content type has been set.
		response.setContentType("text/xml");
		try {
			Writer writer = response.getWriter();
			writer.write(xml.toString());
			writer.flush();
		} catch (IOException e) {
			// Wrapped as unchecked, so render methods need not declare IOException.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Null becomes "". Apostrophes are not escaped, so the result suits text content and
	 * double-quoted attributes only.
	 */
	static String escape(String value)
	{
		if (value == null)
			return "";
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
