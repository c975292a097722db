package com.syrorio.portal.persist.resourceset.impl;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiStyleInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Portal Style Implementation
 * Contains the necessary information for a style
 * including description, name, user agent types, etc.
 */
public class EboStyleInfo extends EboRsElement implements EbiStyleInfo {
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Maps each device name to a map holding "file-name" and "dp-file-name"; it stays null until a
	 * descriptor with user agents has been parsed.
	 */
	private HashMap m_userAgents; //Store the file-name and dp-file-name for each user-agent
	/**
	 * Stays null when the descriptor lists no categories.
	 */
	private String[] m_categories; //Store all the categories associated to this style
	
	//constants
	private static final String STYLE_CATEGORIES = "categories";
	private static final String STYLE_CATEGORY = "category";

	/**
	 * Constructor
	 */
	public EboStyleInfo() {
		super("com.syrorio.portal.api.EbiStyleInfo");
	} //---------------------------------------------------------------------

	/**
	 * Initialize this element for the given memento.
	 * @param ElementMemento memento
	 */
	public void initialize(EbiElementMemento memento) {
		super.initialize ( memento );
		// Must run after super.initialize, because the descriptor is read from the memento that
		// call installs.
		initializeDescriptor(memento);
	} //---------------------------------------------------------------------

	/**
	 * Return the EbiElementMemento that this element represents
	 * @return EbiElementMemento memento
	 */
	public EbiElementMemento getMemento() {
		return (super.getMemento ());
	}
	
	public boolean hasUserAgent(String userAgent) {
		// Returns false, not an exception, when no descriptor has been parsed.
		return(m_userAgents == null ? false : m_userAgents.containsKey(userAgent));
	}


	public String getStyleID() {
		String styleID = null;
		if (m_memento != null) {
			styleID = (String)m_memento.getProperty("STYLEID");
		}
		return(styleID);
	} //---------------------------------------------------------------------
 
       /**
       * Return the CSS [External] fileID for this Style type.
       * @EbiPortalContext portContext 
       * @return String fileID
       */
    public String getStyleFileID(EbiPortalContext portContext) {
		return(getStyleFileIdInternally(portContext, false));
    } //---------------------------------------------------------------------

       /**
       * Return the DHTML CSS [External] fileID for this Style type.
       * @EbiPortalContext portContext 
       * @return String fileID
       */
    public String getStyleDpFileID(EbiPortalContext portContext) {
		return(getStyleFileIdInternally(portContext, true));
    } //---------------------------------------------------------------------

	
	/** 
	 * Return the CSS [External] fileID for this Style type and user agent.
	 * @param String userAgent
	 * @return fileID value
	 */
	public String getStyleFileID(String userAgent) {
		String fileID=null;

		if (m_userAgents != null) { 
			HashMap usagents = (HashMap)m_userAgents.get(userAgent);
			if (usagents != null)
				fileID = (String)usagents.get("file-name");
		}

		return(fileID);
	} //---------------------------------------------------------------------

	
	/** 
	 * Return the DHTML-CSS [External] fileID for this Style type and user agent.
	 * @param String userAgent
	 * @return fileID dp-value
	 */
	public String getStyleDpFileID(String userAgent) {
		String fileID=null;

		if (m_userAgents != null) { 
			HashMap usagents = (HashMap)m_userAgents.get(userAgent);
			if (usagents != null)
				fileID = (String)usagents.get("dp-file-name");
		}

		return(fileID);
	} //---------------------------------------------------------------------


    /**
     * @return the style category to which this style belongs
     */
    public String getStyleCategory()
    {
        String   strCategory = null;

        // A length of zero also passes this check, so an empty array would raise
        // ArrayIndexOutOfBoundsException; the field is only ever set to null or a non-empty array.
        if ((m_categories != null) && (m_categories.length >= 0)) {
            strCategory = m_categories[0];
        }
        
        return(strCategory);
    } //---------------------------------------------------------------------


    /**
     * @return the styles categories to which this style belongs
     */
    public String[] getStyleCategories()
    {
        String   Categories[] = null;

        // Returns the internal array itself, so a caller's changes alter this style.
        if ((m_categories != null) && (m_categories.length >= 0)) {
            Categories = m_categories;
        }
        
        return(Categories);
    } //---------------------------------------------------------------------


    /**
     * @return the styles display name
     */
    public String getStyleDisplayName() {
		String displayName = null;
		if (m_memento != null) {
			displayName = (String)m_memento.getProperty("display-name");
		}
		return(displayName);
    } //---------------------------------------------------------------------


    /**
     * @return the styles description
     */
    public String getStyleDescription() {
		String description = null;
		if (m_memento != null) {
			description = (String)m_memento.getProperty("description");
		}
		return(description);
    } //---------------------------------------------------------------------


    /**
     * @return the styles desriptor XML
     */
    public String getStyleDescriptor() {
		String descriptor = null;
		if (m_memento != null) {
			descriptor = (String)m_memento.getProperty("DESCRIPTOR");
		}
		return(descriptor);
    } //---------------------------------------------------------------------


	/**
	 * @return the styles supported user agent types.
	 */
	public String[] getStyleUserAgents() {
		// Throws NullPointerException when no descriptor has been parsed, because m_userAgents is
		// then null.
		Set userAgents = m_userAgents.keySet();
		String array[] = new String[userAgents.size()];
		 
		Iterator iter = userAgents.iterator();

		// The iterator gives key-set order, so the order of agents is not fixed.
		for (int i=0; i<userAgents.size() ;i++) 
			array[i] = (String)iter.next();

		return(array);
	} //---------------------------------------------------------------------
	
	/**
	 * Makes a deep copy of this element.
	 *
	 * @returns Object
	 */
	public Object clone() {
		//Clone element
		EboStyleInfo cloneStyle = (EboStyleInfo)super.clone();

        //Clone Memento
        cloneStyle.m_memento = (EbiElementMemento)((EboElementMemento)this.m_memento).clone();

        //Clear READONLY state
        cloneStyle.resetReadOnly();

        // The memento is copied, but m_userAgents and m_categories are shared with the original.
        return (cloneStyle);
	} //---------------------------------------------------------------------

	/**
	 * Return a string representation of this item
	 * @return String
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append ("Portal Style ");
		sb.append("{");
		sb.append("style ID=");
		sb.append(getStyleID());
		sb.append(", displayname=");
		sb.append(getStyleDisplayName());
		sb.append(", description=");
		sb.append(getStyleDescription());
		sb.append(", isReadOnly=");
		sb.append(this.isReadOnly());
		sb.append(" }");
		return (sb.toString());
	}

	/**
	 * Fills m_categories and m_userAgents from the DESCRIPTOR XML; a missing descriptor leaves
	 * both null.
	 */
	private void initializeDescriptor(EbiElementMemento memento) {
		//Parse the descriptor to get the "categories" element and the file names
		//for each "user-agent".

		String descriptor = getStyleDescriptor();
		if (descriptor == null)
			return;
		StringReader reader = new StringReader(descriptor);
		Document domDoc = null;

		try {
			// Every parse failure becomes a runtime exception with message "44", so callers need
			// no checked exception.
			domDoc = EboXmlHelper.getDocumentFromString(reader);
		}
		catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			throw new EboRuntimeException(pce,getRsrcBundleMgr(),g_bdlid,"44",null,null);
		} catch (SAXException saxe) {
			saxe.printStackTrace();
			throw new EboRuntimeException(saxe,getRsrcBundleMgr(),g_bdlid,"44",null,null);
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			throw new EboRuntimeException(ioe,getRsrcBundleMgr(),g_bdlid,"44",null,null);
		}

		if (domDoc == null) {
			throw new EboApplicationException(null,getRsrcBundleMgr(),g_bdlid,"43");
		}

		// These are only the root element's direct children, so "categories" is found only directly
		// below the root element and not nested deeper.
		NodeList nodeList = domDoc.getDocumentElement().getChildNodes();
		
		if (nodeList == null || nodeList.getLength() <= 0) 
			throw new EboApplicationException(null,getRsrcBundleMgr(),g_bdlid,"43");

		Node tempNode = null;
		for(int i = 0; i<nodeList.getLength(); i++) {
			tempNode = nodeList.item(i);

			// The tag name is matched case-insensitively.
			if (tempNode.getNodeName().equalsIgnoreCase (STYLE_CATEGORIES)) {
				NodeList catList = tempNode.getChildNodes();
				
				if (catList != null && catList.getLength() > 0) {
					setCategories(tempNode);
				} //no categories
			} //Only want to process the "categories" element.
		}

		// Searches the whole tree; a descriptor without any user-agent element is rejected with
		// message "43".
		nodeList = domDoc.getElementsByTagName("user-agent");
		if (nodeList == null || nodeList.getLength() <= 0) {
			throw new EboApplicationException(null,getRsrcBundleMgr(),g_bdlid,"43");
		}

		setUserAgents(nodeList);
	} //---------------------------------------------------------------------
	
	private void setUserAgents(NodeList nodeList) {
		NodeList childNodeList;
		Node tempNode;
		HashMap styleAttributes;
		String nodeName;

		//Constants used to lookup the xml tags.
		final String DEVICE_NAME = "device-name";
		final String FILE_NAME = "file-name";
		final String DP_FILE_NAME = "dp-file-name";
		
		if (m_userAgents == null) 
			m_userAgents = new HashMap(11);

		
		for (int i=0; i<nodeList.getLength(); i++) {
			String device = null;
			String fileName = null;
			String dpFileName = null;

			// Uses direct children only, so nested tags are skipped.
			childNodeList = nodeList.item(i).getChildNodes();
		
			styleAttributes = new HashMap(2);
			for (int j=0; j<childNodeList.getLength(); j++) {
				tempNode = childNodeList.item(j);
				nodeName = tempNode.getNodeName();

				if (nodeName.equalsIgnoreCase(DEVICE_NAME)) {
					device = EboXmlHelper.getElementValue(tempNode);
				}
				else if (nodeName.equalsIgnoreCase(FILE_NAME)) {
					fileName = EboXmlHelper.getElementValue(tempNode);
					styleAttributes.put("file-name",fileName);
				}
				else if (nodeName.equalsIgnoreCase(DP_FILE_NAME)) {
					dpFileName = EboXmlHelper.getElementValue(tempNode);
					styleAttributes.put("dp-file-name",dpFileName);
				}
			}
			// A missing device-name gives a null key, and a repeated device overwrites the earlier
			// entry.
			m_userAgents.put(device, styleAttributes);
		}
	} //---------------------------------------------------------------------

	private void setCategories(Node tempNode) {
		// Shadows the class constant of the same name with the same value.
		final String STYLE_CATEGORY = "category";

		NodeList categoryNodes = tempNode.getChildNodes();
		ArrayList tempArray = new ArrayList();
		Node categoryNode;
		
		for (int i=0; i<categoryNodes.getLength(); i++) {
			categoryNode = categoryNodes.item(i);
			if (categoryNode.getNodeName().equalsIgnoreCase(STYLE_CATEGORY)) {
				String catName = EboXmlHelper.getElementValue(categoryNode);
				tempArray.add(catName);
			}
		}
		// When no category children are found, the field is set back to null rather than left as
		// an empty array.
		if (tempArray.size() > 0) {
			m_categories = new String[tempArray.size()];
			m_categories = (String[])tempArray.toArray(m_categories);
		} else {
			m_categories = null;
		}
	} //---------------------------------------------------------------------

    /**
	 * Get the UUID of this element, which is its style ID.
	 * @return String unique id.
	 */
	public String getElementUUID() {
		return(this.getStyleID());
	} //---------------------------------------------------------------------

	
	// Internal-private Method that gets the correct Style file name for the specified device.
	private String getStyleFileIdInternally(EbiPortalContext portContext, boolean useDPFileName) {
		String fileName = null;

		if (m_userAgents == null)
			return null;

		// Throws NullPointerException if the context has no current device.
		EbiDevice curDevice = portContext.getCurrentDevice();

		String curName = curDevice.getName();
		// Falls back to the generic device when the current device has no entry; when there is no
		// generic device either, the lookup below finds nothing and the method returns null.
		if (!m_userAgents.containsKey(curName)) { //Check if the device is there, otherwise get the Generic.
			EbiDevice gd = EboPortalAggregationHelper.getGenericDevice(portContext);
			if (gd != null)
				curName = gd.getName();
		}
		
		HashMap fileNames = (HashMap)m_userAgents.get(curName);
		if (fileNames != null) {
			if (useDPFileName)
				fileName = (String)fileNames.get("dp-file-name");
			else
				fileName = (String)fileNames.get("file-name");
		}
		return(fileName);
	}

} //=======================================================================
