/*
 * Holds the metadata of one portal component, read from a persisted memento, and creates instances
 * of that component on request. After the base initialization, initialize parses the XML
 * deployment descriptor stored under the DESCRIPTOR property a single time, and the private
 * setters fill the defaults, options, styles, run roles, list roles and categories fields from its
 * sections. The simple getters read memento properties by key and return null when there is no
 * memento. getInstance first checks the caller against the run roles, then either builds a new
 * component or reuses one cached instance for server-lifetime components. Failures are reported
 * with message IDs from EboPersistExceptionRsrc.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboInstantiationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiComponentConstants;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Portal component information built from a component deployment descriptor.
 */
public class EboPortalComponentInfo extends EboRsElement
	implements
		EbiPortalComponentInfo,
		EbiComponentConstants {

	private static final boolean DEBUG = false;

	/**
	 * Passed with every exception thrown here, so that IDs such as ERR_DENY_ACCESS resolve to
	 * message text in EboPersistExceptionRsrc.
	 */
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;	

	/**
	 * Set only at the end of a successful initializeDescriptor, so later initialize calls skip
	 * reparsing; if parsing throws, the flag stays false and the next initialize tries again.
	 */
	private boolean m_initialized = false;
	/**
	 * Cached component used only for server-lifetime components; clone copies this reference, so
	 * clones share the same instance.
	 */
	protected EbiPortalComponent m_instance;
	/**
	 * Filled from the descriptor's defaults section and handed out only as a copy.
	 */
	protected Properties m_defaultProps;
	/**
	 * These arrays are null whenever the matching descriptor section is absent or has no matching
	 * child elements; they are never stored empty.
	 */
	protected String [] m_styles;
	protected String [] m_runRoles;	
	protected String [] m_listRoles;	
	protected String [] m_categories;
	protected EbiComponentOptionInfo [] m_options;

	/**
	 * The constructor of the class
	 */
	public EboPortalComponentInfo() {
		super("com.syrorio.portal.api.EbiPortalComponentInfo");
	}

	/**
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#initialize(EbiElementMemento)
	 */
	public void initialize(EbiElementMemento memento) {
		// Base initialization runs first because initializeDescriptor reads the descriptor text
		// through m_memento.
		super.initialize(memento);
		if (!m_initialized) {
			initializeDescriptor();
		}
	}

	/**
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#getMemento()
	 */
	protected EbiElementMemento getMementoInternally() {
		// Returns the field when it is set, otherwise falls back to the base class's public
		// getMemento.
		if (m_memento != null)
			return m_memento;
		else
			return super.getMemento();
	}
	
	//public methods

	/**
	 * @see EbiPortalComponentInfo#getComponentClassName()
	 */
	public String getComponentClassName() {
		// The property keys here mix hyphenated lower-case names with upper-case ones such as
		// COMPONENTID and DESCRIPTOR, so each getter must use its exact key.
		if (m_memento != null) {
			return (String) m_memento.getProperty("class-name");
		}
		return null;
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentDataDefinitionID()
	 */
	public String getComponentDataDefinitionID() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("data-definition");
		}
		return null;
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentRunRoles()
	 */
	public String [] getComponentRunRoles() {
		// Both a null and an empty array give null, so callers need to test only for null;
		// getInstance depends on this to skip the role check.
		if((m_runRoles != null) && (m_runRoles.length > 0)) {
			return m_runRoles;
		}	
		return null;	
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentListRoles()
	 */
	public String [] getComponentListRoles() {
		if((m_listRoles != null) && (m_listRoles.length > 0)) {
			return m_listRoles;
		}	
		return null;	
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentAlias()
	 * The alias is the component name.
	 */
	public String getComponentAlias() {
		return this.getComponentName();
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentName()
	 */
	public String getComponentName() {
		if (m_memento != null) {
			// The component name also serves as the alias and the element UUID.
			return (String) m_memento.getProperty("COMPONENTID");
		}
		return null;
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentDescriptor()
	 */
	public String getComponentDescriptor() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("DESCRIPTOR");
		}
		return null;
	}

	/**
	 * @see EbiPortalComponentInfo#getComponentDisplayName()
	 */
	public String getComponentDisplayName() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("display-name");
		}
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentDefaultStyleID()
	 */
	public String getComponentDefaultStyleID() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("default-style");
		}
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentDescription()
	 */
	public String getComponentDescription() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("description");
		}
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentPreviewImage(EbiPortalContext)
	 */
	public String getComponentPreviewImage(EbiPortalContext ctx){
		if (m_memento != null) {
			String previewImage = (String) m_memento.getProperty("preview-image");
			// The raw preview-image value has its keyword strings replaced using the portal
			// context; the no-argument overload returns the value unchanged.
			return EboPortalUrlHelper.replaceAllKeywordStrings(ctx,previewImage,true);
		}
		return null;
	}
	
	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentPreviewImage()
	 */
	public String getComponentPreviewImage() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("preview-image");
		}
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#isComponentServerLifetime()
	 */
	public boolean isComponentServerLifetime() {
		if (m_memento != null) {
			// Only the text "true", in any letter case, counts; a missing value or text such as
			// "yes" or "1" gives false. The next two flags follow the same rule.
			String lifetime = (String) m_memento.getProperty("lifetime");
			if (lifetime == null) {
				return false;
			} else if (lifetime.equalsIgnoreCase("true")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#isComponentPersonalizable()
	 */
	public boolean isComponentPersonalizable() {
		if (m_memento != null) {
			String pers = (String) m_memento.getProperty("personalizable");
			if (pers == null) {
				return false;
			} else if (pers.equalsIgnoreCase("true")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public boolean isTitleBarEnabled() {
		if (m_memento != null) {
			String enable = (String) m_memento.getProperty("enable-title-bar");
			if (enable == null) {
				return false;
			} else if (enable.equalsIgnoreCase("true")) {
				return true;
			} else {
				return false;
			}
		}
		return false;		
	}


	/**
	 * This method returns the personalization URI for this Component
	 */
	public String getPersonalizeURI() {
		if (m_memento != null) {
			return (String) m_memento.getProperty("personalize-uri");
		}
		return null;
	}

	/**
	 * The element UUID is the component name.
	 */
	public String getElementUUID() {
		return this.getComponentName();
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentDefaultValues()
	 */	
	public Properties getComponentDefaultValues() {
		if((m_defaultProps != null) && (m_defaultProps.size() > 0)) {
			// A copy is returned so callers can change it without altering the stored defaults; an
			// empty set is reported as null.
			return (Properties) m_defaultProps.clone();
		}	
		return null;	
	}

	/**
	 * Returns the first category of the component.
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentCategories()
	 */
	public String getComponentCategory() {
		// The first category in descriptor order.
		if((m_categories != null) && (m_categories.length > 0)) {
			return m_categories[0];
		}	
		return null;	
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentCategories()
	 */
	public String [] getComponentCategories() {
		// No emptiness check is needed here because setCategories stores null instead of an empty
		// array.
		return m_categories;
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentOptionInfoList()
	 */
	public EbiComponentOptionInfo [] getComponentOptionInfoList() {
		return m_options;			
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getComponentOptionInfo(String)
	 */
	public EbiComponentOptionInfo getComponentOptionInfo(String optionId) {
		// Linear search by option ID that returns the first match; each entry is cast to
		// EbiOptionInfo to read its ID, so an entry not implementing that interface throws
		// ClassCastException. A null optionId never matches and yields null.
		EbiComponentOptionInfo info = null;
		EbiOptionInfo optInfo = null;
		if(this.m_options != null) {
			for(int i=0 ; i < m_options.length ; i++) {
				optInfo = (EbiOptionInfo) m_options[i];
				if(optInfo.getOptionID().equals(optionId)) {
					return m_options[i];
				}					
			}
		}
		else {
			return null;
		}

		// Reached only when the loop found no match, so info is still null.
		return info;
	}

	/**
	 * Returns list of styles that the component supports its styles.
	 */
	public String [] getComponentStyles() {
		if((m_styles != null) && (m_styles.length > 0)) {
			return m_styles;
		}	
		return null;	
	}


	/**
	 * @see com.syrorio.portal.api.EbiPortalComponentInfo#getInstance(EbiPortalContext, Map)
	 */
	public EbiPortalComponent getInstance(EbiPortalContext ctx, Map attributes)
		throws EboUnrecoverableSystemException , EboSecurityException
	{
		/* If the component doesn't live for the life of the server, then instantiate a
		 * new instance every time this method is called.
		 */
		EbiPortalComponent instance = null;
		
		// The delegate is looked up on every call; any failure becomes ERR_FIND_SECURITY_CLIENT,
		// with null passed as the cause, so the original exception is not kept.
		EbiSecurityDelegate securityImpl = null;
		try {		
			securityImpl = EboFactory.getSecurityDelegate();		
		}
		catch (Exception e) {
			throw new EboUnrecoverableSystemException(null, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_FIND_SECURITY_CLIENT, null);
		}
		//Before giving access to a security controlled component, we need to make sure the 
		//user belongs to one of the roles
		String [] roles = getComponentRunRoles();
		//No roles! No run role mapping!
		if (roles != null && roles.length > 0) {			
													
				// The role check runs before the cached instance is looked at, so server-lifetime
				// components are still guarded on every call.
				if(!securityImpl.isUserInRoles(ctx, roles)) {
				//Denied! Throw exception
				throw new EboSecurityException(
				null,
				this.getRsrcBundleMgr(),
				g_bdlid,
				EboPersistExceptionRsrc.ERR_DENY_ACCESS,
				null);
			}
			
		}
		try {			
			// For a server-lifetime component, the first call creates and caches the instance with
			// that call's ctx and attributes; later calls return the same object whatever they
			// pass.
			if (isComponentServerLifetime()) {
				instance = m_instance;
				if (m_instance == null) {
					//when component accessed for first time, instantiate a new instance,
					instance = instantiateComponent(ctx, attributes);
					m_instance = instance;
				}

			} else {
				instance = instantiateComponent(ctx, attributes);
			}
			return instance;

		} catch (EboInstantiationException ie) {
			// These two values fill %1 and %2 of the ERR_CREATE_COMPONENT text; a component named
			// news with class com.x.News gives "failed to instantiate component news with
			// classname com.x.News".
			String[] repArray = {this.getComponentName(), this.getComponentClassName()}; 
			throw new EboUnrecoverableSystemException(ie, 
				this.getRsrcBundleMgr(),	EboPortalComponentInfo.g_bdlid, EboPersistExceptionRsrc.ERR_CREATE_COMPONENT, repArray);
		}
	}

	

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {		
		// Only the memento is deep-copied, and the cast requires it to be a non-null
		// EboElementMemento; options, defaults, role, style and category arrays and the cached
		// instance are shared with the original.
		EboPortalComponentInfo obj = (EboPortalComponentInfo)super.clone();
		obj.m_memento = (EbiElementMemento)((EboElementMemento)m_memento).clone();
		obj.m_instance = m_instance;
		obj.m_options = m_options;
		obj.m_defaultProps = m_defaultProps;
		obj.m_styles = m_styles;
		obj.m_runRoles = m_runRoles;
		obj.m_listRoles = m_listRoles;
		obj.m_categories = m_categories;
		obj.resetReadOnly();
		return obj;
	}

	// Overrides method from the base class
	public String toString() {
		// The complete descriptor XML is appended after a line break, so the text can be long.
		return
			"Portal Component { "
				+
				"component name="
				+ this.getComponentName()
				+ ", componnent class name="
				+ this.getComponentClassName()
				+ ", component life-time="
				+ this.isComponentServerLifetime()
				+ ", isReadOnly="
				+ this.isReadOnly()
				+ "\n"
				+ ", Descriptor=\n"
				+ this.getComponentDescriptor()
				+ " }";
	}

	private static final String g_xml_header = "<?xml version=\"1.0\"?>";

	/**
	 * Element names from the descriptor are matched against these constants ignoring case.
	 */
	private static final String DEFAULTS = "defaults";	
	private static final String DEFAULT = "default";	
	private static final String NAME = "name";	
	private static final String VALUE = "value";	
	private static final String SUPPORTED_OPTIONS = "supported-options";	
	private static final String OPTION = "option";	
	private static final String COMPONENT_STYLES = "component-styles";	
	private static final String COMPONENT_STYLE = "component-style";	
	private static final String COMPONENT_RUN_ROLE_MAP = "run-role-map";
	private static final String COMPONENT_LIST_ROLE_MAP = "list-role-map";		
	private static final String COMPONENT_ROLE_NAME = "role-name";		
	private static final String COMPONENT_CATEGORIES = "categories";	
	private static final String COMPONENT_CATEGORY = "category";	

	/** 
	 * This method is used to parse the component deployment descriptor
	 * and to instantiate its associated properties.
	 */
	private void initializeDescriptor() {
		// Without a descriptor nothing is parsed and every parsed field stays null, but the object
		// is still marked initialized.
		String descriptor = getComponentDescriptor();
		if (descriptor != null) {
			Document document = null;
			try {
				// Each parse failure prints its stack trace and becomes an EboRuntimeException
				// with ERR_PARSE_DEPLOY_DESC; m_initialized is then left false.
				document = EboXmlUtil.createDocument(descriptor);
			}
			catch (SAXException saxe) {
				saxe.printStackTrace();
				throw new EboRuntimeException(saxe, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_PARSE_DEPLOY_DESC, null, null);
			}
			catch (ParserConfigurationException pce) {
				pce.printStackTrace();
				throw new EboRuntimeException(pce, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_PARSE_DEPLOY_DESC, null, null);
			}			
			catch (IOException ioe) {
				ioe.printStackTrace();
				throw new EboRuntimeException(ioe, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_PARSE_DEPLOY_DESC, null, null);
			}
			
			// The root element must exist and have children; whitespace text nodes count as
			// children, so any root with content gets past this check.
			Node root = document.getDocumentElement();
			if (root == null) {
				throw new EboApplicationException(null, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_FIND_COMPINFO);
			}
			NodeList nodeList = root.getChildNodes();
			if (nodeList == null || nodeList.getLength() <= 0) {
				throw new EboApplicationException(null, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_FIND_COMPINFO);
			}
			Node node = null;
			// Only direct children of the root are examined, and unknown names are ignored. A
			// repeated section replaces the earlier arrays, while repeated defaults sections add
			// to the same Properties object.
			for (int i=0; i< nodeList.getLength(); i++) {
				node = nodeList.item(i);
				if (node.getNodeName().equalsIgnoreCase(DEFAULTS)) {
					NodeList cnl = node.getChildNodes();
					if (cnl != null && cnl.getLength() > 0) {
						// The defaults section is handed over as its child list, while the other
						// sections are handed over as the element itself.
						setDefaultConfigProperties(cnl);					
					}
				} else if (node.getNodeName().equalsIgnoreCase(SUPPORTED_OPTIONS)) {
					NodeList cnl = node.getChildNodes();
					if (cnl != null && cnl.getLength() > 0) {
						setOptions(node);
					}					
				} else if (node.getNodeName().equalsIgnoreCase(COMPONENT_STYLES)) {
					NodeList cnl = node.getChildNodes();
					if (cnl != null && cnl.getLength() > 0) {
						setStyles(node);
					}					
				} else if (node.getNodeName().equalsIgnoreCase(COMPONENT_RUN_ROLE_MAP)) {
					NodeList cnl = node.getChildNodes();
					if (cnl != null && cnl.getLength() > 0) {
						setRunRoles(node);
					}					
				} else if (node.getNodeName().equalsIgnoreCase(COMPONENT_CATEGORIES)) {
					NodeList cnl = node.getChildNodes();
					if (cnl != null && cnl.getLength() > 0) {
						setCategories(node);
					}					
				}  else if (node.getNodeName().equalsIgnoreCase(COMPONENT_LIST_ROLE_MAP)) {
					NodeList cnl = node.getChildNodes();
					if (cnl != null && cnl.getLength() > 0) {
						setListRoles(node);
					}					
				}
			}
		}
		m_initialized = true;
	}	
	

	/**
	 * This method is used to iterate the list of default property elements and sets them
	 */
	private void setDefaultConfigProperties(NodeList defaultProps) {
		// Created only once, so properties from several defaults sections accumulate, with later
		// keys overwriting earlier ones.
		if(m_defaultProps == null) {
			m_defaultProps = new Properties();
		}
		Node node = null;
		Node cnode = null;
		NodeList nl = null;
		String nodeName = null;
		String key = null;
		String value = null;
		for(int i=0 ; i < defaultProps.getLength() ; i++) {
			node = defaultProps.item(i);
			nodeName = node.getNodeName();
			if (nodeName.equalsIgnoreCase(DEFAULT)) {
				nl = node.getChildNodes();
				if (nl != null && nl.getLength() > 0) {
					// Key and value are reset for each default element so that a value cannot
					// carry over from the previous entry.
					key = null;
					value = null;
					for (int cc=0; cc < nl.getLength(); cc++) {
						cnode = nl.item(cc);
						nodeName = cnode.getNodeName();
						if (nodeName.equalsIgnoreCase(NAME)) {
							key = EboXmlHelper.getElementValue(cnode);
						}
						else if (nodeName.equalsIgnoreCase(VALUE)) {
							value = EboXmlHelper.getElementValue(cnode);
						}	
					}
					// For a default element holding name color and value blue, the entry
					// color=blue is stored; if either child is missing, Properties rejects the
					// null and throws NullPointerException.
					m_defaultProps.setProperty(key, value);
				}			
			}						
		}
	}	

	/**
	 * This method is used to iterate the list of style-ids and sets them
	 */
	private void setStyles(Node styles) {
		// Collects the text of each matching child in document order; when no child matches, the
		// field is set to null rather than kept from earlier.
		ArrayList al = new ArrayList();
		NodeList styleList = styles.getChildNodes();
		Node node = null;
		String nodeName = null;		
		for(int i=0 ; i < styleList.getLength() ; i++) {
			node = styleList.item(i);
			nodeName = node.getNodeName();
			if (nodeName.equalsIgnoreCase(COMPONENT_STYLE)) {
				al.add(EboXmlHelper.getElementValue(node));
			}	
		}

		if(al.size() > 0) {
			this.m_styles = new String[al.size()];
			// toArray fills and returns the presized array, giving a String array in document
			// order.
			this.m_styles = (String[]) al.toArray(m_styles);					
		} else {
			m_styles = null;
		}			
	}

	/**
	 * This method is used to iterate the list of categories associated
	 * with this component and sets them
	 */
	private void setCategories(Node categories) {
		ArrayList al = new ArrayList();
		NodeList categList = categories.getChildNodes();
		Node node = null;
		String nodeName = null;		
		for(int i=0 ; i < categList.getLength() ; i++) {
			node = categList.item(i);
			nodeName = node.getNodeName();
			if (nodeName.equalsIgnoreCase(COMPONENT_CATEGORY)) {
				al.add(EboXmlHelper.getElementValue(node));
			}	
		}

		if(al.size() > 0) {
			this.m_categories = new String[al.size()];
			this.m_categories = (String[]) al.toArray(m_categories);					
		} else {
			m_categories = null;
		}			
	}

	/**
	 * This method is used to parse the list of roles from the component-deployment-descriptor
	 */
	private void setRunRoles(Node roles) {
		// Run roles and list roles both use role-name children and are parsed the same way into
		// separate fields.
		ArrayList al = new ArrayList();
		NodeList rl = roles.getChildNodes();
		Node node = null;
		String nodeName = null;		
		for(int i=0 ; i < rl.getLength() ; i++) {
			node = rl.item(i);
			nodeName = node.getNodeName();
			if (nodeName.equalsIgnoreCase(COMPONENT_ROLE_NAME)) {
				al.add(EboXmlHelper.getElementValue(node));
			}	
		}

		if(al.size() > 0) {
			this.m_runRoles = new String[al.size()];
			this.m_runRoles = (String[]) al.toArray(m_runRoles);					
		} else {
			m_runRoles = null;
		}			
	}
	
	/**
	 * This method is used to parse the list of roles from the component-deployment-descriptor
	 */
	private void setListRoles(Node roles) {
		ArrayList al = new ArrayList();
		NodeList rl = roles.getChildNodes();
		Node node = null;
		String nodeName = null;		
		for(int i=0 ; i < rl.getLength() ; i++) {
			node = rl.item(i);
			nodeName = node.getNodeName();
			if (nodeName.equalsIgnoreCase(COMPONENT_ROLE_NAME)) {
				al.add(EboXmlHelper.getElementValue(node));
			}	
		}

		if(al.size() > 0) {
			this.m_listRoles = new String[al.size()];
			this.m_listRoles = (String[]) al.toArray(m_listRoles);					
		} else {
			m_listRoles = null;
		}			
	}
	
	/**
	 * This method is used to create new instances of EbiComponentOptionInfo objects
	 * from an xml representation of its component.
	 */
	private void setOptions(Node options) {
		ArrayList al = new ArrayList();
		NodeList optList = options.getChildNodes();
		Node node = null;
		String nodeName = null;
		try {		
			for(int i=0 ; i < optList.getLength() ; i++) {
				node = optList.item(i);
				nodeName = node.getNodeName();
				if (nodeName.equalsIgnoreCase(OPTION)) {
					// The fully qualified name selects the portal factory, because the imported
					// EboFactory is the security client factory.
					EbiComponentOptionInfo info = com.syrorio.portal.factory.EboFactory.createComponentOptionInfo(node);
					al.add(info);
				}
			}

			if(al.size() > 0) {
				this.m_options = new EbiComponentOptionInfo[al.size()];
				this.m_options = (EbiComponentOptionInfo[]) al.toArray(m_options);					
			} else {
				this.m_options = null;
			}		
		} catch(Exception e) {
			// Any failure, including one from the factory, becomes ERR_GET_COMPINFO, and m_options
			// keeps its earlier value because it is assigned only after the loop completes.
			throw new EboApplicationException(e, this.getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_GET_COMPINFO);
		}	
	}

	/**
	 * This method is used to instantiate a new component of type EbiPortalComponent
	 * via the strings returned by repository
	 *
	 */
	private EbiPortalComponent instantiateComponent(EbiPortalContext ctx, Map attributes) throws EboInstantiationException {
		EbiPortalComponent instance = null;
		try{
			// The context name picks the portal's subsystem resource set, whose class loader,
			// built together with this object's getClassLoader result, loads the component class.
			String portalID = ctx.getContextName();
			EboResourceClassLoader loader =
				EboResourceClassLoader.getClassLoader(
					EboResourceBinding.getSubsystemResourceSetName(portalID),
					this.getClassLoader());
			// Passing true runs the class's static initializers; newInstance needs an accessible
			// no-argument constructor, and the component is initialized before it is returned or
			// cached.
			Class componentClass = Class.forName(this.getComponentClassName(), /*Initialize?*/true, loader);
			instance = (EbiPortalComponent)componentClass.newInstance();

			instance.initialize(ctx, attributes);

		} catch(Exception e) {
			// Every failure, including a class that is not an EbiPortalComponent, becomes
			// EboInstantiationException, which getInstance reports as ERR_CREATE_COMPONENT.
			throw new EboInstantiationException(e);
		}

		return instance;
	}

	/**
	 * Protected, so a subclass can supply a different loader for instantiateComponent; by default
	 * the current thread's context loader is used.
	 */
	protected ClassLoader getClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}

	private void dp(String txt) {
		System.out.println(txt);
	}
}
