package com.syrorio.jbroker.tools.wsdlast;

/**
 * The AST representation of a SOAP operation.  As with
 * WSDL and thus ASTPortType, a port type may contain operations.
 * This class stores information about the operation in the WSDL
 * document.  Ie an operation is a WSDL representation of a method.
 */
public class ASTSoapOperation extends ASTOperation
{
	/**
	 * Action entry in the soapaction header for this operation.
	 */
    private String _action;

	/**
	 * Soap encoding form for the operation: 1 for literal, 2 for encoded.
	 */
	private int _encoding = ASTConstants.SOAP_ENCODING_DEFAULT;

	/**
	 * SOAP style, either rpc or document.
	 */
    private int _style;

	/**
	 * Constructs a new ASTSOAPOperation object from the specified inputs,
	 * with an empty SOAP action and document style.
	 *
	 * @param nsURI      namespace URI where the operation name lies.
	 * @param opname     string for the operation name.
	 * @param mangled    mangled name of the operation, as candidate distinct java methods
	 *                   name for this operation.
	 *
	 */
    public
    ASTSoapOperation(
        String nsURI,
        String opname,
        String mangled)
    {
        // The default SOAP action is a quoted empty string, two quote characters, not an empty
        // string. The style is 1, which isDocument treats as document.
        this(nsURI, opname, mangled,  "\"\"", 1 );
    }

	/**
	 * Constructs a new ASTSOAPOperation object from the specified inputs.
	 * This constructor is similar to the one bellow, but takes strings for style
	 * rather than integers, making it work nicer for situations that are not pre-checked
	 * on their style value.
	 *
	 * @param nsURI      namespace URI where the operation name lies.
	 * @param opname     string for the operation name.
	 * @param mangled    mangled name of the operation, as candidate distinct java methods
	 *                   name for this operation.
	 * @param soapAction action type for the name published in the SOAP action header.
	 * @param style      SOAP style for the operation: either 'rpc' or 'document'.
	 *
	 */
    public
    ASTSoapOperation(
        String nsURI,
        String opname,
        String mangled,
        String soapAction,
        String style)
    {
        this(nsURI, opname, mangled, soapAction, Util.soapStyle(style) );
    }

	/**
	 * The master constructor used by all other form of the constructor.
	 * Constructs a new ASTOperation object from the specified inputs.
	 *
	 * @param nsURI      namespace URI where the operation name lies.
	 * @param opname     string for the operation name.
	 * @param mangled    mangled name of the operation, as candidate distinct java methods
	 *                   name for this operation.
	 * @param soapAction action type for the name published in the SOAP action header.
	 * @param style      SOAP style for the operation: either 0 for 'rpc' style, or 1
	 *                   for document.
	 *
	 */
    public
    ASTSoapOperation(
        String nsURI,
        String opname,
        String mangled,
        String soapAction,
        int style)
    {
        super(nsURI, opname);

		// set up the mangled name
		setMangledName( mangled );

        _action = soapAction;
        _style = style;
        // Every construction path goes through this constructor, so the envelope namespace is
        // always the starting value.
        _soapURI = "http://schemas.xmlsoap.org/soap/envelope/";
    }

	/**
	 * Obtain the soap action for the operation.
	 *
	 * @return action for the SOAP act.
	 */
    public String
    getAction()
    {
        return _action;
    }

	/**
	 * Set the SOAP action entry for the operation object.
	 *
	 * @param actionURI action type for the call published in the SOAP request.
	 */
    public void
    setAction(String actionURI)
    {
        _action = actionURI;
    }

	/**
	 * Get the soap binding style assumed by the operation: either
	 * 0 for rpc, or 1 for document.
	 *
	 * @return either style rpc, or document soap calling styles.
	 */
    public int
    getStyle()
    {
        return _style;
    }

	/**
	 * Sets the calling style for the soap operation from its name.
	 *
	 * @param style name of the style to set.
	 */
    public void
    setStyle(String style)
    {
        _style = Util.soapStyle(style);
    }

    public boolean
    isDocument()
    {
        return _style == ASTConstants.STYLE_DOCUMENT;
    }

    public boolean
    isRPC()
    {
        return _style == ASTConstants.STYLE_RPC;
    }

    public boolean
    isVoid()
    {
      // Assumes the output, if present, is an ASTSoapBodyMessage; a missing output counts as void.
      ASTSoapBodyMessage outmsg = (ASTSoapBodyMessage)getOutput();
      if ( outmsg == null )
      {
         return true;
      }
      else
      {
         return outmsg.isVoid();
      }
    }
	public int getEncoding()
  {
		// The input's use takes precedence, then the output's, then the first fault's, and
		// _encoding is used only when none of these exist.
		if (hasInput())
		{
			return ((ASTSoapBodyMessage)getInput()).getUse();
		}
		else if(hasOutput())
		{
			return ((ASTSoapBodyMessage)getOutput()).getUse();
		}
		else
		{
			ASTMessage[] faults = getFaults();
			if (faults == null || faults.length <= 0 || faults[0] == null)
			{
			  return _encoding;
			}
			else
			{
			  return ((ASTSoapFaultMessage)faults[0]).getUse();
			}
		}

  }

  public void setEncoding( String use)
  {
     // Anything other than a case-insensitive match for "literal", null included, sets encoded
     // (SOAP_ENCODED).
     _encoding = "literal".equalsIgnoreCase(use) ? ASTConstants.SOAP_LITERAL : ASTConstants.SOAP_ENCODED;
  }
	public String getEncodingStyle()
  {
		if (hasInput())
		{
			return  ((ASTSoapBodyMessage)getInput()).getEncodingStyle();
		}
		else if(hasOutput())
		{
			return  ((ASTSoapBodyMessage)getOutput()).getEncodingStyle();
		}
    else
    {
      // Faults are not consulted here, unlike getEncoding.
      return null;
    }
  }

	public String getInputEncodingStyle()
{
	    if (hasInput())
	    {
	 		return  ((ASTSoapBodyMessage)getInput()).getEncodingStyle();
	    }
		else
		{
			return null;
		}
}

	public String getOutputEncodingStyle()
{
         if (hasOutput())
         {
	 		return ((ASTSoapBodyMessage)getOutput()).getEncodingStyle();
         }
	    else
	    {
			return  null;
		}
}

	/**
	 * Convert the contents of the this object into a string for text output.
	 *
	 * @return a string representation of the current state of this object.
	 */
    public String
    toString()
    {
        return "{SOAP-OP=A:" +
            _action +
            ",S:" + Util.soapStyle(_style) +
            super.toString() + "}";
    }

  public boolean hasOutParameters()
  {
    ASTSoapBodyMessage input = (ASTSoapBodyMessage) getInput();
    if (input != null )
    {
      // In-out parameters of the input message count as out parameters too.
      if (input.hasInOutParameters())
      {
        return true;
      }
    }
    ASTSoapBodyMessage output = (ASTSoapBodyMessage) getOutput();
    if (output == null )
    {
      return false;
    }
    return output.hasOutParameters();
  }

  public String
  getReturnType()
  {
    ASTSoapBodyMessage output_msg = (ASTSoapBodyMessage)getOutput();
    if ( output_msg == null )
    {
      return "void";
    }
    else
    {
      return output_msg.getReturnType();
    }
  }

  public ASTSoapPart
  getReturnPart()
  {
    ASTSoapBodyMessage out = (ASTSoapBodyMessage)getOutput();
    if ( out == null )
    {
      return null;
    }
    return out.getReturnPart();
  }

  public boolean
  hasMimeInput()
  {

    ASTSoapBodyMessage input = (ASTSoapBodyMessage) getInput();
    if ( input == null )
      return false;
    return input.hasMimePart();
  }

	public boolean
	hasMimeOutput()
	{
		ASTSoapBodyMessage output = (ASTSoapBodyMessage) getOutput();
		if (output == null)
		{
			return false;
		}

		return output.hasMimePart();

  }

	public boolean
	hasHeaderInput()
	{
		ASTSoapBodyMessage input = (ASTSoapBodyMessage) getInput();
		if ( input == null )
		{
			return false;
		}

		return input.hasHeaderPart();
	}

	public boolean
	hasHeaderOutput()
	{
		ASTSoapBodyMessage output = (ASTSoapBodyMessage) getOutput();
		if (output == null)
		{
			return false;
		}

		return output.hasHeaderPart();
	}

	/**
	 * Returns the URI that sits as the top level namespace for soap messages.
	 *
	 * @return URI for SOAP messages.
	 */
	public String getSOAPURI()
	{
	    return _soapURI;
	}

	/**
	 * Sets the URI that sits as the top level namespace for soap messages.
	 *
	 * @param soapURI soap URI for messages.
	 */
	public void setSOAPURI(String soapURI)
	{
	    _soapURI=soapURI;
	}

	/**
	 * Holds the SOAP URI used to store the SOAP messages in this operation,
	 * defaulted to the SOAP envelope namespace.
	 */
	private String _soapURI;
}
