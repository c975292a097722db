/*
 * register hands out a new UUID as registration handle without storing anything, so the handle
 * only gains meaning once clonePortlet files clones under it as consumer id. deregister reads that
 * same consumer id back to remove every clone record listed for the handle.
 */
package com.novell.afw.wsrp.producer;

import com.novell.afw.portlet.api.EbiPortletPreferenceInfo;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception;
import com.novell.afw.wsrp.core.MissingParametersFault_Exception;
import com.novell.afw.wsrp.core.ModifyRegistration;
import com.novell.afw.wsrp.core.OperationFailedFault_Exception;
import com.novell.afw.wsrp.core.RegistrationContext;
import com.novell.afw.wsrp.core.RegistrationData;
import com.novell.afw.wsrp.core.RegistrationState;
import com.novell.afw.wsrp.core.ReturnAny;
import com.novell.afw.wsrp.core.WSRPV1RegistrationPortType_ServiceSkeleton;
import com.syrorio.fw.util.EboUUID;

import java.util.Iterator;

/**
 * The WSRP v1 registration port of this web application: a consumer's registration handle is the
 * consumer id its portlet clones are filed under in the producer's registry; deregistering
 * removes them.
 */
public class EboWSRPRegistrationService extends WSRPV1RegistrationPortType_ServiceSkeleton
{
    public RegistrationContext register(RegistrationData data) throws MissingParametersFault_Exception
    {
        // A consumer name is the only required field; nothing else in the data is checked or kept.
        if (data == null || data.getConsumerName() == null)
            throw new MissingParametersFault_Exception();
        return new RegistrationContext(EboUUID.generate().toString(), null, null);
    }

    /** The registration keeps no consumer data, so a modification leaves nothing to store. */
    public RegistrationState modifyRegistration(ModifyRegistration m) throws InvalidRegistrationFault_Exception
    {
        // Only the presence of a registration context is checked; an unknown handle is still
        // accepted.
        if (m.getRegistrationContext() == null)
            throw new InvalidRegistrationFault_Exception();
        return new RegistrationState(null, null);
    }

    public ReturnAny deregister(RegistrationContext c) throws InvalidRegistrationFault_Exception, OperationFailedFault_Exception
    {
        if (c == null || c.getRegistrationHandle() == null)
            throw new InvalidRegistrationFault_Exception();
        try
        {
            EboProducerPersistManager ppm = new EboProducerPersistManager();
            // Each record is removed under its own producer id, so this consumer's clones from any
            // producer in the registry go with it.
            for (Iterator it = ppm.getPortletPreferenceInfoList(c.getRegistrationHandle()).iterator(); it.hasNext();)
            {
                EbiPortletPreferenceInfo info = (EbiPortletPreferenceInfo) it.next();
                ppm.removePortletPreferenceInfo(info.getPortletHandle(), info.getProducerID());
            }
            return new ReturnAny();
        }
        catch (Exception e)
        {
            // Any persistence failure, including one partway through the removals, becomes
            // OperationFailedFault with the cause kept.
            OperationFailedFault_Exception f = new OperationFailedFault_Exception();
            f.initCause(e);
            throw f;
        }
    }
}
