package com.syrorio.jbroker.tools.wsdlast;

/**
 * This class represents a message <part> in a WSDL file.
 * Extends the more general ASTPart to handle SOAP specific
 * issues.  Primarily concerns itself with issues of MIME
 * rendering of the part (whether or not the part is considered
 * an attachment, or considered part of the body).
 *
 */
public class ASTSoapPart extends ASTPart
{
  private boolean _header;
  private boolean _mimepart;
  private String _mimetype;

  /**
   * Constructs a SOAP part object as a copy of the given part.
   *
   * @param part reference to ASTPart to convert to a SOAP part object.
   */
  public
  ASTSoapPart(ASTPart part)
  {
    super(part.getName());
    // Only non-null names, types, data types and classes are copied, so the new part keeps its own
    // defaults for missing values.
    if (part.getQName() != null)
      setQName( part.getQName() );

    if (part.getTypeQName() != null)
      setTypeQName( part.getTypeQName() );

    setElement( part.isElement() );
    setMode( part.getMode() );
    if (part.getDataType() != null)
      setDataType( new String( part.getDataType() ) );
    if (part.getInOutType() != null)
      setInOutType( new String( part.getInOutType() ) );
    if (part.getJavaClass() != null)
      setJavaClass( part.getJavaClass() );
    setParameterOrder( part.getParameterOrder() );

    _header = false;
    _mimepart = false;
    // The MIME type starts as an empty string, not null; the MIME conversion code sets it together
    // with the MIME flag.
    _mimetype = "";
  }

  /**
   * Method to convert the contents of the SOAP part object to a string
   * for debugging output to a file.
   *
   * @return A string representation of the current state of the object.
   */
  public String
  toString()
  {
	return "{SoapPart=H:" + _header + super.toString() + "}";
  }

  /**
   * Set the form of this part object.  Can either be part of the
   * SOAP body, or a MIME attachment to the SOAP envelope message.
   *
   * @param mimepart  true if this part is a MIME attachment.
   *
   */
  public void
  setMimePart( boolean mimepart )
  {
    _mimepart = mimepart;
  }

  /**
   * Determine whether or not this part object is a MIME attachment
   * to the SOAP envelope, or a part of the SOAP body.
   *
   * @return indicates whether or not this part is considered a
   *         MIME attachment, or part of the SOAP body.
   */
  public boolean
  isMimePart()
  {
    return _mimepart;
  }

  /**
   * Sets the MIME type string for this mime object.
   *
   * @param mimetype MIME type of the SOAP part
   */
  public void setMimeType( String mimetype ) {
	_mimetype = mimetype;
  }

  /**
   * Assumes that a statement about it being a MIME
   * part has already been made, and extracts the MIME
   * type string for this mime object.
   *
   * @return MIME message rendering representation string.
   */
  public String
  getMimeType()
  {
     return _mimetype;
  }

  public void setHeaderPart(boolean header)
  {
	  _header = header;
  }

  public boolean isHeaderPart()
  {
	  return _header;
  }

  /**
   * Equality test for two SOAP parts.  It compares the name fields only.
   */
  public boolean equal( ASTSoapPart other ) {
	// This overloads equals rather than overriding it, so collections and Object.equals do not use
	// it. A null argument throws a NullPointerException.
	return super.getName().equals( other.getName() );
  }
}
