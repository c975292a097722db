/*
 * Serves one accepted socket as a small HTTP endpoint for deploying, undeploying and calling web
 * services. run opens the socket streams, records the local host and port, and calls process,
 * which loops over requests: it reads the request line and headers through a LineReader, then
 * sends POST requests to deploy, undeploy, a stored file or a deployed service, and sends GET and
 * HEAD requests to doGet. Each reply body is collected in a byte array so that its length is known
 * before the headers are built. Header and body are then joined in the shared _bab buffer and
 * written to the socket at once. Exceptions reaching run become a 500 reply through error, and the
 * streams are closed when process returns.
 */
package com.syrorio.jbroker.web.server;

import com.syrorio.jbroker.web.core.GetSupport;
import com.syrorio.jbroker.web.core.MultipartRequest;
import com.syrorio.jbroker.web.portable.ServerResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletResponse;

/**
 * Each instance keeps per-connection state in its fields (socket, streams, host name, port, reply
 * buffer), so it serves one socket at a time, and setSocket must be called before run.
 */
public class ServerConnection implements Runnable {

    private Socket _socket;
    private InputStream _is;
    private OutputStream _os;
    /**
     * Reused for every reply on this connection; it is reset before each reply is assembled.
     */
    private final ByteArrayOutputStream _bab;
    /**
     * serverName and serverPort are filled in by run and used by doGet to build the absolute URL
     * of a service page.
     */
    private String serverName;
    private int serverPort;
    private final DeployImpl _deploy;
    /**
     * Charset used to decode request text and encode the reply when the request's Content-Type has
     * no charset parameter.
     */
    private static final String DEFAULT_CHARSET="iso-8859-1";

    /**
     * Exact paths that process intercepts for POST before any service lookup; doGet also uses them
     * to show notice pages and as form targets.
     */
    static private final String _deployLoc = "/__deploy";
    static private final String _undeployLoc = "/__undeploy";
    static private final boolean _debug = false;
    
    static private final String CONTENT_TYPE = "Content-Type";   

    /**
     * The 2048-byte buffer is only an initial capacity; ByteArrayOutputStream grows as needed.
     */
    public ServerConnection(DeployImpl deploy) {
        _deploy = deploy;
        _bab = new ByteArrayOutputStream(2048);
    }

    public void setSocket(Socket s) {
        _socket = s;
    }

    public void run() {
        // The inner try turns failures into an error reply, and the outer finally closes both
        // streams whether or not that reply could be sent.
        try {
            try {
                _is = _socket.getInputStream();
                _os = _socket.getOutputStream();
                // Host name of the local address the client connected to, so generated links point
                // back at the same interface.
                serverName = _socket.getLocalAddress().getHostName();
                serverPort = _socket.getLocalPort();
                process();
            } catch (ServerException e) {
                String msg = e.getMessage();
                // Falls back to toString when the exception has no message, so the reply body is
                // never empty.
                if (msg == null || msg.length() == 0) {
                    msg = e.toString();
                }
		Server.info(Server._messages.get("jwserver.verbose.caught.exception",msg));
                error(msg);
            } catch (IOException e) {
                e.printStackTrace();
                String msg = e.getMessage();
                if (msg == null || msg.length() == 0) {
                    msg = e.toString();
                }
		Server.info(Server._messages.get("jwserver.verbose.caught.exception",msg));
                error(msg);
            } catch (Exception e) {
                String msg = e.getMessage();
                if (msg == null || msg.length() == 0) {
                    msg = e.toString();
                }
                if (Server._debug) {
                    e.printStackTrace(System.err);
                }
                error(msg);
            }
        }
        finally {
            // Each close has its own catch, so a failure closing the input still lets the output
            // be closed.
            try { _is.close(); } catch (Throwable t) {}
            try { _os.close(); } catch (Throwable t) {}
        }
    }

    /**
     * Handles requests one after another on the same stream until the client stops sending or the
     * connection is not kept alive.
     */
    public void process() throws IOException, ServerException {
        // Declared outside the loop, so once a request turns keep-alive on it stays on for the
        // rest of the connection.
        boolean keepAlive = false;            
        // A single LineReader is used for the whole connection, so bytes consumed by header
        // parsing are never read twice by later requests.
        LineReader is = new LineReader(_is);
        do {

            // -1 marks a request with no Content-Length header.
            int contentLength = -1;
            String contentType = null;
            String contentLocation = null;
            String soapAction = null;

            // get HTTP request line
            String requestLine = null;
            
            try {
                // Skips blank lines before the request line, such as a trailing CRLF left after
                // the previous body.
                do {
                    requestLine = is.readLine();
                } while (requestLine != null && requestLine.length() == 0);
            } catch (SocketException e) {
                // no more requests...
            }
            
            // A closed or reset connection leaves requestLine null, which ends process normally so
            // that run only closes the streams.
            if (requestLine == null) {
                // no more requests...
                return;
            }

            // parse it
            String method = null;
            String location = null;
            String httpVersion = null;
            // For example "GET /svc?wsdl HTTP/1.1" gives method "GET", location "/svc?wsdl" and
            // version "HTTP/1.1"; a line with fewer than three tokens throws inside the try and
            // becomes a ServerException.
            StringTokenizer st = new StringTokenizer(requestLine, " ");
            try {
                method = st.nextToken();
                location = st.nextToken();  // XXX - strip off query params? ;jsessionid ?
                httpVersion = st.nextToken();
            } catch (Exception e) {
                throw new ServerException("malformed request: " + requestLine);
            }

            if ("HTTP/1.1".equalsIgnoreCase(httpVersion)) {
                // for HTTP/1.1 set "connection" to keep-alive by default
                // XXX - we don't support chunking yet, just keep the connection alive
                keepAlive = true;
            }  
 
            // read all the header fields
            while (true) {
                // Reads headers until the blank line that ends them or until the stream ends.
                String line = is.readLine();
                if (line == null || line.length() == 0) {
            // end of headers
            break;
                }
                // Lines without a colon are ignored rather than rejected.
                int ix = line.indexOf(':');
                if (ix == -1 || ix == line.length()) {	    	
                    continue;
                }
                // The key is taken as-is up to the colon, so a header name followed by spaces will
                // not match any of the comparisons below.
                String key = line.substring(0, ix);

                if (key.equalsIgnoreCase("Content-Length")) {
                    String len = line.substring(ix + 1).trim();
                    // A non-numeric value throws NumberFormatException, which run turns into a 500
                    // reply.
                    contentLength = Integer.parseInt(len);
                }
                else
                    if (key.equalsIgnoreCase("Content-Type")) {
                        contentType = line.substring(ix + 1).trim();
                    }
                else
                    if (key.equalsIgnoreCase("connection")) {
                        // HTTP/1.0 compatiblity. To keep the connection alive
                        // across requests, HTTP/1.0 clients will send a
                        // "Connection: Keep-Alive" header
                        if (line.toLowerCase().indexOf("keep-alive") != -1) {
                            keepAlive = true; // stay alive
                        }
                    }
                else
                    if (key.equalsIgnoreCase("soapaction")) {
                        // SOAP action header
                        soapAction = line.substring(ix + 1).trim();
                    }
                 else
                    if (key.equalsIgnoreCase("Content-Location")) {
                        // optional content location
                        contentLocation = line.substring(ix + 1).trim();
                    }
            }
	    // For example "text/xml; charset=utf-8" gives "utf-8", while a missing Content-Type gives
	    // iso-8859-1; the same charset decodes GET input and encodes the reply.
	    String charset = getContentTypeCharset(contentType,DEFAULT_CHARSET);
	        
            // Write out the body to a byte array.  If the body contains non-ascii characters, then we can deal
            // appropriately.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // process request and get response
            int httpStatus = HttpServletResponse.SC_OK;
	    String htmlType = "text/html";
            // When true, the reply is sent without a status line or headers, only the file bytes.
            boolean isFile = false; 

            // Set only by doPost, whose properties can override the status code and the
            // Content-Type in getHeaders.
            Properties headerFields = null;
            
            if (method.equalsIgnoreCase("post")) {
                // Exact string match, so the deploy path with a query string appended falls
                // through to the file and service branch.
                if (location.equals(_deployLoc)) {
                    httpStatus = deploy(is,new OutputStreamWriter(baos,charset));
                }
                else if (location.equals(_undeployLoc)) {
                    httpStatus = undeploy(is,new OutputStreamWriter(baos,charset));
                }
                else {
		    // Creating the reader reads nothing yet, so doPost can still read the raw body from
		    // the LineReader below.
		    Reader reader = new InputStreamReader(is,charset);
		    BufferedReader br = new BufferedReader(reader);

                    // A non-null result means a file is stored at this location: the request body
                    // is consumed and the file bytes become the reply body.
                    byte[] file = _deploy.getFile(location);

                    if (null!=file) {
			isFile=true;
                        httpStatus = doFile(br,contentLength);
                        baos.write(file);
                        baos.flush();
                        baos.close();
                    } else {

                        // The service branch reads exactly contentLength bytes itself, so a POST
                        // to a service needs a Content-Length header.
                        headerFields =
                            doPost(is,baos,location,soapAction,contentType, contentLocation, contentLength);
		    }
		    // Default type for every non-deploy POST reply; a Content-Type returned by the service
		    // in headerFields replaces it in getHeaders.
		    htmlType = "text/xml";
                }
            }
            else if (method.equalsIgnoreCase("get") || method.equalsIgnoreCase("head")) {  
		Reader reader = new InputStreamReader(is,charset);
		BufferedReader br = new BufferedReader(reader);
				
                // Extract the query string from the location:
                int qs = location.indexOf("?");
                String query = null;
                // qs > 0 ignores a '?' in the first position, so "?wsdl" alone yields no query.
                if (qs > 0) {
                    query = location.substring(qs + 1);
                }
		if (null != query) {
	
                	// Only the exact query "wsdl" switches the reply to text/xml in utf-8; the
                	// request reader above keeps the charset chosen earlier.
                	if (query.equals("wsdl")) {
				htmlType="text/xml";
				charset="utf-8";
	               	}
		   
		}
          
		// Created after the wsdl check so that the reply is encoded in the charset chosen there.
		OutputStreamWriter osw = new OutputStreamWriter(baos,charset);
                // doGet receives the full location, including the query, and splits it again
                // itself.
                doGet(br,osw,location);
            }
            else {
                // unsupported HTTP method
                throw new ServerException("unsupported method " + method);
            }

            // send response        
            byte[] bodyBytes = baos.toByteArray();                

            _bab.reset();
            
            String headers;
            // Assume page's encoding type 
            if (!isFile) {  // set the standard headers
                // For example this gives Content-Type: text/xml; charset="utf-8". Content-Length
                // is the body size even for HEAD, where the body is then left out.
                headers = getHeaders(httpStatus, htmlType+"; charset=\""+charset+"\"", bodyBytes.length, keepAlive, headerFields);
                _bab.write(headers.getBytes("utf-8"));
            }
            // HEAD gets the same headers as GET but no body bytes.
            if (!method.equalsIgnoreCase("head")) {
                _bab.write(bodyBytes);
            }
            
            _bab.flush();
            // Header and body leave in one write from the joined buffer.
            _os.write(_bab.toByteArray());
            _os.flush();
            
        } while (keepAlive);
    }
        
    /**
     * Builds the status line and headers; the body length and keep-alive flag come from the
     * caller, and headerFields may replace the status and Content-Type.
     */
    public String getHeaders(int statusCode, String contentType, int contentLength, boolean keepAlive,
                             Properties headerFields) {

        if (headerFields != null) {
            // An "errCode" property replaces the status code and must hold an integer, otherwise
            // parseInt throws.
            String errCode = headerFields.getProperty("errCode");
            if (errCode != null) {
                statusCode = Integer.parseInt(errCode);
            }
            
            // A Content-Type property, as returned by doPost from the service reply, replaces the
            // type passed in.
            String contentTypeValue = headerFields.getProperty("Content-Type");
            if (contentTypeValue == null) {
                contentTypeValue = headerFields.getProperty("Content-Type");
            }
            if (contentTypeValue != null) {
                contentType = contentTypeValue;
            }
        }

        StringBuffer headers = new StringBuffer();
        // XXX - proper statusText
        String statusText = "";

        // Only 200 and 500 get a reason phrase; any other code produces a status line such as
        // "HTTP/1.0 404 " followed by CRLF.
        if (statusCode == HttpServletResponse.SC_OK) {
            statusText = "OK";
        }
        else if (statusCode == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) {
            statusText = "Error processing request.";
        }
                
        // The status line always says HTTP/1.0, whatever version the request used.
        headers.append("HTTP/1.0 ").append(statusCode).append(" ").append(statusText).append("\r\n");        
        headers.append("Content-Type: ").append(contentType).append("\r\n");
        headers.append("Content-Length: ").append(contentLength).append("\r\n");
        // Sent whenever the connection stays open, including for HTTP/1.1 requests.
        if (keepAlive) {
            // inform client that the connection will be kept open for HTTP/1.0 requests
            headers.append("Connection: Keep-Alive\r\n");
        }
        // end of headers
        headers.append("\r\n");     

        return headers.toString();
    }

    /**
     * Reads the request body so that it is not taken as the start of the next request;
     * contentLength must not be negative, because -1 (no header) makes the array allocation throw.
     */
    public int doFile(Reader reader, int contentLength) throws IOException {
	char[] cb = new char[contentLength];
	reader.read(cb);
        return HttpServletResponse.SC_OK;
    }
    
    public Properties doPost(InputStream is,
            ByteArrayOutputStream baos,
            String location,
            String soapAction,
            String contentType,
            String contentLocation,
            int length) throws IOException {
	Reader r = null;

	// The length must not be negative, and readFully throws EOFException if the stream ends before
	// that many bytes arrive.
	byte[] req = new byte[length];
	new DataInputStream(is).readFully(req);

	ByteArrayInputStream bais = new ByteArrayInputStream(req);

        if (contentType != null) {
            Properties p = MultipartRequest.getAttributes(contentType,";"); // want to find charset
            String rc = p.getProperty("charset");
            if (null == rc) {
            	r = new InputStreamReader(new ByteArrayInputStream(req));
            } else {
                r = new InputStreamReader(new ByteArrayInputStream(req),rc);
            }
        } 

        // Services are matched on the exact location string; an unknown location throws
        // IOException, which run sends back as a 500 reply with this message.
        DeployImpl.Service svcRecord = _deploy.get(location);
        if (svcRecord == null) {
            throw new IOException("nothing deployed at " + location);
        }
        // Request headers are passed to the handler as Properties. Content-Type must be present,
        // because Properties rejects a null value with NullPointerException.
        Properties p = new Properties();
        p.setProperty("Content-Type",contentType);
        if (contentLocation != null)
            p.setProperty("Content-Location",contentLocation);            
        if (soapAction != null)
            p.setProperty("SOAPAction",soapAction);            
        p.setProperty("Content-Length",Integer.toString(length));
        // The handler receives the headers and the raw body bytes and may return null, which
        // leaves the reply body empty.
        ServerResponse response = svcRecord.getInvokeHandler()._invoke(p,bais);
        int size = 0;
        if (null != response) {
            size = response.size();
            response.writeTo(baos);
            baos.flush();
        }
        p.clear();
        // The returned properties hold only the service's "http.content.type" value, stored under
        // Content-Type, which getHeaders then uses as the reply type.
        p = new Properties();
        String contentType1 = null == response ? null
            : (String)response._getProperties().get("http.content.type");
        if (null != contentType1)
            p.setProperty(CONTENT_TYPE,contentType1);
        return p;
    }

    /**
     * Parses a browser's multipart WAR upload by hand and writes the archive under websvcs/. It
     * then deploys the archive and writes an HTML status page; the result is always 200, with
     * failures reported only in the page text.
     */
    public int deploy(LineReader is, Writer w) throws IOException {

        String errmsg = null;
        // Replaced when a filename is found; it is used only if parsing gets as far as the file
        // write.
        String filename = "default.war";
        String firstline = null;

        boolean error = false;
	int srclen = 0;
	
        try {
            do {
                firstline = is.readLine();  // Ignore the content msg header
            } while (firstline != null && firstline.length() == 0);
        } catch (SocketException e) {
            // Ignore.
        }
        // A missing first line becomes "", so the filename search below fails into the error path
        // instead of throwing.
        if (null == firstline) {
		firstline = "";
        }

        // A leading dash line is taken as the multipart boundary, so the disposition line holding
        // filename= is the next one.
        if (firstline.startsWith("----------")) {
            firstline = is.readLine();
        }
        
	int i = firstline.indexOf("filename=");

        if (-1 == i) {
            error = true;
            errmsg = "File name not present in form data";
        } else {

            // For example 'form-data; name="warfile"; filename="app.war"' yields '"app.war"', and
            // dropping the first and last characters gives app.war.
            filename = firstline.substring(i+"filename=".length());
            if (filename.charAt(0) == '"') {
                filename = filename.substring(1,filename.length()-1);
            }
	    
	    // These two checks set the error but do not stop the path clean-up below; the error flag
	    // later skips writing the file.
	    if (filename.trim().length() == 0) {
               error = true;
               errmsg = "Please enter the war file first and then deploy.";
            } else if (!filename.toLowerCase().endsWith(".war")) {
                error = true;
                errmsg = "Uploaded file does not have mandatory .war extension";
            }

            // For example 'C:\dir\app.war' becomes 'C:/dir/app.war' and then '/app.war', because
            // the substring starts at the last slash.
            filename = filename.replace('\\','/');

            if (filename.indexOf("/") != -1) {
                filename = filename.substring(filename.lastIndexOf("/"));
            }
        }

        if (!error) {
            // Removes the slash kept above when File.separator is '/', giving a path such as
            // websvcs/app.war relative to the working directory.
            if (filename.startsWith(File.separator)) {
                filename = filename.substring(1);
            }
            filename = "websvcs/"+filename;

            // The file is created before the body is read, so a failed read still leaves an empty
            // or truncated file behind.
            FileOutputStream os = new FileOutputStream(filename);

            // readPart stops at the first run of these 18 dashes, which marks the next multipart
            // boundary.
            String bndry = "------------------";
            byte[] b = null;
            try {
                // Any exception while reading is ignored; b stays null and is reported as
                // corrupted data.
                b = is.readPart(bndry.getBytes()); // Read the rest of the data from the deploy.
            } catch (Exception e) { /* Ignore. */ }

            if (b == null) {
                error = true;
                errmsg = "Uploaded data seems corrupted";
            }

            if (!error) {
                srclen = b.length;
                os.write(b);
                os.flush();
                Server.info(Server._messages.get("jwserver.verbose.write.file",Integer.toString(srclen),filename));
            }
            os.close();
        }

	// At this point the file is written out to the local file system.
	// Now we must process that file and load it.
	Map m = null;
	if (!error) {
           try {
               // The keys of the returned map are the locations where the archive's services were
               // deployed; they are listed on the status page.
               m = _deploy.deployWar(filename); // Throws exception on error.
           } catch (IOException e) {
               error = true;
               errmsg = e.getMessage();
           }
        }

        PrintWriter pw = new PrintWriter(w);        
        GetSupport.header("Deploy Status",pw);
        if (error) {
            pw.println("<h1>Deploy failed</h1>");
            pw.println("<p>Message: "+errmsg+"</p>");
            pw.print("<p>Please try to re-deploy from the root page.</p>");
        } else {
            pw.println("<h1>Deploy successfull</h1>");
            pw.println("<ul>");
            pw.println("<li>File name: "+filename+"</li>");
            pw.println("<li>File size: "+srclen+"</li>");

            // A single location is printed directly; several are printed as a nested list inside
            // the outer list.
            if (m.size() == 1) {
                String lc = (String)m.keySet().iterator().next();
                pw.print("<li>Location: <a href=\""+lc);
                pw.println("\">"+lc+"</a></li>");
            } else {
                pw.println("<ul>");
                Iterator i2 = m.keySet().iterator();
                while (i2.hasNext()) {
                    String lc = (String)i2.next();
                    pw.print("<li>Location: <a href=\""+lc);
                    pw.println("\">"+lc+"</a></li>");
                }
                pw.println("</ul>");
            }
            pw.println("</ul>");
        }
        GetSupport.footer(pw);
        w.flush();

        return HttpServletResponse.SC_OK;
    }

    /**
     * Handles the undeploy form post, whose body looks like location=%2Fmy%2Fsvc. It removes that
     * service unless it is the deploy service itself and writes an HTML status page, always
     * returning 200.
     */
    public int undeploy(LineReader is, Writer w) throws IOException {

        String errmsg = null;
        boolean error = false;

        String pref = "location=";

        String line = null;

        // Skips leading blank lines to reach the form data line.
        try {
            do {
                line = is.readLine();
            } while (line != null && line.length() == 0);
        } catch (SocketException e) {
            // Ignore.
        }
        int i = -1;
        if (line != null) {
            i = line.indexOf(pref);
        }
        String location;

        if (-1 == i) {
            error = true;
            errmsg = "Form data did not contain expected location string";
        } else {
            // Only %2F is decoded, so "%2Fmy%2Fsvc" becomes "/my/svc", while any other percent
            // escape stays as written and must match the stored location literally.
            location = line.substring(i+pref.length());
            // Decode URL-encoded slashes:
            while (true) {
                int ix = location.indexOf("%2F");
                if (ix == -1) break;
                StringBuffer sb = new StringBuffer(location);
                sb.replace(ix,ix+3,"/");
                location = sb.toString();
            }
            DeployImpl.Service service = _deploy.get(location);
            if (service == null) {
                error = true;
                errmsg = "Nothing seems to be deployed at "+location;
            } else if (service.getInvokeHandler() == _deploy) {
                error = true;
                errmsg = "Can't un-deploy the deploy service!";
            } else {
                _deploy.undeploy(location);
                Server.info(Server._messages.get("jwserver.verbose.undeploy.location",location));
            }
        }

        PrintWriter pw = new PrintWriter(w);        
        GetSupport.header("Deploy Status",pw);
        if (error) {
            pw.println("<h1>Un-deploy failed</h1>");
            pw.println("<p>Message: "+errmsg+"</p>");
            pw.print("<p>Please try to refresh the <a href=\"..\">root</a>");
            pw.println(" page as deployment information may have changed.</p>");
        } else {
            pw.println("<h1>Un-deploy successfull</h1>");
            pw.print("<p>Click <a href=\"..\">here</a>");
            pw.println(" to return to the root page.</p>");
        }
        GetSupport.footer(pw);
        w.flush();

        return HttpServletResponse.SC_OK;
    }

    /**
     * Writes a 500 reply directly to the socket, bypassing _bab, without keep-alive. The body uses
     * the platform default charset while the headers are UTF-8. A write failure is only printed,
     * since the connection is being closed anyway.
     */
    public void error(String errMsg) {
        try {
            byte[] bytes = errMsg.getBytes();
            String headers = getHeaders(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,"text/html", bytes.length, false,
                                        null);
            _os.write(headers.getBytes("utf-8"));
            _os.write(bytes);
            _os.flush();
        } catch (IOException e) {
	    e.printStackTrace();
            // nothing else we can do...
        }
    }

    /**
     * Older name of the test-disable parameter, checked only when the current name is not set.
     */
    private static String TEST_DISABLE_OLD="jbroker.web.test.disable";

    /**
     * Renders the reply to GET for deployed services and files.
     * Also handles the page for deploying services.
     */
    public void doGet(Reader inreader,
                      Writer writer, 
                      String location) throws IOException {

	// A stored file wins over any service: the remaining input that is ready is drained, and the
	// file bytes are decoded with the platform default charset before being written to the reply.
	byte[] file = _deploy.getFile(location);

	if (null != file) {
            char[] cb = new char[1024];

	    while(inreader.ready() && inreader.read(cb) != -1);

	    writer.write(new String(file));
	    return;
	} else {             
            PrintWriter w = new PrintWriter(writer);

            // Trim the query string from the location:
            int qs = location.indexOf("?");
            String query = null;
            if (qs > 0) {
                query = location.substring(qs + 1);
            }

            // For example "/svc?wsdl" gives pageloc "/svc" and query "wsdl", and pageloc is the
            // key used for the service lookup.
            String pageloc = qs > 0 ? location.substring(0,qs) : location;
            DeployImpl.Service service = _deploy.get(pageloc);
            boolean testDisabled = false;

            // Handle deploy service as a special case:
            if (service == null || (query == null &&
                    service.getInvokeHandler()==_deploy)) {
                GetSupport.header("Novell exteNd Web Services SDK 5.0 Deployment Web Service",w);
                if (_deployLoc.equals(pageloc)) {
                    w.print("<p>This page is reserved for posting new WAR files ");
                    w.print("from a browser client.</p><p>Please deploy from the ");
                    w.print("<a href=\"..\">root</a> page.<p>");
                } else if (_undeployLoc.equals(pageloc)) {
                    w.print("<p>This page is reserved for posting un-deploy ");
                    w.print("commands from a browser client.</p><p>Please un-deploy ");
                    w.print("by selecting a service from the ");
                    w.println("<a href=\"..\">root</a> page.<p>");
                } else if (service == null) {
                    // pageloc comes from the request, so it is passed through
                    // GetSupport.escapeHtml before being written into the page.
                    w.println("<p>Nothing deployed at "+GetSupport.escapeHtml(pageloc)+"</p>");
                    w.println("<p>List of all services:</p>");
                    String[] names = _deploy.list();
                    for (int i=0; i<names.length; ++i) {
                        DeployImpl.Service svc = _deploy.get(names[i]);
                        // Don't show the deploy service:
                        if (svc.getInvokeHandler() != _deploy) {
                            w.print(" <li> "+svc.getDisplayName());
                            w.print(" (<a href=\""+names[i]+"\">"+names[i]+"</a>)");
                        }
                    }
                    w.println("</ul>");
                    w.print("<p>You can deploy services from the ");
                    w.println("<a href=\"..\">root</a> page.</p>");
                } else if (service.getInvokeHandler()==_deploy) {

                    w.println("<h1>"+service.getDisplayName()+"</h1>");
                    w.println("<p>"+service.getDescription()+"</p>");


                    // testDisabled is still false here, since only the service branch below reads
                    // the servlet parameters.
                    w.println(GetSupport.getServiceList(service.getInvokeHandler(),pageloc,testDisabled));

                    // Show undeploy UI:
                    String[] names = _deploy.list();
                    // The deploy service counts in names, so the heading appears only when at
                    // least one other service exists.
                    if (names.length > 1) {
                        w.println("<p>Below is a list of currently deployed services:</p>");
                    }
                    w.println("<blockquote>");
                    w.println("<table border=\"0\">");
                    for (int i=0; i<names.length; ++i) {
                        DeployImpl.Service svc = _deploy.get(names[i]);
                        // Don't show the deploy service:
                        if (svc.getInvokeHandler() != _deploy) {
                            w.println("<tr>");
                            w.print("<td>"+svc.getDisplayName());
                            w.print(" (<a href=\""+names[i]+"\">"+names[i]+"</a>)");
                            w.println("</td><td>");
                            // Each row posts "location=<name>" to the undeploy path, which is the
                            // form data that undeploy parses.
                            w.print("<form method=\"POST\" action=\"");
                            w.println(_undeployLoc+"\">");
                            w.println("<input type=\"submit\" value=\"Undeploy\">");
                            w.print("<input type=\"hidden\" name=\"location\"");
                            w.println(" value=\""+names[i]+"\"></td>");
                            w.println("</form>");
                            w.println("</tr>");
                        }
                    }
                    w.println("</table>");
                    w.println("</blockquote>");


                    // File upload box:
                    w.println("<h1>Deploy New Web Service:</h1>");
                    // A multipart upload to the deploy path, whose filename line and boundary are
                    // what deploy parses.
                    w.print("<form ENCTYPE=\"multipart/form-data\" method=\"POST\" action=\""+_deployLoc+"\">");
                    w.print("<p><nobr>\nWeb archive: <input type=\"file\"");
                    w.println("name=\"warfile\">\n</nobr></p>");
                    w.println("<p><input type=\"submit\" value=\"Deploy\"></p>");
                    w.println("</form>");
                    w.println("<p>Please be patient after pressing deploy - depending of the size of your WAR file, it may take a few moments to upload it.</p>");

                }
                w.println("<p>Back to <a href=\"#top\">top</a>.</p>");
                GetSupport.trailer(pageloc,w);
                GetSupport.footer(w);
                writer.flush();
                return;
            } else {
                // Service GET:
                // If the deployed service's servlet config or context has the
                // initialization param "wssdk.test.disable" (or the old name)
                // set to "true", testing is disabled for GetSupport.

                ServletConfig servletConfig = service.getServletConfig();
                // Lookup order is the servlet parameter, then the context parameter, each under
                // the current name and then the old name; the first non-null value wins, and only
                // "true" in any case disables testing.
                if (null!=servletConfig) {
                    String testdisable = servletConfig.getInitParameter("wssdk.test.disable");
                    if (null == testdisable) {
                        testdisable = servletConfig.getServletContext()
                            .getInitParameter("wssdk.test.disable");
                    }
                    if (null == testdisable) { // check the old one
                        testdisable = servletConfig.getInitParameter(TEST_DISABLE_OLD);
                    }
                    if (null == testdisable) {
                        testdisable = servletConfig.getServletContext()
                            .getInitParameter(TEST_DISABLE_OLD);
                    }
                
		    if (null!=testdisable && testdisable.equalsIgnoreCase("true")) {
                    	testDisabled = true;
		    }
                }
            }

            GetSupport.doGet(inreader, service.getInvokeHandler(), query,
                             pageloc, w, 
                             "http://"+serverName+":"+serverPort+pageloc,
                             testDisabled);            
            return;
        }
    }

    /** Returns the charset in the Content-Type string or the default
     * value passed to it.
     */
    public static String getContentTypeCharset(String contenttype,String di) {
	if (null == contenttype) return di;
	int i;
	if (-1 == (i=contenttype.indexOf("charset="))) {
	    return di;
	} else {
	    i += "charset=".length();
	}
	char c = contenttype.charAt(i);
	String enc = null;
	if ((c == '\'') || (c == '"')) {
	    int ei = contenttype.indexOf(c,i+1);
	    if (-1==ei) {
		// do nothing
	    } else {
		enc = contenttype.substring(i+1,ei);
	    }
	} else {
	    int ei = contenttype.indexOf(";",i+1);
	    if (-1==ei) {
		enc = contenttype.substring(i);
	    } else {
		enc = contenttype.substring(i,ei);
	    }
	}
	return enc;
    }	


    /**
     * Passes every InputStream call through to the wrapped stream and adds readLine and readPart.
     * Both read the wrapped stream directly, with no buffering of their own, so bytes after a line
     * stay available for body reads.
     */
    private static final class LineReader extends InputStream {
        private final InputStream _is;
        /**
         * Once set, readLine and readPart return null at once instead of reading again.
         */
        private boolean _eof = false;

        public LineReader(InputStream is) {
            _is = is;
        }

        public int available() throws IOException {
            return _is.available();
        }

        public void close() throws IOException {
            _eof = true;
            _is.close();
        }    

        public void mark(int readLimit) {
            _is.mark(readLimit);
        }

        public boolean markSupported() {
            return _is.markSupported();
        }

        public int read() throws IOException {
            return _is.read();
        }

        public int read(byte[] buff) throws IOException {            
            return _is.read(buff);
        }

        public int read(byte[] buff, int off, int len) throws IOException {
            return _is.read(buff,off,len);
        }
    	
        public void reset() throws IOException {
            _is.reset();
        }

        public long skip(long n) throws IOException {
            return _is.skip(n);
        }

        /**
         * Each byte becomes one char, so only single-byte text is read correctly. A '\r' is
         * dropped wherever it appears and '\n' ends the line. At end of stream a partial line is
         * returned, or null if nothing was read.
         */
        public String readLine() throws IOException {
            if (_eof) return null;

            StringBuffer sb = new StringBuffer();

            while (true) {
                int b = _is.read();

                if (-1 == b) {
                   _eof = true;
                   return sb.length() == 0 ? null : sb.toString(); // no more data to read
                }
                else if (b == '\n') {
                   // end of line
                   return sb.toString();
                }
                else if (b == '\r') {
                   // skip carriage return
                   continue;
                }
                else {
                   sb.append((char)b);
                }
            }
        }

        public byte[] readPart(byte[] bndry) throws IOException {
            if (_eof) return null;
            byte[] b = new byte[0];
            int len = 0;
            while (true) {
                int av = _is.available();
                // Reads whatever is available in one call, or one byte when available() reports
                // nothing, so the call blocks instead of spinning.
                byte[] tmp = new byte[av > 0 ? av : 1];

		int rc;
		if (-1 == (rc = _is.read(tmp))) { // read it.
	        break;
		}
                // Capacity at least doubles: with 100 bytes held and 50 more arriving, 150 exceeds
                // 100 and the buffer grows to 200.
                if (rc+len > b.length) {
                    int newlen = b.length*2;
                    if (rc+len > newlen) newlen = rc+len;
                    byte[] tmp2 = new byte[newlen];
                    System.arraycopy(b,0,tmp2,0,len);
                    b = tmp2;
                }
                System.arraycopy(tmp,0,b,len,rc);
                len = len + rc;
            
                // Check for boundary string
                for (int ix= 0; ix < len-bndry.length; ix++) {
                    int j;
                    for (j=0; j<bndry.length; j++) {
                        if (b[ix+j] != bndry[j]) break;
                    }
                    if (j == bndry.length) {
                        // Found the boundary
                        return fix(b,ix);
                    }
                }
            }
            
            // With no boundary found, everything read up to end of stream is returned.
            return fix(b,len);
        }    
        /**
         * Returns null when nothing precedes the cut, and otherwise trims trailing CR and LF bytes
         * before copying.
         */
        private byte[] fix(byte[] b, int len) {
            if (len == 0) return null;
            // Trim trailing newlines
            while (b[len-1] == '\r' || b[len-1] == '\n') len--;
            int start = 0;
            // Skip ahead to the archive data:
            while (b[start] != 'P' && b[start+1] != 'K') {
               start++;
            }
            byte[] tmp = new byte[len-start];
            System.arraycopy(b,start,tmp,0,len-start);        
            return tmp;
        }
        


    }
    private static final String _CHARSET="charset";    

    /**
     * Writes each property as "key: value" ending with a bare LF, using the platform default
     * charset.
     */
    private void writeHeaders(Properties props, OutputStream os) 
        throws IOException {
        Iterator i = props.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            os.write(((String)me.getKey()).getBytes());
            os.write(':');
            os.write(' ');
            os.write(((String)me.getValue()).getBytes());
            os.write('\n');
        }
    }

}
