package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.resourceset.impl.EboElementMeta;

/**
 * The base implementation for portal resource type
 * metadata.
 * 
 */
public abstract class EboBaseInfoMeta extends EboElementMeta 
	implements EbiRsElementMeta
{
    /**
     * Creates the portal log lazily on first use; later calls return the same instance.
     */
    protected EbiLog getLog() {
        if (log == null) { 
            log = EboLogFactory.getLog(EboLogFactory.PORTAL); 
        }
        return log; 
    }   
    private EbiLog log = null;

    /**
     * Get the data accessor that will be loaded.  This default method
     * will return an RsDataAccessor.  Subclasses may override to return any
     * other type of data accessor.
     * 
     * @return the data accessor type to load.
     */
    protected String getDataAccessType()
    {
        // Name of the data accessor interface to load, returned as a string rather than a class
        // reference; subclasses override this to load a different accessor.
        return "com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor";
    }

    /**
     * The unique name of the service.
     */
    private String m_serviceName;
    public String getServiceName() 
    {
        return m_serviceName;
    }
    /**
     * Sets the unique name of the service.
     * @param servicename The unique name of the service.
     */
    public void setServiceName(String servicename) 
    {
        m_serviceName = servicename;
    }
    
    /**
     * Always reports success; the subclasses shown do not override it.
     */
    public boolean parseResource() 
    {
    	return true;
    }     

}
