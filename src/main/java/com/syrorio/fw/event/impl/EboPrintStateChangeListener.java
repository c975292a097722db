package com.syrorio.fw.event.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.event.api.EbiPrintStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.util.EboStringMisc;

import java.io.PrintStream;

/**
 * An implementation of {@link com.syrorio.fw.event.api.EbiPrintStateChangeListener}.
 */
public class EboPrintStateChangeListener implements EbiPrintStateChangeListener
{
/******************************************************************************
 * PROTECTED
 ******************************************************************************/
    protected PrintStream m_ps;
    /**
     * Text printed on its own line before each event description, skipped when empty.
     */
    protected String m_preamble;
    /**
     * Held for callers through getLog and setLog; printing itself never uses it.
     */
    protected EbiLog m_log;
    /**
     * The listener's description, used when identifying it in producer trace messages.
     */
    protected String m_descr;

/******************************************************************************
 * PUBLIC
 ******************************************************************************/
    /**
     * Returns a description of the state change listener.
     */
    public String getListenerDescription()
    {
        return m_descr;
    }
    
    /**
     * Sets a description of the state change listener.
     */
    public void setListenerDescription(String s)
    {
        m_descr = s;
    }
    
    /**
     * Gets the <code>EbiLog</code> to use for logging.
     */
    public EbiLog getLog()
    {
        return m_log;
    }

    /**
     * Sets the <code>EbiLog</code> to use for logging.
     */
    public void setLog(EbiLog log)
    {
        m_log = log;
    }

    /**
     * Sets the print stream that event information is printed to.
     */
    public void setPrintStream(PrintStream ps)
    {
        m_ps = ps;
    }
    
    /**
     * Returns the print stream that event information is printed to.
     */
    public PrintStream getPrintStream()
    {
        return m_ps;
    }

    /**
     * Sets the text printed before each event description.
     */
    public void setPreamble(String ps)
    {
        m_preamble = ps;
    }
    
    /**
     * Returns the text printed before each event description.
     */
    public String getPreamble()
    {
        return m_preamble;
    }

    /**
     * Notifies the listener that a state change has occurred.
     */
    public void stateChanged(EboStateChangeEvent sce)
    {
        // With no stream set, events are silently ignored rather than failing.
        if (m_ps != null)
        {
            if (!EboStringMisc.isEmpty(m_preamble)) m_ps.println(m_preamble);
            // Each event takes one println, preceded by the preamble's own line when one is set.
            m_ps.println(sce.getVerboseDescr());
        }
    }
}
