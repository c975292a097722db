package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletException;

/** 
 * The EboPortletManager handles portlet lifecycle.
 *
 */
final class EboPortletManager implements EbiPortletConstants {

    /**
     * To synchronise concurrent access to portlet pool
     */
    private ReentrantReadWriteLock m_readwriteLock = new ReentrantReadWriteLock(true);
 
    /**
     * The portlet instances keyed by portlet name.
     * 
     * access and update to this map must be guarded by m_readwriteLock
     */
    private Map<String, Portlet> m_portlets = new HashMap<String, Portlet>(89);

    /**
     * Gets the appropriate portlet implementation, creating and initializing it
     *      with the context class loader on first use.
     *
     * @param   portletName the name of the portlet to find.
     * @return  the portlet instance for the given name.
     * @exception   EboUnrecoverableSystemException if there is no portlet model or class
     *              defined for the portlet name, or the portlet cannot be created or initialized.
     */
    Portlet getPortlet(String portletName) throws EboUnrecoverableSystemException {

        // The read lock is released before the write lock is taken, because a
        // ReentrantReadWriteLock cannot upgrade a held read lock to a write lock; the flags record
        // which lock is held for the finally blocks.
        Portlet portlet = null;
        boolean needToReleaseReaderLock = false;

        try {
            // The lock is fair (constructed with true), so waiting writers are not starved by a
            // steady stream of readers.
            m_readwriteLock.readLock().lock();
            needToReleaseReaderLock = true;

            // 1st pass with read lock
            portlet = m_portlets.get(portletName);
            // The fast path: portlets already created are returned under the shared read lock
            // only.
            if (portlet != null) {
                return portlet;
            }

            // Find model for the given portlet:
            EbiPortletModel pm = getPortletInfoManager().getPortletModel(portletName);
            if (pm == null) {
                throw new EboUnrecoverableSystemException(EboPortletCoreExcRsrc.BUNDLE_ID,
                    EboPortletCoreExcRsrc.ERR_PORTLET_MODEL_NOT_FOUND, portletName);
            }

            // Find implementation class:
            String classname = pm.getPortletClassName();
            if (classname == null) {
                throw new EboUnrecoverableSystemException(EboPortletCoreExcRsrc.BUNDLE_ID,
                    EboPortletCoreExcRsrc.ERR_PORTLET_CLASSNAME_NOT_FOUND, portletName);
            }
            // The context class loader of the calling thread is captured here and used to load the
            // portlet class.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

	        boolean needToReleaseWriterLock = false;
	        try {
                // The read lock must be dropped first; trying to take the write lock while still
                // holding it would block this thread forever.
                m_readwriteLock.readLock().unlock();
                needToReleaseReaderLock = false;
                
                m_readwriteLock.writeLock().lock();
                needToReleaseWriterLock = true;

                // 2nd pass (with write lock now held)
                portlet = m_portlets.get(portletName);
                if (portlet != null) {
                    return portlet;
                }

                try {
                    portlet = (Portlet) Class.forName(classname, true, cl).newInstance();
                } 
                catch (ClassNotFoundException ce) {
                    throw new EboUnrecoverableSystemException(ce, EboPortletCoreExcRsrc.BUNDLE_ID, 
                    EboPortletCoreExcRsrc.ERR_PORTLET_CLASS_NOT_FOUND, classname, 
                    portletName);
                } catch (IllegalAccessException ie) {
                    throw new EboUnrecoverableSystemException(ie, EboPortletCoreExcRsrc.BUNDLE_ID, 
                    EboPortletCoreExcRsrc.ERR_PORTLET_ILLEGAL_ACCESS, classname);
                } catch (InstantiationException se) {
                    throw new EboUnrecoverableSystemException(se, EboPortletCoreExcRsrc.BUNDLE_ID, 
                    EboPortletCoreExcRsrc.ERR_PORTLET_INSTANTIATION, classname, 
                    portletName);
                }

                if (portlet == null) {
                    return null;
                }
                PortletConfig pconfig = getPortletInfoManager().createPortletConfig(pm);

                try {
                    portlet.init(pconfig);
                } 
                catch (PortletException e) {
                    throw new EboUnrecoverableSystemException(e, EboPortletCoreExcRsrc.BUNDLE_ID, 
                    EboPortletCoreExcRsrc.ERR_PORTLET_INIT, portletName);

                }
                // The portlet is stored only after init succeeds, so if init throws, nothing is
                // cached and a later call creates and initializes it again.
                m_portlets.put(portletName, portlet);
	        } finally {
		        if (needToReleaseWriterLock) {
                    m_readwriteLock.writeLock().unlock();
	            }
	        }
	        // Reached only after the write lock was taken, so the read-lock finally below has
	        // nothing to release.
	        return portlet;
	    } 
	    finally {
	        if (needToReleaseReaderLock) {
	            m_readwriteLock.readLock().unlock();
	        }
	    }
    } 

    /**
     * Gets the portlet info manager.
     *
     */
    private EbiPortletInfoManager getPortletInfoManager() throws EboUnrecoverableSystemException {
        EboPortletContainer c = EboPortletContainer.getInstance();
        return c.getPortletInfoManager();
    } 
}
