package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

/**
* This class represents an AND link on the definition side.
*/

public class EboANDLinkDefinition
	extends EboLinkDefinition
{

	/**
	* Determines if this class uses Expressions.
* @return boolean indicates true or false if this class uses expressions
*/

	public boolean usesExpressions()
	{
		// AND links never carry expressions, so destinations of this link skip expression
		// validation.
		return false;
	}

	/**
	* Does any work associated when a new AND Link is created.
	* @param root Root element for AND Link XML
*/

	protected void initializeElement(Element root)
	{
		// The superclass builds the common element first; these attributes are set on top of it.
		super.initializeElement(root);
		root.setAttribute("rtclass", "com.syrorio.wf.link.EboANDLink");
		root.setAttribute("type", "ANDLink");
	}

	/**
* Validates the destinations defined for this AND link.
* @param activities Map of activities defined for the process
* @return ArrayList of validation errors that were encoutered.  If no errors are encountered then the
* ArrayList will be of zero length.
*/

	protected ArrayList validateDestinations(Map activities)
	{
		// Errors from the base class come first, so its destination checks are reported before the
		// count check below.
		ArrayList al = new ArrayList(10);
		al.addAll(super.validateDestinations(activities));
		//
		// Build the base string that will be used in all
		// validation messages.  This way we are passing the name to the
		// resource bundle only one time.
		String name;
		// An unnamed link is reported under a generic resource label instead of an empty name.
		if (getName().length() > 0)
		{
			name = getName();
		}
		else
		{
			name = EboResourceUtil.getString("G_002");
		}
		String base = EboResourceUtil.getString("ALD_001", name);
		// Make sure there are greater than 1 destinations
		if (getDestinations().size() < 2)
		{
			al.add(EboResourceUtil.getString("G_007", base));
		}
		return al;
	}

	/**
* Returns the UI class name associated with this link and AND link UI.
* @return String containing the UI class name for this control
*/

	public String getUIClassName()
	{
		return "com.syrorio.wf.ui.EboANDLinkUI";
	}
}
