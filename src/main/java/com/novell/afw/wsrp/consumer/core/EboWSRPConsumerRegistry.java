/*
 * Keeps the consumer's WSRP registrations in memory and fetches remote portlet lists on demand.
 * register calls the producer's registration port and, on success, records the URL, the returned
 * context and the sent data under the returned handle. modifyRegistration and deregister look
 * those entries up, and deregister removes them. Portlet models are not cached: every model lookup
 * calls the service-description port of each registration involved. Entities made from models are
 * kept by portlet ID for getPortletEntity. The Hashtables synchronize single operations only, not
 * sequences such as register's three puts.
 */
package com.novell.afw.wsrp.consumer.core;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerRegistry;
import com.novell.afw.wsrp.core.GetServiceDescription;
import com.novell.afw.wsrp.core.ModifyRegistration;
import com.novell.afw.wsrp.core.PortletDescription;
import com.novell.afw.wsrp.core.RegistrationContext;
import com.novell.afw.wsrp.core.RegistrationData;
import com.novell.afw.wsrp.core.ServiceDescription;
import com.novell.afw.wsrp.core.WSRPV1RegistrationBindingSOAP_Stub;
import com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionBindingSOAP_Stub;
import com.novell.afw.wsrp.util.EboWSRPPortletModel;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.xml.rpc.Stub;

/**
 * The consumer's registrations with remote WSRP producers. A producer URL is the address its four
 * ports hang under (<url>/registration, /service-description, /markup, /portlet-management, as the
 * producer's web.xml maps them); a registration handle is the one the producer returned from its
 * registration port. Portlet models and entities of a remote portlet carry the registration handle
 * as their producer ID.
 */
public class EboWSRPConsumerRegistry implements EbiWSRPConsumerRegistry
{
    /**
     * Set by init and read for the default registration data, so init must come before
     * getDefaultRegistrationData.
     */
    private ServletContext m_servletContext;
    /** registration handle -> producer URL */
    private Hashtable m_producerURLs = new Hashtable();
    /** registration handle -> registration context the producer returned */
    private Hashtable m_contexts = new Hashtable();
    /** registration handle -> registration data sent */
    private Hashtable m_regData = new Hashtable();
    /** portlet ID -> entity created for a remote portlet */
    private Hashtable m_entities = new Hashtable();

    public void init(ServletContext sctx)
    {
        m_servletContext = sctx;
    }

    public Collection getWSRPProducers(EbiContext ctx)
    {
        // The set removes duplicate URLs when one producer holds several registrations.
        return new ArrayList(new LinkedHashSet(m_producerURLs.values()));
    }

    public String register(EbiContext ctx, String wsrpProducerURL, RegistrationData regData) throws EboUnrecoverableSystemException
    {
        try
        {
            // Nothing is recorded until the producer answers. A null handle makes Hashtable.put
            // throw, which is wrapped below like any remote failure. A handle that is already
            // known overwrites its entries.
            RegistrationContext rc = getRegistrationPort(wsrpProducerURL).register(regData);
            String handle = rc.getRegistrationHandle();
            m_producerURLs.put(handle, wsrpProducerURL);
            m_contexts.put(handle, rc);
            m_regData.put(handle, regData);
            return handle;
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, wsrpProducerURL);
        }
    }

    public void modifyRegistration(EbiContext ctx, String registrationHandle, RegistrationData oldRegData) throws EboUnrecoverableSystemException
    {
        try
        {
            RegistrationContext rc = getRegistrationContextOf(registrationHandle);
            // The stored context object is updated in place with the new registration state, so
            // later getRegistrationContext calls see that state.
            rc.setRegistrationState(getRegistrationPort(getWSRPProducerURL(registrationHandle))
                .modifyRegistration(new ModifyRegistration(rc, oldRegData)).getRegistrationState());
            m_regData.put(registrationHandle, oldRegData);
        }
        catch (EboUnrecoverableSystemException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, registrationHandle);
        }
    }

    public void deregister(EbiContext ctx, String registrationHandle) throws EboUnrecoverableSystemException
    {
        try
        {
            // The port is built before the argument is evaluated, but getRegistrationContextOf
            // throws for an unknown handle before any SOAP call is made.
            getRegistrationPort(getWSRPProducerURL(registrationHandle)).deregister(getRegistrationContextOf(registrationHandle));
        }
        catch (EboUnrecoverableSystemException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, registrationHandle);
        }
        // Local entries are removed only after the producer has accepted the deregistration; on
        // failure, the registration stays known.
        m_producerURLs.remove(registrationHandle);
        m_contexts.remove(registrationHandle);
        m_regData.remove(registrationHandle);
    }

    /** The context of the producer's first registration. */
    public RegistrationContext getRegistrationContext(String producerURL) throws EboUnrecoverableSystemException
    {
        String[] handles = getRegistrationHandles(producerURL);
        // Handle order follows Hashtable iteration, and an unknown URL yields null.
        return handles.length == 0 ? null : (RegistrationContext) m_contexts.get(handles[0]);
    }

    /** The registration data of this consumer: the servlet context's name as consumer name. */
    public RegistrationData getDefaultRegistrationData()
    {
        RegistrationData rd = new RegistrationData();
        rd.setConsumerName(m_servletContext.getServletContextName());
        rd.setConsumerAgent(m_servletContext.getServerInfo());
        rd.setMethodGetSupported(false);
        return rd;
    }

    public RegistrationData getRegistrationData(String registrationHandle)
    {
        RegistrationData rd = (RegistrationData) m_regData.get(registrationHandle);
        // A copy is returned so callers cannot change the stored data.
        return rd == null ? null : EboWsrpObjectUtil.cloneRegistrationData(rd);
    }

    public String getWSRPProducerURL(String registrationHandle)
    {
        return (String) m_producerURLs.get(registrationHandle);
    }

    public String[] getRegistrationHandles(String producerURL)
    {
        ArrayList handles = new ArrayList();
        for (Iterator i = m_producerURLs.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            // A null producerURL matches nothing and yields an empty array.
            if (e.getValue().equals(producerURL))
                handles.add(e.getKey());
        }
        return (String[]) handles.toArray(new String[handles.size()]);
    }

    public ServiceDescription getServiceDescription(String producerURL) throws EboUnrecoverableSystemException
    {
        try
        {
            WSRPV1ServiceDescriptionBindingSOAP_Stub port = new WSRPV1ServiceDescriptionBindingSOAP_Stub();
            port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, producerURL + "/service-description");
            // A URL with no registration is queried with a null registration context.
            return port.getServiceDescription(new GetServiceDescription(getRegistrationContext(producerURL), null));
        }
        catch (EboUnrecoverableSystemException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, producerURL);
        }
    }

    public Collection getPortletModelList(EbiContext ctx) throws EboUnrecoverableSystemException
    {
        ArrayList models = new ArrayList();
        // The keys are registration handles, so this makes one service-description call per
        // registration. A single failing producer aborts the whole list.
        for (Iterator i = m_producerURLs.keySet().iterator(); i.hasNext();)
            models.addAll(getModels((String) i.next()));
        return models;
    }

    public Collection getPortletModelList(EbiContext ctx, String producerURL) throws EboUnrecoverableSystemException
    {
        ArrayList models = new ArrayList();
        String[] handles = getRegistrationHandles(producerURL);
        for (int i = 0; i < handles.length; i++)
            models.addAll(getModels(handles[i]));
        return models;
    }

    public EbiPortletModel getPortletModel(EbiContext ctx, String portletHandle) throws EboUnrecoverableSystemException
    {
        // Fetches the portlets of every registration and returns the first whose name equals the
        // handle. A portlet handle offered under two registrations resolves to whichever
        // registration is iterated first.
        return findModel(getPortletModelList(ctx), portletHandle);
    }

    public EbiPortletModel getPortletModel(EbiContext ctx, String registrationHandle, String portletHandle) throws EboUnrecoverableSystemException
    {
        return findModel(getModels(registrationHandle), portletHandle);
    }

    /** The producer's portlets are offered as its service description says; nothing to keep here. */
    public void registerPortlet(EbiContext ctx, EbiPortletModel portletModel)
    {
    }

    public EbiPortletEntity createPortletEntity(EbiContext ctx, EbiPortletModel portletModel)
    {
        EboWSRPPortletModel model = (EboWSRPPortletModel) portletModel;
        EboPortletEntity entity = new EboPortletEntity(model.getPortletID(), model.getPortletName(), model.getPortletName(), model.getProducerID());
        entity.setPortletContainerType(EbiWSRPConsumerContainer.WSRP_CONSUMER_CONTAINER);
        // Hashtable rejects null keys, so an entity without a portlet ID is returned but not kept.
        // A second entity with the same ID replaces the first.
        if (entity.getPortletID() != null)
            m_entities.put(entity.getPortletID(), entity);
        return entity;
    }

    public EbiPortletEntity createPortletEntity(EbiContext ctx, String portletHandle) throws EboUnrecoverableSystemException
    {
        EbiPortletModel model = getPortletModel(ctx, portletHandle);
        // When no model has that handle, the result is null rather than an exception.
        return model == null ? null : createPortletEntity(ctx, model);
    }

    public EbiPortletEntity createPortletEntity(EbiContext ctx, String registrationHandle, String portletHandle) throws EboUnrecoverableSystemException
    {
        EbiPortletModel model = getPortletModel(ctx, registrationHandle, portletHandle);
        return model == null ? null : createPortletEntity(ctx, model);
    }

    public EbiPortletEntity getPortletEntity(EbiContext ctx, String portletDataId)
    {
        return (EbiPortletEntity) m_entities.get(portletDataId);
    }

    private RegistrationContext getRegistrationContextOf(String registrationHandle) throws EboUnrecoverableSystemException
    {
        RegistrationContext rc = (RegistrationContext) m_contexts.get(registrationHandle);
        if (rc == null)
            throw new EboUnrecoverableSystemException("no WSRP registration " + registrationHandle);
        return rc;
    }

    /** The portlets a producer offers to one registration, as models carrying that registration. */
    private Collection getModels(String registrationHandle) throws EboUnrecoverableSystemException
    {
        ArrayList models = new ArrayList();
        String url = getWSRPProducerURL(registrationHandle);
        // An unknown handle gives an empty list with no remote call.
        if (url == null)
            return models;
        try
        {
            WSRPV1ServiceDescriptionBindingSOAP_Stub port = new WSRPV1ServiceDescriptionBindingSOAP_Stub();
            port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, url + "/service-description");
            PortletDescription[] offered = port.getServiceDescription(
                new GetServiceDescription((RegistrationContext) m_contexts.get(registrationHandle), null)).getOfferedPortlets();
            // A null array of offered portlets also gives an empty list.
            for (int i = 0; offered != null && i < offered.length; i++)
            {
                // The first argument joins the registration handle and the portlet handle with
                // '/'. For example, R1 and P give "R1/P", so equal portlet handles under two
                // registrations still differ there.
                EboWSRPPortletModel model = new EboWSRPPortletModel(
                    registrationHandle + "/" + offered[i].getPortletHandle(), offered[i].getPortletHandle(), registrationHandle);
                model.setPortletDescription(offered[i]);
                models.add(model);
            }
        }
        catch (Exception e)
        {
            // Failures while building models are wrapped here too, with the producer URL.
            throw new EboUnrecoverableSystemException(e, url);
        }
        return models;
    }

    private static EbiPortletModel findModel(Collection models, String portletHandle)
    {
        for (Iterator i = models.iterator(); i.hasNext();)
        {
            EbiPortletModel m = (EbiPortletModel) i.next();
            if (m.getPortletName().equals(portletHandle))
                return m;
        }
        return null;
    }

    private static WSRPV1RegistrationBindingSOAP_Stub getRegistrationPort(String producerURL)
    {
        WSRPV1RegistrationBindingSOAP_Stub port = new WSRPV1RegistrationBindingSOAP_Stub();
        // Producer URL U gives the endpoint U/registration.
        port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, producerURL + "/registration");
        return port;
    }
}
