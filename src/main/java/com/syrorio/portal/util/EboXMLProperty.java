/*
 * Converts between maps and a small properties XML form, and provides a map that falls back to a
 * second map on lookup. Map2Xml writes each entry as a property element, with a value attribute
 * for a single value or nested value elements for an array, and escapes the text through entytize.
 * Xml2Map parses that form back into a new EboXMLProperty whose values are Strings or String
 * arrays. The instance methods override get, containsKey and containsValue so that a miss in this
 * map consults the map set by setDefault. main runs a round trip and then parses files named on
 * the command line.
 */
package com.syrorio.portal.util;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.exception.EboTransformationException;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** These are the stuff held in the query string
 *  key is Typically a string while value can be a 
 *  String or String[]
 **/

public class EboXMLProperty extends HashMap 
{ 
/**
 * Constants
 */
	static final boolean DEBUG = false;

	/**
	 * Fallback map consulted when a lookup misses; null means there is no fallback.
	 */
	Map m_map = null;

/**
 * convert String(xml) to Map
 */
//<properties>
//   <property name='bbb' value='aaaa'/>
//</properties>
	public static Map Xml2Map(String xml) throws EboTransformationException
	{
		// A null string yields an empty map rather than an error.
		if (xml == null) return new EboXMLProperty();


		Document document = null;
		
		//Create an XML DOM object from the xml string
	    try
		{
			// Encode as UTF-8 to match the declaration that Map2Xml writes.
			document = EboXmlHelper.getDocumentFromString(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any read or parse failure is printed and then rethrown, carrying only its message.
			throw new EboTransformationException(e.getMessage());
		}
		Map props = new EboXMLProperty();
		
		// Matches property elements at any depth in document order; when a name repeats, the later
		// element's value replaces the earlier one.
		NodeList properties = document.getElementsByTagName("property");
		for (int i=0;i<properties.getLength();i++)
		{
			Element prop = (Element) properties.item(i);
			
			if (prop.getAttribute("name") == null) 
			{
				if (DEBUG) System.out.println("Error in xml for properties While getting name from property tag. "+i);
			}
			else
			{					
				//if value field is empty then it must have value tag array.
				if (prop.getAttribute("value") == null || prop.getAttribute("value").length() == 0)
				{
					NodeList values = prop.getElementsByTagName("value");
					String[] s_values = new String[values.getLength() ];
					for (int j=0;j< values.getLength(); j++)
					{
						Node n = values.item(j);
						n.normalize();
						// Only text children are joined, after normalize has merged adjacent ones;
						// the parser has already decoded entity references in them, so "&lt;"
						// comes back as "<".
						NodeList children = n.getChildNodes();
						StringBuffer value = new StringBuffer();
						for (int k=0;k<children.getLength(); k++)
						{ 
							Node oneNode = children.item(k);
							if (oneNode.getNodeType() == Node.TEXT_NODE) {
								try {
									value.append(oneNode.getNodeValue());
								}
								catch (DOMException dme) {
								}
							}
						}
						s_values[j] = value.toString();
					}
					props.put(prop.getAttribute("name"), s_values); 
				}
				else
					props.put(prop.getAttribute("name"), prop.getAttribute("value")); 
			}
		}
		return props;
	}

/**
 * This method converts a map data structure into an XML String.  
 * map => {String property1 : value}
 *        {String property2 : value[]} 
 *
 *  <properties>
 *	<property name="property1" value="value" />
 *  <property name="property2" > 
 *     <value>value1</value>
 *     <value>value2</value>
 *  </property>
 *  </properties> 
 *
 */
	public static String Map2Xml(Map map) throws EboTransformationException
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>\n");
		sb.append("<properties>\n");
		for (Iterator it=map.keySet().iterator(); it.hasNext(); )
		{
			Object n = it.next();
			Object value = map.get(n);
			if (value != null && value.getClass().isArray())
			{
				Object[] valuearray = (Object[])value;
				sb.append("\t<property name='");
				sb.append(entytize(n));
				sb.append("'>\n");
				for (int i=0;i< valuearray.length; i++)
				{
					// Null array entries are skipped, so {"a", null, "b"} comes back as a
					// two-element array.
					if (valuearray[i] != null) {
						sb.append("\t\t<value>");
						sb.append(entytize(valuearray[i]));
						sb.append("</value>\n");
					}
				}
				sb.append("\t</property>\n");
			}
			else
			{
				sb.append("\t<property name='"); 
				sb.append(entytize(n));
				sb.append("' value='");
				if (value != null)
					sb.append(entytize(value));
				sb.append("'/>\n");
			}
		}
		sb.append("</properties>\n");
		return sb.toString();
	}

	private static Object entytize(Object obj) {
		// Non-string keys and values are returned unchanged and written through their toString, so
		// they come back from Xml2Map as Strings.
		if (!(obj instanceof String))
			return obj;
		
		String value = (String) obj;
		StringBuffer result = new StringBuffer();
		
		for (int i=0; i < value.length(); i++)
		{
			switch (value.charAt(i))
			{
				case '<': result.append("&lt;"); break;
				case '>': result.append("&gt;"); break;
				case '&': result.append("&amp;"); break;
				case '"': result.append("&quot;"); break;
				// Escaping the apostrophe matters because the attributes are quoted with single
				// quotes.
				case '\'': result.append("&apos;"); break;
				default:
					result.append(value.charAt(i));
					break;
			}
		}
		return result.toString();

	}



		
	public void setDefault(Map map) 
	{
		m_map = map;
	} 
	
	public Map getDefault()
	{
		return m_map;
	}

	public Object get(Object key)
	{
		Object o = super.get(key);
		// A key that maps to null in this map also falls through to the default map.
		if (o == null && m_map != null) 
			return m_map.get(key);
		else 
			return o;
	}

	public boolean containsKey(Object key)
	{
		boolean rc = super.containsKey(key);
		if (rc == false && m_map != null) 
			return m_map.containsKey(key);
		else
			return rc;
	}

	public boolean containsValue(Object obj)
	{
		boolean rc = super.containsValue(obj);
		if (rc == false && m_map != null) 
			return m_map.containsValue(obj);
		else
			return rc;
	}

	/**
	 * Round-trips a map that has characters needing escapes in both a key and a value, then reads
	 * each file argument in 4000-character chunks and parses it.
	 */
	public static void main(String[] args) {
		Map map = new HashMap();
		map.put("<Silver&Stream>",new String[] {"ePortal", "Application Server","Workbench"});
		map.put("BEA",new String("It's nothing < about > \"you\""));

		try{
			String str = Map2Xml(map);
			System.out.println(str);
			Map smap = Xml2Map(str);
			System.out.println(smap);

			for(int i= 0; i<args.length; i++) {

				FileReader in = new FileReader(args[i]);
				StringBuffer sb = new StringBuffer();
				char[] b = new char[4000];
				int n;
				while ((n= in.read(b)) != -1) {
					sb.append(b, 0, n);
				}
				in.close();

				smap = Xml2Map(sb.toString());
				System.out.println(smap);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	} // main

}
