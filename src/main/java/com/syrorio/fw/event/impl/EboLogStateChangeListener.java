package com.syrorio.fw.event.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.event.api.EbiLogStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.util.EboStringMisc;

/**
 * An implementation of {@link com.syrorio.fw.event.api.EbiLogStateChangeListener}.
 */
public class EboLogStateChangeListener implements EbiLogStateChangeListener
{
/******************************************************************************
 * PROTECTED
 ******************************************************************************/
    /**
     * Text logged before each event description, if not empty.
     */
    protected String m_preamble;
    /**
     * The <code>EbiLog</code> the listener logs to.
     */
    protected EbiLog m_log;
    /**
     * The level to log at.
     */
    protected int m_level;
    /**
     * The listener's description.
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
     * Gets the log to use when logging event information.
     */
    public EbiLog getLog()
    {
        return m_log;
    }
    
    /**
     * Sets the log to use when logging event information.
     */
    public void setLog(EbiLog log)
    {
        m_log = log;
    }
    
    /**
     * Sets the text logged before each event description.
     */
    public void setPreamble(String ps)
    {
        m_preamble = ps;
    }
    
    /**
     * Returns the text logged before each event description.
     */
    public String getPreamble()
    {
        return m_preamble;
    }

    /**
     * Sets the level to use when logging event information.
     */
    public void setLogLevel(int level)
    {
        m_level = level;
    }
    
    /**
     * Gets the level to use when logging event information.
     */
    public int getLogLevel()
    {
        return m_level;
    }
    
    /**
     * Notifies the listener that a state change has occurred.
     */
    public void stateChanged(EboStateChangeEvent sce)
    {
        // Nothing is logged without a log, or when the log has the configured level switched off;
        // the preamble and event text are then both skipped.
        if ((m_log != null) && (m_log.isLevel(m_level)))
        {
            // An empty or null preamble is skipped, so no blank line is logged before the event
            // text.
            if (!EboStringMisc.isEmpty(m_preamble)) m_log.logString(
                                        m_preamble, m_level);
            // The event's verbose description is logged at the same level as the preamble, so both
            // show up or neither does.
            m_log.logString(sce.getVerboseDescr(), m_level);
        }
    }
}
