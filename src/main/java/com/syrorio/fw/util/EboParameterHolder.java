package com.syrorio.fw.util;

import com.syrorio.fw.util.mime.EboMimeHeaders;
import com.syrorio.fw.util.mime.EboMimeHeadersFactory;
import com.syrorio.fw.util.mime.EboMimeParser;
import com.syrorio.fw.util.mime.EboMimeParserException;
import com.syrorio.fw.util.mime.EboMimeType;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each value is stored as a String, a String[] (a repeated name when override is off), or a
 * FileParamValue (an uploaded file). Lookups convert these to the form each getter returns.
 */
public class EboParameterHolder
{
private static final String DEFAULT_URL_ENCODING = "utf-8";

/**
 * addString treats any order other than APPEND as prepend.
 */
public static final int PREPEND = 1;
public static final int APPEND = 2;

private Hashtable values = null;
private boolean override = true;
private String urlEncoding= DEFAULT_URL_ENCODING;

/**
  *  This method will parse a  x-www-form-urlencoded string and retrieve 
  *  the value for the given variable.
  */
public static String getValueFromQueryString(String qs, String variableName) throws EboURLDecoderException
    {
    // This holder uses override, so for a repeated name the last occurrence wins.
    EboParameterHolder vl = new EboParameterHolder(true);
    vl.parseURLEncodedString(qs);
    return vl.getValue(variableName);
    }

/**
  *  This method will parse a  x-www-form-urlencoded string and retrieve 
  *  all the name/value pairs it contains.
  */
public static Hashtable getValuesFromQueryString(String qs) throws EboURLDecoderException
    {
    EboParameterHolder vl = new EboParameterHolder(true);
    vl.parseURLEncodedString(qs);
    return vl.getValues();
    }

/**
  *  Parse input stream and save all name/value pairs that it contains.
  *  <p>
  *  Specifying an invalid or null type will place the parser in urlencode mode.
  *  Will parse multiplart/form-data value holders.
  *  <p>
  *
  *  @param   type   a mime type that describes the contents of the input stream.
  *  @param   is     parse this input stream values holder namevalue pairs
  */
public void parseStream( EboMimeType type, InputStream is ) throws IOException, EboURLDecoderException
    {
    // A negative match means the type is not multipart/form-data.
    if (type == null || type.match( EboMimeType.MULTIPART_FORM_DATA ) < 0)
        // assume it's standard x-www-for-url-encoded
        parseURLEncoded( is );
    else
        { // multipart/form-data
        String boundaryStr = type.getParameterValue( "boundary" );
        // Without a boundary nothing is parsed and the stream is left unread.
        if (boundaryStr == null)
            return;
            
        byte[] boundary = new byte[ boundaryStr.length() ];
        // This String.getBytes form keeps only the low byte of each char, so the boundary matches
        // byte for byte only when it is ASCII.
        boundaryStr.getBytes( 0, boundary.length, boundary, 0 );
        parseFormDataEncoded( is, boundary );
        }
    }


/**
  *  Add the contents of the input parameter holder object to this holder.
  *  
  *  @param   pvl   Add all the values/keys from this holder into this holder.
  *  @param   position  specifies to prepend or append a value to the values
  */
public void addContentsOf( EboParameterHolder pvl, int position ) throws EboURLDecoderException
    {
    if (pvl == null)
        return;
        
    // Values pass through addString, so this holder's override setting decides how they merge.
    // File entries arrive as their filename strings only.
    for (Enumeration flds = pvl.keys(); flds.hasMoreElements(); )
        {
        String key = (String)flds.nextElement();
        
        String vals[] = pvl.getMultipleValues( key );
        if (vals == null)
            continue;
            
        for (int i=0; i < vals.length; i++)
            addString( key, vals[ i ], position );
        }
    }
    
/**
  *  Get the names of all the field in the parameter holder.
  *  
  *  @return   a list of the names of all field in the parameter holder.
  */
public Enumeration keys()
    {
    return values.keys();
    }
    
/**
  *  Get the number of keys in the parameter holder.
  *  
  *  @return   Nunber of keys in the parameter holder.
  */
public int numKeys()
    {
    return values.size();
    }
        
/**
  *  Return clone of the hashtable that contins the name value pairs.  It is more efficient
  *  to call this method once to get the hashtable and then do all the lookups against
  *  the hashtable.
  */
public Hashtable getValues()
    {
    // Hashtable.clone is shallow, so any String[] values are shared with this holder.
    return values == null ? null : (Hashtable)values.clone();
    }
    

/**
  *  Get the value for a variable.  For a file upload field the filename is returned.
  *
  *  @param  valueName  the name of the variable to retrieve the value for
  *  @return  An object containing the value of the variable named by the input 
  *           parameter name.  If the variable has no value, null is returned.
  */
public Object getValueAsObject( String valueName )
    {
    Object value = values.get( valueName );
    //  if it is a FileParamValue, return the filename.
    if (value instanceof FileParamValue)
        value = ((FileParamValue)value).getFilename();
        
    return value;
    }

/**
  *  Get the value for a variable.
  *
  *  @param  valueName  the name of the variable to retrieve the value for
  *  @return  The value of the variable named by the input parameter name.  
  *           If the variable has no value, null is returned.  If the
  *           variable has multiplart values, the first value is returned.
  */
public String getValue( String valueName )
    {
    // A String[] gives its first element. Any type other than String, String[] or FileParamValue
    // throws.
    Object value = values.get( valueName );
    if (value != null)
        {
        //  if it is a FileParamValue, return the filename.
        if (value instanceof String[])
            value = ((String[])value)[ 0 ];
        else if (value instanceof FileParamValue)
            value = ((FileParamValue)value).getFilename();
        else if (!(value instanceof String))
            throw new RuntimeException( "EboParameterHolder.getValue: " + valueName + " has non-String value "+value);
        
        return (String)value;
        }
    return (String)value;
    }
    
/**
  *  Get the values for a variable.
  *
  *  @param  valueName  the name of the variable to retrieve the value for
  *  @return  An array of String objects containing the value of the variable named by the input 
  *           parameter name.  If the variable has no value, null is returned.
  */
public String[] getMultipleValues( String valueName )
    {
    Object result = values.get( valueName );
    if (result == null)
        return null;
        
    // The stored array itself is returned, not a copy.
    if (result instanceof String[])
        return (String[])result;
        
    //  if it is a FileParamValue, return the filename.
    if (result instanceof FileParamValue)
        result = ((FileParamValue)result).getFilename();
        
    String value[] = new String[ 1 ];
    value[ 0 ] = (String)result;
    return value;
    }

/**
  *  Get the MIME content type of the contents of an uploaded file.
  *
  *  @param  valueName  a file upload field.
  *  @return MIME content type or null if the field is not a file upload field.
  */
public String getFileContentType( String valueName )
    {
    Object value = values.get( valueName );
    if (value instanceof FileParamValue)
        {
        FileParamValue pv = (FileParamValue)value;
        return pv.getType();
        }
    return null;
    }

/**
  *  Get the uploaded file contents..
  *
  *  @param  valueName  a file upload field.
  *  @return uploaded file contents or null if the field is not a file upload field.
  */
public byte[] getFileContent( String valueName )
    {
    byte[] content = null;
    Object value = values.get( valueName );
    if (value != null && value instanceof FileParamValue)
        {
        FileParamValue pv = (FileParamValue)value;
        content = pv.getContent();
        }
    return content;
    }

/**
  *  If override is set, the value replaces whatever is stored for the key.
  *  Otherwise the value is stored as a String if there is no value
  *  associated with the specified key.  If a String value already exists
  *  for a key, a String array is created holding the original String and 
  *  the new value (the new value is in the order specified by the order parameter).
  *  
  *  If there is a String array assigned to the key value, the new value is
  *  added at the end (APPEND) or at the front (otherwise) of the array.
  */
private void addString( String key, String value, int order )
    {
    if (override)
        {
        values.put( key, value );
        return;
        }
    // An existing FileParamValue matches neither branch below, so the new value is not stored.
    Object existingObj = values.get( key );
    if (existingObj == null)
        values.put( key, value );
    else if (existingObj instanceof String[])
        {
        String existing[] = (String[])existingObj;

        String newObject[] = new String[ existing.length + 1 ];
        
        if (order == APPEND)
            {
            System.arraycopy( existing, 0, newObject, 0, existing.length );
            newObject[ existing.length ] = value;
            }
        else
            {
            newObject[ 0 ] = value;
            System.arraycopy( existing, 0, newObject, 1, existing.length );
            }
            
        values.put( key, newObject );
        }
    else if (existingObj instanceof String)
        {
        String newObject[] = new String[ 2 ];
        if (order == APPEND)
            {
            newObject[ 0 ] = (String)existingObj;
            newObject[ 1 ] = value;
            }
        else
            {
            newObject[ 0 ] = value;
            newObject[ 1 ] = (String)existingObj;
            }
        values.put( key, newObject );
        }
    }
    
    
/**
 * A file upload always replaces what is stored for the key, whatever the override setting.
 */
private void addFileUploadInfo( String key, String filename, String type, byte[] content )
    {
    FileParamValue pv = new FileParamValue( filename, type, content );
    values.put( key, pv );
    }
    
/**
  *  Parse a url encoded input string and save all name/value pairs that it contains.
  */    
public void parseURLEncodedString( String qs ) throws EboURLDecoderException
    {
    try {
        // StringBufferInputStream keeps only the low eight bits of each char, so qs is expected as
        // percent-encoded ASCII.
        parseURLEncoded( new StringBufferInputStream( qs ) );
        }
    catch (IOException ioe)
        {
        throw new EboURLDecoderException( ioe.getMessage() );
        }
    }

/**
  *  Parse an input stream containing x-www-form-urlencoded data 
  *  and save all name/value pairs that it contains.
  */
private void parseURLEncoded( InputStream is ) throws IOException, EboURLDecoderException
    {
    String name = null; 
    EboByteBuffer nameBuff = new EboByteBuffer();

    byte b;
    int bi;
    // nameBuff collects the name and then the value as decoded bytes. Each is turned into a String
    // with urlEncoding only when complete, so "%C3%A9" in utf-8 decodes to one character.
    while ((bi = is.read()) != -1)
        {
        b = (byte)bi;
        switch (b)
            {
            case '=' :
                // Only the first '=' splits the pair: "a=b=c" gives name "a" with value "b=c".
                if (name != null)
                    {
                    nameBuff.write( b );
                    break;
                    }
                else
                    {
                    name = nameBuff.toString( urlEncoding );
                    nameBuff.reset();
                    break;
                    }
            case '&' :
                // A pair without '=' is stored with an empty value: "a&b=1" gives a = "".
                if (name == null)
                    {
                    addString( nameBuff.toString( urlEncoding ), "", APPEND );
                    nameBuff.reset();
                    break;
                    }
                else
                    {
                    addString( name, nameBuff.toString( urlEncoding ),APPEND );
                    name = null;
                    nameBuff.reset();
                    break;
                    }
            case '+' :
                nameBuff.write( (byte)' ' );
                break;
            case '%' :
                int d1 = is.read();
	            if (d1 == -1)
	                throw new EboURLDecoderException( "Invalid escape seq." );
	            int b1;
	            if (Character.isDigit( (char)d1 ))
		            {
		            d1 -= '0';
		            b1 = d1 << 4;
		            }
	            else // hex letter, taken as uppercase
		            {
		            // Any non-digit is handled as a hex letter; "%2F" gives 0x20 | 0x0F = 0x2F and
		            // "%e9" gives 0xE0 | 0x09 = 0xE9.
		            b1 = (char)( 10 + (Character.toUpperCase( (char)d1 ) - 'A' ));
		            b1 = b1 << 4;
		            }
		    
	            int d2 = is.read();
	            if (d2 == -1)
	                throw new EboURLDecoderException( "Invalid escape seq." );
	            int b2;
	            if (Character.isDigit( (char)d2 ))
		            {
		            d2 -= '0';
		            b2 = d2;
		            }
	            else  // hex letter, taken as uppercase
		            {
		            b2 = (char)( 10 + (Character.toUpperCase( (char)d2 ) - 'A' ));
		            }

	            nameBuff.write( (byte)(b1 | b2) );
                break;
            default :
                nameBuff.write( b );
            }
        }
        
   // The last pair has no closing '&'. Empty input, or a trailing '&', adds the key "" with value
   // "".
   if (name == null)
        addString( nameBuff.toString( urlEncoding ), "", APPEND );
   else
        {
        addString( name, nameBuff.toString( urlEncoding ), APPEND );
        name = null;
        }
    }

/**
  *  Parse an input stream containing multipart/form-data data 
  *  and save all name/value pairs that it contains.
  *  
  *  @param   is     multipart/form-data encoded data
  *  @param   boundary  boundary string
  */
private void parseFormDataEncoded( InputStream is, byte boundary[] ) throws IOException, EboURLDecoderException
    {
    try {
        EboMimeHeadersFactory factory = new EboMimeHeadersFactory();
        EboMimeParser parser = new EboMimeParser( is, factory, false );
        // nextInputStream stops right after a boundary line, so parser.parse() then reads that
        // part's headers from the same underlying stream, and the body follows.
        EboMultipartInputStream partStream = new EboMultipartInputStream(parser.getInputStream(), boundary ); 

        while (partStream.nextInputStream())
            {
            EboMimeHeaders hdrs = (EboMimeHeaders)parser.parse();
            String cd = hdrs.getValue( "content-disposition" );
            // A part without Content-Disposition ends parsing; any later parts are not read.
            if (cd == null)
                break;
                
            //  get content type, default to 'text/plain' if not supplied.
	        String contentType = hdrs.getValue( "content-type" );
	        if (contentType == null)
	            contentType = "text/plain";
	                
	        // get name and filename parameters
	        String key = getParameter( cd, "name=\"" );
	        String key2 = getParameter( cd, "filename=\"" );
	        
	        EboByteBufferOutputStream baos = new EboByteBufferOutputStream( partStream );
	        if (key2 == null) // not a file Part
                {
                // Field text is decoded with urlEncoding, not with a charset from the part's
                // content type.
                addString( key, baos.toString( urlEncoding ), APPEND );
                }
	        else // is a file part
	            addFileUploadInfo( key, key2, contentType, baos.toByteArray() );
	        baos.reset();
            }
            
        }
    catch (EboMimeParserException mpe)
        {
        throw new EboURLDecoderException( mpe.getMessage() );
        }
    catch (UnsupportedEncodingException uee)
        {
        throw new EboURLDecoderException( uee.getMessage() );
        }
    }

    
/**
  *  Search a Content-Disposition header for the given the attribute value for
  *  for the given attribute.
  *  
  *  @param   data   Content-Disposition header value
  *  @param   attr   the attribute name to search for
  *  @return  the value for the given attribute
  */
private String getParameter( String data, String attr )
    {
    String key = null;
    int cdi = data.indexOf( attr );
    // A match at index 0 is not accepted; in a header such as form-data; name="user" the attribute
    // comes after "form-data;".
    if (cdi > 0)
        {
        // 34 is the double quote. The value ends at the next quote, so form-data; name="user"
        // gives "user".
        int cde = data.indexOf( 34, cdi + attr.length() );
        if (cde > 0)
            {
            key = data.substring( cdi + attr.length(), cde );
            }
        }
    return key;
    }
        
/**
  *  Create a parameter value holder.
  *
  *  @param override if true, multiple values will be overwritten by the last new value
  *  
  *  If a value is recieved in the input stream that matches a previous value
  *  for that same field (name), then this tells this class to override the previous
  *  values or append a new value.
  */
public EboParameterHolder( boolean override )
    {
    values = new Hashtable( 23 );
    this.override = override;
    }
    
/**
  *  Create a parameter value holder.
  *
  *  @param encoding if not null, use this encoding when parsing the name value pairs
  */
public EboParameterHolder( String encoding )
    {
    // This constructor turns override off, so repeated names collect into String arrays.
    this( false );
    if (encoding != null)
        urlEncoding = encoding;
    }

/**
  *  Create a parameter value holder.
  *
  *  @param override if true, multiple values will be overwritten by the last new value
  *  
  *  If a value is recieved in the input stream that matches a previous value
  *  for that same field (name), then this tells this class to override the previous
  *  values or append a new value.
  *
  *  @param encoding if not null, use this encoding when parsing the name value pairs
  */
public EboParameterHolder( boolean override, String encoding )
    {
    this( override );
    if (encoding != null)
        urlEncoding = encoding;
    }

}
