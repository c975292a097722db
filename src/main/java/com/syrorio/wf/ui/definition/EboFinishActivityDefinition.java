package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiLinkDefinition;

import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
* This class represents a Finish Activity Definition.
*/

public class EboFinishActivityDefinition extends EboProcessNodeDefinition
{
	/**
* Creates the finishactivity element.
* @param doc The root of the calling document.
* @return The newly created component element.
	*/

	protected Element createElement(Document doc)
	{
		// This is the root tag for a finish activity; subclasses of the base definition supply
		// their own root.
		return doc.createElement("finishactivity");
	}

	/**
* Performs work to initialize a new node, ex: finishactivity.
* @param component The new finishactivity element.
*/

	protected void initializeElement(Element component)
	{
		super.initializeElement(component);
		// The superclass has already set the component field, so this.component is the same
		// element as the parameter.
		this.component.setAttribute("rtclass", "com.syrorio.wf.activity.EboFinishActivity");
		this.component.setAttribute("type", "FinishNode");
	}

	/**
* Returns the UI class name.
* @return The UI class name.
	*/

	public String getUIClassName()
	{
		return "com.syrorio.wf.ui.EboFinishActivityUI";
	}

	/**
* Does nothing, since a finish activity has no outgoing link.
*/

	public void setOutLink(EbiLinkDefinition ld)
	{
	}

	/**
* A finish activity has no outgoing link.
* @return null
*/

	public EbiLinkDefinition getOutLink()
	{
		return null;
	}

	/**
* Does nothing, since there is no outgoing link defined for a finish activity.
*/

	public void removeOutLink(EbiLinkDefinition ld)
	{
	}

	/**
* The finish activity is NOT automatic
* @return Boolean false
*/

	public Boolean isAutomatic()
	{
		// This always returns false, whatever is stored in the XML.
		return new Boolean("false");
	}

	/**
* Validation of an outlink for finishActivity.
* Currently the logic checks if any outlinks are declared.
* If any are found then an error is added to the ArrayList.
* Otherwise, the list returned will be of zero-length.
* @return The ArrayList of validation errors.
*/

	protected ArrayList validateOutLink()
	{
		ArrayList al = new ArrayList(2);
		NodeList nl = null;
		try
		{
			// On an XPath error nl stays null, and the length check below then throws.
			nl = XPathAPI.selectNodeList(component, routePath);
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
		//
		// Build the base string that will be used in all
		// validation messages.  This way we are passing the name to the
		// resource bundle only one time.
		String name;
		if (hasName())
		{
			name = getName();
		}
		else
		{
			name = EboResourceUtil.getString("G_002");
		}
		String base = EboResourceUtil.getString("FAD_001", name);
		// Now generate the actual list of errors to display
		if (nl.getLength() != 0)
		{
			al.add(EboResourceUtil.getString("FAD_002", base));
		}
		return al;
	}

	/**
* The activity name is not checked for finish activities.
* @return An empty ArrayList.
*/

	protected ArrayList validateName()
	{
		// Overridden so that an unnamed finish activity produces no name error.
		return new ArrayList(1);
	}

	/**
* Finish activities need no addressee.
*/

	public boolean needsAddressee()
	{
		return false;
	}
}
