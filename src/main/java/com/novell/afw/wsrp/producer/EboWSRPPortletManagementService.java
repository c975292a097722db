/*
 * Each operation that takes a portlet context first resolves it through getPreferenceInfo against
 * the producer persist manager, using the container's portlet context name as producer id. It then
 * works either on that persisted record or on the preferences the container's info manager holds
 * for the handle. Faults map in a fixed way: an unknown handle passes through as
 * InvalidHandleFault, EboSecurityException becomes AccessDeniedFault in the property calls, and
 * everything else becomes OperationFailedFault with the original exception as cause. Records
 * created by clonePortlet carry a parent handle, and destroyPortlets relies on that to tell clones
 * from the producer's own portlets.
 */
package com.novell.afw.wsrp.producer;

import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceInfo;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.novell.afw.portlet.core.EboNovellPortletModel;
import com.novell.afw.portlet.core.EboPortletContainer;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.wsrp.core.AccessDeniedFault_Exception;
import com.novell.afw.wsrp.core.ClonePortlet;
import com.novell.afw.wsrp.core.DestroyFailed;
import com.novell.afw.wsrp.core.DestroyPortlets;
import com.novell.afw.wsrp.core.DestroyPortletsResponse;
import com.novell.afw.wsrp.core.GetPortletDescription;
import com.novell.afw.wsrp.core.GetPortletProperties;
import com.novell.afw.wsrp.core.GetPortletPropertyDescription;
import com.novell.afw.wsrp.core.InvalidHandleFault_Exception;
import com.novell.afw.wsrp.core.ModelDescription;
import com.novell.afw.wsrp.core.OperationFailedFault_Exception;
import com.novell.afw.wsrp.core.PortletContext;
import com.novell.afw.wsrp.core.PortletDescriptionResponse;
import com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse;
import com.novell.afw.wsrp.core.Property;
import com.novell.afw.wsrp.core.PropertyDescription;
import com.novell.afw.wsrp.core.PropertyList;
import com.novell.afw.wsrp.core.SetPortletProperties;
import com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType_ServiceSkeleton;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboUUID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * The WSRP v1 portlet management port of this web application: a clone is a new portlet handle
 * whose preferences inherit from the cloned one's, filed under the consumer's registration
 * handle when it sends one; a portlet's properties are its instance
 * preferences, read and written through the container's info manager (writing checks the
 * caller's rights; encrypted ones are not handed out); only clones can be destroyed.
 */
public class EboWSRPPortletManagementService extends WSRPV1PortletManagementPortType_ServiceSkeleton
{
    public PortletContext clonePortlet(ClonePortlet request) throws InvalidHandleFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            EboPortletContainer c = getContainer();
            // Throws InvalidHandleFault for an unknown handle before anything is created.
            EbiPortletPreferenceInfo source = getPreferenceInfo(c, request.getPortletContext());
            EbiPortletPreferenceInfo clone = (EbiPortletPreferenceInfo) EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletPreferenceInfo");
            clone.setProducerID(source.getProducerID());
            // A fresh UUID is generated per call, so cloning the same portlet twice gives two
            // distinct handles.
            clone.setPortletHandle(EboUUID.generate().toString());
            // The parent link marks the record as a clone, which destroyPortlets checks before
            // removing it; cloning a clone links to that clone, not to the first portlet.
            clone.setParentPortletHandle(source.getPortletHandle());
            if (request.getRegistrationContext() != null)
                clone.setConsumerID(request.getRegistrationContext().getRegistrationHandle());
            clone.setPortletName(source.getPortletName());
            ((EbiFrameworkElement) clone).setLastModified();
            // Persisted straight away; the returned context holds just the new handle, with no
            // portlet state.
            new EboProducerPersistManager().addPortletPreferenceInfo(null, clone);
            return new PortletContext(clone.getPortletHandle(), null, null);
        }
        catch (InvalidHandleFault_Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    public DestroyPortletsResponse destroyPortlets(DestroyPortlets request) throws OperationFailedFault_Exception
    {
        try
        {
            EboProducerPersistManager ppm = new EboProducerPersistManager();
            String producer = getContainer().getPortletContext().getPortletContextName();
            List failed = new ArrayList();
            String[] handles = request.getPortletHandles();
            // A null handle array skips the loop and returns an empty result.
            for (int i = 0; handles != null && i < handles.length; i++)
            {
                EbiPortletPreferenceInfo info = ppm.getPortletPreferenceInfo(handles[i], producer);
                // A handle not found for this producer is reported as unknown; a found record with
                // no parent is an original portlet and is refused. For example, handles [clone,
                // original, bogus] remove the clone and report two failures.
                if (info == null || info.getParentPortletHandle() == null)
                    failed.add(new DestroyFailed(handles[i], info == null ? "unknown handle" : "not a clone"));
                else
                    ppm.removePortletPreferenceInfo(handles[i], producer);
            }
            // An empty failure list is sent as null rather than as an empty array.
            return new DestroyPortletsResponse(failed.isEmpty() ? null : (DestroyFailed[]) failed.toArray(new DestroyFailed[failed.size()]), null);
        }
        catch (Exception e)
        {
            // Any exception aborts the rest of the loop; handles earlier in the array have already
            // been passed to removal.
            throw failed(e);
        }
    }

    public PropertyList getPortletProperties(GetPortletProperties request)
        throws InvalidHandleFault_Exception, AccessDeniedFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            EboPortletContainer c = getContainer();
            String handle = getPreferenceInfo(c, request.getPortletContext()).getPortletHandle();
            // Reads the instance preferences of the resolved handle under a fresh framework
            // context.
            EbiPortletPreferences prefs = (EbiPortletPreferences) c.getPortletInfoManager().getInstancePortletPreferences(EboFactory.createEbiContext(), handle);
            List props = new ArrayList();
            for (Iterator it = prefs.getAllPreferences(null).iterator(); it.hasNext();)
            {
                EbiPortletPreference p = (EbiPortletPreference) it.next();
                // Encrypted preferences are always left out; a null name list means every other
                // preference, otherwise only the listed names. For example, names [a] over
                // preferences a, b and an encrypted c yields just a.
                if (!p.isEncrypted() && (request.getNames() == null || java.util.Arrays.asList(request.getNames()).contains(p.getName())))
                    props.add(new Property(p.getName(), null, p.getValue(), null));
            }
            return new PropertyList((Property[]) props.toArray(new Property[props.size()]), null, null);
        }
        catch (EboSecurityException e)
        {
            // Caught before the generic handler so rights errors reach the consumer as
            // AccessDeniedFault.
            throw denied(e);
        }
        catch (InvalidHandleFault_Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    public PortletContext setPortletProperties(SetPortletProperties request)
        throws InvalidHandleFault_Exception, AccessDeniedFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            EboPortletContainer c = getContainer();
            String handle = getPreferenceInfo(c, request.getPortletContext()).getPortletHandle();
            EbiPortletInfoManager im = c.getPortletInfoManager();
            EbiContext ctx = EboFactory.createEbiContext();
            // One preferences object and one context serve every property and are stored once at
            // the end; an exception before the store call skips storing.
            EbiPortletPreferencesInstanceType prefs = im.getInstancePortletPreferences(ctx, handle);
            Property[] props = request.getPropertyList() == null ? null : request.getPropertyList().getProperties();
            for (int i = 0; props != null && i < props.length; i++)
            {
                EbiPortletPreference p = ((EbiPortletPreferences) prefs).getPreference(props[i].getName(), null);
                // A name the portlet lacks becomes a new string preference on this instance.
                if (p == null)
                    p = prefs.createPreference(props[i].getName(), EbiPortletPreference.TYPE_STRING, false);
                else if (((EbiPortletPreferences) prefs).isPreferenceInherited(p))
                    p = prefs.overridePreference(props[i].getName());
                p.setValue(props[i].getStringValue());
            }
            // Runs even when no properties were sent.
            im.storeInstancePortletPreferences(ctx, handle, prefs);
            // The portlet context comes back unchanged; the handle stays the same because
            // properties are written in place.
            return request.getPortletContext();
        }
        catch (EboSecurityException e)
        {
            throw denied(e);
        }
        catch (InvalidHandleFault_Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    public PortletDescriptionResponse getPortletDescription(GetPortletDescription request)
        throws InvalidHandleFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            EboPortletContainer c = getContainer();
            String handle = getPreferenceInfo(c, request.getPortletContext()).getPortletHandle();
            // Gets the model of the resolved handle, cast to the concrete model type the describer
            // expects.
            EboNovellPortletModel model = (EboNovellPortletModel) c.getPortletInfoManager().getPortletModel(handle);
            // The description locale is picked from the consumer's desired locales by the
            // description service's locale helper.
            return new PortletDescriptionResponse(EboWSRPServiceDescriptionService.describe(model, handle,
                EboWSRPServiceDescriptionService.locale(request.getDesiredLocales())), null, null);
        }
        catch (InvalidHandleFault_Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    /** The portlet's preferences as string properties, by name. */
    public PortletPropertyDescriptionResponse getPortletPropertyDescription(GetPortletPropertyDescription request)
        throws InvalidHandleFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            EboPortletContainer c = getContainer();
            String handle = getPreferenceInfo(c, request.getPortletContext()).getPortletHandle();
            // Built from the default preferences, not the instance's, so a property added only to
            // an instance by setPortletProperties is not listed here.
            EbiPortletPreferences defaults = (EbiPortletPreferences) c.getPortletInfoManager().getDefaultPortletPreferences(handle);
            List descriptions = new ArrayList();
            for (Iterator it = defaults.getAllPreferences(null).iterator(); it.hasNext();)
                descriptions.add(new PropertyDescription(((EbiPortletPreference) it.next()).getName(),
                    new QName("http://www.w3.org/2001/XMLSchema", "string"), null, null, null));
            return new PortletPropertyDescriptionResponse(new ModelDescription(
                (PropertyDescription[]) descriptions.toArray(new PropertyDescription[descriptions.size()]), null, null), null, null);
        }
        catch (InvalidHandleFault_Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    private EboPortletContainer getContainer() throws Exception
    {
        return (EboPortletContainer) EboPortletContainerFactory.getPortletContainer(getServletContext());
    }

    /** The preference record of a portlet handle of this producer; any other handle is a WSRP fault. */
    private EbiPortletPreferenceInfo getPreferenceInfo(EboPortletContainer c, PortletContext pc) throws Exception
    {
        // Looked up by handle together with this container's portlet context name, so handles of
        // other producers count as unknown; a null context yields the fault too.
        EbiPortletPreferenceInfo info = pc == null ? null : new EboProducerPersistManager()
            .getPortletPreferenceInfo(pc.getPortletHandle(), c.getPortletContext().getPortletContextName());
        if (info == null)
            throw new InvalidHandleFault_Exception();
        return info;
    }

    private static AccessDeniedFault_Exception denied(Exception e)
    {
        // Keeps the security exception as the cause of the access-denied fault.
        AccessDeniedFault_Exception f = new AccessDeniedFault_Exception();
        f.initCause(e);
        return f;
    }

    private static OperationFailedFault_Exception failed(Exception e)
    {
        OperationFailedFault_Exception f = new OperationFailedFault_Exception();
        f.initCause(e);
        return f;
    }
}
