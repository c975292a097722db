package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.core.EboPortletInfoManager;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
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

import javax.servlet.ServletContext;

/**
 * This class listens for resource changes regarding a PortletProducer resource set,
 * and updates internal caches.
 */
public class EboPortletChangeListener
        extends EboResourceListener
        implements EbiStateChangeListener {
  private ServletContext m_servletContext;

  private String m_producerID;

  private EbiLog m_log;

  /**
   * Bundle ID for resource bundle.
   */
  private String m_bdlid = EboMsgRsrc.BUNDLE_ID;

  /**
   * Bundle manager.
   */
  private EboRsrcBundleMgr m_rsrcMgr;

  /**
   * EboPortletChangeListener constructor.
   */
  private EboPortletChangeListener() {
    super();
  }

  /**
   * EboPortletChangeListener constructor.
   * 
   * @param servletContext
   * @param producerID
   */
  public EboPortletChangeListener(ServletContext servletContext, String producerID) {
    super();
    m_servletContext = servletContext;
    m_producerID = producerID;
    init();
  }

  /**
   * Method stateChanged
   * @param event - the event
   * 
   */
  public void stateChanged(EboEvent event) {
    if (event instanceof EboResourceEvent) {
      EboResourceEvent recEvent = (EboResourceEvent)event;
      // Events for other resource sets are ignored, because the resource listener is shared.
      if ( ! recEvent.getResource().getName().equals(getResourceSetName())) {
        return;
      }
      // Only states UPDATE and CREATE are acted on; all other states are ignored.
      if ((event.getState() == EboState.UPDATE)
          ||
          (event.getState() == EboState.CREATE)) {
        EboResourceElement rse = recEvent.getResourceElement();
        if (rse != null) {
          EboPortletInfoManager infoMgr =
            (EboPortletInfoManager)getRegistry().getPortletInfoManager(m_producerID);

          // Nothing is refreshed until the producer's portlet application is valid.
          if ( ! infoMgr.isValidPortletApp()) {
            return;
          }

          // If it is a resource bundle, reloading it is all that is needed.
          if ( infoMgr.reloadModelResourceBundles(rse) ) {
            return;
          }

          // Now check to see if it is in the portal-portlet directory, which
          // holds Portal extentions for a portlet. If so, we need to update our
          // caches.
          if (rse.getDirectoryName().startsWith("portal-portlet")) {
              try {
                  // The substring result is discarded. It still throws
                  // StringIndexOutOfBoundsException for a key shorter than four characters, before
                  // the flush runs.
                  rse.getPrimaryKey().substring(0,
                                                rse.getPrimaryKey().length() - 4);
                  // Clear out producer cache
                  getRegistry().flushPortletProducerCache(m_producerID, rse);
              }
              catch (EboUnrecoverableSystemException ex) {
                  // The checked failure is wrapped because stateChanged cannot declare it.
                  throw new EboRuntimeException(ex, ex.getMessage());
              }
          }
        }
      }
    }
  }

  public String getSubsystemName() {
      // The producer ID identifies this listener's subsystem.
      return m_producerID;
  }

  /**
   * destroy()
   */
  public void destroy() {
    // Remove the event handling from the resource bundle admin listener.
    EboResource.removeStateChangeListener((EbiStateChangeListener)this);
    // The listener is removed both globally and from its resource set, so no registration is left
    // behind.
    EboResource.removeStateChangeListener(getResourceSetName(), (EbiStateChangeListener)this);

    m_rsrcMgr = null;
    m_log = null;
    m_servletContext = null;
  }

  private EboRsrcBundleMgr getResourceManager() {
    if (m_rsrcMgr == null) {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  /**
   * The registry is looked up on every call, not cached, so the factory's current instance is
   * always used.
   */
  private EboPortletConsumerRegistry getRegistry() {
    EboPortletConsumerRegistry pcr = null;
    try {
      pcr =
        (EboPortletConsumerRegistry)EboPortletConsumerContainerFactory
          .getPortletConsumerRegistry(m_servletContext);
    } catch (EboFactoryException e) {
      throw new EboRuntimeException(e, e.getMessage());
    }
    return pcr;
  }

  private EbiLog getLog() {
    if (m_log == null) {
      m_log = EboLogFactory.getLog(EboLogFactory.PORTLETREGISTRY);
    }
    return m_log;
  }
}
