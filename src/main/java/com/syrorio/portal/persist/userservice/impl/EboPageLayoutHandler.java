/*
 * Keeps the section-and-component layout of one portal page document in step with the sections its
 * portal layout allows. initialize or replacePage parses the page: it finds the page element, its
 * selected-components child and each s3-section under it, and indexes those sections by id in a
 * map plus an ordered id list. The add, remove and update methods then edit those live DOM nodes
 * in place, creating sections under the selected-components node when needed. Allowed section ids
 * are loaded lazily from the layout manager for the parent page info's layout ID, and
 * validateLayout moves components out of disallowed sections. Components dropped from a section
 * are kept by id and instance so a later update can put them back.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiGroupPageInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutHandler;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboPageLayoutHandler implements EbiPageLayoutHandler
{
    /**
     * Bundle id passed with every message key this class throws.
     */
    protected static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

    protected static final boolean DEBUG = false;
    /**
     * Joins a component id and instance id into one map key; it is four characters long, which is
     * why keys are split at index + 4.
     */
    protected static final String COMP_DELIMITER = "$$$$";

    /**
     * Page info this handler belongs to; its runtime type decides how the layout ID and page
     * document are read. It is null after the no-argument constructor until
     * setAssociatePageInfoElement is called.
     */
    protected EbiFrameworkElement m_parent = null;

    /**
     * Page DOM all new elements are created from; fetched lazily from the parent in getPageDoc
     * when initialize has not set it.
     */
    protected Document m_page = null;

    /**
     * Section id to its s3-section node; the nodes are the live ones under m_selectedComps, so
     * editing them edits the page.
     */
    protected HashMap m_sections = null;

    /**
     * Section ids the current layout allows; an empty list means not loaded yet and triggers a
     * layout manager query.
     */
    protected ArrayList m_allowedSectionIDs = null;

    /**
     * The selected-components node; null until parsing finds one or getSelectedComponentsNode
     * builds a new one.
     */
    protected Node m_selectedComps = null;

    /**
     * Section ids in the order read or added; validateLayout relies on this order to pick
     * neighbouring sections.
     */
    protected ArrayList m_sectionIDs = null;

    /**
     * Components taken out of sections, keyed id$$$$instance, so updateSectionComponents can
     * restore them into another section.
     */
    protected HashMap m_deleted = null;

    /**
     * Must be called before any layout check or page lookup when the no-argument constructor was
     * used, since getPortalLayoutID throws on a null parent.
     */
    public void setAssociatePageInfoElement(EbiFrameworkElement parent)
    {
        m_parent = parent;
    }

    /**
     * Builds the node lazily when the page had none: a new selected-components element that gets
     * every known section appended in m_sectionIDs order. The new element is not attached to the
     * document here, and appendChild moves section nodes out of any earlier parent.
     */
    public Node getSelectedComponentsNode()
    {
        if (m_selectedComps == null)
        {
            m_selectedComps = getPageDoc().createElement("selected-components");
            if (m_sectionIDs.size() > 0)
            {
                for (int i = 0; i < m_sectionIDs.size(); i++)
                {
                    m_selectedComps.appendChild((Node) m_sections.get(m_sectionIDs.get(i)));
                }
            }
        }
        return m_selectedComps;
    }

    public NodeList getComponentsBySection(String sectionID)
    {
        NodeList comps = null;
        // For an unknown section id the map yields null, and that null is what reaches the helper.
        comps = EboXmlHelper.getSelectedNodes((Node) m_sections.get(sectionID), "s3-component");
        return comps;
    }

    /**
     * Rebuilds one section from a flat array of pairs, e.g. {"news", "0", "mail", "ab12"}:
     * component id at even index, instance id at the next. Instance "0" creates a new instance;
     * any other pair is taken from the old section, another section or the deleted map, else an
     * error is thrown. A null or empty array empties the section.
     */
    public void updateSectionComponents(EbiPortalContext context, String sectionID, String[] compIDsAndInstances)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (context == null || sectionID == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        // Pairs only: an array of three entries is rejected before any change.
        if (compIDsAndInstances != null && compIDsAndInstances.length % 2 != 0)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "64");
        }
        // Layout ID comes from the parent; a missing parent throws inside getPortalLayoutID
        // instead.
        if (getPortalLayoutID() == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "10");
        }
        // isValidSection loads the allowed ids on first use and throws if the layout allows none.
        if (!isValidSection(context, sectionID))
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "9", sectionID,
                    getPortalLayoutID());
        }
        // Null when the section is not on the page yet; then no current components exist.
        Node oldSecNode = (Element) m_sections.get(sectionID);
        // Key id$$$$instance to the old section's component node; entries still here after the
        // loop are the components the caller dropped.
        HashMap currentComps = new HashMap(33);
        if (oldSecNode != null)
        {
            String compID = null;
            String compInst = null;
            NodeList currentOldComps = oldSecNode.getChildNodes();
            if (currentOldComps != null && currentOldComps.getLength() > 0)
            {
                for (int i = 0; i < currentOldComps.getLength(); i++)
                {
                    Node nc = currentOldComps.item(i);
                    // Only element children carry attributes; whitespace text nodes return null
                    // and are skipped.
                    NamedNodeMap nm = nc.getAttributes();
                    if (nm != null)
                    {
                        // Each element child must carry both id and instance attributes, or
                        // getNamedItem yields null here.
                        compID = nm.getNamedItem("id").getNodeValue();
                        compInst = nm.getNamedItem("instance").getNodeValue();
                        currentComps.put(new StringBuffer().append(compID).append(COMP_DELIMITER).append(compInst)
                                .toString(), nc);
                    }
                }
            }
        }
        // Emptying the section: every current component is recorded as deleted before the section
        // is replaced below.
        if (compIDsAndInstances == null || compIDsAndInstances.length == 0)
        {
            Set keys = currentComps.keySet();
            // the section is emptied, so all of its current components are marked as deleted
            if (keys == null || keys.size() <= 0)
            {
                // With nothing to delete the method returns before the section is replaced or even
                // created.
                return;
            }
            Iterator iter = keys.iterator();
            String key = null;
            Node node = null;
            int index = 0;
            String compId = null;
            String instId = null;
            while (iter.hasNext())
            {
                key = (String) iter.next();
                // Example: key "news$$$$ab12" gives index 4, so compId "news" and instId from
                // index 8, "ab12".
                index = key.indexOf(COMP_DELIMITER);
                compId = key.substring(0, index);
                instId = key.substring(index + 4, key.length());
                // The old section is still registered in m_sections at this point, so its node is
                // found by id and instance.
                node = getComponentNode(sectionID, compId, instId);
                m_deleted.put(new StringBuffer().append(compId).append(COMP_DELIMITER).append(instId).toString(),
                        node);
            }
        }
        // A fresh empty section replaces the old one in the map; the old node is detached from the
        // selected-components node just below.
        Element section = getPageDoc().createElement("s3-section");
        section.setAttribute("id", sectionID);
        m_sections.put(sectionID, section);
        // An existing id keeps its place in the list; a new id goes last.
        if (!m_sectionIDs.contains(sectionID))
        {
            m_sectionIDs.add(sectionID);
        }
        // When m_selectedComps is still null there is nothing to detach; getSelectedComponentsNode
        // then builds it from the map, which already holds the new section.
        if (m_selectedComps != null && oldSecNode != null)
        {
            m_selectedComps.removeChild(oldSecNode);
        }
        // appendChild puts the new section last under the selected-components node, whatever its
        // place in m_sectionIDs.
        getSelectedComponentsNode().appendChild(section);
        if (compIDsAndInstances == null || compIDsAndInstances.length == 0)
        {
            return;
        }
        // ok, ids and instances pairs is not null, so move on
        String compId = null;
        String instId = null;
        Element comp = null;
        for (int i = 0; i < compIDsAndInstances.length; i += 2)
        {
            compId = compIDsAndInstances[i];
            instId = compIDsAndInstances[i + 1];
            // A "0" instance means a brand-new instance with a generated id; that id is not handed
            // back to the caller.
            if (instId.equalsIgnoreCase("0"))
            {
                instId = generateInstanceID();
                comp = getPageDoc().createElement("s3-component");
                comp.setAttribute("id", compId);
                comp.setAttribute("instance", instId);
                section.appendChild(comp);
            }
            else
            {
                // currentComps is never null here; this branch handles a pair that was not in the
                // old section.
                if (currentComps == null
                        || !currentComps.containsKey(new StringBuffer().append(compId).append(COMP_DELIMITER)
                                .append(instId).toString()))
                {
                    // ok this component does not exist in the current map of components
                    // so we should check the component is located in another section
                    // and grab it from there. Otherwise it is taken from the deleted components.
                    Node componentNode = null;
                    // The list includes the section being rebuilt, which the loop skips because it
                    // was just replaced by an empty one.
                    String[] oldSecs = getSectionIDs();
                    String oldSectionID = null;
                    boolean done = false;
                    for (int j = 0; j < oldSecs.length; j++)
                    {
                        oldSectionID = oldSecs[j];
                        if (oldSectionID.equals(sectionID))
                        {
                            continue;
                        }
                        componentNode = getComponentNode(oldSectionID, compId, instId);
                        if (componentNode == null)
                        {
                            continue;
                        }
                        // DOM appendChild moves the node, taking it out of the other section as it
                        // joins this one.
                        section.appendChild(componentNode);
                        removeComponent(context, oldSectionID, compId, instId);
                        done = true;
                        break;
                    }
                    if (!done)
                    {
                        // ok at this point the component is not located in any of the sections in
                        // the current page layout, so we get it from the deleted already components attr
                        componentNode = (Node) m_deleted.get(new StringBuffer().append(compId).append(COMP_DELIMITER)
                                .append(instId).toString());
                        if (componentNode != null)
                        {
                            // it is in the deleted components attr
                            section.appendChild(componentNode);
                            // Removed so the same component cannot be restored into two sections.
                            m_deleted.remove(new StringBuffer().append(compId).append(COMP_DELIMITER).append(instId)
                                    .toString());
                        }
                        else
                        {
                            // ok at this point, the component should have been found by now, something went wrong
                            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "11",
                                    new String[] { compId, instId, sectionID });
                        }
                    }
                }
                else
                {
                    // Reuses the old node, so its attributes and children survive the rebuild.
                    section.appendChild((Element) currentComps.get(new StringBuffer().append(compId)
                            .append(COMP_DELIMITER).append(instId).toString()));
                    // Removing the kept pair leaves only the dropped components in the map.
                    currentComps.remove(new StringBuffer().append(compId).append(COMP_DELIMITER).append(instId)
                            .toString());
                }
            }
        }
        // components still left from the old section are kept as deleted
        Set keys = currentComps.keySet();
        // Example: the old section held news/1 and mail/2 and the request lists only news/1, so
        // "mail$$$$2" ends up in m_deleted.
        if (keys != null && keys.size() > 0)
        {
            Iterator iter = keys.iterator();
            String key = null;
            Object val = null;
            while (iter.hasNext())
            {
                key = (String) iter.next();
                val = currentComps.get(key);
                m_deleted.put(key, val);
            }
        }
    }

    /**
     * Returns a new array in list order, empty when no sections are known; callers may change
     * sections while iterating it.
     */
    public String[] getSectionIDs()
    {
        String[] sectionIDs = new String[m_sectionIDs.size()];
        if (m_sectionIDs.size() > 0)
        {
            m_sectionIDs.toArray(sectionIDs);
        }
        return sectionIDs;
    }

    /**
     * When the layout manager returns no sections the list stays empty, so every call queries it
     * again.
     */
    public String[] getAllowedSectionIDs(EbiPortalContext context) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        if (m_allowedSectionIDs.size() == 0)
        {
            getLayoutSections(context);
        }
        String[] allowedSectionIDs = new String[m_allowedSectionIDs.size()];
        if (m_allowedSectionIDs.size() > 0)
        {
            m_allowedSectionIDs.toArray(allowedSectionIDs);
        }
        return allowedSectionIDs;
    }

    /**
     * Null for a section id not on the page.
     */
    public Node getSectionNode(String sectionID)
    {
        return (Node) m_sections.get(sectionID);
    }

    /**
     * Returns the first child with both matching id and instance, or null. The section id must be
     * known, since a null section node is dereferenced.
     */
    protected Node getComponentNode(String sectionID, String compID, String compInst)
    {
        Node found = null;
        Node section = getSectionNode(sectionID);
        NodeList currentOldComps = section.getChildNodes();
        if (currentOldComps != null && currentOldComps.getLength() > 0)
        {
            for (int i = 0; i < currentOldComps.getLength(); i++)
            {
                Node nc = currentOldComps.item(i);
                NamedNodeMap nm = nc.getAttributes();
                if (nm != null)
                {
                    String id = nm.getNamedItem("id").getNodeValue();
                    String inst = nm.getNamedItem("instance").getNodeValue();
                    if (id.equals(compID) && inst.equals(compInst))
                    {
                        found = nc;
                        break;
                    }
                }
            }
        }
        return found;
    }

    public String getSelectedComponentsXML()
    {
        // Loads m_page from the parent first, so a selected-components node built below is created
        // from that document.
        getPageDoc();
        String xml = null;
        Node n = getSelectedComponentsNode();
        if (n != null)
        {
            xml = EboXmlHelper.getXMLStringFromElement((Element) n);
        }
        return xml;
    }

    /**
     * Parsing adds to the current map and list without clearing them, so callers reset them first
     * as replacePage does. m_page is set only after parsing succeeds.
     */
    public void initialize(Document page)
    {
        parsePageDoc(page);
        m_page = page;
    }

    /**
     * The section map and section ID list are reset here. The parsed sections are then checked against the current
     * layout, which may merge disallowed sections into allowed ones.
     */
    public void replacePage(EbiPortalContext pContext, Document page) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // The reset must come before initialize because parsing appends; m_deleted and the allowed
        // ids are kept.
        m_sections = new HashMap();
        m_sectionIDs = new ArrayList();
        initialize(page);
        validateLayout(pContext);
    }

    /**
     * Appends the fixed ids 1 to 5; once the list is non-empty, getAllowedSectionIDs no longer
     * queries the layout manager.
     */
    public void setMigrationLayout()
    {
        m_allowedSectionIDs.add("1");
        m_allowedSectionIDs.add("2");
        m_allowedSectionIDs.add("3");
        m_allowedSectionIDs.add("4");
        m_allowedSectionIDs.add("5");
    }

    /**
     * Reloads the allowed ids, though getLayoutSections keeps the previous list when the manager
     * returns none. Example: sections [1, 7, 2] with 1 and 2 allowed move the components of 7 into
     * 1. With [7, 2], section 7 has no earlier neighbour, so its components go to 2.
     */
    public void validateLayout(EbiPortalContext pContext) throws EboUnrecoverableSystemException, EboSecurityException
    {
        getLayoutSections(pContext);
        String secID = null;
        String otherSecID = null;
        Node oldSec = null;
        Element destSec = null;
        NodeList compsToMove = null;
        Node comp = null;
        ArrayList sectionToRemove = new ArrayList();
        // A section the current layout does not allow has its components moved into the nearest
        // earlier allowed section. Without an earlier allowed section they go to the next allowed
        // section instead.
        for (int j = 0; j < m_sectionIDs.size(); j++)
        {
            secID = (String) m_sectionIDs.get(j);
            if (!m_allowedSectionIDs.contains(secID))
            {
                otherSecID = null;
                // Scans backwards from the section just before j; otherSecID is reset to null on
                // each miss so only an allowed id survives the loop.
                for (int k = j - 1; k >= 0; k--)
                {
                    otherSecID = (String) m_sectionIDs.get(k);
                    if (m_allowedSectionIDs.contains(otherSecID))
                    {
                        break;
                    }
                    otherSecID = null;
                }
                // If no earlier section is allowed (always so for the first section), the next
                // allowed section is used. If none can be found, this error is thrown.
                if (otherSecID == null)
                {
                    // This may add a section at the end of m_sectionIDs; the outer loop later
                    // reaches it, and it is allowed, so it is left alone.
                    otherSecID = nextAllowedSectionID(j);
                }
                if (otherSecID == null)
                {
                    // Reached only when the layout allows no section at all.
                    throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "12");
                }
                destSec = (Element) m_sections.get(otherSecID);
                compsToMove = getComponentsBySection(secID);
                for (int i = 0; i < compsToMove.getLength(); i++)
                {
                    comp = compsToMove.item(i);
                    // Only component elements are moved; any other node types in the list stay
                    // behind.
                    if (comp.getNodeName().equalsIgnoreCase("s3-component"))
                    {
                        destSec.appendChild(comp);
                    }
                }
                // Removal waits until after the scan so the indexes into m_sectionIDs stay valid
                // during the loop.
                sectionToRemove.add(secID);
            }
        }
        for (int i = 0; i < sectionToRemove.size(); i++)
        {
            secID = (String) sectionToRemove.get(i);
            oldSec = (Node) m_sections.get(secID);
            m_selectedComps.removeChild(oldSec);
            m_sections.remove(secID);
            // ArrayList.remove(Object) removes the first equal id.
            m_sectionIDs.remove(secID);
        }
    }

    // Returns the first allowed section after index j, adding the first allowed section of the
    // layout when the page has none. Returns null when the layout allows no section.
    private String nextAllowedSectionID(int j)
    {
        for (int k = j + 1; k < m_sectionIDs.size(); k++)
        {
            String laterID = (String) m_sectionIDs.get(k);
            if (m_allowedSectionIDs.contains(laterID))
            {
                return laterID;
            }
        }
        if (m_allowedSectionIDs.size() == 0)
        {
            return null;
        }
        // Any allowed section before j would have been found by the backward search and any after
        // j by the loop above. So the first allowed id is not on the page yet, and creating it
        // adds no duplicate.
        String newID = (String) m_allowedSectionIDs.get(0);
        Element section = getPageDoc().createElement("s3-section");
        section.setAttribute("id", newID);
        m_sections.put(newID, section);
        m_sectionIDs.add(newID);
        getSelectedComponentsNode().appendChild(section);
        return newID;
    }

    // The page infos hand on their callers' arguments in the callers' order: the component, then
    // the section (the aggregation's single-portlet page, the page admin, the selectors).
    public void addComponent(EbiPortalContext context, String componentID, String layoutSectionID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Null checks run before an instance id is generated; the internal call takes the section
        // before the component.
        if (context == null || layoutSectionID == null || componentID == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        String instanceID = generateInstanceID();
        addComponentInternally(context, layoutSectionID, componentID, instanceID);
    }

    /**
     * Uses the caller's instance id as given; neither it nor a clash with an existing instance is
     * checked.
     */
    public void addComponent(EbiPortalContext context, String componentID, String layoutSectionID, String instanceID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (context == null || layoutSectionID == null || componentID == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        addComponentInternally(context, layoutSectionID, componentID, instanceID);
    }

    /**
     * Adds a component with a newly generated instance ID, for the framework migration.
     */
    public void addComponentForMigration(EbiPortalContext context, String layoutSectionID, String componentID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Unlike addComponent, this takes the section before the component, matching
        // addComponentInternally.
        if (context == null || layoutSectionID == null || componentID == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        String instanceID = generateInstanceID();
        addComponentInternally(context, layoutSectionID, componentID, instanceID);
    }

    /**
     * Adds one component element to the end of the section. A missing section is created and
     * appended last both under the selected-components node and in m_sectionIDs. Duplicate id and
     * instance pairs are not checked.
     */
    public void addComponentInternally(EbiPortalContext context, String layoutSectionID, String componentID,
            String instanceID) throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (getPortalLayoutID() == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "10");
        }
        if (!isValidSection(context, layoutSectionID))
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "9", layoutSectionID,
                    getPortalLayoutID());
        }
        Element section = null;
        section = (Element) m_sections.get(layoutSectionID);
        if (section == null)
        {
            section = getPageDoc().createElement("s3-section");
            section.setAttribute("id", layoutSectionID);
            m_sections.put(layoutSectionID, section);
            m_sectionIDs.add(layoutSectionID);
            getSelectedComponentsNode().appendChild(section);
        }
        Element e = null;
        e = getPageDoc().createElement("s3-component");
        e.setAttribute("id", componentID);
        e.setAttribute("instance", instanceID);
        section.appendChild(e);
    }

    /**
     * Removes the first child of the named section with matching id and instance. It returns
     * without change when no sections are loaded, the section is unknown or nothing matches. On a
     * user page a removal is also reported to the user's component info.
     */
    public void removeComponent(EbiPortalContext context, String componentID, String instanceID,
            String deletedFromLayoutSectionID) throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (context == null || componentID == null || instanceID == null || deletedFromLayoutSectionID == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
        }
        if (m_sections == null || m_sections.size() == 0)
        {
            return;
        }
        boolean removed = false;
        String id = null;
        String ins = null;
        Node section = (Node) m_sections.get(deletedFromLayoutSectionID);
        if (section != null)
        {
            NodeList nl = section.getChildNodes();
            if (nl != null && nl.getLength() > 0)
            {
                for (int i = 0; i < nl.getLength(); i++)
                {
                    Node n = nl.item(i);
                    NamedNodeMap attrs = n.getAttributes();
                    if (attrs != null)
                    {
                        id = attrs.getNamedItem("id").getNodeValue();
                        ins = attrs.getNamedItem("instance").getNodeValue();
                        if (id.equals(componentID) && ins.equals(instanceID))
                        {
                            // Breaking right after removal matters: the child list is live, so
                            // removing shifts the later indexes.
                            section.removeChild(n); // remove this node
                            removed = true;
                            break;
                        }
                    }
                }
            }
        }
        if (removed)
        {
            // Only user pages keep per-user component info; shared, container and group pages just
            // lose the DOM node.
            if (m_parent instanceof EbiUserPageInfo)
            {
                // it is user page so we should alert the Layout Manager Service
                // that this component instance has been removed from this user's page
                EbiUserComponentInfo compInfo = null;
                EbiPortalManager portalMgr = null;
                try
                {
                    portalMgr = EboFactory.getPortalManager(context);
                }
                catch (EboFactoryException e)
                {
                    // A factory failure is rethrown unchecked, so callers see no checked exception
                    // for it.
                    throw new EboRuntimeException(e, "");
                }
                compInfo = portalMgr.getUserComponentInfo(context,
                        ((EbiUserPageInfo) m_parent).getUserUUID(), componentID);
                // No component info for this user and component means nothing to update.
                if (compInfo != null)
                {
                    compInfo.removeComponentInstance(instanceID);
                    portalMgr.modifyUserComponentInfo(context, compInfo);
                }
            }
        }
    }

    /**
     * Tries every section on the page, so each match of the pair is removed, at most one per
     * section.
     */
    public void removeComponent(EbiPortalContext context, String componentID, String instanceID)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        String[] sections = getSectionIDs();
        if (sections != null && sections.length > 0)
        {
            for (int i = 0; i < sections.length; i++)
            {
                removeComponent(context, componentID, instanceID, sections[i]);
            }
        }
    }

    /**
     * Returns a copy with its own section map and section ID lists; the page document and the selected components
     * node are not copied.
     */
    public Object clone()
    {
        EboPageLayoutHandler phandler = null;
        try
        {
            phandler = (EboPageLayoutHandler) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new EboRuntimeException(e, "");
        }
        // HashMap.clone is shallow: both handlers share the same section nodes. m_deleted and
        // m_parent are not reassigned, so they are shared as well.
        phandler.m_sections = (HashMap) m_sections.clone();
        phandler.m_sectionIDs = (ArrayList) m_sectionIDs.clone();
        phandler.m_allowedSectionIDs = (ArrayList) m_allowedSectionIDs.clone();
        phandler.m_page = null;
        phandler.m_selectedComps = null;
        return phandler;
    }

    /**
     * Tries the page element names in a fixed order, user, shared, container, group, and uses the
     * first element of the first name found. A null page or one with none of them is rejected.
     */
    protected void parsePageDoc(Document page)
    {
        if (page == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "63");
        }
        NodeList l = null;
        l = page.getElementsByTagName("portal-user-page");
        if (l == null || l.getLength() < 1)
        {
            l = page.getElementsByTagName("portal-shared-page");
            if (l == null || l.getLength() < 1)
            {
                l = page.getElementsByTagName("portal-container-page");
                if (l == null || l.getLength() < 1)
                {
                    l = page.getElementsByTagName("portal-group-page");
                    if (l == null || l.getLength() < 1)
                    {
                        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "63");
                    }
                }
            }
        }
        Node n = l.item(0);
        findSelectedComponents(n);
    }

    /**
     * Finds the selected components node of the page and reads its sections into the section map and section ID
     * list. This information is used for locating the components inside the sections and removing them when needed
     * as well as for moving them when the portal layout is changed.
     * 
     * @param n the node returned by document.getElementsByTagName("portal-xxx-page") invocation.
     */
    protected void findSelectedComponents(Node n)
    {
        // A page element with no children at all is rejected as malformed.
        NodeList nl = n.getChildNodes();
        if (nl == null || nl.getLength() == 0)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "63");
        }
        // Every selected-components child is parsed; with more than one, the last becomes
        // m_selectedComps. With none, m_selectedComps keeps its earlier value.
        for (int i = 0; i < nl.getLength(); i++)
        {
            n = nl.item(i);
            if (n.getNodeName().equalsIgnoreCase("selected-components"))
            {
                m_selectedComps = n;
                setSelectedComponents(n);
            }
        }
        return;
    }

    /**
     * Registers each s3-section child by its id attribute, which must be present; other children
     * are ignored. A repeated id leaves the last node in the map but the id twice in the list.
     */
    protected void setSelectedComponents(Node n)
    {
        NodeList nl = n.getChildNodes();
        if (nl == null || nl.getLength() == 0)
        {
            return;
        }
        String id = null;
        NamedNodeMap attrs = null;
        for (int i = 0; i < nl.getLength(); i++)
        {
            n = nl.item(i);
            if (n.getNodeName().equalsIgnoreCase("s3-section"))
            {
                attrs = n.getAttributes();
                if (attrs == null)
                {
                    throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "63");
                }
                id = attrs.getNamedItem("id").getNodeValue();
                m_sections.put(id, n);
                m_sectionIDs.add(id);
            }
        }
    }

    /**
     * The node's first child must exist; its value is replaced, which changes text only for a text
     * or similar character node.
     */
    protected void modifyTextNode(Node n, String value)
    {
        Node txt = n.getFirstChild();
        txt.setNodeValue(value);
    }

    /**
     * Appends <childname>value</childname> under parent, created from the given document.
     */
    protected void createChildNode(Document doc, Node parent, String childname, String value)
    {
        Node theNode = doc.createElement(childname);
        theNode.appendChild(doc.createTextNode(value));
        parent.appendChild(theNode);
    }

    /**
     * Instance ids are generated UUID strings; any failure is rethrown as an unchecked application
     * exception.
     */
    protected String generateInstanceID()
    {
        String insID = null;
        try
        {
            insID = EboUUID.generate().toString();
        }
        catch (Exception ex)
        {
            throw new EboApplicationException(ex, "");
        }
        return insID;
    }

    /**
     * A factory failure is rethrown unchecked; a null manager is rejected by the caller.
     */
    protected EbiLayoutManager getLayoutManager(EbiPortalContext context)
    {
        EbiLayoutManager layMgr = null;
        try
        {
            layMgr = EboFactory.getLayoutManager(context);
        }
        catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }
        return layMgr;
    }

    /**
     * Replaces the allowed list only when the layout returns at least one section; otherwise the
     * previous list, possibly empty, stays.
     */
    protected void getLayoutSections(EbiPortalContext context) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        EbiLayoutManager layManager = getLayoutManager(context);
        if (layManager == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "5");
        }
        String[] layouts = layManager.getSectionIDs(context, getPortalLayoutID());
        if (layouts != null && layouts.length > 0)
        {
            m_allowedSectionIDs = new ArrayList();
            for (int i = 0; i < layouts.length; i++)
            {
                m_allowedSectionIDs.add(layouts[i]);
            }
        }
        return;
    }

    /**
     * Throws when no parent is set; returns null for a parent of any other page info type.
     */
    protected String getPortalLayoutID()
    {
        if (m_parent == null)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "61");
        }
        String layID = null;
        if (m_parent instanceof EbiUserPageInfo)
        {
            layID = ((EbiUserPageInfo) m_parent).getPortalLayoutID();
        }
        else if (m_parent instanceof EbiSharedPageInfo)
        {
            layID = ((EbiSharedPageInfo) m_parent).getPortalLayoutID();
        }
        else if (m_parent instanceof EbiContainerPageInfo)
        {
            layID = ((EbiContainerPageInfo) m_parent).getPortalLayoutID();
        }
        else if (m_parent instanceof EbiGroupPageInfo)
        {
            layID = ((EbiGroupPageInfo) m_parent).getPortalLayoutID();
        }
        return layID;
    }

    /**
     * A layout with no sections is an error rather than a false result; otherwise the check is
     * exact list membership.
     */
    protected boolean isValidSection(EbiPortalContext context, String section) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        boolean valid = false;
        getAllowedSectionIDs(context);
        if (m_allowedSectionIDs.size() == 0)
        {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "62");
        }
        if (m_allowedSectionIDs.contains(section))
        {
            valid = true;
        }
        return valid;
    }

    /**
     * Stays null when the parent is null or of another type, and then the later createElement
     * calls fail.
     */
    protected Document getPageDoc()
    {
        if (m_page == null)
        {
            if (m_parent instanceof EbiUserPageInfo)
            {
                m_page = ((EbiUserPageInfo) m_parent).getUserPage();
            }
            else if (m_parent instanceof EbiSharedPageInfo)
            {
                m_page = ((EbiSharedPageInfo) m_parent).getSharedPage();
            }
            else if (m_parent instanceof EbiContainerPageInfo)
            {
                m_page = ((EbiContainerPageInfo) m_parent).getContainerPage();
            }
            else if (m_parent instanceof EbiGroupPageInfo)
            {
                m_page = ((EbiGroupPageInfo) m_parent).getGroupPage();
            }
        }
        return m_page;
    }

    protected void dp(String s)
    {
        // Debug print to standard output with a fixed class-name prefix.
        System.out.println(new StringBuffer().append("-----EboPageLayoutHandler").append(s).toString());
    }

    protected EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * Creates an empty EboPageLayoutHandler object.
     */
    public EboPageLayoutHandler()
    {
        // The parent stays null here, so setAssociatePageInfoElement must be called before layout
        // checks.
        m_sections = new HashMap();
        m_sectionIDs = new ArrayList();
        m_allowedSectionIDs = new ArrayList();
        m_deleted = new HashMap();
    }

    /**
     * Creates a new EboPageLayoutHandler associated with the specified parent EbiUsvcElement.
     * 
     * @param parent the page info element this handler belongs to
     */
    public EboPageLayoutHandler(EbiUsvcElement parent)
    {
        // The parent is stored directly, so layout ID and page lookups work at once if it is one
        // of the four page info types.
        m_parent = parent;
        m_sections = new HashMap();
        m_sectionIDs = new ArrayList();
        m_allowedSectionIDs = new ArrayList();
        m_deleted = new HashMap();
    }
}
