/*
 * Runs JAX-RPC handler chains around SOAP calls on both the client and the server side, converting
 * between raw byte streams, header Properties and SOAPMessage objects as each step needs. On the
 * client, invokeClientMessageHandlers lets the chain rewrite the outgoing request bytes, sends
 * them through the transport endpoint, then parses the reply, checks its mustUnderstand headers
 * and runs the response handlers before building a ClientResponse. On the server,
 * invokeServerMessageHandlers parses the request and answers with a MustUnderstand fault when a
 * required header is claimed by no handler. Otherwise it runs the request handlers, calls the
 * endpoint through the "soap" protocol handler, and feeds the ServerResponse back through the
 * response handlers. With a null or empty chain both paths skip SOAPMessage parsing and work on
 * the streams directly, while one-element arrays carry messages out of the helpers and session
 * cookies move between Delegate properties and transport Properties.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.saaj.soap.SOAPMessageImpl;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.portable.Delegate;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.spi.ProtocolHandler;
import com.syrorio.jbroker.web.spi.TransportHandler;
import com.syrorio.jbroker.web.xml.rpc.handler.soap.SOAPMessageContextImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerChain;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

/**
 * Every field and method is static, so no state is kept between calls apart from the constant
 * header table.
 */
public final class MessageHandlerInvoker
{
	private static final boolean _debug	= false;
	private static final String TEXT_XML			= "text/xml";
	private static final MimeHeaders _httpHeaders	= new MimeHeaders();
	/**
	 * Parameter name looked up in the semicolon-separated attributes of a Content-Type value to
	 * choose the text decoding.
	 */
	private static final String _CHARSET			= "charset";


	static
	{
		_httpHeaders.addHeader("Content-Type", TEXT_XML);
	}


	/*
	 * When a handler chain is present, invokeRequestMessageHandlers
	 * converts the request stream into a SOAPMessage. The response to this
	 * request is parsed into a SOAPMessage as well.
	 */
	public static ClientResponse invokeClientMessageHandlers(
		ClientRequest request,
		HandlerChain chain,
		TransportHandler.TransportEndpoint endpoint,
		Delegate delegate,
		boolean autoDetectLinearRequest)
		throws IOException
	{
		try {
			// Without handlers no SOAPMessage is built; the request bytes go to the endpoint as
			// they are, with their headers gathered into a fresh Properties.
			if( (chain == null) || (chain.size() == 0) )
			{
				//We don't want to provide a SOAPMessageContext
				Properties properties = new Properties();
				transferHTTPHeaders(request, properties);
				// Adds the session cookie, if session maintenance is on, after the content headers
				// and before the call.
				transferHTTPHeaders(delegate, properties);
				InputStream input = endpoint.invoke(request, properties);
				// After the call, any Set-Cookie2 or Set-Cookie entries left in properties are
				// merged into the delegate's cookie store for the next request.
				transferHTTPHeaders(properties, delegate);

				// A null stream from the endpoint yields a null ClientResponse instead of an
				// exception.
				if( input != null )
				{
					return getClientResponse(input, properties, request, autoDetectLinearRequest);
				}
				else
					return null;
			}

			SOAPMessage message	= null;
			// The array's runtime type is SOAPMessage[], so the helpers can store only messages in
			// it even though the parameter is typed Object[].
			Object[] results	= new SOAPMessage[1];
			boolean keepRunning = invokeRequestMessageHandlers(request, chain, results);
			message				= (SOAPMessage) results[0];

			// A false result means a handler stopped the chain, so the message the handlers left
			// in the context becomes the response and the endpoint is never called.
			if( !keepRunning )
				return getClientResponse(message, request, autoDetectLinearRequest);

			// Replaces the request's buffered bytes and content type with the handler-modified
			// message so the endpoint sends what the handlers produced.
			if( message != null )
				transferBytes(message, request);

			Properties properties = new Properties();
			transferHTTPHeaders(request, properties);
			transferHTTPHeaders(delegate, properties);
			InputStream input = endpoint.invoke(request, properties);
			transferHTTPHeaders(properties, delegate);

			if( input != null )
			{
				message = null;
				// The reply is parsed with the response headers, checked for mustUnderstand
				// headers (possibly becoming a fault message), passed through the response
				// handlers, and then saved so its serialized bytes reflect every change.
				message = getSOAPMessage(properties, input);
				message = checkForMustUnderstand(message, chain);
				invokeResponseMessageHandlers(message, chain);
				message.saveChanges();
				return getClientResponse(message, request, autoDetectLinearRequest);
			}

			return null;
        }
        catch (SOAPException e) {
            throw new ServiceException(e);
        }
	}


	/**
	 * Convenience function which checks for SOAPFault in a SOAPMessage.
	 */
	private static boolean hasFault(SOAPMessage message)
		throws SOAPException
	{
		//checks to see if there is a SOAPFault element within the body
		boolean fault	= message.getSOAPPart().getEnvelope().getBody(). hasFault();

		return fault;
	}


	/**
	 * Assumes that response has not yet been verified. Checks headers of type mustUnderstand.
	 * If there are any that the handler chain does not understand, a MustUnderstand
	 * fault message is returned instead of the message.
	 */
	public static SOAPMessage checkForMustUnderstand(SOAPMessage message, HandlerChain chain)
	throws SOAPException
	{
		//gets list of headers that are mustUnderstand
		Set requiredHeaders = getMUHeaderNames(message);
		//listOfUnderstood is a list of all the header names the handler chain understands
		Set listOfUnderstood = getUnderstoodHeaders(chain);
		//gets rid of required headers that we understand
		requiredHeaders.removeAll(listOfUnderstood);

		//if some required headers remain, create a fault
		if ( requiredHeaders.size() != 0 )
		{
			// For example, if the message marks {A, B} as mustUnderstand and the handlers declare
			// {A}, then {B} remains and a fault replaces the message. requiredHeaders is a new set
			// built for this call, so removeAll changes nothing the chain holds.
			return createMustUnderstandFault( requiredHeaders );
		}
		else
		{
			return message;
		}
	}


	/**
	 * Gets a list of header names that the Handler chain understands by asking
	 * the handler chain.
	 */
	public static Set getUnderstoodHeaders( HandlerChain chain)
	{
		HashSet set	= new HashSet();

		// The chain must not be null here; the result is the union of every handler's declared
		// header QNames, with null arrays skipped and duplicates collapsed by the set.
		for(int i = 0, s = chain.size(); i < s; i++)
		{
			Handler handler		= (Handler) chain.get(i);
			QName[] headerNames	= handler.getHeaders();

			if (headerNames != null)
			{
				for(int j = 0; j < headerNames.length; j++)
					set.add(headerNames[j]);
			}
		}
		return set;
	}


	/**
	 * Creates a set of header names that are of mustUnderstand type.
	 */
	public static Set getMUHeaderNames(SOAPMessage message)
	throws SOAPException
	{
		HashSet names = new HashSet();
		Iterator iter = message.getSOAPPart().getEnvelope().getHeader().getChildElements();

		while (iter.hasNext())
		{
			// Every child of the header is cast to SOAPHeaderElement, so any other child type
			// raises ClassCastException.
			SOAPHeaderElement header	= (SOAPHeaderElement)iter.next();
			if ( header.getMustUnderstand() )
				names.add( new QName(header.getElementName().getURI(), header.getElementName().getLocalName() ) );
		}

		return names;
	}


	private static final String _MustUnderstand	= "MustUnderstand";

	/**
	 * if mustUnderstand headers are not understood, a SOAPFault is created.
	 */
	public static SOAPMessage createMustUnderstandFault(Set requiredHeaders)
	throws SOAPException
	{
		// The fault string is the first name the set's iterator yields, so requiredHeaders must be
		// non-empty or next() throws NoSuchElementException; both callers check size first.
		// saveChanges makes the serialized bytes include the new fault.
		SOAPMessage msg	= new SOAPMessageImpl();
		SOAPFault fault	= msg.getSOAPPart().getEnvelope().getBody().addFault();
		fault.setFaultCode(_MustUnderstand);
		Iterator iter	= requiredHeaders.iterator();
		fault.setFaultString(iter.next().toString() );
		msg.saveChanges();

		return msg;
	}


	/*
	 * Constructs a SOAPMessage from <code>output</code> and passes it to the handler chain.
	 */
    static boolean invokeRequestMessageHandlers(OutputStream output, HandlerChain chain, Object[] results)
		throws IOException, SOAPException
	{
		// Without handlers, true is returned and results is left untouched, so callers must not
		// rely on results[0] in that case.
		if( chain == null )
			return true;

		if( chain.size() == 0 )
			return true;

		// The request's buffered bytes and content headers are parsed into a new message before
		// the chain sees it.
		return invokeRequestMessageHandlers(getMessageContext(output), chain, results);
	}


	/**
	 * Builds a SOAPMessage from the stream and headers and passes it to the handler chain.
	 */
    static boolean invokeRequestMessageHandlers(
		InputStream in,
		MimeHeaders headers,
		HandlerChain chain,
		Object[] results) throws IOException, SOAPException
	{
		if( chain == null )
			return true;

		if( chain.size() == 0 )
			return true;

		SOAPMessageContext context	= getMessageContext(headers, in);
		// Stored before the chain runs; the overload called next overwrites it with the context's
		// final message.
		results[0]					= context.getMessage();

		return invokeRequestMessageHandlers(context, chain, results);
	}


	/**
	 * Passes the SOAPMessage in messages[0] to the handler chain.
	 * A JAXRPCException thrown by a handler is rethrown as a SOAPException.
	 */
    static boolean invokeRequestMessageHandlers(MimeHeaders headers, HandlerChain chain, SOAPMessage[] messages)
		throws IOException, SOAPException
	{
		if( chain == null )
			return true;

		if( chain.size() == 0 )
			return true;

		// SOAPMessage[] is passed where Object[] is expected through array covariance, so
		// messages[0] is overwritten in place with the handled message.
		return invokeRequestMessageHandlers(getMessageContext(messages[0]), chain, messages);
	}


		/**
		 * Invokes the request handlers of the chain with the SOAPMessageContext
		 * and stores the resulting message in results[0].
		 */
    static boolean invokeRequestMessageHandlers(SOAPMessageContext context, HandlerChain chain, Object[] results)
		throws IOException, SOAPException
    {
        boolean keepRunning	= true;
		int count			= 1;

        try
		{
            // handleRequest returns false when a handler stops processing; a JAXRPCException from
            // any handler becomes a SOAPException for the callers.
            keepRunning	= chain.handleRequest(context);
        }
        catch (JAXRPCException e)
		{
            throw new SOAPException(e);
        }

        SOAPMessage message	= context.getMessage();
        // The message is read back from the context because a handler may have replaced it, and
        // saveChanges is needed before writeTo so the bytes match the edits.
        message.saveChanges();
        results[0]			= message;

        return keepRunning;
    }


	/**
	 * Serializes the message into memory with writeTo; callers read Content-Type separately from
	 * the message's MIME headers.
	 */
	public static byte[] getBytes(SOAPMessage message)
	throws IOException, SOAPException
	{
		ByteArrayOutputStream baos	= new ByteArrayOutputStream();
		message.writeTo(baos);
		baos.flush();

		return baos.toByteArray();
	}


	public static byte[] getBytes(OutputStream os) throws IOException
	{
		// Presized to the stream's current size so copying its buffered content avoids regrowth.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(os.size());
		os.writeTo(baos);
		baos.flush();

		return baos.toByteArray();
	}


	public static ClientResponse getClientResponse(
		SOAPMessage message,
		ClientRequest request,
		boolean autoDetectLinearRequest) throws IOException, SOAPException
	{
		byte[] content				= getBytes(message);
		ByteArrayInputStream stream	= new ByteArrayInputStream(content);
		// Line breaks are stripped from the content type, and Content-Location serves as the
		// content ID for locating a multipart root.
		String contentType			= makeSingleLine(getContentType(message.getMimeHeaders()));
		String contentID			= getContentLocation(message.getMimeHeaders());

		String charset				= null;

		if( contentType != null )
			charset = MultipartRequest.getAttributes(contentType, ";").getProperty(_CHARSET);

		return getClientResponse(stream, request, contentType, contentID, autoDetectLinearRequest);
	}


	public static ClientResponse getClientResponse(
		InputStream responseStream,
		Properties properties,
		ClientRequest request,
		boolean autoDetectLinearRequest)
		throws IOException, SOAPException
	{
		// The transport reports response headers under their HTTP names in properties.
		String contentType	= properties.getProperty("Content-Type");
		String contentID	= properties.getProperty("Content-Location");
		String charset		= null;

		if( contentType != null )
			charset = MultipartRequest.getAttributes(contentType, ";").getProperty(_CHARSET);

		return getClientResponse(responseStream, request, contentType, contentID, autoDetectLinearRequest);
	}


	public static ClientResponse getClientResponse(
		InputStream input,
		ClientRequest request,
		String contentType,
		String contentID,
		boolean autoDetectLinearRequest)
		throws IOException, SOAPException
	{
		Reader reader		= null;
		String charset		= null;
		HashMap attachments	= null;

		// A multipart body is split into a reader over the root part plus a map of attachments; a
		// single-part body is read whole and attachments stay null.
		if( MultipartRequest.isMultipart(contentType) )
		{
			MultipartRequest msgRequest	= MultipartRequest.createMultipartRequest(
													input,
													contentType,
													contentID);

			reader						= msgRequest.getRoot();
			attachments					= msgRequest.getMIMEParts();
		}
		else
		{
			charset	= getCharset(contentType);

			//Without a charset the platform default encoding is used
			if( charset == null )
				reader	= new InputStreamReader(input);
			else
				reader	= new InputStreamReader(input, charset);
		}

		// attachments is null for single-part bodies, which createResponse receives as is.
		return request.createResponse(reader, attachments, autoDetectLinearRequest);
	}


	public static ServerResponse invokeServerMessageHandlers(
		InputStream input,
		Properties properties,
		HandlerChain chain,
		Provider provider,
		InvokeHandler invoker) throws IOException
	{
		try
		{
			SOAPMessage message	= null;
			MimeHeaders headers	= null;

			// No chain means no parsing or mustUnderstand check here; understoodHeaders is passed
			// as null.
			if( (chain == null) || (chain.size() == 0) )
				return invokeServerEndPoint(properties, input, provider, invoker, null);

			SOAPMessage[] returnValues	= new SOAPMessage[1];

			headers		= getMimeHeaders(properties);

			/*
			* has MU header (mH)
			*/
			ProtocolHandler protHandler	= provider.getProtocolHandler("soap");
			// The request is parsed once so its mustUnderstand headers can be checked before any
			// handler runs.
			returnValues[0]				= getSOAPMessage(headers, input);

			Set requiredList	= getMUHeaderNames(returnValues[0]);
			/*
			* Grabs a list of headers that are understood (uL)
			*/
			Set listOfUnderstood = getUnderstoodHeaders(chain);
			/*
			* requiredList = mH - uH
			*/
			requiredList.removeAll( listOfUnderstood );

			/*if we don't understand headers that are required, send up fault */
			if ( requiredList.size() != 0 )
			{
				/* REQUIRED FAULT */
				SOAPMessage earlyResponse	= createMustUnderstandFault( requiredList );

				// The fault reply uses the request's charset, falling back to utf-8 when the
				// Content-Type names none or is absent.
				String charset	= getCharset(properties.getProperty("Content-Type"));
				if( charset == null )
					charset = "utf-8";

				// The fault is returned without running handlers or reaching the endpoint.
				return protHandler.createServerResponse(getBytes(earlyResponse), charset);
			}
			else
			{
				// returnValues[0] is overwritten with the message the handlers leave in the
				// context.
				boolean keepRunning	= invokeRequestMessageHandlers(headers, chain, returnValues );
				message				= returnValues[0];
				message.saveChanges();

				/* copies the headers back into the properties */
				transferHeaders(headers, properties );

				// A handler that stops the chain supplies the reply itself, so the handled message
				// is returned without calling the endpoint.
				if( !keepRunning )
				{
					String charset	= getCharset(properties.getProperty("Content-Type"));
					if( charset == null )
						charset = "utf-8";
					return protHandler.createServerResponse(getBytes(message), charset);
				}

				message.getMimeHeaders();

				// The handled message is re-serialized and handed to the endpoint as a fresh
				// stream; properties were refreshed from its headers just above, so the endpoint
				// parses it with the matching Content-Type.
				byte[] ret			= getBytes(message);
				ByteArrayInputStream bais		= new ByteArrayInputStream(ret);

				/*Passes the rebuilt message on to the endpoint. */
				ServerResponse response	= invokeServerEndPoint(
											properties,
											bais,
											provider,
											invoker,
											listOfUnderstood);
				// Copies the response's content type and any SOAPAction into properties, then the
				// response's bytes are parsed and run through the response handlers.
				transferHTTPHeaders(response, properties);

				message	= null;
				Object[] temp	= new SOAPMessage[1];
				invokeResponseMessageHandlers(response, chain, temp);
				message			= (SOAPMessage)temp[0];
				transferHeaders(message.getMimeHeaders(), properties );
				// The handled response message's headers go into properties and its bytes replace
				// those buffered in the response, so the caller sends the handler's version.
				transferBytes( message, response );

				return response;
			}
        }
        catch (SOAPException e)
		{
            throw new ServiceException(e);
        }
	}


	/**
	 * Returns null when contentType is null or carries no charset attribute.
	 */
	static String getCharset(String contentType)
	{
		String ret	= null;

		if( contentType != null )
			ret = MultipartRequest.getAttributes(contentType, ";").getProperty(_CHARSET);

		return ret;
	}


	public static ServerResponse invokeServerEndPoint(
		Properties properties,
		InputStream inputStream,
		Provider provider,
		InvokeHandler invoker,
		Set understoodHeaders) throws IOException
	{
		Reader reader	= null;
		String charset	= null;
		String contentType		= properties.getProperty("Content-Type");
		String contentID		= properties.getProperty("Content-Location");
		HashMap attachments		= null;
		// -1 marks an unknown length and is kept when no usable value is found.
		int contentLength		= -1;

		if( MultipartRequest.isMultipart(contentType) )
		{
			MultipartRequest msgRequest	=  MultipartRequest.createMultipartRequest(
												inputStream,
												contentType,
												contentID);
			reader					=  msgRequest.getRoot();
			// For multipart input the length is that of the root part alone, not of the whole
			// body.
			contentLength			= msgRequest.getRootContentLength();
			attachments				=  msgRequest.getMIMEParts();
			charset					= getCharset(contentType);

		}
		else
		{
			if( contentType != null )
				charset = getCharset(contentType);
			if( charset == null )
				reader	= new InputStreamReader(inputStream);
			else
				reader	= new InputStreamReader(inputStream, charset);

		// For example, a Content-Length of "1024" gives 1024, while a missing or non-numeric
		// header throws inside parseInt and leaves -1.
		try {
				String val = properties.getProperty("Content-Length");
				contentLength = Integer.parseInt(val);
			} catch ( Exception e ) {
			}
		}

		// The reader is wrapped once, only if it is not already buffered, before XMLReaderImpl
		// consumes it.
		if( !(reader instanceof BufferedReader) )
			reader = new BufferedReader(reader);

		XMLReaderImpl xmlReader	= new XMLReaderImpl(reader);

		ProtocolHandler protHandler	= provider.getProtocolHandler("soap");

		String protocol				= "soap";
		// The SOAPAction header is preferred; without it the action is looked for inside the
		// Content-Type parameters.
		String soapAction			= properties.getProperty("SOAPAction");

		if( soapAction == null)
			soapAction = extractSoapAction(contentType);
		
		// The invoker decides from the action whether the call is document style, which
		// protHandler.invoke receives as a flag.
		boolean document			= invoker.isDocument( soapAction );


		// The protocol handler always gets a charset, utf-8 when none was declared.
		if( charset == null )
			charset = "utf-8";

		return protHandler.invoke(
						invoker,
						xmlReader,
						protocol,
						document,
						soapAction,
						attachments,
						understoodHeaders,
						charset,
						contentLength);
	}




	public static boolean invokeResponseMessageHandlers(
		Properties properties,
		InputStream in,
		HandlerChain chain,
		Object[] results)
		throws IOException, SOAPException
	{
		// Headers changed by the handlers are copied back into properties after the chain runs.
		MimeHeaders headers	= getMimeHeaders(properties);
		boolean ret					= invokeResponseMessageHandlers(headers, in, chain, results);

		transferHeaders(headers, properties);

		return ret;
	}


	public static boolean invokeResponseMessageHandlers(
		ServerResponse response,
		HandlerChain chain,
		Object[] results) throws IOException, SOAPException
	{
		 // The response's buffered bytes and content headers are parsed; results[0] holds this
		 // message before the chain runs and the context's final message afterwards, since a
		 // handler may replace it.
		 SOAPMessage msg				= getSOAPMessage(response);
		results[0]						= msg;
		SOAPMessageContextImpl context	= new SOAPMessageContextImpl();
		context.setMessage(msg);

		boolean ret	= invokeResponseMessageHandlers(context, chain);

		results[0]	= context.getMessage();

		return ret;
	}


	public static boolean invokeResponseMessageHandlers(
		MimeHeaders headers,
		InputStream in,
		HandlerChain chain,
		Object[] results) throws IOException, SOAPException
	{
		SOAPMessage msg				= getSOAPMessage(headers, in);
		results[0]						= msg;
		SOAPMessageContextImpl context	= new SOAPMessageContextImpl();
		context.setMessage(msg);

		boolean ret	= invokeResponseMessageHandlers(context, chain);

		results[0]	= context.getMessage();

		return ret;
	}


	public static boolean invokeResponseMessageHandlers(
		SOAPMessage message,
		HandlerChain chain) throws IOException, SOAPException
	{
		return invokeResponseMessageHandlers(getMessageContext(message), chain);
	}


	public static boolean invokeResponseMessageHandlers(
		SOAPMessageContext context,
		HandlerChain chain) throws IOException, SOAPException
	{
		// Without handlers the response passes unchanged and true is returned.
		if( chain == null )
			return true;

		if( chain.size() == 0 )
			return true;
		try {
			// A JAXRPCException becomes a SOAPException; a SOAPFaultException is printed and
			// rethrown as a ServiceException carrying only its message text.
			return chain.handleResponse(context);
		} catch (JAXRPCException e) {
			throw new SOAPException(e);
		}catch (SOAPFaultException e)
		{
			/*We have a SOAPFaultException*/
			e.printStackTrace();
			throw new ServiceException (e.getMessage());

		}
	}


	/**
	 *
	 * @return SOAPMessageContext
	 */
	private static SOAPMessageContext getMessageContext(OutputStream output)
		throws IOException, SOAPException
	{
		SOAPMessage message	= getSOAPMessage(output);
		SOAPMessageContextImpl context	= new SOAPMessageContextImpl();
		context.setMessage(message);

		return context;
	}



	private static SOAPMessageContext getMessageContext(SOAPMessage message)
		throws IOException, SOAPException
	{
		SOAPMessageContextImpl context	= new SOAPMessageContextImpl();
		context.setMessage(message);

		return context;
	}



	private static SOAPMessage getSOAPMessage(OutputStream output)
		throws IOException, SOAPException
	{
		// Content-Type is taken from the stream's properties, defaulting to text/xml, along with
		// SOAPAction when present; the buffered bytes are then copied and parsed.
		Properties properties	= new Properties();
		transferHTTPHeaders(output, properties);
		MimeHeaders mimeHeaders	= getMimeHeaders(properties);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(output.size());
		output.writeTo(baos);
		baos.flush();
		return getSOAPMessage(mimeHeaders, new ByteArrayInputStream(baos.toByteArray()));
	}


	/**
	 *
	 * @return SOAPMessageContext
	 */
	private static SOAPMessageContext getMessageContext(MimeHeaders headers, InputStream input)
		throws IOException, SOAPException
	{
		SOAPMessage message	= getSOAPMessage(headers, input);
		SOAPMessageContextImpl context	= new SOAPMessageContextImpl();
		context.setMessage(message);

		return context;
	}



	/**
	 *
	 * @return SOAPMessage
	 */
	private static SOAPMessage getSOAPMessage(MimeHeaders headers, InputStream input)
		throws IOException, SOAPException
	{
		return new SOAPMessageImpl(headers, input);
	}


	/**
	 *
	 * @return SOAPMessage
	 */
	private static SOAPMessage getSOAPMessage(
		Properties properties,
		InputStream input) throws IOException, SOAPException
	{
		MimeHeaders headers	= getMimeHeaders(properties);
		return new SOAPMessageImpl(headers, input);
	}


	public static void transferBytes(SOAPMessage message, OutputStream output)
		throws IOException, SOAPException
	{
		byte[] bytes			= getBytes(message);
		((OutputStreamImpl)output).reset(bytes);

		String messageContentType	= makeSingleLine(getContentType(message.getMimeHeaders()));

		// Stored under "http.content.type", which transferHTTPHeaders checks before
		// "Content-Type", so the new type wins on the next send.
		if( messageContentType != null )
			output._getProperties().put("http.content.type", messageContentType);
	}


	/**
	 *
	 * @return String
	 */
	public static String getContentType(MimeHeaders headers)
	{
		return getHeader(headers, "Content-Type");
	}


	/**
	 *
	 * @return String
	 */
	public static String getContentLocation(MimeHeaders headers)
	{
		return getHeader(headers, "Content-Location");
	}


	/**
	 *
	 * @return String
	 */
	public static String getSOAPAction(MimeHeaders headers)
	{
		return getHeader(headers, "SOAPAction");
	}


	/**
	 *
	 * @return String
	 */
	public static String getHeader(MimeHeaders headers, String headerName)
	{
		// Only the first value is returned when a header repeats; a missing header or an empty
		// value array gives null.
		String[] header	= headers.getHeader(headerName);

		if( header == null )
			return null;

		if( header.length == 0 )
			return null;

		return header[0];
	}


	/**
	 *
	 * @return MimeHeaders
	 */
	public static MimeHeaders getMimeHeaders(Properties properties)
	{
		MimeHeaders headers	= new MimeHeaders();

		Set entrySet = properties.entrySet();

		// Every key and value must be a String for the casts to succeed; null values are skipped,
		// and setHeader replaces rather than appends.
		for( Iterator i = entrySet.iterator(); i.hasNext(); )
		{
			Map.Entry entry		= (Map.Entry) i.next();
			String headerValue	= (String) entry.getValue();

			if( headerValue == null )
				continue;

			headers.setHeader((String) entry.getKey(), headerValue);
		}

		return headers;
	}


	public static void transferHeaders(MimeHeaders headers, Properties p)
	{
		// When a name appears more than once, the last value read overwrites earlier ones in p,
		// and each value is flattened to one line first.
		for(Iterator i = headers.getAllHeaders(); i.hasNext(); )
		{
			MimeHeader header	= (MimeHeader) i.next();
			String headerValue	= header.getValue();

			if( headerValue == null )
				continue;

			p.setProperty(
				header.getName(),
				makeSingleLine(headerValue));
		}
	}


	/**
	 *	Removes all \r and \n characters from the string.
	 *
	 * @return String
	 */
	public static String makeSingleLine(String string)
	{
		if( string == null )
			return null;

		StringBuffer sb	= new StringBuffer();

		// For example, "a\r\n b" becomes "a b"; only CR and LF are dropped, and other whitespace
		// stays.
		for(int i = 0, c = string.length(); i < c; i++)
		{
			char ch	= string.charAt(i);

			if( ch == '\n' )
				continue;

			if( ch == '\r' )
				continue;

			sb.append(ch);
		}

		return new String(sb);
	}


	public static void transferHTTPHeaders(OutputStream output, Properties properties)
	{
		// Lookup order is "http.content.type", then "Content-Type", then the text/xml default, so
		// properties always gets a content type.
		String contentType	= (String) output._getProperties().get("http.content.type");

		if( contentType == null )
			contentType = (String) output._getProperties().get("Content-Type");

		if( contentType == null )
			contentType = TEXT_XML;

		properties.put("Content-Type", contentType);

		String soapAction	= (String) output._getProperties().get("SOAPAction");

		if( soapAction != null)
			properties.put("SOAPAction", soapAction);
	}


	private static void transferHTTPHeaders(Delegate delegate, Properties properties)
	{
		// Cookies are sent only when javax.xml.rpc.session.maintain is set to true; absent or
		// false adds nothing.
		Boolean b = (Boolean) delegate.getProperty("javax.xml.rpc.session.maintain");

		if( b == null )
			return;

		if( b.booleanValue() == true )
		{
			Cookies cookies = (Cookies) delegate.getProperty("cookie");

			if( cookies != null )
				properties.setProperty("cookie", cookies.toString());
		}
	}


	private static void transferHTTPHeaders(Properties properties, Delegate delegate)
	{
		Boolean b = (Boolean) delegate.getProperty("javax.xml.rpc.session.maintain");

		if( b == null )
			return;

		if( b.booleanValue() == true )
		{
			Cookies cookies	= (Cookies) delegate.getProperty("cookie");

			// A new Cookies store is created on the first response, and it is stored back even
			// when no cookie arrived so later requests share one instance.
			if( cookies == null )
				cookies = new Cookies();

			// Set-Cookie2 is read before Set-Cookie, and both feed the same store when present.
			String cookie	= properties.getProperty("Set-Cookie2");

			if( cookie != null )
				cookies.readCookieInfo(cookie);

			cookie = properties.getProperty("Set-Cookie");

			if( cookie != null )
				cookies.readCookieInfo(cookie);

			delegate.setProperty("cookie", cookies);
		}
	}


	/**
	 * This method extracts the soap action from the mime content type header.
	 *
	 * @return String
	 */
	private static String extractSoapAction(String contentType)
		{
			if (contentType == null)
				return null;
			// The search ignores case but the value keeps its original case; for "text/xml;
			// soapaction=urn:x; charset=utf-8", "soapaction" starts at 10, "=" is at 20 and ";" at
			// 26, giving substring(21, 26) = "urn:x".
			String lct = contentType.toLowerCase();
			int saIndex = lct.indexOf("soapaction");
			if(saIndex == -1)
				return null;
			int equalSign = lct.indexOf("=",saIndex);
			int semiColon = lct.indexOf(";",equalSign); 
			// With no semicolon after the equals sign, the value runs to the end of the string.
			if(semiColon == -1)
				semiColon = lct.length();
			return contentType.substring(equalSign+1,semiColon); 
	}
}
