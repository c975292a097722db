package com.novell.afw.wsrp.producer;

import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.core.EboNovellPortletModel;
import com.novell.afw.portlet.core.EboPortletContainer;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.persist.api.EbiPortletRegistrationInfo;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.wsrp.core.CookieProtocol;
import com.novell.afw.wsrp.core.GetServiceDescription;
import com.novell.afw.wsrp.core.LocalizedString;
import com.novell.afw.wsrp.core.MarkupType;
import com.novell.afw.wsrp.core.OperationFailedFault_Exception;
import com.novell.afw.wsrp.core.PortletDescription;
import com.novell.afw.wsrp.core.ServiceDescription;
import com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType_ServiceSkeleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The WSRP v1 service description port of this web application: the portlets its container has
 * registered in the portal's registry, each under its portlet handle with the mime types and
 * modes of its descriptor (modes and window states named as the container reads them from the
 * markup parameters).
 */
public class EboWSRPServiceDescriptionService extends WSRPV1ServiceDescriptionPortType_ServiceSkeleton
{
    public ServiceDescription getServiceDescription(GetServiceDescription request) throws OperationFailedFault_Exception
    {
        try
        {
            // The container is found through this port's servlet context. The cast expects the
            // concrete container class.
            EboPortletContainer c = (EboPortletContainer) EboPortletContainerFactory.getPortletContainer(getServletContext());
            // This web application's context name is the producer key under which its portlets are
            // registered.
            String producer = c.getPortletContext().getPortletContextName();
            // A null request is treated like one that asks for no locales.
            Locale locale = locale(request == null ? null : request.getDesiredLocales());
            List offered = new ArrayList();
            for (Iterator it = new EboRegistryPersistManager().getPortletRegistrationList(producer).iterator(); it.hasNext();)
            {
                EbiPortletRegistrationInfo reg = (EbiPortletRegistrationInfo) it.next();
                EboNovellPortletModel model = (EboNovellPortletModel) c.getPortletInfoManager().getPortletModel(reg.getPortletHandle());
                // A registration whose portlet the container no longer knows is skipped, so it
                // does not fail the whole description.
                if (model == null)
                    continue;
                offered.add(describe(model, reg.getPortletHandle(), locale));
            }
            // Only the offered portlets and cookie protocol none are filled in. The other fields
            // stay null.
            return new ServiceDescription(false, (PortletDescription[]) offered.toArray(new PortletDescription[offered.size()]),
                                          null, null, null, null, CookieProtocol.none, null, null, null, null);
        }
        catch (Exception e)
        {
            // Any failure becomes OperationFailedFault, with the original exception as its cause.
            OperationFailedFault_Exception f = new OperationFailedFault_Exception();
            f.initCause(e);
            throw f;
        }
    }

    /** The first locale the consumer asks for, else English. */
    static Locale locale(String[] desired)
    {
        // The whole first entry is taken as the language, e.g. "de" gives German. Locale
        // lowercases it, so "en-US" becomes language "en-us".
        return desired != null && desired.length > 0 ? new Locale(desired[0]) : Locale.ENGLISH;
    }

    /** A portlet's description under a handle: its descriptor's mime types with their modes, and its title. */
    static PortletDescription describe(EboNovellPortletModel model, String handle, Locale locale)
    {
        List types = new ArrayList();
        for (Iterator m = ((EbiPortletModel) model).getSupportedMimeTypes().iterator(); m.hasNext();)
        {
            String mimeType = (String) m.next();
            // The cast selects the interface's mime type list. The modes come from the model's own
            // per-type method.
            types.add(new MarkupType(mimeType, model.getSupportedModes(mimeType),
                                     new String[] {"normal", "minimized", "maximized"}, null, null));
        }
        PortletDescription d = new PortletDescription();
        d.setPortletHandle(handle);
        d.setMarkupTypes((MarkupType[]) types.toArray(new MarkupType[types.size()]));
        String title = ((EbiPortletModel) model).getTitle(locale);
        // A portlet with no title for the locale gets no title, not a null string.
        if (title != null)
            d.setTitle(new LocalizedString(locale.getLanguage(), null, title));
        return d;
    }
}
