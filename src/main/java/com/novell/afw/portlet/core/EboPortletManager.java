/*
 * Keeps one initialised Portlet instance per portlet name and counts how many callers are using
 * it. getPortlet looks up the portlet's model through the container's info manager, loads and
 * initialises the class, and caches it with a count of one; each use that takes a reference is
 * balanced by decrementPortletCount. destoryPortlet takes a name out of the live maps and either
 * destroys the instance at once, when its count is zero, or parks it with its counter in removal
 * maps keyed by the instance and starts a destroy scheduler once. destroyPortlets is the sweep
 * that destroys parked instances whose counts have reached zero. The lock field serialises
 * creation, each instance's own monitor guards whether it is still cached, and lock1 guards the
 * scheduler start.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;

public class EboPortletManager implements EbiPortletConstants {

    /**
     * Used to find the container and the resource set. It is null after destroy() and when the
     * protected constructor is used.
     */
    private PortletContext m_portletContext = null;
    /**
     * Live cache from portlet name to instance. Entries are added together with their m_counts
     * entry under lock, and both are removed together in destoryPortlet.
     */
    private Hashtable m_portlets = new Hashtable(89);
    private Hashtable m_counts = new Hashtable(89);
    /**
     * Deferred-destroy maps are keyed by the Portlet instance rather than by name, so a new
     * instance cached under the same name never collides with an old one still draining.
     */
    private Hashtable m_removePortlets = new Hashtable(89);
    private Hashtable m_removeCounts = new Hashtable(89);
    private EboPortletDestroyScheduler m_scheduler = null;
    /**
     * Passed unchanged to the destroy scheduler when it is first created.
     */
    private long m_interval = 6000000;
    private boolean m_startedScheduler = false;
    private String m_bdlid = "com.novell.afw.portlet.core.EboExceptionRsrc";
    private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Zero- and one-byte arrays that serve only as monitors: lock for creating instances and lock1
     * for starting the scheduler.
     */
    private byte[] lock = new byte[0];
    private byte[] lock1 = new byte[1];

    /**
     * The fast path returns a cached instance only if acquireCached still finds it mapped to the
     * name, which also counts the caller in. Otherwise the method throws code 301 when there is no
     * model and code 300 when the model has no class name, and only then builds a new instance.
     */
    public Portlet getPortlet(String portletName) throws EboUnrecoverableSystemException {

        Portlet portlet = (Portlet) m_portlets.get(portletName);
        if (portlet != null && acquireCached(portletName, portlet)) {
            return portlet;
        }
        
        EbiNovellPortletModel model = getPortletInfoManager().getPortletModel(portletName);

        if (model == null) {
            throw new EboUnrecoverableSystemException(null, m_rsrcMgr, m_bdlid, "301", portletName, null);
        }

        String className = ((EbiPortletModel) model).getPortletClassName();

        if (className == null) {
            throw new EboUnrecoverableSystemException(null, m_rsrcMgr, m_bdlid, "300", className, portletName);
        }

        // The class loader comes from the resource set for this context's name, with the thread
        // context class loader as its second argument. It is resolved outside the lock.
        EboResourceClassLoader classLoader = EboResourceClassLoader.getClassLoader(
                EboFactory.getResourceSetForContext(m_portletContext.getPortletContextName()).getName(), getClassLoader());

        synchronized (lock) {
            // This is a re-check inside the lock. If two threads both miss, the first creates the
            // instance with a count of 1, and the second finds it here; acquireCached raises the
            // count to 2 and no second instance is made.
            portlet = (Portlet) m_portlets.get(portletName);
            if (portlet == null || !acquireCached(portletName, portlet)) {
                try {
                    // newInstance needs an accessible no-argument constructor. The three
                    // reflective failures map to codes 303, 304 and 305.
                    portlet = (Portlet) Class.forName(className, true, classLoader).newInstance();
                } catch (ClassNotFoundException e) {
                    throw new EboUnrecoverableSystemException(e, m_rsrcMgr, m_bdlid, "303", className, portletName);
                } catch (IllegalAccessException e) {
                    throw new EboUnrecoverableSystemException(e, m_rsrcMgr, m_bdlid, "304", className, portletName);
                } catch (InstantiationException e) {
                    throw new EboUnrecoverableSystemException(e, m_rsrcMgr, m_bdlid, "305", className, portletName);
                }
                // The instance is initialised before it is cached; its count of 1 is stored before
                // the instance so a cached instance always has a counter, and a failed init caches nothing.
                if (portlet != null) {
                    PortletConfig config = getPortletInfoManager().createPortletConfig(model);
                    try {
                        portlet.init(config);
                    } catch (PortletException e) {
                        throw new EboUnrecoverableSystemException(e, m_rsrcMgr, m_bdlid, "302", portletName, null);
                    }

                    PortletCount count = new PortletCount();
                    count.inc();
                    m_counts.put(portletName, count);

                    m_portlets.put(portletName, portlet);
                }
            }
        }
        return portlet;
    }

    /**
     * Precondition: name must currently have a counter in m_counts, as it does when acquireCached
     * has just succeeded. A name without one makes the synchronized statement throw
     * NullPointerException.
     */
    public void incrementPortletCount(String name) {

        PortletCount count = (PortletCount) m_counts.get(name);
        synchronized (count) {
            count.inc();
        }
    }

    /**
     * Picks the counter by where the instance now lives. A live instance's counter is found by
     * name, and a parked instance's counter by the instance itself. An instance in neither map is
     * ignored. containsValue scans the whole table.
     */
    public void decrementPortletCount(Portlet portlet, String name) {

        if (m_portlets.containsValue(portlet)) {
            PortletCount count = (PortletCount) m_counts.get(name);
            if (count != null) {
                synchronized (count) {
                    count.dec();
                }
            }
        } else if (m_removePortlets.containsValue(portlet)) {
            PortletCount count = (PortletCount) m_removeCounts.get(portlet);
            if (count != null) {
                synchronized (count) {
                    count.dec();
                }
            }
        }
    }

    /**
     * Also returns true when the instance has no removal counter, so an untracked portlet counts
     * as free to destroy.
     */
    public boolean isDestroyedPortletCountZero(Portlet portlet) {

        PortletCount count = (PortletCount) m_removeCounts.get(portlet);
        if (count != null) {
            return count.count() == 0;
        } else {
            return true;
        }
    }

    /**
     * The instance leaves the cache under its own monitor, the same one acquireCached holds, so no
     * caller can be counted in after removal. For example, a count of 0 destroys it now, while a
     * count of 2 parks it until two decrements arrive. Exceptions from destroy are swallowed.
     */
    public void destoryPortlet(String name) {

        
        Portlet portlet = (Portlet) m_portlets.get(name);
        
        if (portlet != null) {
            PortletCount count = null;   
            synchronized (portlet) {
                // A concurrent call for the same name may already have removed it; in that case
                // this call returns and does nothing.
                if (m_portlets.containsValue(portlet)) {
                    m_portlets.remove(name);
                    count = (PortletCount) m_counts.get(name);
                    m_counts.remove(name);
                } else {
                    return;
                }
            }
                        
            if (count.count() == 0) {
                try {
                    portlet.destroy();
                } catch (Exception e) {
                }
            } else {

                // still in use: add to removal hash table, the scheduler destroys it once its count drops to zero
                m_removePortlets.put(portlet, portlet);
                m_removeCounts.put(portlet, count);

                // Double-checked under lock1 so that only one caller runs startScheduler, which
                // itself creates the scheduler only when none exists.
                if (!m_startedScheduler) {
                    synchronized (lock1) {
                        if (!m_startedScheduler) {
                            startScheduler();
                            m_startedScheduler = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * The key set is a live view, so i.remove() deletes the entry from m_removePortlets itself.
     * The matching counter is dropped as well. Destroy exceptions are ignored, so one failing
     * portlet does not stop the sweep.
     */
    public void destroyPortlets() {

        Set s = m_removePortlets.keySet();
        if (s == null) {
            return;
        }

        Iterator i = s.iterator();
        while (i.hasNext()) {
            Portlet portlet = (Portlet) i.next();
            if (isDestroyedPortletCountZero(portlet)) {
                i.remove();
                m_removeCounts.remove(portlet);
                try {
                    portlet.destroy();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * This must be the last call on the manager, because every map is set to null afterwards.
     * Cached portlets are released without destroy() being called on them.
     */
    public void destroy() {

        m_portlets.clear();
        m_portlets = null;

        m_counts.clear();
        m_counts = null;

        m_removeCounts.clear();
        m_removeCounts = null;

        m_portletContext = null;

        m_removePortlets.clear();
        m_removePortlets = null;

        m_rsrcMgr = null;

        m_scheduler = null;
    }

    /**
     * The container is looked up from the context on every call. A factory failure is rethrown as
     * an unchecked EboRuntimeException.
     */
    private EbiPortletInfoManager getPortletInfoManager() {
        EbiPortletContainerLocal container = null;

        try {
            container = EboPortletContainerFactory.getPortletContainer(m_portletContext);
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }

        return container.getPortletInfoManager();
    }

    private void startScheduler() {

        if (m_scheduler == null) {
            m_scheduler = new EboPortletDestroyScheduler(this, m_interval);
        }
    }

    private ClassLoader getClassLoader() {
        return Thread.currentThread().getContextClassLoader();
    }

    // Counts the caller in only while the instance is still cached, guarded like destoryPortlet.
    private boolean acquireCached(String portletName, Portlet portlet) {
        synchronized (portlet) {
            // Compares identity, so this returns false once destoryPortlet has removed the
            // instance or another instance has replaced it. The caller then falls back to creating
            // a new one.
            if (m_portlets.get(portletName) != portlet) {
                return false;
            }
            incrementPortletCount(portletName);
            return true;
        }
    }

    /**
     * Leaves m_portletContext null, so getPortlet cannot resolve models until a context is
     * supplied.
     */
    protected EboPortletManager() {
    }

    public EboPortletManager(PortletContext portletContext) {
        m_portletContext = portletContext;
    }

    /**
     * A plain int with no synchronisation of its own. Callers synchronise on the counter object
     * around inc and dec; the first inc happens before the counter is published in m_counts.
     */
    private class PortletCount {

        int m_count = 0;

        public void inc() {
            m_count++;
        }

        public int count() {
            return m_count;
        }

        /**
         * Clamps at zero, so an extra decrement on a count of 0 leaves it at 0 instead of going
         * negative.
         */
        public void dec() {

            if (m_count > 0) {
                m_count--;
            }
        }

    }
}
