package com.syrorio.jbroker.tools.wsdlast;

/**
 * The AST representation of a SOAP fault.  As with
 * WSDL and thus ASTOperation, an operation may contain a fault
 * message, but does not have to.
 */
public class ASTSoapFaultMessage extends ASTMessage
{
	/**
	 * SOAP use: encoded or literal.
	 */
  private int _use;

	/**
	 * SOAP encoding URI.
	 */
  private String _encodingStyle;

	/**
	 * namespace URI used in constructing root element of the message.
	 */
  private String _namespace;

	/**
	 * constructor for use with no SOAP encoding information.
	 *
	 * @param nsURI namespace URI for the name being declared.
	 * @param name of the SOAP fault element as entered by the user.
	 */
  public
  ASTSoapFaultMessage(String nsURI, String name)
  {
    super(nsURI, name);
  }

	/**
	 * constructor for use with an available SOAP encoding information.
	 *
	 * @param nsURI namespace URI for the name being declared.
	 * @param name of the SOAP fault element as entered by the user.
	 * @param encoding use (either encoded or literal) matching the definition binding for this use.
	 * @param encodingStyle URI for the encoding used to describe the data type.
	 * @param namespace namespace URI to use for the message.
	 */
  public
  ASTSoapFaultMessage(String nsURI, String name, String encoding, String encodingStyle, String namespace)
  {
    super(nsURI, name);
    _use = Util.soapEncoding(encoding);
    _encodingStyle = encodingStyle;
    _namespace = namespace;
  }

  /**
   * Constructor that takes an existing fault message and converts it to a
   * SOAP fault message, without any SOAP encoding information.
   *
   * @param message base message object
   */
  public ASTSoapFaultMessage(ASTMessage message)
  {
	  this(message, null, null, null);
  }

  /**
   * Constructor that takes an existing fault message and converts it to a
   * SOAP fault message, copying its parts and setting the SOAP encoding information.
   *
   * @param message fault message object from operation inspection
   * @param encoding use (either encoded or literal) matching the definition binding for this use.
   * @param encodingStyle URI for the encoding used to describe the data type.
   * @param namespace namespace URI to use for the message.
   */
  public ASTSoapFaultMessage(ASTMessage message, String encoding, String encodingStyle, String namespace)
  {
	// Needs a non-null message, unlike the body message constructor.
	super(message.getNsURI(), message.getName());

    initParts(message.numParts());
    int numParts = message.numParts();
    for (int i = 0; i < numParts; i++)
    {
      if (message.getPart(i) != null)
      {
        // Adds copies, so changing a part here does not change the source message.
        addPart(message.getPart(i).returnCopy());
      }
    }

    if (message.getDoc() != null)
    {
      setDoc(message.getDoc());
    }

    // The second argument here is true, while ASTSoapBodyMessage passes false.
    setMode(message.getMode(), true);
    setClassName(message.getClassName());
    setFaultName(message.getFaultName());

    setComplexTypeFault( message.getComplexTypeFault());
    setModeDoc( message.getModeDoc());

	// The use is set only after the parts are copied; a null encoding is left to Util.soapEncoding
	// to interpret.
	_use = Util.soapEncoding(encoding);
	_encodingStyle = encodingStyle;
	_namespace = namespace;

  }

  /**
   * Get the code of the encoded or literal form for this message.
   *
   * @return the use code of this message.
   */
  public int getUse()
  {
	return _use;
  }

  /**
   * Set encoding or literal form for this message.  One of 'encoded' or 'literal.
   *
   * @param strUse encoding form for the message representation, either
   *               'encoded' or 'literal'
   */
  public void
  setUse(String strUse)
  {
    _use = Util.soapEncoding(strUse);
  }

  public void setUse(int use)
  {
    _use = use;
  }

  /**
   * Get encoding style for the message.
   *
   * @return encoding style URI.
   */
  public String getEncodingStyle()
  {
    return _encodingStyle;
  }

  /**
   * Set encoding style URI string for this message object.
   *
   * @param encodingStyle of message encoding, to be set.
   */
  public void setEncodingStyle(String encodingStyle)
  {
    _encodingStyle = encodingStyle;
  }

  /**
   * Obtain the namespace to use for document wrapper for this message definition.
   *
   * @return namespace URI to use for this message.
   */
  public String getNamespace()
  {
    return _namespace;
  }

  /**
   * Set the namespace to use for document wrapper for this message definition.
   *
   * @param ns namespace URI to use for document wrapper.
   */
  public void setNamespace(String ns)
  {
    _namespace = ns;
  }

  /**
   * Convert this ASTSoapFaultMessage into a string representation.
   *
   * @return string representation of this fault message object.
   */
  public String
  toString()
  {
	String s_msg = "{SOAPPFLT=U:" + Util.soapEncoding(_use) + ",E:" + _encodingStyle +
	  ",N:" + _namespace + super.toString() + "}" ;

	return s_msg;
  }
}
