package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiAutomaticActivityDefinition;

import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* This class represents an automatic activity on the definition side.
*/

public class EboAutomaticActivityDefinition
	extends EboProcessNodeDefinition
	implements EbiAutomaticActivityDefinition
{

	/**
	* Does any work associated when a new Activity is created.
	* Adds a <automaticactivity> element.
	* @param root The root of for activity XML
*/

	protected void initializeElement(Element root)
	{
		super.initializeElement(root);
		// The "automatic" flag and the child element below are both written at creation only;
		// elements read from a file keep whatever they already hold.
		root.setAttribute("automatic", "T");
		// Build the <automaticactivity> element
		Document d = root.getOwnerDocument();
		Element autoTag;
		autoTag = d.createElement("automaticactivity");
		// Add to root
		root.appendChild(autoTag);
	}

	/**
* Returns the UI class name associated with this activity.
* @return The UI class name of this process node.
*/

	public String getUIClassName()
	{
		return "com.syrorio.wf.ui.EboAutomaticActivityUI";
	}

	/**
	* Defines the Java class path.
	* @param classPath Java class path where the definition can be found.
*/

	public void setClassPath(String classPath)
	{
		// This relies on the <automaticactivity> child created in initializeElement; if the
		// element lacks that child, getAutoTag returns null and this call throws.
		getAutoTag().setAttribute("path", classPath);
	}

	/**
	* Gets the Java class path.
	* @return The Java class path where the definition can be found.
*/

	public String getClassPath()
	{
		return (getAutoTag().getAttribute("path"));
	}

	/**
	* Returns a list of validation errors that  were encountered.
	* @param isSubProcess boolean indicating whether validation is occurring for the process definition (false) or a subprocess (true)
	* @return  ArrayList of validation errors that were encoutered.  If no errors are encountered then the
* ArrayList will be of zero length.
*/

	public ArrayList validate(boolean isSubProcess)
	{
		ArrayList al = super.validate(isSubProcess);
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
		String base = EboResourceUtil.getString("AAD_001", name);
		// Now generate the actual list of errors to display
		if (getClassPath() == null || getClassPath().length() == 0)
		{
			al.add(EboResourceUtil.getString("G_006", base));
		}
		return al;
	}

	/**
	* Automatic activities cannot be directly addressed
	*/

	public boolean needsAddressee()
	{
		return false;
	}

	/**
	* Returns a reference to the element that represents the automaticactivity.
* @return Reference to the element that represents the automaticactivity.
*/

	private Element getAutoTag()
	{
		Element retval = null;
		try
		{
			// Only the first <automaticactivity> child is used; on an XPath error this returns
			// null, and the accessors then fail.
			retval = (Element) XPathAPI.selectSingleNode(component, "./automaticactivity");
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
		return retval;
	}
}
