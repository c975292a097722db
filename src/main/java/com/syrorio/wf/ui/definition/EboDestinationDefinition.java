package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiDestinationDefinition;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* This class represents a link destination on the definition side.
*/

public class EboDestinationDefinition extends EboComponentDefinition implements EbiDestinationDefinition
{
	private static final String ME = "EboDestinationDefinition";
	//
	private EbiLinkDefinition link; // reference to the link who owns this destination

	/**
	* Method to initialize this destination as a new one being added to a link XML document.
* @param link Reference to the link who owns this destination
* @param owner Element the new destination is appended to
*/

	public void initializeAsNew(EbiLinkDefinition link, Element owner)
	{
		// The owning link has to be set before any default or validation call, since those read
		// it.
		this.link = link;
		//
		// Build the <destination> element
		Document d = owner.getOwnerDocument();
		Element destination = d.createElement("destination");
		owner.appendChild(destination);
		initializeElement(destination);
	}

	/**
	* Method to initialize this destination as an existing one.
* @param link Reference to the link who owns this destination
* @param root Root element that represents the destination
*/

	public void initializeFromFile(EbiLinkDefinition link, Element root)
	{
		this.link = link;
		component = root;
	}

	/**
	* Method to reinitialize a destination by adding its element back to an owner element.
* @param link Reference to the link who owns this destination
* @param owner Element that this destination component will be added to
*/

	public void reinitialize(EbiLinkDefinition link, Element owner)
	{
		this.link = link;
		// The element is re-attached as it is; the id and children are kept.
		owner.appendChild(component);
	}

	/**
	* Obtains a reference to the link who owns this destination
* @return Reference to the link who owns this destination
*/

	public EbiLinkDefinition getLink()
	{
		return link;
	}

	/**
	* Sets the activity reference for this destination.
* @param activityId ID of activity
*/

	public void setActivityId(String activityId)
	{
		// Check for valid param
		if (activityId == null)
		{
			throw new IllegalArgumentException(EboResourceUtil.getString("G_005", "activityId"));
		}
		component.setAttribute("activity", activityId);
	}

	/**
	* Obtains the activity engine that this destination represents.
* @return Activity ID
*/

	public String getActivityId()
	{
		return component.getAttribute("activity");
	}

	/**
	* Defines the addressee of this destination.
* @param adrr Map representing a singular addressee
*/

	public void setAddressee(Map adrr)
	{
		// Check for valid param
		if (adrr == null)
		{
			throw new IllegalArgumentException(EboResourceUtil.getString("G_010"));
		}
		Element addr = getAddreseeElement();
		// Any key missing from the map is passed as null to setAttribute.
		addr.setAttribute("value", (String) adrr.get("value"));
		addr.setAttribute("type", (String) adrr.get("type"));
		addr.setAttribute("expression", (String) adrr.get("expression"));
	}

	/**
	* Obtains the addressee information associated with this destination.
* @return Map representing a singular addressee
*/

	public Map getAddressee()
	{
		Map adrr = new HashMap();
		Element addr = getAddreseeElement();
		adrr.put("value", addr.getAttribute("value"));
		adrr.put("type", addr.getAttribute("type"));
		adrr.put("expression", addr.getAttribute("expression"));
		return adrr;
	}

	/**
	* Defines whether or not this destination is the default (but not static) path when graphically selected
	* on the diagram.
	* @param isDefault Indicates if this is the default destination
	*/

	public void setDefault(boolean isDefault)
	{
		// If this destination becomes the default path, all other
		// destinations of the link are cleared.
		//
		// However, if you pass false, then no checking is done.
		Iterator i = link.getDestinations().iterator();
		EboDestinationDefinition d = null;
		if (isDefault == true)
		{
			while (i.hasNext())
			{
				d = (EboDestinationDefinition) i.next();
				if (d != this)
				{
					d.internalSetDefault(false);
				}
			}
		}
		internalSetDefault(isDefault);
	}

	/**
* Sets or clears the default flag on this destination only, without
* checking any other destinations.
* @param isDefault Indicates if this is the default destination
*/

	private void internalSetDefault(boolean isDefault)
	{
		if (isDefault == true)
		{
			component.setAttribute("default", "true");
		}
		else
		{
			// False is stored by removing the attribute, not by writing "false".
			component.removeAttribute("default");
		}
	}

	/**
	* Determines if this is the default destination.
* @return Boolean indication
	*/

	public boolean isDefault()
	{
		return "true".equals(component.getAttribute("default"));
	}

	/**
* Replaces the expressions of this destination.  Each expression is
* given as a map; an array of maps is used.
* @param exp Array of expression maps
*/

	public void setExpression(Map[] exp)
	{
		// Check for valid param
		if (exp == null)
		{
			throw new IllegalArgumentException(EboResourceUtil.getString("G_009"));
		}
		//
		Node expressions = getExpressionsElement();
		// Remove any existing expressions
		NodeList list = component.getElementsByTagName("expression");
		while (list.getLength() > 0)
		{
			expressions.removeChild(list.item(0));
		}
		// Now build the new Expression elements
		Map map;
		Element expression;
		StringBuffer buf;
		for (int j = 0; j < exp.length; j++)
		{
			map = exp[j];
			// This result is discarded and has no effect.
			map.values().iterator();
			expression = expressions.getOwnerDocument().createElement("expression");
			buf = new StringBuffer();
			// The path is built as "${scope.S}", then an optional "${document.D}", then either
			// "${property.P}" or the raw path, for example "${scope.flow}${property.total}".
			buf.append("${scope.");
			buf.append((String) map.get("scope") + "}"); // scope
			if (map.containsKey("documentname"))
			{
				// documentname
				buf.append("${document.");
				buf.append((String) map.get("documentname") + "}");
			}
			if (map.containsKey("propertyname"))
			{
				// propertyname
				buf.append("${property.");
				buf.append((String) map.get("propertyname") + "}");
			}
			else
			{
				// path
				buf.append((String) map.get("path"));
			}
			expression.setAttribute("path", buf.toString());
			expression.setAttribute("operator", (String) map.get("operator"));
			if (map.containsKey("relation"))
			{
				expression.setAttribute("relation", (String) map.get("relation"));
			}
			expression.setAttribute("value", (String) map.get("value"));
			expression.setAttribute("type", (String) map.get("type"));
			if (map.containsKey("not"))
			{
				expression.setAttribute("not", (String) map.get("not"));
			}
			expressions.appendChild(expression);
		}
	}

	/**
	* Gets the set of expressions associated with this destination.
	* @return Array of expression maps
	*/

	public Map[] getExpression()
	{
		getExpressionsElement();
		NodeList list = component.getElementsByTagName("expression");
		Map[] retval = new Map[list.getLength()];
		//
		// Build each expression element
		Map map;
		Element element;
		for (int i = 0; i < list.getLength(); i++)
		{
			map = new Hashtable();
			element = (Element) list.item(i);
			//
			// Determine everything on the elements attributes
			String p = element.getAttribute("path");
			//
			int startscope = p.indexOf("${scope");
			int endscope = p.indexOf("}", startscope);
			map.put("scope", p.substring(p.indexOf(".", startscope) + 1, endscope));
			//
			int startactivity = p.indexOf("${document");
			if (startactivity > -1)
			{
				int endactivity = p.indexOf("}", startactivity);
				map.put(
					"documentname",
					p.substring(p.indexOf(".", startactivity) + 1, endactivity));
			}
			//
			int startproperty = p.indexOf("${property");
			if (startproperty > -1)
			{
				int endproperty = p.indexOf("}", startproperty);
				map.put(
					"propertyname",
					p.substring(p.indexOf(".", startproperty) + 1, endproperty));
			}
			else
			{
				// In the raw-path case, everything after the scope marker (or the document
				// marker, when present) is kept.
				int startpath = (startactivity > -1) ? p.indexOf("}", startactivity) : endscope;
				map.put("path", p.substring(startpath + 1));
			}
			//
			map.put("operator", element.getAttribute("operator"));
			if (element.hasAttribute("relation"))
			{
				map.put("relation", element.getAttribute("relation"));
			}
			map.put("value", element.getAttribute("value"));
			map.put("type", element.getAttribute("type"));
			if (element.hasAttribute("not"))
			{
				map.put("not", element.getAttribute("not"));
			}

			retval[i] = map;
		}
		return retval;
	}

	/**
* Validates this destination.
* @param activities Map of activities defined for the process
* @return ArrayList of validation errors that were encoutered.  If no errors are encountered then the
* ArrayList will be of zero length.
*/

	public ArrayList validate(Map activities)
	{
		ArrayList al = new ArrayList(10);
		// The activity id must be a key in the map; if it is not, dest is null and the next line
		// throws.
		EbiProcessNodeDefinition dest =
			(EbiProcessNodeDefinition) activities.get(getActivityId());
		if (dest.needsAddressee() == true)
		{
			al.addAll(validateAddressee(dest));
		}
		if (getLink().usesExpressions() == true)
		{
			al.addAll(validateExpressions(dest));
		}
		return al;
	}

	/**
* Validates the addressees associated with this destination.
* @param dest Process node this destination points to.
* @return ArrayList of validation errors that were encoutered.  If no errors are encountered then the
* ArrayList will be of zero length.
*/

	public ArrayList validateAddressee(EbiProcessNodeDefinition dest)
	{
		ArrayList al = new ArrayList(10);
		//
		// Build the base string that will be used in all
		// validation messages.  This way we are passing the name to the
		// resource bundle only one time.
		String name;
		if (dest.getName().length() > 0)
		{
			name = dest.getName();
		}
		else
		{
			name = EboResourceUtil.getString("G_002");
		}
		String base = EboResourceUtil.getString("DD_001", name);
		// Only checks that an addressee value is present.
		Map map = getAddressee();
		// An absent addressee value is read as an empty string and reported.
		if (((String) map.get("value")).length() < 1)
		{
			al.add(EboResourceUtil.getString("DD_002", base));
		}
		return al;
	}

	/**
* Validates the expressions associated with this destination.
* @param dest Process node this destination points to.
* @return ArrayList of validation errors that were encoutered.  If no errors are encountered then the
* ArrayList will be of zero length.
*/

	public ArrayList validateExpressions(EbiProcessNodeDefinition dest)
	{
		ArrayList al = new ArrayList(10);
		//
		// Build the base string that will be used in all
		// validation messages.  This way we are passing the name to the
		// resource bundle only one time.
		String name;
		if (dest.getName().length() > 0)
		{
			name = dest.getName();
		}
		else
		{
			name = EboResourceUtil.getString("G_002");
		}
		String base = EboResourceUtil.getString("DD_001", name);
		// A non-default destination needs at least one expression.
		if (Array.getLength(getExpression()) == 0 && !isDefault())
		{
			al.add(EboResourceUtil.getString("DD_003", base));
		}
		return al;
	}

	/**
* Removes itself from existence
	*/

	public void remove()
	{
	}

	/**
* Returns the element that holds the expressions of this destination,
* creating and appending it when it does not exist yet.
* @return An element that represents the expressions for this destination
*/

	private Element getExpressionsElement()
	{
		// Created on first access, so readers always get an element back.
		NodeList list = component.getElementsByTagName("expressions");
		Element retval;
		if (list.getLength() == 0)
		{
			retval = component.getOwnerDocument().createElement("expressions");
			component.appendChild(retval);
		}
		else
		{
			retval = (Element) list.item(0);
		}
		return retval;
	}

	/**
	* Returns the element that holds the addressee of this destination,
	* creating and appending it when it does not exist yet.
	* @return An element that represents the addressee for this destination
*/

	private Element getAddreseeElement()
	{
		NodeList list = component.getElementsByTagName("addressee");
		Element retval;
		if (list.getLength() == 0)
		{
			retval = component.getOwnerDocument().createElement("addressee");
			component.appendChild(retval);
		}
		else
		{
			retval = (Element) list.item(0);
		}
		return retval;
	}
}
