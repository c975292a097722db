package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

import org.w3c.dom.Document;

/**
 * This interface exposes the methods on the necessary for
 * a group page object.  It extends the <code>EbiUsvcElement</code>
 * interface and also extends the <code>EbiPageLayoutInfo</code> interface
 *
 */
public interface EbiGroupPageInfo extends EbiUsvcElement, EbiPageLayoutInfo {

    /**
     * Element type key; its value is the fully qualified name of this interface.
     */
    public static final String EL_PORTAL_GROUP_PAGE = "com.syrorio.portal.api.EbiGroupPageInfo";

    /**
     * UUID of the group page; it is set through setGroupPageUUID.
     */
    public String getGroupPageUUID();
    /**
     * Group page content as a DOM document.
     */
    public Document getGroupPage();
    public String getGroupPageDescriptor();
    
    public void setGroupPageUUID(String uuid);
    public void setGroupPageDescriptor(String name);
}
