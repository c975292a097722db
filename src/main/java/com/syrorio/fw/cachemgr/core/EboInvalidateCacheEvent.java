package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStateChange;

/**
 * Event carrying the content key and cache holder id of a cache entry
 * to be invalidated.
 */
public final class EboInvalidateCacheEvent extends EboEvent
{

    private String m_contentKey;
    
    private String m_cacheHolderID;
    
    /**
     * Return the <code>EboStateChange</code> for this event.  <b>NOTE:</b>
     * If the state change for this event is <code>null</code> then this event
     * will construct the state change.
     *
     * @return the <code>EboStateChange</code> for this event.
     */
    public EboStateChange getStateChange()
    {
        // The state change is created the first time it is needed, so every state, index and
        // object accessor works even when the event was built without one.
        if (stateChange == null)
            stateChange = new EboStateChange();
        return stateChange;
    }

    /**
     * Set the state change for this event.
     *
     */
    public EboEvent setStateChange(EboStateChange sc)
    {
        // Passing null here is allowed; the next accessor call creates a new, empty state change.
        stateChange = sc;
        return this;
    }

    /**
     * Return the state for this event.
     *
     * @return the state for this event.
     */
    public int getState()
    {
        return getStateChange().getState();
    }

    /**
     * Set the state for this event.
     *
     */
    public EboEvent setState(int state)
    {
        getStateChange().setState(state);
        return this;
    }

    /**
     * Return the index for ths state change for this event.
     *
     * @return the index for ths state change for this event.
     */
    public int getIndex()
    {
        return getStateChange().getIndex();
    }

    /**
     * Set the index for ths state change for this event.
     *
     */
    public EboEvent setIndex(int index)
    {
        getStateChange().setIndex(index);
        return this;
    }

    /**
     * Return the state change object (typically where the event came from) for
     * this event.
     *
     * @return the state change object for this event.
     */
    public Object getObject()
    {
        return getStateChange().getObject();
    }

    /**
     * Set the state change object for this event.
     *
     */
    public EboEvent setObject(Object obj)
    {
        getStateChange().setObject(obj);
        return this;
    }
    
    public String toString()
    {
    	// Calling this creates the state change if it does not exist yet.
    	return EboState.toString(getState()) + " : " + getObject();
    }    

    /**
     * returns the contentKey
     */
    public String getContentKey()
    {
        return m_contentKey;
    }
        
    /**
     * sets the contentKey.  Returns a reference to itself.
     */
    public EboEvent setContentKey(String key)
    {
        // Returning the event lets callers chain setters; the return type is the base EboEvent, so
        // chained calls only reach base methods unless the result is cast.
        m_contentKey = key;
        return this;
    }
    
    /**
     * returns the cacheHolderID
     */
    public String getCacheHolderID()
    {
        return m_cacheHolderID;
    }
        
    /**
     * sets the cacheHolderID.  Returns a reference to itself.
     */
    public EboEvent setCacheHolderID(String holderID)
    {
        m_cacheHolderID = holderID;
        return this;
    }    
    
    /////////////////////
    //  Constructors   //
    /////////////////////
    
    /**
     * Create an event with a specified event source, a content key, a cache holder id.
     */
    public EboInvalidateCacheEvent(Object source, String contentKey, String cacheHolderID)
    {
        super(source);
        // Key and holder ID are stored as given, and null is not rejected.
        this.m_contentKey = contentKey;
        this.m_cacheHolderID = cacheHolderID;
    }

    /**
     * Create an event with a specified event source and <code>EboStateChange</code>
     * object, a contentKey, and a cacheHolderID.
     */
    public EboInvalidateCacheEvent(Object source, EboStateChange stateChange, String contentKey, String cacheHolderID)
    {
        // The state change passed here may be null; it is then created on first access.
        super(source, stateChange);
        this.m_contentKey = contentKey;
        this.m_cacheHolderID = cacheHolderID;
    }

    /**
     * Create an event with a state, a contentKey, and a cacheHolderID.
     */
    public EboInvalidateCacheEvent(Object source, int state, String contentKey, String cacheHolderID)
    {
        super(source, state);
        this.m_contentKey = contentKey;
        this.m_cacheHolderID = cacheHolderID;
    }

    /**
     * Create an event with a state and an index (into an array or list), a contentKey, 
     * and a cacheHolderID.
     */
    public EboInvalidateCacheEvent(Object source, int state, int index, String contentKey, String cacheHolderID)
    {
        super(source, state, index);
        this.m_contentKey = contentKey;
        this.m_cacheHolderID = cacheHolderID;
    }

}
