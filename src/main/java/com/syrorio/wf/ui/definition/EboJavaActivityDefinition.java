package com.syrorio.wf.ui.definition;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiJavaActivityDefinition;

import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A process node that carries a scoped-XPath class path in its <automaticactivity> child.
 */
public class EboJavaActivityDefinition
	extends EboProcessNodeDefinition
	implements EbiJavaActivityDefinition
{

	/**
	* Does any work associated when a new Activity is created.
	* Adds a <automaticactivity> element.
	* @param root The root of for activity XML
*/

	protected void initializeElement(Element root)
	{
		// The superclass sets the component field, so component and root refer to the same element
		// from here on.
		super.initializeElement(root);
		component.setAttribute("rtclass", "com.syrorio.wf.activity.EboJavaActivity");
		component.setAttribute("type", "Java");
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
		return "com.syrorio.wf.ui.EboJavaActivityUI";
	}

	/**
	* Defines the Java class path.
	* @param classPath Java class path where the definition can be found.
*/

	public void setClassPath(String classPath)
	{
		Element tmp = getAutoTag();
		tmp.setAttribute("path", classPath);
		// This marks the path as a scoped XPath; getClassPath does not read this marker.
		tmp.setAttribute("isScopedXPath", "true");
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
		String base = EboResourceUtil.getString("JAD_001", name);
		// Now generate the actual list of errors to display
		if (getClassPath() == null || getClassPath().length() == 0)
		{
			al.add(EboResourceUtil.getString("G_006", base));
		}
		// This runs even when the path is empty, so an empty path may produce this error as well
		// as the one above.
		if (!EboScopedPathUtil.isScopedPathValid(getClassPath()))
		{
			al.add(EboResourceUtil.getString("JAD_002", base));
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
			// Only the first <automaticactivity> child is used; this returns null on an XPath
			// error or when the child is absent.
			retval = (Element) XPathAPI.selectSingleNode(component, "./automaticactivity");
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
		return retval;
	}
}
