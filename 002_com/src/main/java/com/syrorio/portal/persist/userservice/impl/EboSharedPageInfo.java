package com.syrorio.portal.persist.userservice.impl;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElement;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiPageLayoutHandler;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A shared page: a page layout kept as a group preference of type SHAREDPAGE (see
 * EboSharedPageInfoMeta), read and written like a group page, with the style, parent page,
 * hidden flag and priority that a shared page adds.
 */
public class EboSharedPageInfo extends EboUsvcElement implements EbiSharedPageInfo
{

    protected static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    protected static final boolean DEBUG = false;

    protected boolean m_update;
    protected EbiPageLayoutHandler m_handler;

    /**
     * Binds a freshly obtained handler to this element. A factory failure is rethrown unchecked.
     */
    protected void initializeHandler()
    {
        try
        {
            m_handler = EboFactory.getPageLayoutHandler();
        }
        catch (EboFactoryException ef)
        {
            throw new EboRuntimeException(ef, "");
        }
        m_handler.setAssociatePageInfoElement(this);
    }

    @Override
    public String getPageLayoutType()
    {
        return "com.syrorio.portal.api.EbiSharedPageInfo";
    }

    @Override
    public String getElementUUID()
    {
        return getSharedPageUUID();
    }

    @Override
    public String getSharedPageUUID()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("SharedPageUUID") : null;
    }

    @Override
    public String getPortalID()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("PortalID") : null;
    }

    @Override
    public String getPageName()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("SharedPageName") : null;
    }

    @Override
    public String getDisplayName()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("display-name") : null;
    }

    @Override
    public String getDescription()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("description") : null;
    }

    @Override
    public String getPortalLayoutID()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("layout-id") : null;
    }

    @Override
    public String getStyleID()
    {
        return m_memento != null ? (String) m_memento
                .getProperty("style-id") : null;
    }

    @Override
    public String getSelectedComponentsXML()
    {
        return m_handler.getSelectedComponentsXML();
    }

    @Override
    public NodeList getComponentsBySection(String sectionID)
    {
        return m_handler.getComponentsBySection(sectionID);
    }

    /**
     * Every handler mutation sets m_update, so the descriptor is rewritten on its next read.
     */
    @Override
    public void updateSectionComponents(EbiPortalContext context, String sectionID,
            String[] sectionComponentList) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        m_handler.updateSectionComponents(context, sectionID, sectionComponentList);
        m_update = true;
    }

    @Override
    public String[] getSectionIDs()
    {
        return m_handler.getSectionIDs();
    }

    @Override
    public String[] getAllowedSectionIDs(EbiPortalContext context)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        return m_handler.getAllowedSectionIDs(context);
    }

    /**
     * Never returns null. A missing Document is created and cached in the memento. This requires a
     * non-null memento, because setProperty is called even when m_memento is null.
     */
    @Override
    public Document getSharedPage()
    {
        Document doc = null;
        if (m_memento != null)
        {
            doc = (Document) m_memento
                    .getProperty("SharedPage");
        }
        if (doc == null)
        {
            doc = EboXmlHelper.getNewDocument();
            m_memento.setProperty("SharedPage", doc);
        }
        return doc;
    }

    protected void resetSharedPage()
    {
        if (!isReadOnly())
            getMemento().setProperty("SharedPage", null);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    protected void resetPortalLayoutID()
    {
        if (!isReadOnly())
            getMemento().setProperty("layout-id", null);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * The userservice element takes precedence. When it is present, its preference data is the
     * descriptor, and any pending edits (m_update) are first merged into the stored DOM. Returns
     * null only when there is no memento.
     */
    @Override
    public String getSharedPageDescriptor()
    {
        String descriptor = null;
        EbiGroupPreferenceInfo groupPref;
        if (m_memento != null)
        {
            groupPref = (EbiGroupPreferenceInfo) m_memento
                    .getProperty("USERSERVICE_ELEMENT");
            if (groupPref != null)
            {
                // Pending changes are written lazily, here rather than in each setter. Clearing
                // the flag afterwards stops every later read from rewriting the XML.
                if (m_update)
                {
                    updateDescriptor();
                    m_update = false;
                }
                descriptor = groupPref.getPreferenceData();
            }
            else
            {
                // without a userservice element, use the descriptor kept in
                // the memento
                descriptor = (String) m_memento
                        .getProperty("Descriptor");
                if (descriptor == null)
                {
                    // no descriptor stored yet, compose one from the current
                    // page state
                    descriptor = constructDescriptor();
                }
            }
        }
        return descriptor;
    }

    @Override
    public void validateLayout(EbiPortalContext context) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        m_handler.validateLayout(context);
        m_update = true;
        return;

    }

    /**
     * The portal ID, UUID and page name are write-once: a second set throws "7". To set a new
     * value, clear the old one with the matching reset method first.
     */
    @Override
    public void setPortalID(String portalID)
    {
        if (!isReadOnly())
        {
            if (getPortalID() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            else
                getMemento().setProperty("PortalID", portalID);
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public void setSharedPageUUID(String groupPageUUID)
    {
        if (!isReadOnly())
        {
            if (getElementUUID() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            else
                getMemento().setProperty("SharedPageUUID", groupPageUUID);
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public void setPageName(String pageName)
    {
        if (!isReadOnly())
        {
            if (getPageName() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            else
                getMemento().setProperty("SharedPageName", pageName);
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public void setDisplayName(String displayName)
    {
        if (!isReadOnly())
        {
            getMemento().setProperty("display-name", displayName);
            m_update = true;
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public void setDescription(String description)
    {
        if (!isReadOnly())
        {
            getMemento().setProperty("description", description);
            m_update = true;

        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public void setPortalLayoutID(String layoutID)
    {
        // Null or empty layout ids are rejected before the read-only check, so they report "10"
        // instead of "4".
        if (layoutID == null || layoutID.length() == 0)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "10",
                    layoutID, null);
        }
        // The id can be set only once ("33"). Callers that need to replace it use the context
        // variant below, or resetPortalLayoutID first.
        if (!isReadOnly())
        {
            if (getPortalLayoutID() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "33");
            else
            {
                getMemento().setProperty("layout-id", layoutID);
                m_update = true;
            }

        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Unlike the single-argument form, this overwrites an existing id and allows null. The layout
     * is revalidated only when an id was already present, and revalidation also marks the
     * descriptor for update.
     */
    @Override
    public void setPortalLayoutID(EbiPortalContext context, String layoutID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        boolean hasProperty = false;
        if (!isReadOnly())
        {
            if (getPortalLayoutID() != null)
                hasProperty = true;
            getMemento().setProperty("layout-id", layoutID);
            if (hasProperty)
            {
                this.validateLayout(context);
            }

        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");

    }

    /**
     * Only "ClassicPortalLayout" is accepted, compared case-insensitively. This overwrites any
     * existing id and throws NullPointerException on a null argument.
     */
    @Override
    public void setPortalLayoutIDForMigration(String layoutID)
    {
        if (!isReadOnly())
        {
            if (!layoutID.equalsIgnoreCase("ClassicPortalLayout"))
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "10",
                        layoutID, null);
            else
            {
                getMemento().setProperty("layout-id", layoutID);
                m_handler.setMigrationLayout();
                m_update = true;
            }

        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");

    }

    @Override
    public void addComponent(EbiPortalContext context, String sectionID, String componentID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        m_handler.addComponent(context, sectionID, componentID);
        m_update = true;

    }

    @Override
    public void addComponent(EbiPortalContext context, String sectionID, String componentID,
            String columnID) throws EboUnrecoverableSystemException, EboSecurityException
    {
        m_handler.addComponent(context, sectionID, componentID, columnID);
        m_update = true;

    }

    @Override
    public void addComponentForMigration(EbiPortalContext context, String sectionID,
            String componentID) throws EboUnrecoverableSystemException, EboSecurityException
    {
        m_handler.addComponentForMigration(context, sectionID, componentID);
        m_update = true;

    }

    @Override
    public void removeComponent(EbiPortalContext context, String sectionID, String componentID,
            String columnID) throws EboUnrecoverableSystemException, EboSecurityException
    {
        m_handler.removeComponent(context, sectionID, componentID, columnID);
        m_update = true;

    }

    @Override
    public void removeComponent(EbiPortalContext context, String sectionID, String componentID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        m_handler.removeComponent(context, sectionID, componentID);
        m_update = true;
    }

    /**
     * The text is parsed before it is stored, so malformed XML throws and nothing is saved.
     * Parsing also applies the layout id, which throws "33" if one is already set.
     */
    @Override
    public void setSharedPageDescriptor(String descriptor)
    {
        if (!isReadOnly())
        {
            parseDescriptor(descriptor);
            EbiGroupPreferenceInfo prefInfo = (EbiGroupPreferenceInfo) getMemento()
                    .getProperty("USERSERVICE_ELEMENT");
            if (prefInfo != null)
                prefInfo.setPreferenceData(descriptor);
            else
                getMemento().setProperty("Descriptor", descriptor);

        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public EbiFrameworkElement getUserServiceElement()
    {
        // bring the descriptor up to date before handing out the element
        getSharedPageDescriptor();
        return super.getUserServiceElement();
    }

    @Override
    public void initialize(EbiElementMemento memento)
    {
        super.initialize(memento);
        // getUserServiceElement is overridden above and reads the descriptor. At this point
        // m_handler must already exist, which the constructor ensures.
        EbiGroupPreferenceInfo prefInfo = (EbiGroupPreferenceInfo) getUserServiceElement();
        if (prefInfo != null)
        {
            if (getPageName() == null)
            {
                String preferenceID = prefInfo.getElementID();
                // Only the text after the first dot is used. For example, "p1.home.sub" gives the
                // page name "home.sub". An ID with no dot leaves the page name unset.
                int cindex = preferenceID.indexOf(".");
                if (cindex != -1)
                {
                    // The userservice element ID is in the form of
                    // <portalid>.<pagename>, truncate and extract pagename from ID
                    String pageName = preferenceID.substring(cindex + 1, preferenceID.length());
                    setPageName(pageName);
                }
            }
            // set groupPageUUID to the element created for the group page
            setSharedPageUUID(((EbiFrameworkElement) prefInfo).getElementUUID());
        }
        initializeDescriptor();
    } /* initialize() */

    @Override
    public EbiElementMemento getMemento()
    {
        return super.getMemento();
    }

    public void resetPageName()
    {
        if (!isReadOnly())
            getMemento().setProperty("SharedPageName", null);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    // when cloned, the parent's portal id needs to be retrieved and set here
    public void setPortalIDInternally(String portalID)
    {
        getMemento().setProperty("PortalID", portalID);

    }

    public void resetSharedUUID()
    {
        if (!isReadOnly())
            getMemento().setProperty("SharedPageUUID", null);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public Object clone()
    {
        // before cloning, descriptor has to be persisting in the property and
        // in the userservice element
        getSharedPageDescriptor();
        EboSharedPageInfo cloned = (EboSharedPageInfo) super.clone();
        // The memento is cloned so the copy does not write page properties into the original's
        // memento.
        cloned.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
        // Read-only is cleared before the reset calls below, because each of them throws "4" on a
        // read-only element.
        cloned.resetReadOnly();
        cloned.setLastModified();
        cloned.setLastModifiedBy(" ");
        cloned.resetPageName();
        cloned.resetSharedUUID();
        // remove properties that are dependent on the parent group page (that
        // will be set when the group
        // page is cloned)
        cloned.resetSharedPage();
        // The layout id is cleared here so that reinitialize, which re-parses the descriptor, can
        // set it again. Otherwise setPortalLayoutID would throw "33" on the cloned memento.
        cloned.resetPortalLayoutID();
        cloned.reinitialize();
        return cloned;
    } /* clone() */

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("Shared Page Info ");
        buffer.append("{sharedPageUUID=").append(getElementUUID());
        buffer.append(", portalID=").append(getPortalID());
        buffer.append(", sharedPageName=").append(getPageName());
        buffer.append(", displayName=").append(getDisplayName());
        buffer.append(", description=").append(getDescription());
        buffer.append(", layoutID=").append(getPortalLayoutID());
        buffer.append(", isReadOnly=").append(isReadOnly()).append(" }");
        return buffer.toString();
    } /* toString() */

    @Override
    public EbiPageLayoutInfo cloneCopy()
    {
        return (EbiPageLayoutInfo) clone();
    }

    /**
     * The portal ID is written directly, past the write-once check, because the clone keeps the
     * parent's value from the cloned memento.
     */
    public EbiPageLayoutInfo cloneCopy(String parentID)
    {
        EboSharedPageInfo cloned = (EboSharedPageInfo) clone();
        cloned.setPortalIDInternally(parentID);
        return cloned;
    }

    /**
     * Each clone gets its own handler, bound to itself, so layout edits on the copy do not reach
     * the original's handler.
     */
    private void reinitialize()
    {
        try
        {
            m_handler = EboFactory.getPageLayoutHandler();
        }
        catch (EboFactoryException ef)
        {
            throw new EboRuntimeException(ef, "");
        }
        m_handler.setAssociatePageInfoElement(this);
        initializeDescriptor();
    }

    /**
     * This builds the descriptor from scratch and stores it in the same place
     * getSharedPageDescriptor reads from: the preference data when a userservice element exists,
     * otherwise the "Descriptor" property.
     */
    private String constructDescriptor()
    {
        String descriptor = null;
        Document doc = getSharedPage();
        Node root = doc.createElement("portal-shared-page");
        // appendChild on a Document that already has a root element fails in DOM. This is why
        // clone resets "SharedPage" before the descriptor is rebuilt.
        doc.appendChild(root);
        String text = getPortalLayoutID();
        if (text != null)
        {
            createChildNode(doc, root, "layout-id", text);
        }
        text = getDisplayName();
        if (text != null)
            createChildNode(doc, root, "display-name", text);
        text = getDescription();
        if (text != null)
            createChildNode(doc, root, "description", text);
        String[] sectionIDs = m_handler.getSectionIDs();
        // Components are emitted only when the layout defines at least one section.
        if (sectionIDs != null && sectionIDs.length > 0)
        {
            root.appendChild(m_handler.getSelectedComponentsNode());
        }
        getMemento().setProperty("SharedPage", doc);
        descriptor = EboXmlHelper.getXMLStringFromDocument(doc);
        EbiGroupPreferenceInfo groupPref = (EbiGroupPreferenceInfo) getMemento()
                .getProperty("USERSERVICE_ELEMENT");
        if (groupPref != null)
            groupPref.setPreferenceData(descriptor);
        else
            getMemento().setProperty("Descriptor", descriptor);
        return descriptor;
    }

    /**
     * The existing DOM is edited in place. layout-id is only rewritten, never added. display-name,
     * description and selected-components are appended when they are missing. Returns null when
     * the root has no children, and in that case nothing is stored.
     */
    private String updateDescriptor()
    {
        String descriptor = null;
        Document doc = getSharedPage();
        if (doc == null)
            return descriptor;
        // This assumes the first child of the document is the portal-shared-page element. Any
        // leading non-element node would be taken as the root.
        Node root = doc.getFirstChild();
        NodeList children = root.getChildNodes();
        // An empty root is neither rewritten nor persisted, so getSharedPageDescriptor then returns
        // the old preference data.
        if (children != null && children.getLength() != 0)
        {
            boolean hasComponents = false;
            boolean hasDisplayName = false;
            boolean hasDescription = false;
            for (int i = 0; i < children.getLength(); i++)
            {
                Node child = children.item(i);
                if (child.getNodeName().equalsIgnoreCase("layout-id"))
                {
                    modifyTextNode(child, getPortalLayoutID());
                }
                else if (child.getNodeName().equalsIgnoreCase("display-name"))
                {
                    modifyTextNode(child, getDisplayName());
                    hasDisplayName = true;
                }
                else if (child.getNodeName().equalsIgnoreCase("description"))
                {
                    modifyTextNode(child, getDescription());
                    hasDescription = true;
                }
                else if (child.getNodeName().equalsIgnoreCase(
                        "selected-components"))
                {
                    hasComponents = true;
                }
            }
            // if did not originally have display name or description but set by
            // API, add them here
            if (!hasDisplayName && getDisplayName() != null)
                createChildNode(doc, root, "display-name", getDisplayName());
            if (!hasDescription && getDescription() != null)
                createChildNode(doc, root, "description", getDescription());
            String[] sectionIDs = m_handler.getSectionIDs();
            if (sectionIDs != null && sectionIDs.length > 0)
            {
                if (!hasComponents)
                    root.appendChild(m_handler.getSelectedComponentsNode());
            }
            descriptor = EboXmlHelper.getXMLStringFromDocument(doc);
            EbiGroupPreferenceInfo groupPref = (EbiGroupPreferenceInfo) getMemento()
                    .getProperty("USERSERVICE_ELEMENT");
            if (groupPref != null)
            {
                groupPref.setPreferenceData(descriptor);
            }
            else
                getMemento().setProperty("Descriptor", descriptor);
        }
        return descriptor;
    }

    private void modifyTextNode(Node node, String text)
    {
        // The node must already have a text child. An element such as <description/> has none, and
        // getFirstChild would return null.
        node.getFirstChild().setNodeValue(text);
    }

    private void createChildNode(Document doc, Node root, String tag, String text)
    {
        Node child = doc.createElement(tag);
        child.appendChild(doc.createTextNode(text));
        root.appendChild(child);
    }

    // initialize variables with actual values of the descriptor
    public void initializeDescriptor()
    {
        String descriptor = getSharedPageDescriptor();
        if (descriptor == null)
            return;
        parseDescriptor(descriptor);
        return;
    }

    /**
     * Each parse failure becomes EboRuntimeException "31". The handler is initialized only after
     * the page fields are applied from the same document.
     */
    private void parseDescriptor(String descriptor)
    {
        Document doc = null;
        try
        {
            doc = EboXmlUtil.createDocument(descriptor);
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "31", null, null);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "31", null, null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "31", null, null);
        }
        parseDescriptorDoc(doc);
        m_handler.initialize(doc);
        return;
    }

    private void parseDescriptorDoc(Document doc)
    {
        if (doc == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "32");
        // Only the first portal-shared-page element is read. A document without one fails with
        // "32".
        NodeList nodeList = doc.getElementsByTagName("portal-shared-page");
        if (nodeList != null && nodeList.getLength() > 0)
        {
            Node portal = nodeList.item(0);
            setSharedPageInfo(portal);
            getMemento().setProperty("SharedPage", doc);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "32");
    } // parseDescriptorDoc()

    private void setSharedPageInfo(Node root)
    {
        NodeList children = root.getChildNodes();
        // A root with no child nodes is rejected with "31". Whitespace text nodes count as
        // children.
        if (children == null || children.getLength() == 0)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "31");
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            String nodeName = child.getNodeName();
            // Tag names are matched case-insensitively. Unknown children, including
            // selected-components, are left for m_handler.
            if (nodeName.equalsIgnoreCase("layout-id"))
                setPortalLayoutID(EboXmlHelper.getElementValue(child));
            else if (nodeName.equalsIgnoreCase("display-name"))
                setDisplayName(EboXmlHelper.getElementValue(child));
            else if (nodeName.equalsIgnoreCase("description"))
                setDescription(EboXmlHelper.getElementValue(child));
            else if (nodeName.equalsIgnoreCase("style-id"))
                setStyleID(EboXmlHelper.getElementValue(child));
            else if (nodeName.equalsIgnoreCase("parent-page-name"))
                setParentPageName(EboXmlHelper.getElementValue(child));
            else if (nodeName.equalsIgnoreCase("hidden"))
                setIsPageHidden(Boolean.valueOf(EboXmlHelper.getElementValue(child)).booleanValue());
            else if (nodeName.equalsIgnoreCase("priority"))
                getMemento().setProperty("priority", EboXmlHelper.getElementValue(child));
        }
    } /* setSharedPageInfo() */

    protected void dp(String msg)
    {
        System.out.println(new StringBuffer("-----EboSharedPageInfo").append(msg).toString());

    } /* dp() */

    public void setStyleID(String styleID)
    {
        if (!isReadOnly())
            getMemento().setProperty("style-id", styleID);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    public String getParentPageName()
    {
        return (m_memento != null) ? (String) m_memento.getProperty("parent-page-name") : null;
    }

    public void setParentPageName(String parentPageName)
    {
        getMemento().setProperty("parent-page-name", parentPageName);
    }

    public boolean isPageHidden()
    {
        return m_memento != null && "true".equalsIgnoreCase((String) m_memento.getProperty("hidden"));
    }

    public void setIsPageHidden(boolean pageIsHidden)
    {
        getMemento().setProperty("hidden", String.valueOf(pageIsHidden));
    }

    /** The priority, -1 when none is set. */
    public int getPriority()
    {
        String sVal = (m_memento != null) ? (String) m_memento.getProperty("priority") : null;
        return (sVal != null) ? Integer.parseInt(sVal) : -1;
    }

    public void setPriority(int priority)
    {
        getMemento().setProperty("priority", String.valueOf(priority));
        m_update = true;
    }

    /**
     * The handler is created at construction, so the delegating methods never see a null
     * m_handler.
     */
    public EboSharedPageInfo()
    {
        super("com.syrorio.portal.api.EbiSharedPageInfo");
        initializeHandler();

    }
}
