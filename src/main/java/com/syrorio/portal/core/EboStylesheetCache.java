package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiStylesheet;
import com.syrorio.portal.api.EbiStylesheetCache;
import com.syrorio.portal.api.EbiStylesheetProvider;
import com.syrorio.portal.exception.EboStylesheetNotFoundException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dt>Class Description:<dd>
 * This class does the caching of the document into the inmemory Map which
 * can be invalidated by the other clients depending upon their persistence store
 * if the portal client setting is enabled.
 *
 */
public class EboStylesheetCache
                        implements EbiStylesheetCache {
	/**
	 * Must be set before the first cache miss, otherwise fetchSheet fails on a null provider.
	 */
	EbiStylesheetProvider m_provider=null;
	/**
	 * Keyed by device, each entry holding a map of mime type to cached sheet for that device.
	 */
	Map m_cache= Collections.synchronizedMap(new HashMap());     
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiStylesheetCache#setStylesheetProvider(com.syrorio.portal.api.EbiStylesheetProvider)
     */
    public void setStylesheetProvider(EbiStylesheetProvider pprovider) {
        m_provider = pprovider;
    }
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiStylesheetCache#invalidate()
     */
    public void invalidate() {
        m_cache.clear();
    }
    public void invalidate(Object pobject) {
        m_cache.remove(pobject);
       
    }
    /**
     * Get the stylesheet associated with the Device
     * If the stylesheetcache contains the stylesheet it will be returned from
     * the cache
     * @param pdevice The device n rthe stylesheet asociated
     * @param pmimetype The content type
     * @return EbiStylesheet The stylesheet
     */
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiStylesheetCache#getStylesheet(com.syrorio.portal.api.EbiDevice, java.lang.String)
     */
    public EbiStylesheet getStylesheet(
        EbiDevice pdevice,
        String pmimetype) throws EboStylesheetNotFoundException {
        
        // The first check skips the lock when the sheet is already cached.
        Map sheets=(Map)m_cache.get(pdevice);
        if(sheets==null || !sheets.containsKey(pmimetype))
            fetchSheet(pdevice,pmimetype);


        // Normally fetchSheet either stores a sheet or throws; this catches a concurrent
        // invalidate that removes the entry again.
        sheets=(Map)m_cache.get(pdevice);
        if(sheets==null || !sheets.containsKey(pmimetype))
            throw new EboStylesheetNotFoundException();
            
        return (EbiStylesheet)sheets.get(pmimetype);
        
    }
    /**
     * Called with a Object for the Device class and for the content type
     * to fetch the stylesheet from the stylesheet provider while the same thread 
     * is getting the stylesheet from the provider another thread waits unto the request
     * 
     * @param pdevice The device object
     * @param pcontenttype The content type
     * @throws EboStylesheetNotFoundException
     */
    private synchronized void fetchSheet(
        EbiDevice pdevice,
        String pcontenttype)
        throws EboStylesheetNotFoundException {
        // Checked again under the lock so that threads waiting on the lock reuse the sheet the
        // first thread stored instead of fetching it again.
        Map sheets=(Map)m_cache.get(pdevice);
        if(sheets!=null && sheets.containsKey(pcontenttype)) return;
        //go fetch it 
        EbiStylesheet s=m_provider.fetchStylesheet(pdevice,pcontenttype);
        // A provider exception propagates before this put, so failures are not cached and are
        // retried on the next request.
        if(sheets==null) {
            sheets=Collections.synchronizedMap(new HashMap());
            m_cache.put(pdevice,sheets);
        }
        sheets.put(pcontenttype,s);

    }
}
