/*
 * Renders a block of data elements as simple paragraph markup with navigation links. transform
 * writes an optional BACK link and a PREVIOUS link taken from the block's properties, then one
 * paragraph per element, then an optional NEXT link. Every link target passes through the current
 * source's encodeURL. element2Str writes one element's text, wraps it in a link, bold or italic
 * according to its properties, and strips embedded tags and most entities.
 */
package com.syrorio.portal.util;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPElementList;
import com.syrorio.portal.api.EbiStylesheet;
import com.syrorio.portal.exception.EboTransformationException;

import java.util.Map;

public class EboWAPStylesheet implements EbiStylesheet
{
	public String transform(EbiTranscodingContext tctx, EbiDPBlock block) throws EboTransformationException 
   	{
		StringBuffer result = new StringBuffer();		
		EbiDPElement[] dpe = block.getElements();
		
		Map mapProps = block.getProperties();
		// The BACK link needs both a "back" property on the block and no "noback" key in its meta
		// block's properties.
		if (!block.getMetaBlock().getProperties().containsKey("noback") && mapProps.containsKey("back"))
		{
			result.append("<p><a href='"+ tctx.getCurrentSource().encodeURL(tctx, (String)mapProps.get("back")) +"'>BACK</a></p>");
		}

		if (mapProps.containsKey("previous"))
		{
			result.append("<p><a href='"+ tctx.getCurrentSource().encodeURL(tctx, (String)mapProps.get("previous")) +"'>PREVIOUS</a></p>");
		}


		for (int i=0;i<dpe.length;i++)
		{
			result.append("<p>");
			// All of a list element's children go into the same paragraph, back to back with no
			// separator; only one level of list is opened.
			if (dpe[i] instanceof EbiDPElementList) 
			{
				EbiDPElement[] list = ((EbiDPElementList)dpe[i]).getElements();
				for (int k=0;k<list.length;k++)
				{
					element2Str(tctx, result, list[k]);
				}

			}
			else
				element2Str(tctx, result, dpe[i]);
				
			result.append("</p>");
		}
		
		if (mapProps.containsKey("next"))
		{
			result.append("<p><a href='"+ tctx.getCurrentSource().encodeURL(tctx, (String)mapProps.get("next")) +"'>NEXT</a></p>");
		}

		return result.toString();
    }
	
	private void element2Str(EbiTranscodingContext tctx, StringBuffer result, EbiDPElement dpe)
	{
		Map pmap = dpe.getProperties();
		String type = (String)pmap.get("type");

		if (pmap.containsKey("link")) result.append("<a href='"+ tctx.getCurrentSource().encodeURL(tctx, (String)pmap.get("link")) +"'>");
		// Only the "headline" and "date" types add markup; any other type, or none, leaves the
		// text plain.
		if (type != null && type.equals("headline")) result.append("<b>");
		if (type != null && type.equals("date")) result.append("<i>");
		String dpein = dpe.getValue();
		for (int j=0; j < dpein.length(); j++)
		{
			if (dpein.charAt(j) == '<') 
			{
				// The inner loop stops on the '>' and the outer j++ steps past it, so "a<br>b"
				// becomes "ab"; an unclosed '<' drops the rest of the value.
				while (j < dpein.length() && dpein.charAt(j) != '>')
					j++; //skip tags.
				
				//nothing happens after the tag is skipped
			}
			else if (dpein.charAt(j) == '&')
			{
				StringBuffer entityData = new StringBuffer();
				// Gathers the entity and then its ';'. The outer j++ then steps past the ';', so
				// the collected entity is kept whole.
				while (j < dpein.length() && dpein.charAt(j) != ';')
					entityData.append(dpein.charAt(j++));
				// Without a closing ';' the entity runs to the end of the value and stays
				// unterminated, so in that case only a "&#" prefix is still kept.
				if (j < dpein.length()) entityData.append(';');

				String data = entityData.toString();
				// Only the five predefined XML entities and numeric references are kept, and the
				// rest are dropped; for example "&nbsp;" disappears.
				if (data.equals("&gt;") ||
					data.equals("&lt;") ||
					data.equals("&amp;") ||
					data.equals("&quot;") ||
					data.equals("&apos;") ||
					data.startsWith("&#"))
				{
					result.append(data);
				}

			}
			else
			{
				result.append(dpein.charAt(j));
			}
		}
		if (type != null && type.equals("date")) result.append("</i>"); 
		if (type != null && type.equals("headline")) result.append("</b>"); 
		if (pmap.containsKey("link")) result.append("</a>"); 
	}
}
