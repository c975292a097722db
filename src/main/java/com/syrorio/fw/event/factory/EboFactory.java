package com.syrorio.fw.event.factory;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.event.api.EbiLogStateChangeListener;
import com.syrorio.fw.event.api.EbiMailStateChangeListener;
import com.syrorio.fw.event.api.EbiPrintStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.log.EboLogFactory;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * This factory class can create objects that implement the {@link
 * com.syrorio.fw.event.api.EbiStateChangeProducer}, {@link
 * com.syrorio.fw.event.api.EbiLogStateChangeListener}, {@link
 * com.syrorio.fw.event.api.EbiPrintStateChangeListener} and {@link
 * com.syrorio.fw.event.api.EbiMailStateChangeListener} interfaces.
 * It also provides access to each object.
 */
public class EboFactory implements Serializable
{
/******************************************************************************
 * PROTECTED
 ******************************************************************************/
    /**
     * The service ID used to identify the state change producer.
     */
    protected static final String STATE_CHANGE_PRODUCER_SVCID = 
                        "com.syrorio.fw.event.api.EbiStateChangeProducer";
    /**
     * The service ID used to identify the mail state change listener.
     */
    protected static final String MAIL_STATE_CHANGE_LISTENER_SVCID = 
                        "com.syrorio.fw.event.api.EbiMailStateChangeListener";
    /**
     * The service ID used to identify the print state change listener.
     */
    protected static final String PRINT_STATE_CHANGE_LISTENER_SVCID = 
                        "com.syrorio.fw.event.api.EbiPrintStateChangeListener";
    /**
     * The service ID used to identify the log state change listener.
     */
    protected static final String LOG_STATE_CHANGE_LISTENER_SVCID = 
                        "com.syrorio.fw.event.api.EbiLogStateChangeListener";

/******************************************************************************
 * SINGLETON
 ******************************************************************************/
    /**
     * Returns the singleton factory.
     */
    protected static EboBaseFactory getSingleton()
    {
        // All four accessors share the framework-wide base factory singleton, so provider lookups
        // use one configuration rather than a per-class one.
        return EboBaseFactory.getSingleton();
    }
/******************************************************************************
 * STATIC
 ******************************************************************************/
    /**
     * Returns an instance of {@link
     * com.syrorio.fw.event.api.EbiMailStateChangeListener} for responding to
     * SCPs by sending out e-mail.
     *
     * @return a valid {@link com.syrorio.fw.event.api.EbiMailStateChangeListener}
     *         instance.
     */
    public static EbiMailStateChangeListener getMailStateChangeListener()
    throws EboFactoryException
    {
        // The cast assumes the provider registered under this service ID implements the mail
        // listener interface; a provider of another type fails here with a ClassCastException, not
        // an EboFactoryException.
        return (EbiMailStateChangeListener)getSingleton().getServiceProvider(
                                    MAIL_STATE_CHANGE_LISTENER_SVCID);
    }

    /**
     * Returns an instance of {@link
     * com.syrorio.fw.event.api.EbiPrintStateChangeListener} for responding to
     * SCPs by printing event information out to the passed print stream.
     *
     * @param ps the print stream to use.
     * @param descr a description of the listener.
     *
     * @return a valid {@link com.syrorio.fw.event.api.EbiPrintStateChangeListener}
     *         instance.
     */
    public static EbiPrintStateChangeListener getPrintStateChangeListener(
                                                        PrintStream ps, 
                                                        String descr)
    throws EboFactoryException
    {
        // A null stream falls back to a new PrintStream wrapping System.out, so the listener
        // always has somewhere to print.
        if (ps == null) ps = new PrintStream(System.out);

        // The listener is configured after lookup, so every call writes the stream and description
        // onto whatever instance the provider hands back.
        EbiPrintStateChangeListener le = (EbiPrintStateChangeListener)
                getSingleton().getServiceProvider(PRINT_STATE_CHANGE_LISTENER_SVCID);
        // If the provider returns a shared instance, this overwrites the stream for every earlier
        // caller holding it.
        le.setPrintStream(ps);
        le.setListenerDescription(descr);
        return le;
    }

    /**
     * Returns an instance of {@link com.syrorio.fw.event.api.EbiLogStateChangeListener}
     * for responding to SCPs by logging to a {@link com.syrorio.fw.api.EbiLog}
     * object.
     *
     * @param log the {@link com.syrorio.fw.api.EbiLog} to log to.
     * @param level the level to log at.
     * @param descr a description of the listener.
     *
     * @return a valid {@link com.syrorio.fw.event.api.EbiLogStateChangeListener}
     *         instance.
     */
    public static EbiLogStateChangeListener getLogStateChangeListener(
                                                        EbiLog log,
                                                        int level,
                                                        String descr)
    throws EboFactoryException
    {
        // A null log falls back to the framework log from EboLogFactory, so the returned listener
        // is never left without a log.
        if (log == null) log = EboLogFactory.getLog(EboLogFactory.FW);
        
        EbiLogStateChangeListener le = (EbiLogStateChangeListener)
                getSingleton().getServiceProvider(LOG_STATE_CHANGE_LISTENER_SVCID);
        // Log, level and description are set after lookup; a shared provider instance would take
        // the latest caller's settings.
        le.setLog(log);
        // The level is passed through unchecked; the listener only logs when the log reports this
        // level as enabled.
        le.setLogLevel(level);
        le.setListenerDescription(descr);
        return le;
    }

    /**
     * Returns an instance of {@link
     * com.syrorio.fw.event.api.EbiStateChangeProducer}.
     *
     * @return a valid {@link com.syrorio.fw.event.api.EbiStateChangeProducer}
     *         instance.
     */
    public static EbiStateChangeProducer getStateChangeProducer()
    throws EboFactoryException
    {
        // The producer is obtained through the same service lookup, so its concrete class is
        // decided by the registered provider, not by this factory.
        return (EbiStateChangeProducer)getSingleton().getServiceProvider(
                                                STATE_CHANGE_PRODUCER_SVCID);
    }
}
