/*
 * Keeps a portlet application's loaded portlets in step with changes to its resources.
 * stateChanged accepts only CREATE or UPDATE events for this listener's resource set, then asks
 * the container's info manager whether the application is valid. Message bundle changes are
 * reloaded and end there. A changed class that implements javax.portlet.Portlet destroys every
 * model built on that class, and a changed file under a portal-portlet folder reloads its model
 * and re-registers the portlet. destroy detaches the listener and releases the container.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.resource.EboResourceListener;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;

import java.util.Iterator;

/**
 * Every event step reads the info manager, the portlet manager and the application ID from the
 * single container given at construction; getResourceSetName, inherited from the superclass,
 * decides which events apply.
 */
public class EboPortletChangeListener extends EboResourceListener implements EbiStateChangeListener
{
    /**
     * Cleared by destroy; getSubsystemName checks for null because of that.
     */
    private EboPortletContainer    m_container = null;
    private EbiLog                 m_log;
    /**
     * Bundle ID that is paired with each numeric message key passed to buildMessage.
     */
    private String                 m_bdlid = EboMsgRsrc.BUNDLE_ID;
	private EboRsrcBundleMgr       m_rsrcMgr;
    
    /**
     * The container is assigned before init() runs.
     */
    public EboPortletChangeListener(EboPortletContainer container)
    {
        super();
        m_container = container;
        init();
    }
    /**
     * Being private, this constructor stops outside code from creating a listener with no
     * container.
     */
    private EboPortletChangeListener()
    {}
   
    
    public void stateChanged(EboEvent event)
    {

        if (event instanceof EboResourceEvent)
        {
            EboResourceEvent revt = (EboResourceEvent)event;
            // Events for other resource sets are ignored by exact name equality.
            if (!revt.getResource().getName().equals(getResourceSetName()))
                return; // not an event for us.
            // only the resource event states UPDATE and CREATE are handled
            if ((event.getState() == EboState.UPDATE) ||
                (event.getState() == EboState.CREATE))
            {
                EboPortletInfoManager infoMgr = (EboPortletInfoManager)m_container.getPortletInfoManager();
                // If the application is not valid, only a warning with the application ID is
                // logged, and no bundle, class or descriptor handling takes place.
                if (!infoMgr.isValidPortletApp())
                {
                    if (getLog().isWarning())
                    {
                        String msg = this.getResourceManager().buildMessage(m_bdlid, 
                            "233", new Object[]{m_container.getPortletApplicationID()});
                        getLog().warning(msg);
                    }
                    return;
                }
                // When the resource set's meta marks it verbose, the class-reload message in the
                // loop below also goes to standard output, even with tracing off.
                boolean verbose = revt.getResource().getMeta().getVerbose();
                EboPortletManager pm = m_container.getPortletManager();
                EboResourceElement res = revt.getResourceElement();
                
                if (res != null)
                {
                    // A true result means the element was handled as a message bundle, so it is
                    // never also treated as a portlet class or descriptor.
                    if (infoMgr.reloadModelResourceBundles(res))
                    {
                         // don't do any further processing for message bundle updates...
                         return;
                    }
                    // A new or existing resource has been modified.

                    // let's check to see if it's a portlet 
                    boolean isPortlet = ((res.isClass()) && (res.getClassDef() != null) && 
                        (javax.portlet.Portlet.class.isAssignableFrom(res.getClassDef())));
                    // Traces the resource URL together with the portlet test result, passed as a
                    // string.
                    if (this.getLog().isTrace())
                    {
                        String msg = this.getResourceManager().buildMessage(m_bdlid, 
                            "244", new Object[]{res.getURL(), "" + isPortlet});
                        getLog().trace(msg);
                    }
                    if (isPortlet)
                    {
                        // this properly handles a situation where an existing portlet is being
                        // modified (i.e. the underlying portlet class is being re-implemented).
                        String className = res.getClassDef().getName();
                        try
                        {
                            // Every model is checked, because several models may name the same
                            // class; each match is destroyed by its portlet name, compared with
                            // exact String equality.
                            Iterator it = infoMgr.getPortletModelList().iterator();
                            while(it.hasNext())
                            {
                                EbiNovellPortletModel model = (EbiNovellPortletModel)it.next();
                                if (model.getPortletClassName().equals(className))
                                {
                                    if (this.getLog().isTrace() || verbose)
                                    {
                                        String msg = this.getResourceManager().buildMessage(m_bdlid, 
                                            "231", new Object[]{model.getPortletName(), className});
                                        if (verbose)
                                            System.out.println(msg);
                                        if (this.getLog().isTrace())
                                            getLog().trace(msg);
                                    }

                                    // Only the named portlet instance is removed here; the model
                                    // list itself is not edited.
                                    pm.destoryPortlet(model.getPortletName());
                                }
                            }
                        }
                        catch (EboUnrecoverableSystemException e)
                        {
                            // The checked failure from the model list or the destroy call is
                            // wrapped in EboRuntimeException with the original message, so it
                            // propagates out of stateChanged.
                            throw new EboRuntimeException(e,e.getMessage());
                        }

                    }
                    else
                    {
                        // use folder structure to determine if it's an xml file
                        if (res.getDirectoryName().startsWith("portal-portlet"))
                        {
                            try
                            {
                                // The portlet name comes from the primary key with its last four
                                // characters removed, for example MyPortlet.xml gives MyPortlet; a
                                // key shorter than four characters would throw
                                // StringIndexOutOfBoundsException. When the reload returns false,
                                // nothing is registered.
                                if (infoMgr.reloadPortletModelFromResource(res))
                                {
                                    // get the name of the file, which is also the xml file's name...
                                    String portletName = res.getPrimaryKey().substring(0, res.getPrimaryKey().length()-4);
                                    
                                    if (this.getLog().isTrace())
                                    {
                                        this.getLog().trace(
                                            this.getResourceManager().buildMessage(m_bdlid, 
                                            "230",
                                            new Object[]{portletName, m_container.getPortletApplicationID()}));
                                    }
                                    // we've reloaded the portlet information,
                                    // re-register it
                                    m_container.performAutoRegistration(portletName);
                                    // The model is looked up again only to trace its new
                                    // registration ID; a null ID means no registration took place,
                                    // and no message is written.
                                    if (this.getLog().isTrace())
                                    {
                                        // write a trace message to notify on the new
                                        // portlet's ID if it's registered
                                        EbiNovellPortletModel model =
                                            infoMgr.getPortletModel(portletName);
                                        // Read after performAutoRegistration, so it shows the
                                        // result of that call.
                                        String new_id = model.getRegistrationID();
                                        
                                        if (new_id != null)
                                            this.getLog().trace(
                                                this.getResourceManager().buildMessage(m_bdlid, 
                                                "232",
                                                new Object[]{new_id, m_container.getPortletApplicationID()}));
                                    }
                                        
                                }
                            }
                            catch (EboUnrecoverableSystemException e)
                            {
                                throw new EboRuntimeException(e,e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        
    }
    
    /* (non-Javadoc)
     * @see com.syrorio.fw.util.EbiStateChangeListener#getSubsystemName()
     */
    public String getSubsystemName()
    {
        // Reports the application ID as the subsystem name while attached, and null once destroy
        // has run.
        if (m_container != null)
            return m_container.getPortletApplicationID();
        return null;
    }
    /**
     * @see com.syrorio.fw.util.EbiStateChangeListener#destroy()
     */
    public void destroy()
    {
        // The container is released first, then the listener is removed both from the general
        // listener list and from the list for its named resource set, so no path keeps a reference
        // to it.
        m_container = null;
        EboResource.removeStateChangeListener((EbiStateChangeListener)this);
        EboResource.removeStateChangeListener(getResourceSetName(),(EbiStateChangeListener)this);
        
    }
	/**
	 * Created lazily on first message and reused for every later buildMessage call.
	 */
	private EboRsrcBundleMgr getResourceManager()
	{
	    if (m_rsrcMgr == null)
	        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	    return m_rsrcMgr;
	}
    private EbiLog getLog()
    {
        // The portlet container log is fetched on first use, so warnings and trace checks share
        // one instance.
        if (m_log == null)
            m_log = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER);
        return m_log;
    }
}
