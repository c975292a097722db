/*
 * Maps localized XML values by language tag and picks the best match for a request's locale.
 * populateLocaleMap fills the map from the elements' xml:lang attributes, and getLocalizedValue
 * searches it from the most to the least specific key.
 */
package com.syrorio.portal.util;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboPortalLocaleHelper
{
	public static final String DEFAULT_LOCALE_KEY = "default";

	public static void populateLocaleMap(NodeList nodes, HashMap targetMap)
	{
		if (nodes != null)
		{
			for (int i = 0; i < nodes.getLength(); i++)
			{
				// Get locale
				Node langNode = nodes.item(i).getAttributes().getNamedItem("xml:lang");
				// Get value
				String value = EboXmlHelper.getElementValue(nodes.item(i));

				// Nodes without xml:lang go under the default key; when two nodes share a key, the
				// later node's value replaces the earlier one.
				if (langNode == null)
				{
					targetMap.put(DEFAULT_LOCALE_KEY, value);
				}	
				else
				{
					targetMap.put(langNode.getNodeValue(), value);
				}
			}
		}
	}
	
	public static String getLocalizedValue(EbiPortalContext pCtx, HashMap targetMap)
	{
		if(pCtx != null)
		{
			// The portal context must also be an EbiContext or this cast fails. Lookup tries
			// language_country, then language, then default, so a French Canadian locale tries
			// fr_CA, then fr, then default; a null context goes straight to default.
			String country = ((EbiContext) pCtx).getLocale().getCountry();
			String lang = ((EbiContext) pCtx).getLocale().getLanguage();
			if(targetMap.get(lang + "_" + country) != null)
			{
				return (String)targetMap.get(lang + "_" + country);
			}
			else if(targetMap.get(lang) != null)
			{
				return (String)targetMap.get(lang);
			}
			else
			{
				return (String)targetMap.get(DEFAULT_LOCALE_KEY);	//Finally we fallback to default
			}
		}
		return (String)targetMap.get(DEFAULT_LOCALE_KEY);
	}
	
	private EboPortalLocaleHelper(){}
}
