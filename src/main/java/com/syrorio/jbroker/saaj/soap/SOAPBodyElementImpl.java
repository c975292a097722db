/*
 * A SOAP body child element that may only be placed under a SOAPBody; each constructor passes the
 * name straight to SOAPElementImpl.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

public class SOAPBodyElementImpl extends SOAPElementImpl
       implements SOAPBodyElement
{
  public SOAPBodyElementImpl(Name name) throws SOAPException
  {
    super(name);
  }
  public SOAPBodyElementImpl(NameImpl name) throws SOAPException
  {
    super((Name)name);
  }

  public SOAPBodyElementImpl(String localName) throws SOAPException
  {
    super(localName);
  }

  public void setParentElement(SOAPElement parent) throws SOAPException
  {
    // A null parent passes through to the superclass, while any non-null parent other than a
    // SOAPBody is rejected before any link changes.
    if (parent != null && !(parent instanceof SOAPBody))
      throw new SOAPException("Parent element must be a SOAPBody");

    super.setParentElement(parent);
  }
}
