package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.portable.ServletSkeleton;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.xml.rpc.handler.HandlerChainImpl;
import com.syrorio.jbroker.web.xml.rpc.handler.ServerSignatureHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Servlet delegate for a servlet skeleton: this class itself does not
 * extend Servlet, but implements the GET and POST handling that a
 * "Servlet-like" skeleton forwards to it.
 */
public class ServletDelegateImpl implements ServletSkeleton.ServletDelegate
{
  private InvokeHandler _handler;
  private Provider _provider;
  private Properties _properties;
  private transient HandlerChain _handlerChain;
  
  static
  {
    // Runs once when the class loads, so provider setup happens before any delegate looks up a
    // provider in initProvider.
    Provider.configure();
  }
    
  private static final String DEFAULT_PROVIDER = "jBroker";
    
  private static final String CONTENT_TYPE = "text/xml";
  private static final String HTTP_CONTENT_TYPE = "Content-Type";
  private static final String SOAP_ACTION = "SOAPAction";

  //members for signing handler
  ServerSignatureHandler _sign_handler;
  
  /**
   * Constructor
   */
  public ServletDelegateImpl()
  {
  }
    
  /**
   * set the service object (this will be the servlet itself)
   */
  public void setHandler(InvokeHandler handler)
  {
    _handler = handler;
  }
    
  public Stub getStub() throws ClassNotFoundException
  {
    return Util.loadStub((ServletSkeleton) _handler);
  }
    
  public Properties getProperties()
  {
    //lazy
    if (_properties == null)
    {
      // The outer check skips the lock once the map exists. The inner check stops a second thread
      // from replacing a map the first thread already created.
      synchronized (this)
      {
            if (_properties == null)
            {
                // Provider.DEFAULT_PROPS serves as the defaults, so lookups fall back to them
                // while values set on this map shadow them.
                _properties = new Properties(Provider.DEFAULT_PROPS);
            }
      }
    }

    return _properties;
  }

  public void init() throws ServletException
  {
    initProvider();
  }
    
  public void initProvider()
  {
    // The service object's "xmlrpc.provider" property picks the provider, and "jBroker" is used
    // when it is absent. The handler must be a ServiceObject or the cast throws.
    String name = (String)((ServiceObject)_handler)._getProperty("xmlrpc.provider");
    
    if (name == null)
    {
      name = DEFAULT_PROVIDER;
    }
        
    _provider = Provider.getProvider(name);
  }

  /**
   * Handles a GET
   */
  public void doGet(HttpServletRequest req, HttpServletResponse res) 
      throws ServletException, IOException
  {      
    String query      = req.getQueryString(); 
    String requestURI = req.getRequestURI();  
    
    PrintWriter writer = res.getWriter(); 

    String url = null; 

    try
    {
	      // If this call fails in any way, including with an Error, the URL is rebuilt with
	      // HttpUtils.getRequestURL instead.
	      url = req.getRequestURL().toString();    
    }
    catch (Throwable t)
    {
	      url = HttpUtils.getRequestURL(req).toString();
    }
        
    String testProp = (String) getProperties().get("wssdk.test.disable");
    // Test support counts as disabled only when "wssdk.test.disable" equals "true" in any case. An
    // absent or other value leaves it enabled.
    boolean b_test  = (testProp != null);
    if (b_test)
    {
      b_test = testProp.equalsIgnoreCase("true");
    }

    GetSupport.doGet(req.getReader(), _handler, query, requestURI, writer, url,
      b_test);
  }

  /**
   * Handles a POST
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res) 
      throws ServletException, IOException
  {     
    int length = req.getContentLength();
    
    // getContentLength returns -1 when the length is unknown, so such requests are refused with
    // 400 before anything is read.
    if (length < 0)
    {
      res.sendError(HttpServletResponse.SC_BAD_REQUEST, "content length not specified:" + length);
      
      return;
    }
    
    String ctype = req.getContentType();
      
    // A request with no Content-Type gets no error and no body from this method.
    if (ctype == null)
    {
      /*
       * Do nothing
       */
      return;
    }
    else
    {
      ctype = ctype.trim();
    }
       
    boolean b_multi_part = MultipartRequest.isMultipart(ctype);

    // Matching on the prefix lets parameters through, e.g. "text/xml; charset=utf-8". Multipart
    // requests pass whatever their type.
    if (! ctype.startsWith(CONTENT_TYPE) && ! b_multi_part)
    {
      res.sendError(HttpServletResponse.SC_BAD_REQUEST, "invalid Content-Type:" + ctype);
        
      return;
    }

    String soapAction = req.getHeader(SOAP_ACTION);
           
    // The SOAPAction header is forwarded only when the delegate properties hold a "version" entry.
    if ((String) getProperties().get("version") == null)
    {
      soapAction = null;
    }

    
    //request runtime information
    Properties properties = new Properties();
 
    properties.setProperty("Content-Length", String.valueOf(length));
    properties.setProperty(HTTP_CONTENT_TYPE, ctype);
       
    if (soapAction != null)
    {
        properties.setProperty(SOAP_ACTION, soapAction);
    }

    /*
     * Calls invoke to return a server response
     */
    ServerResponse server_response = invoke(properties, req.getInputStream());

    /*
     * Get the content-Type, which may have been set
     */
    String ctype_res = properties.getProperty(HTTP_CONTENT_TYPE);
        
    // invoke rewrites properties, so a Content-Type here can only come from a message handler.
    // Otherwise the reply is text/xml with the request's charset, e.g. "text/xml; charset=utf-8".
    if (ctype_res == null)
    {
      ctype_res = CONTENT_TYPE;
          
      String charset = MessageHandlerInvoker.getCharset(ctype);

      if (charset != null)
      {
        ctype_res += "; charset=" + charset;
      }
    } 
         
    res.addHeader("Content-Type", ctype_res);
    
    // A fault still writes its body, with status 500. A one-way operation returns early with no
    // body.
    if (server_response._getProperties().get("hasFault") != null)
    {
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    else if	(server_response._getProperties().get("oneWayOperation") != null)
    {
	// For a one-way operation, the server sets HTTP Response status code of 202
	res.setStatus(HttpServletResponse.SC_ACCEPTED);

	// In this case, Content-Length header must be zero.
	res.setContentLength(0);
    
	return;
    }
    
    res.setContentLength(server_response.size());
    
    server_response.writeTo(res.getOutputStream());
  }

  /*
   * Invokes the message handlers for the service
   */
  public ServerResponse invoke(Properties properties,
    InputStream input) throws IOException
  {      
    /*
     * Must have a provider
     */
      if (_provider == null)
	    {
        initProvider();
	    }

      // The two signature flags must be stored as Boolean objects. Any other value type fails the
      // cast.
      Properties p = getProperties();
      
      //Stores whether a WSSecurity Signature has to be added to the soap envelope before sending it out to the client
      Boolean addSignature = (Boolean) p.get("wssdk.signature.sign.outgoing");
      //Stores whether the incoming message needs to be checked for a Signature at the time
      //of deserialization.
      Boolean validateSignature = (Boolean) p.get("wssdk.signature.validate.incoming");

      ServerResponse server_response;

      if (((addSignature != null) && addSignature.booleanValue()) ||
	 ((validateSignature != null) && validateSignature.booleanValue()))
      {
	// The signature handler is appended to the shared chain only for this call and removed in
	// finally. Signed calls therefore take turns on this delegate.
	synchronized (this)
	{
	  addServerSignatureHandler();
	  try
	  {
	    server_response = 
	      MessageHandlerInvoker.invokeServerMessageHandlers(input, 
	        properties, _handlerChain, _provider, _handler);
	  }
	  finally
	  {
	    removeServerSignatureHandler();
	  }
	}
      }
      else
      {
	server_response = 
	  MessageHandlerInvoker.invokeServerMessageHandlers(input, 
	    properties, _handlerChain, _provider, _handler);
      }
      
      // The caller's map also serves as output. It is cleared and refilled with the reply's
      // Content-Type, if a handler set "http.content.type", and its Content-Length.
      properties.clear();
      
      /*
       * Handler may have set content type or other info
       */
      String ctype_res = (String)
        server_response._getProperties().get("http.content.type");
      
      if (ctype_res != null)
      {
        properties.setProperty(HTTP_CONTENT_TYPE, ctype_res);
      }
            
      properties.put("Content-Length", String.valueOf(server_response.size()));
      
      return server_response;
  }
    
  public void setHandlerChain(List handlerList)
  {
    // Replacing the chain destroys the previous one first.
    if (_handlerChain != null)
    {
      _handlerChain.destroy();
    }

    _handlerChain = new HandlerChainImpl(handlerList);
  }

  private void addServerSignatureHandler()
  {
      //if not handler chain exist, create one 
      if (_handlerChain == null)
	  _handlerChain = new HandlerChainImpl(new ArrayList());
     
      // Created and initialised with the delegate properties once, then reused by every signed
      // call.
      if (_sign_handler == null)
      {
	  _sign_handler = new ServerSignatureHandler();
	  _sign_handler.init(getProperties());
      }

      //add to list 
      _handlerChain.add(_sign_handler);
  }

    private void removeServerSignatureHandler()
    {
	// Removes the last entry, relying on the signature handler appended for this call still being
	// last.
	_handlerChain.remove(_handlerChain.size()-1);
    }

  
}
