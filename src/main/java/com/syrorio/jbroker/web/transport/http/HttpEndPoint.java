/*
 * Sends a serialized SOAP request as an HTTP POST through Commons HttpClient and returns the
 * response body as a stream. Settings reach the endpoint through setProperty and are read by
 * invoke on every call. The caller's Properties object carries the request headers in and, after a
 * 200 or 202 reply, selected response headers back out. Each call builds a new HttpClient but
 * reuses one HttpState, so the credentials and cookies held there last for the life of the
 * endpoint.
 */
package com.syrorio.jbroker.web.transport.http;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.core.Constants;
import com.syrorio.jbroker.web.core.MultipartRequest;
import com.syrorio.jbroker.web.core.Util;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.spi.TransportHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpEndPoint implements TransportHandler.TransportEndpoint, Constants {

	private static final String CONTENT_TYPE = "text/xml; charset=utf-8";
	private static final String RECV_CONTENT_TYPE = "text/xml";
	private static final String APPL_SOAP_XML = "application/soap+xml";
	private static final boolean _debug = false;
	private final URI _url;
	private final String _urlStr;
	/**
	 * This is null until the first invoke, which adopts that client's state. Each later call
	 * installs the same object into its new client, so a setting such as preemptive authentication
	 * stays on once it is made.
	 */
	private HttpState hs;
	private static final int BASIC = 1;
	private static final int DIGEST = 2;
	private static final int NTLM = 3;
	/**
	 * Values are cast when read, so the timeout, auth schemes and proxy port must be Integers and
	 * the other values Strings; any other type makes invoke fail with a ClassCastException.
	 */
	protected HashMap _properties = new HashMap();
	private static final String _USER_ID = "user.id";

	/**
	 * A URIException becomes a MalformedURLException carrying the URL string, which is the
	 * exception type createEndpoint declares.
	 */
	HttpEndPoint(Binding binding) throws MalformedURLException {
		_urlStr = binding.getURLStr();
		try {
			_url = new URI(_urlStr);
		}
		catch (URIException urie) {
			throw new MalformedURLException(_urlStr);
		}
	}

	public void setProperty(String name, Object value) {
		_properties.put(name, value);
	}

	/**
	 * If both SOAP action keys are set, "javax.xml.rpc.soap.http.soapaction.uri" wins over
	 * "soapaction". If neither is set, or the request has no properties, no SOAPAction header is
	 * added and the content type falls back to CONTENT_TYPE.
	 */
	public static void transferHttpHeaders(ClientRequest pr, Properties ht) throws IOException {
      Map _pr=pr._getProperties();
		if (_pr != null) {
			String soapAction = (String) _pr.get("javax.xml.rpc.soap.http.soapaction.uri");

			if (soapAction == null)
				soapAction = (String) _pr.get("soapaction");

			if (soapAction != null) {
				ht.setProperty("SOAPAction", soapAction);
			}
		}

		String contentType = null;
		if (_pr != null)
			contentType = (String) _pr.get("http.content.type");

		if (contentType == null)
			contentType = CONTENT_TYPE;

		ht.setProperty("Content-Type", contentType);

		ht.setProperty("Content-Length", Integer.toString(pr.size()));

	}

	/**
	 * Every entry in ht becomes a request header, including any the caller put there before
	 * invoke.
	 */
	private void setHeaders(Properties ht, PostMethod method) {
		for (Iterator i = ht.entrySet().iterator(); i.hasNext();) {
			Entry e = (Entry) i.next();
			String key = (String) e.getKey();
			String value = (String) e.getValue();
			method.addRequestHeader(key, value);
		}
	}

	/**
	 * Returns true when either the standard username key or "user.id" is present, which makes
	 * invoke default to basic authentication.
	 */
	private static boolean hasCredentials(Map pr) {
		if (pr.get("javax.xml.rpc.security.auth.username") != null)
			return true;

		if (pr.get(_USER_ID) != null)
			return true;
		return false;
	}

	private static boolean hasProxyCredentials(Map pr) {
		if (pr.get("javax.xml.rpc.security.auth.username.proxy") != null)
			return true;
		return false;
	}

	public InputStream invoke(ClientRequest pr, Properties ht) {
		OutputStream out = null;
		InputStream is;
		try {
			HttpClient client = new HttpClient();

			Integer time = ((Integer) _properties.get("jbroker.web.http.time.out"));
			if (time != null)
				client.setConnectionTimeout(time);

			if (hs == null) {
				hs = client.getState();
			}
			else
				client.setState(hs);

			// Server Authentication
			Integer authScheme = (Integer)_properties.get("jbroker.web.http.auth.scheme");
			if (authScheme == null && hasCredentials(_properties))
				authScheme = Stub.BASIC_AUTH_SCHEME;

			if (authScheme != null) {
				switch(authScheme.intValue()) {
					case BASIC:
						// BASIC has no break, so it turns on preemptive authentication on the
						// shared state and then runs the DIGEST branch, which registers the same
						// username and password.
						hs.setAuthenticationPreemptive(true);
					case DIGEST:
						addAuthentication(_properties, hs, ht);
						break;
					case NTLM:
						addNTLMAuthentication(_properties, pr, hs, ht);
						break;
					default:
						break;
				}
			}

			// Proxy Authentication
			Integer proxyAuthScheme = (Integer)_properties.get("jbroker.web.http.auth.scheme.proxy");
			// Proxy authentication follows the same rules, using the ".proxy" keys and its own
			// scheme setting.
			if (proxyAuthScheme == null && hasProxyCredentials(_properties))
				proxyAuthScheme = Stub.BASIC_AUTH_SCHEME;
			if (proxyAuthScheme != null) {
				switch(proxyAuthScheme.intValue()) {
					case BASIC:
						hs.setAuthenticationPreemptive(true);
					case DIGEST:
						addProxyAuthentication(_properties, hs, ht);
						break;
					case NTLM:
						addProxyNTLMAuthentication(_properties, pr, hs, ht);
						break;
					default:
						break;
				}
			}

			PostMethod method = new PostMethod(_urlStr);
			// commons-httpclient 3 refuses to follow redirects of a POST (2.0 allowed it)
			method.setFollowRedirects(false);
			transferHttpHeaders(pr, ht);
			setHeaders(ht, method);
			int size = pr.size();
			// Only the first size bytes of the array are sent, which matches the Content-Length
			// header.
			byte[] bytes = pr.toByteArray();

			method.setRequestBody(new ByteArrayInputStream(bytes, 0, size));

			HostConfiguration hc = new HostConfiguration();
			hc.setHost(_url);

			String proxyHost = (String) _properties.get("wssdk.http.proxyHost");
			Integer proxyPort = (Integer) _properties.get("wssdk.http.proxyPort");
			// The proxy is used only when both host and port are set; with just one of them, the
			// request goes direct.
			if (proxyHost != null && proxyPort != null)
				hc.setProxy(proxyHost, proxyPort.intValue());

			executeMethod(client, hc, method);

			int status = method.getStatusCode();

			switch (status) {

				// The body of a 500 reply is returned without a content type check through the
				// return at the end, so the caller can read a fault; ht gets no response headers
				// in this case.
				case HttpURLConnection.HTTP_INTERNAL_ERROR:
					is = method.getResponseBodyAsStream();
					break;
				case HttpURLConnection.HTTP_OK:
					transferResponseHeaders(method, ht);
					// A Content-Length of "0" yields null. A missing length gives -1, and the body
					// is read. A non-numeric length throws NumberFormatException, which leaves
					// invoke unwrapped.
					if (getContentLength(ht) == 0)
						return null;
					checkContenType(method);
					return method.getResponseBodyAsStream();

				case HttpURLConnection.HTTP_ACCEPTED:
					transferResponseHeaders(method, ht);
					return null;

				case HttpURLConnection.HTTP_UNAUTHORIZED:
				case HttpURLConnection.HTTP_FORBIDDEN:

					throw new ServiceException(new AccessException(getErrorMessage(method, status)));

				case HttpURLConnection.HTTP_NOT_FOUND:
					throw new ServiceException(new NoSuchObjectException(getErrorMessage(method, status)));

				default:
					throw new ServiceException(new RemoteException(getErrorMessage(method, status)));
			}

		} catch(RuntimeException e) {
    		throw e;
        } catch (Exception ex) {
			throw new ServiceException(ex);
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Throwable th) {
			}

		}

		return is;
	}

	protected void executeMethod(HttpClient client, HostConfiguration hc, PostMethod method) throws IOException {
		client.executeMethod(hc, method);
	}

	/**
	 * Registers the username and password for the endpoint's host, with a null realm, in the
	 * shared state.
	 */
	private void addAuthentication(HashMap pr, HttpState hs, Properties ht) throws IOException {
		String userName = (String) pr.get("javax.xml.rpc.security.auth.username");
		String password = (String) pr.get("javax.xml.rpc.security.auth.password");

		hs.setCredentials(null, _url.getHost(), new UsernamePasswordCredentials(userName, password));
	}

	private void addProxyAuthentication(HashMap pr, HttpState hs, Properties ht) throws IOException {
		String userName = (String) pr.get("javax.xml.rpc.security.auth.username.proxy");
		String password = (String) pr.get("javax.xml.rpc.security.auth.password.proxy");

		hs.setProxyCredentials(null, new UsernamePasswordCredentials(userName, password));
	}

	private void addNTLMAuthentication(HashMap pr, ClientRequest in, HttpState hs, Properties ht) throws IOException {

		String userName = (String) pr.get("javax.xml.rpc.security.auth.username");
		String password = (String) pr.get("javax.xml.rpc.security.auth.password");
		String domain = (String) pr.get("jbroker.web.ntlm.domain");
		String clientHost = (String) pr.get("jbroker.web.ntlm.host");
		hs.setCredentials(null, _url.getHost(), new NTCredentials(userName, password, clientHost, domain));
	}

	private void addProxyNTLMAuthentication(HashMap pr, ClientRequest in, HttpState hs, Properties ht)
	        throws IOException {

		String userName = (String) pr.get("javax.xml.rpc.security.auth.username.proxy");
		String password = (String) pr.get("javax.xml.rpc.security.auth.password.proxy");
		String domain = (String) pr.get("jbroker.web.ntlm.domain.proxy");
		String clientHost = (String) pr.get("wssdk.http.proxyHost");
		hs.setProxyCredentials(null, new NTCredentials(userName, password, clientHost, domain));
	}

	private String getErrorMessage(PostMethod method, int status) throws IOException {
		return new StringBuffer().append("HTTP ").append(status).append(" ").append(method.getStatusText()).toString();
	}

	/**
	 * The trimmed Content-Type is accepted if it starts with "text/xml" or "application/soap+xml",
	 * or if it is multipart. The match is case-sensitive, so "Text/XML" fails. A missing header
	 * leaves bad set to true. On failure the message includes the start of the body, and an empty
	 * body raises "no data available" instead.
	 */
	private void checkContenType(PostMethod method) throws IOException {
		boolean bad = true;
		String received_content_type = null;
		Header contentType = method.getResponseHeader("Content-Type");
		if (contentType != null) {
			received_content_type = contentType.getValue();
			if (received_content_type != null) {
				received_content_type = received_content_type.trim();
				final boolean multipartReply = MultipartRequest.isMultipart(received_content_type);
				bad = !(received_content_type.startsWith(RECV_CONTENT_TYPE) || multipartReply);
				if (bad)
					bad = !received_content_type.startsWith(APPL_SOAP_XML);
			} else
				bad = true;
		}
		if (bad) {
			throw new IOException("bad content type = " + received_content_type + "; Received Content:\n" + getContent(method.getResponseBodyAsStream()));
		}
	}

	/**
	 * Only Content-Type, Content-Length, Content-Location, Set-Cookie2 and Set-Cookie are copied
	 * from the response into ht.
	 */
	private static void transferResponseHeaders(PostMethod method, Properties ht) throws IOException {
		if (ht == null) {
			return;
		}

		// Drop any Content-Type and Content-Length left from the request before copying the response's
		ht.remove("Content-Type");
		ht.remove("Content-Type");
		ht.remove("Content-Length");
		ht.remove("content-type");

		Header contentType = method.getResponseHeader("Content-Type");
		if (contentType != null) {
			ht.setProperty("Content-Type", contentType.getValue());
		}

		// The request's Content-Length was removed above, so a response without one gives -1 in
		// getContentLength rather than the request size. The value is trimmed so that
		// Integer.parseInt accepts padded text.
		Header contentLength = method.getResponseHeader("Content-Length");
		if (contentLength != null) {
			ht.setProperty("Content-Length", contentLength.getValue().trim());
		}

		Header contentLocation = method.getResponseHeader("Content-Location");
		if (contentLocation != null) {
			ht.setProperty("Content-Location", contentLocation.getValue());
		}


		Header setCookie2 = method.getResponseHeader("Set-Cookie2");
        if (setCookie2 != null) {
            ht.setProperty("Set-Cookie2", setCookie2.getValue());
        }


        Header setCookie = method.getResponseHeader("Set-Cookie");
        if (setCookie != null) {
            ht.setProperty("Set-Cookie", setCookie.getValue());
        }

	}

	private static String getContent(InputStream in) throws IOException {
		return getContent(new InputStreamReader(in));
	}

	/**
	 * Keeps a single read of up to 512 chars. If a second read finds more data, " ...\n" is
	 * appended and the rest stays unread; for example, a 2000-char body gives its first read plus
	 * " ...".
	 */
	private static String getContent(Reader in) throws IOException {
		StringWriter out = new StringWriter();
		char[] ca = new char[512];
		int count = in.read(ca, 0, ca.length);
		if (count == -1) {
			throw new IOException("no data available");
		} else {
			out.write(ca, 0, count);
			count = in.read(ca, 0, ca.length);
			if (count != -1) {
				out.getBuffer().append(" ...\n");
			}
		}

		return out.toString();
	}

	private static int getContentLength(Properties ht) {
		String length = ht.getProperty("Content-Length");
		if (length == null)
			return -1;
		else
			return Integer.parseInt(length);
	}

	public static boolean isJDK13() {
		return Util.isJDK13();
	}


}
