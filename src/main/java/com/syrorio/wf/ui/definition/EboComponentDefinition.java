package com.syrorio.wf.ui.definition;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.api.EbiComponentDefinition;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
* This is the abstract base class for all graphical components.
* It consolidates and interfaces the more universal aspects of
* all graphical components.
*/

public abstract class EboComponentDefinition implements EbiComponentDefinition
{
	/**
	 * Counter shared by all components; it is read and incremented without synchronization and
	 * only used when the "easy-ids" system property is set.
	 */
	private static int easyID = 1;
	protected Element component; // component root element
	private String descriptionPath = "./description";
	private String propertiesPath = "./properties";
	/**
	 * For example, this gives "./properties/property".
	 */
	private String propertyPath = propertiesPath + "/" + "property";

	//
	// Initialization
	// These methods collectively provide the ability  to create this definition.
	//
	/**
	* Method for initializing the component definition when creating a new one.
* @param owner Document that will eventually be associated with this component
*/

	public void initializeAsNew(Document owner)
	{
		// Order matters: the element is attached to its parent before initializeElement runs, so
		// subclasses may rely on it having an owner document and parent.
		Element componentRoot = createElement(owner);
		addToDocument(componentRoot, owner);
		// Component root is now appended to its parent.  Now perform additional
		// initialization on itself.
		initializeElement(componentRoot);
	}

	/**
	* Method for initializing this component when being read from an existing process definition.
* @param componentRoot The root element for this component
*/

	public void initializeFromFile(Element componentRoot)
	{
		// Existing XML is adopted as it is; no id, properties or description elements are added,
		// so later accessors expect them to be present already.
		component = componentRoot;
	}

	/**
	* Method for reinitializing this component by adding its element back to the document.
* @param owner Document that will eventually be associated with this component
*/

	public void reinitialize(Document owner)
	{
		addToDocument(component, owner);
	}

	//
	// These methods are used internally by the above initialize methods.
	//
	/**
	* Performs work to initialize the component element.
* @param componentRoot The root element of the component XML
*/

	protected void initializeElement(Element componentRoot)
	{
		// This must be set first, since newId and the appends below all work on the component
		// field.
		component = componentRoot;
		newId();
		component.setAttribute("dtclass", getClass().getName());
		// Build the <properties> element
		Element propertiesElement = component.getOwnerDocument().createElement("properties");
		component.appendChild(propertiesElement);
		// Build the <description> element
		Element descriptionElement = component.getOwnerDocument().createElement("description");
		component.appendChild(descriptionElement);
	}

	/**
	* Creates an element that represents this component in the
* document prior to its insertion into the document.
* @param owner The document this element is destine for
* @return An element that represents this component
*/

	protected Element createElement(Document owner)
	{
		// Subclasses that support initializeAsNew must override this and addToDocument; the base
		// versions always throw.
		throw new RuntimeException();
	}

	/**
	* Adds this component element to its parent in the document.
* The element passed is the element that was returned from createElement().
* @param component The element that represents this component,
* @param owner The document this element is destine for
*/

	protected void addToDocument(Element component, Document owner)
	{
		throw new RuntimeException();
	}

	//
	// These methods are universal to all components.
	//
	/**
	* Removes itself from existence
*/
	public abstract void remove();

	/**
	* Assigns a newly generated ID to this component.
*/
	public void newId()
	{
		component.setAttribute("id", generateId());
	}

	/**
	* Returns a unique ID for this component.
* @return Unique ID for this component
*/

	public String getId()
	{
		return component.getAttribute("id");
	}

	/**
	* Defines an optional name for this component.
* @param name Name of this component
*/

	public void setName(String name)
	{
		// A null name is stored as an empty string, so getName never returns null once a name is
		// set.
		if (name == null)
		{
			name = "";
		}
		component.setAttribute("name", name);
	}

	/**
	* Obtains an optional name that has been assigned to this component.
* @return Name of this component
*/

	public String getName()
	{
		return component.getAttribute("name");
	}

	/**
	* Assigns a description for this component.
* @param desc Description for the component
*/

	public void setDescription(String desc)
	{
		if (desc == null)
		{
			desc = "";
		}
		Element descriptionElement = null;
		try
		{
			descriptionElement = (Element) XPathAPI.selectSingleNode(component, descriptionPath);
			// This needs the <description> element created in initializeElement; without it the
			// XPath result is null and this line throws.
			if (descriptionElement.hasChildNodes())
			{
				// Replace the description's value
				Text description = (Text) descriptionElement.getFirstChild();
				description.setData(desc);
			}
			else
			{
				// There was no description
				Document d = descriptionElement.getOwnerDocument();
				descriptionElement.appendChild(d.createTextNode(desc));
			}
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
			System.out.println("+++XPATHAPI error");
		}
	}

	/**
	* Obtains the description that has been assigned to this component.
* @return Description of this component
*/

	public String getDescription()
	{
		String desc = "";
		Element descriptionElement = null;
		try
		{
			descriptionElement = (Element) XPathAPI.selectSingleNode(component, descriptionPath);
			if (descriptionElement.hasChildNodes())
			{
				Text description = (Text) descriptionElement.getFirstChild();
				desc = description.getData();
			}
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
			System.out.println("+++XPATHAPI error");
		}
		return desc;
	}

	/**
	* Sets a property for this component.  If the property name already exists,
* the previous value will be replaced.
* @param name XPath expression representing the property
* @param value Value of the property
* @param type The datatype of the property
*/

	public void setProperty(String name, Object value, String type)
	{
		setProperty(name, value, type, false);
	}

	/**
	* Sets a property for this component.  If the property name already exists,
* the previous value will be replaced.
* @param name XPath expression representing the property
* @param value Value of the property
* @param type The datatype of the property
* @param req Whether or not this is a required property
*/

	public void setProperty(String name, Object value, String type, boolean req)
	{
		setProperty(name, value, type, req, false);
	}

	/**
	* Sets a property for this component. If the property name already exists,
* the previous value will be replaced.
* @param name XPath expression representing the property
* @param value Value of the property
* @param type The datatype of the property
* @param req Whether or not this is a required property
* @param isScoped  If set this property represents a scoped xpath
*/

	public void setProperty(String name, Object value, String type, boolean req, boolean isScoped)
	{
		if (value == null)
		{
			value = "";
		}
		Element property = null;
		try
		{
			// The name is concatenated into the XPath literal, so a name that contains a single
			// quote breaks the expression.
			property = (Element) XPathAPI.selectSingleNode(
				component,
				propertyPath + "[@" + "name" + "='" + name + "']");
			// This does an upsert: a missing property element is created, an existing one is
			// overwritten by storeInto.
			if (property == null)
			{
				property = component.getOwnerDocument().createElement("property");
				Element properties = (Element) XPathAPI.selectSingleNode(component, propertiesPath);
				property.setAttribute("name", name);
				properties.appendChild(property);
			}
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
			System.out.println("+++XPATHAPI error");
		}
		EboProperty p = new EboProperty(name, value, type, req, isScoped);
		// If the XPath lookup threw, property is still null here.
		p.storeInto(property);
	}

	/**
	* Returns a single property element.
* @param name Name of property
* @return Returns property element
*/

	public Element getProperty(String name)
	{
		Element property = null;
		try
		{
			property =
				(Element) XPathAPI.selectSingleNode(
					component,
					propertyPath + "[@" + "name" + "='" + name + "']");
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
			System.out.println("+++XPATHAPI error");
		}
		return property;
	}

	/**
	* Returns all of the properties associated with this component.
* @return NodeList of property elements
*/

	public NodeList getProperties()
	{
		NodeList nl = null;
		try
		{
			nl = XPathAPI.selectNodeList(component, propertyPath);
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
			System.out.println("+++XPATHAPI error");
		}
		return nl;
	}

	/**
	* Removes a property from this component.  If name doesn't
* exist, this call is a no-op.
* @param name XPath expression representing the property to remove
*/

	public void removeProperty(String name)
	{
		Node property = null;
		try
		{
			property =
				(Element) XPathAPI.selectSingleNode(
					component,
					propertyPath + "[@" + "name" + "='" + name + "']");
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
			System.out.println("+++XPATHAPI error");
		}
		if (property != null)
		{
			// Any element matched by the XPath is removed from whatever parent it has.
			property.getParentNode().removeChild(property);
		}
	}

	/**
	* Obtains the element that represents this component for use in
* the XML documents.
* @return The representation of this component to be inserted in the XML documents.
*/

	public Element getElement()
	{
		return component;
	}

	/**
	* Generates a unique Id.
* @return unique ID
*/

	private static String generateId()
	{
		String id = EboFactory.generateId();
		if (System.getProperty("easy-ids") != null)
		{
			// For example, with the property set the third id becomes "id3-" followed by the
			// factory id, which keeps ids readable and ordered.
			id = "id" + easyID++ + "-" + id;
		}
		return id;
	}

	/**
	* Returns the "copy" scope copying for this component.
* @return An array of "copy" scope mapping.
*/

	public Map[] getCopyScopes()
	{
		// The stored format is "from---to" entries joined by "|", for example "a---b|c---d".
		String[] copyscopes = EboStringMisc.split(component.getAttribute("copyscopes"), "|");
		Map[] mappings = new Map[copyscopes.length];
		String from_scope;
		String to_scope;
		Map mapping;
		for (int i = 0; i < copyscopes.length; i++)
		{
			// An entry without "---" makes indexOf return -1, and substring then throws.
			from_scope = copyscopes[i].substring(0, copyscopes[i].indexOf("---"));
			to_scope = copyscopes[i].substring(copyscopes[i].indexOf("---") + 3);
			mapping = new HashMap();
			mapping.put("from_scope", from_scope);
			mapping.put("to_scope", to_scope);
			mappings[i] = mapping;
		}
		return mappings;
	}

	/**
	* Sets the "copy" scope copying for this component.
	* @param mappings An array of "copy" scope mapping.
	*/

	public void setCopyScopes(Map[] mappings)
	{
		String copyscopes = "";
		Map mapping;
		for (int i = 0; i < mappings.length; i++)
		{
			mapping = mappings[i];
			copyscopes =
				copyscopes
					+ (String) mapping.get("from_scope")
					+ "---"
					+ (String) mapping.get("to_scope")
					+ "|";
		}
		// The trailing separator is removed; an empty array stores an empty attribute.
		if (copyscopes.endsWith("|"))
		{
			copyscopes = copyscopes.substring(0, copyscopes.length() - 1);
		}
		component.setAttribute("copyscopes", copyscopes);
	}

	// pre-scope copying

	/**
	* Returns the "pre" scope copying for this component.
* @return An array of "pre" scope mapping.
*/

	public Map[] getPreScopes()
	{
		// This parses the same "from---to|..." format as getCopyScopes.
		String[] copyscopes = EboStringMisc.split(component.getAttribute("prescopes"), "|");
		Map[] mappings = new Map[copyscopes.length];
		String from_scope;
		String to_scope;
		Map mapping;
		for (int i = 0; i < copyscopes.length; i++)
		{
			from_scope = copyscopes[i].substring(0, copyscopes[i].indexOf("---"));
			to_scope = copyscopes[i].substring(copyscopes[i].indexOf("---") + 3);
			mapping = new HashMap();
			mapping.put("from_scope", from_scope);
			mapping.put("to_scope", to_scope);
			mappings[i] = mapping;
		}
		return mappings;
	}

	/**
	* Sets the "pre" scope copying for this component.
	* @param mappings An array of "pre" scope mapping.
	*/

	public void setPreScopes(Map[] mappings)
	{
		// This writes the same format as setCopyScopes; a null value in a map is written as the
		// text "null".
		String copyscopes = "";
		Map mapping;
		for (int i = 0; i < mappings.length; i++)
		{
			mapping = mappings[i];
			copyscopes =
				copyscopes
					+ (String) mapping.get("from_scope")
					+ "---"
					+ (String) mapping.get("to_scope")
					+ "|";
		}
		if (copyscopes.endsWith("|"))
		{
			copyscopes = copyscopes.substring(0, copyscopes.length() - 1);
		}
		component.setAttribute("prescopes", copyscopes);
	}

	// post-scope copying

	/**
	* Returns the "post" scope copying for this component.
* @return An array of "post" scope mapping.
*/

	public Map[] getPostScopes()
	{
		// This parses the same "from---to|..." format as getCopyScopes.
		String[] copyscopes = EboStringMisc.split(component.getAttribute("postscopes"), "|");
		Map[] mappings = new Map[copyscopes.length];
		String from_scope;
		String to_scope;
		Map mapping;
		for (int i = 0; i < copyscopes.length; i++)
		{
			from_scope = copyscopes[i].substring(0, copyscopes[i].indexOf("---"));
			to_scope = copyscopes[i].substring(copyscopes[i].indexOf("---") + 3);
			mapping = new HashMap();
			mapping.put("from_scope", from_scope);
			mapping.put("to_scope", to_scope);
			mappings[i] = mapping;
		}
		return mappings;
	}

	/**
	* Sets the "post" scope copying for this component.
	* @param mappings An array of "post" scope mapping.
	*/

	public void setPostScopes(Map[] mappings)
	{
		// This writes the same format as setCopyScopes.
		String copyscopes = "";
		Map mapping;
		for (int i = 0; i < mappings.length; i++)
		{
			mapping = mappings[i];
			copyscopes =
				copyscopes
					+ (String) mapping.get("from_scope")
					+ "---"
					+ (String) mapping.get("to_scope")
					+ "|";
		}
		if (copyscopes.endsWith("|"))
		{
			copyscopes = copyscopes.substring(0, copyscopes.length() - 1);
		}
		component.setAttribute("postscopes", copyscopes);
	}
}
