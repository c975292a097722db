/*
 * Converts BlockingInteractionResponse to and from XML elements in the
 * urn:oasis:names:tc:wsrp:v1:types namespace through the jbroker stream classes. serialize writes
 * updateResponse, redirectURL and extensions in that order and skips any null property.
 * deserialize creates the target type with its no-argument constructor. It then reads the same
 * three elements, each optional, by comparing the next element name against the expected one, so
 * input must keep the order that serialize writes. No XML attributes are produced. The Class
 * objects needed for reading are looked up by name once and kept in static fields.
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

public class BlockingInteractionResponseMarshaler implements Marshaler
{

  /**
   * These names are shared by serialize and deserialize, so renaming one changes both the written
   * element and the name deserialize looks for.
   */
  private static final QName _UPDATERESPONSE = new QName("urn:oasis:names:tc:wsrp:v1:types", "updateResponse");

  private static final QName _REDIRECTURL = new QName("urn:oasis:names:tc:wsrp:v1:types", "redirectURL");

  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

  public void serialize(OutputStream _out, Object data) throws IOException
  {
    // A null property writes no element at all, and deserialize then leaves that property null, so
    // nulls round-trip as absence.
    BlockingInteractionResponse _data = (BlockingInteractionResponse) data;

    // property ((_updateResponse))
    if (_data.getUpdateResponse() != null) _out.writeObject(_data.getUpdateResponse(),_UPDATERESPONSE.getNamespaceURI(),_UPDATERESPONSE.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","UpdateResponse");

    // property ((_redirectURL))
    if (_data.getRedirectURL() != null) _out.writeObject(_data.getRedirectURL(),_REDIRECTURL.getNamespaceURI(),_REDIRECTURL.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string");

    // property ((_extensions))
    if (_data.getExtensions() != null) _out.writeObject(_data.getExtensions(),_EXTENSIONS.getNamespaceURI(),_EXTENSIONS.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","Extension");
  }

  public Object deserialize(InputStream _in, Class _type) throws IOException
  {
    // Only BlockingInteractionResponse or a subclass is accepted. For example, _type
    // java.lang.String throws ServiceException "can not deserialize java.lang.String".
    if (!(blockingInteractionResponseClass != null ? blockingInteractionResponseClass : (blockingInteractionResponseClass = loadClass("com.novell.afw.wsrp.core.BlockingInteractionResponse"))).isAssignableFrom(_type)) {
      throw new ServiceException(new StringBuffer("can not deserialize ").append(_type.getName()).toString());
    }

    // Filled from a new instance of _type, so _type needs an accessible no-argument constructor.
    // Any failure to create it is rethrown as ServiceException with "error instantiating" and the
    // type name.
    BlockingInteractionResponse _data = null;

    // instantiate the type
    try { _data = (BlockingInteractionResponse) _type.newInstance(); }
    catch (Throwable t) { throw new ServiceException(new StringBuffer("error instantiating ").append(_type.getName()).toString()); }

    boolean _isNull = false;
        com.syrorio.jbroker.web.QName _q = null;

    // unmarshall _updateResponse (optional)
    _in.peek();
    // When the next element is not updateResponse, the property stays null and the same element is
    // offered to the redirectURL check.
    _q = _in.peek();
    if (_q != null && _q.equals(_UPDATERESPONSE))
    {
      _data.setUpdateResponse((UpdateResponse) _in.readObject(updateResponseClass != null ? updateResponseClass : (updateResponseClass = loadClass("com.novell.afw.wsrp.core.UpdateResponse")),_UPDATERESPONSE.getNamespaceURI(),_UPDATERESPONSE.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","UpdateResponse"));
    }

    // unmarshall _redirectURL (optional)
    _in.peek();
    _q = _in.peek();
    if (_q != null && _q.equals(_REDIRECTURL))
    {
      // Read as xsd:string into java.lang.String, matching the type name serialize writes.
      _data.setRedirectURL((String) _in.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),_REDIRECTURL.getNamespaceURI(),_REDIRECTURL.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string"));
    }

    // unmarshall _extensions (optional)
    _in.peek();
    _q = _in.peek();
    if (_q != null && _q.equals(_EXTENSIONS))
    {
      // The array class is resolved by its JVM binary name, which is how Class.forName names
      // Extension[].
      _data.setExtensions((Extension[]) _in.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")),_EXTENSIONS.getNamespaceURI(),_EXTENSIONS.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","Extension"));
    }

    // An element that arrives out of order, or any element after extensions, is not consumed here.
    return _data;
  }


  public Attribute[] getAttributes(Object data)
  {
    java.net.URL _url = null;
    java.lang.StringBuffer _qname = null;
    ArrayList _attributes = new ArrayList();
    java.lang.String _value = null;
    BlockingInteractionResponse _data = (BlockingInteractionResponse) data;

    // Returns null rather than an empty array, because no attributes are built for this type.
    return null;
  }

  private void deserializeAttributes(BlockingInteractionResponse _data, Map _attributes) throws IOException
  {
    Map.Entry _e = null;
    String _value = null;

     _value = null;
  }

  private Map readAttributes(Attributes attributes)
  {
    return new HashMap();
  }

    /**
     * Always returns null.
     */
    public String getMechanismType() {
        return null;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so the lookups inside deserialize
     * need no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



    private static Class blockingInteractionResponseClass;

    private static Class extensionArrayClass;

    private static Class stringClass;

    private static Class updateResponseClass;



}
