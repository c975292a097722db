package com.syrorio.jbroker.tools.wsdlast;

/**
 * This class represents a WSDL soap port, a port with
 * a SOAP location.
 *
 */
public class ASTSoapPort extends ASTPort
{
  private String _location = null;

  /**
   * Constructs a new ASTSoapPort from the namespace URI, name and
   * binding of the given port.
   *
   * @param port port to copy.
   */
  public
  ASTSoapPort(ASTPort port)
  {
	  // The location is not copied from the source port; it starts as null unless the two-argument
	  // constructor supplies one.
	  super(port.getNsURI(), port.getName(), port.getBinding());
  }

  public
  ASTSoapPort(ASTPort port, String location)
  {
      this(port);
      _location = location;
  }

  /**
   * Method to set the location string onto this object.
   *
   * @param location string to set as the location of this port.
   */
  public void setLocation(String location)
  {
	  _location = location;
  }

  /**
   * Obtains the location string for the server to make the SOAP
   * calls on.
   *
   * @return string location for SOAP calls.
   */
  public String getLocation()
  {
	  return _location;
  }

  public String
  toString()
  {
      return "{SOAP:" + super.toString() + ",L:" + _location + "}";
  }
}
