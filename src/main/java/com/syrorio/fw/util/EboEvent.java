package com.syrorio.fw.util;

import java.io.Serializable;

/**
 * An event carrying a state change: the object that changed, its new state (an EboState value)
 * and an index. The resource and cache events extend it; listeners receive it through
 * EbiStateChangeListener.stateChanged. The object of the state change defaults to the source.
 */
public class EboEvent implements Serializable
{
    /**
     * Not serialized, so getSource returns null on a deserialized event.
     */
    protected transient Object source;

    protected EboStateChange stateChange;

    public EboEvent( Object source )
    {
        // The state change's object starts out as the source itself.
        this( source, new EboStateChange( source ) );
    }

    public EboEvent( Object source, EboStateChange stateChange )
    {
        this.source = source;
        this.stateChange = stateChange;
    }

    public EboEvent( Object source, int state )
    {
        this( source, new EboStateChange( source, state ) );
    }

    public EboEvent( Object source, int state, int index )
    {
        this( source, new EboStateChange( source, state, index ) );
    }

    public Object getSource()
    {
        return source;
    }

    public EboStateChange getStateChange()
    {
        // Created lazily when null was passed or set, so the accessors below never see a null
        // state change.
        if ( stateChange == null )
            stateChange = new EboStateChange();
        return stateChange;
    }

    public EboEvent setStateChange( EboStateChange sc )
    {
        stateChange = sc;
        return this;
    }

    public int getState()
    {
        return getStateChange().getState();
    }

    /**
     * Setters return this so calls can be chained.
     */
    public EboEvent setState( int state )
    {
        getStateChange().setState( state );
        return this;
    }

    public int getIndex()
    {
        return getStateChange().getIndex();
    }

    public EboEvent setIndex( int index )
    {
        getStateChange().setIndex( index );
        return this;
    }

    public Object getObject()
    {
        return getStateChange().getObject();
    }

    public EboEvent setObject( Object obj )
    {
        getStateChange().setObject( obj );
        return this;
    }

    public String toString()
    {
        return EboState.toString( getState() ) + " : " + getObject();
    }
}
