/*
 * Servlet delegate for a SAAJ skeleton. GET writes a WSDL document, either inline text from the
 * WSDL property or a class-path resource that is then cached back into that property. POST parses
 * the request into a SOAP message and passes it through the configured handler chain around the
 * skeleton's invoke. Must-understand headers that no handler claims short-circuit into a fault.
 * Signing and validation settings add a signature handler for the duration of one request. Any
 * failure after parsing becomes a Server fault, and the reply's MIME headers and body are copied
 * to the HTTP response.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.saaj.soap.MessageFactoryImpl;
import com.syrorio.jbroker.saaj.soap.SOAPMessageImpl;
import com.syrorio.jbroker.web.portable.SAAJSkeleton;
import com.syrorio.jbroker.web.xml.rpc.handler.HandlerChainImpl;
import com.syrorio.jbroker.web.xml.rpc.handler.ServerSignatureHandler;
import com.syrorio.jbroker.web.xml.rpc.handler.soap.SOAPMessageContextImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerChain;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

public class SAAJSkeletonDelegateImpl implements SAAJSkeleton.SAAJSkeletonDelegate {

    /**
     * The skeleton's invoke performs the service call; it has to be set before doPost runs.
     */
    public void setHandler(SAAJSkeleton handler) {
	_handler = handler;
    }
    
	public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    	final String query = request.getQueryString();
    	final String path = request.getRequestURI();
    	final PrintWriter w = response.getWriter();

    	String adr = null;
    	try {
    		adr = request.getRequestURL().toString();
    	} catch (Throwable t) {
    		adr = HttpUtils.getRequestURL(request).toString();
    	}
    	
    	try {	    	
	    	String res = (String)_getProperty(Provider.WSDL_PROPERTY);
	    	int ii=path.lastIndexOf("/");
	    	String service=null;
	    	if (ii>0)
	    		service=path.substring(ii+1);
	    	else
	    		service=path;
	    	
		    // A value beginning with '<' is taken as the WSDL document itself; any other value is
		    // treated as a class-path resource name.
		    if (res != null) {
		    	//If an inline WSDL document is present then return that directly.
		    	char c = res.charAt(0);
			    if (c == '<') {
			        w.print(res);
			        w.flush();
			        return;
			    }
		    }
		    
		    ClassLoader loader =  Thread.currentThread().getContextClassLoader();
		    
		    // With no WSDL property the response is left empty.
		    if (res == null) {
		    	return;
		    }
		    	    
		    int cc;
		    StringWriter sw = new StringWriter();
		    InputStream in = loader.getResourceAsStream(res);
		    if (in == null) {
		    	return;
		    }
			
			// Reads byte by byte; each byte becomes one char of the same value in the
			// StringWriter.
			while ((cc = in.read()) != -1) {
				sw.write(cc);
			}
			
 		sw.flush();
		String resource = sw.toString();
	    w.print(resource);
	    w.flush();
	    // Replaces the resource name with the loaded text, so when that text begins with '<',
	    // later GETs print it without touching the class loader.
	    _setProperty(Provider.WSDL_PROPERTY,resource);
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw new RuntimeException(e.getMessage());
    	}
    	
    }
    
    /**
     * Parse failures end the request as ServletException. Failures during dispatch are turned into
     * a SOAP fault reply instead, and that reply is still written normally.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        
        SOAPMessage message=null, reply=null;
        MessageFactory mf = null;
        
        try {
	        mf = new MessageFactoryImpl();
	        MimeHeaders headers = new MimeHeaders();
	        transferHeaders(request, headers);
	        InputStream isr = request.getInputStream();
	        message = mf.createMessage(headers, isr);
        } catch (SOAPException e) {
        	String cMsg="failed to read SOAP message: "+e.getMessage();
        	throw new ServletException(cMsg);
        }          
        try
        {
        	// These entries are expected to be Boolean; any other type throws ClassCastException
        	// here, which the catch below turns into a fault.
        	Boolean bOut = (Boolean) getProperties().get("wssdk.signature.sign.outgoing");
        	Boolean bIn = (Boolean) getProperties().get("wssdk.signature.validate.incoming");
        	boolean _bServerHandlerAdded = (bOut != null) && bOut.booleanValue();
        	_bServerHandlerAdded |= (bIn != null) && bIn.booleanValue();
        	if(_bServerHandlerAdded)
        	{
        		// Adds to the shared chain for this one request; the lock keeps concurrent POSTs on
        		// the same delegate apart.
        		synchronized (this)
        		{
        			addServerSignatureHandler();
        			try
        			{
        				reply = invokeMessageHandlers(message, _handlerChain);
        			}
        			finally
        			{
        				// Runs even when invoke throws, so the signature handler does not stay in
        				// the chain.
        				removeServerSignatureHandler();
        			}
        		}
        	}
        	else
        	{
	        	reply = invokeMessageHandlers(message, _handlerChain);
        	}
    	}
    	catch (Exception e) {
	          // mf is non-null here, because a failure creating it would already have left the
	          // method. The fault detail records the exception's class name as an xsi:type.
	          try{
	            reply = mf.createMessage();
	            SOAPFault fault = reply.getSOAPBody().addFault();
	            fault.setFaultCode("SOAP-ENV:Server");	            
	            fault.setFaultString(e.getMessage());
	            Detail detail = fault.addDetail();
		    
	            SOAPPart spart = reply.getSOAPPart();
	            SOAPEnvelope senv = spart.getEnvelope();
		      
	            senv.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	            senv.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
		      
	            DetailEntry entry = detail.addDetailEntry(senv.createName("exception", "e", "http://schemas.silverstream.com/jBroker"));
	            entry.addNamespaceDeclaration("e", "http://schemas.silverstream.com/jBroker");
	            entry.addNamespaceDeclaration("ns1", "http://www.lang.java");
		  
	            entry.addAttribute(senv.createName("type", "xsi", "http://www.w3.org/2001/XMLSchema-instance"), "ns1:"+e.getClass().getName());
	            
	            e.printStackTrace();
	        }
	        catch(SOAPException e2) {
            	String cMsg="failed to create SOAP fault: "+e2.getMessage();
            	throw new ServletException(cMsg);
	        }
        }
        try {
            reply.saveChanges();

            MimeHeaders replyHeaders = reply.getMimeHeaders();
            Iterator fstIt = replyHeaders.getAllHeaders();
            final HashSet rejectedNames = new HashSet (); // Header names already written.
            while (fstIt.hasNext())
            {
                final MimeHeader header = (MimeHeader)fstIt.next();
                final String hdrName = header.getName();
                // getAllHeaders may return a name several times; each name is written once with
                // all its values joined, so "a" and "b" give "a,b".
                if (!rejectedNames.contains (hdrName))
                {
                    String [] hdrValues = replyHeaders.getHeader (hdrName);
                    if (hdrValues.length == 1)
                    {
                        response.addHeader (hdrName, hdrValues [0]);
                    }
                    else
                    {
                        final StringBuffer joinBuffer = new StringBuffer ();
                        joinBuffer.append (hdrValues[0]);
                        for (int i=1; i<hdrValues.length; i++)
                        {
                            joinBuffer.append (',');
                            joinBuffer.append (hdrValues [i]);
                        }
                        // add concatenated header value
                        response.addHeader (hdrName, joinBuffer.toString ());
                    }
                    rejectedNames.add (hdrName);
                }
            }

            // The whole reply is buffered in memory before being copied to the servlet output
            // stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            reply.writeTo(bos);
            bos.flush();
            bos.writeTo(response.getOutputStream());
            bos.close();

        } catch (SOAPException e) {
          String cMsg="failed to write SOAP message: "+e.getMessage();
          throw new ServletException(cMsg);
        }
    }

    /**
     * Only the first value of a repeated request header is copied, because getHeader returns one
     * value.
     */
    private static void transferHeaders (HttpServletRequest request, MimeHeaders headers)
    {
        final Enumeration hdrNames = request.getHeaderNames ();
        while (hdrNames.hasMoreElements ())
        {
            final String hdrName = (String) hdrNames.nextElement ();
            headers.addHeader (hdrName, request.getHeader (hdrName));
        }
    }

    /**
     * Without a chain, the skeleton is called directly. Otherwise the order is must-understand
     * check, request handlers, service call, then response handlers. The one-element array lets
     * each helper replace the message.
     */
    private SOAPMessage invokeMessageHandlers (SOAPMessage request, HandlerChain hcho)
            throws IOException
    {
        try
        {

            if ((hcho == null) || (hcho.size() == 0))
            {
                return _handler.invoke (request);
            }

            SOAPMessage [] reqResHolder = new SOAPMessage [] { request };
            // detect must understand problems
            Set mustUnderstandHeaders = getMUHeaderNames (request);
            // now remove headers that have a handler
            mustUnderstandHeaders.removeAll(getUnderstoodHeaders (hcho));
            // if there are still headers, we have a must-understand failure
            if (mustUnderstandHeaders.size() != 0)
            {
                return createMustUnderstandFault (mustUnderstandHeaders);
            }
            // false means a handler stopped processing; whatever message is in the context then
            // becomes the reply, and the service is not called.
            if (!invokeRequestMessageHandlers (hcho, reqResHolder))
            {
              return reqResHolder [0];
            }

            reqResHolder [0] = _handler.invoke (reqResHolder[0]);
            invokeResponseMessageHandlers (hcho, reqResHolder);
            return reqResHolder [0];

        }
        catch (SOAPException sfx)
        {
            // Rethrown unchecked; doPost catches it and answers with a Server fault.
            throw new RuntimeException(sfx.getMessage());
        }


    }

    private static boolean invokeRequestMessageHandlers (HandlerChain chain,
                                                  SOAPMessage[] reqResHolder)
    throws SOAPException
    {
        if (chain == null)
        {
            return true;
        }

        if (chain.size() == 0)
        {
            return true;
        }

        return invokeRequestMessageHandlers (
            getMessageContext (reqResHolder [0]),
            chain,
            reqResHolder);
    }

    private static boolean invokeRequestMessageHandlers
        (SOAPMessageContext context,
         HandlerChain chain,
         SOAPMessage[] reqResHolder)
        throws SOAPException
    {
        boolean rc = false;

        try
        {
            rc = chain.handleRequest (context);
        }
        catch (JAXRPCException x)
        {
            throw new SOAPException (x);
        }
        // Read back from the context because a handler may have set a different message on it.
        reqResHolder [0] = context.getMessage ();
        return rc;
    }

    private static SOAPMessageContext getMessageContext (SOAPMessage msg)
            throws SOAPException
    {
        SOAPMessageContextImpl mc =
                new SOAPMessageContextImpl();
        mc.setMessage (msg);
        return mc;
    }

    private static boolean invokeResponseMessageHandlers
        (HandlerChain chain, SOAPMessage[] reqResHolder)
        throws SOAPException
    {
        // create message context
        SOAPMessageContextImpl smc = new SOAPMessageContextImpl();
        smc.setMessage (reqResHolder [0]);
        final boolean isHandled = invokeResponseMessageHandlers (smc, chain);
        reqResHolder [0] = smc.getMessage ();
        return isHandled;
    }

    /**
     * A null or empty chain counts as handled. JAXRPCException is wrapped as SOAPException, and
     * SOAPFaultException becomes a RuntimeException.
     */
    public static boolean invokeResponseMessageHandlers
        (SOAPMessageContext context, HandlerChain chain)
        throws SOAPException
    {
        boolean rc = false;

        if (chain == null)
        {
            return true;
        }

        if (chain.size() == 0)
        {
            return true;
        }

        try
        {
            rc = chain.handleResponse (context);
        }
        catch (JAXRPCException x)
        {
                throw new SOAPException (x);
        }
        catch(SOAPFaultException se){
          se.printStackTrace();
          throw new RuntimeException(se.getMessage());
        }
        return rc;
    }

    private static boolean hasFault (SOAPMessage msg) throws SOAPException
    {
        return msg.getSOAPPart().getEnvelope().getBody ().hasFault ();
    }

    /**
     * Runs the same check as invokeMessageHandlers and returns the message unchanged when every
     * must-understand header is claimed. hcho must be non-null, since its size() is read.
     */
    public static SOAPMessage checkForMustUnderstand (SOAPMessage msg, HandlerChain hcho)
            throws SOAPException
    {
          // detect must understand problems
        Set mustUnderstandHeaders = getMUHeaderNames (msg);
        // now remove headers that have a handler
        mustUnderstandHeaders.removeAll(getUnderstoodHeaders (hcho));
        // if there are still headers, we have a must-understand failure
        if (mustUnderstandHeaders.size() != 0)
        {
            return createMustUnderstandFault (mustUnderstandHeaders);
        }
        return msg;

    }

    /**
     * Union of the QNames that each handler declares through getHeaders; a null array from a
     * handler adds nothing.
     */
    public static Set getUnderstoodHeaders (HandlerChain hcho)
    {
            Set understoodHeaders = new HashSet();
            final int topHandler = hcho.size();
            for (int i = 0; i < topHandler; i++)
            {

                final Handler handler = (Handler)hcho.get (i);
                QName [] headers = handler.getHeaders ();

                if (headers != null)
                {
                    for (int j = 0; j < headers.length; j++)
                    {
                            understoodHeaders.add (headers [j]);
                    }
                }
            }
            return understoodHeaders;
    }

    public static Set getMUHeaderNames (SOAPMessage msg) throws SOAPException
    {
            HashSet headerSet = new HashSet();
            SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
            // Only SOAPHeaderElement children are checked; a message with no header has no
            // must-understand headers.
            if (env.getHeader() == null)
            {
              return headerSet;
            }
            Iterator headers = env.getHeader().getChildElements();
            while (headers.hasNext())
            {
              Object child = headers.next();
              if (!(child instanceof SOAPHeaderElement))
              {
                continue;
              }
              SOAPHeaderElement elem = (SOAPHeaderElement)child;
              boolean mumode =  elem.getMustUnderstand();
              if(mumode){
                // QName takes only the namespace URI and local name, and QName equality ignores
                // prefixes, so this matches handler QNames whatever prefix the message uses.
                headerSet.add(new QName(elem.getElementName().getURI(),
                                 elem.getElementName().getLocalName()));
              }
            }

            return headerSet;
    }

    /** creates a (SOAP 1.1) must_understand Fault for given collection of (must_understand) Headers */
    public static SOAPMessage createMustUnderstandFault
        (Set mustUnderstandHeaders)
    throws SOAPException
    {
            // The fault string names only the first QName the set's iterator returns. An empty set
            // would throw NoSuchElementException, so callers pass only non-empty sets.
            SOAPMessage fault = new SOAPMessageImpl();
            SOAPFault soapFault =
              fault.getSOAPPart().getEnvelope().getBody().addFault();
            soapFault.setFaultCode(_MustUnderstand);
            soapFault.setFaultString
                (mustUnderstandHeaders.iterator().next ().toString ());
            fault.saveChanges();
            return fault;
    }


    /**
     * Fault code set without a namespace prefix.
     */
    private static final String _MustUnderstand = "MustUnderstand";
    private List _handlerList;
    private HandlerChain _handlerChain;
    private SAAJSkeleton _handler;
    private ServerSignatureHandler _sign_handler;

    /**
     * The previous chain is destroyed before being replaced. _getHandlerChain returns this list,
     * not the HandlerChain built from it.
     */
    public void _setHandlerChain(List list) {
	_handlerList = list;
	if (_handlerChain != null)
	    _handlerChain.destroy();

	_handlerChain = new HandlerChainImpl(list);

    }

    public List _getHandlerChain() {
	return _handlerList;
    }
    
    public Object _setProperty(String key, Object value) {
	return _properties.put(key, value);
    }

    /**
     * Holds the WSDL entry and the signature flags; the signature handler also receives this map
     * at init.
     */
    private Map _properties = new HashMap();

    public Object _getProperty(String key) {
	return _properties.get(key);
    }

    private Map getProperties()
	{
	    return _properties;
	}
    
    /**
     * Creates an empty chain when none is set. The signature handler is built once with this
     * delegate's properties, then reused and appended to the end of the chain.
     */
    private void addServerSignatureHandler(){
    	if (_handlerChain == null)
    	    _handlerChain = new HandlerChainImpl(new ArrayList());

    	if (_sign_handler == null){
        	_sign_handler = new ServerSignatureHandler();
        	_sign_handler.init(getProperties());
    	}
    	_handlerChain.add(_sign_handler);
        }

        /**
         * Removes the last entry, which assumes the signature handler was appended last and
         * nothing was added after it; doPost calls this under the same lock as the add.
         */
        private void removeServerSignatureHandler(){
        	_handlerChain.remove(_handlerChain.size() - 1);
        }
    
}
