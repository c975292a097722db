package com.novell.afw.wsrp.core;

import java.io.Serializable;
import java.util.Arrays;

/**
 *Parameter for a getMarkup call.
 */
public class MarkupParams implements Serializable
{
    private boolean _secureClientCommunication;
    private String[] _locales;
    private String[] _mimeTypes;
    private String _mode;
    private String _windowState;
    private ClientData _clientData;
    private String _navigationalState;
    private String[] _markupCharacterSets;
    private String _validateTag;
    private String[] _validNewModes;
    private String[] _validNewWindowStates;
    private Extension[] _extensions;

    /**
     * Leaves every field unset, with required fields still null. MarkupParamsMarshaler.deserialize
     * creates instances through this constructor and then fills them in with the setters.
     */
    public MarkupParams()
    {
    }

    /**
     * Each argument goes through its setter, so the same checks apply here. A null or empty
     * locales or mimeTypes, or a null mode or windowState, makes construction throw
     * IllegalArgumentException.
     */
    public MarkupParams(boolean secureClientCommunication, String[] locales, String[] mimeTypes, String mode, String windowState, ClientData clientData, String navigationalState, String[] markupCharacterSets, String validateTag, String[] validNewModes, String[] validNewWindowStates, Extension[] extensions)
    {
        setSecureClientCommunication(secureClientCommunication);
        setLocales(locales);
        setMimeTypes(mimeTypes);
        setMode(mode);
        setWindowState(windowState);
        setClientData(clientData);
        setNavigationalState(navigationalState);
        setMarkupCharacterSets(markupCharacterSets);
        setValidateTag(validateTag);
        setValidNewModes(validNewModes);
        setValidNewWindowStates(validNewWindowStates);
        setExtensions(extensions);
    }

    /**
     * @return flag to indicate whether secure communication from client to WSRP consumer must be used.
     */
    public boolean getSecureClientCommunication()
    {
        return _secureClientCommunication;
    }

    public void setSecureClientCommunication(boolean secureClientCommunication)
    {
        _secureClientCommunication = secureClientCommunication;
    }

    /**
     * @return An array of locales that the consumer accepts.
     */
    public String[] getLocales()
    {
        return _locales;
    }

    /**
     * Rejects null and zero-length arrays. Any length of one or more is accepted; for example, a
     * two-element array is stored as given.
     */
    public void setLocales(String[] locales)
    {
        // Null is rejected here, so the length check below only ever sees a non-null array.
        if( locales == null )
        {
            throw new IllegalArgumentException( "length of the argument should be 1" );
        }
        if( locales != null )
        {
            if(locales.length < 1)
            {
                throw new IllegalArgumentException( "length of the argument should be 1" );
            }
        }
        
        // The caller's array is stored as is, so later changes to it by the caller show through
        // getLocales.
        _locales = locales;
    }

    /**
     * @return An array of acceptable MIME types for markup.
     */
    public String[] getMimeTypes()
    {
        return _mimeTypes;
    }

    /**
     * Same rule as setLocales: null or an empty array throws, and one or more entries are
     * accepted.
     */
    public void setMimeTypes(String[] mimeTypes)
    {
        if( mimeTypes == null )
        {
            throw new IllegalArgumentException( "length of the argument should be 1" );
        }
        if( mimeTypes != null )
        {
            if(mimeTypes.length < 1)
            {
                throw new IllegalArgumentException( "length of the argument should be 1" );
            }
        }
        _mimeTypes = mimeTypes;
    }

    /**
     * @return The mode in which the producer must render the markup.
     */
    public String getMode()
    {
        return _mode;
    }

    /**
     * Mode is required, and this check matches the one the marshaler applies before writing it.
     */
    public void setMode(String mode)
    {
        if( mode == null )
        {
            throw new IllegalArgumentException( "value can not be null for mode" );
        }
        _mode = mode;
    }

    /**
     * @return The window state in which the portlet rendering exists.
     */
    public String getWindowState()
    {
        return _windowState;
    }

    /**
     * Window state is required in the same way as mode.
     */
    public void setWindowState(String windowState)
    {
        if( windowState == null )
        {
            throw new IllegalArgumentException( "value can not be null for windowState" );
        }
        _windowState = windowState;
    }

    /**
     * @return End-client data captured by the consumer and passed to a portlet in a getMarkup call. The
     *         client data usually represents information related to the window state, navigational state, and mode of a
     *         portlet.
     */
    public ClientData getClientData()
    {
        return _clientData;
    }

    /**
     * Optional: null is accepted, and the marshaler then leaves the element out.
     */
    public void setClientData(ClientData clientData)
    {
        _clientData = clientData;
    }

    /**
     * @return Navigational state as the WSRP producer has  previously supplied in the Response structure via
     * setNavigationalState.
     */
    public String getNavigationalState()
    {
        return _navigationalState;
    }

    public void setNavigationalState(String navigationalState)
    {
        _navigationalState = navigationalState;
    }

    /**
     * @return An array of markup character encodings that the WSRP consumer can process accepts.
     */
    public String[] getMarkupCharacterSets()
    {
        return _markupCharacterSets;
    }

    /**
     * Optional: null is accepted, and null arrays are left out when serialising.
     */
    public void setMarkupCharacterSets(String[] markupCharacterSets)
    {
        _markupCharacterSets = markupCharacterSets;
    }

    /**
     * @return Desired validation semantics for cacheable markup fragments previously received via getMarkup
     * responses.
     */
    public String getValidateTag()
    {
        return _validateTag;
    }

    public void setValidateTag(String validateTag)
    {
        _validateTag = validateTag;
    }

    /**
     * @return List of allowable mode transitions that a producer can perform in its markup in the form of
     * navigational links or forms. Any navigation within the corresponding fragment should maintain the same mode, or
     * another one from this list.
     */
    public String[] getValidNewModes()
    {
        return _validNewModes;
    }

    public void setValidNewModes(String[] validNewModes)
    {
        _validNewModes = validNewModes;
    }

    /**
     * @return List of allowableState transitions that a producer can perform in its markup in the form of
     * navigational links or forms. Any navigation within the corresponding fragment should maintain the same window
     * state, or another one from this list.
     */
    public String[] getValidNewWindowStates()
    {
        return _validNewWindowStates;
    }

    public void setValidNewWindowStates(String[] validNewWindowStates)
    {
        _validNewWindowStates = validNewWindowStates;
    }

    /**
     * @return new abstraction for extensibility
     */
    public Extension[] getExtensions()
    {
        return _extensions;
    }

    public void setExtensions(Extension[] extensions)
    {
        _extensions = extensions;
    }

    /**
     * Arrays are appended through their default Object.toString, so they show as a type and
     * identity hash, not as their elements.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.MarkupParams={");
        sb.append(new StringBuffer().append("_secureClientCommunication=").append(_secureClientCommunication).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_locales=").append(_locales).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_mimeTypes=").append(_mimeTypes).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_mode=").append(_mode).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_windowState=").append(_windowState).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_clientData=").append(_clientData).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_navigationalState=").append(_navigationalState).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_markupCharacterSets=").append(_markupCharacterSets).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_validateTag=").append(_validateTag).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_validNewModes=").append(_validNewModes).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_validNewWindowStates=").append(_validNewWindowStates).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_extensions=").append(_extensions).toString());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Cached on first use by equals so that Class.forName runs at most once per successful lookup.
     */
    private static Class markupParamsClass;

    /**
     * Accepts MarkupParams and its subclasses. Each field is compared null-safely by that field's
     * own equals.
     */
    public boolean equals(Object obj)
    {
        if( obj == null )
        {
            return false; 
        }
        // Loads and caches the class on first call. If it cannot be loaded, loadClass throws
        // NoClassDefFoundError.
        if( !(markupParamsClass != null ? markupParamsClass : (markupParamsClass = loadClass( "com.novell.afw.wsrp.core.MarkupParams" ))).isAssignableFrom( obj.getClass() ) )
        {
            return false;
        }
        MarkupParams thatObj = (MarkupParams) obj;
        // The negation binds to this flag before the comparison, so the test is true exactly when
        // the two flags differ.
        if( !this._secureClientCommunication == thatObj._secureClientCommunication )
        { 
            return false;
        }
        if( this._locales ==  null ) 
        {
            if( thatObj._locales !=  null )
            {
                return false;
            }
        }
        else if( !Arrays.equals( this._locales, thatObj._locales ) )
        {
            return false;
        }
        if( this._mimeTypes ==  null ) 
        {
            if( thatObj._mimeTypes !=  null )
            {
                return false;
            }
        }
        else if( !Arrays.equals( this._mimeTypes, thatObj._mimeTypes ) )
        {
            return false;
        }
        if( this._mode ==  null ) 
        {
            if( thatObj._mode !=  null )
            {
                return false;
            }
        }
        else if( !this._mode.equals( thatObj._mode ) )
        {
            return false;
        }
        if( this._windowState ==  null ) 
        {
            if( thatObj._windowState !=  null )
            {
                return false;
            }
        }
        else if( !this._windowState.equals( thatObj._windowState ) )
        {
            return false;
        }
        if( this._clientData ==  null ) 
        {
            if( thatObj._clientData !=  null )
            {
                return false;
            }
        }
        else if( !this._clientData.equals( thatObj._clientData ) )
        {
            return false;
        }
        if( this._navigationalState ==  null ) 
        {
            if( thatObj._navigationalState !=  null )
            {
                return false;
            }
        }
        else if( !this._navigationalState.equals( thatObj._navigationalState ) )
        {
            return false;
        }
        if( this._markupCharacterSets ==  null ) 
        {
            if( thatObj._markupCharacterSets !=  null )
            {
                return false;
            }
        }
        else if( !Arrays.equals( this._markupCharacterSets, thatObj._markupCharacterSets ) )
        {
            return false;
        }
        if( this._validateTag ==  null ) 
        {
            if( thatObj._validateTag !=  null )
            {
                return false;
            }
        }
        else if( !this._validateTag.equals( thatObj._validateTag ) )
        {
            return false;
        }
        if( this._validNewModes ==  null ) 
        {
            if( thatObj._validNewModes !=  null )
            {
                return false;
            }
        }
        else if( !Arrays.equals( this._validNewModes, thatObj._validNewModes ) )
        {
            return false;
        }
        if( this._validNewWindowStates ==  null ) 
        {
            if( thatObj._validNewWindowStates !=  null )
            {
                return false;
            }
        }
        else if( !Arrays.equals( this._validNewWindowStates, thatObj._validNewWindowStates ) )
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
        else if( !Arrays.equals( this._extensions, thatObj._extensions ) )
        {
            return false;
        }
        return true;
    }

    /**
     * Derived from the flag, mode and window state, so objects that equals accepts share a hash value.
     */
    public int hashCode()
    {
        int h = _secureClientCommunication ? 1 : 0;
        h = 31 * h + ( _mode == null ? 0 : _mode.hashCode() );
        h = 31 * h + ( _windowState == null ? 0 : _windowState.hashCode() );
        return h;
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so callers need no throws clause.
     */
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
