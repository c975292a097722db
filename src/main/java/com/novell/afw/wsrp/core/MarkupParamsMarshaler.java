/*
 * Converts a MarkupParams to and from a sequence of XML elements in the WSRP v1 types namespace,
 * using the stream types of the web encoding library. serialize writes the twelve fields in a
 * fixed order; it fails when any of the four required object fields is null and skips optional
 * fields that are null. deserialize reads the fields back in the same order: it takes the five
 * required ones unconditionally and reads each optional one only when the peeked next element name
 * matches it. Both directions share the static QName constants, so element names and order must
 * stay identical on both sides. The Class objects used for reading are looked up by name once and
 * then kept in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Marshaler for MarkupParams
 */
public class MarkupParamsMarshaler implements Marshaler
{
    /**
     * These element names are the targets that serialize writes to and the values that deserialize
     * compares peeked names against. Renaming one changes the wire format in both directions.
     */
    private static final QName _SECURECLIENTCOMMUNICATION = new QName("urn:oasis:names:tc:wsrp:v1:types", "secureClientCommunication");
    private static final QName _LOCALES = new QName("urn:oasis:names:tc:wsrp:v1:types", "locales");
    private static final QName _MIMETYPES = new QName("urn:oasis:names:tc:wsrp:v1:types", "mimeTypes");
    private static final QName _MODE = new QName("urn:oasis:names:tc:wsrp:v1:types", "mode");
    private static final QName _WINDOWSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "windowState");
    private static final QName _CLIENTDATA = new QName("urn:oasis:names:tc:wsrp:v1:types", "clientData");
    private static final QName _NAVIGATIONALSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "navigationalState");
    private static final QName _MARKUPCHARACTERSETS = new QName("urn:oasis:names:tc:wsrp:v1:types", "markupCharacterSets");
    private static final QName _VALIDATETAG = new QName("urn:oasis:names:tc:wsrp:v1:types", "validateTag");
    private static final QName _VALIDNEWMODES = new QName("urn:oasis:names:tc:wsrp:v1:types", "validNewModes");
    private static final QName _VALIDNEWWINDOWSTATES = new QName("urn:oasis:names:tc:wsrp:v1:types", "validNewWindowStates");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Expects object to be a MarkupParams; any other type fails with ClassCastException at the
     * cast.
     */
    public void serialize(OutputStream os, Object object) throws IOException 
    {
        MarkupParams mp = (MarkupParams) object;

        // The primitive flag is boxed because writeObject takes an Object. It is written
        // unconditionally, so it is always the first element.
        os.writeObject(new Boolean(mp.getSecureClientCommunication()), 
                _SECURECLIENTCOMMUNICATION.getNamespaceURI(), 
                _SECURECLIENTCOMMUNICATION.getLocalPart());

        // Only the setters check these four fields, so a MarkupParams built with the no-arg
        // constructor still has them null. These checks stop such an object before a required
        // element is left out. A failing check throws after the earlier elements have already been
        // written to os.
        if( mp.getLocales() == null )
        {
            throw new IllegalArgumentException( "value can not be null for locales" );
        }
        
        // The last two arguments name the XML Schema string type used for each array item.
        os.writeObject(mp.getLocales(), 
                _LOCALES.getNamespaceURI(), 
                _LOCALES.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" );

        if( mp.getMimeTypes() == null )
        {
            throw new IllegalArgumentException( "value can not be null for mimeTypes" );
        }
        
        os.writeObject(mp.getMimeTypes(), 
                _MIMETYPES.getNamespaceURI(), 
                _MIMETYPES.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" );

        if( mp.getMode() == null )
        {
            throw new IllegalArgumentException( "value can not be null for mode" );
        }
        
        os.writeObject(mp.getMode(), 
                _MODE.getNamespaceURI(), 
                _MODE.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" );

        if( mp.getWindowState() == null )
        {
            throw new IllegalArgumentException( "value can not be null for windowState" );
        }
        
        os.writeObject(mp.getWindowState(), 
                _WINDOWSTATE.getNamespaceURI(), 
                _WINDOWSTATE.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" );

        // From here on, optional elements are omitted entirely when null. This is what lets
        // deserialize detect them by peeking at the next element name.
        if( mp.getClientData() != null )
        {
            os.writeObject(mp.getClientData(), 
                    _CLIENTDATA.getNamespaceURI(), 
                    _CLIENTDATA.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "ClientData" );
        }

        if( mp.getNavigationalState() != null )
        {
            os.writeObject(mp.getNavigationalState(), 
                    _NAVIGATIONALSTATE.getNamespaceURI(), 
                    _NAVIGATIONALSTATE.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" );
        }

        if( mp.getMarkupCharacterSets() != null )
        {
            os.writeObject(mp.getMarkupCharacterSets(), 
                    _MARKUPCHARACTERSETS.getNamespaceURI(), 
                    _MARKUPCHARACTERSETS.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" );
        }

        if( mp.getValidateTag() != null )
        {
            os.writeObject(mp.getValidateTag(), 
                    _VALIDATETAG.getNamespaceURI(), 
                    _VALIDATETAG.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" );
        }

        if( mp.getValidNewModes() != null )
        {
            os.writeObject(mp.getValidNewModes(), 
                    _VALIDNEWMODES.getNamespaceURI(), 
                    _VALIDNEWMODES.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" );
        }

        if( mp.getValidNewWindowStates() != null )
        {
            os.writeObject(mp.getValidNewWindowStates(), 
                    _VALIDNEWWINDOWSTATES.getNamespaceURI(), 
                    _VALIDNEWWINDOWSTATES.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" );
        }

        if( mp.getExtensions() != null )
        {
            // Extension arrays are typed with the WSRP Extension type rather than XML Schema
            // string.
            os.writeObject(mp.getExtensions(), 
                    _EXTENSIONS.getNamespaceURI(), 
                    _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension" );
        }
    }

    /**
     * Returns a new instance of clazz, which may be MarkupParams or a subclass, filled from the
     * stream. Reading starts with the secureClientCommunication element.
     */
    public Object deserialize(InputStream is,  Class clazz) throws IOException
    {
        // The MarkupParams class is looked up once and cached in markupParamsClass. Any clazz that
        // is not MarkupParams or a subclass is rejected.
        if( !(markupParamsClass != null ? markupParamsClass : (markupParamsClass = loadClass( "com.novell.afw.wsrp.core.MarkupParams" ))).isAssignableFrom( clazz ) )
        {
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(clazz.getName()).toString());
        }
        MarkupParams mp = null;
        try
        {
            // newInstance needs an accessible no-arg constructor. Any failure, including an
            // exception thrown by that constructor, is reported as a ServiceException naming the
            // class.
            mp = (MarkupParams) clazz.newInstance();
        }
        catch(Throwable t)
        {
            throw new ServiceException(new StringBuffer().append("error instantiating ").append(clazz.getName()).toString());
        }

        com.syrorio.jbroker.web.QName qName = null;
        qName = is.peek();
        // The five required elements are read in the same order serialize writes them, without
        // first checking the peeked name.
        mp.setSecureClientCommunication(((Boolean) is.readObject((booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"))),
                _SECURECLIENTCOMMUNICATION.getNamespaceURI(), 
                _SECURECLIENTCOMMUNICATION.getLocalPart())).booleanValue());

        qName = is.peek();
        // If readObject yields null or a zero-length array, setLocales throws
        // IllegalArgumentException. setMimeTypes below applies the same rule, and setMode and
        // setWindowState reject null.
        mp.setLocales((String[]) is.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))),
                _LOCALES.getNamespaceURI(), 
                _LOCALES.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" ));

        qName = is.peek();
        mp.setMimeTypes((String[]) is.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))),
                _MIMETYPES.getNamespaceURI(), 
                _MIMETYPES.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" ));

        qName = is.peek();
        mp.setMode((String) is.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                _MODE.getNamespaceURI(), 
                _MODE.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" ));

        qName = is.peek();
        mp.setWindowState((String) is.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                _WINDOWSTATE.getNamespaceURI(), 
                _WINDOWSTATE.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string" ));

        // Each optional field is read only when the peeked name equals its QName, checked in
        // serialize's order. For example, if windowState is followed directly by validateTag, the
        // clientData, navigationalState and markupCharacterSets checks fail, those fields stay
        // unset, and validateTag is read next. An optional element that arrives out of this order
        // matches no later check and is left unread.
        qName = is.peek();
        if( qName != null && qName.equals( _CLIENTDATA ) )
        {
            mp.setClientData((ClientData) is.readObject((clientDataClass != null ? clientDataClass : (clientDataClass = loadClass("com.novell.afw.wsrp.core.ClientData"))),
                    _CLIENTDATA.getNamespaceURI(), 
                    _CLIENTDATA.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "ClientData" ));
        }

        qName = is.peek();
        if( qName != null && qName.equals( _NAVIGATIONALSTATE ) )
        {
            mp.setNavigationalState((String) is.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                    _NAVIGATIONALSTATE.getNamespaceURI(), 
                    _NAVIGATIONALSTATE.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" ));
        }

        qName = is.peek();
        if( qName != null && qName.equals( _MARKUPCHARACTERSETS ) )
        {
            mp.setMarkupCharacterSets((String[]) is.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))),
                    _MARKUPCHARACTERSETS.getNamespaceURI(), 
                    _MARKUPCHARACTERSETS.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" ));
        }

        qName = is.peek();
        if( qName != null && qName.equals( _VALIDATETAG ) )
        {
            mp.setValidateTag((String) is.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                    _VALIDATETAG.getNamespaceURI(), 
                    _VALIDATETAG.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" ));
        }

        qName = is.peek();
        if( qName != null && qName.equals( _VALIDNEWMODES ) )
        {
            mp.setValidNewModes((String[]) is.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))),
                    _VALIDNEWMODES.getNamespaceURI(), 
                    _VALIDNEWMODES.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" ));
        }

        qName = is.peek();
        if( qName != null && qName.equals( _VALIDNEWWINDOWSTATES ) )
        {
            mp.setValidNewWindowStates((String[]) is.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))),
                    _VALIDNEWWINDOWSTATES.getNamespaceURI(), 
                    _VALIDNEWWINDOWSTATES.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string" ));
        }

        qName = is.peek();
        if( qName != null && qName.equals( _EXTENSIONS ) )
        {
            mp.setExtensions((Extension[]) is.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))),
                    _EXTENSIONS.getNamespaceURI(), 
                    _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension" ));
        }

        // Fields whose optional elements were absent keep whatever clazz's no-arg constructor left
        // in them, which is null for MarkupParams.
        return mp;
    }

    public Attribute[] getAttributes(Object object)
    {
        HashMap attrMap =  null;
        Attribute[] _attributes = null;
        List attrList = new ArrayList();
        Attribute _attribute = null;

        MarkupParams mp = (MarkupParams) object;
        return null;

    }

    private void deserializeAttributes(MarkupParams mp, Map attrMap) throws IOException 
    {
    }

    private Map readAttributes(Attributes attrs)
    {
        Map attrMap = new HashMap();

        return attrMap;
    }

    public String getMechanismType()
    {
        return null;
    }

    /**
     * These Class caches are shared by deserialize; each is set by loadClass on first use and
     * reused afterwards. markupParamsClass here is a separate field from the one of the same name
     * in MarkupParams.
     */
    private static Class markupParamsClass;
    private static Class booleanClass;
	private static Class stringArrayClass;
	private static Class stringClass;
	private static Class clientDataClass;
	private static Class extensionArrayClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline lookups
     * inside expressions need no try block.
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
