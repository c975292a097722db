package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.wsrp.core.Templates;
import com.syrorio.fw.util.EboXmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * <p>
 * An EboPortletEntity defines a class implementation for the <code>EbiPortletEntity</code>
 * interface, and is used as a simple POJO(<b>P</b>lain <b>O</b>ld <b>J</b>ava <b>O</b>bject) class to define the properties 
 * described by that interface, and includes an implementation for getting and settting those properties.
 * </p>
 * 
 * @see com.novell.afw.portlet.api.EbiPortletEntity EbiPortletEntity
 */
public class EboPortletEntity  
	implements EbiPortletEntity, EbiPortletConstants
{
	private String m_portletID = null;
	private String m_portletName = null;
	private String m_producerID = null;
	private String m_consumerID = null;
	private String m_portletAppContextName = null;
	private String m_portletContainerType = null;
	private String m_instanceID = null;
	private String m_portletHandle = null;
	private Templates m_urlTemplates = null;
    
/****************************************************************************************************************
 * 
 *   PRIVATE METHODS
 * 
 ****************************************************************************************************************/
	
	/**
	 * Sets the default URL templates for the portlet entity.
	 * 
	 * @return <code>Templates</code> the set <code>Templates</code> instance.
	 */
	private Templates setUrlTemplate()
	{
		// Create the default url templates
		Templates templates = new Templates();

		// The default and render templates are the same render URL; the {wsrp-...} tokens are left
		// for the consumer to replace when it rewrites the URL.
		templates.setDefaultTemplate("wsrp_rewrite?Render&wsrp-mode={wsrp-mode}&wsrp-windowstate={wsrp-windowstate}&wsrp-requestParameter={wsrp-requestParameter}/wsrp_rewrite");
		templates.setRenderTemplate("wsrp_rewrite?Render&wsrp-mode={wsrp-mode}&wsrp-windowstate={wsrp-windowstate}&wsrp-requestParameter={wsrp-requestParameter}/wsrp_rewrite");
		templates.setBlockingActionTemplate("wsrp_rewrite?Action&wsrp-mode={wsrp-mode}&wsrp-windowstate={wsrp-windowstate}&wsrp-requestParameter={wsrp-requestParameter}/wsrp_rewrite");
		// The resource template carries only the target URL, with no mode, window state or request
		// parameters.
		templates.setResourceTemplate("wsrp_rewrite?Resource&wsrp-url={wsrp-url}/wsrp_rewrite");

		return(templates);
	}

	/**
	 * Initializes the portlet entity properties.
	 * 
	 * @param portletID <code>String</code> the portlet ID.
	 * @param portletHandle <code>String</code> the portlet handle.
	 * @param portletName <code>String</code> the portlet name.
	 * @param producerID <code>String</code> the producer ID.
	 * @param urlTemplates <code>Templates</code> the portlet url templates.
	 */
	private void init(String portletID, String portletHandle, String portletName, String producerID, Templates urlTemplates)
	{
		// Fields not passed here (instance ID, consumer ID, context name, container type) stay
		// null until their setters are called.
		m_portletID = portletID;
		m_portletHandle = portletHandle;
		m_portletName = portletName;
		m_producerID = producerID;
		m_urlTemplates = urlTemplates;
	}
    
/****************************************************************************************************************
 * 
 *   PUBLIC METHODS
 * 
 ****************************************************************************************************************/

	/**
	 * Returns the portlet instance ID.
	 * 
	 * @return <code>String</code> the portlet instance ID.
	 */
	public String getInstanceID() { return(m_instanceID); }
	
	/**
	 * Returns the portlet handle.
	 * 
	 * @return <code>String</code> the portlet handle.
	 */
	public String getPortletHandle() { return(m_portletHandle); }

	/**
	 * Returns the portlet ID.
	 * 
	 * @return <code>String</code> the portlet ID.
	 */
	public String getPortletID() { return(m_portletID); }

	/**
	 * Returns the producer ID.
	 * 
	 * @return <code>String</code> the producer ID.
	 */
	public String getProducerID() { return(m_producerID); }

	/**
	 * Returns the consumer ID.
	 * 
	 * @return <code>String</code> the consumer ID.
	 */
	public String getConsumerID() { return(m_consumerID); }

	/**
	 * Returns the portlet name.
	 * 
	 * @return <code>String</code> the portlet name.
	 */
	public String getPortletName() { return(m_portletName); }
	
	/**
	 * Returns the portlet context application name.
	 * 
	 * @return <code>String</code> the portlet context application name.
	 */
	public String getPortletAppContextName() { return(m_portletAppContextName); }
    
	/**
	 * Returns the type of the container that the portlet is executing in.
	 * 
	 * @return <code>String</code> the container type of the portlet.
	 */
    public String getPortletContainerType() { return(m_portletContainerType); }
	
	/**
	 * Returns the portlet url templates.
	 * 
	 * @return <code>Templates</code> the portlet url templates.
	 */
	public Templates getURLTemplates() { return(m_urlTemplates); }
	
	/**
	 * Sets the portlet instance ID.
	 * 
	 * @param portlet <code>String</code> the portlet instance ID.
	 */
	public void setInstanceID(String portlet) { m_instanceID = portlet; }

	/**
	 * Sets the portlet handle.
	 * 
	 * @param handle <code>String</code> the portlet handle.
	 */
	public void setPortletHandle(String handle) { m_portletHandle = handle; }

	/**
	 * Sets the portlet container type.
	 * 
	 * @param type <code>String</code> the container type of the portlet.
	 */
	public void setPortletContainerType(String type) { m_portletContainerType = type; }

	/**
	 * Sets the portlet context application name.
	 * 
	 * @param contextName <code>String</code> the application context name of the portlet.
	 */
	public void setPortletAppContextName(String contextName) { m_portletAppContextName = contextName; }
	
	/**
	 * Sets the portlet ID.
	 * 
	 * @param id <code>String</code> the portlet ID.
	 */
	public void setPortletID(String id) { m_portletID = id; }
	
	/**
	 * Sets the producer ID.
	 * 
	 * @param id <code>String</code> the producer ID.
	 */
	public void setProducerID(String id) { m_producerID = id; }

	/**
	 * Sets the consumer ID.
	 * 
	 * @param id <code>String</code> the consumer ID.
	 */
	public void setConsumerID(String id) { m_consumerID = id; }
	
	/**
	 * Sets the portlet name.
	 * 
	 * @param name <code>String</code> the portlet name..
	 */
	public void setPortletName(String name) { m_portletName = name; }
	
	/**
	 * Sets the portlet url templates.
	 * 
	 * @param templates <code>Templates</code> the portlet url templates.
	 */
	public void setURLTemplates(Templates templates) { m_urlTemplates = templates; }
	
	/**
	 * Returns the string representation of the <code>EboPortletEntity</code> instance.
	 * 
	 * @return <code>String</code> the string representation of the instance.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("EboPortletEntity {");
		buffer.append(" Portlet Instance ID="); buffer.append(getInstanceID()); buffer.append(",");	
		buffer.append(" Portlet ID="); buffer.append(getPortletID()); buffer.append(",");
		buffer.append(" Producer ID="); buffer.append(getProducerID()); buffer.append(",");
		buffer.append(" Portlet Name="); buffer.append(getPortletName()); buffer.append(",");
		buffer.append(" Portlet Context Name="); buffer.append(getPortletAppContextName()); buffer.append(",");
		buffer.append(" Portlet Container Type="); buffer.append(getPortletContainerType()); buffer.append(",");		
		buffer.append(" Portlet Handle="); buffer.append(getPortletHandle()); buffer.append(",");
		// Throws a NullPointerException when the entity was built without templates, as with
		// createTemplates set to false.
		buffer.append(" Templates="); buffer.append(getURLTemplates().toString());
		buffer.append(" }");
		
		return(buffer.toString());
	}
	
	/**
	 * Serializes this instance of <code>EboPortletEntity</code> to an
	 * XML representation of the instance via an XML InfoSet.
	 * 
	 * @return <code>String</code> the results of the XML serialization.
	 */
	public String serialize()
	{
		// The element names written here must match the XPath expressions in
		// populatePortletEntityFromXML for a round trip. The consumer ID is not written, so it is
		// lost when an entity is rebuilt from this XML.
		Document doc = EboXmlHelper.getNewDocument();
		
		Node root = doc.createElement("portletEntity");
		doc.appendChild(root);
		
		// instance ID
		Node node = doc.createElement("instanceID");
		// Null fields are written as empty text, so after a round trip they come back as whatever
		// getSelectedNodeValue returns for an empty element, not necessarily null.
		Text text = doc.createTextNode((getInstanceID() != null ? getInstanceID() : ""));
		node.appendChild(text);
		root.appendChild(node);

		// portlet application context name
		node = doc.createElement("appContextName");
		text = doc.createTextNode((getPortletAppContextName() != null ? getPortletAppContextName() : ""));
		node.appendChild(text);
		root.appendChild(node);
		
		// portlet container type
		node = doc.createElement("containerType");
		text = doc.createTextNode((getPortletContainerType() != null ? getPortletContainerType() : ""));
		node.appendChild(text);
		root.appendChild(node);
		
		// portlet handle
		node = doc.createElement("portletHandle");
		text = doc.createTextNode((getPortletHandle() != null ? getPortletHandle() : ""));
		node.appendChild(text);
		root.appendChild(node);

		// portlet ID
		node = doc.createElement("portletID");
		text = doc.createTextNode((getPortletID() != null ? getPortletID() : ""));
		node.appendChild(text);
		root.appendChild(node);
		
		// portlet name
		node = doc.createElement("portletName");
		text = doc.createTextNode((getPortletName() != null ? getPortletName() : ""));
		node.appendChild(text);
		root.appendChild(node);
		
		// producer ID
		node = doc.createElement("producerID");
		text = doc.createTextNode((getProducerID() != null ? getProducerID() : ""));
		node.appendChild(text);
		root.appendChild(node);
		
		// portlet templates
		Node templateNode = doc.createElement("url-templates");
		root.appendChild(templateNode);
		
		// portlet default template
		node = doc.createElement("default-template");
		// Requires URL templates to be set; an entity without templates fails here with a
		// NullPointerException.
		text = doc.createTextNode((getURLTemplates().getDefaultTemplate() != null ? getURLTemplates().getDefaultTemplate() : ""));
		node.appendChild(text);
		templateNode.appendChild(node);
		
		// portlet render template
		node = doc.createElement("render-template");
		text = doc.createTextNode((getURLTemplates().getRenderTemplate() != null ? getURLTemplates().getRenderTemplate() : ""));
		node.appendChild(text);
		templateNode.appendChild(node);

		// portlet action template
		node = doc.createElement("action-template");
		text = doc.createTextNode((getURLTemplates().getBlockingActionTemplate() != null ? getURLTemplates().getBlockingActionTemplate() : ""));
		node.appendChild(text);
		templateNode.appendChild(node);
		
		// portlet resource template
		node = doc.createElement("resource-template");
		text = doc.createTextNode((getURLTemplates().getResourceTemplate() != null ? getURLTemplates().getResourceTemplate() : ""));
		node.appendChild(text);
		templateNode.appendChild(node);
		
		return(EboXmlHelper.getXMLStringFromDocument(doc));
	}
    
	/**
	 * Populates the fields of this instance of <code>EboPortletEntity</code> by passing
	 * a String XML representation of the instance via an XML InfoSet.
	 * 
	 * @param entityXml <code>String</code> the XML representation of the instance's data.
	 */
	private void populatePortletEntityFromXML(String entityXml)
	{
		try
		{
			// A parse or lookup failure is only printed, leaving any fields not yet reached null;
			// the constructor still returns normally.
			Document doc = EboXmlHelper.getDocumentFromString(entityXml);
	
			// get individual node values from the XML
			String path;
			
			path = "/portletEntity/instanceID";
			setInstanceID(EboXmlHelper.getSelectedNodeValue(doc, path));
		
			path = "/portletEntity/appContextName";
			setPortletAppContextName(EboXmlHelper.getSelectedNodeValue(doc, path));
		
			path = "/portletEntity/containerType";
			setPortletContainerType(EboXmlHelper.getSelectedNodeValue(doc, path));
		
			path = "/portletEntity/portletHandle";
			setPortletHandle(EboXmlHelper.getSelectedNodeValue(doc, path));
		
			path = "/portletEntity/portletID";
			setPortletID(EboXmlHelper.getSelectedNodeValue(doc, path));
		
			path = "/portletEntity/portletName";
			setPortletName(EboXmlHelper.getSelectedNodeValue(doc, path));
		
			path = "/portletEntity/producerID";
			setProducerID(EboXmlHelper.getSelectedNodeValue(doc, path));
			
			// parse the templates from the document
			Templates templates = new Templates();
		
			path = "/portletEntity/url-templates/default-template";
			templates.setDefaultTemplate(EboXmlHelper.getSelectedNodeValue(doc, path));
			
			path = "/portletEntity/url-templates/render-template";
			templates.setRenderTemplate(EboXmlHelper.getSelectedNodeValue(doc, path));
			
			path = "/portletEntity/url-templates/action-template";
			// The blocking action template is read from "action-template", the name serialize
			// writes it under.
			templates.setBlockingActionTemplate(EboXmlHelper.getSelectedNodeValue(doc, path));

			path = "/portletEntity/url-templates/resource-template";
			templates.setResourceTemplate(EboXmlHelper.getSelectedNodeValue(doc, path));

			// lastly, set the templates for the entity object itself
			setURLTemplates(templates);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
/****************************************************************************************************************
 * 
 *   CONSTRUCTORS
 * 
 ****************************************************************************************************************/

	/**
	 * This constructor is in place to intentionally prevent any instances
	 * of EboPortletEntity from being created with the default constructor.
	 */
	@SuppressWarnings("unused")
	private EboPortletEntity() { }

	/**
	 * Constructs an instance of <code>EboPortletEntity</code>.
	 * 
	 * @param portletID <code>String</code> the portlet ID.
	 * @param createTemplates <code>boolean</code> whether or not to
	 * create the portlet's default URL templates.
	 */
	public EboPortletEntity(String portletID, boolean createTemplates)
	{
		// create the templates for this portlet entity
		Templates templates = null;
		// When false, the templates stay null and toString and serialize cannot be used until
		// setURLTemplates is called.
		if (createTemplates == true)
		{
			templates = setUrlTemplate();
		}
		
		// initialize this portlet entity
		init(portletID, null, null, null, templates);
	}

	/**
	 * Constructs an instance of <code>EboPortletEntity</code>.  This
	 * constructor uses the default URL templates.
	 * 
	 * @param portletHandle <code>String</code> the handle of a portlet
	 * which has already been cloned.
	 * @param portletName <code>String</code> the cloned portlet name.
	 * @param producerID <code>String</code> the cloned producer ID.
	 */
	public EboPortletEntity(String portletHandle, String portletName, String producerID)
	{
		// Create the default url templates
		Templates templates = setUrlTemplate();
		
		// initialize this portlet entity
		init(null, portletHandle, portletName, producerID, templates);
	}

	/**
	 * Constructs an instance of <code>EboPortletEntity</code>.  This
	 * constructor uses the default URL templates.
	 * 
	 * @param portletID <code>String</code> the portlet ID.
	 * @param portletHandle <code>String</code> the handle of a portlet
	 * which has already been cloned.
	 * @param portletName <code>String</code> the cloned portlet name.
	 * @param producerID <code>String</code> the cloned producer ID.
	 */
	public EboPortletEntity(String portletID, String portletHandle, String portletName, String producerID)
	{
		// Create the default url templates
		Templates templates = setUrlTemplate();
		
		// initialize this portlet entity
		init(portletID, portletHandle, portletName, producerID, templates);
	}
	
	/**
	 * Constructs an instance of <code>EboPortletEntity</code>.
	 * 
	 * @param portletHandle <code>String</code> the handle of a portlet
	 * which has already been cloned.
	 * @param portletName <code>String</code> the cloned portlet name.
	 * @param producerID <code>String</code> the cloned producer ID.
	 * @param templates <code>Templates</code> the url templates to use
	 * for this portlet entity.
	 */
	public EboPortletEntity(String portletHandle, String portletName, String producerID, Templates templates)
	{
		// initialize this portlet entity
		init(null, portletHandle, portletName, producerID, templates);
	}
	
	/**
	 * Constructs an instance of <code>EboPortletEntity</code> by
	 * accepting a String representation of the instance in the form
	 * of a property-ized XML infoset.  Method populatePortletEntityFromXML will
	 * parse this XML representation of the instance and will gather its
	 * keys/values and place them into the variables of the instance.
	 * 
	 * @param entityXml <code>String</code> the XML infoset representation of
	 * the instance of EboPortletEntity.
	 */
	public EboPortletEntity(String entityXml)
	{
		// Every field, including the templates, comes from the XML; nothing is defaulted.
		populatePortletEntityFromXML(entityXml);
	}
}
