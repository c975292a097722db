/*
 * Reads request parameters either from the servlet request or, for multipart bodies, from an
 * EboParameterHolder filled from the request's input stream. The constructor runs initParam once,
 * which picks the source by checking the content-type header. getParameter and getParameterValues
 * then dispatch on useMulti, while the file lookups use the holder whenever it exists. Any
 * exception during setup is printed and swallowed, and the helper then stays in non-multipart
 * mode.
 */
package com.syrorio.fw.util.http;

import com.syrorio.fw.util.EboParameterHolder;
import com.syrorio.fw.util.EboURLDecoderException;
import com.syrorio.fw.util.mime.EboMimeType;
import com.syrorio.fw.util.mime.EboMimeTypeFormatException;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Gives access to request parameters, reading them from the multipart body
 * when the request's content type is multipart.
 */
public class HttpParameterHelper {

  // ///////// 
  // members // 
  // ///////// 
	private static final boolean m_debug = false;
   private HttpServletRequest 	multiRequest 	= null;
	private EboParameterHolder		paramHolder		= null;
   private EboMimeType 				mimeobj			= null;
	/**
	 * True only when the body was parsed as multipart; decides where parameter lookups go.
	 */
	private boolean 					useMulti 		= false;


  // /////////////// 
  // initParam (); // 
  // /////////////// 
   private void initParam(HttpServletRequest req) throws EboMimeTypeFormatException, IOException, EboURLDecoderException   {
      multiRequest = req;
      
      String contentType = multiRequest.getHeader("content-type");
      if( contentType != null ) {
         // Any content type containing "multi" selects the multipart path, for example
         // multipart/form-data.
         if( contentType.indexOf("multi") != -1 ) {
            paramHolder = new EboParameterHolder(false);
            mimeobj = new EboMimeType(req.getHeader("Content-Type"));
            paramHolder.parseStream(mimeobj, multiRequest.getInputStream());
            // Set only after parseStream returns, so a failed parse leaves lookups going to the
            // servlet request.
            useMulti = true;            
         }
      }
   };                


	public EboParameterHolder getParamHolder()	
	{
		return this.paramHolder;
	}

	public EboMimeType getEboMimeType()			
	{
		return this.mimeobj;
	}	

	public HttpServletRequest getHttpServletRequest()	
	{
		return this.multiRequest;
	}	

   
	// //////////////// 
   // getParameter // 
   // //////////////// 
	public String getParameter(String s)
	{
		String retval = "";
		
		if( useMulti )
		{
			retval = this.paramHolder.getValue(s);
		}
		else
		{
			retval = this.multiRequest.getParameter(s);
		}
		return retval;
	}
	
	public String[] getParameterValues(String s)
	{
		String[] retval = null;
		
		if( useMulti )
		{
			retval =  this.paramHolder.getMultipleValues(s);
		}
		else
		{
			retval =  this.multiRequest.getParameterValues(s);
		}
		return retval;
	}

  // 
  // getFileContent 
  // 
    public byte[] getFileContent(String s)
    {
        byte retval[] = null;
		
        // With no holder, as for a non-multipart request, this returns null.
        if( paramHolder != null )
        {
            retval =  this.paramHolder.getFileContent(s);
        }
        return retval;
    }

  // 
  // getFileContentType 
  // 
    public String getFileContentType(String s)
    {
        String retval = null;
		
        // As in getFileContent, the holder may exist even when useMulti is false after a failed
        // parse.
        if( paramHolder != null )
        {
            retval =  this.paramHolder.getFileContentType(s);
        }
        return retval;
    }
	
	// //////////////////////////// 
	// constructor(HttpServletRequest) // 
	// //////////////////////////// 
   public HttpParameterHelper(HttpServletRequest req) {
      super();
      try {
			initParam(req);
		} catch (Exception e ) { e.printStackTrace(); }

   };

}
