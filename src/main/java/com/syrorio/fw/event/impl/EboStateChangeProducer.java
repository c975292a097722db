package com.syrorio.fw.event.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.event.api.EbiEventListener;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.event.api.EbiVetoableStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.util.BitSet;
import java.util.Collection;
import java.util.Vector;

/**
 * An implementation of {@link com.syrorio.fw.event.api.EbiStateChangeProducer}.
 */
public class EboStateChangeProducer implements EbiStateChangeProducer
{
/******************************************************************************
 * PROTECTED
 ******************************************************************************/
    /**
     * A list of the producer's listeners.
     */
    protected Vector m_listeners;
    
    /**
     * A list of the producer's vetoable listeners.
     */
    protected Vector m_vListeners;

    /**
     * A list of the event types for each listener.
     */
    protected Vector m_eventTypes;
    
    /**
     * A list of the event types for each vetoable listener.
     */
    protected Vector m_vEventTypes;

    /**
     * The state change producer's <code>EbiLog</code>.
     */
    protected EbiLog m_log;
    
    /**
     * Producer description shown in trace messages; when empty, getDebugScpDescription substitutes
     * a generic unknown-producer text.
     */
    protected String m_descr;

/******************************************************************************
 * PUBLIC
 ******************************************************************************/
    /**
     * Adds an event listener to the interface.
     *
     * @param sl the {@link EbiStateChangeListener} to add to the interface.
     *
     * @return <code>true</code> if the listener was added successfully,
     *         <code>false</code> if not.
     */
    public boolean addStateChangeListener(EbiStateChangeListener sl)
    {
        // A null event set registers the listener for every event ID.
        boolean added = internalAddListener(null, sl, 
                internalGetListeners(), getEventTypes());
        
        // Trace building is skipped entirely unless tracing is on, which avoids resource lookups
        // on each registration.
        if ((m_log != null) && m_log.isTrace())
        {
            String key = (added) ? 
                            EboEventMsgRsrc.STR_LISTENER_ADD_SUCCESS :
                            EboEventMsgRsrc.STR_LISTENER_ADD_FAILED;
            // The two values fill the %1 and %2 placeholders: listener first, then producer.
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, key, sl.getListenerDescription(),
                                                getDebugScpDescription()));
        }
        return added;
    }

    /**
     * Adds an event listener to the interface.
     *
     * @param cl the {@link EbiVetoableStateChangeListener} to add to the interface.
     *
     * @return <code>true</code> if the listener was added successfully,
     *         <code>false</code> if not.
     */
    public boolean addVetoableStateChangeListener(EbiVetoableStateChangeListener cl)
    {
        boolean added = internalAddListener(null, cl, 
                internalGetVListeners(), getVEventTypes());

        if ((m_log != null) && m_log.isTrace())
        {
            String key = (added) ? 
                            EboEventMsgRsrc.STR_VLISTENER_ADD_SUCCESS :
                            EboEventMsgRsrc.STR_VLISTENER_ADD_FAILED;
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, key, cl.getListenerDescription(),
                                                getDebugScpDescription()));
        }
        return added;
    }

    /**
     * Adds an event listener to the interface.
     *
     * @param eventTypes a bit set that can be used to subset which event
     *                   IDs this listener is interested in.
     * @param sl the {@link EbiStateChangeListener} to add to the interface.
     *
     * @return <code>true</code> if the listener was added successfully,
     *         <code>false</code> if not.
     */
    public boolean addStateChangeListener(BitSet eventTypes, 
                                          EbiStateChangeListener sl)
    {
        // The caller's BitSet is stored as given rather than copied, so changing it afterwards
        // changes which events this listener receives.
        boolean added = internalAddListener(eventTypes, sl, 
                internalGetListeners(), getEventTypes());
        
        if ((m_log != null) && m_log.isTrace())
        {
            String[] args = new String[3];
            args[0] = sl.getListenerDescription();
            args[1] = getDebugScpDescription();
            // A null eventTypes reaches here only when tracing is on, and then throws a
            // NullPointerException even though the listener was already registered; use the
            // one-argument overload to listen to all events.
            args[2] = eventTypes.toString();
            
            String key = (added) ? 
                            EboEventMsgRsrc.STR_SUBSET_LISTENER_ADD_SUCCESS :
                            EboEventMsgRsrc.STR_SUBSET_LISTENER_ADD_FAILED;
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, key, args));
        }
        return added;
    }

    /**
     * Adds a vetoable event listener to the interface.
     *
     * @param eventTypes a bit set that can be used to subset which event
     *                   IDs this listener is interested in.
     * @param cl the {@link EbiVetoableStateChangeListener} to add to the interface.
     *
     * @return <code>true</code> if the listener was added successfully,
     *         <code>false</code> if not.
     */
    public boolean addVetoableStateChangeListener(BitSet eventTypes, 
                                          EbiVetoableStateChangeListener cl)
    {
        // The caller's BitSet is stored as given, so later changes to it affect filtering.
        boolean added = internalAddListener(eventTypes, cl, 
                internalGetVListeners(), getVEventTypes());
        
        if ((m_log != null) && m_log.isTrace())
        {
            String[] args = new String[3];
            args[0] = cl.getListenerDescription();
            args[1] = getDebugScpDescription();
            // With tracing on, a null eventTypes throws a NullPointerException after the add has
            // already happened.
            args[2] = eventTypes.toString();
            
            String key = (added) ? 
                            EboEventMsgRsrc.STR_SUBSET_VLISTENER_ADD_SUCCESS :
                            EboEventMsgRsrc.STR_SUBSET_VLISTENER_ADD_FAILED;
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, key, args));
        }
        return added;
    }

    /**
     * Removes the passed state change listener from the interface.
     *
     * @param sl the {@link EbiStateChangeListener} to remove from the interface.
     *
     * @return <code>true</code> if the listener was removed successfully,
     *         <code>false</code> if not.
     */
    public boolean removeStateChangeListener(EbiStateChangeListener sl)
    {
        // Removal finds the listener with equals through indexOf, the same test that add uses to
        // reject duplicates.
        boolean removed = internalRemoveListener(sl, 
                internalGetListeners(), getEventTypes());

        if ((m_log != null) && m_log.isTrace())
        {
            String key = (removed) ? 
                            EboEventMsgRsrc.STR_LISTENER_REM_SUCCESS :
                            EboEventMsgRsrc.STR_LISTENER_REM_FAILED;
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, key, sl.getListenerDescription(),
                                                getDebugScpDescription()));
        }
        return removed;
    }

    /**
     * Removes the passed vetoable state change listener from the interface.
     *
     * @param cl the {@link EbiVetoableStateChangeListener} to remove from the interface.
     *
     * @return <code>true</code> if the listener was removed successfully,
     *         <code>false</code> if not.
     */
    public boolean removeVetoableStateChangeListener(EbiVetoableStateChangeListener cl)
    {
        boolean removed = internalRemoveListener(cl, 
                internalGetVListeners(), getVEventTypes());

        if ((m_log != null) && m_log.isTrace())
        {
            String key = (removed) ? 
                            EboEventMsgRsrc.STR_VLISTENER_REM_SUCCESS :
                            EboEventMsgRsrc.STR_VLISTENER_REM_FAILED;
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, key, cl.getListenerDescription(),
                                                getDebugScpDescription()));
        }
        return removed;
    }

    /**
     * Removes all state change listeners from the producer.
     */
    public void clearStateChangeListeners()
    {
        // Both vectors are cleared together so the listener and filter lists stay index-aligned.
        if (m_listeners != null) m_listeners.clear();
        if (m_eventTypes != null) m_eventTypes.clear();
    }

    /**
     * Removes all vetoable state change listeners from the producer.
     */
    public void clearVetoableStateChangeListeners()
    {
        // Both vectors are cleared together so the listener and filter lists stay index-aligned.
        if (m_vListeners != null) m_vListeners.clear();
        if (m_vEventTypes != null) m_vEventTypes.clear();
    }
    
    /**
     * Notifies all registered listeners of a state change.
     *
     * @param e the event information that describes the state change.
     */
    public void fireStateChange(EboStateChangeEvent e)
    {
        // The firing trace comes before any listener runs, so it is logged even when no listener
        // is interested in the event.
        if ((m_log != null) && m_log.isTrace())
        {
            String s = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, EboEventMsgRsrc.STR_FIRING_EVENT,
                                            getDebugScpDescription(), e.toString());
            m_log.trace(s);
        }
        
        //Fire the event to the listeners.
        for (int i = 0; i < internalGetListeners().size(); i++)
        {
            //Check the event list to see if the listener is
            //interested in this event.
            BitSet eventTypes = (BitSet)getEventTypes().elementAt(i);
            // A null entry means "all events". BitSet.get throws an IndexOutOfBoundsException for
            // a negative event ID, so only IDs of zero or more can pass a filtered listener.
            if ((eventTypes == null) || eventTypes.get(e.getEventID()))
            {
                // The listener is read at the same index i as its filter; this holds only while
                // m_listeners and m_eventTypes stay in step.
                EbiStateChangeListener ll = (EbiStateChangeListener)
                                        internalGetListeners().elementAt(i);
                if ((m_log != null) && m_log.isTrace())
                {
                    String[] args = new String[3];
                    args[0] = getDebugScpDescription();
                    args[1] = ll.getListenerDescription();
                    args[2] = e.toString();
                    String s = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                            EboEventMsgRsrc.BUNDLE_ID, EboEventMsgRsrc.STR_NOTIFYING_LISTENER, args);
                    m_log.trace(s);
                }
                // An exception thrown by a listener propagates out and stops the remaining
                // listeners from being notified.
                ll.stateChanged(e);
            }
        }
    }

    /**
     * Fires a vetoable state change.  Every interested listener is
     * notified, even after one of them has vetoed the change.
     *
     * @param e the event information describing the state change.
     *
     * @return <code>true</code> if no listener has objected to the state change,
     *         <code>false</code> if the state change is being vetoed by a listener.
     */
    public boolean fireVetoableStateChange(EboStateChangeEvent e)
    {
        // The result is true unless some interested listener returns false; with no listeners, or
        // none interested, the change is allowed.
        boolean eventAllowed = true;
        
        if ((m_log != null) && m_log.isTrace())
        {
            String s = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                    EboEventMsgRsrc.BUNDLE_ID, EboEventMsgRsrc.STR_FIRING_VEVENT,
                                            getDebugScpDescription(), e.toString());
            m_log.trace(s);
        }
        
        //Fire the event to the listeners.
        for (int i = 0; i < internalGetVListeners().size(); i++)
        {
            //Check the event list to see if the listener is
            //interested in this event.
            BitSet eventTypes = (BitSet)getVEventTypes().elementAt(i);
            // Same filter rule as for plain listeners: null accepts every event ID.
            if ((eventTypes == null) || eventTypes.get(e.getEventID()))
            {
                EbiVetoableStateChangeListener cl = (EbiVetoableStateChangeListener)
                                        internalGetVListeners().elementAt(i);
                if ((m_log != null) && m_log.isTrace())
                {
                    String[] args = new String[3];
                    args[0] = getDebugScpDescription();
                    args[1] = cl.getListenerDescription();
                    args[2] = e.toString();
                    String s = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                            EboEventMsgRsrc.BUNDLE_ID, EboEventMsgRsrc.STR_NOTIFYING_VLISTENER, args);
                    m_log.trace(s);
                }
                // There is no early exit: a veto only clears the flag, and the remaining listeners
                // are still asked.
                if (!cl.vetoableStateChanged(e))
                {
                    // Once false the flag never returns to true, so any single veto decides the
                    // result.
                    eventAllowed = false;
                    if ((m_log != null) && m_log.isTrace())
                    {
                        // The argument order differs from the notify message: listener, event,
                        // producer, to match %1 to %3 in STR_EVENT_VETOED.
                        String[] args = new String[3];
                        args[0] = cl.getListenerDescription();
                        args[1] = e.toString();
                        args[2] = getDebugScpDescription();
                        String s = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                                EboEventMsgRsrc.BUNDLE_ID, EboEventMsgRsrc.STR_EVENT_VETOED, args);
                        m_log.trace(s);
                    }
                }
            }
        }

        return eventAllowed;
    }

    /**
     * Used to log what registration and vetoing operations
     * the <code>EbiStateChangeProducer</code> performs.
     */
    public void setScpLog(EbiLog log)
    {
        m_log = log;
    }

    /**
     * Used to retrieve the log that the state change producer logs
     * what registration and vetoing operations that it performs to.
     */
    public EbiLog getScpLog()
    {
        return m_log;
    }

    /**
     * Sets a description of the state change producer.
     */
    public void setScpDescription(String n)
    {
        m_descr = n;
    }

    /**
     * Returns a description of the state change producer.
     */
    public String getScpDescription()
    {
        return m_descr;
    }

    /**
     * Returns <code>true</code> if the state change producer has any
     * clients who are registered for non-vetoable event notifications.
     */
    public boolean hasListeners()
    {
        // Reading through the lazy getter creates an empty vector rather than failing when nothing
        // has been added yet.
        return !internalGetListeners().isEmpty();
    }

    /**
     * Returns <code>true</code> if the state change producer has any
     * clients who are registered for vetoable event notifications.
     */
    public boolean hasVetoableListeners()
    {
        return !internalGetVListeners().isEmpty();
    }

    /**
     * Returns a <code>Collection</code> of {@link EbiStateChangeListener}
     * objects that have been registered with this producer.
     */
    public Collection getListeners()
    {
        // The producer's own vector is returned, not a copy, so changes through this Collection
        // bypass the event-type vector and break the index pairing.
        return internalGetListeners();
    }

    /**
     * Returns a <code>Collection</code> of {@link EbiVetoableStateChangeListener}
     * objects that have been registered with this producer.
     */
    public Collection getVetoableListeners()
    {
        // The live vetoable vector is returned, with the same pairing risk as getListeners.
        return internalGetVListeners();
    }

/******************************************************************************
 * PROTECTED
 ******************************************************************************/
    /**
     * Adds a client to either the listener vector or the vetoable listener
     * vector.  We protect this object against adding a single client twice.
     *
     * @param event the set of event(s) that the caller is interested in
     *              being notified of.  If <code>null</code>, the listener
     *              will be notified of all events.
     * @param lt a handle to the {@link EbiEventListener} to add.
     * @param listeners the vector that holds the listeners.
     * @param eventTypes the vector that holds the event ID's for the listeners.
     *
     * @return <code>true</code> if the client was added to the listeners
     *         vector, <code>false</code> if they have already
     *         been registered.
     */
    protected boolean internalAddListener(BitSet event, EbiEventListener lt, 
                                          Vector listeners, Vector eventTypes)
    {
        boolean added = true;
        
        // Duplicates are judged by equals, so a listener that equals one already registered is
        // rejected, keeping its original event filter.
        if (!listeners.contains(lt))
        {
            listeners.add(lt);
            // The filter, even null, is appended at the same index as the listener; the fire loops
            // rely on this one-to-one pairing.
            eventTypes.add(event);
        }
        else added = false;
        
        return added;
    }

    /**
     * Removes a client from either the listener vector or the vetoable listener
     * vector.
     *
     * @param lt a handle to the {@link EbiEventListener} to remove.
     * @param listeners the vector that holds the listeners.
     * @param eventTypes the vector that holds the event ID's for the listeners.
     *
     * @return <code>true</code> if the client was removed from the
     *         listeners vector, <code>false</code> if they were not
     *         registered.
     */
    protected boolean internalRemoveListener(EbiEventListener lt, 
                                             Vector listeners,
                                             Vector eventTypes)
    {
        boolean removed = true;
        
        //Lookup the location of the specified client in the
        //vector and remove their entry.
        int loc = listeners.indexOf(lt);
        // Only the first matching entry is removed; add blocks duplicates, so there is at most
        // one.
        if (loc != -1)
        {
            listeners.remove(loc);
            // The filter at the same index is removed too, so later entries move up together and
            // the pairing holds.
            eventTypes.remove(loc);
        }
        else removed = false;
        
        return removed;
    }
    
    /**
     * Returns the listener vector, creating it if needed.
     */
    protected Vector internalGetListeners()
    {
        // Created lazily and not synchronized; two threads making the first call at once could
        // each create a vector.
        if (m_listeners == null) m_listeners = new Vector();
        return m_listeners;
    }

    /**
     * Returns the vetoable listener vector, creating it if needed.
     */
    protected Vector internalGetVListeners()
    {
        if (m_vListeners == null) m_vListeners = new Vector();
        return m_vListeners;
    }

    /**
     * Returns the listeners' event type vector, creating it if needed.
     */
    protected Vector getEventTypes()
    {
        if (m_eventTypes == null) m_eventTypes = new Vector();
        return m_eventTypes;
    }

    /**
     * Returns the vetoable listeners' event type vector, creating it if needed.
     */
    protected Vector getVEventTypes()
    {
        if (m_vEventTypes == null) m_vEventTypes = new Vector();
        return m_vEventTypes;
    }

    /**
     * Returns the state change producer's description if one has
     * been set.  If not, the translation of EboEventMsgRsrc.STR_CP_UNKNOWN
     * will be returned instead.
     */
    protected String getDebugScpDescription()
    {
        // A null or empty description falls back to the localized "unknown producer" text, so
        // trace messages always name something.
        return (EboStringMisc.isEmpty(m_descr) ?
                            EboRsrcBundleMgr.getResourceBundleManager().buildMessage(
                            EboEventMsgRsrc.BUNDLE_ID, EboEventMsgRsrc.STR_CP_UNKNOWN) :
                            m_descr);
    }
}
