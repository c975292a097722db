package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStateChange;

import java.util.ArrayList;

/**
 * Event carrying the content keys and cache holder id of cache entries
 * to be invalidated.
 */
public final class EboInvalidateMultiCacheEvent extends EboEvent
{

    /**
     * Keys are kept in insertion order, and duplicates and nulls are kept as well.
     */
    private ArrayList m_contentKeys = new ArrayList();
    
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
        // The state change is created the first time it is needed, so the accessors never see
        // null.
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
        // Passing null is allowed; the next accessor call creates a new, empty state change.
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
     * returns the contentKeys
     */
    public String[] getContentKeys()
    {
    	// Returns a new array each time, so changes to it do not reach the event. The array is
    	// empty when no keys were added.
    	String[] returnArray = new String[m_contentKeys.size()];
    	m_contentKeys.toArray(returnArray);
        return returnArray;
    }
        
    /**
     * adds a contentKey.  Returns a reference to itself.
     */
    public EboEvent setContentKey(String key)
    {
        // Despite its name this appends a key and never replaces one, so calling it twice with the
        // same key stores that key twice.
        m_contentKeys.add(key);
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
     * Create an event with a specified event source.
     */
    public EboInvalidateMultiCacheEvent(Object source)
    {
        super(source);
    }

    /**
     * Create an event with a specified event source, content keys, a cache holder id.
     */
    public EboInvalidateMultiCacheEvent(Object source, String[] contentKey, String cacheHolderID)
    {
        super(source);
        // A null array gives an event with no keys; null elements inside the array are still
        // added.
        if (contentKey != null)
        	for (int i=0; i<contentKey.length; i++) m_contentKeys.add(contentKey[i]);
        this.m_cacheHolderID = cacheHolderID;
    }

    /**
     * Create an event with a specified event source and <code>EboStateChange</code>
     * object, contentKeys, and a cacheHolderID.
     */
    public EboInvalidateMultiCacheEvent(Object source, EboStateChange stateChange, String[] contentKey, String cacheHolderID)
    {
        super(source, stateChange);
        // A null key array leaves the key list empty.
        if (contentKey != null)
        	for (int i=0; i<contentKey.length; i++) m_contentKeys.add(contentKey[i]);
        this.m_cacheHolderID = cacheHolderID;
    }

    /**
     * Create an event with a state, contentKeys, and a cacheHolderID.
     */
    public EboInvalidateMultiCacheEvent(Object source, int state, String[] contentKey, String cacheHolderID)
    {
        super(source, state);
        // A null key array leaves the key list empty.
        if (contentKey != null)
        	for (int i=0; i<contentKey.length; i++) m_contentKeys.add(contentKey[i]);
        this.m_cacheHolderID = cacheHolderID;
    }

    /**
     * Create an event with a state and an index (into an array or list), contentKeys, 
     * and a cacheHolderID.
     */
    public EboInvalidateMultiCacheEvent(Object source, int state, int index, String[] contentKey, String cacheHolderID)
    {
        super(source, state, index);
        // A null key array leaves the key list empty.
        if (contentKey != null)
        	for (int i=0; i<contentKey.length; i++) m_contentKeys.add(contentKey[i]);
        this.m_cacheHolderID = cacheHolderID;
    }

}
