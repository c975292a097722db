/*
 * Holds the result of a markup call: a required MarkupContext plus an optional SessionContext and
 * Extension array. It supplies toString, equals and hashCode over those three fields. Only
 * setMarkupContext validates its argument, and the no-arg constructor leaves every field null
 * until the setters are called.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * Output of a getMarkup or performBlockingInteraction call.
 */
public class MarkupResponse implements Serializable
{
    private MarkupContext _markupContext;
    private SessionContext _sessionContext;
    private Extension[] _extensions;
    
    public MarkupResponse()
    {
    }

    /**
     * Goes through the setters, so passing a null markupContext throws IllegalArgumentException
     * here.
     */
    public MarkupResponse(MarkupContext markupContext, SessionContext sessionContext, Extension[] extensions)
    {
        setMarkupContext(markupContext);
        setSessionContext(sessionContext);
        setExtensions(extensions);
    }

    /**
     * @return Markup data and related or updated information for a provided markup fragment.
     */
    public MarkupContext getMarkupContext()
    {
        return _markupContext;
    }

    public void setMarkupContext(MarkupContext markupContext)
    {
        // A null argument is rejected, so the only way to get a null context is an instance built
        // with the no-arg constructor whose setter has not yet been called.
        if( markupContext == null )
        {
            throw new IllegalArgumentException( "value can not be null for markupContext" );
        }
        _markupContext = markupContext;
    }

    /**
     * @return Session context to use in subsequent interaction with the WSRP producer.
     */
    public SessionContext getSessionContext()
    {
        return _sessionContext;
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        _sessionContext = sessionContext;
    }

    /**
     * @return New abstraction for extensibility
     */
    public Extension[] getExtensions()
    {
        return _extensions;
    }

    public void setExtensions(Extension[] extensions)
    {
        _extensions = extensions;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.MarkupResponse={");
        sb.append(new StringBuffer().append("_markupContext=").append(_markupContext).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_sessionContext=").append(_sessionContext).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_extensions=").append(_extensions).toString());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Filled on the first equals call through loadClass and reused afterwards.
     */
    private static Class markupResponseClass;

    public boolean equals(Object obj)
    {
        if( obj == null )
        {
            return false; 
        }
        // Accepts obj when its class is MarkupResponse or a subclass; objects of any other type
        // compare unequal.
        if( !(markupResponseClass != null ? markupResponseClass : (markupResponseClass = loadClass( "com.novell.afw.wsrp.core.MarkupResponse" ))).isAssignableFrom( obj.getClass() ) )
        {
            return false;
        }
        MarkupResponse thatObj = (MarkupResponse) obj;
        // Each field pair counts as equal when both are null, or when this side's equals returns
        // true for the other side's value.
        if( this._markupContext ==  null ) 
        {
            if( thatObj._markupContext !=  null )
            {
                return false;
            }
        }
        else if( !this._markupContext.equals( thatObj._markupContext ) )
        {
            return false;
        }
        if( this._sessionContext ==  null ) 
        {
            if( thatObj._sessionContext !=  null )
            {
                return false;
            }
        }
        else if( !this._sessionContext.equals( thatObj._sessionContext ) )
        {
            return false;
        }
        if( this._extensions ==  null ) 
        {
            if( thatObj._extensions !=  null )
            {
                return false;
            }
        }
        else if( !this._extensions.equals( thatObj._extensions ) )
        {
            return false;
        }
        return true;
    }

    public int hashCode()
    {
        // The hash is that of the toString text, so it changes whenever any field's toString
        // output changes.
        return toString().hashCode();
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName( className );
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
