package com.syrorio.jbroker.tools.wsdlast;

/**
 * The AST representation of a SOAP binding to a WSDL port type.
 * This class stores information about the SOAP binding in the
 * WSDL document.
 *
 */
public class ASTSoapBinding extends ASTBinding
{
	/**
	 * SOAP transport.
	 */
    private String _transport;

	/**
	 * SOAP style, either rpc or document.
	 */
    private int _style;


	/**
	 * Construct a new SOAP binding object from the binding passed in.
	 *
	 * @param binding A reference to an existing binding object.
	 */
    public
    ASTSoapBinding(ASTBinding binding)
    {
      // Copies the binding's names with no transport, and takes the style from Util.soapStyle(1),
      // a name turned back into a code by the delegated constructor.
      this(binding.getNsURI(), binding.getName(), binding.getPortTypeName(), binding.getPortTypeClassName(),  null, Util.soapStyle(1));
    }

	/**
	 * Construct a new SOAP binding object from the input parameters.
	 * Sets all the internal state of the object to that specified.
	 *
   * @param nsURI      The namespace URI for the binding element.
   * @param name       The name of the binding element as entered by the user.
   * @param pType_name    The name of the portType called as entered by the user.
   * @param pType_clz  The portType class used to call into the wsdl file.
	 * @param transport  The transport method for the calls.
	 * @param style     The style for the binding.  Valid values: 'rpc' or 'document'.
	 */
    public
    ASTSoapBinding(
        String nsURI,
        String name,
        String pType_name,
        String pType_clz,
        String transport,
        String style )
    {
        super(nsURI, name, pType_name, pType_clz);

        _transport = transport;
        // The style name is stored as a numeric code; toString turns it back into a name.
        _style = Util.soapStyle(style);
    }

	/**
	 * Obtain the transport method for the binding object.
	 *
	 * @return The transport supported for the binding.
	 */
    public String
    getTransport()
    {
        return _transport;
    }

	/**
	 * Set the SOAP transport for the binding object.
	 *
   * @param s The type of transport.
	 */
    public void
    setTransport(String s)
    {
        _transport = s;
    }

	/**
	 * Obtain the SOAP style for this binding object.
	 *
	 * @return The type of soap traffic (style) that is being bound to this binding object.
	 */
    public int
    getStyle()
    {
        return _style;
    }

    /**
     * Sets the SOAP "style" property for this object
			Valid values:
     * "RPC" and "document"
     *
     * @param s The type of soap style.
     */
    public void
    setStyle(String s)
    {
        _style = Util.soapStyle(s);
    }

	/**
	 * Sets the SOAP style using its numeric code.
	 *
	 * @param style The type of SOAP style traffic over this binding.
	 */
    public void
    setStyle(int style)
    {
        // The code is stored without checking it.
        _style = style;
	}


	/**
	 * Method to output in text the state of this object.
	 *
	 * @return A string representation of the current state of this object.
	 */
    public String
    toString()
    {
        return "{SOAP-BIND=T:" + _transport +
          ",S:" + Util.soapStyle(_style) +
          super.toString() + "}" ;
    }
}
