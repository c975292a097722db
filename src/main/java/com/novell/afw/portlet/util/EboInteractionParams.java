/*
 * Adapts a WSRP InteractionParams object to the portlet API interface. Interaction state and form
 * parameters read and write straight through. Upload contexts are wrapped in EboUploadContext
 * objects and cached in m_uclist. The wrapped params must be non-null before any accessor is used,
 * and the private no-argument constructor stops callers from creating an instance without them.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiUploadContext;
import com.novell.afw.wsrp.core.InteractionParams;
import com.novell.afw.wsrp.core.NamedString;
import com.novell.afw.wsrp.core.UploadContext;

/**
 * Basic implementation of the {@link EbiInteractionParams}.
 *
 */
public class EboInteractionParams implements EbiInteractionParams
{
    private InteractionParams m_ip;
    
    /**
     * Built by getUploadContexts or replaced by setUploadContexts. Once set, it is not rebuilt,
     * even if setInteractionParams later swaps the wrapped params.
     */
    private EbiUploadContext[] m_uclist;
    
    public void setInteractionParams(InteractionParams params)
    {
        m_ip = params;
    }
    
    public InteractionParams getInteractionParams()
    {
        return m_ip;
    }

    public String getInteractionState()
    {
        return m_ip.getInteractionState();
    }

    public void setInteractionState(String string)
    {
        m_ip.setInteractionState(string);
    }

    public NamedString[] getFormParameters()
    {
        return m_ip.getFormParameters();
    }

    public void setFormParameters(NamedString[] parameters)
    {
        m_ip.setFormParameters(parameters);
    }
    
    public EbiUploadContext[] getUploadContexts()
    {
        // When the wrapped params have no upload contexts, the cache stays null and the next call
        // looks again.
        if (m_uclist==null)
        {
            UploadContext[] ucs = m_ip.getUploadContexts();
            if (ucs!=null)
            {
                m_uclist = new EbiUploadContext[ucs.length];
                for (int i = 0; i<ucs.length; i++)
                {
                    EbiUploadContext euc = new EboUploadContext(ucs[i]);
                    m_uclist[i] = euc;
                }
            }
        }
        return m_uclist;
    }

    public void setUploadContexts(EbiUploadContext[] ucs)
    {
        // A null or empty array is ignored, so neither the cache nor the wrapped params change.
        if (ucs!=null && ucs.length!=0)
        {
            m_uclist = ucs;
            UploadContext[] ws_ucs = new UploadContext[m_uclist.length];
            for (int i=0;i<m_uclist.length;i++)
            {
                // Each element must be an EboUploadContext, and any other implementation throws
                // ClassCastException here.
                ws_ucs[i] = ((EboUploadContext)m_uclist[i]).getUploadContext();
            }
            m_ip.setUploadContexts(ws_ucs);
        }
    }

    /**
     * Disallow constructing with a null WS Interaction Params.
     */
    @SuppressWarnings("unused")
    private EboInteractionParams()
    {
        // intentionally blank
    }
    
    /**
     * The params are stored as given, and no null check is made.
     */
    public EboInteractionParams(InteractionParams params)
    {
        m_ip = params;
    }
}
