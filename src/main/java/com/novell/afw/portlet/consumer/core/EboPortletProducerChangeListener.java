package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.shared.event.EboProducerRedeployedEvent;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import javax.servlet.ServletContext;

/**
 * This class listens for portlet producer redeploy events and flushes the
 * producer from the consumer registry.
 */
public class EboPortletProducerChangeListener
        implements EbiStateChangeListener {
    /**
     * Logger.
     */
    private EbiLog m_log;

    /**
     * Bundle ID for resource bundle.
     */
    private String m_bdlid = EboMsgRsrc.BUNDLE_ID;

    /**
     * Bundle manager.
     */
    private EboRsrcBundleMgr m_rsrcMgr;

    private ServletContext m_servletContext;

    /**
     * EboPortletProducerChangeListener constructor.
     */
    @SuppressWarnings("unused")
    private EboPortletProducerChangeListener() {
        super();
    }

    public EboPortletProducerChangeListener(ServletContext servletContext) {
        super();
        m_servletContext = servletContext;

        // The bundle manager is obtained eagerly here, unlike the lazy getLog.
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * Method stateChanged
     * @param event - the event
     */
    public void stateChanged(EboStateChangeEvent event) {
      // Only producer redeploy events are handled.
      if (event instanceof EboProducerRedeployedEvent) {
      	EboProducerRedeployedEvent ppcEvent = (EboProducerRedeployedEvent)event;
        // Only state SC_REDEPLOY triggers a flush; all other states of a redeploy event are ignored.
        switch (event.getState()) {
         case EboStateChangeEvent.SC_REDEPLOY:
        	 String producerID = ppcEvent.getProducerID();
        	 if (producerID != null) {
        		 // Flush producer references
                 getRegistry().flushPortletProducer(producerID);
        	 }
         break;
        }
      }
    }


    /**
     * Required method for listener.
     */
    public void setListenerDescription(String str) { }

    /**
     * Required method for listener.
     */
    public String getListenerDescription() {
        // Returned as a fixed description; setListenerDescription ignores its argument.
        return "Portlet Producer Reployed Listener";
    }

    /**
     * Sets the logger.
     */
    public void setLog(EbiLog log) {
        // A logger set here replaces the lazily created registry logger.
        m_log = log;
    }

    public EbiLog getLog() {
        if (m_log == null) {
            m_log = EboLogFactory.getLog(EboLogFactory.PORTLETREGISTRY);
        }
        return m_log;
    }

    /**
     * Factory failures are rethrown unchecked, because stateChanged cannot declare checked
     * exceptions.
     */
    private EboPortletConsumerRegistry getRegistry() {
        EboPortletConsumerRegistry pcr = null;
        try {
            pcr = (EboPortletConsumerRegistry)EboPortletConsumerContainerFactory.getPortletConsumerRegistry(m_servletContext);
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, e.getMessage());
        }
        return pcr;
    }

}
