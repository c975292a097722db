/*
 * Renders a content block as an HTML table: optional BACK and PREVIOUS link rows, one row per
 * block element, then an optional NEXT row. Link targets are block properties passed through the
 * current source's encodeURL and then HTML-escaped; element text is escaped as well, and
 * element2Str wraps it in link, heading or italic markup according to the element's properties.
 */
package com.syrorio.portal.util;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPElementList;
import com.syrorio.portal.api.EbiStylesheet;
import com.syrorio.portal.exception.EboTransformationException;

import java.util.Map;

public class EboMSIEStylesheet implements EbiStylesheet {
	
	static final boolean DEBUG=false;
	
	public EboMSIEStylesheet() {}

	public String transform(EbiTranscodingContext context, EbiDPBlock block) throws EboTransformationException {
		
		StringBuffer result = new StringBuffer();
		
		result.append("<table>");
		
		// Get the regions and properties out of the block
		EbiDPElement[] contents = block.getElements();
		Map props = block.getProperties();
		
		// A noback property on the block's meta block suppresses the back row whatever the block's
		// own back property says; getMetaBlock must return a block here, not null.
		if (!block.getMetaBlock().getProperties().containsKey("noback")) {
    	if (props.containsKey("back")) {
    		result.append("<tr><td><a href='");
    		result.append(escapeHtml(context.getCurrentSource().encodeURL(context, (String)props.get("back"))));
    		result.append("'>BACK</a></td></tr>");
    	}
		}
    	
		if (props.containsKey("previous")) {
			result.append("<tr><td><a href='");
			result.append(escapeHtml(context.getCurrentSource().encodeURL(context, (String)props.get("previous"))));
			result.append("'>PREVIOUS</a></td></tr>");
		}
		
		// A plain element fills one cell of its row; an element list spreads its members across
		// the cells of a single row, so a list of three gives one row of three cells.
		for (int i=0; i<contents.length; i++)
		{
			result.append("<tr>");
			if (contents[i] instanceof EbiDPElementList) {
				EbiDPElement[] logicalNewsTypes = ((EbiDPElementList)contents[i]).getElements();
				for (int j=0; j<logicalNewsTypes.length; j++) {
					result.append("<td>");
					element2Str(context, result, logicalNewsTypes[j]);
					result.append("</td>");
				}
			}
			else {
				result.append("<td>");
				element2Str(context, result, contents[i]);
				result.append("</td>");
			}
			result.append("</tr>");
		}
					

		
		if (props.containsKey("next")) {
			result.append("<tr><td><a href='");
			result.append(escapeHtml(context.getCurrentSource().encodeURL(context, (String)props.get("next"))));
			result.append("'>NEXT</a></td></tr>");
		}
		
		result.append("</table>");
		
		return result.toString();
		
	}


	/**
	 * Writes one element's escaped value wrapped, from the outside in, in a link if a link
	 * property exists, then h1 for type headline or i for type date; closing tags come in reverse
	 * order so the markup nests, and any other or missing type adds no wrapper.
	 */
	private void element2Str(EbiTranscodingContext context, StringBuffer result, EbiDPElement el) {

		Map props = el.getProperties();
		String type = (String)props.get("type");
		
		if (props.containsKey("link")) {
			result.append("<a href='");
			result.append(escapeHtml(context.getCurrentSource().encodeURL(context, (String)props.get("link"))));
			result.append("'>");
		}

		if (type != null && type.equals("headline")) {
			result.append("<h1>");
		}
		if (type != null && type.equals("date")) {
			result.append("<i>");
		}

		// A null value makes escapeHtml return null, which StringBuffer.append writes as the text
		// null.
		result.append(escapeHtml(el.getValue()));
		
		if (type != null && type.equals("date")) {
			result.append("</i>");
		}
		if (type != null && type.equals("headline")) {
			result.append("</h1>");
		}

		if (props.containsKey("link"))
			result.append("</a>");
	}

	/**
	 * Replaces &, <, >, double and single quotes with entities so a value cannot end the
	 * single-quoted href or open a tag; for example a<b&'c' becomes a&lt;b&amp;&#39;c&#39;, and
	 * null comes back as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
