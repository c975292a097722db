/*
 * Sends a SAAJ SOAP message as an HTTP POST through commons-httpclient and turns the reply into a
 * new SOAP message. A connection starts open, built from an optional property map that is copied
 * and checked for a valid authentication scheme. Each call resolves its endpoint into the shared
 * _url field and hands off to sendP2P. sendP2P reads timeout and credentials from the same
 * properties, copies the message's MIME headers and a quoted soapAction header onto the POST, and
 * sends the serialized message as the body. The status code then decides between a parsed
 * response, null or an exception, and after close every call throws.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.methods.PostMethod;

    /**
	 * SSSW Implementation of javax.xml.soap.SOAPConnection. Allows the sending of
	 * SOAP Messages and returning next logical response
	 */
public class SOAPConnectionImpl extends SOAPConnection {
	/**
	 * Overwritten by every call and then read by sendP2P, so concurrent calls on one instance
	 * share this field.
	 */
	private URL _url = null;
	/**
	 * Both constructors set this to false; close sets it back to true and nothing reopens the
	 * connection.
	 */
	private boolean isClosed = true;
	/**
	 * Private copy of the caller's properties. Values are cast to Integer or String when read, so
	 * a value of the wrong type fails with ClassCastException.
	 */
	private HashMap/*<String, Object>*/ _properties;

	static {
		// Log only messages of type fatal.
		System.setProperty(
				"org.apache.commons.logging.simplelog.defaultlog", "fatal");
		// A failure to lower the commons logger level is swallowed so that class loading still
		// succeeds.
		try {
		    Logger.getLogger("org.apache.commons").setLevel(Level.SEVERE);
		} catch (Throwable t) {
		    // we don't need to care if this fails.
		}
	}

	/**
	 * Constructs a <code>SOAPConnection</code>
	 * object.
	 */
	public SOAPConnectionImpl() throws SOAPException {
		this(null);
	}

	/**
	 * The map is copied, so later changes to the caller's map do not affect this connection.
	 */
	public SOAPConnectionImpl(Map/*<String, Object>*/ properties) throws SOAPException {
	    isClosed = false;
	    if (properties != null) {
	    	_properties = new HashMap(properties);
	    }
	    else {
	    	_properties = new HashMap();
	    }
	    
	    Integer scheme = (Integer)_properties.get("jbroker.web.http.auth.scheme");
	    // Only schemes 1, 2 and 3 or no scheme are accepted; for example, 4 throws here at
	    // construction, before any request is made.
	    if ((scheme != null) && 
	    		scheme.intValue() != 1 &&
	    		scheme.intValue() != 2 &&
	    		scheme.intValue() != 3) {
	    	throw new SOAPException("Invalid Authentication Scheme specified");
	    }
	}
	
	/**
	 * Sends the given message to the specified endpoint. See {@link SOAPConnection#call}
	 * 
	 * @param request
	 * @param to
	 * @return The response message, or <code>null</code> if the request was accepted without a response.
	 * @throws SOAPException
	 */
	public SOAPMessage call(SOAPMessage request, Object to) throws SOAPException {
		if (isClosed) throw new SOAPException("The connection is closed.");
		// A String endpoint is parsed into a URL, and a malformed one is reported as a
		// SOAPException. A URL is used as is, and any other type, including null, is rejected.
		if (to instanceof String) {
			try {
    	    	_url = new URL((String)to);
    	    }
    	    catch (MalformedURLException me) {
    	    	throw new SOAPException((String)to + " is not a URL.");
    	    }
		} else if (to instanceof URL) {
	    	_url = (URL)to;
	    } else {
	    	throw new SOAPException("The spcecified endpoint is invalid");
	    }        
		return sendP2P(request);
	}

	/**
	 * Closes this <code>SOAPConnection</code> object.
	 *
	 * @exception SOAPException if this <code>SOAPConnection</code> object is
	 *		  closed or there is some other error
	 */
	public void close() throws SOAPException {
        // Closing twice throws instead of being ignored.
        if (isClosed)
			throw new SOAPException("Connection already closed");
		isClosed = true;
	}

	private SOAPMessage sendP2P(
		SOAPMessage request) throws SOAPException 
	{
		SOAPMessage response= null;
		PostMethod post = null;
		try {
		    // A new client is created for each call, so credentials and HTTP state never carry
		    // over from one call to the next.
		    HttpClient client = new HttpClient();
		    Integer timeOut = (Integer)_properties.get("jbroker.web.http.time.out");
		    if (timeOut != null) {
		    	// commons-httpclient takes this value in milliseconds.
		    	client.setConnectionTimeout(timeOut.intValue());
		    }
		    post = new PostMethod(_url.toString());
		    // commons-httpclient 3 refuses to follow redirects of a POST (2.0 allowed it)
		    post.setFollowRedirects(false);
			HttpState state = null;
			// Deal with either No Authentication, Basic, Digest or NTLM Web Authentication
			Integer scheme = (Integer)_properties.get("jbroker.web.http.auth.scheme");
			// When no scheme is set but a username or password is present, basic authentication is
			// assumed.
			if (scheme == null) {
				if (_properties.containsKey("javax.xml.rpc.security.auth.username") ||
						_properties.containsKey("javax.xml.rpc.security.auth.password")) {
					scheme = Constants.BASIC_AUTH_SCHEME;
				}
			}
			if (scheme != null) {
			    switch (scheme.intValue()) {
    	    	// Preemptive mode sends the basic credentials with the first request instead of
    	    	// waiting for a 401 challenge. The case then falls through to store the
    	    	// credentials exactly as digest does.
    	    	case 1:	// BASIC AUTHENTICATION
    	      	    state = client.getState();
    	      	    state.setAuthenticationPreemptive(true);
    	    		// No break; FALL THROUGH!!
    	    	case 2: // DIGEST AUTHENTICATION
        	        String userName = (String)_properties.get("javax.xml.rpc.security.auth.username");
        	        String password = (String)_properties.get("javax.xml.rpc.security.auth.password");
        	      	    state = client.getState();
        	      	    // A null realm applies the credentials to any realm on the endpoint's
        	      	    // host. If either property is missing, a null username or password is
        	      	    // stored.
        	      	    state.setCredentials(null, _url.getHost(), 
			      	    		new UsernamePasswordCredentials(userName, password));
           	      	    break;
    	    	case 3: // NTLM AUTHENTICATION
        	        String username = (String)_properties.get("javax.xml.rpc.security.auth.username");
        	        String pswd = (String)_properties.get("javax.xml.rpc.security.auth.password");
        	        // NTLM also needs the client host and the domain, each read from its own
        	        // property.
        	        String host = (String)_properties.get("jbroker.web.ntlm.host");
        	        String domain = (String)_properties.get("jbroker.web.ntlm.domain");
        	        state = client.getState();
        	        state.setCredentials(null, _url.getHost(), 
        	        		new NTCredentials(username, pswd, host, domain));
         	      	break;
    	    	default:
    	            throw new SOAPException("Invalid Authentication Scheme");
			    }
			}
		    // Saving first updates the message's MIME headers, which setHeaders copies next, so
		    // this order matters.
		    if (request.saveRequired()) {
		    	request.saveChanges();
		    }
		    setHeaders(request, post);
		    // The whole message is buffered in memory before it is sent.
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
		    request.writeTo(os);
		    byte[] b = os.toByteArray();
		    post.setRequestBody(new ByteArrayInputStream(b, 0, b.length));
		    client.executeMethod(post);
		    int status = post.getStatusCode();
		    switch (status) {
		        // A 500 is parsed like a 200 because a SOAP fault arrives with a server-error
		        // status and can be returned as a message.
		        case 500: // Server Error.
		            response = getResponse(post, status);
		            break;
		        case 200: // OK 
		        	response = getResponse(post, status);
		            break;
		        case 401: // Unauthorized Request
	        		throw new SOAPException(getErrorMessage(post, status));
				case 404: // Page/Route not found
	        		throw new SOAPException(getErrorMessage(post, status));
				// 202 Accepted yields a null response, as the call contract documents.
				case 202:
					response = null;
					break;
		        case 403: // Forbidden
		        default:
	        		throw new SOAPException(getErrorMessage(post, status));
		    }
		} catch (RuntimeException rte) {
			// Runtime exceptions pass through unchanged. Checked ones, including the
			// SOAPExceptions thrown above, are rewrapped below with only their message.
			throw rte;
	    }
	    catch (Exception e) {
	        throw new SOAPException(e.getMessage());
	    } 
        finally {
	    	// Cleanup errors are ignored so they cannot replace the returned response or the
	    	// exception already in flight.
	    	try {
	        	if (post != null) {
	        		InputStream in = null;
			    	try {
			    		in = post.getResponseBodyAsStream();
			    		if (in != null) {
			    			in.close();
			    		}
        			}
			    	catch (Exception e) {
			        	// Ignore
			        }
			    	// Releasing returns the connection to the client's manager whatever the
			    	// outcome.
			    	post.releaseConnection();
			    }
	    	}
	        catch (Exception e) {
	        	// Ignore
	        } 
	    }
	    return response;
	}

	/**
	 * PRIVATE methods
	 */
	private void setHeaders(SOAPMessage request, PostMethod post) {
	    Iterator headers = request.getMimeHeaders().getAllHeaders();
	    // getAllHeaders yields one entry per value, so names already handled are skipped to avoid
	    // adding a header twice.
	    HashSet names = new HashSet();
	    while (headers.hasNext()) {
	        MimeHeader header = (MimeHeader) headers.next();
	        String name = header.getName();
	        if (!names.contains(name)) {
	            String[] values = request.getMimeHeaders().getHeader(name);
	            // When a name has several values they are joined with bare commas, for example
	            // Accept values "a" and "b" become "a,b".
	            if (values.length == 1) {
	                post.addRequestHeader(name, values[0]);
	            }
	            else {
	                // combine the values using a single, comma-delimited field (per HTTP Spec):
	                // For example: "field: valuea, valueb, valuec"
	                StringBuffer concat = new StringBuffer();
	                concat.append(values[0]);
	                for (int i = 1; i < values.length; i++) {
	                    concat.append(',');
	                    concat.append(values[i]);
	                }
	                post.addRequestHeader(name, concat.toString());
	            }
	            names.add(name); 
	        }
	    }
	    // Send the soapAction header quoted, empty if not set
	    String[] action = request.getSOAPPart().getMimeHeader("soapAction");
	    // Only the first soapAction value from the SOAP part is sent, wrapped in quotes; if none
	    // is set, an empty quoted string is sent.
	    if (action != null) {
	    	post.addRequestHeader("soapAction", "\"" + action[0] + "\"");
	    } else {
	    	post.addRequestHeader("soapAction", "\"\"");
	    }
	}
	
	// get the message to display when we have an error
	private String getErrorMessage(PostMethod post, int status) throws IOException {
		// Produces text such as "HTTP 404 Not Found" from the status code and the server's reason
		// phrase.
		StringBuffer errMsg = new StringBuffer();
    	errMsg.append("HTTP ");
    	errMsg.append(status);
		errMsg.append(" ");
	    errMsg.append(post.getStatusText());    
		return errMsg.toString();
	}
	
	private SOAPMessage getResponse(PostMethod post, int status) throws SOAPException {
		SOAPMessage response = null;
    	// Create MimeHeaders
	    MimeHeaders rh = new MimeHeaders();
	    try {
		    Header[] headers = post.getResponseHeaders();
		    if (headers != null) 
		    {
		        for (int i = 0; i < headers.length; i++) 
		        {
		            String name = headers[i].getName();
		            String value = headers[i].getValue();
		            if (value != null) {
			            // Each response header value is split on commas and trimmed, so "no-cache,
			            // no-store" becomes two entries under the same name; empty tokens are
			            // dropped.
			            StringTokenizer values = new StringTokenizer(value, ",");
			            while (values.hasMoreTokens()) {
		    	            rh.addHeader(name, values.nextToken().trim());
			            }
		            }
		    	}
		    }
	        ByteArrayOutputStream os = new ByteArrayOutputStream();
	        // The full response body is read into memory before it is parsed.
	        os.write(post.getResponseBody());
	        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
	        // The message is built from the collected headers and the body bytes.
	        response = new SOAPMessageImpl(rh, is);
	    }
	    catch (IOException e) {
	        throw new SOAPException(e.getMessage());
	    }
	    return response;
	}	
}
