package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiUserPortalInfo;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The EboUserPortalInfo is the persistent element representing basic User Portal information:
 * the theme id and the names of the default container page, default page,
 * default group page and default user page.<p>
 *
 * These settings are kept in an XML descriptor, stored in the associated
 * user preference element when one is set, otherwise internally.
 */
public class EboUserPortalInfo 
    extends EboUsvcElement
    implements EbiUserPortalInfo {

    /**
     * Bundle id for the error keys used below: "4" read-only, "7" key already set, "21" parse
     * failure, "22" no portal-user element.
     */
    static private final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
  
    static private final boolean DEBUG = false;
     
    //==================================================================
    // end of constants
    //==================================================================

    public EboUserPortalInfo() {
        super("com.syrorio.portal.api.EbiUserPortalInfo");
    }

    /**
     * Get the user UUID.
     *
     * @return the user UUID.
     */
    public String getUserUUID() {
        // All getters return null while no memento is attached.
        return (m_memento != null ) ? (String)m_memento.getProperty("UserIID") : null;
    }

    /**
     * Get the Portal ID.
     *
     * @return the Portal ID.
     */
    public String getPortalID() {
        return (m_memento != null ) ? (String)m_memento.getProperty("PortalID") : null;
    }

    /**
     * Get the Portal Theme ID.
     *
     * @return the theme id.
     */
    public String getThemeID() {
        return (m_memento != null ) ? (String)m_memento.getProperty("theme-id") : null;
    }

    /**
     * Get the Portal's default container page 
     */
    public String getDefaultContainerPageName() {
        return (m_memento != null ) ? (String)m_memento.getProperty("default-container-page") : null;
    }

    /**
     * Get the user's default Portal page
     */
    public String getDefaultPageName() {
        return (m_memento != null ) ? (String)m_memento.getProperty("default-page") : null;
    }

    /**
     * Setter for defaultPageName.
     *
     * @param defaultPageName Default Page Name.
     */
    public void setDefaultPageName(String defaultPageName) {
    	setDefaultPageName( defaultPageName, false);
    }

    /**
     * forceValue is ignored; like the other settings setters, this rebuilds the descriptor after
     * the change.
     */
    public void setDefaultPageName(String defaultPageName, boolean forceValue) {
        if((this.isReadOnly() == false) ) {
            ((EboFrameworkElement)this).getMemento().setProperty("default-page",defaultPageName);
            constructDescriptor();
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }


    /**
     * Get the user default group page
     */
    public String getGroupPageName() {
        return (m_memento != null ) ? (String)m_memento.getProperty("default-group-page") : null;
    }

    /**
     * Get the user's default User portal page
     */
    public String getDefaultUserPageName() {
        return (m_memento != null ) ? (String)m_memento.getProperty("default-user-page") : null;
    }

    /**
     * Get the Descriptor
     *
     * @return the Descriptor attribute
     */
    public String getUserPortalDescriptor() {
        String descriptor = null;
        // A descriptor held by the associated user service element takes precedence over the
        // internally stored copy.
        if (this.m_memento != null) {
            EbiUserPreferenceInfo uinfo = (EbiUserPreferenceInfo) (m_memento.getProperty("USERSERVICE_ELEMENT")); 
            if (uinfo != null) {
                descriptor = uinfo.getPreferenceData();
            } else {
                // no user service element configured, fetch internal descriptor
                descriptor = (String) m_memento.getProperty("Descriptor");
                // With no stored copy, the descriptor is built from the current properties, and
                // that build also stores it.
                if (descriptor == null) {
                    // no descriptor constructed. build it here
                    descriptor = constructDescriptor();
                }
            }
        }
        return descriptor;
    }

    /**
     * Setter for User UUID.
     *
     * @param userUUID User UUID.
     */
    public void setUserUUID(String userUUID) {

        // The user id can be set only once. A second call throws "7", even when it passes the same
        // value.
        if( isReadOnly() == false ){      

            if ( getUserUUID() == null ){
                EbiElementMemento memento = this.getMemento();

                memento.setProperty("UserIID", userUUID);
            }
            else{
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            }

        }
        else{
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }

    /**
     * Setter for PortalID.
     *
     * @param portalID Default PortalID.
     */
    public void setPortalID(String portalID) {

        if( this.isReadOnly() == false ){
            // Like the user id, the portal id can be set only once and is not part of the XML
            // descriptor.
            if( this.getPortalID() == null ){
                EbiElementMemento memento = this.getMemento();

                memento.setProperty("PortalID", portalID);
            }
            else{
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            }
        }
        else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }

    /**
     * Setter for themeID.
     *
     * @param themeID Default themeID.
     */
    public void setThemeID(String themeID) {
        if((this.isReadOnly() == false) ) {
            ((EboFrameworkElement)this).getMemento().setProperty("theme-id",themeID);
            constructDescriptor();
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }


    /**
     * Setter for defaultUserPageName.
     *
     * @param pageName the page name to be set.
     */
    public void setDefaultUserPageName(String pageName) {
        if((this.isReadOnly() == false) ) {
            ((EboFrameworkElement)this).getMemento().setProperty("default-user-page",pageName);
            constructDescriptor();
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }

    /**
     * Setter for defaultContainerPageName.
     *
     * @param pageName the container page name to be set.
     */
    public void setDefaultContainerPageName(String pageName) {
        if((this.isReadOnly() == false) ) {
        	((EboFrameworkElement)this).getMemento().setProperty("default-container-page",pageName);
            constructDescriptor();
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }

    /**
     * Set the group page name
     *
     * @param pageName the group page
     */
    public void setGroupPageName(String pageName) {
        if((this.isReadOnly() == false) ) {
        	((EboFrameworkElement)this).getMemento().setProperty("default-group-page",pageName);
            constructDescriptor();
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }

    /**
     * Setter for Descriptor.
     *
     * @param descriptor Descriptor.
     */
    public void setUserPortalDescriptor(String descriptor) {

        // The descriptor goes to only one place: the associated preference when it exists,
        // otherwise the internal Descriptor property.
        if( isReadOnly() == false ){
            EbiUserPreferenceInfo info = (EbiUserPreferenceInfo) (getMemento().getProperty("USERSERVICE_ELEMENT"));
            if (info != null) {
                info.setPreferenceData(descriptor);
            } else {
                // store it internal to this class.
                getMemento().setProperty("Descriptor",descriptor);
            }
        }
        else{
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4" );
        }
    }

    /**
     * The properties are filled from the stored descriptor, so this must run after the memento is
     * set in super.initialize.
     */
    public void initialize(EbiElementMemento memento) {
    		super.initialize(memento);
            initializeDescriptor( memento );
     }
     
    /**
     * Gets the internal memento.
     */
    public EbiElementMemento getMemento() {
        return super.getMemento();
    }
    
    /**
     * Clones this element.
     * The element returned is a copy of this element unattached
     * to any persistent identity and completely writable.  
     *
     * @return an element clone.
     */
    public Object clone() {
        // The memento is cloned as well, so the copy does not share property state with this
        // element; resetReadOnly makes the copy writable.
        EboUserPortalInfo clonedElement = (EboUserPortalInfo)super.clone();                     
        clonedElement.m_memento = (EbiElementMemento)((EboElementMemento)m_memento).clone();        
        clonedElement.resetReadOnly();
        return clonedElement;
    }


    /**
     * Returns a meaningful representation of this element.
     * The information returned should not be assumed to be
     * parse friendly.
     *
     * @return the string representation of this element.
     */
    public String toString() {
        return new StringBuffer()
            .append("User Portal Info {")
            .append("user IID=").append(getUserUUID()).append(", ")        
            .append("portalID=").append(getPortalID()).append(", ")        
            .append("themeID=").append(getThemeID()).append(", ")        
            .append("defaultContainerPage=").append(getDefaultContainerPageName()).append(", ")        
            .append("defaultPage=").append(getDefaultPageName()).append(", ")        
            .append("defaultGroupPage=").append(getGroupPageName()).append(", ")        
            .append("defaultUserPage=").append(getDefaultUserPageName()).append(", ")        
            .append("isReadOnly=").append(isReadOnly()).append(" }").toString();
    }


    // build the XML descriptor from the instance properties and store it
     private String constructDescriptor() {
        
         // The XML is rebuilt from scratch each time. A null property leaves out its element, so
         // clearing a setting removes it from the descriptor.
         Document node = EboXmlHelper.getNewDocument();
        
         Element root = node.createElement("portal-user");
         node.appendChild(root);
        
         // add the data
         String themeID = getThemeID();
         if (themeID != null)
            createChildNode(node, root, "theme-id", themeID);
        
         String userPage = getDefaultUserPageName();
         // Page names are wrapped in CDATA, so markup characters in them survive. theme-id is
         // stored as plain text.
         if (userPage != null)
            createCDATANode(node, root, "default-user-page", userPage);
           
         String containerPage = getDefaultContainerPageName();
         if (containerPage != null)
            createCDATANode(node, root, "default-container-page", containerPage);
            
         String defaultPage = getDefaultPageName();
         if (defaultPage != null)
            createCDATANode(node, root, "default-page", defaultPage);
    	
         String groupPage = getGroupPageName();
         if (groupPage != null)
            createCDATANode(node, root, "default-group-page", groupPage);
            
         String descriptor = EboXmlHelper.getXMLStringFromElement(root);
        
         // update user element if it has been set
         EbiUserPreferenceInfo uinfo = (EbiUserPreferenceInfo) ((EboUsvcElement)this).getUserServiceElement();
         if (uinfo != null) {
            uinfo.setPreferenceData(descriptor);
         }
         
         // The descriptor is written a second time here through the setter, which throws "4" when
         // the element is read-only.
         this.setUserPortalDescriptor(descriptor);
        
         return descriptor;
     }
     
    private void createChildNode(Document document,
            Node node, String name, String value) {
        Element child = document.createElement(name);
        child.appendChild(document.createTextNode(value));
        node.appendChild(child);
    }

    private void createCDATANode(Document document,
            Node node, String name, String value) {
        Element child = document.createElement(name);
        child.appendChild(document.createCDATASection(value));
        node.appendChild(child);
    }
    
    private void initializeDescriptor(EbiElementMemento memento) {
        Document node = null;
        
        // When no descriptor is stored, this call builds one from the still empty properties,
        // which gives an empty portal-user element.
        String data = getUserPortalDescriptor();
        
        if (data == null)
           return;
         
        // initialize each property from the data descriptor
        StringReader reader = new StringReader(data);
        // Every parse failure is rethrown as the same runtime error "21". The stack trace is also
        // printed.
        try {
            node = EboXmlHelper.getDocumentFromString(reader);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "21", null, null);            
        } catch (SAXException e) {
            e.printStackTrace();
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "21", null, null);            
        } catch (IOException e) {
            e.printStackTrace();
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "21", null, null);            
        } 
        if (node == null ) 
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "22");
        NodeList children = node.getElementsByTagName("portal-user");
        // Only the first portal-user element is applied.
        if (children == null || children.getLength() <= 0) {
             throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "22");
        }
        setUserPortalDefaults(children.item(0));
     }

     // apply the settings found under the portal-user node
     private void setUserPortalDefaults(Node portalUser) {

        // The child list also holds text nodes such as whitespace. They match no name below and
        // are skipped.
        NodeList settings = portalUser.getChildNodes();
        if (settings == null || settings.getLength() == 0)
            return;

        for(int j = 0; j < settings.getLength(); j++) {
            String property = null;
            Node settingItem = settings.item(j);
            String sName = settingItem.getNodeName();
 
            // Names are matched ignoring case. Each setter rebuilds the descriptor, so loading n
            // settings rebuilds it n times, and a read-only element would throw "4" here.
            if (sName.equalsIgnoreCase("theme-id")) {
                property = EboXmlHelper.getElementValue(settingItem);
                setThemeID(property);
            }
            else if (sName.equalsIgnoreCase("default-container-page")) {
                property = EboXmlHelper.getElementValue(settingItem);
                setDefaultContainerPageName(property);
            }
            else if (sName.equalsIgnoreCase("default-page")) {
                    property = EboXmlHelper.getElementValue(settingItem);
                    setDefaultPageName(property);
            }
            else if (sName.equalsIgnoreCase("default-group-page")) {
                property = EboXmlHelper.getElementValue(settingItem);
                setGroupPageName(property);
            }
           else if (sName.equalsIgnoreCase("default-user-page")) {
                property = EboXmlHelper.getElementValue(settingItem);
                setDefaultUserPageName(property);
            }
        }
    }
     
}
