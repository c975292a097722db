/*
 * Converts InteractionParams to and from XML elements in the "urn:oasis:names:tc:wsrp:v1:types"
 * namespace. serialize writes the required state change and then each optional field only when it
 * is non-null, always in the same order. deserialize expects that same order: it reads the state
 * change without checking, then reads each optional element only if the next element name it peeks
 * matches that field's QName. Both directions take their element names from the shared QName
 * constants. The Class fields are filled by loadClass the first time they are needed.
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

public class InteractionParamsMarshaler
  implements Marshaler
{
  /**
   * Element names for the five fields, used by both serialize and deserialize. Changing one
   * renames the element that is written and also the name that deserialize looks for.
   */
  private static final QName _PORTLETSTATECHANGE = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletStateChange");
  private static final QName _INTERACTIONSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "interactionState");
  private static final QName _FORMPARAMETERS = new QName("urn:oasis:names:tc:wsrp:v1:types", "formParameters");
  private static final QName _UPLOADCONTEXTS = new QName("urn:oasis:names:tc:wsrp:v1:types", "uploadContexts");
  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
  /**
   * Class objects cached after the first loadClass lookup. The __array fields hold the array
   * classes passed to readObject, resolved from JVM descriptors such as
   * "[Lcom.novell.afw.wsrp.core.NamedString;".
   */
  private static Class class$com$novell$afw$wsrp$core$InteractionParams;
  private static Class class$com$novell$afw$wsrp$core$StateChange;
  private static Class class$java$lang$String;
  private static Class class$com$novell$afw$wsrp$core$NamedString__array;
  private static Class class$com$novell$afw$wsrp$core$UploadContext__array;
  private static Class class$com$novell$afw$wsrp$core$Extension__array;
  
  /**
   * The cast throws ClassCastException if the object is not an InteractionParams. The null check
   * repeats the setter's rule, because a bean built with the no-argument constructor can still
   * reach here with a null state change.
   */
  public void serialize(OutputStream output, Object object)
    throws IOException
  {
    InteractionParams type = (InteractionParams)object;
    

    if (type.getPortletStateChange() == null) {
      throw new IllegalArgumentException("value can not be null for portletStateChange");
    }
    
    // Each writeObject call receives the element's namespace and local name from its QName,
    // followed by the schema type's namespace and name. The state change is written first because
    // deserialize reads it without peeking.
    output.writeObject(type.getPortletStateChange(), _PORTLETSTATECHANGE.getNamespaceURI(), _PORTLETSTATECHANGE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "StateChange");
    


    // A null optional field is left out entirely rather than written as an empty element. On
    // reading, the matching field then stays null.
    if (type.getInteractionState() != null) {
      output.writeObject(type.getInteractionState(), _INTERACTIONSTATE.getNamespaceURI(), _INTERACTIONSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
    }
    

    if (type.getFormParameters() != null) {
      // Arrays are written under their element name with the item schema type given here, for
      // example NamedString for form parameters.
      output.writeObject(type.getFormParameters(), _FORMPARAMETERS.getNamespaceURI(), _FORMPARAMETERS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "NamedString");
    }
    

    if (type.getUploadContexts() != null) {
      output.writeObject(type.getUploadContexts(), _UPLOADCONTEXTS.getNamespaceURI(), _UPLOADCONTEXTS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UploadContext");
    }
    

    if (type.getExtensions() != null) {
      output.writeObject(type.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
  }
  

  /**
   * A class not assignable to InteractionParams is rejected with ServiceException before anything
   * is read. theClass is then created through its no-argument constructor. Any failure there
   * becomes a ServiceException whose message carries only the class name and drops the original
   * exception.
   */
  public Object deserialize(InputStream input, Class theClass)
    throws IOException
  {
    if (!(class$com$novell$afw$wsrp$core$InteractionParams == null ? (class$com$novell$afw$wsrp$core$InteractionParams = loadClass("com.novell.afw.wsrp.core.InteractionParams")) : class$com$novell$afw$wsrp$core$InteractionParams).isAssignableFrom(theClass)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(theClass.getName()).toString());
    }
    InteractionParams type = null;
    try {
      type = (InteractionParams)theClass.newInstance();
    } catch (Throwable t) {
      throw new ServiceException(new StringBuffer().append("error instantiating ").append(theClass.getName()).toString());
    }
    com.syrorio.jbroker.web.QName peek = null;
    



    peek = input.peek();
    

    // The state change is read without a peek check, since serialize always writes it first. If
    // readObject returns null, the setter throws IllegalArgumentException.
    type.setPortletStateChange((StateChange)input.readObject(class$com$novell$afw$wsrp$core$StateChange == null ? (class$com$novell$afw$wsrp$core$StateChange = loadClass("com.novell.afw.wsrp.core.StateChange")) : class$com$novell$afw$wsrp$core$StateChange, _PORTLETSTATECHANGE.getNamespaceURI(), _PORTLETSTATECHANGE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "StateChange"));
    



    input.peek();
    peek = input.peek();
    

    // optional elements are read only when the next element matches
    if ((peek != null) && (peek.equals(_INTERACTIONSTATE))) {
      // Worked case: if the next element is formParameters, this branch is skipped and
      // interactionState stays null. The formParameters check below then picks that element up.
      type.setInteractionState((String)input.readObject(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String, _INTERACTIONSTATE.getNamespaceURI(), _INTERACTIONSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
    }
    



    input.peek();
    peek = input.peek();
    

    if ((peek != null) && (peek.equals(_FORMPARAMETERS))) {
      // Elements are matched only in serialize's order. If uploadContexts came before
      // formParameters, this check would fail, uploadContexts would be read, and a formParameters
      // element after it would never be matched.
      type.setFormParameters((NamedString[])input.readObject(class$com$novell$afw$wsrp$core$NamedString__array == null ? (class$com$novell$afw$wsrp$core$NamedString__array = loadClass("[Lcom.novell.afw.wsrp.core.NamedString;")) : class$com$novell$afw$wsrp$core$NamedString__array, _FORMPARAMETERS.getNamespaceURI(), _FORMPARAMETERS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "NamedString"));
    }
    



    input.peek();
    peek = input.peek();
    

    if ((peek != null) && (peek.equals(_UPLOADCONTEXTS))) {
      type.setUploadContexts((UploadContext[])input.readObject(class$com$novell$afw$wsrp$core$UploadContext__array == null ? (class$com$novell$afw$wsrp$core$UploadContext__array = loadClass("[Lcom.novell.afw.wsrp.core.UploadContext;")) : class$com$novell$afw$wsrp$core$UploadContext__array, _UPLOADCONTEXTS.getNamespaceURI(), _UPLOADCONTEXTS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UploadContext"));
    }
    



    input.peek();
    peek = input.peek();
    

    if ((peek != null) && (peek.equals(_EXTENSIONS))) {
      // extensions is the last element this marshaler checks. Anything after it is left for the
      // caller's stream.
      type.setExtensions((Extension[])input.readObject(class$com$novell$afw$wsrp$core$Extension__array == null ? (class$com$novell$afw$wsrp$core$Extension__array = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")) : class$com$novell$afw$wsrp$core$Extension__array, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
    }
    




    // Any optional field whose element was absent or did not match stays null in the returned
    // instance.
    return type;
  }
  




  /**
   * Returns null, so this type adds no XML attributes of its own.
   */
  public Attribute[] getAttributes(Object object)
  {
    Map map = null;
    List attributes = new ArrayList();
    InteractionParams type = (InteractionParams)object;
    
    return null;
  }
  




  private void deserializeAttributes(InteractionParams object, Map map)
    throws IOException
  {}
  




  private Map readAttributes(Attributes attributes)
  {
    Map map = new HashMap();
    
    return map;
  }
  






  public String getMechanismType()
  {
    return null;
  }
  
  /**
   * Same lookup as InteractionParams.loadClass: resolves a class by name and turns
   * ClassNotFoundException into NoClassDefFoundError.
   */
  static Class loadClass(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
