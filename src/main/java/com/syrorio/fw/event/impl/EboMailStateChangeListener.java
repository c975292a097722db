package com.syrorio.fw.event.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.event.api.EbiMailStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboMailHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import javax.mail.Address;

/**
 * An implementation of {@link com.syrorio.fw.event.api.EbiMailStateChangeListener}.
 */
public class EboMailStateChangeListener implements EbiMailStateChangeListener
{
/******************************************************************************
 * PROTECTED
 ******************************************************************************/
    /**
     * The <code>from</code> email address. 
     */
    protected String m_from;
    
    /**
     * The host to use when sending the email.
     */
    protected String m_host;
    
    /**
     * The email's subject.
     */
    protected String m_subject;
    
    /**
     * The email's text.
     */
    protected String m_msgText;
    
    /**
     * The email's <code>to</code> addresses.
     */
    protected Address[] m_to;
    
    /**
     * The email's <code>cc</code> addresses.
     */
    protected Address[] m_cc;
    
    /**
     * The email's <code>bcc</code> addresses.
     */
    protected Address[] m_bcc;
    
    /**
     * The email's <code>replyTo</code> addresses.
     */
    protected Address[] m_replyTo;
    
    /**
     * The <code>EbiLog</code> the listener logs to.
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
     * Returns the <code>from</code> email address.
     */
    public String getFrom()
    {
        return m_from;
    }
    
    /**
     * Sets the <code>from</code> email address. 
     */
    public void setFrom(String from)
    {
        m_from = from;
    }

    /**
     * Returns the email's <code>to</code> addresses.
     */
    public Address[] getTo()
    {
        return m_to;
    }
    
    /**
     * Sets the <code>to</code> addresses. 
     */
    public void setTo(Address[] to)
    {
        m_to = to;
    }
    
    /**
     * Returns the email's <code>cc</code> addresses.
     */
    public Address[] getCC()
    {
        return m_cc;
    }
    
    /**
     * Sets the <code>cc</code> addresses. 
     */
    public void setCC(Address[] cc)
    {
        m_cc = cc;
    }
    
    /**
     * Returns the email's <code>bcc</code> addresses.
     */
    public Address[] getBCC()
    {
        return m_bcc;
    }
    
    /**
     * Sets the <code>bcc</code> addresses. 
     */
    public void setBCC(Address[] bcc)
    {
        m_bcc = bcc;
    }

    /**
     * Returns the host to use when sending the email.
     */
    public String getHost()
    {
        return m_host;
    }
    
    /**
     * Sets the host to use when sending the email. 
     */
    public void setHost(String host)
    {
        m_host = host;
    }

    /**
     * Returns the email's subject.
     */
    public String getSubject()
    {
        return m_subject;
    }
    
    /**
     * Sets the email's subject. 
     */
    public void setSubject(String subj)
    {
        m_subject = subj;
    }

    /**
     * Returns the email's text, which will be prepended to the event
     * information.
     */
    public String getMsgText()
    {
        return m_msgText;
    }
    
    /**
     * Sets the email's text, which will be prepended to the event
     * information.
     */
    public void setMsgText(String msgText)
    {
        m_msgText = msgText;
    }
    
    /**
     * Returns the email's <code>replyTo</code> addresses.
     */
    public Address[] getReplyTo()
    {
        return m_replyTo;
    }
    
    /**
     * Sets the <code>replyTo</code> addresses. 
     */
    public void setReplyTo(Address[] replyTo)
    {
        m_replyTo = replyTo;
    }

    /**
     * Gets the <code>EbiLog</code> instance to use for logging.
     */
    public EbiLog getLog()
    {
        return m_log;
    }
    
    /**
     * Sets the <code>EbiLog</code> instance to use for logging.
     */
    public void setLog(EbiLog log)
    {
        m_log = log;
    }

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
     * Notifies the listener that a state change has occurred.
     */
    public void stateChanged(EboStateChangeEvent sce)
    {
        //Send the email.
        String msg = (!EboStringMisc.isEmpty(m_msgText)) ? 
                        m_msgText : EboStringMisc.m_emptyStr;
        // There is no separator between the prefix text and the event description; for a prefix to
        // end on its own line it must end with a line break itself.
        msg = msg + sce.getVerboseDescr();
        try
        {
            // The address arrays are passed as stored, so any arrays still held by the caller
            // after setting them are what get sent to.
            EboMailHelper.send(m_from, m_to, m_cc, m_bcc, m_host, 
                                m_subject, msg, m_replyTo);
        }
        catch (Exception e)
        {
            // A failure to send is never rethrown, so one mail failure cannot stop the producer
            // from notifying later listeners; it is only reported when an error-enabled log is
            // set, otherwise it is dropped.
            if ((m_log != null) && m_log.isError())
            {
                // The error message names the event through its toString form, not its verbose
                // description.
                String m = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                                    EboEventMsgRsrc.BUNDLE_ID, 
                                    EboEventMsgRsrc.ERR_MAIL_EVENT_NOTIFY, 
                                    sce.toString());
                EboExceptionHelper.handleException(e, m_log, false, false, m);
            }
        }
    }
}
