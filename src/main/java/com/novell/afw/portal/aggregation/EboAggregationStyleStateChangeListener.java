/*
 * Clears a cache whenever a style sheet resource is updated, deleted or imported. The listener
 * holds the cache given at construction. Each event is logged at info level, and it is then
 * filtered by event type, state and file extension before the cache is cleared.
 */
package com.novell.afw.portal.aggregation;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;

public final class EboAggregationStyleStateChangeListener implements EbiStateChangeListener
{
    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
    private EbiCacheHolder m_cacheHolder = null;
    /**
     * Only resource events pass the filter. All other event kinds are logged and otherwise
     * ignored.
     */
    public void stateChanged(EboEvent e)
    {
        if (m_log.isInfo())
            m_log.info("EboAggregationStyleStateChangeListener.stateChanged()...");
        // flush only for style sheets
        
        if (e instanceof EboResourceEvent)
        {
            EboResourceEvent re = (EboResourceEvent) e;
            // Other states leave the cache untouched.
            if (re.getState() == EboState.UPDATE 
                    || re.getState() == EboState.DELETE
                    || re.getState() == EboState.IMPORT)
            {
                EboResourceElement source = re.getResourceElement();
                if (source != null)
                {
                    String extension = source.getExtension();
                    // Stripping one leading dot lets ".xsl" and "xsl" both match. The comparison
                    // ignores case, so ".XSL" matches too.
                    if (extension.startsWith("."))
                        extension = extension.substring(1);
                    if ("xsl".equalsIgnoreCase(extension)) // style sheet
                    {
                        if (m_log.isInfo())
                            m_log.info("EboAggregationStyleStateChangeListener.stateChanged(): flushing cache for style sheets. cacheholder: " + m_cacheHolder);
                        // A null holder makes matching events log only.
                        if (m_cacheHolder != null)
                            m_cacheHolder.clearCache(null);
                    }
                }
            }
        }
    }
    
    public EboAggregationStyleStateChangeListener(EbiCacheHolder cacheHolder)
    {
        m_cacheHolder = cacheHolder;        
    }
}
