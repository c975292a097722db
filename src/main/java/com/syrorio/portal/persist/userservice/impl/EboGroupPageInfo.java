/*
 * Keeps a portal group page's settings in an element memento and mirrors them into an XML
 * descriptor whose root is getPageElementName(), with layout-id, display-name, description and
 * selected-components children. Simple values live as memento properties, some keyed with the
 * getPageKind() prefix. The parsed DOM is kept under "<kind>Page", and the descriptor text goes to
 * the userservice preference element when the memento holds one, else to the "Descriptor"
 * property. Mutators set m_update, and the next getGroupPageDescriptor call folds those changes
 * into the DOM and stores the new text. Layout and component work is delegated to a page layout
 * handler from the factory, which is rebuilt and re-fed the parsed document on clone.
 */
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
import com.syrorio.portal.api.EbiGroupPageInfo;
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

public class EboGroupPageInfo extends EboUsvcElement implements EbiGroupPageInfo
{

    /**
     * Resource bundle id for every EboApplicationException and EboRuntimeException message code
     * this class raises.
     */
    protected static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    protected static final boolean DEBUG = false;

    /**
     * Dirty flag: set by each mutator that changes descriptor content, and cleared only inside
     * getGroupPageDescriptor after updateDescriptor has rewritten the stored text.
     */
    protected boolean m_update;
    /**
     * Handler that owns section and component layout; it is tied back to this element and
     * initialized with each parsed descriptor document.
     */
    protected EbiPageLayoutHandler m_handler;

    /**
     * Runs from the constructor so every delegating method below has a handler; a factory failure
     * is rethrown unchecked because the constructors declare no checked exceptions.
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
        // The handler keeps a reference to this page info, which is why reinitialize builds a new
        // handler for a clone instead of sharing this one.
        m_handler.setAssociatePageInfoElement(this);
    }

    @Override
    public String getPageLayoutType()
    {
        return "com.syrorio.portal.api.EbiGroupPageInfo";
    }

    @Override
    public String getElementUUID()
    {
        return getGroupPageUUID();
    }

    /**
     * Returns null when no memento is attached, as do the other memento getters below.
     */
    @Override
    public String getGroupPageUUID()
    {
        return m_memento != null ? (String) m_memento
                .getProperty(getPageKind() + "PageUUID") : null;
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
                .getProperty(getPageKind() + "PageName") : null;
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
     * The handler changes the section's components, and m_update marks the descriptor stale so the
     * new selection is written out the next time getGroupPageDescriptor runs.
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
     * Returns the DOM stored under "<kind>Page", creating and storing an empty document when none
     * exists yet; constructDescriptor and updateDescriptor both work on this same instance, so
     * their edits persist in the memento.
     */
    @Override
    public Document getGroupPage()
    {
        Document doc = null;
        if (m_memento != null)
        {
            doc = (Document) m_memento
                    .getProperty(getPageKind() + "Page");
        }
        if (doc == null)
        {
            doc = EboXmlHelper.getNewDocument();
            m_memento.setProperty(getPageKind() + "Page", doc);
        }
        return doc;
    }

    /**
     * Clears the stored DOM so a clone stops sharing the parent's document; like every reset here,
     * it throws code "4" on a read-only element.
     */
    protected void resetGroupPage()
    {
        if (!isReadOnly())
            getMemento().setProperty(getPageKind() + "Page", null);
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
     * Returns the current descriptor text, writing pending changes first. With a userservice
     * element, a dirty flag triggers updateDescriptor, and the element's preference data is
     * returned. Without one, the "Descriptor" property is used: if absent, a descriptor is
     * composed from scratch; if present but dirty, it is rebuilt, keeping the old text when
     * updateDescriptor returns null because the root has no children. Returns null when there is
     * no memento.
     */
    @Override
    public String getGroupPageDescriptor()
    {
        String descriptor = null;
        EbiGroupPreferenceInfo groupPref;
        if (m_memento != null)
        {
            groupPref = (EbiGroupPreferenceInfo) m_memento
                    .getProperty("USERSERVICE_ELEMENT");
            if (groupPref != null)
            {
                if (m_update)
                {
                    updateDescriptor();
                    // The flag is cleared only after the write, so an exception from
                    // updateDescriptor leaves the changes pending for the next call.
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
                else if (m_update)
                {
                    String updated = updateDescriptor();
                    m_update = false;
                    if (updated != null)
                        descriptor = updated;
                }
            }
        }
        return descriptor;
    }

    /**
     * The descriptor is marked stale whether or not the handler changed anything, so the next read
     * rewrites it.
     */
    @Override
    public void validateLayout(EbiPortalContext context) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        m_handler.validateLayout(context);
        m_update = true;
        return;

    }

    /**
     * Write-once: code "7" is thrown if a portal id is already stored, and "4" if the element is
     * read-only; setPortalIDInternally bypasses both checks.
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

    /**
     * Also write-once, checked through getElementUUID, which reads the same "<kind>PageUUID" key;
     * resetGroupUUID must clear it before a new value can be set.
     */
    @Override
    public void setGroupPageUUID(String groupPageUUID)
    {
        if (!isReadOnly())
        {
            if (getElementUUID() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            else
                getMemento().setProperty(getPageKind() + "PageUUID", groupPageUUID);
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Write-once under "<kind>PageName", cleared by resetPageName; none of these three write-once
     * setters marks the descriptor dirty, since none of their values is written into it.
     */
    @Override
    public void setPageName(String pageName)
    {
        if (!isReadOnly())
        {
            if (getPageName() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "7");
            else
                getMemento().setProperty(getPageKind() + "PageName", pageName);
        }
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Overwrites freely, unlike the write-once setters, and marks the descriptor dirty so
     * updateDescriptor rewrites or adds the display-name child.
     */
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

    /**
     * Rejects a null or empty id with code "10" even before the read-only check, then refuses to
     * replace an existing id with code "33".
     */
    @Override
    public void setPortalLayoutID(String layoutID)
    {
        if (layoutID == null || layoutID.length() == 0)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "10",
                    layoutID, null);
        }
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
     * Unlike the one-argument form, this overwrites an existing id without checking the new value.
     * Only when an id was already present does it revalidate the layout through validateLayout,
     * which also marks the descriptor dirty; otherwise m_update is left as it was.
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
     * Accepts only "ClassicPortalLayout", compared ignoring case, and throws code "10" for
     * anything else; it overwrites any stored id and has the handler switch to its migration
     * layout.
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

    /**
     * This and the other add and remove methods delegate to the handler and then mark the
     * descriptor dirty; whether the handler changed anything is not checked.
     */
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
     * Parsing also applies the layout id, which throws "33" if a different one is already set.
     */
    @Override
    public void setGroupPageDescriptor(String descriptor)
    {
        if (!isReadOnly())
        {
            parseDescriptor(descriptor);
            EbiGroupPreferenceInfo prefInfo = (EbiGroupPreferenceInfo) getMemento()
                    .getProperty("USERSERVICE_ELEMENT");
            // The text is stored exactly as given, not re-serialized from the parsed DOM; the
            // m_update set by the parse's setters stays pending, so the next read rewrites it.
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
        getGroupPageDescriptor();
        // Because initialize calls this, a memento with neither a userservice element nor a stored
        // descriptor gets a descriptor composed here from its current properties.
        return super.getUserServiceElement();
    }

    @Override
    public void initialize(EbiElementMemento memento)
    {
        // The base class takes the memento first; the userservice element then supplies the page
        // name and UUID, and the descriptor is read and parsed to fill the remaining values and
        // the handler.
        super.initialize(memento);
        EbiGroupPreferenceInfo prefInfo = (EbiGroupPreferenceInfo) getUserServiceElement();
        if (prefInfo != null)
        {
            if (getPageName() == null)
            {
                String preferenceID = prefInfo.getElementID();
                // Only the first dot splits the id: "portalA.news" gives index 7 and page name
                // "news", "a.b.c" gives "b.c", and an id with no dot leaves the page name unset.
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
            setGroupPageUUID(((EbiFrameworkElement) prefInfo).getElementUUID());
        }
        // Parsing sets the layout id, display name and description from the descriptor and
        // initializes the handler with the parsed document.
        initializeDescriptor();
    } /* initialize() */

    @Override
    public EbiElementMemento getMemento()
    {
        return super.getMemento();
    }

    public void resetPageName()
    {
        // Clears the write-once page name so setPageName can run again; clone relies on it.
        if (!isReadOnly())
            getMemento().setProperty(getPageKind() + "PageName", null);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    // when cloned, the parent's portal id needs to be retrieved and set here
    public void setPortalIDInternally(String portalID)
    {
        // Skips the read-only and write-once checks, because a clone already carries the parent's
        // portal id, which setPortalID would refuse to replace with code "7".
        getMemento().setProperty("PortalID", portalID);

    }

    public void resetGroupUUID()
    {
        // Clears the write-once UUID so a clone can later receive its own through
        // setGroupPageUUID.
        if (!isReadOnly())
            getMemento().setProperty(getPageKind() + "PageUUID", null);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    @Override
    public Object clone()
    {
        // before cloning, descriptor has to be persisting in the property and
        // in the userservice element
        getGroupPageDescriptor();
        // super.clone is shallow, so the copy still shares the memento and handler; the memento is
        // cloned next, and reinitialize gives the copy its own handler.
        EboGroupPageInfo cloned = (EboGroupPageInfo) super.clone();
        cloned.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
        // The copy is made writable first because each reset call below throws code "4" on a
        // read-only element.
        cloned.resetReadOnly();
        cloned.setLastModified();
        cloned.setLastModifiedBy(" ");
        cloned.resetPageName();
        cloned.resetGroupUUID();
        // remove properties that are dependent on the parent group page (that
        // will be set when the group
        // page is cloned)
        cloned.resetGroupPage();
        // The layout id is cleared here so that reinitialize, which re-parses the descriptor, can
        // set it again. Otherwise the id would be kept from the cloned memento, not the descriptor.
        cloned.resetPortalLayoutID();
        // Builds a handler bound to the copy and re-parses the descriptor text carried in the
        // cloned memento, which stores a fresh DOM and restores the layout id cleared above.
        cloned.reinitialize();
        return cloned;
    } /* clone() */

    @Override
    public String toString()
    {
        // Null values print as "null", as StringBuffer.append does for a null String.
        StringBuffer buffer = new StringBuffer(getPageKind() + " Page Info ");
        buffer.append("{groupPageUUID=").append(getElementUUID());
        buffer.append(", portalID=").append(getPortalID());
        buffer.append(", groupPageName=").append(getPageName());
        buffer.append(", displayName=").append(getDisplayName());
        buffer.append(", description=").append(getDescription());
        buffer.append(", layoutID=").append(getPortalLayoutID());
        buffer.append(", isReadOnly=").append(isReadOnly()).append(" }");
        return buffer.toString();
    } /* toString() */

    @Override
    public EbiPageLayoutInfo cloneCopy()
    {
        // The copy keeps the parent's portal id as it was cloned with the memento.
        return (EbiPageLayoutInfo) clone();
    }

    public EbiPageLayoutInfo cloneCopy(String parentID)
    {
        // The same clone, after which the portal id is replaced with parentID without the
        // write-once check.
        EboGroupPageInfo cloned = (EboGroupPageInfo) clone();
        cloned.setPortalIDInternally(parentID);
        return cloned;
    }

    /**
     * Repeats the factory step of initializeHandler so the clone no longer uses the original's
     * handler, which stays associated with the original; the descriptor is then read and parsed
     * for the copy.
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
     * Builds a descriptor from the memento values: the root element, then layout-id, display-name
     * and description for whichever are non-null, then the handler's selected-components node when
     * the handler reports at least one section. With only layout id "L" and display name "D" set
     * and no sections, the root gets exactly those two children, in that order. The DOM and text
     * are stored where getGroupPageDescriptor reads them.
     */
    private String constructDescriptor()
    {
        String descriptor = null;
        Document doc = getGroupPage();
        Node root = doc.createElement(getPageElementName());
        // The root goes into the document returned by getGroupPage, which is a new empty one
        // unless a DOM is already stored.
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
        if (sectionIDs != null && sectionIDs.length > 0)
        {
            root.appendChild(m_handler.getSelectedComponentsNode());
        }
        getMemento().setProperty(getPageKind() + "Page", doc);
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
     * The existing DOM is edited in place. layout-id, display-name, description and
     * selected-components are appended when they are missing. Returns null when
     * the root has no children, and in that case nothing is stored.
     */
    private String updateDescriptor()
    {
        String descriptor = null;
        Document doc = getGroupPage();
        if (doc == null)
            return descriptor;
        // The root is taken to be the document's first child, which is the page element in
        // documents built by constructDescriptor.
        Node root = doc.getFirstChild();
        NodeList children = root.getChildNodes();
        if (children != null && children.getLength() != 0)
        {
            boolean hasComponents = false;
            boolean hasLayoutID = false;
            boolean hasDisplayName = false;
            boolean hasDescription = false;
            // Names are matched ignoring case, and a repeated element has each occurrence
            // overwritten with the same current value.
            for (int i = 0; i < children.getLength(); i++)
            {
                Node child = children.item(i);
                if (child.getNodeName().equalsIgnoreCase("layout-id"))
                {
                    modifyTextNode(child, getPortalLayoutID());
                    hasLayoutID = true;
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
                    // An existing selected-components node is not replaced; only a missing one is
                    // appended from the handler below.
                    hasComponents = true;
                }
            }
            // if did not originally have layout id, display name or description but set by
            // API, add them here
            if (!hasLayoutID && getPortalLayoutID() != null)
                createChildNode(doc, root, "layout-id", getPortalLayoutID());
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
            // The serialized text goes to the same place getGroupPageDescriptor reads it from.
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

    /**
     * Only the first child's value is overwritten; any further children of the element are left
     * unchanged.
     */
    private void modifyTextNode(Node node, String text)
    {
        // An element such as <description/> has no text child; it gets a new one.
        if (node.getFirstChild() == null)
            node.appendChild(node.getOwnerDocument().createTextNode(text));
        else
            node.getFirstChild().setNodeValue(text);
    }

    /**
     * Appends the new element after the root's existing children, so added values come last in the
     * descriptor.
     */
    private void createChildNode(Document doc, Node root, String tag, String text)
    {
        Node child = doc.createElement(tag);
        child.appendChild(doc.createTextNode(text));
        root.appendChild(child);
    }

    // initialize variables with actual values of the descriptor
    public void initializeDescriptor()
    {
        // Reading may first compose a descriptor (see getGroupPageDescriptor); a null result, such
        // as when there is no memento, skips parsing.
        String descriptor = getGroupPageDescriptor();
        if (descriptor == null)
            return;
        parseDescriptor(descriptor);
        return;
    }

    /**
     * Each parser failure is printed and rethrown unchecked as code "31". The document's values
     * are applied before the handler is initialized with it, so a rejected layout id leaves the
     * handler on its previous document.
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
        // Requires an element named getPageElementName() somewhere in the document, and throws
        // code "32" otherwise; only the first such element is read.
        if (doc == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "32");
        NodeList nodeList = doc.getElementsByTagName(getPageElementName());
        if (nodeList != null && nodeList.getLength() > 0)
        {
            Node portal = nodeList.item(0);
            setGroupPageInfo(portal);
            // The parsed document replaces the stored DOM, so later calls to updateDescriptor edit
            // this copy.
            getMemento().setProperty(getPageKind() + "Page", doc);
            return;
        }
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "32");
    } // parseDescriptorDoc()

    private void setGroupPageInfo(Node root)
    {
        // Children are dispatched by name, ignoring case. The three known values go through the
        // public setters, which throw code "4" on a read-only element and mark the descriptor
        // dirty. Every other child, including selected-components and any text nodes between
        // elements, goes to setPageInfo. A root with no children throws code "31".
        NodeList children = root.getChildNodes();
        if (children == null || children.getLength() == 0)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "31");
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            String nodeName = child.getNodeName();
            if (nodeName.equalsIgnoreCase("layout-id"))
            {
                String layoutID = EboXmlHelper.getElementValue(child);
                // An unchanged id is skipped, which avoids the write-once code "33"; a missing
                // value reaches the setter and fails with code "10".
                if (layoutID == null || !layoutID.equals(getPortalLayoutID()))
                    setPortalLayoutID(layoutID);
            }
            else if (nodeName.equalsIgnoreCase("display-name"))
                setDisplayName(EboXmlHelper.getElementValue(child));
            else if (nodeName.equalsIgnoreCase("description"))
                setDescription(EboXmlHelper.getElementValue(child));
            else
                setPageInfo(nodeName, child);
        }
    } /* setGroupPageInfo() */

    protected void dp(String msg)
    {
        // The message is appended directly after the prefix, with no separator.
        System.out.println(new StringBuffer("-----EboGroupPageInfo").append(msg).toString());

    } /* dp() */

    public EboGroupPageInfo()
    {
        // The interface name serves as the element type.
        this("com.syrorio.portal.api.EbiGroupPageInfo");
    }

    /** For a page kept like a group page under another element type (EboSharedPageInfo). */
    protected EboGroupPageInfo(String elementType)
    {
        // The base class receives the element type, and the handler is created right after, before
        // any memento is attached.
        super(elementType);
        initializeHandler();
    }

    /** The prefix of the memento's page properties ("GroupPage", "GroupPageUUID", ...). */
    protected String getPageKind()
    {
        // Each memento key built from this prefix changes with an override, so a subclass keeps
        // its page values under its own keys.
        return "Group";
    }

    /** The descriptor's root element. */
    protected String getPageElementName()
    {
        // Parsing requires an element with this name, and constructDescriptor uses it as the root
        // of a new descriptor.
        return "portal-group-page";
    }

    /** A descriptor child that a group page doesn't read itself. */
    protected void setPageInfo(String nodeName, Node child)
    {
    }
}
