/*
 * Converts CacheControl to and from XML elements in the urn:oasis:names:tc:wsrp:v1:types namespace
 * through the jbroker streams. serialize writes expires and userScope every time, then validateTag
 * and extensions only when they are non-null. deserialize creates the target type with its
 * no-argument constructor. It reads the two required elements without checking their names, then
 * reads each optional element only if the next element name matches, so input must follow the
 * order serialize writes. No XML attributes are produced, and the classes needed for reading are
 * resolved once and cached in static fields.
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
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class CacheControlMarshaler implements Marshaler
{

  private static final QName _EXPIRES = new QName("urn:oasis:names:tc:wsrp:v1:types", "expires");

  private static final QName _USERSCOPE = new QName("urn:oasis:names:tc:wsrp:v1:types", "userScope");

  private static final QName _VALIDATETAG = new QName("urn:oasis:names:tc:wsrp:v1:types", "validateTag");

  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

  public void serialize(OutputStream _out, Object data) throws IOException
  {
    // expires is always written, boxed as Integer through the three-argument writeObject that
    // passes no schema type. The string and Extension properties name their schema type
    // explicitly.
    CacheControl _data = (CacheControl) data;

    // property ((_expires))
    _out.writeObject(new Integer(_data.getExpires()),_EXPIRES.getNamespaceURI(),_EXPIRES.getLocalPart());

    // property ((_userScope))
    if (_data.getUserScope() == null)
     throw new IllegalArgumentException("value can not be null for userScope");
    // Runs only after the null check above. A missing userScope throws IllegalArgumentException at
    // that check, and by then the expires element has already been written to _out.
    _out.writeObject(_data.getUserScope(),_USERSCOPE.getNamespaceURI(),_USERSCOPE.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string");

    // property ((_validateTag))
    if (_data.getValidateTag() != null) _out.writeObject(_data.getValidateTag(),_VALIDATETAG.getNamespaceURI(),_VALIDATETAG.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string");

    // property ((_extensions))
    if (_data.getExtensions() != null) _out.writeObject(_data.getExtensions(),_EXTENSIONS.getNamespaceURI(),_EXTENSIONS.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","Extension");
  }

  public Object deserialize(InputStream _in, Class _type) throws IOException
  {
    // Only CacheControl or a subclass passes. For example, _type java.lang.Object throws
    // ServiceException "can not deserialize java.lang.Object".
    if (!(cacheControlClass != null ? cacheControlClass : (cacheControlClass = loadClass("com.novell.afw.wsrp.core.CacheControl"))).isAssignableFrom(_type)) {
      throw new ServiceException(new StringBuffer("can not deserialize ").append(_type.getName()).toString());
    }

    // Filled from a new instance of _type, so _type needs an accessible no-argument constructor.
    // Failures become ServiceException "error instantiating" followed by the type name.
    CacheControl _data = null;

    // instantiate the type
    try { _data = (CacheControl) _type.newInstance(); }
    catch (Throwable t) { throw new ServiceException(new StringBuffer("error instantiating ").append(_type.getName()).toString()); }

    boolean _isNull = false;
        com.syrorio.jbroker.web.QName _q = null;

    // unmarshall _expires
    _in.peek();
    // Read unconditionally, so expires must be the first element. If readObject returned null
    // here, intValue would throw NullPointerException.
    _data.setExpires(((Integer) _in.readObject(integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")),_EXPIRES.getNamespaceURI(),_EXPIRES.getLocalPart())).intValue());

    // unmarshall _userScope
    _in.peek();
    // Also read unconditionally. The value goes through setUserScope, so a null read throws
    // IllegalArgumentException instead of leaving the field empty.
    _data.setUserScope((String) _in.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),_USERSCOPE.getNamespaceURI(),_USERSCOPE.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string"));

    // unmarshall _validateTag
    _in.peek();
    _q = _in.peek();
    // validateTag is optional. When the next element has another name, the field stays null and
    // that element is offered to the extensions check.
    if (_q != null && _q.equals(_VALIDATETAG))
    {
      _data.setValidateTag((String) _in.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),_VALIDATETAG.getNamespaceURI(),_VALIDATETAG.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string"));
    }

    // unmarshall _extensions
    _in.peek();
    _q = _in.peek();
    if (_q != null && _q.equals(_EXTENSIONS))
    {
      // The array class is resolved by its JVM binary name for Extension[], as Class.forName
      // expects.
      _data.setExtensions((Extension[]) _in.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")),_EXTENSIONS.getNamespaceURI(),_EXTENSIONS.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","Extension"));
    }

    return _data;
  }


  public Attribute[] getAttributes(Object data)
  {
    java.net.URL _url = null;
    java.lang.StringBuffer _qname = null;
    ArrayList _attributes = new ArrayList();
    java.lang.String _value = null;
    CacheControl _data = (CacheControl) data;

    // Returns null, with no attributes built for this type.
    return null;
  }

  private void deserializeAttributes(CacheControl _data, Map _attributes) throws IOException
  {
    Map.Entry _e = null;
    String _value = null;

     _value = null;
  }

  private Map readAttributes(Attributes attributes)
  {
    // Returns a new empty map on every call, so no attribute values are collected.
    Map _attrlist = new HashMap();
    return _attrlist;
  }

    public String getMechanismType() {
        return null;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so the inline lookups in
     * deserialize need no try block.
     */
    static Class loadClass(String name) {
        try {
            Class c = Class.forName(name);
            return c;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



    private static Class cacheControlClass;

    private static Class extensionArrayClass;

    private static Class integerClass;

    private static Class stringClass;



}
