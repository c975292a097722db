package com.syrorio.fw.persist.resourceset.impl;

import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;

/**
 * Generic base class for Resource Set elements
 */
public abstract class EboRsElement extends EboFrameworkElement
{
    /**
     * Resource set elements keep no audit data, so the last-modified user passed in is discarded
     * rather than stored.
     */
    @Override
    public void setLastModifiedBy( String lastModifiedBy )
    {
        // Do nothing
    }

    /**
     * Intentionally empty, so no modification timestamp is ever recorded for these elements.
     */
    @Override
    public void setLastModified()
    {
        // Do nothing
    }

    public String getLastModifiedBy()
    {
        // Always null, because the setter above never stores a value.
        return null; // Not supported
    }

    public java.sql.Timestamp getLastModified()
    {
        return null; // Not supported
    }
    
    /**
     * Callers must handle a null UUID, since resource set elements are never assigned one.
     */
    @Override
    public String getElementUUID()
    {
        return null; // Not supported
    }

    /**
     * @return The resource bundle manager to use for localised messages
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * @param elementType fully qualified type of the element
     */
    public EboRsElement(String elementType)
    {
        super(elementType);
    }
}
