package com.syrorio.jbroker.tools.wsdlast;

import java.util.HashSet;

/**
 * The AST representation of a SOAP body message, built from a
 * plain ASTMessage with its parts converted to SOAP parts.
 */
public class ASTSoapBodyMessage extends ASTMessage
{
	/**
	 * SOAP use: encoded or literal.
	 */
  private int _use;

	/**
	 * SOAP encoding URI, defaulting to the SOAP encoding namespace.
	 */
  private String _encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";

	/**
	 * namespace URI used in constructing root element of the message.
	 */
  private String _namespace;

	/**
	 * Object reference to a SOAP header fault.
	 */
  private SoapHeaderFault _headerfault;

	/**
	 * Constructs a SOAP body message object from a plain vanilla object, with no
	 * attachment or header parts.
	 *
	 * @param message        message to convert.
	 */
  public
  ASTSoapBodyMessage(ASTMessage message)
  {
	this(message, null, null);
  }

	/**
	 * Constructs a SOAP body message object from a plain vanilla object.  Packages up the
	 * parts from the message being used into SOAP specific objects, with MIME identification
	 * being done to determine if the part will only be available as a MIME attachment under
	 * SOAP protocol (eg, if the class fits the criteria for a MIME type, or if
	 * it was found in the list of attachment items passed in).
	 *
	 * @param message        message to convert, can be null.
	 * @param fparts         names of message parts to make available as attachments.
	 * @param headerfaults   names of message parts to be treated as header parts.
	 */
  public ASTSoapBodyMessage(ASTMessage message, HashSet fparts, HashSet headerfaults)
  {
    // A null message gives a nameless object with no parts and a default use.
    super(  message == null ? null : message.getNsURI(), message == null ? null : message.getName() );

    if( message == null )
    {
      return;
    }

    // Allocates one slot per source part; null source parts are skipped, so trailing slots can
    // stay null.
    initParts( message.numParts() );
    int numParts = message.numParts();
    for( int i = 0; i < numParts; i++ )
    {

		if( message.getPart( i ) != null )
		{
			ASTSoapPart part = new ASTSoapPart( message.getPart( i ) );
			Class javaClass = part.getJavaClass();
			if( javaClass != null )
			{
				// Classes that MimeTypes supports always become attachments; the fparts list is
				// only checked for other classes.
				if( MimeTypes.supportedMimeClass( javaClass ) )
				{
					part.setMimePart( true );
					part.setMimeType( MimeTypes.getMimeType( javaClass ) );
				}
				else if ((fparts != null) && fparts.contains(part.getName()))
				{
					// Naming a part in fparts is not enough: its class must also be supported by
					// AttachmentTypes, or it stays in the body.
					if (AttachmentTypes.supportedMimeClass(javaClass))
					{
						part.setMimePart(true);
						String mime = AttachmentTypes.getMimeType(javaClass);
						part.setMimeType(mime);
					}
				}
			}

			// The header flag is set on its own, so a part can be both a header part and a MIME
			// part.
			if (headerfaults != null && headerfaults.contains(part.getName()))
			{
				part.setHeaderPart(true);
			}

			addPart( part );
		}
	}

	if (message.getDoc() != null)
	{
	    setDoc(message.getDoc());
	}

    // The second argument here is false, while the fault message constructor passes true.
    setMode(message.getMode(), false);
	if (message.getModeDoc() != null)
	{
		setModeDoc(message.getModeDoc());
	}
    _headerfault = null;
  }

  /**
   * Constructs a SOAP body message object from a plain vanilla object.  Sets
   * the SOAP Use component for this message, and provides a set of parts
   * that are also flagged as being attachments, a set of parts to render
   * as header parts, and the namespace of the message.
   *
   * @param message        message to convert.
   * @param use            Use setting for the message: either encoded or literal.
   * @param encoding_style URI for the encoding style.
   * @param namespace      The top level namespace URI used for generating the operation submessage wrapper
   *                       parts.
   * @param fparts         names of message parts to make available as attachments.
   * @param headerfaults   names of message parts to be treated as header parts.
   */
  public ASTSoapBodyMessage(ASTMessage message, String use, String encoding_style, String namespace,
	HashSet fparts, HashSet headerfaults)
  {
	// Parts are converted first, then the use, encoding style and namespace are set. A null
	// encoding_style replaces the default encoding URI with null.
	this(message, fparts, headerfaults);

	_use = Util.soapEncoding(use);
	_encodingStyle = encoding_style;

	_namespace = namespace;

  }
  public SoapHeaderFault
  getHeaderFault()
  {
    return _headerfault;
  }

   public void
   setHeaderFault(SoapHeaderFault hdrfault)
   {
      _headerfault = hdrfault;
   }


   /**
    * Format this message in a compact string for debugging purposes.
    *
    * @return string object with text representation of the message object state.
    */
  public String
  toString()
  {
	String s_msg = "{SoapBodyMsg=" + super.toString() ;
	s_msg += "}";
	return s_msg;
  }

   public String
   getTypePart()
   {
	  ASTPart[] parts = getParts();
	  if (parts == null)
	  {
		 return null;
	  }

	  int numparts = parts.length;
	  for (int i = 0; i < numparts; i++)
	  {
		 // Returns the first part that is not an element, i.e. a type-based part, or null if there
		 // is none.
		 if (parts[i] != null &&
				parts[i].isElement() == false)
		 {
			return parts[i].getName();
		 }
	  }

	  return null;
   }

   public String
   getElementPart()
   {
	  ASTPart[] parts = getParts();
	  if (parts == null)
	  {
		 return null;
	  }

	  int numparts = parts.length;

	  for (int i = 0; i < numparts; i++)
	  {
		 // Returns the first element-based part, or null if there is none.
		 if (parts[i] != null &&
				parts[i].isElement())
		 {
			return parts[i].getName();
		 }
	  }

	  return null;
   }

   /**
    * Does this message have any parameters other than the return value
    * that have a mode of in-out (ie treated like in and out of the message).
    *
    * @return true if it does, false otherwise
    */
   public boolean
   hasInOutParameters()
   {
	  return (numInOutParameters() > 0);
   }

  public String getEncodingString()
  {
    return Util.soapEncoding(_use);
  }

   public int
   getUse()
   {
      return _use;
   }

   public void
   setUse(String use)
   {
      _use = Util.soapEncoding(use);
   }


   public String
   getEncodingStyle()
   {
      return _encodingStyle;
   }

   public void
   setEncodingStyle(String encdstyle)
   {
      _encodingStyle = encdstyle;
   }

   public String
   getNamespace()
   {
      return _namespace;
   }

   public void
   setNamespace(String namespace)
   {
      _namespace = namespace;
   }

   public String
   getReturnType()
   {
	  // Checks isVoid first, so the loop below runs only when there is a return value.
	  if (isVoid())
	  {
		 return "void";
	  }

      ASTPart[] parts = getParts();
      // No check for a null parts array here, unlike hasMimePart.
      for(int i = 0; i < parts.length; i++)
      {
         // the return value is the out part at parameter order 0
         if( parts[i] != null &&
             parts[i].getMode() == ASTConstants.PARAM_OUT &&
             parts[i].getParameterOrder() == 0
         )
         {
            return parts[i].getDataType();
         }
      }
      return "void";
   }

   public ASTSoapPart
   getReturnPart()
   {
      if (isVoid())
      {
         return null;
      }

      ASTPart[] parts = getParts();
      for(int i = 0; i < parts.length; i++)
      {
         if( parts[i] != null &&
             parts[i].getMode() == ASTConstants.PARAM_OUT &&
             parts[i].getParameterOrder() == 0
         )
         {
            // The cast holds only for parts added by the converting constructor, which always
            // wraps them as ASTSoapPart.
            return (ASTSoapPart)parts[i];
         }
      }
      return null;
   }

   public boolean
   hasMimePart()
   {
      ASTPart[] parts = getParts();
      if (parts == null)
      {
         return false;
      }

      for (int i = 0; i < parts.length; i++)
      {
         if( parts[i] == null )
            continue;
         // Assumes every non-null part is an ASTSoapPart; any other part type throws a
         // ClassCastException.
         ASTSoapPart sop = (ASTSoapPart) parts[i];
         if (sop.isMimePart())
         {
            return true;
         }
      }

      return false;

   }

   public boolean
   hasHeaderPart()
   {
      ASTPart[] parts = getParts();
      if (parts == null)
      {
         return false;
      }

      for (int i = 0; i < parts.length; i++)
      {
         if( parts[i] == null )
            continue;
         ASTSoapPart sop = (ASTSoapPart) parts[i];
         if (sop.isHeaderPart())
         {
            return true;
         }
      }

      return false;
   }
}
