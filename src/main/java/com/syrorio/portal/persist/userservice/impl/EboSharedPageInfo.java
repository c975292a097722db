/*
 * Specializes the group page record for shared pages. It overrides the kind, element name and
 * layout type hooks, and it delegates the shared-page accessors to the group-page ones. The extra
 * attributes (style ID, parent page name, hidden flag, priority) live as string properties in the
 * memento: setters write them, and getters convert them back, with defaults when no memento
 * exists.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiSharedPageInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A shared page: a page layout kept as a group preference of type SHAREDPAGE (see
 * EboSharedPageInfoMeta), read and written like a group page (its memento properties
 * "SharedPage", "SharedPageUUID", "SharedPageName", its descriptor rooted at portal-shared-page),
 * with the style, parent page, hidden flag and priority that a shared page adds.
 */
public class EboSharedPageInfo extends EboGroupPageInfo implements EbiSharedPageInfo
{

    @Override
    protected String getPageKind()
    {
        return "Shared";
    }

    @Override
    protected String getPageElementName()
    {
        return "portal-shared-page";
    }

    @Override
    public String getPageLayoutType()
    {
        return "com.syrorio.portal.api.EbiSharedPageInfo";
    }

    public String getSharedPageUUID()
    {
        return getGroupPageUUID();
    }

    public Document getSharedPage()
    {
        return getGroupPage();
    }

    public String getSharedPageDescriptor()
    {
        return getGroupPageDescriptor();
    }

    public void setSharedPageUUID(String pageUUID)
    {
        setGroupPageUUID(pageUUID);
    }

    public void setSharedPageDescriptor(String descriptor)
    {
        setGroupPageDescriptor(descriptor);
    }

    /**
     * Matches descriptor element names case-insensitively and ignores any other name; "hidden"
     * goes through Boolean.valueOf, so only "true" in any case turns it on, and "priority" is
     * stored raw, without parsing and without setting m_update as setPriority does.
     */
    @Override
    protected void setPageInfo(String nodeName, Node child)
    {
        if (nodeName.equalsIgnoreCase("style-id"))
            setStyleID(EboXmlHelper.getElementValue(child));
        else if (nodeName.equalsIgnoreCase("parent-page-name"))
            setParentPageName(EboXmlHelper.getElementValue(child));
        else if (nodeName.equalsIgnoreCase("hidden"))
            setIsPageHidden(Boolean.valueOf(EboXmlHelper.getElementValue(child)).booleanValue());
        else if (nodeName.equalsIgnoreCase("priority"))
            getMemento().setProperty("priority", EboXmlHelper.getElementValue(child));
    }

    /**
     * The only setter here that checks isReadOnly; a read-only record fails with code 4 of the
     * g_bdlid bundle.
     */
    public void setStyleID(String styleID)
    {
        if (!isReadOnly())
            getMemento().setProperty("style-id", styleID);
        else
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "4");
    }

    /**
     * Getters read m_memento directly and fall back to a default when it is null.
     */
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
        // Example: a stored "7" gives 7 and no property gives -1; a non-numeric value, such as one
        // copied from a descriptor's priority element, makes parseInt throw NumberFormatException.
        return (sVal != null) ? Integer.parseInt(sVal) : -1;
    }

    public void setPriority(int priority)
    {
        getMemento().setProperty("priority", String.valueOf(priority));
        m_update = true;
    }

    public EboSharedPageInfo()
    {
        // Passes the same type name that getPageLayoutType returns.
        super("com.syrorio.portal.api.EbiSharedPageInfo");
    }
}
