/*
 * Represents a user's portal page as a set of memento properties (owner, portal, page name,
 * display name, description, layout id) and keeps them in step with an XML descriptor rooted at a
 * portal-user-page element. Section and component layout is delegated to a page layout handler
 * obtained from the factory and tied to this element. Layout mutators set a pending-change flag,
 * and getUserPageDescriptor later folds the properties back into the cached DOM document. The
 * resulting string goes to the user service element's preference data when one is attached,
 * otherwise to the memento's "Descriptor" property. The constructor must run before initialize,
 * because parsing a descriptor initializes the handler.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPageLayoutHandler;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboUserPageInfo extends EboUsvcElement implements EbiUserPageInfo {
	protected static final String g_bdlid       = EboPersistExceptionRsrc.BUNDLE_ID;
    protected static final boolean DEBUG        = false;
    protected static final int COMP_ID_INDEX    = 0;
    protected static final int INSTANCE_ID_INDEX = 1;
    protected static final String DELIMITER = "||";

    /**
     * Pending-change flag. Layout and display mutators set it, and getUserPageDescriptor clears it
     * once updateDescriptor has rewritten the cached document.
     */
    protected boolean                m_update;
    /**
     * Layout handler for this instance only; reinitialize replaces it so that a clone never drives
     * the original's handler.
     */
    protected EbiPageLayoutHandler    m_handler;


    /**
     * The handler is bound here, before any memento exists, so the property getters return null
     * until initialize(memento) runs.
     */
    public EboUserPageInfo() {
         super("com.syrorio.portal.api.EbiUserPageInfo");
         initializeHandler();
    }


    /**
     * A factory failure becomes an unchecked EboRuntimeException, so construction fails without a
     * checked exception.
     */
    protected void initializeHandler() {
        try {
            m_handler = EboFactory.getPageLayoutHandler();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }

        // associate this page info element with the page layout handler
        m_handler.setAssociatePageInfoElement(this);
    }

    /**
     * Identity comes from the user service element. Reaching it through the overridden
     * getUserServiceElement first syncs any pending descriptor change.
     */
    public String getElementUUID() {
        return getUserPageUUID();
    }


    public String getUserPageUUID() {
        return ((EbiUserPreferenceInfo)getUserServiceElement()).getElementUUID() ;
    }



    public String getPageLayoutType() {
        return "com.syrorio.portal.api.EbiUserPageInfo";
    }


    /**
     * Like the other simple getters, this reads a single memento property by key and yields null
     * while no memento is attached.
     */
    public String getUserUUID() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("UserIID");
        } else {
            return null;
        }

    }


    public String getPortalID() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("PortalID");
        } else {
            return null;
        }

    }

    public String getPageName() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("UserPageName");
        } else {
            return null;
        }

    }

    /**
     * Prepends the interface's USERPAGE_PREFIX to the stored page name, for example prefix +
     * "Home".
     */
    public String getEncodedPageName() {
        if (m_memento != null) {
            return (EbiUserPageInfo.USERPAGE_PREFIX + (String)m_memento.getProperty("UserPageName"));
        } else {
            return null;
        }

    }

    public String getDisplayName(){
        if (m_memento != null) {
            return (String)m_memento.getProperty("display-name");
        } else {
            return null;
        }

    }


    public String getDescription() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("description");
        } else {
            return null;
        }
    }


    public String getPortalLayoutID() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("layout-id");
        } else {
            return null;
        }
    }


    public String getStyleID() {
        if (m_memento != null) {
            return (String)m_memento.getProperty("style-id");
        } else {
            return null;
        }
    }


    /**
     * Read-only delegations to the handler leave m_update untouched; only the mutators below mark
     * the descriptor dirty.
     */
    public String getSelectedComponentsXML() {
        return m_handler.getSelectedComponentsXML();
    }



    public NodeList getComponentsBySection(String sectionName) {
        return m_handler.getComponentsBySection(sectionName);
    }

    /**
     * The flag is set only after the handler returns, so a handler exception leaves no pending
     * rewrite.
     */
    public void updateSectionComponents(EbiPortalContext pc, String sectionId, String[] compIds) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException
    {
        m_handler.updateSectionComponents(pc, sectionId, compIds);
        m_update = true;
    }


    public String[] getSectionIDs() {
        return m_handler.getSectionIDs();
    }


    public String[] getAllowedSectionIDs(EbiPortalContext pc) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        return m_handler.getAllowedSectionIDs(pc);
    }

    /**
     * Lazily creates an empty document and caches it as "UserPage", so that constructDescriptor
     * and updateDescriptor edit the same instance across calls.
     */
    public Document getUserPage() {
        Document userPage = null;
         if (m_memento != null) {
            userPage = (Document)m_memento.getProperty("UserPage");
        }
        if (userPage == null) {
            userPage = EboXmlHelper.getNewDocument();
            m_memento.setProperty("UserPage", userPage);
        }
        return userPage;
    }




    /**
     * Used by clone so that the copy rebuilds its page document from the descriptor.
     */
    protected void resetUserPage(){
        if (!isReadOnly()) {
            getMemento().setProperty("UserPage", null);
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }


    /**
     * Clearing the layout id lets setPortalLayoutID(String) assign one again while the descriptor
     * is reparsed, instead of failing with key "33".
     */
    protected void resetPortalLayoutID(){
        if (!isReadOnly()) {
            getMemento().setProperty("layout-id", null);
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }



    /**
     * With a user service element attached, pending changes are folded into the XML first and the
     * preference data is returned. Without one, the cached "Descriptor" property is used, or a
     * descriptor is built from scratch and cached; pending changes are folded into a cached
     * descriptor before it is returned. Clearing m_update only after updateDescriptor
     * keeps a failed rebuild pending.
     */
    public String getUserPageDescriptor() {
        String descriptor = null;
        if (m_memento != null) {
             EbiUserPreferenceInfo usvcElement = (EbiUserPreferenceInfo)m_memento.getProperty("USERSERVICE_ELEMENT");
             if(usvcElement!=null){
                if(m_update){
                    updateDescriptor();
                    m_update=false;
                }
                descriptor = usvcElement.getPreferenceData();
             }else{
                descriptor = (String)m_memento.getProperty("Descriptor");
                if(descriptor==null){
                    // constructDescriptor caches its result and does not clear m_update, so a
                    // later call with the flag set goes through updateDescriptor on the freshly
                    // built document.
                    descriptor = constructDescriptor();
                }else if(m_update){
                    String updated = updateDescriptor();
                    // updateDescriptor returns null when the page element has no children; the
                    // previously cached string is then returned unchanged.
                    if(updated!=null){
                        descriptor = updated;
                    }
                    m_update=false;
                }
             }
        } else {
            descriptor = null;
        }

        return descriptor;
    }


    /**
     * Validation may rearrange components, so the descriptor is marked for a rewrite afterwards.
     */
    public void validateLayout(EbiPortalContext pc) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        m_handler.validateLayout(pc);
        m_update = true;
    }




    /**
     * Write-once. The first non-null value sticks, and a second call throws with key "7". A first
     * call with null leaves the property unset, so a later call can still assign it.
     */
    public void setUserUUID(String userId) {
    if (!isReadOnly()) {
            if(getUserUUID()==null){
                getMemento().setProperty("UserIID", userId);
            }else{
                throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "7");
            }
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }

    }


    public void setPortalID(String portalId) {
        if (!isReadOnly()) {
            if(getPortalID()==null){
                getMemento().setProperty("PortalID", portalId);
            }else{
                throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "7");
            }
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }

    public void setPageName(String pname) {
        if (!isReadOnly()) {
            if(getPageName()==null){
                getMemento().setProperty("UserPageName", pname);
            }else{
                throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "7");
            }
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }

    /**
     * Unlike the identity setters, this can be overwritten freely. Each call marks the descriptor
     * dirty, including calls made while a descriptor is being parsed.
     */
    public void setDisplayName(String displayName) {
        if (!isReadOnly()) {
            m_update=true;
            getMemento().setProperty("display-name", displayName);
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }

   public void setDescription(String description) {
        if (!isReadOnly()) {
            m_update=true;
            getMemento().setProperty("description", description);
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }

    }


    /**
     * Raises error "33" if a layout id is already present, so descriptor parsing can only assign
     * another one to an element whose layout id was cleared first.
     */
    public void setPortalLayoutID(String layoutID) {
        if (!isReadOnly()) {
            if(getPortalLayoutID()==null){
                getMemento().setProperty("layout-id", layoutID);
                m_update = true;
            }else{
                throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "33");
            }
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }


    // sets the layout ID and revalidates the layout if one was already set
    public void setPortalLayoutID(EbiPortalContext pc, String layoutID) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        // Null or empty input fails with key "10" before the read-only check.
        if ((layoutID == null) || (layoutID.length() == 0)) {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "10", layoutID, null);
        } else {
            boolean validate = false;
            if (!isReadOnly()) {
                // A validation run is needed only when an existing layout is replaced. A first
                // assignment just writes the property, while validateLayout also sets m_update.
                if(getPortalLayoutID()!=null){
                    validate = true;
                }
                getMemento().setProperty("layout-id", layoutID);
                if(validate){
                    this.validateLayout(pc);
                }
            } else {
                throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
            }
        }
    }


    /**
     * Sets the layout ID for migration; only the classic portal layout
     * is accepted.
     */
    public void setPortalLayoutIDForMigration(String layoutID) {
        if (!isReadOnly()) {
            // The comparison ignores case, so "classicportallayout" is accepted and stored as
            // given. Unlike setPortalLayoutID(String), this overwrites an existing id without
            // error.
            if (!layoutID.equalsIgnoreCase("ClassicPortalLayout")) {
                throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "10", layoutID, null);
            }

            getMemento().setProperty("layout-id", layoutID);
            m_handler.setMigrationLayout();
            m_update = true;
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }


     /**
      * Each component mutation is delegated to the handler and then flags the descriptor for a
      * rewrite.
      */
     public void addComponent(EbiPortalContext pc, String sectionId, String compId) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        m_handler.addComponent(pc, sectionId, compId);
        m_update = true;
    }


    public void addComponent(EbiPortalContext pc, String sectionId, String compId, String instanceId) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        m_handler.addComponent(pc, sectionId, compId, instanceId);
        m_update = true;
    }


    public void addComponentForMigration(EbiPortalContext pc, String sectionId, String compId) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        m_handler.addComponentForMigration(pc, sectionId, compId);
        m_update = true;
    }


    public void removeComponent(EbiPortalContext pc, String sectionId, String compId, String instanceId) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        m_handler.removeComponent(pc, sectionId, compId, instanceId);
        m_update = true;
    }

    public void removeComponent(EbiPortalContext pc, String sectionId, String compId) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException{
        m_handler.removeComponent(pc, sectionId, compId);
        m_update = true;
    }


    public void setUserPageDescriptor(String descriptor) {
        if (!isReadOnly()) {
            // Parsing comes first, so a malformed or root-less descriptor throws before any string
            // is stored. A successful parse also replaces "UserPage" with the parsed document.
            parseDescriptor(descriptor);
            EbiUserPreferenceInfo usvcElement = (EbiUserPreferenceInfo)getMemento().getProperty("USERSERVICE_ELEMENT");
            if(usvcElement!=null){
                usvcElement.setPreferenceData(descriptor);
            }else{
                getMemento().setProperty("Descriptor", descriptor);
            }
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }



    /**
     * Every caller of this getter, including getUserPageUUID and initialize, first forces the
     * descriptor to be synced.
     */
    public EbiFrameworkElement getUserServiceElement(){
        // ensures the user page memento and user service element are in sync.
        getUserPageDescriptor();
        return super.getUserServiceElement();
    }

    public void initialize(EbiElementMemento memento) {
        super.initialize(memento);

        /* If getPageName returns null and we have a valid user
          service element, then initialize the page name to the portion of element id of the
          user service element after the . */
        if (getPageName() == null) {
            EbiUserPreferenceInfo usvcElement;
            if ((usvcElement=((EbiUserPreferenceInfo)getUserServiceElement ())) != null) {
                String elementID = usvcElement.getElementID();
                // The first dot decides the split: "portal.Home" gives "Home", "a.b.c" gives
                // "b.c", and an id with no dot leaves the name unset.
                int dotIndex = elementID.indexOf(".");
                if (dotIndex > -1) setPageName (elementID.substring(dotIndex + 1, elementID.length()));
            }
        }

        // With the page name settled, the stored descriptor (or a freshly constructed one) is
        // parsed into the properties and the handler.
        initializeDescriptor();


    }

    /**
     * Clearing the name lets the write-once setPageName assign a new one, as clone relies on.
     */
    public void resetPageName() {
        if (!isReadOnly()) {
            getMemento().setProperty("UserPageName", null);
        } else {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "4");
        }
    }

    /**
     * Skips both the read-only and write-once checks, so cloneCopy(portalId) can replace a portal
     * id copied from the source.
     */
    public void setPortalIDInternally(String portalId) {
        getMemento().setProperty("PortalID", portalId);
    }

    public EbiElementMemento getMemento() {
        return super.getMemento();
    }

    public Object clone() {
        // ensure that the user page descriptor is in sync
        getUserPageDescriptor();
        EboUserPageInfo layoutInfo = (EboUserPageInfo)super.clone();
         // Gives the copy its own memento object, so the property resets below do not act on the
         // original's memento.
         layoutInfo.m_memento = (EbiElementMemento) ((EboElementMemento)m_memento).clone();
        // Read-only is cleared first, because each reset below throws on a read-only element.
        layoutInfo.resetReadOnly();
        layoutInfo.resetPageName();
        layoutInfo.resetUserPage();
        layoutInfo.resetPortalLayoutID();
        layoutInfo.setLastModified();
        layoutInfo.setLastModifiedBy(" ");
        // Reparsing the copied descriptor restores the layout id, display name and description.
        // The page name stays cleared, because setUserPageInfo never reads one.
        layoutInfo.reinitialize();
        return (Object)layoutInfo;
    }
    public String toString(){
        StringBuffer buf = new StringBuffer();
        buf.append("User Page Info {user IID="+getUserUUID())
            .append(", portalID="+getPortalID())
            .append(", userPageName="+ getPageName())
            .append(", displayName="+ getDisplayName())
            .append(", description="+ getDescription())
            .append(", layoutID="+ getPortalLayoutID())
            .append(", isReadOnly="+ isReadOnly())
            .append(" }");
        return buf.toString();
    }


    public EbiPageLayoutInfo cloneCopy() {
        return (EbiPageLayoutInfo)clone();
    }

    /**
     * The copy inherits the source portal id, so setPortalID would throw with key "7"; the
     * internal setter overwrites it instead.
     */
    public EbiPageLayoutInfo cloneCopy(String portalId) {
        EboUserPageInfo layoutInfo = (EboUserPageInfo)clone();
        layoutInfo.setPortalIDInternally(portalId);
       return (EbiPageLayoutInfo)layoutInfo;
    }


    /**
     * The handler must be bound to this instance before initializeDescriptor, because
     * parseDescriptor passes the parsed document to m_handler.initialize.
     */
    protected void reinitialize() {
        try {
            m_handler = EboFactory.getPageLayoutHandler();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }

        // associate this page info element with the page layout handler
        m_handler.setAssociatePageInfoElement(this);

        initializeDescriptor();
    }

    /**
     * Child order is layout-id, display-name, description, then selected-components; null
     * properties are omitted. For example, layout "L1", name "Home" and no sections give
     * <portal-user-page><layout-id>L1</layout-id><display-name>Home</display-name></portal-user-page>.
     */
    protected String constructDescriptor(){
        Document userPage = getUserPage();

        // create 'portal-user-page' element
        Node userPageNode = userPage.createElement("portal-user-page");
        userPage.appendChild(userPageNode);

        // create 'layout-id' element and set its value.
        String portalLayoutID = getPortalLayoutID();
        if(portalLayoutID!=null){
            createChildNode(userPage, userPageNode, "layout-id", portalLayoutID);
        }

        // create 'display-name' element and set its value.
        String displayName = getDisplayName();
        if(displayName!=null){
            createChildNode(userPage, userPageNode, "display-name", displayName);
        }

        // create 'description' element and set its value.
        String description = getDescription();
        if(description!=null){
            createChildNode(userPage, userPageNode, "description", description);
        }
        // The handler's selected-components node is included only when it reports at least one
        // section.
        String[] sectionIds = m_handler.getSectionIDs();
           boolean nodeExists = (sectionIds != null && sectionIds.length > 0);
        if(nodeExists){
            // import and append all components in sections
            Node selectedCompNode = m_handler.getSelectedComponentsNode();
            // importNode makes a deep copy owned by this document, leaving the handler's own node
            // where it is.
            userPageNode.appendChild(userPage.importNode(selectedCompNode, true));
        }
        // The built document and its serialized form are both cached, and the string goes to the
        // same target that getUserPageDescriptor reads.
        getMemento().setProperty("UserPage", userPage);

        String descriptor = EboXmlHelper.getXMLStringFromDocument(userPage);

        EbiUserPreferenceInfo usvcElement = (EbiUserPreferenceInfo)getMemento().getProperty("USERSERVICE_ELEMENT");
        if(usvcElement!=null){
            usvcElement.setPreferenceData(descriptor);
        }else{
            getMemento().setProperty("Descriptor", descriptor);
        }
        return descriptor;
    }


    /**
     * Edits the cached document in place, assuming its first child is the page element, and
     * builds the descriptor from scratch when the document is empty. Layout id, display name and
     * description nodes are rewritten, or created when missing and non-null. Returns null when the
     * page element has no children.
     */
    protected String updateDescriptor(){
        String descriptor = null;
        Document userPage = getUserPage();
        if(userPage==null){
            return descriptor;
        }
        Node userPageNode = userPage.getFirstChild();
        if(userPageNode==null){
            return constructDescriptor();
        }
        NodeList pageChildren = userPageNode.getChildNodes();
        if(pageChildren==null||pageChildren.getLength()==0){
            return descriptor;
        }
        boolean compExists = false;
        boolean layoutIdExists = false;
        boolean displayNameExists = false;
        boolean descriptionExists = false;

        // Names are matched without regard to case, and each matched node's text is overwritten
        // with the current property value.
        for(int i=0;i<pageChildren.getLength();i++){
            Node child = pageChildren.item(i);
            String nodeName = child.getNodeName();
            if(nodeName.equalsIgnoreCase("layout-id")){
                String layoutId = getPortalLayoutID();
                modifyTextNode(child, layoutId);
                layoutIdExists = true;

            }else if(nodeName.equalsIgnoreCase("display-name")){
                String displayName = getDisplayName();
                modifyTextNode(child, displayName);
                displayNameExists = true;

            }else if(nodeName.equalsIgnoreCase("description")){
                String description = getDescription();
                modifyTextNode(child, description);
                descriptionExists = true;

            }else if(nodeName.equalsIgnoreCase("selected-components")){
                compExists = true;
            }
        }

        // Missing nodes are appended after the existing children, and only for non-null values.
        if(!layoutIdExists){
            String layoutId = getPortalLayoutID();
            if(layoutId!=null){
                createChildNode(userPage, userPageNode, "layout-id", layoutId);
            }
        }
        if(!displayNameExists){
            String displayName = getDisplayName();
            if(displayName!=null){
                createChildNode(userPage, userPageNode, "display-name", displayName);
            }
        }
        if(!descriptionExists){
            String description = getDescription();
            if(description!=null){
                createChildNode(userPage, userPageNode, "description", description);
            }
        }
        String[] sectionIds = m_handler.getSectionIDs();
        boolean buildDescriptor = ((sectionIds != null && sectionIds.length >0));
        // An existing selected-components node is kept as it is; a new one is added only when none
        // exists and the handler has sections.
        if(buildDescriptor && !compExists){
            Node selectedCompNode = m_handler.getSelectedComponentsNode();
            // A node already owned by this document is appended directly; under DOM rules,
            // appendChild detaches it from any current parent.
            if(selectedCompNode.getOwnerDocument()!=userPage){
                selectedCompNode = userPage.importNode(selectedCompNode, true);
            }
            userPageNode.appendChild(selectedCompNode);
        }

        descriptor = EboXmlHelper.getXMLStringFromDocument(userPage);

        EbiUserPreferenceInfo usvcElement = (EbiUserPreferenceInfo)getMemento().getProperty("USERSERVICE_ELEMENT");
        if(usvcElement!=null){
            usvcElement.setPreferenceData(descriptor);
        }else{
            getMemento().setProperty("Descriptor", descriptor);
        }

        return descriptor;
    }


    /**
     * Sets the element's text child; an empty element gets a new text child.
     */
    protected void modifyTextNode(Node child, String value) {
        // uses the existing text child when there is one
        Node textNode = child.getFirstChild();
        // Only the first child's value changes, so any other children of the element are kept.
        if(textNode==null){
            child.appendChild(child.getOwnerDocument().createTextNode(value));
            return;
        }
        textNode.setNodeValue(value);
    }


    /**
     * Each call appends one element holding a single text node, so the children follow the call
     * order.
     */
    protected void createChildNode(Document doc, Node parent, String nodeName, String nodeValue) {
        Node childNode = doc.createElement(nodeName);
        Node textNode = doc.createTextNode(nodeValue);
        childNode.appendChild(textNode);
        parent.appendChild(childNode);
    }



    /**
     * Without a memento there is no descriptor and nothing is parsed. Otherwise the descriptor may
     * be constructed from the current properties and then read back.
     */
    protected void initializeDescriptor() {
        String descriptor = getUserPageDescriptor();
        if(descriptor == null){
            return;
        }
        parseDescriptor(descriptor);
    }

    /**
     * Configuration, SAX and I/O failures are all printed and rethrown unchecked under key "31".
     */
    protected void parseDescriptor(String descriptor) {
        Document doc = null;
        try {
            doc = EboXmlUtil.createDocument(descriptor);
        } catch (javax.xml.parsers.ParserConfigurationException pce) {
            pce.printStackTrace();
            throw new EboRuntimeException((Throwable)pce, getRsrcBundleMgr(), g_bdlid, "31", null, null);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
            throw new EboRuntimeException((Throwable)se, getRsrcBundleMgr(), g_bdlid, "31", null, null);
        } catch (java.io.IOException ioe) {
            ioe.printStackTrace();
            throw new EboRuntimeException((Throwable)ioe, getRsrcBundleMgr(), g_bdlid, "31", null, null);
        }

        // Properties are read from the document before the handler is initialized with that same
        // document, which is also cached as "UserPage".
        parseDescriptorDoc(doc);
        m_handler.initialize(doc);
    }


    protected void parseDescriptorDoc(Document doc) {
        if(doc==null){
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "32");
        }
        // getElementsByTagName searches the whole tree in document order, so only the first
        // portal-user-page element is used. If none is found, key "32" is raised.
        NodeList pageListNode = doc.getElementsByTagName("portal-user-page");
        if (pageListNode == null ||pageListNode.getLength() <= 0) {
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "32");
        }
        Node userPageNode = pageListNode.item(0);
        setUserPageInfo(userPageNode);
        getMemento().setProperty("UserPage", doc);
    }


    protected void setUserPageInfo(Node userPage){
        NodeList pageChildren = userPage.getChildNodes();
        // A page element with no child nodes is rejected with key "31".
        if(pageChildren==null||pageChildren.getLength()==0){
            throw new EboApplicationException((Throwable)null, getRsrcBundleMgr(), g_bdlid, "31");
        }
        for(int i=0;i<pageChildren.getLength();i++){
            Node child = pageChildren.item(i);
            String nodeName = child.getNodeName();
            if(nodeName.equalsIgnoreCase("layout-id")){
                String layoutId = EboXmlHelper.getElementValue(child);
                // An id equal to the current one is skipped, so reparsing an unchanged descriptor
                // does not trip the "33" check in setPortalLayoutID(String).
                if(layoutId==null||!layoutId.equals(getPortalLayoutID()))
                    this.setPortalLayoutID(layoutId);

            }else if(nodeName.equalsIgnoreCase("display-name")){
                String displayName = EboXmlHelper.getElementValue(child);
                // Going through the public setter sets m_update, so after parsing, the next
                // descriptor read rewrites the document from the properties.
                this.setDisplayName(displayName);

            }else if(nodeName.equalsIgnoreCase("description")){
                String description = EboXmlHelper.getElementValue(child);
                this.setDescription(description);
            }
        }
    }



   /**
    * Prints msg to standard output after a fixed marker.
    */
   protected void dp(String msg){
        System.out.println("-----EboUserPageInfo"+msg);
    }


}
