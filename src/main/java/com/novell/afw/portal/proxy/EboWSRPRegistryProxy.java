package com.novell.afw.portal.proxy;

import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerRegistry;
import com.novell.afw.wsrp.core.RegistrationData;
import com.novell.afw.wsrp.core.ServiceDescription;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

import javax.servlet.ServletContext;

/**
 * Every public operation checks the WSRP enable flag on each call and returns null or does nothing
 * when it is off, so the setting can change at runtime.
 */
public class EboWSRPRegistryProxy implements EbiProxyConstants
{
    public final static String WSRP_REGISTRY_PROXY =
        "com.novell.afw.portal.proxy.EboWSRPRegistryProxy";
    /**
     * Set only by the one-argument constructor; an instance built with the empty constructor has a
     * null context, and its lazy lookups pass that null on.
     */
    private ServletContext        m_servletContext = null;

    private EbiWSRPConsumerRegistry m_wsrpRegistry;
    private EboPortletContainerProxy m_portletContainerProxy = null;

    private boolean m_initialized = false;

    public EboWSRPRegistryProxy()
    {
        //empty constructor for stateless
    }

    /**
     * Fetches the WSRP container immediately, so building one when WSRP is unavailable fails at
     * construction time.
     */
    public EboWSRPRegistryProxy(ServletContext servletctx)
    {
        m_servletContext   = servletctx;

        init();
    }

    /**
     * getDefaultRegistrationData
     * <br>
     * <ul>
     * <li/> return a Registration data
     * </ul>
     *
     *
     * @return RegistrationData
     * @throws EboUnrecoverableSystemException
     *
     * @see RegistrationData
     */
    public RegistrationData getDefaultRegistrationData()
    throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            return getWSRPConsumerRegistry().getDefaultRegistrationData();
        else
            return null;
    }

    /**
     * getRegistrationData
     * <br>
     * <ul>
     * <li/> return a registration data object corresponding to the specified handle
     * </ul>
     *
     * @param handle
     * @return RegistrationData
     * @throws EboUnrecoverableSystemException
     *
     * @see RegistrationData
     */
    public RegistrationData getRegistrationData(String handle)
    throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            return getWSRPConsumerRegistry().getRegistrationData(handle);
        else
            return null;
    }

    /**
     * getRegistrationHandles
     * <br>
     * <ul>
     * <li/> return a string array of registration handles associated with
     * the specified producer id
     * </ul>
     *
     * @param producerID
     * @return String[]
     * @throws EboUnrecoverableSystemException
     */
    public String[] getRegistrationHandles(String producerID)
    throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            return getWSRPConsumerRegistry().getRegistrationHandles(producerID);
        else
            return null;
    }

    /**
     * getServiceDescription
     * <br>
     * <ul>
     * <li/> return a ServiceDescription object by using the specified producerID
     * </ul>
     *
     * @param producerID
     * @return ServiceDescription
     * @throws EboUnrecoverableSystemException
     *
     * @see ServiceDescription
     */
    public ServiceDescription getServiceDescription( String producerID)
        throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            return getWSRPConsumerRegistry().getServiceDescription(producerID);
        else
            return null;
    }
    /**
     * register
     * <br>
     * <ul>
     * <li/> register a WSRP consumer and return the associated registration handle
     * </ul>
     *
     * @param portalContext
     * @param producerID
     * @param regData
     * @return String
     * @throws EboUnrecoverableSystemException
     *
     * @see RegistrationData
     */
    public String register(EbiContext portalContext, String producerID, RegistrationData regData)
        throws EboUnrecoverableSystemException
    {
        // Stays null when WSRP is disabled, which is indistinguishable from a registry that
        // returned no handle.
        String handle = null;

        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            handle = getWSRPConsumerRegistry().register(portalContext, producerID, regData);

        return handle;
    }

    /**
     * modifyRegistration
     * <br>
     * <ul>
     * <li/> modify and update a WSRP producer's registration information for the
     * specified registration handle
     * </ul>
     *
     * @param portalContext
     * @param handle
     * @param newRegData
     * @throws EboUnrecoverableSystemException
     */
    public void modifyRegistration(EbiContext portalContext,
                                   String handle,
                                   RegistrationData newRegData)
    throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            getWSRPConsumerRegistry().modifyRegistration(portalContext, handle, newRegData);
    }

    /**
     * deregister
     * <br>
     *<ul>
     * <li/> deregister a WSRP producer for the specified registration handle
     *</ul>
     * @param portalContext
     * @param handle
     * @throws EboUnrecoverableSystemException
     */
    public void deregister(EbiContext portalContext, String handle)
    throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            getWSRPConsumerRegistry().deregister(portalContext, handle);
    }

    /**
     * getWSRPProducers
     * <br>
     * <ul>
     * <li/> get a collection of all WSRP producers' IDs available for the current user
     * </ul>
     * @param portalContext
     * @return Collection
     * @throws EboUnrecoverableSystemException
     */
    public Collection getWSRPProducers(EbiContext portalContext)
        throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            return getWSRPConsumerRegistry().getWSRPProducers(portalContext);
        else
            return null;
    }

    /**
     * getWSRPProducerURL
     * <br>
     * <ul>
     * <li/> return the producer's URL for the specified producer ID
     * </ul>
     *
     * @param producerID
     * @return String
     * @throws EboUnrecoverableSystemException
     */
    public String getWSRPProducerURL(String producerID)
        throws EboUnrecoverableSystemException
    {
        if (isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            return getWSRPConsumerRegistry().getWSRPProducerURL(producerID);
        else
            return null;
    }

    /**
     * Each call reads the configuration again through the shared container proxy, so toggling the
     * flag takes effect without rebuilding this object.
     */
    private boolean isContainerEnabled(String containerType)
    {
        return getPortletContainerProxy().isContainerEnabled(containerType);
    }

    /**
     * init
     * <br>
     */
    private void init()
    {
        EbiWSRPConsumerContainer wsrpContainer = null;

        try
        {
            wsrpContainer =
                (EbiWSRPConsumerContainer)
                EboProxyFactory.getPortletContainer(m_servletContext, WSRP_CONSUMER_CONTAINER);
        }
        catch (EboFactoryException ex)
        {
            // Wraps the factory failure as unchecked with an empty message so the registry methods
            // keep their declared exceptions.
            throw new EboRuntimeException(ex, "");
        }

        m_wsrpRegistry = wsrpContainer.getWSRPConsumerRegistry();

        // Set only after the registry is read, so a failed init is retried on the next access.
        m_initialized = true;
    }

    //always use this method to reference m_wsrpRegistry, never m_wsrpRegistry directly!!!
    private EbiWSRPConsumerRegistry getWSRPConsumerRegistry()
    {
        if (!m_initialized)
            init();

        return this.m_wsrpRegistry;
    }

    /**
     * getPortletContainerProxy
     * <br>
     *
     * @return EboPortletContainerProxy
     *
     * @see EboPortletContainerProxy
     */
    private EboPortletContainerProxy getPortletContainerProxy()
    {
        if (m_portletContainerProxy == null)
        {
            try
            {
                // Fetched once and cached; the factory initializes it with this object's servlet
                // context.
                m_portletContainerProxy = EboProxyFactory.getPortletContainerProxy(m_servletContext);
            }
            catch(EboFactoryException ex)
            {
                throw new EboRuntimeException(ex, "");
            }
        }
        return m_portletContainerProxy;
    }
}
